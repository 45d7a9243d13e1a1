package com.belbelio.mgd.core.target.io;

import com.belbelio.analytics.TrackingKey;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.target.data.DeferredCommandItem;
import com.belbelio.mgd.core.target.data.ExecutionStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.io.connection.IOutboundConnection;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.PerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.core.util.WeakListenerSet;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LiveProcessTarget extends ProcessTarget {
    /**
     * Capture state of the target (see {@link InterceptorCaptureState}
     */
    private @NonNull InterceptorCaptureState captureState = InterceptorCaptureState.NOT_CAPTURING;

    /**
     * Connection to be used to send commands to this process through
     */
    private final @NonNull IOutboundConnection connection;

    /**
     * The currently enabled modifyState feature
     */
    private @NonNull ModifyStateInterceptorCommand currentFeature = ModifyStateInterceptorCommand.ALL_DISABLED;

    /**
     * True if filmstrip mode is enabled. False otherwise
     */
    private boolean filmstripModeEnabled = false;

    /**
     * Execution state of the process (see {@link InterceptorExecutionState})
     */
    private @NonNull InterceptorExecutionState interceptorExecutionState = InterceptorExecutionState.RUNNING;

    private final @NonNull AbstractLiveTarget liveTarget;

    /**
     * Marks the process disconnected when the connection ends, so the state listeners hear it. Held
     * here because the target holds its listeners weakly.
     */
    private final @NonNull ITargetEventListener connectionEndListener = new ITargetEventListener() {
        @Override
        public void onTargetDisconnected(@NonNull AbstractTarget target) {
            changeInterceptorExecutionStateTo(InterceptorExecutionState.DISCONNECTED);
        }
    };

    private final @NonNull WeakListenerSet<@NonNull IProcessConfigChangeListener> configListeners = new WeakListenerSet<>();

    private final @NonNull AtomicReference<@NonNull ProcessConfigHistory> currentProcessConfig;

    public LiveProcessTarget(
        @NonNull AbstractLiveTarget parentTarget,
        int processID,
        boolean alreadyStarted,
        @NonNull String processName,
        final @NonNull ProcessConfig initialProcessConfig)
    {
        super(parentTarget, processID, alreadyStarted, processName);
        this.liveTarget = parentTarget;
        this.connection = parentTarget.getLiveConnection();
        // Starts the config history at call count 0 with the config given at creation.
        this.currentProcessConfig = new AtomicReference<>(new ProcessConfigHistory(initialProcessConfig, 0));
        parentTarget.addTargetEventListener(connectionEndListener);
    }

    /**
     * Returns true if this process is attachable (only
     * GLES and EGL types are attachable).
     * @return True if this process is attachable
     */
    public boolean canAttachAndDetach() {
        // Only GLES and EGL types are attachable/detachable
        if (getModel().containsOnlyGLESAndEGL() && isProcessConnectionActive()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if a frame can be captured for this process. False otherwise
     * @return true if a frame can be captured
     */
    public boolean canCaptureFrame() {
        // Can capture only if the process is connected
        if (isProcessConnectionActive() && !isDetached() && !isWaitingOrCapturingFrame()) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the given modifyState feature can be enabled for this process.
     * @param feature - requested feature to be turned on
     * @return true if the feature can be enabled false otherwise
     */
    public boolean canEnableModifyStateFeature(ModifyStateInterceptorCommand feature) {
        switch(feature) {
            case ALLATTACHMENTSMODE_ENABLED:
                if (isProcessConnectionActive() && !isDetached() &&
                    getModel().containsOnlyGLESAndEGL()) {
                    return true;
                }
                return false;
            case FRAGMENTCOUNT_ENABLED:
                if (isProcessConnectionActive() && !isDetached() && getModel().containsOnlyGLESAndEGL() &&
                    !getModel().processStartedBeforeTracing()) {
                    return true;
                }
                return false;
            case OVERDRAW_ENABLED:
            case SHADERMAP_ENABLED:
                if (isProcessConnectionActive() && !isDetached() &&
                    getModel().containsOnlyGLESAndEGL()) {
                    return true;
                }
                return false;
            case ALL_DISABLED:
                return true;
            default:
                assert false : "Unexpected modify state command: " + feature;
                return false;
        }
    }

    /**
     * Returns true if the process is running and can be paused.
     * @return true if process can be paused. False otherwise
     */
    public boolean canPause() {
        // It can pause only if the connection is active and the process is running
        if (isProcessConnectionActive() && !isDetached() && !isSuspended()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the process is paused and can run
     * @return true if process paused. False otherwise
     */
    public boolean canResume() {
        // It can resume only if the connection is active and the process is paused
        if (isProcessConnectionActive() && !isDetached() && isSuspended()) {
            return true;
        }
        return false;
    }

    /**
     * Capture a frame on the corresponding process in live target
     */
    public void captureFrame() {
        try {
            sendFrameCaptureCommand();
        } catch (IOException e) {
            CoreLogging.severeNoAssert(this, "Frame capture request failed");
        }
    }

    /**
     * Capture a frame and send it to the replay harness for replay
     */
    public void captureReplayFrame() {
        try {
            sendReplayFrameCaptureCommand();
        } catch (IOException e) {
            CoreLogging.severeNoAssert(this, "Frame capture+replay request failed");
        }
    }

    /**
     * The process has been closed but the trace state has not changed (other live tracing may still be active).
     * We need to tell the user that the process is closed now and that it cannot be used anymore.
     * @param monitor Progress monitor
     */
    @Override
    public void close(@NonNull ICoreProgressMonitor monitor) {
        super.close(monitor);

        // Set after the base close so listeners see DISCONNECTED once the process is closed; this
        // also makes isProcessConnectionActive false.
        changeInterceptorExecutionStateTo(InterceptorExecutionState.DISCONNECTED);
    }

    private static @NonNull PerProcessInterceptorCommand getInterceptorCommandForState(
        @NonNull LiveTargetGlobalState state,
        boolean enabled) {

        if (enabled) {
            switch(state) {
            case FILMSTRIP_MODE:
                return PerProcessInterceptorCommand.ENABLE_FILMSTRIP;
            default:
                break;
            }
        }
        else {
            switch(state) {
            case FILMSTRIP_MODE:
                return PerProcessInterceptorCommand.DISABLE_FILMSTRIP;
            default:
                break;
            }
        }

        // Only FILMSTRIP_MODE maps to a per-process command; any other global state is a
        // programming error.
        throw new AssertionError(state);
    }

    /**
     * Set the value in the parent target and forward newState
     * to connection.
     * @param state - state to be set
     * @param newState - the new value of the state
     */
    private void setTargetMode(@NonNull LiveTargetGlobalState state, boolean newState) {
        // The global flag is updated before sending, so it stays set even if the per-process
        // command fails; new processes will still pick it up.
        liveTarget.setRequestEnabled(state, newState);

        final @NonNull PerProcessInterceptorCommand command = getInterceptorCommandForState(state, newState);
        try {
            connection.sendCommand(getProcessID(), command);
        } catch (IOException e) {
            CoreLogging.severeNoAssert(this, command + " request failed");
        }
    }

    /**
     * Turn filmstrip mode off
     */
    public void disableFilmstripMode() {
        setTargetMode(LiveTargetGlobalState.FILMSTRIP_MODE, false);
    }

    /**
     * @see ProcessTarget#dispatchTargetEvent(TargetEvent)
     */
    @Override
    public void dispatchTargetEvent(@NonNull TargetEvent event) {
        final TargetEvent.TargetEventType eventType = event.getEventType();

        // Events with no type are not handled here but are still passed to the base class.
        if (eventType != null) {
            processTargetEvent(event);
        }

        super.dispatchTargetEvent(event);
    }

    /**
     * Turn on filmstrip mode
     */
    public void enableFilmstripMode() {
        setTargetMode(LiveTargetGlobalState.FILMSTRIP_MODE, true);
        TraceDataTrackingProvider.getForModel(getModel()).incrementCount(
            MGDTrackingKeys.ACTION_ENABLE_FILMSTRIP_COUNT);
    }

    /**
     * Enables the given modifyState feature
     * @param feature - feature to be enabled
     */
    public void enableModifyStateMode(@NonNull ModifyStateInterceptorCommand feature) {
        switch (feature) {
            case ALL_DISABLED:
            case ALLATTACHMENTSMODE_ENABLED:
            case FRAGMENTCOUNT_ENABLED:
            case OVERDRAW_ENABLED:
            case SHADERMAP_ENABLED:
                try {
                    // The previous feature is captured before sending so listeners get the old and
                    // new values. currentFeature is only updated once sendCommand succeeds, so on
                    // IOException the stored feature stays as it was.
                    final ModifyStateInterceptorCommand prevFeature = currentFeature;
                    connection.sendCommand(getProcessID(),feature);
                    currentFeature = feature;

                    changeModifyStateTo(prevFeature, currentFeature);
                }
                catch (IOException e) {
                    CoreLogging.severeNoAssert(this, feature + " request failed");
                }
                break;
            default:
                assert false : "Unexpected command in modify state mode: " + feature;
                break;
        }

        final @Nullable TrackingKey key;

        // Counts usage based on currentFeature, not the requested feature, so a failed send counts
        // the feature still active. ALL_DISABLED is never counted.
        switch (currentFeature) {
            case ALLATTACHMENTSMODE_ENABLED:
                key = MGDTrackingKeys.ACTION_ENABLE_CAPTURE_ALL_FRAMEBUFFER_ATTACHMENTS;
                break;
            case FRAGMENTCOUNT_ENABLED:
                key = MGDTrackingKeys.ACTION_ENABLE_FRAGMENT_COUNT;
                break;
            case OVERDRAW_ENABLED:
                key = MGDTrackingKeys.ACTION_ENABLE_OVERDRAW;
                break;
            case SHADERMAP_ENABLED:
                key = MGDTrackingKeys.ACTION_ENABLE_SHADERMAP;
                break;
            case ALL_DISABLED:
                key = null;
                break;
            default:
                throw new AssertionError(currentFeature);
        }

        if (key != null) {
            TraceDataTrackingProvider.getForModel(getModel()).incrementCount(key);
        }
    }

    /**
     * @return - current state of the capture state machine
     * @see {@link InterceptorCaptureState}
     */
    public @NonNull InterceptorCaptureState getInterceptorCaptureState() {
        return captureState;
    }

    /**
     * @return - current state of the execution state machine
     * @see {@link InterceptorExecutionState}
     */
    public InterceptorExecutionState getInterceptorExecutionState() {
        return interceptorExecutionState;
    }

    /**
     *  This method is invoked only at the trace start time
     */
    public void initializeDefaultsOnProcessStarted() {

        // Set the state of a new process to a RUNNING state
        changeInterceptorExecutionStateTo(InterceptorExecutionState.RUNNING);

        // If default modifyState mode is present, enable it
        if (canEnableModifyStateFeature(currentFeature)) {
            enableModifyStateMode(currentFeature);
        }

        // If filmstrip mode is already enabled turn it on for the new process
        if (liveTarget.getRequestEnabled(LiveTargetGlobalState.FILMSTRIP_MODE)) {
            enableFilmstripMode();
        } else {
            disableFilmstripMode();
        }

        // Re-sends the stored config to the newly started process and records a new history entry
        // at the current call count.
        setProcessConfig(currentProcessConfig.get().processConfig);
    }

    /**
     * Returns true if process is capturing a frame at the moment.
     * @return - see @desc
     */
    public boolean isCapturingFrame() {
        if (captureState == InterceptorCaptureState.CAPTURING_FRAME) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if tracing was detached (paused) externally
     * @return - see @desc
     */
    public boolean isDetached() {
        if (getInterceptorExecutionState() == InterceptorExecutionState.DETACHED) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if a process finished and disconnected
     * @return - see @desc
     */
    public boolean isDisconnected() {
        if (interceptorExecutionState == InterceptorExecutionState.DISCONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * @return - true if filmstrip mode is enabled
     */
    public boolean isFilmstripModeEnabled() {
        return filmstripModeEnabled;
    }

    /**
     * Returns whether the connection associated with this process is active
     * @return See @desc
     */
    public boolean isProcessConnectionActive() {
        // A process counts as connected only while the shared target connection is up and this
        // process has not reported finishing.
        if (liveTarget.isConnectionActive() && !isDisconnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if process is currently paused
     * @return see @desc
     */
    public boolean isSuspended() {
        if (interceptorExecutionState == InterceptorExecutionState.PAUSED ||
            interceptorExecutionState == InterceptorExecutionState.PAUSED_ON_FRAME) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the process is either waiting for a
     * frame capture or currently capturing a frame
     * @return see @desc
     */
    public boolean isWaitingOrCapturingFrame() {
        if (captureState == InterceptorCaptureState.CAPTURE_PENDING ||
            captureState == InterceptorCaptureState.CAPTURING_FRAME) {
            return true;
        }
        return false;
    }

    /**
     * Unpause the app
     */
    public void resume() {
        try {
            sendResumeCommand();
        } catch (IOException e) {
            CoreLogging.severeNoAssert(this, "Resume request failed");
        }
    }

    /**
     * @param command - automated trace command to be sent as an add request
     * @throws IOException
     */
    public void sendAddAutomatedTraceCommand(final AutomatedTraceCommand command) throws IOException {
        sendDeferredCommand(PerProcessInterceptorCommand.ADD_DEFERRED_COMMAND, command);
    }

    /**
     * @param command - automated trace command to be sent as a delete request
     * @throws IOException
     */
    public void sendDeleteAutomatedTraceCommand(final AutomatedTraceCommand command) throws IOException {
        sendDeferredCommand(PerProcessInterceptorCommand.REMOVE_DEFERRED_COMMAND, command);
    }

    /**
     * End frame replay command to get back into non replay mode
     * @throws IOException
     */
    public void sendEndFrameReplayCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.END_FRAME_REPLAY);
    }

    /**
     * Send capture frame command
     * @throws IOException
     */
    public void sendFrameCaptureCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.FRAME_CAPTURE);
    }

    /**
     * Send a pause signal to the corresponding process.
     * @throws IOException
     */
    public void sendPauseCommand() throws IOException {
        // If a pause is already pending and wep end up here because of that, pause the app immediately
        if (interceptorExecutionState == InterceptorExecutionState.PAUSE_ON_FRAME_PENDING) {
            connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.PAUSE_NOW);
        } else { // Else we can go ahead and pause at the end of frame
            connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.PAUSE_ON_FRAME_END);
        }
    }

    public void addConfigChangedListener(@NonNull IProcessConfigChangeListener listener) {
        configListeners.addListenerAsWeakReference(listener);
    }

    public void removeConfigChangedListener(@NonNull IProcessConfigChangeListener listener) {
        configListeners.removeWeakReference(listener);
    }

    public @NonNull ProcessConfigHistory getProcessConfig() {
        return currentProcessConfig.get();
    }

    /**
     * Set the process configuration
     * @param newProcessConfig - The new process config (cannot be null)
     */
    public void setProcessConfig(@NonNull ProcessConfig newProcessConfig) {
        // Locks on the reference itself so that swapping the history, notifying listeners and
        // sending the command happen as one step; two concurrent callers cannot send configs in a
        // different order than they recorded them.
        synchronized(currentProcessConfig) {
            // The history records the function call count at the moment of the change, so later
            // calls can be matched to the config that was in force. The constructor uses 0 for the
            // initial config.
            final ProcessConfigHistory oldProcessConfig = currentProcessConfig.getAndSet(new ProcessConfigHistory(newProcessConfig, getFunctionCallCount()));

            // Listeners are told before the config is sent and are not rolled back if sending
            // fails; the stored config and the process may then differ.
            configListeners.notifyWeakListeners(l -> l.onConfigChanged(this, oldProcessConfig.processConfig, newProcessConfig));

            try {
                connection.sendProcessConfigurationCommand(getProcessID(), newProcessConfig);
            } catch (IOException e) {
                CoreLogging.severeNoAssert(this, "Send process configuration request failed");
            }
        }
    }

    /**
     * Send frame replay capture command
     * @throws IOException
     */
    public void sendReplayFrameCaptureCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.FRAME_REPLAY_CAPTURE);
    }

    /**
     * Send the frame replay command
     * @throws IOException
     */
    public void sendReplayFrameCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.FRAME_REPLAY);
    }

    /**
     * Replay the frame with the specified function calls
     * @param frameList The list of function calls that must be replayed
     * @param monitor monitor against which the progress is reported
     * @throws IOException
     * @throws UnsupportedTypeException
     */
    public void sendReplayFunctions(FunctionCall[] frameList, final @NonNull ICoreProgressMonitor monitor) throws IOException, UnsupportedTypeException {
        // The connection's unmarshaller is expected to be a live trace marshaller; any other type
        // throws ClassCastException here.
        AbstractLiveTraceMarshaller marshaller = (AbstractLiveTraceMarshaller) connection.getUnmarshaller();
        marshaller.marshallFunctionCalls(monitor, getProcessID(), frameList, connection.getOutputStream());

    }

    /**
     * Send the continue command -- resumes process
     * @throws IOException
     */
    public void sendResumeCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.RESUME_APPLICATION);
    }

    /**
     * Send the step command
     * @throws IOException
     */
    public void sendStepCommand() throws IOException {
        connection.sendCommand(getProcessID(), PerProcessInterceptorCommand.FRAME_STEP);
    }

    /**
     * Sets the tracing attached/detached state for the process
     * @param attach - True for attached, false for detached
     * @throws IOException
     */
    public void setAttached(boolean attach) throws IOException {
        connection.sendCommand(getProcessID(), attach ?
            PerProcessInterceptorCommand.HOST_ATTACHED : PerProcessInterceptorCommand.HOST_DETACHED);
    }

    /**
     * @param active - is this process being active ?
     */
    @Override
    public void setIsActive(boolean active) {
        // Activating a process re-dispatches its current execution and modify states so listeners
        // update their view; deactivating sends nothing.
        if (active) {
            changeInterceptorExecutionStateTo(interceptorExecutionState);
            changeModifyStateTo(currentFeature, currentFeature);
        }
    }

    /**
     * Send the step command, logging any failure
     */
    public void step() {
        try {
            sendStepCommand();
        } catch (IOException e) {
            CoreLogging.severeNoAssert(this, "Step request failed");
        }
    }

    /**
     * Change the capture state to the desired state and notifies the event handlers
     * @param newCaptureState The new capture state to be set
     */
    private void changeCaptureStateTo(@NonNull InterceptorCaptureState newCaptureState) {
        final InterceptorCaptureState oldState = captureState;
        captureState = newCaptureState;

        liveTarget.dispatchInterceptorCaptureStateChanged(oldState, captureState);
    }

    /**
     * Change the execution state to the desired state and notifies the event handlers
     * @param newState - The new execution state to be set
     */
    private void changeInterceptorExecutionStateTo(@NonNull InterceptorExecutionState newState) {
        final InterceptorExecutionState oldState = interceptorExecutionState;
        interceptorExecutionState = newState;

        // Listeners are notified even when newState equals oldState; setIsActive and the filmstrip
        // events rely on this to push the current state again without changing it.
        liveTarget.dispatchInterceptorExecutionStateChanged(oldState, newState);

        // Fires the model's detach/reattach hooks only on a real transition, so repeated
        // same-state updates (used to refresh listeners) never trigger them twice. Leaving
        // DETACHED for DISCONNECTED is not treated as a reattach, because the process is gone.
        if (newState != oldState && newState == InterceptorExecutionState.DETACHED) {
            // Tracing detached.
            getModel().onTracingDetachedEvent();

        } else if (oldState == InterceptorExecutionState.DETACHED && newState != oldState && newState != InterceptorExecutionState.DISCONNECTED) {
            // Tracing reattached.
            getModel().onTracingReattachedEvent();
        }
    }

    /**
     * Change the modify state from oldState to newState
     * @param oldValue - state that the model is being changed from
     * @param newValue - state that the model is being changed to
     */
    private void changeModifyStateTo(@NonNull ModifyStateInterceptorCommand oldValue, @NonNull ModifyStateInterceptorCommand newValue) {
        liveTarget.dispatchModifyStateValueChanged(oldValue, newValue);
    }

    /**
     * Process the incoming target event and update the target state accordingly
     * @param event - {@link TargetEvent} to be processed
     */
    private void processTargetEvent(@NonNull TargetEvent event) {
        // Read the execution state which is a part of the payload
        final ExecutionStateTargetEventAttachment executionStateAttachment =
            event.findAttachment(ExecutionStateTargetEventAttachment.class);

        // Based on the event type change the state of the process
        switch (event.getEventType()) {
            case FRAME_CAPTURE_WAITING:
                changeCaptureStateTo(InterceptorCaptureState.CAPTURE_PENDING);
                break;
            case FRAME_CAPTURE_STARTED:
                changeCaptureStateTo(InterceptorCaptureState.CAPTURING_FRAME);
                break;
            case FRAME_CAPTURE_FINISHED:
                changeCaptureStateTo(InterceptorCaptureState.NOT_CAPTURING);
                break;
            case FILMSTRIP_MODE_ENABLED:
                filmstripModeEnabled = true;
                // Re-dispatches the unchanged execution state so listeners re-read the filmstrip
                // flag; there is no separate filmstrip notification.
                changeInterceptorExecutionStateTo(interceptorExecutionState);
                break;
            case FILMSTRIP_MODE_DISABLED:
                filmstripModeEnabled = false;
                changeInterceptorExecutionStateTo(interceptorExecutionState);
                break;
            case TRACING_SUSPENDED:
                if (executionStateAttachment != null) {
                    updateInterceptorExecutionState(executionStateAttachment);
                } else {
                    // Older events may carry no execution state attachment; a suspend without one
                    // is taken to mean a pause at frame end.
                    changeInterceptorExecutionStateTo(InterceptorExecutionState.PAUSED_ON_FRAME);
                }
                break;
            case TRACING_RESUMED:
                if (executionStateAttachment != null) {
                    updateInterceptorExecutionState(executionStateAttachment);
                } else if (!isCapturingFrame()) { // If we receive a resume but not in capture mode, this is actually a "run" command
                    changeInterceptorExecutionStateTo(InterceptorExecutionState.RUNNING);
                } else { // Otherwise this is a step command
                    changeInterceptorExecutionStateTo(InterceptorExecutionState.STEPPING);
                }
                break;
            case INTERCEPTOR_EXECUTION_STATE_UPDATE:
                // The attachment may be missing here; updateInterceptorExecutionState ignores
                // null, so the state is left unchanged.
                updateInterceptorExecutionState(event.findAttachment(ExecutionStateTargetEventAttachment.class));
                break;
            case PROCESS_FINISHED:
                changeInterceptorExecutionStateTo(InterceptorExecutionState.DISCONNECTED);
                break;
            case END_FRAME_REPLAY:
                if (executionStateAttachment != null) {
                    updateInterceptorExecutionState(executionStateAttachment);
                } else {
                    changeInterceptorExecutionStateTo(InterceptorExecutionState.PAUSED_ON_FRAME);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Send the deferred command items as a part of the command bundle
     * to the corresponding process as a deferred command
     * @param command - a deferred command either add or delete
     * @param commandType - the automated command type
     * @throws IOException
     */
    private void sendDeferredCommand(@NonNull PerProcessInterceptorCommand command,final AutomatedTraceCommand commandType) throws IOException
    {
        final List<DeferredCommandItem> commandItems = commandType.getCommandType().getCommandBundle();
        for (final DeferredCommandItem commandItem: commandItems) {
            // Each bundle item is scheduled at the command's frame plus the item's offset, for
            // example frame 10 with offsets 0 and 2 gives frames 10 and 12. Items are sent one by
            // one, so an IOException midway leaves the earlier ones already sent.
            connection.sendDeferredCommand(getProcessID(), command, commandItem.getCommand(),
                commandType.getFrameNumber() + commandItem.getOffset());
        }
    }

    /**
     * Change the execution state from incoming execution attachment
     * @param attachment - The execution attachment that contains the execution state change
     */
    private void updateInterceptorExecutionState(final ExecutionStateTargetEventAttachment attachment) {
        if (attachment == null) {
            return;
        }
        changeInterceptorExecutionStateTo(attachment.getCurrentInterceptorExecutionState());
    }
}
