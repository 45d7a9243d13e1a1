package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.AssetProcessor;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.FunctionBuilder;
import com.belbelio.mgd.core.replay.OverriddenFrameData;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.TargetStateMap;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.util.ChildrenStatisticsCache;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.IReplayableListener;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A frame is a contiguous range of function calls in a trace, identified by a frame id.
 *
 * The children of this node are the render-passes of which this frame is comprised, as this
 * class implements {@link INavigationElement}.
 *
 */
public class Frame implements INavigationElement<Frame>
{

    private final int frameId;
    private final int firstFunctionIndex;
    private int lastFunctionIndex;

    private long totalMemoryAllocation = 0;

    @NonNull
    private final TraceDataModel traceDataModel;
    /**
     * Render passes per graphics context. Also used as the lock that makes
     * {@link #addFunctionToRenderPass(GraphicsContext, com.belbelio.mgd.core.asset.GlFramebufferAsset, FunctionCall)}
     * atomic and guards {@link #renderPassList}.
     */
    @NonNull
    private final Map<GraphicsContext, List<FrameRenderPass>> perContextRenderPassMap = new HashMap<>();
    /**
     * All render passes of this frame across every graphics context, in creation order.
     * Every render pass in {@link #perContextRenderPassMap} is also added here.
     */
    @NonNull
    private final List<FrameRenderPass> renderPassList = new ArrayList<>();

    /**
     * Indicates that this frame contains a legacy capture.
     */
    private boolean containsLegacyCapture = false;

    /**
     * If the frame contains a legacy capture, this is what the effective framebuffer feature was
     * set to.
     */
    @NonNull
    private FramebufferFeature legacyFramebufferFeature = new FramebufferFeature(
        FramebufferFeature.CaptureMode.NONE,
        false,
        false);

    private ScreenshotAttachment screenshot;

    /**
     * Result of the deferred replayability calculation. Callers have to be able to handle a
     * stale value while the calculation is still running.
     */
    volatile boolean replayable = false;

    /**
     * Determines if we are currently in the process of determining if this frame is replayable or
     * not. This is a mutable entry per frame and each caller to this has to be able to handle if
     * this value is stale.
     */
    volatile boolean calculatingReplayable = false;
    /**
     * Determines if we have calculated if this frame is replayable or not.
     */
    volatile boolean calculatedReplayable = false;

    /**
     * Single-threaded pool used for the deferred replayability calculations.
     */
    private static final ExecutorService executor = new NamedRunnableThreadPoolExecutor(
        1,
        1,
        60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new NamedThreadFactory("FramePool"));

    /**
     * Stores the overrides applied to this frame.
     */
    private FrameOverrides frameOverrides = new FrameOverrides();

    /**
     * Complete when {@link #setComplete(boolean)} is called with <code>true</code>. After the end
     * frame is received, the associated frame can not change.
     */
    boolean complete = false;

    /**
     * The function calls that need to be played to build a state for this frame.
     */
    List<FunctionCall> replayPreFrameStateCache = null;
    /**
     * The function calls that need to be played at the end of the frame to reset the state of the
     * frame.
     */
    List<FunctionCall> replayPostFrameStateCache = null;

    /**
     * The generic vertex attribute calls that need to be played to replicate the VAO state at the
     * start of a frame.
     */
    List<FunctionCall> replayGenericVertexCallCache = null;
    /**
     * If the frame is replayed or not
     */
    private boolean replayed;

    @NonNull
    private final ChildrenStatisticsCache statisticsCache = new ChildrenStatisticsCache(this);
    /**
     * If any of the function calls in this frame have midstream state data attached, then this flag
     * will be set to true.
     *
     * It is calculated incrementally during trace processing.
     */
    private boolean functionHasMidstreamTraceData;

    /**
     * Main Frame Constructor.
     *
     * @param traceDataModel the trace this frame belongs to
     * @param frameId unique unsigned id of the frame
     * @param firstFunctionIndex the index of the first API call in the frame.
     * @param replayed whether or not the frame is a replay of a previous frame
     *
     * @see #Frame(TraceDataModel, int, int)
     */
    Frame(final @NonNull TraceDataModel traceDataModel, final int frameId, final int firstFunctionIndex, boolean replayed) {
        assert traceDataModel != null;
        assert frameId >= 0;
        assert firstFunctionIndex >= 0;
        this.traceDataModel = traceDataModel;
        this.frameId = frameId;
        this.firstFunctionIndex = firstFunctionIndex;
        // An empty frame has lastFunctionIndex one below firstFunctionIndex, so getApiCallCount is
        // 0; for example first=10 gives last=9 until the first call is added.
        this.lastFunctionIndex = this.firstFunctionIndex - 1;
        this.replayed = replayed;
    }

    /**
     * Constructor for the start of a frame.
     *
     * @param traceDataModel the trace this frame belongs to
     * @param frameId unique unsigned id of the frame
     * @param firstFunctionIndex the index of the first API call in the frame.
     *
     * @see #Frame(TraceDataModel, int, int, boolean)
     */
    Frame(final @NonNull TraceDataModel traceDataModel, final int frameId, final int firstFunctionIndex) {
        this(traceDataModel, frameId, firstFunctionIndex, false);
    }

    /**
     * Sets the overrides for the replay frame.
     *
     * @param currentOverrides the overrides to copy into this frame
     */
    public void setFrameOverrides(FrameOverrides currentOverrides) {
        frameOverrides = new FrameOverrides();

        for (AbstractFrameOverride afo : currentOverrides) {
            frameOverrides.add(afo);
        }
    }

    @Override
    public int getLabelIndex() {
        return frameId;
    }

    /**
     * Returns the frame overrides that are to be applied to this frame. The description and details
     * of frame overrides can be found {@link AbstractFrameOverride here}.
     *
     * @return The frame overrides to be applied to this frame.
     */
    public FrameOverrides getFrameOverrides() {
        return frameOverrides;
    }

    /**
     * This will increment the last function index of the frame and add the new function call to
     * the matching render pass. It should be called as function calls of this frame are added to
     * the trace.
     */
    int incrementLastFunctionIndex() {
        // The call at the new index must already be in the trace model, because it is read here
        // before lastFunctionIndex moves forward.
        int newLastFunctionIndex = lastFunctionIndex + 1;
        FunctionCall fc = traceDataModel.getCallItem(newLastFunctionIndex);

        // If one of the the child function calls has midstream context data,
        // we'll set this function to midstream context data as well.
        functionHasMidstreamTraceData |= fc.hasMidstreamTraceData();

        // When we are processing the trace, there should only ever be one
        // stateSnapshot perspective.
        TraceStateSnapshot snapshot = traceDataModel.getLatestSnapshot();
        // The latest snapshot is moved to the new call so that the context and draw framebuffer
        // binding read below are the state at that call.
        snapshot.setSelectedFunction(newLastFunctionIndex);
        addFunctionToRenderPass(snapshot.getCurrentContext(), NullUtils.neverNull(GlFramebufferAsset.getBoundFramebufferAsset(snapshot,
                KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING)), fc);
        // lastFunctionIndex is updated only after the call has been placed in a render pass, so
        // readers of the frame range never see a call that has no render pass yet.
        lastFunctionIndex = newLastFunctionIndex;

        return lastFunctionIndex;
    }

    /**
     * Add the function call to the matching render pass.
     *
     * A new render pass will be created if
     * a. There is no render-pass for this context yet, or
     * b. The last render-pass has a different FBO than the currently bound one and already
     *    contains draw calls.
     * If the FBO differs but the last render-pass has no draw calls, its FBO is updated instead.
     *
     * @param fc function call to add to the render pass.
     */
    private void addFunctionToRenderPass(@NonNull GraphicsContext graphicsContext, @NonNull GlFramebufferAsset fboAsset, @NonNull FunctionCall fc) {
        // The map lock makes the lookup, the possible creation and the append one step, and it
        // also guards renderPassList, which createNewRenderPass changes.
        synchronized (perContextRenderPassMap) {
            List<FrameRenderPass> renderPasses = perContextRenderPassMap.get(graphicsContext);
            if (renderPasses == null) {
                renderPasses = new ArrayList<>();
                perContextRenderPassMap.put(graphicsContext, renderPasses);
            }
            FrameRenderPass currentRenderPass = !renderPasses.isEmpty() ? renderPasses.get(renderPasses.size() - 1) : null;

            /**
             * If there's no render pass in the frame for this context yet, create a new one.
             */
            if (currentRenderPass == null) {
                currentRenderPass = createNewRenderPass(graphicsContext, fboAsset, renderPasses);
            } else {

                boolean sameRenderPass = currentRenderPass.isSameRenderPassAs(fboAsset);

                if (!sameRenderPass) {
                    // A pass with no draw calls yet takes on the new framebuffer, so repeated
                    // binds with no draws between them never produce empty render passes.
                    if (currentRenderPass.getDrawCallCount() > 0) {
                        // We only create a new render pass when there are actually
                        // some drawcalls in the current one.
                        currentRenderPass = createNewRenderPass(graphicsContext, fboAsset, renderPasses);

                    } else {
                        // Keep the same render pass but update its
                        // framebuffer.
                        currentRenderPass.setFBO(fboAsset);
                    }
                }
            }

            currentRenderPass.addFunctionCall(fc);
        }
    }

    /**
     * Creates a new render-pass for the given graphics context and adds it to the per context
     * list and to {@link #renderPassList}.
     *
     * @param graphicsContext The graphics context of the new render pass.
     * @param fboAsset The framebuffer object associated with the new renderpass.
     * @param renderPasses Per context list of renderpasses the new one should be added.
     *
     * @return The new render pass.
     */
    private @NonNull
    FrameRenderPass createNewRenderPass(@NonNull GraphicsContext graphicsContext, @NonNull GlFramebufferAsset fboAsset, List<FrameRenderPass> renderPasses) {
        // The new pass gets its position in renderPassList as its index, counted across all
        // contexts; the caller must hold the perContextRenderPassMap lock so that the indexes stay
        // unique and in order.
        FrameRenderPass newRenderPass = new FrameRenderPass(this, graphicsContext, fboAsset, renderPassList.size());
        renderPasses.add(newRenderPass);
        renderPassList.add(newRenderPass);
        return newRenderPass;
    }

    /**
     * Helper method for how replayability is determined in the abstract to prevent code repetition.
     *
     * @return true if the functions within a frame are replayable, or false otherwise, or there are
     *         no functions.
     */
    protected boolean areFunctionCallsReplayable() {
        // Length is last - first + 1, which counts the whole frame including its last call; an
        // empty frame gives length 0 and returns false below.
        List<@NonNull FunctionCall> theFunctions = traceDataModel.getCallItems(firstFunctionIndex, (this.lastFunctionIndex - this.firstFunctionIndex) + 1);
        if (theFunctions.isEmpty()) {
            return false;
        }

        TraceStateSnapshot stateSnapshot = new SynchronousTraceStateSnapshot(traceDataModel);
        stateSnapshot.setSelectedFunction(theFunctions.get(0).getIndex());
        // If no call has set the current EGL context by the first call, the frame is not
        // replayable; this check also keeps the getValue()[0] read below from running on a context
        // state that was never set.
        if (stateSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT).getLastAffectedByFunction() == null) {
            return false;
        }

        StateItem currentContextState = stateSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
        // Contexts are compared by the string form of the first state value.
        String startingContext = currentContextState.getValue()[0].toString();

        // Every call has to stay in the starting context, and replayability is judged by the
        // function spec of each call.
        for (FunctionCall element : theFunctions) {
            stateSnapshot.setSelectedFunction(element.getIndex());
            currentContextState = stateSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
            String currentContext = currentContextState.getValue()[0].toString();

            if (!currentContext.equals(startingContext)) {
                CoreLogging.info(traceDataModel, element.getFunctionSpec().getName() + " is from another context and is therefore not replayable.");
                return false;
            }
            if (!element.getFunctionSpec().isReplayable()) {
                CoreLogging.info(traceDataModel,
                    element.getFunctionSpec().getName() + " is a not a replayable function (there may also be other non-replayable functions in the frame).");
                return false;
            }
        }
        return true;
    }

    /**
     * Helper method for how replayability is determined in the abstract to prevent code repetition.
     *
     * @return true if the state within a frame is replayable, or false otherwise.
     */
    boolean isStateReplayable() {
        /**
         * The algorithm is as follows: First we take the state before the first call of the frame
         * and collect the states that are marked as changed. Next, we do the same at the last call
         * of the frame. If a new state is changed in the middle of the frame, the number of changed
         * states at the end differs from the number at the start, so the frame is not replayable.
         *
         */

        /** The frame index which is the previous call. */
        int firstCall = Math.max(this.getFirstFunctionIndex() - 1, 0);
        /** The index of the last call. */
        int lastCall = this.getLastFunctionIndex();
        TraceStateSnapshot stateSnapshot = new SynchronousTraceStateSnapshot(traceDataModel);
        stateSnapshot.setSelectedFunction(firstCall);
        /** {@link List<StateItem>} to hold the state that have changed. */
        final TargetStateMap targetStateFrameStart = stateSnapshot.getStateData(KapiSpec.GLES_2);
        List<StateItem> stateItemFirst = new ArrayList<>();
        List<StateItem> stateItemLast = new ArrayList<>();
        // Only the number of changed items is compared at the end, not which ones changed; for
        // example, three changed at the start and three at the end passes even if the sets differ.
        for (StateItem stateItem : targetStateFrameStart.getStateItems()) {
            if (stateItem.isChanged()) {
                stateItemFirst.add(stateItem);
            }
        }

        GlVertexArrayObjectAsset vao = GlVertexArrayObjectAsset.getCurrentVertexArrayObject(stateSnapshot);

        if (vao != null) {
            // The map is copied so that moving the snapshot to the last call below cannot change
            // the start-of-frame view.
            Map<Long, GlVertexAttributeAsset> genericVertexAttribArrayStart = new HashMap<>(
                vao.getVertexAttributesCollection());
            Set<Long> genericVertexAttribArrayActive = new HashSet<>();
            genericVertexAttribArrayStart.forEach((index, attribute) -> {
                if (attribute.isArrayEnabled()) {
                    genericVertexAttribArrayActive.add(index);
                }
            });

            stateSnapshot.setSelectedFunction(lastCall);
            vao = GlVertexArrayObjectAsset.getCurrentVertexArrayObject(stateSnapshot);
            if (vao == null) {
                return false;
            }
            Map<Long, GlVertexAttributeAsset> genericVertexAttribArrayEnd = new HashMap<>(
                vao.getVertexAttributesCollection());
            // A different number of attributes on the VAO bound at the end means attributes were
            // added during the frame.
            if (genericVertexAttribArrayStart.size() != genericVertexAttribArrayEnd.size()) {
                CoreLogging.info(traceDataModel, "New generic vertex attributes were using this frame. Therefore the frame is not replayable");
                return false;
            }
            for (Map.Entry<Long, GlVertexAttributeAsset> entry : genericVertexAttribArrayEnd.entrySet()) {
                // An attribute that was disabled at the start may only stay disabled; one that was
                // enabled at the start may be disabled by the end.
                if (!genericVertexAttribArrayActive.contains(entry.getKey()) && entry.getValue().isArrayEnabled()) {
                    /**
                     * In this case there is a generic vertex attribute that is not previously
                     * active. We will assume that it can not be replayed.
                     */
                    CoreLogging.info(traceDataModel, "Generic Vertex Attribute has been enabled in this frame. Therefore the frame is not replayable");
                    return false;
                }
            }
        } else {
            /**
             * No VAO is bound at the start of the frame. If one is bound at the end of the frame,
             * the frame is not replayable.
             */
            stateSnapshot.setSelectedFunction(lastCall);
            GlVertexArrayObjectAsset currentVao = GlVertexArrayObjectAsset.getCurrentVertexArrayObject(stateSnapshot);
            if (currentVao != null) {
                return false;
            }
        }

        /**
         * Get the same information but from the end of the frame rather than the beginning.
         */
        stateSnapshot.setSelectedFunction(lastCall);
        final TargetStateMap targetStateFrameEnd = stateSnapshot.getStateData(KapiSpec.GLES_2);
        for (StateItem stateItem : targetStateFrameEnd.getStateItems()) {
            if (stateItem.isChanged()) {
                stateItemLast.add(stateItem);
            }
        }

        /**
         * If the length is different it means a new state has been changed. That means that it can
         * not be re-played.
         */
        if (stateItemFirst.size() != stateItemLast.size()) {
            CoreLogging.info(traceDataModel, "New state change happened in the frame therefore the frame is not replayable");
            return false;
        }

        return true;

    }

    /**
     * Captures (or merely replays) the most recent frame of the trace that is not itself a replay,
     * depending on the supplied {@code capture} parameter.
     *
     * Does nothing if the trace does not belong to a live target.
     *
     * @param capture if frame should be captured or not
     * @param currentOverrides frame overrides that are applied during frame replay
     * @param replayFrameOperationProgressMonitor monitor for building the replay frame
     * @param sendingReplayCommandsProgressMonitor monitor for sending the replay commands
     *
     * @see #replayFrameBuilder(FrameOverrides, ICoreProgressMonitor)
     */
    public void replayFrame(boolean capture, @NonNull FrameOverrides currentOverrides,
        ICoreProgressMonitor replayFrameOperationProgressMonitor,
        ICoreProgressMonitor sendingReplayCommandsProgressMonitor) {
        // Replay needs a connected live process to send commands to; for any other target this
        // fails under assertions and otherwise does nothing.
        if (!(traceDataModel.getParentProcessTarget() instanceof LiveProcessTarget)) {
            assert false : "Replay only valid for live targets";
            return;
        }
        LiveProcessTarget processTarget = (LiveProcessTarget) traceDataModel.getParentProcessTarget();

        Frames theFrames = this.traceDataModel.getFrames();
        Frame theFrame = null;

        if (replayFrameOperationProgressMonitor == null) {
            replayFrameOperationProgressMonitor = ICoreProgressMonitor.NULL_MONITOR;
        }

        replayFrameOperationProgressMonitor.setTask("Finding frame to replay", 1);
        // The frame that gets replayed is the newest non-replay frame in the trace, which need not
        // be this frame. If every frame is a replay, the loop ends on frame 0 and that frame is
        // used.
        for (int i = theFrames.count() - 1; i >= 0; i--) {
            theFrame = theFrames.getFrameAt(i);
            if (!theFrame.isReplayed()) {
                break;
            }
        }
        if (theFrame == null) {
            return;
        }

        if (replayFrameOperationProgressMonitor.isCancelled()) {
            return;
        }

        try {
            FunctionCall[] theFrameFunctions = theFrame.replayFrameBuilder(
                currentOverrides,
                replayFrameOperationProgressMonitor);

            // replayFrameBuilder returns null when it is cancelled or an override fails; only
            // cancellation of the sending monitor is checked here, and a null array would fail on
            // .length and be logged by the catch block below.
            if (sendingReplayCommandsProgressMonitor.isCancelled()) {
                return;
            }

            // Send the commands to the target
            sendingReplayCommandsProgressMonitor.setTask("Sending replay commands", theFrameFunctions.length);

            // Inform the core that the next frame is artificial
            theFrames.setNextFrameIsReplayedFrame(true);
            theFrames.setNextFrameOverrides(currentOverrides);
            if (capture) {
                processTarget.sendReplayFrameCaptureCommand();
            } else {
                processTarget.sendReplayFrameCommand();
            }
            processTarget.sendReplayFunctions(theFrameFunctions, sendingReplayCommandsProgressMonitor);
            sendingReplayCommandsProgressMonitor.finished();
            processTarget.sendEndFrameReplayCommand();
        } catch (Exception e) {
            e.printStackTrace();
            CoreLogging.severe(traceDataModel, e, null);
        }
    }

    /**
     * Add the calls which are required in behind-the-scenes texture replays.
     *
     * @param rebuiltFrame The frame to be replayed that is being added to.
     * @param theFunctions Containing all the {@link FunctionCall}s in the frame itself.
     */
    protected void addTextureCalls(List<FunctionCall> rebuiltFrame, List<@NonNull FunctionCall> theFunctions) {
        TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(traceDataModel);

        for (FunctionCall currentFunction : theFunctions) {
            if (currentFunction.getFunctionSpec().isTextureCall() || currentFunction.getFunctionSpec().isCompressedTextureCall()) {
                StateItem boundTextureState = null;
                StateItem activeTextureState = null;
                ArrayDeque<FunctionCall> functionsToBeAdded = new ArrayDeque<>();

                currentState.setSelectedFunction(currentFunction.getIndex());

                AbstractConstantOrAliasSpecExtended target = currentFunction.getTextureTarget();
                assert target != null;

                boundTextureState = AssetProcessor.getTextureCurrentBoundState(currentState, target);

                if (boundTextureState == null) {
                    TraceAnalysisLogger.error(currentState, currentFunction, "No texture is bound to " + target.getName() + ".");
                    continue;
                }

                activeTextureState = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE);

                FunctionCall activeTextureCall = activeTextureState.getLastAffectedByFunction();
                FunctionCall boundCall = boundTextureState.getLastAffectedByFunction();

                // The active-texture and bind calls go in ahead of the collected modifications, so
                // the uploads below apply to the same texture unit and texture as in the trace.
                if (activeTextureCall != null) {
                    rebuiltFrame.add(activeTextureCall);
                }

                if (boundCall != null) {
                    rebuiltFrame.add(boundCall);
                }

                AbstractConstantOrAliasSpecExtended previousTarget;

                FunctionCall previousTextureCall = currentFunction;
                previousTarget = null;

                /**
                 * Go back through the modifications of the texture until the glTexImage2D or
                 * glCompressedTexImage2D call for the same target is found, collecting the
                 * modifications made before the frame for that target.
                 */
                do {
                    // The texture asset is read just before the previous modifying call, so each
                    // step walks back one modification in the history.
                    currentState.setSelectedFunction(previousTextureCall.getIndex() - 1);
                    GlTextureAsset textureAsset = AssetProcessor.getTextureAssetByConstantSpec(currentFunction, currentState, target);

                    if (textureAsset != null) {
                        previousTextureCall = textureAsset.getPreviousModificationFunction();

                        if (previousTextureCall != null) {
                            previousTarget = previousTextureCall.getTextureTarget();

                            // Only modifications made before the frame are collected; those inside
                            // the frame are already among the replayed calls.
                            if (previousTextureCall.getIndex() < firstFunctionIndex) {
                                if (target.equals(previousTarget)) {
                                    // addFirst reverses the backward walk, so the collected calls
                                    // end up in trace order with the oldest call first.
                                    functionsToBeAdded.addFirst(previousTextureCall);
                                }
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } while (!target.equals(previousTarget) ||
                                (!KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(previousTextureCall.getFunctionSpec()) &&
                                    !KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(previousTextureCall.getFunctionSpec())));

                /**
                 * The collected modification functions of the texture are added to the replay
                 * frame.
                 */
                rebuiltFrame.addAll(functionsToBeAdded);
            }
        }
    }

    /**
     * Find non-modifying functions which are utilizing a buffer used in the
     * frame and add the modification functions before a said buffer utilization call.
     *
     * @param rebuiltFrame The frame to be replayed that is supposed to get these functions added.
     * @param theFunctions {@link FunctionCall}s which are the current functions in the frame.
     */
    protected void addBufferCalls(List<FunctionCall> rebuiltFrame, List<@NonNull FunctionCall> theFunctions) {
        TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(traceDataModel);

        for (FunctionCall currentFunction : theFunctions) {
            if (currentFunction.getFunctionSpec().isBufferCall()) {
                AbstractConstantOrAliasSpecExtended target;
                StateItem targetBindingState = null;
                ArrayDeque<FunctionCall> functionsToBeAdded = new ArrayDeque<>();

                currentState.setSelectedFunction(currentFunction.getIndex());
                if (KapiSpec.GLES_2.functions.GLBUFFERDATA.equals(currentFunction.getFunctionSpec())) {
                    target = GLES.GlBufferDataDecorator.getArgumentTarget(currentFunction);
                } else {
                    target = GLES.GlBufferSubDataDecorator.getArgumentTarget(currentFunction);
                }

                assert target != null;

                targetBindingState = AssetProcessor.getTargetBufferStateItem(currentState, target);

                if (targetBindingState == null) {
                    TraceAnalysisLogger.error(currentState, currentFunction, "glBuffer call without a bound buffer.");
                    continue;
                }

                FunctionCall bindingFunction = targetBindingState.getLastAffectedByFunction();

                if (bindingFunction == null) {
                    continue;
                }

                // The bind call is added first so that the collected buffer modifications below
                // act on the same buffer.
                rebuiltFrame.add(bindingFunction);

                FunctionCall previousBufferCall;
                GlBufferAsset originalBufferAsset;
                GlBufferAsset bufferAsset;

                previousBufferCall = currentFunction;

                /**
                 * We go back through the modifications of the bound buffer, collecting those made
                 * before the frame, until the last modification found is a glBufferData call.
                 */
                originalBufferAsset = (GlBufferAsset) targetBindingState.getValueAsAsset();
                if (originalBufferAsset != null) {
                    do {
                        currentState.setSelectedFunction(previousBufferCall.getIndex() - 1);
                        // The buffer is looked up by the id it had when bound, so a later rebind
                        // on the target does not change which buffer's history is walked.
                        bufferAsset = (GlBufferAsset) currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(originalBufferAsset.getId());
                        if (bufferAsset == null) {
                            break;
                        }
                        previousBufferCall = bufferAsset.getPreviousModificationFunction();
                        if (previousBufferCall == null) {
                            break;
                        }
                        if (previousBufferCall.getIndex() < firstFunctionIndex) {
                            functionsToBeAdded.addFirst(previousBufferCall);
                        }
                    } while (!KapiSpec.GLES_2.functions.GLBUFFERDATA.equals(previousBufferCall.getFunctionSpec()));
                }

                rebuiltFrame.addAll(functionsToBeAdded);
            }
        }
    }

    /**
     * Invokes AbstractFrameOverride.addOverride(...) for every AbstractFrameOverride in
     * currentFrameOverrides which can be applied to the original frame. Collects the
     * AbstractAppliedOverrides returned by each AbstractFrameOverride.addOverride() into a list.
     *
     * @param monitor to report the progress to
     * @param overridenFrameData the frame data to apply the overrides on
     * @param currentFrameOverrides frame overrides to apply
     * @returns List of AbstractAppliedOverrides or null if an override failed or the
     *     monitor was cancelled.
     */
    private static List<AbstractFrameOverride.AbstractAppliedOverride>
    addOverrides(@NonNull ICoreProgressMonitor monitor, OverriddenFrameData overridenFrameData, FrameOverrides currentFrameOverrides) {
        List<AbstractFrameOverride.AbstractAppliedOverride> appliedOverrides = new ArrayList<>();
        monitor.setTask("Generating frame override code", currentFrameOverrides.size());

        for (AbstractFrameOverride afo : currentFrameOverrides) {
            if (afo.canApplyOverride(overridenFrameData.getOriginalFrame())) {
                AbstractFrameOverride.AbstractAppliedOverride override = afo.addOverride(overridenFrameData);

                if (override == null) {
                    CoreLogging.log(overridenFrameData.getOriginalFrame().traceDataModel, Level.WARNING, "AbstractFrameOverride: " + afo + " claimes it can override this frame, but failed");
                    // A single failed override aborts the whole build, and the overrides already
                    // applied by this loop are not removed.
                    return null;
                }
                appliedOverrides.add(override);
            }
            if (stepMonitorAndCheckCancelled(monitor, 1)) {
                return null;
            }
        }

        return appliedOverrides;
    }

     /**
     * Invokes AbstractAppliedOverride.removeOverride(..) for every AbstractAppliedOverride in appliedOverrides.
     * @param monitor to report the progress to
     * @param overridenFrameData the frame data to remove the overrides from
     * @param appliedOverrides AbstractAppliedOverrides to remove 
	 * @returns true if all overrides were successfully removed and false otherwise
     */
	private static boolean removeOverrides(@NonNull ICoreProgressMonitor monitor, OverriddenFrameData overridenFrameData, List<AbstractFrameOverride.AbstractAppliedOverride> appliedOverrides) {
        monitor.setTask("Generating frame override cleanup code", appliedOverrides.size());
		// Overrides are removed in reverse order of application, so each one is undone on the
		// frame data as it was just after it was applied.
		for (int i = appliedOverrides.size() - 1; i >= 0; --i) {
			if(!appliedOverrides.get(i).removeOverride(overridenFrameData))
			{
				return false;
			}
			if (stepMonitorAndCheckCancelled(monitor, 1)) {
				return false;
			}
		}
		return true;
	}

    private static boolean stepMonitorAndCheckCancelled(@NonNull ICoreProgressMonitor monitor, int amount) {
        monitor.incProgress(amount);
        if (monitor.isCancelled()) {
            return true;
        }

        return false;
    }

    /**
     * Builds the list of function calls to replay this frame. Besides the frame's own functions,
     * it adds the functions that set up the state needed at the start of the frame and the
     * functions that restore the state at its end.
     *
     * @return the functions to replay, or null if building was cancelled or an override failed.
     */
    public FunctionCall[] replayFrameBuilder(
        @NonNull FrameOverrides currentFrameOverrides, @NonNull ICoreProgressMonitor monitor) {
        // The progress total is 12, and later setTask calls with 12 reset the count. This is why
        // the large steps of 5, 9 and 10 below fit within the total.
        monitor.setTask("Building replay frame", 12);
        TraceStateSnapshot currentSnapshot = new SynchronousTraceStateSnapshot(traceDataModel);
        OverriddenFrameData overiddenFrameData = new OverriddenFrameData(this);
        List<FunctionCall> theFrame = overiddenFrameData.getReplayFunctions();
		
		if (stepMonitorAndCheckCancelled(monitor, 1)) {
            return null;
        }

        currentSnapshot.setSelectedFunction(getFirstFunctionIndex());


        /**
         * Add functions to make sure the state of eglMakeCurrent is valid.
         */
        StateItem currentDisplay = currentSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_DISPLAY);
        StateItem currentContext = currentSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
        StateItem currentReadSurface = currentSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_READ_SURFACE);
        StateItem currentDrawSurface = currentSnapshot.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_DRAW_SURFACE);

        IAssetItem currentDisplayAsset = currentDisplay.getValueAsAsset();
        IAssetItem currentContextAsset = currentContext.getValueAsAsset();
        IAssetItem currentReadSurfaceAsset = currentReadSurface.getValueAsAsset();
        IAssetItem currentDrawSurfaceAsset = currentDrawSurface.getValueAsAsset();


        // A display, surface or context that is not set is passed as a null pointer, with 0 as the
        // id.
        Pointer currentDisplayValue = Pointer.valueOf(currentDisplayAsset != null ? currentDisplayAsset.getId() : 0);
        Pointer currentDrawSurfaceValue = Pointer.valueOf(currentDrawSurfaceAsset != null ? currentDrawSurfaceAsset.getId() : 0);
        Pointer currentReadSurfaceValue = Pointer.valueOf(currentReadSurfaceAsset != null ? currentReadSurfaceAsset.getId() : 0);
        Pointer currentContextValue = Pointer.valueOf(currentContextAsset != null ? currentContextAsset.getId() : 0);

        // eglMakeCurrent is placed first, so all state and frame calls that follow run in the
        // frame's own display, surfaces and context.
        FunctionBuilder.addFunction(
            theFrame,
            traceDataModel,
            KapiSpec.EGL_2.functions.EGLMAKECURRENT,
            FunctionBuilder.args(
                currentDisplayValue,
                currentDrawSurfaceValue,
                currentReadSurfaceValue,
                currentContextValue),
            KapiSpec.EGL_2.constants.EGL_TRUE.getResolvedValue());

		if (stepMonitorAndCheckCancelled(monitor, 1)) {
            return null;
        }

        // Add the state that needs to be active before the frame replay.
        if (this.replayPreFrameStateCache == null) {
            buildState(firstFunctionIndex - 1, null);
        }
        theFrame.addAll(replayPreFrameStateCache);
		if (stepMonitorAndCheckCancelled(monitor, 1)) {
            return null;
        }

		List<AbstractFrameOverride.AbstractAppliedOverride> appliedOverrides = null;
        // A frame with a single call holds only its end call, so no overrides, setup calls or
        // frame body are added.
        if (lastFunctionIndex - firstFunctionIndex > 0) {
            // The count excludes the last call, which is the end-of-frame call and is appended at
            // the very end after the post-frame state.
            List<@NonNull FunctionCall> theFunctions = traceDataModel.getCallItems(getFirstFunctionIndex(), getLastFunctionIndex() - getFirstFunctionIndex());
			if (stepMonitorAndCheckCancelled(monitor, 1)) {
				return null;
			}


			appliedOverrides = addOverrides(monitor, overiddenFrameData, currentFrameOverrides);
			if (appliedOverrides == null) {
				return null;
			}

            monitor.setTask("Building replay frame", 12);
			
			if (stepMonitorAndCheckCancelled(monitor, 5)) {
				return null;
			}


            /**
             * It is not enough to copy the vertex and vertex element buffers when generic vertex
             * attributes are used. It is also neccessary to make sure that the same attributes are
             * disabled at the beginning of the frame as they were at the end of it. This is done
             * for every attribute which is enabled or disabled at any point during the frame.
             */
            if (replayGenericVertexCallCache == null) {
                // The generic vertex cache is built from the frame's calls and then reused; it is
                // filled here only when the frame has more than one call.
                addGenericVertexCalls(theFunctions);
            }
            theFrame.addAll(replayGenericVertexCallCache);
			if (stepMonitorAndCheckCancelled(monitor, 1)) {
				return null;
			}
            addBufferCalls(theFrame, theFunctions);
			if (stepMonitorAndCheckCancelled(monitor, 1)) {
				return null;
			}
            // Add the texture calls that are required otherwise the uploading of the textures will
            // not work.
            addTextureCalls(theFrame, theFunctions);
			if (stepMonitorAndCheckCancelled(monitor, 1)) {
				return null;
			}
            // The frame's own calls come after all the setup calls, so buffers, textures and
            // attributes are in their pre-frame state when the calls run.
            theFrame.addAll(theFunctions);
        }

        monitor.setTask("Building replay frame", 12);
        if (stepMonitorAndCheckCancelled(monitor, 9)) {
			return null;
		}

		// No overrides were applied when the frame has no functions besides its end call.
		if (appliedOverrides != null && !removeOverrides(monitor, overiddenFrameData, appliedOverrides)) {
			return null;
		} 
        monitor.setTask("Building replay frame", 12);
		if (stepMonitorAndCheckCancelled(monitor, 10)) {
            return null;
		}


        // Add the state that has to be restored after replaying the frame
        if (replayPostFrameStateCache == null) {
            // The end state is taken at the last call, and only state whose last modifying call
            // falls inside the frame is restored.
            buildState(firstFunctionIndex - 1, lastFunctionIndex);
        }
        theFrame.addAll(replayPostFrameStateCache);
        if (stepMonitorAndCheckCancelled(monitor, 1)) {
            return null;
        }

        // The last function call of the frame which is going to be replayed
        FunctionCall endOfFrameCall = traceDataModel.getCallItem(lastFunctionIndex);
        // The end-of-frame call goes last, after the state restore, so the replayed frame closes
        // with the same call as the frame in the trace.
        theFrame.add(endOfFrameCall);
        if (stepMonitorAndCheckCancelled(monitor, 1)) {
            return null;
        }

        return theFrame.toArray(new FunctionCall[0]);
    }

    /**
     * Part of building the replay frame. Use this function to find the additional generic vertex
     * attribute calls needed to make sure that the correct generic vertex attributes are
     * activated/deactivated at the beginning of a replayed frame to preserve the vertex attribute
     * state.
     *
     * @param theFunctions the functions of the frame that is going through the replay process.
     */
    private void addGenericVertexCalls(List<@NonNull FunctionCall> theFunctions) {
        TreeSet<Long> vertexAttribIds = new TreeSet<>();
        /**
         * Find the generic vertex attribute ids that are being modified with the functions.
         */
        for (FunctionCall currentFunction : theFunctions) {
            if (KapiSpec.GLES_2.functions.GLDISABLEVERTEXATTRIBARRAY.equals(currentFunction.getFunctionSpec())) {
                vertexAttribIds.add(GLES.GlDisableVertexAttribArrayDecorator.getArgumentIndex(currentFunction));
            }
            if (KapiSpec.GLES_2.functions.GLENABLEVERTEXATTRIBARRAY.equals(currentFunction.getFunctionSpec())) {
                vertexAttribIds.add(GLES.GlEnableVertexAttribArrayDecorator.getArgumentIndex(currentFunction));
            }
        }
        GlVertexAttributeAsset attrib;
        GlVertexArrayObjectAsset vao;
        FunctionCall theFunction;

        List<FunctionCall> functionsToAdd = new ArrayList<>();
        TraceStateSnapshot currentSnapshot = new SynchronousTraceStateSnapshot(traceDataModel);
        // The search starts just before the frame, clamped at 0, so each attribute's enable or
        // disable as it stood when the frame began is found.
        currentSnapshot.setSelectedFunction(Math.max(this.getFirstFunctionIndex() - 1, 0));
        for (Long vertexAttribId : vertexAttribIds) {
            while (true) {
                vao = GlVertexArrayObjectAsset.getCurrentVertexArrayObject(currentSnapshot);
                if (vao == null) {
                    break;
                }
                // The attribute is looked up on whatever VAO is current at each step of the walk,
                // so the VAO may change as the walk goes back.
                attrib = vao.getVertexAttributeAssetById(vertexAttribId);
                theFunction = attrib.getPreviousModificationFunction();
                if (theFunction == null) {
                    break;
                }
                // Only the latest enable or disable call for each attribute is kept; calls of any
                // other kind are skipped by walking back past them.
                if (KapiSpec.GLES_2.functions.GLDISABLEVERTEXATTRIBARRAY.equals(theFunction.getFunctionSpec()) || KapiSpec.GLES_2.functions.GLENABLEVERTEXATTRIBARRAY.equals(theFunction.getFunctionSpec())) {
                    functionsToAdd.add(theFunction);
                    break;
                }
                // At index 0 there is nothing earlier to search, so the walk ends there and avoids
                // selecting -1.
                if (theFunction.getIndex() > 0) {
                    currentSnapshot.setSelectedFunction(theFunction.getIndex() - 1);
                } else {
                    break;
                }
            }

        }
        replayGenericVertexCallCache = functionsToAdd;
    }

    /**
     * Collects the calls that last modified the non read-only GLES state, either before the frame
     * (pre-frame state) or during the frame (post-frame state), and stores them in the matching
     * cache.
     *
     * @param frameStartLocation The index of the function before the replayed frame.
     * @param frameEndLocation The index of the last function of the frame, or null for the
     *            pre-frame state.
     */
    private void buildState(int frameStartLocation, @Nullable Integer frameEndLocation) {
        /*
         * Frame End Location being not null indicates that the state has to be remade at the
         * end of the replayed frame. Thus the frame end location must be greater than the frame
         * start location.
         */
        assert frameEndLocation == null || frameStartLocation < frameEndLocation;

        /*
         * If the end frame Location is null it means this state cache is built to be used before
         * the replayed frame. Otherwise the state at the end of the frame is used to restore the
         * state after the replayed frame.
         */
        boolean isStatePreFrame = frameEndLocation == null;
        // Pre-frame state is read at the call just before the frame, and post-frame state is read
        // at the frame's last call.
        int stateSnapshotLocation = frameEndLocation != null ? frameEndLocation : frameStartLocation;

        TraceStateSnapshot stateSnapshot = new SynchronousTraceStateSnapshot(traceDataModel);
        stateSnapshot.setSelectedFunction(stateSnapshotLocation);

        final TargetStateMap targetState = stateSnapshot.getStateData(KapiSpec.GLES_2);
        List<FunctionCall> stateFunctionCalls = new ArrayList<>();

        for (StateItem stateItem : targetState.getStateItems()) {
            if (stateItem.isChanged()) {
                // Read-only state cannot be set by a call, so it gets no replay call.
                if (stateItem.getStateSpec().isReadOnly()) {
                    continue;
                }
                FunctionCall lastFunction = stateItem.getLastAffectedByFunction();

                assert lastFunction != null;

                /**
                 * For the pre-frame state every modifying call is kept. For the end-of-frame
                 * state only calls made after the frame start are needed.
                 */
                if (isStatePreFrame || lastFunction.getIndex() > frameStartLocation) {
                    // The frame call that modified the state value may be the same for multiple states.
                    // Therefore, we check if the state modifying function call was already added to the
                    // function calls that need to be replayed. If that's the case, we do not add it and
                    // move on to the next state item.
                    if (!stateFunctionCalls.contains(lastFunction)) {
                        stateFunctionCalls.add(lastFunction);
                    }
                }
            }
        }

        /*
         * Sort the functions that directly affect the states into trace order.
         */
        stateFunctionCalls.sort((a, b) -> a.compareTo(b));

        if (isStatePreFrame) {
            replayPreFrameStateCache = stateFunctionCalls;
        } else {
            replayPostFrameStateCache = stateFunctionCalls;
        }

    }

    /** Getter for the {@link #replayable} variable; starts the calculation if it has not been done. */
    public boolean isFrameReplayable(IReplayableListener listener) {
        // Until the deferred run finishes this returns the previous value of replayable, which is
        // false for a frame never calculated; callers learn the final value through the listener,
        // at once when it is already calculated.
        if (!calculatedReplayable) {
            calculateReplayable(listener);
        } else if (listener != null) {
            listener.onReplayStateUpdated(this.traceDataModel, this);
        }
        return this.replayable;
    }

    /** Getter for the {@link #calculatedReplayable} flag. */
    protected boolean getCalculatedReplayable() {
        return this.calculatedReplayable;
    }

    private final Set<IReplayableListener> replayListenerList = new HashSet<>();

    private void calculateReplayable(IReplayableListener listener) {

        synchronized (replayListenerList) {
            replayListenerList.add(listener);
        }

        // If the calculation is already running we do not want to queue another copy of the
        // runnable; the registered listener is notified by the running one.
        if (this.calculatingReplayable) {
            return;
        }

        this.calculatingReplayable = true;

        class DeferredReplayChecker implements Runnable {
            private final Frame frame;

            DeferredReplayChecker(Frame frame) {
                this.frame = frame;
            }

            @Override
            public void run() {
                // A frame that is still receiving calls is never reported replayable;
                // setComplete(true) clears calculatedReplayable so a later query computes the
                // value again.
                if (!complete) {
                    replayable = false;
                } else if (isReplayed()) {
                    replayable = true;
                } else if (isStateReplayable() && areFunctionCallsReplayable()) {
                    replayable = true;
                } else {
                    replayable = false;
                }

                // calculatingReplayable is cleared before calculatedReplayable is set, so a caller
                // that checks in between may queue another calculation, but it never sees
                // calculated as true while a run is still marked in progress.
                calculatingReplayable = false;
                calculatedReplayable = true;
                // Listeners registered while this run was in progress are notified here too,
                // because calculateReplayable adds to the set before it checks
                // calculatingReplayable; the set is then cleared so each listener is notified at
                // most once per run.
                synchronized (replayListenerList) {
                    for (IReplayableListener eachListener : replayListenerList) {
                        if (eachListener != null) {
                            eachListener.onReplayStateUpdated(Frame.this.traceDataModel, frame);
                        }
                    }
                    replayListenerList.clear();
                }
            }

            @Override
            public String toString() {
                return "DeferredReplayChecker for frame #" + frame.frameId;
            }
        }

        Runnable runnable = new DeferredReplayChecker(this);
        executor.execute(runnable);
    }

    @Override
    public String toString() {
        return "Frame id=" + frameId + " (" + firstFunctionIndex + " - " + lastFunctionIndex + ")";
    }

    @Override
    public String getLabelText() {
        return "Frame " + frameId;
    }

    @NonNull
    @Override
    public String getLongLabelText()
    {
        return getLabelText();
    }

    @NonNull
    @Override
    public String getToolTipText() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getLabelText());

        // A frame shown as not complete may still receive calls and render passes.
        if( !isTheChildrenListFinal()) {
            stringBuilder.append("\nThis frame is not complete.");
        }

        for (FramebufferFeature feature : getFramebufferFeatures()) {
            String featureTooltip = feature.getCaptureMode().getToolTip();

            if (!featureTooltip.isEmpty()) {
                stringBuilder.append("\n" + featureTooltip);
            }
        }

        if (isReplayed()) {
            stringBuilder.append("\nThis frame is a replay of a previous frame.");
        }

        if (hasMidstreamTraceData()) {
            stringBuilder.append("\nThis frame contains a function that has API state/asset information attached to"
                                 + " it as a result of attaching or reattaching to a process.");
        }

        return NullUtils.neverNull(stringBuilder.toString());
    }

    /**
     * Get the function call indices of this frame.
     *
     * @return a {@link SortedSet} of all function call indices in this frame.
     */
    @NonNull
    public SortedSet<Integer> getIndicesSet() {
        int nIndices = getApiCallCount();
        SortedSet<Integer> indices = new TreeSet<>();
        // Indices run from the first to the last call with no gaps, because a frame is a
        // contiguous range; an empty frame gives an empty set.
        for (int i = 0; i < nIndices; i++) {
            indices.add(firstFunctionIndex + i);
        }
        return indices;
    }

    /**
     * Returns how many APIcalls are interesting within this frame.
     *
     * @return How many interesting calls this frame has.
     */
    public int getInterestingCallCount() {
        int numInterestingCalls = 0;

        for (FrameRenderPass renderPass : this.getRenderPassList()) {
            numInterestingCalls += renderPass.getInterestingCallCount();
        }

        return numInterestingCalls;
    }

    /**
     * Returns how many Apicalls are there in this frame.
     *
     * @return How many calls this frame has.
     */
    public int getApiCallCount() {
        return lastFunctionIndex - firstFunctionIndex + 1;
    }

    /**
     * Returns the index of the first function in the frame.
     *
     * @return The index of the first function in the frame.
     */
    public int getFirstFunctionIndex() {
        return firstFunctionIndex;
    }

    /**
     * Returns the index of the last function in the frame.
     *
     * @return The index of the last function in the frame.
     */
    public int getLastFunctionIndex() {
        return lastFunctionIndex;
    }

    /**
     * @return <code>true</code> if any of this frames render passes is captured.
     */
    public boolean isCaptured() {
        for (FrameRenderPass renderPass : this.getRenderPassList()) {
            if (renderPass.isCaptured()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return all {@link FramebufferFeature} that are enabled in this frame.
     */
    public List<FramebufferFeature> getFramebufferFeatures() {
        // A set removes duplicate features, and NOTHING is removed afterwards, so the list has one
        // entry for each distinct enabled feature.
        Set<@NonNull FramebufferFeature> frameBufferFeatures = this.getRenderPassList().stream().map(rp -> rp.getEnabledFeature()).collect(Collectors.toSet());

        List<@NonNull FramebufferFeature> distinctFrameBufferModes = new ArrayList<>(frameBufferFeatures);
        distinctFrameBufferModes.remove(FramebufferFeature.NOTHING);

        return (this.getRenderPassList().isEmpty()) ? Collections.emptyList() : distinctFrameBufferModes;
    }

    /** {@link #replayed} getter. */
    public boolean isReplayed() {
        return this.replayed;
    }

    /** {@link #replayed} setter. */
    public void setReplayed(boolean value) {
        replayed = value;
    }

    public void setScreenshot(ScreenshotAttachment screenshotAttachment) {
        assert screenshotAttachment != null;
        screenshot = screenshotAttachment;
    }

    public ScreenshotAttachment getScreenshot() {
        return screenshot;
    }

    /**
     * @param complete Value for {@link #complete}. Setting it to <code>true</code> also marks the
     *            replayability as not yet calculated.
     */
    public void setComplete(boolean complete) {
        if (complete) {
            this.calculatedReplayable = false;
        }
        this.complete = complete;
    }

    @Override
    public boolean isTheChildrenListFinal() {
        //If we're not marked as complete and our underlying model isn't final, then return false
        if(!this.complete && !traceDataModel.isTheChildrenListFinal())
        {
            return false;
        }
        return true;
    }

    /**
     * @return <code>true</code> if any framebuffer feature is enabled in this frame.
     */
    public boolean featuresEnabled() {
        return !getFramebufferFeatures().isEmpty();
    }

    /*
     * Returns the Trace model this frame is associated with.
     */
    @NonNull
    public TraceDataModel getParentModel() {
        return traceDataModel;
    }

    @Nullable
    public FrameRenderPass getRenderPassFor(@NonNull FunctionCall functionCall) {
        synchronized (perContextRenderPassMap) {
            for (FrameRenderPass renderPass : renderPassList) {
                if (renderPass.contains(functionCall)) {
                    return renderPass;
                }
            }
        }

        return null;
    }

    @NonNull
    public List<@NonNull FrameRenderPass> getRenderPassList() {
        synchronized (perContextRenderPassMap) {
            // A view is built while the lock is held, but later reads of it after the lock is
            // released are not guarded.
            return new ReadOnlySubList<>(renderPassList, 0, renderPassList.size());
        }
    }

    @Nullable
    public FrameRenderPass getFirstRenderPass() {
        // Unlike getRenderPassList, this read does not take the perContextRenderPassMap lock.
        return renderPassList.isEmpty() ? null : renderPassList.get(0);
    }

    @Override
    @NonNull
    public List<@NonNull FrameRenderPass> getChildren() {
        return getRenderPassList();
    }

    @Override
    public int compareTo(Frame o) {
        return Integer.compare(frameId,o.frameId);
    }

    /**
     * Despite its name this method adds to the total; each call accumulates another allocation.
     */
    public void setTotalMemoryAllocation(long newMemory) {
        totalMemoryAllocation += newMemory;
    }

    @NonNull
    @Override
    public Statistic getStatistic(@NonNull IStatisticType type) {
        if (type == CommonStatistics.NUMBER_OF_RENDER_PASSES) {
            return new Statistic(type, getRenderPassList().size());
        }
        if (type == CommonStatistics.TOTAL_MEMORY_ALLOCATIONS)
        {
            return new Statistic(type, totalMemoryAllocation);
        }
        return statisticsCache.getStat(type);
    }

    @Override
    public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
        if (type == CommonStatistics.TOTAL_MEMORY_ALLOCATIONS)
        {
            // A total of zero reports no data, so a frame without allocations shows no memory
            // statistic.
            return totalMemoryAllocation == 0 ? false : true;
        }
        if (type == CommonStatistics.NUMBER_OF_RENDER_PASSES) {
            return true;
        }
        return statisticsCache.hasDataForStatisticType(type);
    }

    public boolean hasMidstreamTraceData() {
        return functionHasMidstreamTraceData;
    }

    public void setContainsLegacyCapture(@NonNull FramebufferFeature feature) {
        containsLegacyCapture = true;
        legacyFramebufferFeature = feature;

        // Only passes that do not already have a capture mode of their own get the legacy feature.
        // Passes created after this call do not get it.
        for (FrameRenderPass frp : renderPassList) {
            if (frp.getCaptureMode() == FramebufferFeature.CaptureMode.NONE) {
                frp.setFramebufferFeature(feature);
            }
        }
    }

    public boolean containsLegacyCapture() {
        return containsLegacyCapture;
    }

    public @NonNull
    FramebufferFeature getLegacyFramebufferFeature() {
        return legacyFramebufferFeature;
    }

    /**
     * The id of this frame.
     *
     */
    public int getId() {
        return this.frameId;
    }
}
