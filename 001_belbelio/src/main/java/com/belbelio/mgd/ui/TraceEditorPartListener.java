/*
 * Tracks which trace editor is current. Activating a trace editor records it in the activator and
 * makes its target the navigation manager's active target. Closing that same editor clears the
 * activator's record.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.ui.views.TraceEditor;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Keeps {@link Activator#getActiveTraceEditor()} and the navigation manager's active target on the
 * trace editor last activated. Activating a view keeps it, so the views go on showing that trace;
 * closing it clears it.
 */
public class TraceEditorPartListener implements IPartListener {

	@Override
	public void partActivated(IWorkbenchPart part) {
		final Activator activator = Activator.getDefault();
		// A null activator, or a part that is not a trace editor, changes nothing.
		if (activator != null && part instanceof TraceEditor) {
			activator.setActiveTraceEditor((TraceEditor) part);
			CoreInstance.getNavigationManager().setActiveTarget(((TraceEditor) part).getTarget());
		}
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		final Activator activator = Activator.getDefault();
		// Parts are compared by identity, so only closing the recorded editor clears it; the
		// navigation manager's active target is left as it was.
		if (activator != null && part != null && part == activator.getActiveTraceEditor()) {
			activator.setActiveTraceEditor(null);
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
