/*
 * Implements a live trace target that talks to a running process over a socket. The constructor
 * gives the base class a factory that wraps the socket in a LiveConnection, plus the caller's
 * timestamp adjuster. The class keeps a map of boolean global request flags, fans out interceptor
 * state changes to registered listeners, and holds the default ProcessConfig that every new
 * LiveProcessTarget is created with. Commands are sent only while the connection reports
 * UNMARSHALLING. Feature authorisation requests are answered asynchronously once the authorisation
 * manager completes its future.
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.authorisation.FeatureAuthorisation;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.io.connection.ConnectionStatus;
import com.belbelio.mgd.core.target.io.connection.LiveConnection;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.io.live.GlobalInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ListenerList;
import com.belbelio.mgd.core.util.WeakListenerSet;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LiveTarget extends AbstractLiveTarget {

    public static final @NonNull String DEFAULT_ADDRESS = "127.0.0.1";
    public static final int DEFAULT_PORT = 5002;

    /**
     * An instance initializer seeds every LiveTargetGlobalState with its default value, so each
     * key has an entry from construction on.
     */
    private @NonNull final Map<@NonNull LiveTargetGlobalState, Object> globalStateItemValues = new HashMap<@NonNull LiveTargetGlobalState, Object>() {
        {
            for (final LiveTargetGlobalState globalStateItem : LiveTargetGlobalState.values()) {
                put(globalStateItem, globalStateItem.defaultValue);
            }
        }
    };

    private @NonNull final ListenerList<InterceptorStateListener> interceptorStateListeners = new ListenerList<>();

    private @NonNull final WeakListenerSet<@NonNull IProcessConfigChangeListener> configListeners = new WeakListenerSet<>();

    /**
     * Reads go through the AtomicReference without locking, while setProcessConfig locks on it so
     * that the swap and the listener notification happen as one step.
     */
    private @NonNull final AtomicReference<@NonNull ProcessConfig> defaultProcessConfig;

    /**
     * Create a live target instance for the given provided running socket
     *
     * @param targetSocket     Socket that should be linked to the returned target instance.
     * @param timebaseAdjuster Instance used as the time modification callback interface for interpreting recieved
     *                         timestamps in the
     *                         context of the model.
     * @param connectionName   The name for this live connection
     * @param defaultConfig    The default process configuration for new processes connected
     *
     * @throws IOException -- Can be caused by failure to recognise bitstream
     */
    public LiveTarget( @NonNull final Socket targetSocket, @NonNull ITimestampAdjuster timebaseAdjuster,
            @NonNull String connectionName, @NonNull ProcessConfig defaultConfig)
            throws IOException, TraceVersionException {

        // Build the super from socket and base class handler.
        super(( sink, statusListener) -> LiveConnection
                .createLiveConnection(targetSocket, sink, statusListener, connectionName),
                timebaseAdjuster
        );

        // This is assigned after super returns; until then it is null.
        defaultProcessConfig = new AtomicReference<>(defaultConfig);
    }

    public void addInterceptorStateListener (InterceptorStateListener interceptorStateListener) {
        interceptorStateListeners.add(interceptorStateListener);
    }

    @Override
    public void dispatchInterceptorCaptureStateChanged( @NonNull InterceptorCaptureState oldState,
                                                        @NonNull InterceptorCaptureState newState) {
        // Each dispatch method forwards its change to every listener in the ListenerList.
        for (InterceptorStateListener listener : interceptorStateListeners) {
            listener.onInterceptorCaptureStateChanged( oldState, newState);
        }
    }

    @Override
    public void dispatchInterceptorExecutionStateChanged( @NonNull InterceptorExecutionState oldState,
                                                          @NonNull InterceptorExecutionState newState) {
        for (InterceptorStateListener listener : interceptorStateListeners) {
            listener.onInterceptorStateChanged( oldState, newState);
        }
    }

    @Override
    public void dispatchModifyStateValueChanged(ModifyStateInterceptorCommand oldValue,
            ModifyStateInterceptorCommand newValue) {
        for (InterceptorStateListener listener : interceptorStateListeners) {
            // Listeners receive only the new value; oldValue is not forwarded.
            listener.onTargetModifyStateChanged(newValue);
        }
    }

    @Override
    public @NonNull LiveConnection getLiveConnection() {
        return (LiveConnection) getConnection();
    }

    @Override
    public boolean getRequestEnabled( @NonNull LiveTargetGlobalState globalStateItem) {
        Object value = globalStateItemValues.get(globalStateItem);
        // The fallback returns the item's default when the map holds no value for it.
        if (value == null) {
            value = globalStateItem.defaultValue;
        }
        // The assert runs only when assertions are enabled; otherwise a non-Boolean value fails
        // with a ClassCastException on the cast below.
        assert value instanceof Boolean;
        return (Boolean) value;
    }

    @Override
    public boolean isConnectionActive() {
        // Any status other than UNMARSHALLING, whatever it is, counts as inactive.
        if (getLiveConnection().getConnectionStatus() == ConnectionStatus.UNMARSHALLING) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLiveTarget() {
        return true;
    }

    public void sendPauseCommand() throws IOException {
        // When the connection is inactive, the pause is skipped without an error.
        if (isConnectionActive()) {
            getLiveConnection()
                    .sendCommand(GlobalInterceptorCommand.PAUSE_ALL_ON_FRAME_END);
        }
    }

    /**
     * Disable modifystate mode, disable filmstrip mode and resume all targets
     */
    public void sendRestoreAllToDefault() {
        forEachProcessTarget(processTarget -> {
            // The cast holds because newProcessTargetType in this class creates only
            // LiveProcessTarget instances.
            LiveProcessTarget lpt = (LiveProcessTarget) processTarget;
            lpt.enableModifyStateMode(ModifyStateInterceptorCommand.ALL_DISABLED);
            lpt.disableFilmstripMode();
            lpt.resume();
        });
    }

    @Override
    public void setRequestEnabled( @NonNull LiveTargetGlobalState globalStateItem, boolean enabled) {
        // The boolean is boxed to Boolean, which the cast in getRequestEnabled depends on.
        globalStateItemValues.put(globalStateItem, enabled);
    }

    @Override
    protected @NonNull String getNoVersionErrorMessage() {
        return "No data was received from the target. Check that the daemon is running.";
    }

    @Override
    protected @NonNull ProcessTarget newProcessTargetType(int processID, boolean alreadyStarted, @NonNull String processName) {
        // Each new process receives the config that is current at the moment it is created.
        return new LiveProcessTarget(this, processID, alreadyStarted, processName, defaultProcessConfig.get());
    }

    @Override
    protected void onTracingStarted(ProcessTarget newProcessTarget) {
        LiveProcessTarget processTarget = (LiveProcessTarget) newProcessTarget;

        processTarget.initializeDefaultsOnProcessStarted();
    }

    @Override
    protected void setTracingStarted() {
    }

    @Override
    public void handleAuthorisationRequest(@NonNull FeatureAuthorisationRequestEventAttachment args) {
        // The authorisation is requested even when the connection is inactive, but the reply is
        // only attached when the connection is active at the time of this check.
        final CompletableFuture<FeatureAuthorisation> authorisationFuture = CoreInstance.getAuthorisationManager()
                .getAuthorisation(Feature.getCoreFeature(args.getFeature()));
        if (this.isConnectionActive()) {
            // The callback runs whenever the future completes, possibly on another thread, and by
            // then the connection may have closed.
            authorisationFuture.thenAccept(authorisation -> {
                try {
                    sendAuthoriseFeatureCommand(args, authorisation.isAuthorised(), authorisation.getReason());
                } catch (IOException e) {
                    // A failed send is logged and dropped, so the request goes unanswered and no
                    // error reaches the caller.
                    CoreLogging.severeNoAssert(this, "Authorise feature request failed.");
                }
            });
        }
    }

    private void sendAuthoriseFeatureCommand(@NonNull FeatureAuthorisationRequestEventAttachment args, boolean allow,
            @Nullable String failureMessage) throws IOException {
        getLiveConnection()
                .sendFeatureAuthorisationCommand(args, allow, failureMessage);
    }

    /**
     * Register a listener to be called when this target config changes
     */
    public void addConfigChangedListener(@NonNull IProcessConfigChangeListener listener) {
        configListeners.addListenerAsWeakReference(listener);
    }

    /**
     * Stop listening for config changes
     */
    public void removeConfigChangedListener(@NonNull IProcessConfigChangeListener listener) {
        configListeners.removeWeakReference(listener);
    }

    /**
     * @return current process config
     */
    public @NonNull ProcessConfig getProcessConfig() {
        return defaultProcessConfig.get();
    }

    /**
     * Set process config and notify listeners
     */
    public void setProcessConfig(@NonNull ProcessConfig config) {
        // Locking makes concurrent setProcessConfig calls notify in the same order they swap, so
        // each listener sees consistent old and new pairs.
        synchronized (defaultProcessConfig) {
            ProcessConfig oldConfig = defaultProcessConfig.getAndSet(config);

            // Listeners are notified even when the new config equals the old one.
            configListeners.notifyWeakListeners((l) -> l.onConfigChanged(this, oldConfig, config));

        }
    }

}
