/*
 * Runs the Go To command: a modal dialog asks for a target, and only when it returns a value is a
 * navigation URI built from that value and set on the navigation manager, with this handler given
 * as the source.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.ui.dialogs.GoToDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Command handler for Go To: asks for a frame or function number and navigates to it.
 */
public class GoToHandler extends AbstractHandler
{
    /**
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        new GoToDialog().showAndWaitForResult().ifPresent(
                element -> CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(element), this));
        // Handlers return null as their result.
        return null;
    }
}
