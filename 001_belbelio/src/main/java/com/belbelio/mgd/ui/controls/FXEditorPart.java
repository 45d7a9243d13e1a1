package com.belbelio.mgd.ui.controls;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;

import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * Abstraction of {@link EditorPart} dealing with JavaFX.
 */
public abstract class FXEditorPart extends EditorPart
{
    /**
     * Set only in createPartControl, so setFocus must not run before it.
     */
    private FXCanvas canvas;


    @Override
    public void createPartControl (Composite parent)
    {
        canvas = new FXCanvas(parent, SWT.NONE);
        // A new scene is built for each canvas, which matches the rule that the scene is not
        // shared.
        canvas.setScene (this.createFxScene());

        // Help:
        final String helpId = this.getHelpId();
        // With no help ID, no context help is registered.
        if (helpId != null)
            PlatformUI.getWorkbench().getHelpSystem().setHelp(canvas, helpId);
    }
    
    
    @Override
    public void setFocus() {
    	// SWT focus comes first, so the FX node receives focus inside an SWT control that already
    	// holds it.
    	canvas.setFocus();
    	this.setFxFocus();
    }


    /**
     * @return The help ID for this part, or {@code null}.
     */
    protected abstract @Nullable String getHelpId();


    /**
     * @return The JavaFX scene to use for this editor.
     *         Implementations can assume this instance will not be shared with any other scene.
     *
     * @note This is called from the UI thread.
     */
    protected abstract Scene createFxScene();
    
    
    /**
     * Set the keyboard focus to the editor's content.
     * Called when FXCanvas receives the focus event from the Eclipse UI.
     *
     * @note This is called from the UI thread.
     */
    protected abstract void setFxFocus();
}
