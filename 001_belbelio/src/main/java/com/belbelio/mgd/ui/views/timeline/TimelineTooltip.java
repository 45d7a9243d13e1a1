/*
 * Shows a text popup just below and to the right of the pointer, in the window of the given parent
 * node. The popup holds a FrameBufferPopup whose text is set separately. The first show call opens
 * the popup and every call moves its anchor.
 */
package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.ui.views.FrameBufferPopup;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.stage.Popup;
import javafx.stage.Window;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

class TimelineTooltip
{
    final @NonNull Popup tooltipPopup;
    final @NonNull FrameBufferPopup popup;

    final @NonNull Node parent;

    public TimelineTooltip(@NonNull Node parent)
    {
        tooltipPopup = new Popup();
        popup = new FrameBufferPopup();
        this.parent = parent;

        popup.setPrefWidth(-1);
        // Adding the content is queued to run on the FX application thread, so the constructor may
        // be called off that thread; the popup has no content until the queued task runs.
        Platform.runLater(() -> {
            tooltipPopup.getContent().add(popup);
        });
    }

    public void setText(@Nullable String text)
    {
        assert Platform.isFxApplicationThread();
        popup.getTextProperty().set(text);
    }

    public void show(double screenX, double screenY)
    {
        assert Platform.isFxApplicationThread();

        // The popup opens only while hidden, so repeated calls only move it; with no scene or
        // window it stays hidden, though its anchor is still set.
        if (!tooltipPopup.isShowing())
        {
            Scene s = parent.getScene();

            if (s != null)
            {
                Window w = s.getWindow();

                if (w != null)
                    tooltipPopup.show(w);
            }
        }

        double x = screenX + 15.0;
        double y = screenY + 15.0;

        tooltipPopup.setAnchorX(x);
        tooltipPopup.setAnchorY(y);
    }

    public void hide()
    {
        assert Platform.isFxApplicationThread();
        tooltipPopup.hide();
    }
}
