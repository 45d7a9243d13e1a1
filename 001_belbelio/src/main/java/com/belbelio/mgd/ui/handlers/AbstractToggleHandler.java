package com.belbelio.mgd.ui.handlers;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

/**
 * Abstract class that controls the toggle of two states.
 *
 */
public abstract class AbstractToggleHandler extends AbstractInterceptorStateHandler
{
    private State buttonState = null;

    /**
     * Enable feature that will indicate that the user has requested a toggle command.
     */
    public abstract void enableFeature();


    /**
     * Disable feature that will indicate that the user has requested a toggle command.
     */
    public abstract void disableFeature();


    /**
     * Executes the toggle command and will update the associated button state.
     *
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        Command command = event.getCommand();

        // toggleCommandState returns the value before the flip, so false means the toggle has just
        // been switched on.
        boolean old = HandlerUtil.toggleCommandState(command);
        if (!old)
        {
            enableFeature();
        }
        else
        {
            disableFeature();
        }

        /* Cache the button state for future updateState calls. */
        this.buttonState = command.getState(RegistryToggleState.STATE_ID);

        return null;
    }


    /**
     * Updates button state based on validity of current configuration.
     *
     * @param isEnabled The new state of the button, enabled or disabled.
     */
    protected final void updateState(boolean isEnabled)
    {
        /* This function will get called when creating the bottom bar, which is before any execute calls */
        if (this.buttonState == null)
        {
            return;
        }

        // Need to perform this on the main UI thread.
        final State bState = this.buttonState;
        // State listeners may touch widgets, so the change is posted to the UI thread and runs
        // after this call returns.
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                // Setting the inverse value first makes sure listeners see a change even when the
                // state already holds isEnabled.
                bState.setValue(new Boolean(!isEnabled));
                bState.setValue(new Boolean(isEnabled));
            }
        });
    }
}
