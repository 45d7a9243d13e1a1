/*
 * Lets the user drop files on the editor area. Every drag is turned into a copy, and on drop the
 * dropped paths become files that go to the same handler as File > Open.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.ui.handlers.OpenTraceFileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Opens the trace files dropped on the editor area, as File > Open does.
 */
public class EditorAreaFileDropAdapter extends DropTargetAdapter {

	private final @NonNull IWorkbenchWindow window;

	public EditorAreaFileDropAdapter(@NonNull IWorkbenchWindow window) {
		this.window = window;
	}

	@Override
	public void dragEnter(DropTargetEvent event) {
		// Files are copied in, never moved.
		if (event.detail == DND.DROP_DEFAULT || event.detail == DND.DROP_MOVE) {
			event.detail = DND.DROP_COPY;
		}
	}

	/**
	 * Pressing a modifier key during a drag changes the operation, so the copy rule is applied
	 * again.
	 */
	@Override
	public void dragOperationChanged(DropTargetEvent event) {
		dragEnter(event);
	}

	@Override
	public void drop(DropTargetEvent event) {
		// Only a file-list drop is handled; any other transfer type, or data that is not a path
		// array, is ignored.
		if (!FileTransfer.getInstance().isSupportedType(event.currentDataType) || !(event.data instanceof String[])) {
			return;
		}
		final List<File> files = new ArrayList<>();
		for (final String path : (String[]) event.data) {
			files.add(new File(path));
		}
		if (!files.isEmpty()) {
			OpenTraceFileHandler.openFiles(window, files);
		}
	}
}
