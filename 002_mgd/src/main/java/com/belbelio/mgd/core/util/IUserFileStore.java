package com.belbelio.mgd.core.util;

import java.io.IOException;
import java.nio.file.Path;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Keeps small files of user settings, by relative path.
 */
public interface IUserFileStore {

	/**
	 * @param path where to keep the data, relative to the store
	 * @param data the data, replacing what was kept there
	 * @throws IOException if the data cannot be written
	 */
	void store(@NonNull Path path, byte @NonNull [] data) throws IOException;

	/**
	 * @param path where the data is kept, relative to the store
	 * @return the data, or null if nothing is kept there
	 * @throws IOException if the data cannot be read
	 */
	byte @Nullable [] load(@NonNull Path path) throws IOException;
}
