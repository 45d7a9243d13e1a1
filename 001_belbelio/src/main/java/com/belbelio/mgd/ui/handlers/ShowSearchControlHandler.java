/*
 * Runs the Find command by looking up the editor active for the event and, when it is a trace
 * editor, asking it to show its search control.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.ui.views.TraceEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command handler for Find: shows the search control of the active trace editor.
 */
public class ShowSearchControlHandler extends AbstractHandler
{
    /**
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        IEditorPart editor = HandlerUtil.getActiveEditor(event);
        // With no active editor, or one of another type, the command does nothing.
        if (editor instanceof TraceEditor)
        {
            ((TraceEditor) editor).showSearchControl();
        }
        return null;
    }
}
