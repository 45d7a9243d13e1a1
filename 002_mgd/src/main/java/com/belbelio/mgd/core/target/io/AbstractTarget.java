package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.authorisation.FeatureAuthorisation;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.DeviceInfoEventAttachment;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITargetDeviceInfo;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.ProcessEndedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.VersionInfoEventAttachment;
import com.belbelio.mgd.core.target.io.connection.ConnectionStatus;
import com.belbelio.mgd.core.target.io.connection.IInboundConnection;
import com.belbelio.mgd.core.target.io.connection.LiveTraceVersionException;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.WeakListenerSet;
import com.belbelio.mgd.lightweight.LightweightModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 *  Represents a target to trace from.
 */
public abstract class AbstractTarget implements ICoreLoggingSource, INavigationElement<AbstractTarget>
{
    /** The target name used for processes whose name is not known */
    private final static @NonNull String UNKNOWN_PROCESS_NAME = "<unknown>";

    /** The authorisation reason for when a connection is made to an Arm Mali device. */
    private final static @NonNull String AUTHORISATION_REASON_IS_MALI_DEVICE = "Authorised by default since it is a Mali device.";

    /** The inbound connection that trace data is read from */
    private final @NonNull IInboundConnection connection;

    /** Used to lock model structures during trace processing */
    private final @NonNull ReentrantReadWriteLock processLock = new ReentrantReadWriteLock();

    /** Keeps track of whether the mid-stream warning has been sent (in the case that we start capturing an application already running) */
    private boolean sentMidstreamWarning = false;

    /** The lightweight model for this target; null once the target has been closed */
    private @Nullable LightweightModel lightweightModel;

    /** The currently active trace data model */
    private final @NonNull AtomicReference<@Nullable TraceDataModel> activeModel = new AtomicReference<>();

    /** The process targets, keyed by process ID. */
    private final @NonNull Map<@NonNull Integer, ProcessTarget> processTargetMap = new LinkedHashMap<>();

    /** The process targets that have received at least one function call */
    private final @NonNull Set<@NonNull ProcessTarget> processTargetsWithFunctionCalls = new HashSet<>();

    /** Flag to specify whether there are no more targets that can be added to the target e.g. the connection has been closed */
    private final @NonNull AtomicBoolean disconnected = new AtomicBoolean(false);

    /** Flag to specify whether the target has been closed, indicating that it is being disposed of */
    private final @NonNull AtomicBoolean closed = new AtomicBoolean(false);

    /** The timebase adjuster to use */
    private final @NonNull ITimestampAdjuster timebaseAdjuster;

    /** Listener for connection status changes */
    private final IInboundConnection.@NonNull IConnectionStatusChangeListener statusChangeListener = new IInboundConnection.IConnectionStatusChangeListener()
    {
        @Override
        public void onConnectionStatusChanged(@NonNull IInboundConnection notUsed,
                @NonNull ConnectionStatus oldStatus,
                @NonNull ConnectionStatus newStatus)
        {
            // Only the first move from NOT_STARTED into UNMARSHALLING counts as the start of
            // tracing; later status changes never call setTracingStarted again.
            if (newStatus == ConnectionStatus.UNMARSHALLING
                    && oldStatus == ConnectionStatus.NOT_STARTED)
            {
                setTracingStarted();
            }

            // Both normal and error termination are handled the same way, but only when leaving
            // UNMARSHALLING; a connection that ends before unmarshalling began does not reach this
            // block.
            if ((oldStatus == ConnectionStatus.UNMARSHALLING && newStatus == ConnectionStatus.TERMINATED_SUCCESS)
                || (oldStatus == ConnectionStatus.UNMARSHALLING && newStatus == ConnectionStatus.TERMINATED_ERROR)
            )
            {
                // The write lock makes the disconnected check, the future completion and the
                // listener notification one step relative to addTargetEventListener, so a listener
                // sees onTargetDisconnected exactly once, either here or on registration.
                writeLock(
                    () -> {
                        // Guards against repeating the disconnect work when close() has already
                        // set the disconnected flag.
                        if (!isDisconnected())
                        {
                            // Complete deviceInfo and isAuthorised futures if connection has been terminated while
                            // waiting for device info or authorisation to have been received.
                            deviceInfo.complete(DeviceInfoEventAttachment.deviceInfoNotAvailable());
                            // CompletableFuture.complete has no effect if the future is already
                            // done, so a real device info or authorisation that arrived earlier is
                            // kept; this only releases waiters that would otherwise block forever.
                            isAuthorized.complete(new FeatureAuthorisation(true, AUTHORISATION_REASON_IS_MALI_DEVICE));
                            disconnected.set(true);
                            targetEventListeners.notifyWeakListeners(l -> l.onTargetDisconnected(AbstractTarget.this));
                        }
                        return null;
                    }
                );
            }
        }
    };

    /** Listeners notified of target events */
    private final @NonNull WeakListenerSet<@NonNull ITargetEventListener> targetEventListeners = new WeakListenerSet<>();

    /**
     * Adapter handed to the connection factory; the unmarshaller reports events, function calls
     * and end of input through it, on the unmarshaller's thread.
     */
    private final @NonNull IUnmarshallerDataSink unmarshallerDataSink = new IUnmarshallerDataSink()
    {

        @Override
        public void addTargetEvent(@NonNull TargetEventDescriptor targetEventDescriptor)
        {
            dispatchTargetEvent(targetEventDescriptor);
        }

        @Override
        public void appendNewFunctionCall(@NonNull FunctionCallDescriptor functionCallDescriptor)
        {
            AbstractTarget.this.appendNewFunctionCall(functionCallDescriptor);
        }

        @Override
        public String getCoreLoggingSourceKey()
        {
            return AbstractTarget.this.getCoreLoggingSourceKey();
        }

        @Override
        public void setInputComplete()
        {
            // End of input marks every process model and the lightweight model complete.
            markAllProcessesComplete();
        }
    };

    /** Future to complete with ITargetDeviceInfo if available. */
    protected @NonNull CompletableFuture<@NonNull ITargetDeviceInfo> deviceInfo = new CompletableFuture<>();

    /**
     *  Future to complete when device is authorised and application is allowed to start processing/displaying a
     *  received trace.
     */
    protected @NonNull CompletableFuture<@NonNull FeatureAuthorisation> isAuthorized = new CompletableFuture<>();

    /** Whether the non-Mali device authorisation has been requested from the AuthorisationManager */
    private boolean nonMaliDeviceAuthorisationRequested = false;

    /**
     * Construct a new Target.
     *
     * @param connectionFactory The factory used to create the connection associated with this target.
     * @param timebaseAdjuster The timebase adjuster to use.
     * @throws TraceVersionException if there's an issue with the trace version.
     * @throws IOException if there's an issue starting up the tracing.
     */
    protected AbstractTarget(@NonNull IInboundConnectionFactory connectionFactory,
        @NonNull ITimestampAdjuster timebaseAdjuster) throws IOException, TraceVersionException
    {
        // The data sink and status listener are instance fields initialised before the constructor
        // body, so they are already non-null when passed to the factory here.
        connection = connectionFactory.create(unmarshallerDataSink, statusChangeListener);
        // The lightweight model lives until close() sets it to null; getLightweightModel throws
        // after that.
        lightweightModel = new LightweightModel(this);

        this.timebaseAdjuster = timebaseAdjuster;
    }

    /**
     *  Add a new target event listener to the target.
     *
     * @param targetListener    The target listener to add. Stored as a weak listener, so should (generally) be long lived in order
     *                          to avoid the listener being garbage collected.
     */
    public void addTargetEventListener(final @NonNull ITargetEventListener targetListener)
    {
        // A read lock is enough because writers of processTargetsWithFunctionCalls and the
        // disconnected notification take the write lock, so no model or disconnect event can slip
        // between the replay below and the registration.
        readLock(
            () -> {
                // A listener added after close gets only onTargetClose and is not stored, since
                // the listener set has already been cleared.
                if (!isClosed())
                {
                    // Tell the new listener about any already started processes
                    for (final ProcessTarget processTarget : processTargetsWithFunctionCalls)
                    {
                        // Replays only processes that already have a first processed call,
                        // matching the onNewTargetModelEvent sent from appendNewFunctionCall.
                        targetListener.onNewTargetModelEvent(this, processTarget.getModel());
                    }
                    if (isDisconnected())
                    {
                        targetListener.onTargetDisconnected(this);
                    }
                    targetEventListeners.addListenerAsWeakReference(targetListener);
                }
                else
                {
                    targetListener.onTargetClose(this);
                }
                return null;
            }
        );
    }

    /**
     * Start processing traces from the target.
     */
    public final void asyncRead()
    {
        connection.start();
    }

    /**
     *  Should already have been disconnected from the input, free all resources
     *  associated with the connection, the trace models and this target.
     *
     * @param progressMonitor   The MGD progress monitor to use to mark progress on.
     */
    public void close(final @NonNull ICoreProgressMonitor progressMonitor)
    {
        // close() must be called at most once; a second call would release the non-Mali
        // authorisation twice.
        assert !isClosed();

        writeLock(
            () -> {
                @NonNull ITargetDeviceInfo info = DeviceInfoEventAttachment.deviceInfoNotAvailable();
                // Reads device info only if already present so close never blocks on a device that
                // never reported.
                if (deviceInfo.isDone())
                {
                    try
                    {
                        info = deviceInfo.get();
                    }
                    catch (final Throwable error)
                    {
                        // A completed deviceInfo future is never completed exceptionally by this
                        // class, so reaching here falls back to the "not available" info.
                        error.printStackTrace();
                        assert false;
                    }
                }
                // Live and read targets record vendor and renderer under different tracking keys.
                final boolean isLiveTarget = isLiveTarget();
                for (final ProcessTarget processTarget : processTargetMap.values())
                {
                    final TraceDataTrackingProvider tracker = TraceDataTrackingProvider.getForModel(processTarget.getModel());

                    // Add trace data
                    tracker.setString(isLiveTarget ? MGDTrackingKeys.TRACE_LIVE_VENDOR_ID : MGDTrackingKeys.TRACE_READ_VENDOR_ID, info.getGlVendor());
                    tracker.setString(isLiveTarget ? MGDTrackingKeys.TRACE_LIVE_RENDERER_ID : MGDTrackingKeys.TRACE_READ_RENDERER_ID, info.getGlRenderer());
                }

                // Flags are set before process targets are closed so that concurrent callers
                // checking isClosed or isDisconnected stop adding work.
                disconnected.set(true);
                closed.set(true);
                activeModel.set(null);

                // Notify our processes to wind themselves down
                for (final ProcessTarget processTarget : processTargetMap.values())
                {
                    processTarget.close(progressMonitor);
                }

                // Cleanup collections
                processTargetMap.clear();
                processTargetsWithFunctionCalls.clear();
                lightweightModel = null;

                // Unregister listeners and tell them to wind up too
                targetEventListeners.notifyWeakListeners(l -> l.onTargetClose(this));
                // Listeners are told of closure before the set is cleared; addTargetEventListener
                // after this point answers with onTargetClose directly.
                targetEventListeners.clear();

                return null;
            }
        );

        // nonMaliDeviceAuthorisationRequested is set only when the authorisation future completed,
        // so a release happens only for an authorisation actually obtained.
        if (nonMaliDeviceAuthorisationRequested)
        {
            // Release the feature authorisation once this target has been closed
            CoreInstance.getAuthorisationManager().releaseAuthorisation(Feature.NON_MALI_DEVICE);
        }
    }

    /**
     * Determine whether the target has been cleaned up or not.
     *
     * @return true if close() has been called, false otherwise
     */
    public boolean isClosed()
    {
        return closed.get();
    }

    /**
     * Determine whether this target is disconnected or not.
     *
     * @return true if the connection has terminated or close() has been called, false otherwise
     */
    public boolean isDisconnected()
    {
        return disconnected.get();
    }

    @Override
    public int compareTo(AbstractTarget o)
    {
        assert (false) : "This function is not implemented";
        return 0;
    }

    /**
     * Set the active trace data model for the target.
     *
     * It is expected that each AbstractTarget will have one active model.
     *
     * @param newModel The newly selected model.
     */
    public void setActiveModel(final @NonNull TraceDataModel newModel)
    {
        // The model must belong to a process target of this target.
        assert ( newModel.getParentProcessTarget().getParentTarget() == this);

        writeLock(
            () -> {
                // Once closed, the active model stays null.
                if (isClosed())
                {
                    return null;
                }

                final @Nullable TraceDataModel oldModel = activeModel.get();

                // Setting the same model again does nothing; otherwise exactly one process target
                // is flagged active at a time.
                if (oldModel != newModel)
                {
                    if (oldModel != null)
                    {
                        oldModel.getParentProcessTarget().setIsActive(false);
                    }

                    newModel.getParentProcessTarget().setIsActive(true);

                    activeModel.set(newModel);
                }
                return null;
            }
        );
    }

    /**
     * Get the active trace data model for this target.
     *
     * @return  The currently active trace data model.
     *          May be null if the target is being closed, or a process target hasn't yet been set as
     *          the active process target.
     */
    public @Nullable TraceDataModel getActiveModel()
    {
        return activeModel.get();
    }

    /**
     * Get the active process target.
     *
     * @return  The currently active process target.
     *          Null if there is currently no active trace data model.
     */
    public @Nullable ProcessTarget getActiveProcessTarget()
    {
        @Nullable ProcessTarget resultReference = null;
        final @Nullable TraceDataModel activeModel = this.getActiveModel();
        if (activeModel != null)
        {
            resultReference = activeModel.getParentProcessTarget();
        }
        return resultReference;
    }

    /**
     *  Get all models.
     *  Never returns null, but may return an empty list if no models are available.
     *
     * @return List of trace data models, if any.
     */
    public @NonNull List<@NonNull TraceDataModel > getModels()
    {
        return processTargets(
            (targets) -> {
                final ArrayList<@NonNull TraceDataModel> models = new ArrayList<>(targets.size());
                for (final ProcessTarget target : targets)
                {
                    models.add(target.getModel());
                }
                return models;
            });
    }

    @Override
    public @NonNull List<@NonNull TraceDataModel> getChildren()
    {
        return getModels();
    }

    /**
     * Get the connection that this target wraps.
     *
     * @return  The connection that this target wraps.
     */
    public @NonNull IInboundConnection getConnection()
    {
        return connection;
    }

    @Override
    public final String getCoreLoggingSourceKey()
    {
        return connection.getCoreLoggingSourceKey();
    }

    /**
     * Get the resource index for the data source.
     *
     * @return  Not implemented; always returns 0.
     */
    @Override
    public int getLabelIndex()
    {
        assert (false) : "This function is not implemented";
        return 0;
    }

    /**
     * Get the text name used for the target.
     *
     * This may be used for example as the name of an item in the navigation tree
     * or the name of a tab in the editor.
     *
     * @return A string with the given name.
     */
    @Override
    public @NonNull String getLabelText()
    {
        return connection.getConnectionName();
    }

    /**
     * Get the lightweight model associated with this target.
     *
     * @return Model describing the state of this target. Valid until target closure.
     */
    public @NonNull LightweightModel getLightweightModel()
    {
        // Local copy so the null check and the return see the same value even if close() runs
        // concurrently.
        final LightweightModel lightweightModelAt = this.lightweightModel;
        if (lightweightModelAt != null)
        {
            return lightweightModelAt;
        }
        else
        {
            throw new AssertionError("Target has been closed");
        }
    }

    /**
     * Get the long name of the target.
     *
     * @return The long name of the target.
     */
    @Override
    public @NonNull String getLongLabelText()
    {
        return getLabelText();
    }

    /**
     * Acquires a read-lock on the process lock for this target, executes the provided function
     * and then releases the lock. The locking ensures that no writers are able to
     * modify state on the target during this time.
     *
     * @param functor   The functor to execute within the lock.
     * @return The value returned by the functor.
     */
    public <ReturnType> ReturnType readLock(final @NonNull Supplier<ReturnType> functor)
    {
        // ReentrantReadWriteLock allows re-entry, so the functor may call readLock again; it must
        // not call writeLock, as upgrading from read to write deadlocks.
        final ReentrantReadWriteLock.ReadLock lock = processLock.readLock();
        lock.lock();
        try
        {
            return functor.get();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Acquires a write-lock on the process lock for this target, executes the provided function
     * and then releases the lock.
     *
     * @param functor   The functor to execute within the lock.
     * @return The value returned by the functor.
     */
    private <ReturnType> ReturnType writeLock(final @NonNull Supplier<ReturnType> functor)
    {
        // The write lock is reentrant, so code already holding it may call readLock or writeLock
        // again.
        final ReentrantReadWriteLock.WriteLock lock = processLock.writeLock();
        lock.lock();
        try
        {
            return functor.get();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Get a process target by OS process ID.
     *
     * @param processID The process ID to search for.
     * @return  The process target, if any.
     */
    public @Nullable ProcessTarget getProcessTarget(final int processID)
    {
        return readLock(() -> processTargetMap.get(processID));
    }

    /**
     * Get the number of process targets present.
     *
     * @return The number of process targets currently known.
     */
    public int processTargetCount()
    {
        final ReentrantReadWriteLock.ReadLock lock = processLock.readLock();
        lock.lock();
        try
        {
            return processTargetMap.size();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Call a function with the collection of existing process targets, within the read lock.
     *
     * The value returned by the functor will be returned by this function.
     *
     * @param functor   The function to call with the process targets.
     */
    public <ReturnType> ReturnType processTargets(final Function<Collection<@NonNull ProcessTarget>, ReturnType> functor)
    {
        // The collection is a live view of the map, only valid while the read lock is held;
        // functors must not keep it after returning.
        return readLock(() -> functor.apply(NullUtils.neverNullCollection(processTargetMap.values())));
    }

    /**
     * Call a function on each existing process target.
     *
     * @param functor   The function to call on each process target.
     */
    public void forEachProcessTarget(final @NonNull Consumer<@NonNull ProcessTarget> functor)
    {
        readLock(
            () -> {
                for (final Map.Entry<@NonNull Integer, ProcessTarget> target : processTargetMap.entrySet())
                {
                    functor.accept(NullUtils.neverNull(target.getValue()));
                }
                return null;
            }
        );
    }
    /**
     * Get the tooltip text of the target.
     *
     * @return The long label text of the target.
     */
    @Override
    public @NonNull String getToolTipText()
    {
        return getLongLabelText();
    }

    /**
     * Gets the total number of function calls across all ProcessTarget's associated with this AbstractTarget.
     *
     * @return The total number of function calls.
     */
    public int getTotalFunctionCallCount()
    {
        final ReentrantReadWriteLock.ReadLock lock = processLock.readLock();
        lock.lock();
        try
        {
            int result = 0;
            for (final Map.Entry<@NonNull Integer, ProcessTarget> target : processTargetMap.entrySet())
            {
                // Sums int counts; very large traces could exceed Integer.MAX_VALUE.
                result += target.getValue().getModel().count();
            }
            return result;
        }
        finally
        {
            lock.unlock();
        }

    }

    /**
     * Get whether this target has been modified (i.e. any of its traces have
     * been modified since they were last saved).
     *
     * @return True if the model has been modified. False otherwise.
     */
    public boolean hasBeenModified()
    {
        return (boolean)processTargets(
            (targets) -> {
                for (final ProcessTarget target : targets)
                {
                    if (target.getModel().hasBeenModifiedSinceLastSave())
                    {
                        return true;
                    }
                }
                return false;
            });
    }

    /**
     * Get the timebase adjuster used by this target.
     *
     * @return the timebase adjuster used
     */
    public @NonNull ITimestampAdjuster getTimebaseAdjuster()
    {
        return timebaseAdjuster;
    }

    /**
     * Get whether the target is live, i.e. directly connected to a launched application.
     *
     * @return Whether the target is live, i.e. directly connected to a launched application.
     */
    public abstract boolean isLiveTarget();

    /**
     * The list of children is final once the connection has been closed.
     */
    @Override
    public boolean isTheChildrenListFinal()
    {
        // Follows the connection's own closed state rather than the disconnected flag of this
        // target.
        return getConnection().isClosed();
    }

    /**
     * Remove a previously added listener.
     *
     * @param targetListener    The target listener to remove.
     */
    public void removeTargetEventListener(final @NonNull ITargetEventListener targetListener)
    {
        readLock(
            () -> {
                if (!isClosed())
                {
                    targetEventListeners.removeWeakReference(targetListener);
                }
                return null;
            }
        );
    }

    /**
     * This method can be used to start reading from the target, but block until the trace has been completely received
     * and processed. This could potentially be a long process.
      */
    public final void syncRead()
    {
        connection.start();
        connection.waitForUnmarshallerToComplete();
        // Blocks until the unmarshaller has finished and then waits on the lightweight model; only
        // the last step has a timeout.
        waitForProcessingToComplete();
    }

    /**
     * Waits (with a timeout) for the lightweight model processor to complete.
     */
    public final void waitForProcessingToComplete()
    {
        // Timeout is 60000 ms, i.e. one minute; throws if the target has already been closed.
        getLightweightModel().waitForModelProcessorToComplete(60000L);
    }

    /**
     * Get the error message for when no version information is available.
     *
     * @return          The message to show the user.
     */
    protected abstract @NonNull String getNoVersionErrorMessage();

    /**
     * Create a new ProcessTarget if needed or return the existing one.
     *
     * @param processName The name of the process to set. May be null if the process name is not yet known.
     * @param processID The process ID to be used for the target.
     * @param processStartedBeforeTracing If the process was already running before MGD started tracing it.
     * @return          The ProcessTarget found or created.
     */
    protected @NonNull ProcessTarget getOrCreateProcessTargetFor(
        final @Nullable String processName, final int processID,
        final boolean processStartedBeforeTracing)
    {
        // Lookup and insertion are under separate locks, so two threads creating the same process
        // ID could both build a target and the later put would replace the earlier one; callers
        // are the unmarshaller sink, which delivers on one thread.
        final ProcessTarget existingProcessTarget = getProcessTarget(processID);
        if (existingProcessTarget != null)
        {
            return existingProcessTarget;
        }

        // A null name becomes "<unknown>"; the name of an existing target is not updated by a
        // later call with a real name.
        final @NonNull ProcessTarget result = newProcessTargetType(processID, processStartedBeforeTracing,
            (processName == null) ? UNKNOWN_PROCESS_NAME : processName);

        writeLock(
            () -> {
                // Insertion order of the LinkedHashMap keeps process targets in the order they
                // were first seen, which is the order getModels returns.
                processTargetMap.put(NullUtils.intValueOf(processID), result);
                // Runs inside the write lock, which is why implementations must not block.
                onTracingStarted(result);
                return null;
            });
        return result;
    }

    /**
     * Create a new process target type.
     *
     * @param processID The process ID to be used for the target.
     * @param processStartedBeforeTracing If the process was already started before tracing.
     * @param processName The name of the process to set.
     * @return A new process target type.
     */
    protected abstract @NonNull ProcessTarget newProcessTargetType(final int processID, boolean processStartedBeforeTracing,
        @NonNull String processName);

    /**
     * Called from within a write lock when tracing for a given process target has started.
     * <p>
     * Implementations of this method should not block. It can be assumed that the
     * process target was returned from a call to newProcessTargetType().
     *
     * @param processTarget The process target to use.
     */
    protected abstract void onTracingStarted(final @NonNull ProcessTarget processTarget);

    /**
     * Set that the trace has started.
     */
    protected abstract void setTracingStarted();

    /**
     * Append a new function call to the model, finding the relevant process.
     *
     * @param functionCallDescriptor The function call.
     */
    private void appendNewFunctionCall(final @NonNull FunctionCallDescriptor functionCallDescriptor)
    {
        // A function call for an unseen process creates its target assuming it started before
        // tracing.
        final ProcessTarget processTarget = getOrCreateProcessTargetFor(null, functionCallDescriptor.getProcessId(), true);

        // Append to the appropriate process data model
        final FunctionCall newFunctionCall = processTarget.appendNewFunctionCall(functionCallDescriptor);

        // Show a warning on the first function call if capturing mid-stream
        if (this.isLiveTarget() && !this.sentMidstreamWarning)
        {
            final KapiSpec kapiSpec = functionCallDescriptor.getFunctionSpec().getKapiSpec();
            // Only CL_2 and VULKAN_2 calls trigger the warning; other API calls on a mid-stream
            // process do not.
            if (processTarget.getModel().processStartedBeforeTracing() &&
                (KapiSpec.CL_2.equals(kapiSpec) || KapiSpec.VULKAN_2.equals(kapiSpec)))
            {
                this.sentMidstreamWarning = true;
                CoreLogging.userMessage(this, Level.WARNING, "Application was already running when trace was started.\n"
                    + "The state of the API and the collection of assets may be incomplete.\n"
                    + "Some features may also be unavailable.");
            }
        }

        // Index 0 marks the first call of a process, so each process target is announced to
        // listeners exactly once.
        if (newFunctionCall.getIndex() == 0)
        {
            // Wait for the first call to be processed before notifying listeners of the new model
            final TraceDataModel model = processTarget.getModel();
            // Listeners are notified only after the first call has been processed, so a new model
            // is never announced empty.
            model.waitForFunctionToBeProcessed(newFunctionCall);
            assert (model.count() > 0);
            assert (model.getCallItem(0) == newFunctionCall);

            writeLock(
                () -> {
                    // The set add must succeed since only the index-0 call of a process reaches
                    // this point.
                    final boolean added = processTargetsWithFunctionCalls.add(processTarget);
                    assert (added);
                    targetEventListeners.notifyWeakListeners(l -> l.onNewTargetModelEvent(this, model));
                    return null;
                });
        }
    }

    /**
     * Dispatch target event details into all interested process targets.
     *
     * @param targetEventDescriptor Whatever messages the unmarshaller produced for this event.
     */
    private void dispatchTargetEvent(final @NonNull TargetEventDescriptor targetEventDescriptor)
    {
        // Generate target event
        final TargetEvent targetEvent = new TargetEvent(this, targetEventDescriptor);

        // Get the process ID. May be null, in which case the event is sent to all processes
        final Integer sourcePid = targetEventDescriptor.getProcessId();

        // Process control messages
        if (targetEvent.getEventType() == TargetEvent.TargetEventType.DAEMON_INTERCEPTOR_VERSION_ERROR)
        {
            // Empty strings remain if no version attachment is found; the assert only checks this
            // when assertions are enabled.
            @NonNull String daemonVersion = "";
            @NonNull String interceptorVersion = "";

            for (final TargetEventAttachment att : targetEvent.getAttachments())
            {
                if (att instanceof VersionInfoEventAttachment)
                {
                    final VersionInfoEventAttachment info = (VersionInfoEventAttachment)att;
                    daemonVersion = info.getDaemonVersion();
                    interceptorVersion = info.getInterceptorVersion();
                    // Only the first version attachment is used.
                    break;
                }
            }

            assert (!daemonVersion.isEmpty() && !interceptorVersion.isEmpty())
                : "Failed to get daemon or interception version attachments out of a Daemon/Interceptor version error event.";

            CoreLogging.userMessage(this, Level.WARNING, LiveTraceVersionException.getVersionErrorMessage(null, daemonVersion,
                interceptorVersion));
        }
        else if (targetEvent.getEventType() == TargetEvent.TargetEventType.PROCESS_STARTED)
        {
            // Any failure while handling a start event is printed and swallowed so one bad event
            // does not stop the unmarshaller.
            try
            {
                final ProcessStartedTargetEventAttachment attachment = targetEvent.findAttachment(ProcessStartedTargetEventAttachment.class);
                if (attachment != null)
                {
                    final String processName = attachment.getProcessName();
                    // The descriptor's process ID takes precedence; otherwise the attachment must
                    // supply one, or neverNull fails.
                    final int processID = (sourcePid != null) ? sourcePid.intValue() : NullUtils.neverNull(attachment.getProcessId()).intValue();
                    final Boolean processStartedBeforeCapturing = attachment.getProcessStartedBeforeTracing();

                    // An unknown name and a missing started-before flag default to "<unknown>" and
                    // false.
                    final ProcessTarget processTarget = getOrCreateProcessTargetFor(((processName == null) ? UNKNOWN_PROCESS_NAME : processName),
                        processID,
                        ((processStartedBeforeCapturing != null) ? processStartedBeforeCapturing.booleanValue() : false));

                    // If the process target already has function calls, set tracing started for it again.
                    if (processTarget.getFunctionCallCount() != 0)
                    {
                        // A process seen through its calls before its start event gets
                        // onTracingStarted again; a brand new target already had it called at
                        // creation.
                        onTracingStarted(processTarget);
                    }

                    if (attachment.getInterceptorTarget() != InterceptorTarget.INTERCEPTOR_TARGET_UNKNOWN)
                    {
                        // Track the target type
                        TraceDataTrackingProvider.getForModel(processTarget.getModel()).setString(MGDTrackingKeys.TRACE_TARGET_TYPE, attachment.getInterceptorTarget().toString().replace("INTERCEPTOR_TARGET_", ""));
                    }

                    // Mark the process as started
                    processTarget.getModel().setProcessStarted();
                }
            }
            catch (final Throwable error)
            {
                error.printStackTrace();
            }
        }
        else if (targetEvent.getEventType() == TargetEvent.TargetEventType.PROCESS_FINISHED)
        {
            final ProcessEndedTargetEventAttachment attachment = targetEvent.findAttachment(ProcessEndedTargetEventAttachment.class);
            // With neither a descriptor PID nor an end attachment, the finish event is broadcast
            // to every process target.
            if (attachment != null || sourcePid != null)
            {
                // attachment cannot be null here when sourcePid is null, because of the check
                // above.
                final int processID = (sourcePid != null) ? sourcePid.intValue() : NullUtils.neverNull(NullUtils.neverNull(attachment).getProcessId()).intValue();
                // A finish event for an unknown process ID is dropped rather than creating a
                // target.
                final @Nullable ProcessTarget processTarget = getProcessTarget(processID);
                if (processTarget != null)
                {
                    final TraceDataModel model = processTarget.getModel();
                    // The event goes to the process first so the model's running state can change
                    // before it is checked.
                    processTarget.dispatchTargetEvent(targetEvent);
                    // Only mark the process as ended if the model no longer reports it as running
                    if (!model.isProcessRunning())
                    {
                        model.setProcessEnded();
                    }
                    else if (attachment != null && attachment.isFromDaemon())
                    {
                        // A daemon-sourced end for a process the model still reports as running
                        // means the interceptor never sent its own close.
                        CoreLogging.warning(this, "Did not receive process closed message from interceptor. Did the traced process crash?");
                    }
                }
            }
            else
            {
                forEachProcessTarget((processTarget) -> processTarget.dispatchTargetEvent(targetEvent));
            }
        }
        else
        {
            // Send to child
            if (sourcePid == null)
            {
                // Events without a process ID are broadcast to every known process target.
                forEachProcessTarget((processTarget) -> processTarget.dispatchTargetEvent(targetEvent));
            }
            else if (sourcePid == 0)
            {
                if (targetEvent.getEventType() == TargetEvent.TargetEventType.AUTHORISATION_REQUEST)
                {
                    final FeatureAuthorisationRequestEventAttachment attachment =
                        targetEvent.findAttachment(FeatureAuthorisationRequestEventAttachment.class);

                    if (attachment != null)
                    {
                        handleAuthorisationRequest(attachment);
                    }
                }
                else if (targetEvent.getEventType() == TargetEvent.TargetEventType.DEVICE_INFO)
                {
                    final DeviceInfoEventAttachment deviceInfoEventAttachment =
                        targetEvent.findAttachment(DeviceInfoEventAttachment.class);

                    if (deviceInfoEventAttachment == null)
                    {
                        // A device info event with no attachment leaves both futures pending.
                        return;
                    }

                    // Only the first device info is kept; later events do not change the completed
                    // future.
                    deviceInfo.complete(deviceInfoEventAttachment);

                    // A device that reports no info is treated as Mali, so no non-Mali
                    // authorisation is requested for it.
                    final boolean isMaliTarget = deviceInfoEventAttachment.equals(DeviceInfoEventAttachment.deviceInfoNotAvailable())
                        || isMaliTarget(deviceInfoEventAttachment);

                    if (isMaliTarget)
                    {
                        // If this is not a non-Mali target complete the authorisation future
                        // immediately without requesting non-Mali target authorisation.
                        isAuthorized.complete(new FeatureAuthorisation(true, AUTHORISATION_REASON_IS_MALI_DEVICE));
                    }
                    else
                    {
                        // Only request authorisation to trace non-Mali devices once we have received the
                        // DeviceInfoEvent from the interceptor and it reports a non-Mali GPU.
                        getNonMaliDeviceAuthorization();
                    }
                }
            }
            else
            {
                // Events for an unseen non-zero process ID create its target, as with function
                // calls.
                final ProcessTarget processTarget = getOrCreateProcessTargetFor(null, sourcePid, true);
                processTarget.dispatchTargetEvent(targetEvent);
            }
        }
    }

    /**
     * Determine whether the AbstractTarget connected to by the given device info is a Mali target.
     * Checks for vendor "ARM" and renderer "Mali-".
     *
     * @param targetDeviceInfo Device info object containing details of the attached target.
     *
     * @return True if the GPU is an Arm Mali.
     */
    private static boolean isMaliTarget(final @NonNull ITargetDeviceInfo targetDeviceInfo)
    {
        // Both prefixes are case sensitive; a device with vendor "ARM" but a different renderer
        // counts as non-Mali.
        final boolean isMaliTarget =
            targetDeviceInfo.getGlVendor().startsWith("ARM")
            && targetDeviceInfo.getGlRenderer().startsWith("Mali-");

        return isMaliTarget;
    }

    /**
     * Request authorisation to trace non-Mali targets. Set result as value of isAuthorized future once this
     * has been received. If not authorised then request the unmarshaller to stop.
     */
    private void getNonMaliDeviceAuthorization()
    {
        // The callback runs when the authorisation manager completes, possibly on another thread
        // and after the caller returns.
        CoreInstance.getAuthorisationManager().getAuthorisation(Feature.NON_MALI_DEVICE).thenAccept(
            (authorisation) -> {
                // Set before completing the future so close() releases any authorisation that was
                // granted or refused through this request.
                nonMaliDeviceAuthorisationRequested = true;
                // Set result as value of isAuthorized future.
                isAuthorized.complete(NullUtils.neverNull(authorisation));

                // If the user was not authorised, stop the trace unmarshaller.
                if (!authorisation.isAuthorised())
                {
                    // A refusal stops only the unmarshaller; data already received stays in the
                    // models.
                    connection.getUnmarshaller().requestStop();
                }
            }
        );
    }

    /**
     * Gets a future which is completed when the device information is received from the connected device.
     */
    public @NonNull CompletableFuture<@NonNull ITargetDeviceInfo> getDeviceInfo()
    {
        return deviceInfo;
    }

    /**
     * Gets a future which is completed when the non-Mali connected device is authorised. The future is completed
     * as soon as device info is received if the device is a Mali device.
     */
    public @NonNull CompletableFuture<@NonNull FeatureAuthorisation> isAuthorized()
    {
        return isAuthorized;
    }

    /**
     * Handle a message received from the trace interceptor requesting authorisation to trace the connected device.
     *
     * @param authorisationRequest The request message from the interceptor.
     */
    public abstract void handleAuthorisationRequest(final @NonNull FeatureAuthorisationRequestEventAttachment authorisationRequest);

    /**
     * Called once the trace has finished to mark that all known processes have all the trace data.
     */
    private void markAllProcessesComplete()
    {
        // Runs under the read lock; it throws if the target was closed before the end of input
        // arrived.
        processTargets(
            (targets) -> {
                for (final ProcessTarget processTarget : targets)
                {
                    processTarget.getModel().setInputComplete();
                }

                getLightweightModel().setIsComplete();

                return null;
            });
    }

    /**
     * Factory for the inbound connection used by a target.
     */
    protected interface IInboundConnectionFactory
    {
        /**
         * Create a new connection.
         *
         * @param unmarshallerDataSink The data sink to be used by the unmarshaller of the created inbound connection.
         * @param statusChangeListener The listener to be attached to the inbound connection.
         */
        @NonNull IInboundConnection create(final @NonNull IUnmarshallerDataSink unmarshallerDataSink,
            final IInboundConnection.@NonNull IConnectionStatusChangeListener statusChangeListener) throws IOException, TraceVersionException;
    }
}
