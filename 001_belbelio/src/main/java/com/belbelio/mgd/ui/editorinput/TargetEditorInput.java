/*
 * Wraps a target connection so a workbench editor can show it and later close it. openEditor
 * builds the wrapper on the display thread and opens the trace editor with the wrapper's
 * ProxyTargetEditor, which is the part that implements IEditorInput. The proxy keeps a back
 * reference to the wrapper. release disconnects and closes the connection in a background Job,
 * then clears that back reference. Close jobs share one scheduling rule, so they run one at a
 * time.
 */
package com.belbelio.mgd.ui.editorinput;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.views.TraceEditor;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class TargetEditorInput {	
	/**
	 * The name is copied at construction, so getName still works after release has cleared the
	 * back reference.
	 */
	public static class ProxyTargetEditor implements IEditorInput {
		private final @NonNull String name;
		/**
		 * Set to null by the release job on a worker thread, so readers must check it before use.
		 */
		private @Nullable TargetEditorInput editor;

		private ProxyTargetEditor(@NonNull TargetEditorInput editor) {
			this.name = editor.getTargetConnection().getName();
			this.editor = editor;
		}

		@Override
		public boolean exists() {
			return true;
		}

		@Override
		public @Nullable <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		@Override
		public @Nullable ImageDescriptor getImageDescriptor() {
			return null;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public @Nullable IPersistableElement getPersistable() {
			return null;
		}

		@Override
		public String getToolTipText() {
			// After release the wrapper is gone, so an empty tooltip is returned instead of
			// reading the closed connection.
			if (this.editor != null) {
				return this.editor.getTargetConnection().getToolTipText();
			} else {
				return "";
			}
		}

		public @Nullable TargetEditorInput getEditor() {
			return editor;
		}
	}

	public static void openEditor(
			@NonNull final IWorkbenchWindow window,
			@NonNull final AbstractTargetConnection targetConnection) {
		// The call returns at once and the editor opens later on the display thread, so callers
		// cannot assume the editor is open when this method returns.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				try {
					@SuppressWarnings("null")
					final @NonNull IWorkbenchPage activePage = window.getActivePage();
					final TargetEditorInput editorInput = new TargetEditorInput(targetConnection);

					// The proxy is passed as the input, because only the proxy implements
					// IEditorInput.
					activePage.openEditor(editorInput.proxyEditor, TraceEditor.getID());
				} catch (PartInitException e) {
					// The Runnable has no caller to rethrow to, so a failed open is only logged
					// against the connection.
					CoreLogging.severe(targetConnection,
							"Connection '" + targetConnection.getName() + "' could not be opened: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * The rule conflicts only with itself, so close jobs that use it never overlap, while jobs
	 * with any other rule are not blocked.
	 */
	public static final @NonNull ISchedulingRule EDITOR_CLOSE_SCHEDULING_RULE = new ISchedulingRule() {
		@Override
		public boolean contains(ISchedulingRule rule) {
			if (rule == this) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean isConflicting(ISchedulingRule rule) {
			if (rule == this) {
				return true;
			} else {
				return false;
			}
		}

	};

	private final @NonNull AbstractTargetConnection targetConnection;
	private final @NonNull ProxyTargetEditor proxyEditor;

	/**
	 * targetConnection must be assigned before the proxy is built, because the proxy constructor
	 * reads the connection's name through this object.
	 */
	private TargetEditorInput(@NonNull AbstractTargetConnection targetConnection) {
		this.targetConnection = targetConnection;
		this.proxyEditor = new ProxyTargetEditor(this);
	}

	public boolean canSave() {
		// Saving is allowed only when a storage file is set and it exists as a regular file.
		return (targetConnection.getStorageFile() != null) && targetConnection.getStorageFile().isFile();
	}

	public File getCurrentFile() {
		return targetConnection.getStorageFile();
	}

	public @NonNull String getName() {
		return targetConnection.getName();
	}

	public boolean isDirty() {
		return targetConnection.getTarget().hasBeenModified();
	}

	public void release() {
		// The close work runs in a Job, so this method returns before the connection is closed.
		Job job = new Job("Closing " + targetConnection.getName()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				CoreLogging.info(targetConnection, "Starting close...");

				// Only an active connection is disconnected, but close runs in every case.
				if (targetConnection.isActive()) {
					targetConnection.disconnect();
				}

				// Adapts the Eclipse monitor so the connection's close can report progress and
				// check for cancel.
				targetConnection.close(new ICoreProgressMonitor() {
					@Override
					public void incProgress(int progress) {
						monitor.worked(progress);
					}

					@Override
					public boolean isCancelled() {
						return monitor.isCanceled();
					}

					@Override
					public void setTask(String label, int totalWork) {
						monitor.beginTask(label, totalWork);
					}
				});
				CoreLogging.info(targetConnection, "Completed close...");
				TargetConnectionManager.releaseConnection(targetConnection);
				// Cleared last, after the connection is released, so the proxy stops reading it.
				proxyEditor.editor = null;
				return Status.OK_STATUS;
			}
		};

		// A user job, so its progress is shown to the user.
		job.setUser(true);
		job.setRule(EDITOR_CLOSE_SCHEDULING_RULE);

		job.schedule();		
	}

	public void saveAs(@NonNull IProgressMonitor progressMonitor,
			@NonNull File newFile) throws IOException {
		targetConnection.saveCurrentModelToFile(progressMonitor, newFile);
	}

	public @NonNull AbstractTargetConnection getTargetConnection() {
		return targetConnection;
	}
}
