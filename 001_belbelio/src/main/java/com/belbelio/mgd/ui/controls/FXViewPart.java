/*
 * Hosts a JavaFX scene inside an Eclipse view. createPartControl puts an FXCanvas in the SWT
 * parent, gives it the scene the subclass builds and attaches the subclass's help ID. setFocus
 * then passes focus first to the canvas and then into the scene.
 */
package com.belbelio.mgd.ui.controls;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;

import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Abstraction of {@link ViewPart} dealing with JavaFX, as {@link FXEditorPart} is for editors.
 */
public abstract class FXViewPart extends ViewPart
{
    /**
     * Set only in createPartControl, so setFocus must not run before it.
     */
    private FXCanvas canvas;


    @Override
    public void createPartControl (Composite parent)
    {
        // The canvas is the SWT widget that draws the JavaFX scene, and it is the only control
        // this method creates.
        canvas = new FXCanvas(parent, SWT.NONE);
        canvas.setScene (this.createFxScene());

        // Help:
        final String helpId = this.getHelpId();
        // A null help ID leaves the canvas without context help.
        if (helpId != null)
            PlatformUI.getWorkbench().getHelpSystem().setHelp(canvas, helpId);
    }


    @Override
    public void setFocus() {
    	// SWT focus must reach the canvas before focus inside the JavaFX scene has any effect.
    	canvas.setFocus();
    	this.setFxFocus();
    }


    /**
     * @return The help ID for this part, or {@code null}.
     */
    protected abstract @Nullable String getHelpId();


    /**
     * @return The JavaFX scene to use for this view.
     *         Implementations can assume this instance will not be shared with any other scene.
     *
     * @note This is called from the UI thread.
     */
    protected abstract Scene createFxScene();


    /**
     * Set the keyboard focus to the view's content.
     * Called when FXCanvas receives the focus event from the Eclipse UI.
     *
     * @note This is called from the UI thread.
     */
    protected abstract void setFxFocus();
}
