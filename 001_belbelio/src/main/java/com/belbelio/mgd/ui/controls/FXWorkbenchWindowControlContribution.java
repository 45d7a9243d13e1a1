package com.belbelio.mgd.ui.controls;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

/**
 * ControlContribution that displays with a javafx Scene
 */
public abstract class FXWorkbenchWindowControlContribution extends WorkbenchWindowControlContribution {
	private FXCanvas canvas;

	@Override
	protected Control createControl(Composite parent) {
		// With no workbench window, no control is made and null is returned.
		if (getWorkbenchWindow() == null) {
			return null;
		}
		parent.getParent().setRedraw(true);
		// A new canvas and scene are built on every call, because the contribution is dynamic and
		// gets re-created.
		canvas = new FXCanvas(parent, SWT.NONE);
		canvas.setScene(createFxScene());
		return canvas;
	}

	/**
	 * @return if this menu contribution is attached to UI that changes dynamically,
	 *         and needs to be deleted and re-created every time the UI changes.
	 *
	 *         default is {@code true}
	 */
	@Override
	public boolean isDynamic() {
		// Returning true makes the workbench re-create the control whenever its UI changes.
		return true;
	}

	/**
	 * @return The JavaFX scene to use for this contribution.
	 *         Implementations can assume this instance will not be shared with any other scene.
	 *
	 * @note This is called from the UI thread.
	 */
	protected abstract Scene createFxScene();
}
