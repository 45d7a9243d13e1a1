/*
 * One shared, process-wide holder for start-up options, at present a list of input files that any
 * thread may add to or read.
 */
package com.belbelio.mgd.core.util;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Options given to the program when it starts, for example the trace files named on its command
 * line, which are opened once the workbench is up.
 */
public final class ApplicationOptions {

	/**
	 * Created when the class loads; the private constructor makes it the only instance.
	 */
	private static final @NonNull ApplicationOptions DEFAULT = new ApplicationOptions();

	/**
	 * A CopyOnWriteArrayList, so iterating the list never throws ConcurrentModificationException
	 * while another thread adds files; each iteration sees a snapshot of the list.
	 */
	private final @NonNull List<@NonNull File> inputFiles = new CopyOnWriteArrayList<>();

	private ApplicationOptions() {
	}

	/** @return the options of this run of the program */
	public static @NonNull ApplicationOptions getDefault() {
		return DEFAULT;
	}

	/** @return the trace files to open at start; may be added to */
	public @NonNull List<@NonNull File> getInputFiles() {
		// Returns the live list itself, not a copy, so callers add files directly to it.
		return this.inputFiles;
	}
}
