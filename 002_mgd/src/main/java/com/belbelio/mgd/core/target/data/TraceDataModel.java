package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.counters.Counters;
import com.belbelio.mgd.core.counters.PerFrameStatistics;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysisModel;
import com.belbelio.mgd.core.util.ChildrenStatisticsCache;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.ListenerList;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.IAssetProcessingActionWithChildren;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.AssetProcessingActionCreateSpec;
import com.belbelio.mgd.kapi.gen.AssetProcessingActionsGroupBaseSpec;
import com.belbelio.mgd.kapi.gen.AssetProcessingSpec;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Container for capture data. Provides access to the {@link FunctionCall}s of
 * a process, and to counters and statistics.
 */
public class TraceDataModel implements SerializableDependency, ICoreLoggingSource,
        INavigationElement<TraceDataModel> {
    private static final long serialVersionUID = 5231973604319231695L;
    /**
     * A non-existent function selection value.
     */
    public static final int NO_SELECTED_FUNCTION = -1;

    private final ListenerList<IFunctionCallModelListener> listeners = new ListenerList<>();
    private boolean containsGLES = false;
    private boolean containsEGL = false;
    private boolean containsCL = false;
    private boolean containsVULKAN = false;
    private final Counters counters = new Counters();
    private final @NonNull TraceAnalysisModel traceProblemsModel = new TraceAnalysisModel(this);

    private final Map<AssetTableSpec, Long> maximumAssetIDCache = new HashMap<>();
    /**
     * The index of the most recently created function call.
     */
    private int lastIndex = -1;
    /**
     * The selected trace state snapshot.
     */
    private final @NonNull NavigationURITraceStateSnapshot traceSnapshot;

    /**
     * The trace state snapshot that contains the latest available state of the
     * trace.
     */
    private final @NonNull SynchronousTraceStateSnapshot latestSnapshot;
    /**
     * Cached index of this model in its parent target's model list.
     */
    private int index = -1;

    /**
     * The cache for storing the computed snapshots.
     */
    private final SnapshotCache snapshotsCache = new SnapshotCache();

    private static Map<Integer, TraceDataModel> allModelsCache = new HashMap<>();

    @Override
    public Object writeReplace() {
        // Serializes only a hash-code handle rather than the model's state. Deserialization
        // therefore works only in a process where the same model is still registered.
        return new SerializationProxy(this);
    }

    /**
     * Storage for the sequence frame list.
     */
    private final @NonNull Frames frames = new Frames(this);

    /**
     * The name of the model.
     */
    private @NonNull String modelName;

    private final @NonNull BookmarkModel bookmarkModel = new BookmarkModel(this);
    private final BookmarkModel.@NonNull IBookmarkChangeListener bookmarkChangeListener;

    private final @NonNull AtomicBoolean bookmarksChangedSinceSave = new AtomicBoolean(false);

    private boolean closed = false;

    private final @NonNull FrameOverrides currentActiveOverrides = new FrameOverrides();

    private final @NonNull ProcessTarget parentTarget;
    private final boolean processStartedBeforeTracing;
    private boolean functionsAddedSinceSave;
    private final int processID;

    private final @NonNull PerFrameStatistics statistics = new PerFrameStatistics(this);

    private final @NonNull AsynchronousDataModel asynchronousDataModel =
            new AsynchronousDataModel();

    private final String originalVersion;

    private final @NonNull AtomicInteger processedFunctions = new AtomicInteger(0);

    private int contextGroupIdCounter = 0;

    private @NonNull String processName;

    private boolean completed;
    private boolean processRunning = true;

    private final @NonNull AutomatedTraceCommandManager automatedTraceCommandManager =
            new AutomatedTraceCommandManager();


    private final @NonNull TraceDataModelProcessor processor;

    private boolean nextFunctionIsReattachFunction = false;
    private boolean hasEverBeenReattached = false;

    private final transient @NonNull FunctionCall dummyFunctionCall;

    public TraceDataModel(@NonNull ProcessTarget processTarget, @NonNull String modelName,
            int processID, boolean processStartedBeforeTracing, @NonNull String processName,
            @NonNull String originalVersion) {
        this.parentTarget = processTarget;
        this.processID = processID;
        this.modelName = modelName;
        this.processName = processName;
        this.originalVersion = originalVersion;
        this.processStartedBeforeTracing = processStartedBeforeTracing;

        Timestamp dummyTimestamp = new Timestamp(0);
        FunctionCallDescriptor dummyFunctionCallDescriptor = new FunctionCallDescriptor(0,
                0, dummyTimestamp, dummyTimestamp,
                KapiSpec.getDefaultFunction("DummyFunctionCall"), 0,
                null, NullUtils.EMPTY_LIST, false,
                NullUtils.neverNull(Arrays.asList(
                        MgdProtosV2.FunctionCallFlagsEnumProto.FC_FLAG_HIDDEN_FUNCTION)),
                null, NullUtils.EMPTY_LIST, NullUtils.EMPTY_SET,
                NullUtils.EMPTY_LIST, null);

        // Placeholder returned for index NO_SELECTED_FUNCTION (-1) and for an empty model, so
        // callers always receive a non-null call. It is flagged hidden and its descriptor is all
        // zeros.
        dummyFunctionCall = new FunctionCall(-1 /*index*/, dummyFunctionCallDescriptor, this);

        this.traceSnapshot = new NavigationURITraceStateSnapshot(this);
        CoreInstance.getNavigationManager().addNavigationChangedListener(traceSnapshot);


        this.latestSnapshot = new SynchronousTraceStateSnapshot(this);


        this.processor = new TraceDataModelProcessor(this);
        processTarget.getLightweightProcess().getProcessModelProcessor()
                .addDependentProcessor(this.processor);

        // Registers this instance under its identity hash code so that the serialization proxy can
        // resolve back to the live model. The assert requires that no other open model shares the
        // same hash code.
        TraceDataModel prevEntry = allModelsCache.put(this.hashCode(), this);
        this.bookmarkChangeListener = new BookmarkModel.IBookmarkChangeListener() {

            @Override
            public boolean onBookmarksChange(@NonNull TraceDataModel model,
                    @NonNull Map<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> modifiedBookmarks) {
                bookmarksChangedSinceSave.set(true);
                return true;
            }
        };
        // Any bookmark change marks the model as having unsaved changes.
        this.bookmarkModel.addListener(null, this.bookmarkChangeListener);
        assert prevEntry == null;
    }

    public void addListener(@NonNull IFunctionCallModelListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(@NonNull IFunctionCallModelListener listener) {
        this.listeners.remove(listener);
    }

    static @Nullable TraceDataModel findCachedModelByHashCode(int hashcode) {
        TraceDataModel traceDataModel = allModelsCache.get(hashcode);
        return traceDataModel;
    }

    public @NonNull String getModelName() {
        return this.modelName;
    }

    /**
     * @param fcToAdd the function call to add
     */
    public void add(FunctionCall fcToAdd) {
        assert (fcToAdd != null);
        KapiSpec kapiSpec = fcToAdd.getFunctionSpec()
                .getKapiSpec();
        if (kapiSpec != null) {
            this.updateModelAPIContents(kapiSpec);
        }
        this.insertIntoProcessorChain(fcToAdd);
        this.waitForFunctionToBeProcessed(fcToAdd);
    }

    private void updateModelAPIContents(@NonNull KapiSpec fcSpec) {
        if (fcSpec.equals(KapiSpec.GLES_2)) {
            this.containsGLES = true;
        } else if (fcSpec.equals(KapiSpec.EGL_2)) {
            this.containsEGL = true;
        } else if (fcSpec.equals(KapiSpec.CL_2)) {
            this.containsCL = true;
        } else if (fcSpec.equals(KapiSpec.VULKAN_2)) {
            this.containsVULKAN = true;
        }
    }

    public boolean containsGLES() {
        return this.containsGLES;
    }

    public boolean containsEGL() {
        return this.containsEGL;
    }

    public boolean containsCL() {
        return this.containsCL;
    }

    public boolean containsVULKAN() {
        return this.containsVULKAN;
    }

    public boolean containsOnlyGLESAndEGL() {
        if (this.containsGLES && this.containsEGL && !this.containsCL && !this.containsVULKAN) {
            return true;
        }
        return false;
    }

    public boolean containsOnlyCL() {
        if (this.containsCL && !this.containsEGL && !this.containsGLES && !this.containsVULKAN) {
            return true;
        }
        return false;
    }

    public void waitForFunctionToBeProcessed(@NonNull FunctionCall fcToWaitOn) {
        // Returns false instead of blocking when the model is closed or its input is complete, so
        // a caller waiting on a call that will never be processed is released.
        boolean success = IPushProcessor.waitForFunctionCallToBeProcessed(this.processor,
                fcToWaitOn, () -> {
                    return isClosed() || completed;
                });
        if (success) {
            // Wait until the item has actually been counted into the model, so
            // later frame look ups do not fail.
            while (this.count() <= fcToWaitOn.getIndex()) {
            }
        }
    }

    public void insertIntoProcessorChain(@NonNull FunctionCall fcToAdd) {
        // Calls may be enqueued only while the model is open, not complete, and its process is
        // running. The call's PID must also match this model's.
        assert !closed;
        assert !completed;
        assert processRunning;
        assert (fcToAdd.getPid() == this.processID);
        KapiSpec kapiSpec = fcToAdd.getFunctionSpec()
                .getKapiSpec();
        if (kapiSpec != null) {
            this.updateModelAPIContents(kapiSpec);
        }
        try {
            this.parentTarget.getLightweightProcess()
                    .getProcessModelProcessor()
                    .enqueueItem(fcToAdd);
        } catch (Throwable _ex) {
            CoreLogging.severe(this, _ex, "Caught exception while enqueueing function call " //$NON-NLS-1$
                    + fcToAdd.getLabelText());
            throw new IllegalStateException(_ex);
        }
        @Nullable
        Integer asyncFunctionUid = fcToAdd.getAsynchronousFunctionCallUid();
        if (asyncFunctionUid != null) {
            // Records the call's asynchronous UID so the async model can track the call as still
            // awaiting its result.
            this.asynchronousDataModel.addFunctionUIDToWaitingSet(asyncFunctionUid);
        }
        // Marks unsaved changes once the call has been enqueued.
        this.functionsAddedSinceSave = true;
    }

    void processIntoModel(@NonNull FunctionCall fcToAdd) {
        assert this.getParentProcessTarget()
                .getLightweightProcess()
                .containsFunctionCall(fcToAdd);

        KapiSpec kapiSpec = fcToAdd.getFunctionSpec()
                .getKapiSpec();
        if (kapiSpec != null) {
            this.updateModelAPIContents(kapiSpec);
        }
        try {
            this.frames.appendFunctionCall(fcToAdd);
            // The latest snapshot follows the newest appended call. It must be advanced before
            // asset IDs and counters are read from it below.
            this.latestSnapshot.setSelectedFunction(fcToAdd.getIndex());

            Set<AssetTableSpec> affectedAssetTables =
                    collectAssetTablesForCachingMaxIDFromFunctionSpec(fcToAdd.getFunctionSpec());
            // Null means no create action of this call targets a table that caches its maximum ID,
            // so the lookup is skipped.
            if (affectedAssetTables != null) {
                this.cacheMaximumAssetIDs(affectedAssetTables);
            }

            fcToAdd.getFunctionSpec()
                    .processCounters(this.latestSnapshot, fcToAdd);
        } catch (Throwable e1) {
            CoreLogging.severe(this, e1, "Caught exception while adding function call " //$NON-NLS-1$
                    + fcToAdd.getLabelText());
        } finally {
            // The increment sits in finally so a call that threw during processing is still
            // counted. If it were not, count() would stall at that call and every later
            // waitForFunctionToBeProcessed would spin forever. Calls must reach this method in
            // index order, so after call 0 the counter reads 1, after call 1 it reads 2, and so
            // on.
            int numberProcessed = this.processedFunctions.incrementAndGet();
            // Assert that this is the next function processed.
            assert fcToAdd.getIndex() == numberProcessed - 1;
        }

        Frame frame = this.frames.getLatestFrame();

        // If the frame is complete, handle any automated trace commands due for it.
        if (frame.isTheChildrenListFinal()) {
            ArrayList<AutomatedTraceCommand> commands =
                    new ArrayList<>(this.automatedTraceCommandManager.getAutomatedTraceCommands());
            for (AutomatedTraceCommand cmd : commands) {
                if (cmd.getFrameNumber() - 1 <= frame.getId()) {
                    switch (cmd.getCommandType()) {
                        case FRAME_CAPTURE:
                            if (!this.containsVULKAN && !this.containsGLES) {
                                TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                        null /*function*/,
                                        "Automated Trace Command cannot capture a frame in a non-Vulkan/OpenGL ES trace."); //$NON-NLS-1$
                            }
                            break;
                        case OVERDRAW_CAPTURE:
                            if (!this.containsGLES) {
                                TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                        null /*function*/,
                                        "Automated Trace Command Overdraw capture is not supported in a non-OpenGL ES trace."); //$NON-NLS-1$
                            }
                            break;
                        case ALL_ATTACHMENTS_CAPTURE:
                            if (!this.containsGLES) {
                                TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                        null /*function*/,
                                        "Automated Trace Command All Attachments capture is not supported in a non-OpenGL ES trace."); //$NON-NLS-1$
                            }
                            break;
                        case SHADER_MAP_CAPTURE:
                            if (!this.containsGLES) {
                                TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                        null /*function*/,
                                        "Automated Trace Command Shadermap capture is not supported in a non-OpenGL ES trace."); //$NON-NLS-1$
                            }
                            break;
                        case FRAGMENT_COUNT_CAPTURE:
                            if (!this.containsGLES) {
                                TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                        null /*function*/,
                                        "Automated Trace Command fragment count capture is not supported in a non-OpenGL ES trace."); //$NON-NLS-1$
                            }
                            break;
                        case PAUSE:
                        case TERMINATE:
                            break;
                        default:
                            TraceAnalysisLogger.warning(this.getLatestSnapshot(),
                                    null /*function*/,
                                    NullUtils.neverNull(String.format(
                                            "Unrecognised Automated Trace Command : %s.", //$NON-NLS-1$
                                            cmd.getCommandType()
                                                    .name())));
                            break;
                    }
                    this.automatedTraceCommandManager.deleteAutomatedCommand(cmd);
                }
            }
        }

        // Paired with the synchronized onTracingReattachedEvent. The flag is consumed by exactly
        // one call, the first processed after the event, which receives the bookmark.
        synchronized (this) {
            if (this.nextFunctionIsReattachFunction) {
                this.nextFunctionIsReattachFunction = false;
                this.addHostAttachedBookmark(fcToAdd);
            }
        }
    }

    /**
     * 
     * @param functionSpec
     * @return null if it doesn't affect any that cache their max IDs
     */
    private static Set<AssetTableSpec> collectAssetTablesForCachingMaxIDFromFunctionSpec(
            IFunctionOrAliasSpecExtended functionSpec) {
        // Take a quick check to avoid creating the set for loads of common not
        // interesting functions.
        if (!functionSpec.hasAssetProcessorMethod()) {
            return null;
        }
        Set<AssetTableSpec> affectedAssetTableSpecs = new HashSet<>();
        addAffectsAssetTableSpecsThatAffectMaxID(affectedAssetTableSpecs,
                functionSpec.getAsFunctionSpec()
                        .getAssetProcessing());
        if (affectedAssetTableSpecs.size() == 0) {
            return null;
        }
        return affectedAssetTableSpecs;
    }

    /**
     * @param interestingTables - the set that this method adds the interesting
     *        tables to.
     */
    private static void addAffectsAssetTableSpecsThatAffectMaxID(
            @NonNull Set<AssetTableSpec> interestingTables,
            AssetProcessingSpec affectsAssetSpec) {
        if (affectsAssetSpec != null) {
            addAffectsAssetTableSpecsThatAffectMaxID(interestingTables,
                    affectsAssetSpec.getWhenOrCreateOrUsing());
        }
    }

    /**
     * @param interestingTables - the set that this method adds the interesting
     *        tables to.
     */
    private static void addAffectsAssetTableSpecsThatAffectMaxID(
            @NonNull Set<AssetTableSpec> interestingTables,
            List<AssetProcessingActionsGroupBaseSpec> actions) {
        for (AssetProcessingActionsGroupBaseSpec action : actions) {
            if (action instanceof AssetProcessingActionCreateSpec) {
                AssetProcessingActionCreateSpec createSpec =
                        (AssetProcessingActionCreateSpec) action;
                @SuppressWarnings("null")
                @NonNull
                AssetTableSpec assetTableSpec = createSpec.getAssetTable();
                if (assetTableSpec.isCacheMaxID()) {
                    interestingTables.add(assetTableSpec);
                }
            }
            // Deal with the actions that can have children recursively
            if (action instanceof IAssetProcessingActionWithChildren) {
                addAffectsAssetTableSpecsThatAffectMaxID(interestingTables,
                        ((IAssetProcessingActionWithChildren) action).getChildActions());
            }
        }
    }

    private void cacheMaximumAssetIDs(Set<AssetTableSpec> affectedAssetTables) {
        synchronized (this.maximumAssetIDCache) {
            for (AssetTableSpec assetTableSpec : affectedAssetTables) {
                AssetTable assetTable = this.latestSnapshot.getAssetTableBySpec(assetTableSpec);
                Long tableMax = assetTable.getMaximumID();
                if (tableMax != null) {
                    Long currentMaxID = this.maximumAssetIDCache.get(assetTableSpec);
                    // The cache only ever grows: a lower maximum, such as one seen after assets
                    // were deleted, never replaces a higher one.
                    if (currentMaxID == null || currentMaxID < tableMax) {
                        this.maximumAssetIDCache.put(assetTableSpec, tableMax);
                    }
                }
            }
        }
    }

    public Long getMaximumAssetID(AssetTableSpec assetTableSpec) {
        synchronized (this.maximumAssetIDCache) {
            return this.maximumAssetIDCache.get(assetTableSpec);
        }
    }

    /**
     * Gets the function call with the given index in the data process.
     *
     * @param dataIndex Data index of function call (if retrieving from data) or
     *        data source index of function call (if retrieving from trace)
     * @return The function call with the index {@code dataIndex}, or the dummy
     *         function call if {@code dataIndex} is {@code -1}.
     * @throws IndexOutOfBoundsException if no function exists at the index of
     *         {@code dataIndex}
     */
    public @NonNull FunctionCall getCallItem(int dataIndex) throws IndexOutOfBoundsException {
        // -1 maps to the dummy call rather than being passed through as an index.
        if (dataIndex == NO_SELECTED_FUNCTION) {
            return this.dummyFunctionCall;
        }
        return this.parentTarget.getLightweightProcess()
                .getFunctionCall(dataIndex);
    }

    /**
     * @return the most recent function call, or the dummy function call if none
     *         are available.
     */
    public @NonNull FunctionCall getMostRecentCallItem() {
        int maxindex = this.processedFunctions.get();
        // An empty model yields the dummy call. Otherwise the most recent call is at
        // processedFunctions - 1; for example, a count of 3 gives index 2.
        return maxindex == 0 ? this.dummyFunctionCall : this.getCallItem(maxindex - 1);
    }

    /**
     * Returns the number of function calls received by this model from it's
     * parent process.
     *
     * @return the number of function calls in this model's parent process
     */
    @Deprecated
    public int internalCount() {
        return this.parentTarget.getLightweightProcess()
                .getFunctionCallCount();
    }

    /***************************************************************************
     * public methods, external use
     **************************************************************************/

    /**
     * Returns the number of function calls in this model.
     *
     * @return the number of function calls in this model
     */
    public int count() {
        // Return the number of function calls processed so far.
        return this.processedFunctions.get();
    }

    /**
     * Returns the counter data structure associated with this model.
     *
     * @return the counter data structure associated with this model.
     */
    public Counters getCounters() {
        return this.counters;
    }

    public @NonNull List<@NonNull FunctionCall> getCallItems(int firstIndex, int length) {
        return this.parentTarget.getLightweightProcess()
                .getSubList(firstIndex, firstIndex + length);
    }

    /**
     * @return The built-in statistics for this trace model.
     */
    public @NonNull PerFrameStatistics getStatistics() {
        return this.statistics;
    }

    public @NonNull TraceAnalysisModel getTraceAnalysisModel() {
        return this.traceProblemsModel;
    }

    /**
     * Notify the trace data model that the target process has started.
     */
    public void setProcessStarted() {
        this.processRunning = true;
    }

    /**
     * Called when the underlying process has ended. No more functions should
     * be appended.
     */
    public void setProcessEnded() {
        this.processRunning = false;
    }

    /**
     * Mark the input as complete. No further function calls should be appended
     * to this model.
     */
    public void setInputComplete() {
        // Runs only once: listeners are notified a single time and later calls do nothing.
        if (!this.completed) {
            this.completed = true;
            this.processRunning = false;

            for (IFunctionCallModelListener listener : this.listeners) {
                listener.onFunctionCallModelComplete(this);
            }
            // No more commands can be added to a complete model
            this.automatedTraceCommandManager.clearCommands();

            // For an offline trace, loading everything counts as unmodified. A live trace keeps
            // its flag so newly captured calls still count as unsaved changes.
            if (!this.getParentProcessTarget()
                    .getParentTarget()
                    .isLiveTarget()) {
                this.clearModifiedSinceLastSave();
            }
        }
    }

    /**
     * Gets the trace state snapshot at the currently selected function.
     *
     * @return the trace state snapshot at the currently selected function
     */
    public @NonNull TraceStateSnapshot getSelectedStateSnapshot() {
        return this.traceSnapshot;
    }

    /**
     * Gets the trace state snapshot at the last processed function.
     *
     * @return the trace state snapshot at the latest function
     */
    public @NonNull TraceStateSnapshot getLatestSnapshot() {
        return this.latestSnapshot;
    }

    /**
     * Get the list of frames and calls.
     * 
     * @return the list of frames and calls
     */
    public @NonNull Frames getFrames() {
        return this.frames;
    }

    /**
     * Search through the function calls for ones which contain the given
     * regular expression
     * 
     * @param regex - regular expression
     * @return list of call numbers
     */
    public @NonNull List<@NonNull Integer> findContaining(@NonNull Pattern regex) {
        return findContaining(regex, 0, this.count(), ICoreProgressMonitor.NULL_MONITOR, false);
    }

    /**
     * Search through a function call list for ones which contain the given
     * regular expression
     * 
     * @param regex - regular expression
     * @param startIndex
     * @param lastIndexExclusive
     * @param monitor
     * @return list of call numbers
     */
    public @NonNull List<@NonNull Integer> findContaining(@NonNull Pattern regex, int startIndex,
            int lastIndexExclusive, @NonNull ICoreProgressMonitor monitor,
            boolean includeParameters) {
        List<@NonNull Integer> matchList = new ArrayList<>();
        assert regex != null;
        assert startIndex >= 0;
        assert startIndex <= lastIndexExclusive;
        // The range [startIndex, lastIndexExclusive) must lie within processed calls; for example,
        // with a count of 10, the range may be at most [0, 10). A cancelled monitor stops the
        // search and returns the partial matches found so far.
        assert lastIndexExclusive <= this.count();

        for (int i = startIndex; (i < lastIndexExclusive) && !monitor.isCancelled(); i++) {
            // With includeParameters set, the pattern is matched against the full call text
            // including arguments. Otherwise it is matched against the bare function name. find()
            // matches anywhere within the text, not only the whole string.
            String fcName = includeParameters ? this.getCallItem(i)
                    .getFullNameAndArguments()
                    : this.getCallItem(i)
                            .getFunctionSpec()
                            .getName();

            Matcher m = regex.matcher(fcName);

            if (m.find()) {
                matchList.add(NullUtils.intValueOf(i));
            }

            monitor.incProgress(1);
        }

        return matchList;
    }

    public String getOriginalVersion() {
        return this.originalVersion;
    }

    /**
     * <p>
     * Close the active content stored in the trace data model, ready for
     * closing when the trace is removed. Future calls to any functionality
     * within the model results in undefined behaviour.
     * </p>
     * Must only ever been called once.
     * 
     * @param monitor Progress monitor for the close work.
     */
    public void close(@NonNull ICoreProgressMonitor monitor) {
        // closed is written under the lock because isClosed() is synchronized and is polled from
        // processor wait threads.
        synchronized (this) {
            this.closed = true;
        }
        // Notify listeners that the model is closing.
        for (IFunctionCallModelListener closeListener : this.listeners) {
            closeListener.onFunctionCallModelClose(this, monitor);
        }

        // Drops the entry made by the constructor, so proxies deserialized after close resolve to
        // null.
        allModelsCache.remove(hashCode());

        this.traceSnapshot.close();
    }

    public synchronized boolean isClosed() {
        return this.closed;
    }

    /**
     * Gets the cache for storing the computed snapshots.
     */
    public SnapshotCache getSnapshotsCache() {
        return this.snapshotsCache;
    }

    /**
     * Modifies the model name.
     *
     * @param modelName the desired name of the model
     */
    public void setModelName(@NonNull String modelName) {
        this.modelName = modelName;
    }

    public synchronized int allocateNewContextGroupId() {
        // Returns 0, 1, 2 and so on. The synchronized method gives unique IDs across threads.
        return this.contextGroupIdCounter++;
    }

    public @NonNull FrameOverrides getCurrentActiveOverrides() {
        return this.currentActiveOverrides;
    }

    public @NonNull String getProcessName() {
        return this.processName;
    }

    @Override
    public String getCoreLoggingSourceKey() {
        return this.parentTarget.getCoreLoggingSourceKey();
    }

    public boolean processStartedBeforeTracing() {
        return this.processStartedBeforeTracing;
    }

    public @NonNull ProcessTarget getParentProcessTarget() {
        return this.parentTarget;
    }

    public boolean hasBeenModifiedSinceLastSave() {
        if (this.functionsAddedSinceSave || this.bookmarksChangedSinceSave.get()) {
            return true;
        }
        return false;
    }

    public void clearModifiedSinceLastSave() {
        this.functionsAddedSinceSave = false;
        this.bookmarksChangedSinceSave.set(false);
    }

    public int getProcessID() {
        return this.processID;
    }

    private static class SerializationProxy implements ISerializationProxy {
        private static final long serialVersionUID = 4706399610497183204L;
        private final int hashCode;

        SerializationProxy(TraceDataModel traceDataModel) {
            this.hashCode = traceDataModel.hashCode();
        }

        @Override
        public Object readResolve() {
            // Resolves to the in-memory model registered under the same hash code. This yields
            // null if that model has been closed or belongs to another run.
            return findCachedModelByHashCode(this.hashCode);
        }

    }

    @Override
    public String getLabelText() {
        return this.processName + " (" + this.getLabelIndex() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public @NonNull String getLongLabelText() {
        return "Process " + this.getLabelIndex() + " (" + this.processName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Override
    public @NonNull String getToolTipText() {
        return this.getLongLabelText() + " PID: " + this.processID; //$NON-NLS-1$
    }

    @Override
    public int getLabelIndex() {
        // Unlike getIndex, this recomputes the position on every call.
        return this.parentTarget.getParentTarget()
                .getModels()
                .indexOf(this);
    }

    public @NonNull FunctionCall createFunction(@NonNull FunctionCallDescriptor functionCallDescriptor) {
        assert (this.processID == functionCallDescriptor.getProcessId());
        // Indices are assigned by pre-increment from -1, so the first call created gets 0.
        // Together with the ordered processing assert, creation order must equal processing order.
        return FunctionCall.create(++this.lastIndex, functionCallDescriptor, this);
    }

    @Override
    public @NonNull List<@NonNull Frame> getChildren() {
        return new ReadOnlySubList<>(getFrames().getFramesList());
    }

    @Override
    public boolean isTheChildrenListFinal() {
        // Are the frames final.
        return this.completed;
    }

    public int getIndex() {
        // The position is cached on first use, so it goes stale if the target's model list is
        // later reordered. -1 means not yet computed.
        if (this.index == -1) {
            this.index = getParentProcessTarget().getParentTarget().getModels().indexOf(this);
        }
        return this.index;
    }

    @Override
    public int compareTo(TraceDataModel o) {
        // Models sort by their position in the parent target's model list.
        return Integer.compare(this.getIndex(), o.getIndex());
    }

    private final @NonNull ChildrenStatisticsCache statisticsCache =
            new ChildrenStatisticsCache(this);

    @Override
    public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
        return this.statisticsCache.hasDataForStatisticType(type);
    }

    @Override
    public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
        return this.statisticsCache.getStat(type);
    }

    public @NonNull AutomatedTraceCommandManager getAutomatedTraceCommandManager() {
        return this.automatedTraceCommandManager;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isProcessRunning() {
        return this.processRunning;
    }

    public @NonNull BookmarkModel getBookmarkModel() {
        return this.bookmarkModel;
    }

    private void addHostAttachedBookmark(@NonNull FunctionCall functionCall) {
        if (this.bookmarkModel.getBookmark(functionCall) == null) {
            this.bookmarkModel.addBookmark(functionCall, "Host reattached"); //$NON-NLS-1$
        }
    }

    public synchronized void onTracingReattachedEvent() {
        // We cant actually add the BM now, but we can remember for the next FC
        // which should be the reattach one.
        this.nextFunctionIsReattachFunction = true;
        this.frames.onTracingReattachedEvent();
        this.hasEverBeenReattached = true;
    }

    public void onTracingDetachedEvent() {
        // Nothing to do on detach.
    }

    public boolean hasEverBeenReattached() {
        return this.hasEverBeenReattached;
    }

    public @NonNull AsynchronousDataModel getAsynchronousDataModel() {
        return this.asynchronousDataModel;
    }

    private static final int GL_SHADER_STATS_CACHE_MAX_SIZE = 5000;
    private final Map<SourceAsset.ISourceProvider, Map<GlShaderCompiler, GlShaderStats>> glShaderStatsCache =
            new LinkedHashMap<SourceAsset.ISourceProvider, Map<GlShaderCompiler, GlShaderStats>>(
                    GL_SHADER_STATS_CACHE_MAX_SIZE, .75F, true) {
                private static final long serialVersionUID = -7639088999168362758L;

                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<SourceAsset.ISourceProvider, Map<GlShaderCompiler, GlShaderStats>> eldest) {
                    if (this.size() > GL_SHADER_STATS_CACHE_MAX_SIZE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

    /**
     * Gets the shader statistics for a shader asset, compiling it with the
     * given compiler if they are not cached yet.
     * 
     * @param shaderAsset
     * @param shaderCompiler
     * @return a future holding the shader statistics
     */
    public @NonNull CompletableFuture<@NonNull GlShaderStats> getGlShaderStats(
            @NonNull GlShaderAsset shaderAsset,
            @NonNull GlShaderCompiler shaderCompiler) {
        assert shaderAsset.getCreatedByFunction()
                .getModel() == this;
        SourceAsset.@Nullable ISourceProvider sourceProvider = shaderAsset.getSourceProvider();
        if (sourceProvider == null) {
            // Without a source there is nothing to compile, so the sentinel failed-stats value is
            // returned immediately.
            return NullUtils.neverNull(
                    CompletableFuture.completedFuture(GlShaderStats.FAILED_TO_RUN_COMPILER_SHADER_STATS));
        }

        // Lock the stats cache in a small as possible block.
        @NonNull
        Map<GlShaderCompiler, GlShaderStats> statsMap;
        // A lookup in an access-ordered map changes its order, so even get must hold the lock.
        synchronized (this.glShaderStatsCache) {
            Map<GlShaderCompiler, GlShaderStats> compilerStatsMap =
                    this.glShaderStatsCache.get(sourceProvider);
            if (compilerStatsMap != null) {
                GlShaderStats stats = compilerStatsMap.get(shaderCompiler);
                if (stats != null) {
                    return NullUtils.neverNull(CompletableFuture.completedFuture(stats));
                }

                statsMap = compilerStatsMap;
            } else {
                // The empty per-source map is stored now so that the completion handler can fill
                // it. Concurrent requests for the same pair may each compile before either stores
                // a result.
                statsMap = new HashMap<>(1);
                this.glShaderStatsCache.put(sourceProvider, statsMap);
            }
        }

        // Compilation runs outside the lock so other lookups are not blocked while it runs.
        CompletableFuture<@NonNull GlShaderStats> future = shaderCompiler.compile(
                sourceProvider.getConcatenatedString(), shaderAsset.getType());

        return NullUtils.neverNull(future.handle((shaderStats, error) -> {
            assert error == null;
            assert shaderStats != null;
            synchronized (this.glShaderStatsCache) {
                // Written under the cache lock, the same lock under which readers reach this inner
                // map.
                statsMap.put(shaderCompiler, shaderStats);
            }
            return shaderStats;
        }));
    }

}
