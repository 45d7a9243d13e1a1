package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.DialogFileTypes;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Helper methods for prompting the user to select a file.
 *
 */
public class FileDialogHelper {

	private static final String LAST_SAVE_TRACE_FILE_LOCATION_IDENTIFIER = "lastSaveTraceFileLocation";
	private static final String LAST_SAVE_DIRECTORY_LOCATION_IDENTIFIER = "lastSaveDirectoryLocation";

	/**
	 * Posts a window to capture the file location from the user.
	 *
	 * @return the file selected by the user.
	 */
	@Nullable
	public static File promptForFile(final DialogFileTypes promptType, final Shell shell, final boolean forceFileExtension,
			@Nullable final File fileSuggestion) {
		final FileDialog dialog = promptType.createDialog(shell);

		final String lastSaveTraceFileLocation = PlatformUI.getPreferenceStore()
				.getString(LAST_SAVE_TRACE_FILE_LOCATION_IDENTIFIER);

		if (lastSaveTraceFileLocation != null && !lastSaveTraceFileLocation.isEmpty()) {
			dialog.setFilterPath(lastSaveTraceFileLocation);
		}

		// The shell is disabled around each dialog and re-enabled afterwards; an exception from
		// open() would leave it disabled.
		shell.setEnabled(false);

		if (fileSuggestion != null) {
			// The extension is stripped, presumably so a selected filter can supply it;
			// "trace.old.mgd" becomes "trace.old".
			dialog.setFileName(stripExtension(NullUtils.<String>neverNull(fileSuggestion.getName())));
		} else {
			dialog.setFileName(getDefaultTraceFileName());
		}

		String selectedFilePath = dialog.open();
		shell.setEnabled(true);

		if (selectedFilePath == null) {
			// fileDialog cancelled
			return null;
		}

		// An index of -1 means no filter was selected, so no extension is appended.
		if (forceFileExtension && dialog.getFilterIndex() != -1) {
			final String selectedExtension = dialog.getFilterExtensions()[dialog.getFilterIndex()];
			selectedFilePath = appendFileExtensionIfNotAlreadyThere(selectedFilePath,
					NullUtils.<String>neverNull(selectedExtension));
		}

		final File selectedFile = new File(selectedFilePath);

		if (selectedFile.exists()) {
			// The last location is only remembered when the chosen file already exists.
			PlatformUI.getPreferenceStore().setValue(LAST_SAVE_TRACE_FILE_LOCATION_IDENTIFIER, selectedFile.getParent());

			// file already exists
			shell.setEnabled(false);
			final boolean okToOverwrite = MessageDialog.openConfirm(shell, "Confirm Overwrite",
					"File '" + selectedFile.getAbsolutePath() + "' already exists. Continuing will overwrite it.");
			shell.setEnabled(true);

			if (!okToOverwrite) {
				return null; // user didn't want to overwrite file
			}
		}

		return selectedFile;
	}

	private static String stripExtension(@NonNull final String stringToStrip) {
		final int lastDotPosition = stringToStrip.lastIndexOf(".");
		// A dot at index 0 is kept, so a hidden-style name such as ".trace" is returned unchanged.
		if (lastDotPosition > 0) {
			return stringToStrip.substring(0, lastDotPosition);
		} else {
			return stringToStrip;
		}
	}

	private static String appendFileExtensionIfNotAlreadyThere(@NonNull final String filePath,
			@NonNull final String fullExtension) {
		if (fullExtension.equals("*.*")) {
			return filePath; // don't append '.*'
		}

		// extension starts with a star, so strip it off and check the
		// file doesn't already end with the specified extension
		final String extension = fullExtension.substring(1, fullExtension.length());
		if (filePath.endsWith(extension)) {
			return filePath; // file name already ends with specified extension
		}

		return filePath + extension;
	}

	private static String getDefaultTraceFileName() {
		// Uses dashes in the time, since some file systems reject colons in file names.
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		final Calendar calendar = Calendar.getInstance();

		return "Trace from " + dateFormat.format(calendar.getTime());
	}

	/**
	 * Posts a dialog to select a directory from the user.
	 *
	 * @param shell
	 *            The shell to grey out while the dialog is displayed.
	 * @return the directory selected by the user or null if the user canceled the
	 *         action they are performing.
	 */
	@Nullable
	public static File promptForDirectory(Shell shell) {
		if (shell == null) {
			// Falls back to the active workbench window's shell when the caller passes none.
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		}
		final DirectoryDialog dialog = new DirectoryDialog(shell);

		final String lastSaveDirectory = PlatformUI.getPreferenceStore()
				.getString(LAST_SAVE_DIRECTORY_LOCATION_IDENTIFIER);

		if (lastSaveDirectory != null && !lastSaveDirectory.isEmpty()) {
			dialog.setFilterPath(lastSaveDirectory);
		}
		shell.setEnabled(false);
		String selectedDirectory = dialog.open();

		shell.setEnabled(true);

		if (selectedDirectory == null) {
			// Returning null signifies the user canceled the directory
			// selection.
			return null;
		}

		final File selectedDir = new File(selectedDirectory);
		// The directory is remembered before the overwrite check, so it is stored even if the user
		// then declines.
		PlatformUI.getPreferenceStore().setValue(LAST_SAVE_DIRECTORY_LOCATION_IDENTIFIER, selectedDir.getPath());

		if (!isOkToOverwriteFilesInFolder(selectedDir, shell)) {
			return null;
		}
		return selectedDir;

	}

	/**
	 * Returns whether or not it is OK to write files into the specified folder.
	 * If it is not a directory, or it already contains files and the user
	 * declines to overwrite them, this will return false;
	 */
	public static boolean isOkToOverwriteFilesInFolder(final File selectedDir, final Shell shell) {
		if (selectedDir == null) {
			return false;
		}

		if (!selectedDir.isDirectory()) {
			return false;
		}

		// Any entry counts, including subdirectories; an empty directory is accepted without
		// asking.
		if (selectedDir.listFiles().length > 0) {
			shell.setEnabled(false);
			boolean contOnWrite = MessageDialog.openConfirm(shell, "Confirm Overwrite",
					"Directory '" + selectedDir.getAbsolutePath()
							+ "' already contains files. Continuing may overwrite them.");
			shell.setEnabled(true);

			if (!contOnWrite) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Waits for the given job to finish and then opens the specified file with
	 * the default operating system handler.
	 *
	 * @param selectedFile
	 *            the file to open.
	 */
	public static void openFileAfterJobComplete(@NonNull final Job jobToWaitOn, @NonNull final File selectedFile) {
		/*
		 * We need to schedule the open file once the writing job has finished.
		 * This is because the spawned process to view the file may open the file
		 * before this process has finished writing it.
		 */
		final Job job = new Job("Opening " + selectedFile.getAbsolutePath() + " after job completion") {
			@Override
			protected IStatus run(final IProgressMonitor monitor) {
				try {
					// If interrupted, the job may not be finished and getResult() can still be
					// null, in which case the file is not opened.
					jobToWaitOn.join();
				} catch (@SuppressWarnings("unused") final InterruptedException e) {
					/*
					 * We will just attempt to open the file even if there was some
					 * interruption.
					 */
				}

				final IStatus status = jobToWaitOn.getResult();

				// If the writing of the file had an issue, then we will
				// not try to open it.
				// SWT's Program on the UI thread: AWT's Desktop waits for the GDK lock, which SWT's UI thread holds.
				if ((status == Status.OK_STATUS) && !monitor.isCanceled()) {
					/* Program.launch answers false when there is no associated file viewer */
					PlatformUI.getWorkbench().getDisplay().asyncExec(() -> Program.launch(selectedFile.getAbsolutePath()));
				}
				// Always reports OK, so a failure to open is never shown to the user.
				return Status.OK_STATUS;
			}
		};
		// A system job, so no progress dialog is shown while waiting.
		job.setUser(false);
		job.schedule();
	}
}
