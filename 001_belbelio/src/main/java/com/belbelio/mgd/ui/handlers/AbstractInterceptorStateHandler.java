package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionInterceptorStateListener;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.lang.ref.WeakReference;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An abstract implementation for handlers that want to be notified when the configuration of the
 * target-side interceptor changes. An example implementation might be a handler that wants to
 * enable/disable itself depending on whether the interceptor is disconnected or not.
 *
 */
public abstract class AbstractInterceptorStateHandler extends AbstractHandler
    implements TargetConnectionInterceptorStateListener, INavigationChangedListener
{
    /**
     * Cache of the current trace data model; if we aren't connected to a device, this is the last
     * one we saw.
     */
    private @NonNull WeakReference<@Nullable TraceDataModel> currentModel = new WeakReference<>(null);

    /**
     * Default constructor.
     */
    public AbstractInterceptorStateHandler()
    {
        // Registration happens for every instance, so each handler hears navigation and
        // interceptor events from construction onwards.
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
        TargetConnectionManager.addTargetConnectionInterceptorStateListener(this);
    }

    @Override
    public void dispose()
    {
        // Only the navigation listener is removed here; the target connection listener registered
        // in the constructor stays registered after dispose.
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        super.dispose();
    }


    @Override
    public void onInterceptorCaptureStateChanged(@NonNull InterceptorCaptureState oldState,
                                                 @NonNull InterceptorCaptureState newState)
    {
        // Every state change only marks enablement as changed, so the framework calls isEnabled
        // again and subclasses compute the real value there.
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }


    @Override
    public void onInterceptorStateChanged(@NonNull InterceptorExecutionState oldState,
                                          @NonNull InterceptorExecutionState newState)
    {
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }

    @Override
    public void onTargetConnectionChanged(AbstractTargetConnection connection)
    {
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }


    /**
     * @see com.belbelio.mgd.ui.targetconn.TargetConnectionInterceptorStateListener#onTargetModifyStateChanged(com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand)
     */
    @Override
    public void onTargetModifyStateChanged(ModifyStateInterceptorCommand newState)
    {
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent)
    {
        // The model is delivered through a callback, and the callback's return value is ignored
        // here.
        navigationUriChangeEvent.getNewModel(newModel -> {
            // This is an identity comparison, so an event that carries the same model again does
            // not fire a handler change.
            if (newModel != currentModel.get())
            {
                // A weak reference lets a model that has been closed be collected, so
                // getCurrentModel may later return null without another navigation event.
                currentModel = new WeakReference<>(newModel);
                fireHandlerChanged(new HandlerEvent(this, true, false));
            }
            return null;
        });
    }

    /**
     * @return The current trace data model, which may be null if we have not seen a trace connected
     *         yet -or- if there is no current connection.
     */
    public @Nullable TraceDataModel getCurrentModel()
    {
        return currentModel.get();
    }
}
