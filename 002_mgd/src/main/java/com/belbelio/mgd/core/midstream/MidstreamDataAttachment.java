/*
 * Carries one midstream packet's payload, a list of state items and a tree of asset items attached
 * to a function call, and replays it into two state models. For the snapshot model,
 * earlyPreProcess runs two TraceStateSnapshotAssetBuilder passes over the same snapshot, first
 * with true and then with false. When the flags say the packet updates EGL state, it makes the
 * packet's context current between the two passes; process does nothing. For the lightweight
 * model, processLightweightPreCallProcessor wraps the processor callbacks in an EGL or GLES
 * adapter inner class and hands it to a CallProcessor with the matching builder. Packets flagged
 * INCOMPLETE carry sequence numbers and are joined with mergeIncomplete, which re-sorts the asset
 * list only once the final part arrives.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.state.GraphicsContextGroup;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.attachments.MidstreamDataAttachmentLightweightProcessor;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItem;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The constructor keeps and sorts the caller's asset list itself, and mergeIncomplete appends to
 * it, so that list must be modifiable. The flags, the state list reference and the sequence number
 * never change after construction.
 */
public final class MidstreamDataAttachment extends AbstractFreeAttachment
{

    /**
     * Each constant pairs the two booleans below: the first says whether EGL state, including the
     * current context, is updated, and the second says whether the context group's shared GLES
     * assets are. earlyPreProcess reads only updatesEglState, to decide whether to switch the
     * current context.
     */
    public enum Flags
    {
        /**
         * Updates neither EGL state nor shared GLES assets.
         */
        CONTEXT           (false, false),

        /**
         * Updates shared context-group GLES assets but not EGL state.
         */
        CONTEXT_AND_GROUP (false, true),

        /**
         * Updates both EGL state and shared GLES assets.
         */
        GLOBAL            (true,  true),

        /** Incomplete packet */
        INCOMPLETE        (false, false),

        /**
         * Updates EGL state, so earlyPreProcess switches the calling thread's context, but not
         * shared GLES assets.
         */
        THREAD_AND_CONTEXT(true,  false),

        /**
         * Updates EGL state and shared GLES assets, like GLOBAL.
         */
        THREAD_CONTEXT_AND_GROUP(true, true);


        /**
         * True if this midstream packet updates the EGL state, including the current context.
         */
        public final boolean updatesEglState;

        /**
         * True if this midstream packet updates the GLES assets shared by the current context group.
         */
        public final boolean updatesSharedGlesAssets;


        /**
         * Constructor.
         * @param updatesEglState Does this midstream packet updates the EGL state?
         * @param updatesSharedGlesAssets Does this midstream packet also update the GLES state for the current context
         *     group?
         */
        private Flags(boolean updatesEglState,
                      boolean updatesSharedGlesAssets)
        {
            this.updatesEglState = updatesEglState;
            this.updatesSharedGlesAssets = updatesSharedGlesAssets;
        }
    }


    /**
     * Fixed identifier for Java serialization of this attachment.
     */
    private static final long serialVersionUID = 7614963398202618946L;


    /**
     * Sequence number used to reassemble incomplete midstream packets.
     */
    private final @Nullable Integer sequenceNumber;


    /**
     * Packet flags that determine whether the payload is used to update EGL or GLES state.
     */
    private final @NonNull Flags flags;


    /**
     * The state items to add to the current trace state.
     */
    private final @NonNull List<@NonNull MidstreamStateItem> stateItems;

    /**
     * The asset objects to add to the current trace state, sorted by {@link #sortAssetItems(List)}.
     */
    private final @NonNull List<@NonNull MidstreamAssetItem> assetObjects;


    /**
     * Adapts the EGL processor callbacks to the builder's callback interface. Most methods forward
     * unchanged to the wrapped callbacks. deleteAllAssets goes to the EGL model, and the two
     * GLES-level deletes do nothing for this API.
     */
    private class EGLLightweightAssetBuilderCallbacks implements LightweightAssetBuilder.ILightweightAssetBuilderCallbacks<EGLApi>
    {

        @NonNull private final ILightweightAssetProcessorCallbacks<EGLApi> callbacks;


        public EGLLightweightAssetBuilderCallbacks(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacksAdapter)
        {
            this.callbacks = callbacksAdapter;
        }


        @Override
        public void addMidstreamTraceStateUpdates(@NonNull FunctionCall midstreamProcCall,
                                                  @NonNull Map<String, List<MidstreamStateItem>> midstreamStateUpdates)
        {
            callbacks.addMidstreamTraceStateUpdates(midstreamProcCall, midstreamStateUpdates);
        }


        @Override
        public void deleteAllAssets(@Nullable EglContextAsset currentContext,
                                    @NonNull FunctionCall midstreamProcCall,
                                    @NonNull Predicate<@NonNull IAssetItem<EGLApi, ?>> retainAssetTest)
        {
            // The currentContext argument is ignored here: every EGL asset is offered for
            // deletion, and retainAssetTest decides which survive the midstream reset.
            final TracedProcess model = callbacks.getTracedProcess();
            model.getEglModel().deleteAllAssetsForMidstreamTrace(midstreamProcCall, retainAssetTest);
        }


        @Override
        public void deleteAllGlesContextAssets(@NonNull EglContextAsset currentContext,
                                               @NonNull FunctionCall midstreamProcCall,
                                               @NonNull Predicate<@NonNull IAssetItem<EGLApi, ?>> retainAssetTest)
        {
            // Do nothing.
        }


        @Override
        public void deleteAllGlesContextGroupAssets(@NonNull EglContextAsset currentContext,
                                                    @NonNull FunctionCall midstreamProcCall,
                                                    @NonNull Predicate<@NonNull IAssetItem<EGLApi, ?>> retainAssetTest)
        {
            // Do nothing.
        }


        @Override
        public <T extends IAssetItem<EGLApi, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull AbstractFreeAttachment attachment,
                                                                                               @NonNull T assetObject) throws Exception
        {
            // The parent link is set on the attachment before its processing runs, so that
            // processing already sees this packet as its parent.
            attachment.setParentMidstreamDataAttachment(MidstreamDataAttachment.this);

            attachment.doMidstreamProcessingForLightweightAsset(callbacks, assetObject);
        }


        /**
         * This overload picks the asset instance by whether it is retained at the given call. The
         * overload below picks it by an explicit instance counter, which may be null.
         */
        @Override
        public <T extends IAssetItem<EGLApi, ?>> @Nullable T getAssetObject(KapiSpec.@NonNull AssetTraits<?, T, ?> assetTraits,
                                                                             @NonNull FunctionCallID currentFunctionCallID,
                                                                             @NonNull AssetItemID assetId,
                                                                             boolean isAssetInstanceRetained)
        {
            return callbacks.getAssetObject(assetTraits, currentFunctionCallID, assetId, isAssetInstanceRetained);
        }


        @Override
        public <T extends IAssetItem<EGLApi, ?>> @Nullable T getAssetObject(KapiSpec.AssetTraits<?, T, ?> assetTraits,
                                                                             FunctionCallID currentFunctionCallID,
                                                                             AssetItemID assetId,
                                                                             @Nullable Long specificInstanceCounter)
        {
            return callbacks.getAssetObject(assetTraits, currentFunctionCallID, assetId, specificInstanceCounter);
        }


        @Override
        public String getCoreLoggingSourceKey()
        {
            return callbacks.getCoreLoggingSourceKey();
        }


        @Override
        public @Nullable EglContextAsset getCurrentEglContextAsset()
        {
            // The current context is resolved at the call carrying this attachment, not at the
            // last processed call.
            TracedProcess model = callbacks.getTracedProcess();
            return model.getEglModel().getEglContextForFunctionCall(getParentFunctionCall());
        }


        @Override
        public @Nullable EglContextAsset getEglContextAsset(Pointer eglDisplayId,
                                                            Pointer eglContextId)
        {
            // The display is looked up as retained at the parent call. An unknown display yields
            // null before any context lookup, and the context is then searched only within that
            // display.
            EglDisplayAsset displayAsset = callbacks.getAssetObject(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                                                                    getParentFunctionCall().getID(),
                                                                    AssetItemID.valueOf(eglDisplayId),
                                                                    true);
            if (displayAsset == null)
            {
                return null;
            }

            return displayAsset.getEglContextAssetAt(getParentFunctionCall().getID(), AssetItemID.valueOf(eglContextId), true);
        }


        @Override
        public @Nullable FunctionCall getLastProcessedCall()
        {
            return callbacks.getLastProcessedCall();
        }


        @Override
        public IStateItem<?> getStateItem(FunctionCall checkTimestamp,
                                          StateSpec spec) throws IllegalArgumentException
        {
            return callbacks.getStateItem(checkTimestamp, spec);
        }


        @Override
        public TracedProcess getTracedProcess()
        {
            return callbacks.getTracedProcess();
        }


        @Override
        public <T extends IAssetItem<EGLApi, ?>> void insertNewAsset(T assetObject)
        {
            callbacks.insertNewAsset(assetObject);
        }


        @Override
        public boolean isIgnoredCall(@NonNull FunctionCall call,
                                     boolean messageMode)
        {
            return callbacks.isIgnoredCall(call, messageMode);
        }


        @Override
        public <T extends IAssetItem<EGLApi, ?>> void onAssetCreated(T assetObject)
        {
            callbacks.onAssetCreated(assetObject);
        }

    }


    /**
     * GLES counterpart of the EGL adapter. It differs in three places: deleteAllAssets clears only
     * the current context group's assets, the two context-level deletes go to the GLES model, and
     * EGL display lookups are routed through the EGL model's own callbacks.
     */
    private class GLESLightweightAssetBuilderCallbacks implements LightweightAssetBuilder.ILightweightAssetBuilderCallbacks<GLESApi>
    {

        @NonNull private final ILightweightAssetProcessorCallbacks<GLESApi> callbacks;


        public GLESLightweightAssetBuilderCallbacks(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacksAdapter)
        {
            this.callbacks = callbacksAdapter;
        }


        @Override
        public void addMidstreamTraceStateUpdates(@NonNull FunctionCall midstreamSignposterCall,
                                                  @NonNull Map<String, List<MidstreamStateItem>> midstreamStateUpdates)
        {
            callbacks.addMidstreamTraceStateUpdates(midstreamSignposterCall, midstreamStateUpdates);
        }


        @Override
        public void deleteAllAssets(@Nullable EglContextAsset currentEglContext,
                                    @NonNull FunctionCall midstreamProcCall,
                                    @NonNull Predicate<@NonNull IAssetItem<GLESApi, ?>> retainAssetTest)
        {
            // With no current EGL context there is no GLES context to clear, so the call does
            // nothing. Otherwise only the context group's assets are deleted, filtered by
            // retainAssetTest.
            if (currentEglContext != null)
            {
                deleteAllGlesContextGroupAssets(currentEglContext, midstreamProcCall, retainAssetTest);
            }
        }


        @Override
        public void deleteAllGlesContextAssets(@NonNull EglContextAsset currentEglContext,
                                               @NonNull FunctionCall midstreamProcCall,
                                               @NonNull Predicate<@NonNull IAssetItem<GLESApi, ?>> retainAssetTest)
        {
            final TracedProcess model = callbacks.getTracedProcess();
            // The EGL context must already map to a GLES context. The assert checks this only when
            // assertions are enabled.
            GlesContext glesContext = model.getGlesModel().getContextForEGLContext(currentEglContext);
            assert glesContext != null;
            model.getGlesModel().deleteAllAssetsForContextForMidstreamTrace(glesContext,
                                                                            callbacks,
                                                                            midstreamProcCall,
                                                                            retainAssetTest);
        }


        @Override
        public void deleteAllGlesContextGroupAssets(@NonNull EglContextAsset currentEglContext,
                                                    @NonNull FunctionCall midstreamProcCall,
                                                    @NonNull Predicate<@NonNull IAssetItem<GLESApi, ?>> retainAssetTest)
        {
            final TracedProcess model = callbacks.getTracedProcess();
            // Same lookup and precondition as the context-level delete. The GLES model then clears
            // the whole group sharing that context, passing the wrapped callbacks along.
            GlesContext glesContext = model.getGlesModel().getContextForEGLContext(currentEglContext);
            assert glesContext != null;
            model.getGlesModel().deleteAllAssetsForContextGroupForMidstreamTrace(glesContext,
                                                                                 callbacks,
                                                                                 midstreamProcCall,
                                                                                 retainAssetTest);
        }


        @Override
        public <T extends IAssetItem<GLESApi, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull AbstractFreeAttachment attachment,
                                                                                               @NonNull T assetObject) throws Exception
        {
            attachment.setParentMidstreamDataAttachment(MidstreamDataAttachment.this);

            attachment.doMidstreamProcessingForLightweightAsset(callbacks, assetObject);
        }


        @Override
        public <T extends IAssetItem<GLESApi, ?>> @Nullable T getAssetObject(KapiSpec.@NonNull AssetTraits<?, T, ?> assetTraits,
                                                                              @NonNull FunctionCallID currentFunctionCallID,
                                                                              @NonNull AssetItemID assetId,
                                                                              boolean isAssetInstanceRetained)
        {
            return callbacks.getAssetObject(assetTraits, currentFunctionCallID, assetId, isAssetInstanceRetained);
        }


        @Override
        public <T extends IAssetItem<GLESApi, ?>> @Nullable T getAssetObject(KapiSpec.@NonNull AssetTraits<?, T, ?> assetTraits,
                                                                              @NonNull FunctionCallID currentFunctionCallID,
                                                                              @NonNull AssetItemID assetId,
                                                                              @Nullable Long specificInstanceCounter)
        {
            return callbacks.getAssetObject(assetTraits, currentFunctionCallID, assetId, specificInstanceCounter);
        }


        @Override
        public @NonNull String getCoreLoggingSourceKey()
        {
            return callbacks.getCoreLoggingSourceKey();
        }


        @Override
        public @Nullable EglContextAsset getCurrentEglContextAsset()
        {
            TracedProcess model = callbacks.getTracedProcess();
            return model.getEglModel().getEglContextForFunctionCall(getParentFunctionCall());
        }


        @Override
        public @Nullable EglContextAsset getEglContextAsset(@NonNull Pointer eglDisplayId,
                                                            @NonNull Pointer eglContextId)
        {
            final FunctionCallID targetCallID = getParentFunctionCall().getID();
            // These callbacks are typed for GLES, so the EGL display asset is fetched through the
            // EGL model's processor callbacks, at the same parent call ID used for the context
            // lookup.
            ILightweightAssetProcessorCallbacks<EGLApi> eglCallbacks =
                callbacks.getTracedProcess().getEglModel().getAssetProcessorCallbacks();
            EglDisplayAsset displayAsset = eglCallbacks.getAssetObject(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                                                                       targetCallID,
                                                                       AssetItemID.valueOf(eglDisplayId),
                                                                       true);
            if (displayAsset == null)
            {
                return null;
            }

            return displayAsset.getEglContextAssetAt(targetCallID, AssetItemID.valueOf(eglContextId), true);
        }


        @Override
        public @Nullable FunctionCall getLastProcessedCall()
        {
            return callbacks.getLastProcessedCall();
        }


        @Override
        public @NonNull IStateItem<?> getStateItem(@NonNull FunctionCall upToCall,
                                                   @NonNull StateSpec stateId) throws IllegalArgumentException
        {
            return callbacks.getStateItem(upToCall, stateId);
        }


        @Override
        public @NonNull TracedProcess getTracedProcess()
        {
            return callbacks.getTracedProcess();
        }


        @Override
        public <T extends IAssetItem<GLESApi, ?>> void insertNewAsset(T assetObject)
        {
            callbacks.insertNewAsset(assetObject);
        }


        @Override
        public boolean isIgnoredCall(@NonNull FunctionCall call,
                                     boolean messageMode)
        {
            return callbacks.isIgnoredCall(call, messageMode);
        }


        @Override
        public <T extends IAssetItem<GLESApi, ?>> void onAssetCreated(T assetObject)
        {
            callbacks.onAssetCreated(assetObject);
        }
    }


    /**
     * Binds the snapshot builder's callbacks to one TraceStateSnapshot. earlyPreProcess creates a
     * fresh instance for each of its two builder passes.
     */
    private class SnapshotCallbacks implements TraceStateSnapshotAssetBuilder.ISnapshotCallbacks
    {

        private final @NonNull TraceStateSnapshot currentState;


        public SnapshotCallbacks(@NonNull TraceStateSnapshot currentState)
        {
            this.currentState = currentState;
        }


        @Override
        public void addAsset(com.belbelio.mgd.core.asset.@NonNull IAssetItem asset)
        {
            // Only parentless assets may be added straight to the snapshot; the assert rejects
            // child assets when assertions are enabled.
            assert !(asset instanceof com.belbelio.mgd.core.asset.objects.IAssetItemWithParent);
            currentState.addAsset(asset);
        }


        @Override
        public void clearCurrentContext()
        {
            GraphicsContext context = currentState.getCurrentContext();

            // The global context is never cleared. Only a non-global current context has its asset
            // state reset, at the parent call.
            if (!context.isGlobalContext())
            {
                context.clearGlobalAssetState(getParentFunctionCall());
            }
        }


        @Override
        public void clearCurrentContextGroup()
        {
            GraphicsContextGroup contextGroup = currentState.getCurrentContext().contextGroup;
            // As with the context, a global group is left untouched, and any other group is reset
            // at the parent call.
            if (!contextGroup.isGlobalGroup())
            {
                contextGroup.clearGlobalAssetState(getParentFunctionCall());
            }
        }


        @Override
        public void clearGlobalState()
        {
            // Resets the snapshot's global asset state at the call that carries this packet.
            currentState.clearGlobalAssetState(getParentFunctionCall());
        }


        @Override
        public void createContext(@NonNull Pointer context,
                                  @Nullable Pointer shareContext,
                                  @NonNull GLESApiVersion apiVersion,
                                  @NonNull FunctionCall call)
        {
            currentState.createContext(context, shareContext, apiVersion, call);
        }


        @Override
        public void doMidstreamProcessingForAsset(@NonNull AbstractFreeAttachment attachment,
                                                  com.belbelio.mgd.core.asset.@NonNull IAssetItem assetObject) throws Exception
        {
            // The parent link is set before processing, matching the lightweight adapters, so the
            // attachment's snapshot processing sees this packet.
            attachment.setParentMidstreamDataAttachment(MidstreamDataAttachment.this);

            attachment.doMidstreamProcessingForAsset(currentState, assetObject);
        }


        @Override
        @SuppressWarnings("unchecked")
        public <TYPE extends com.belbelio.mgd.core.asset.IAssetItem> @Nullable TYPE getAssetById(KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits,
                                                                                             long assetId)
        {
            // The table is chosen by the traits' SPEC, and the unchecked cast relies on that table
            // holding items of TYPE. The result is declared nullable.
            AssetTable assetTable = currentState.getAssetTableBySpec(traits.SPEC);
            return (TYPE)assetTable.get(assetId);
        }


        @Override
        public @NonNull String getCoreLoggingSourceKey()
        {
            return currentState.getModel().getCoreLoggingSourceKey();
        }


        @Override
        public @NonNull TraceDataModel getModel()
        {
            return currentState.getModel();
        }


        @Override
        public @NonNull ISnapshotAssetParent getSnapshotAssetParent()
        {
            return currentState.asSnapshotAssetParent();
        }

    }


    /**
     * Sort a list of asset items in place by asset class, then by asset ID, then by instance counter.
     *
     * @param children The list of asset items to sort. The list is sorted in place.
     * @return The same list, now sorted.
     */
    public static @NonNull List<@NonNull MidstreamAssetItem> sortAssetItems(@NonNull List<@NonNull MidstreamAssetItem> children)
    {
        // Orders items by asset class string, then by ID, then by instance counter. For example,
        // (Texture,5,2), (Buffer,9,1) and (Texture,5,1) become Buffer 9/1, Texture 5/1, Texture
        // 5/2.
        children.sort((a, b) ->
        {
            int byClassResult = a.getAssetClass().compareTo(b.getAssetClass());
            if (byClassResult != 0)
            {
                return byClassResult;
            }

            int byIdResult = Long.compare(a.getId(), b.getId());
            if (byIdResult != 0)
            {
                return byIdResult;
            }

            int byInstCounterResult = Long.compare(a.getInstanceCounter(), b.getInstanceCounter());
            // Two items with the same class, ID and counter break the rule checked here. With
            // assertions off they compare equal, and List.sort, being stable, keeps their input
            // order.
            assert (byInstCounterResult != 0);
            return byInstCounterResult;
        });
        return children;
    }


    /**
     * Constructor.
     * <p>
     * @param flags Packet flags.
     * @param stateItems The midstream state item list.
     * @param assetObjects The midstream asset item list.
     * @param sequenceNumber Optional sequence number.
     */
    public MidstreamDataAttachment(@NonNull Flags flags,
                                   @NonNull List<@NonNull MidstreamStateItem> stateItems,
                                   @NonNull List<@NonNull MidstreamAssetItem> assetObjects,
                                   @Nullable Integer sequenceNumber)
    {
        this.flags = flags;
        this.stateItems = stateItems;

        // The caller's list is sorted in place and stored as is, not copied.
        this.assetObjects = sortAssetItems(assetObjects);

        // Only INCOMPLETE packets must carry a sequence number; packets with any other flag may
        // pass null.
        assert ((flags != Flags.INCOMPLETE) || (sequenceNumber != null))
               : "Incomplete midstream packets must contain a sequence number";
        this.sequenceNumber = sequenceNumber;
    }



    /**
     * Write the whole owned sub-tree to a {@link PrintWriter} for troubleshooting purposes.
     * @param indent The indentation text to include at the start of each line.
     * @param out The {@link PrintWriter} to write the dump to.
     */
    public void dump(@NonNull String indent,
                     @NonNull PrintWriter out)
    {
        // Output nests the state items, then the asset items, eight spaces deeper than indent,
        // delegating each item's text to its own dump.
        out.println(indent + "MidstreamDataAttachment {");
        out.println(indent + "    flags: " + this.flags);
        out.println(indent + "    state: [");
        for (MidstreamStateItem mstate : this.stateItems)
        {
            mstate.dump(indent + "        ", out);
            // Flushing after each item pushes out what was written so far, even if a later item's
            // dump throws.
            out.flush();
        }
        out.println(indent + "    ]");
        out.println(indent + "    assets: [");
        for (MidstreamAssetItem masset : this.assetObjects)
        {
            masset.dump(indent + "        ", out);
            out.flush();
        }
        out.println(indent + "    ]");
        out.println(indent + "}");
        out.flush();
    }


    @Override
    public void earlyPreProcess(@NonNull TraceStateSnapshot currentState)
    {
        // Update the EGL state first.
        TraceStateSnapshotAssetBuilder builder = new TraceStateSnapshotAssetBuilder(true,
                                                                                    new SnapshotCallbacks(currentState),
                                                                                    this,
                                                                                    new TraceStateSnapshotFindExistingAssetHelper());
        builder.updateState();

        // Switch to the context reported by the packet before updating the GLES state.
        if (this.flags.updatesEglState)
        {
            // The context ID comes from the first EGL_CURRENT_CONTEXT state item. When the packet
            // reports none, Pointer.NULL is made current for the parent call's thread.
            @Nullable Pointer contextId = findCurrentContextAssetId();

            FunctionCall call = getParentFunctionCall();
            currentState.makeCurrentContext(call.getTid(), contextId != null ? contextId : Pointer.NULL, call);
        }

        // The second pass, with false, uses a new builder and new callbacks over the same
        // snapshot. It runs after the context switch, so it sees the updated current context.
        builder = new TraceStateSnapshotAssetBuilder(false,
                                                     new SnapshotCallbacks(currentState),
                                                     this,
                                                     new TraceStateSnapshotFindExistingAssetHelper());
        builder.updateState();
    }


    @Override
    public void process(@NonNull TraceStateSnapshot _ignore)
    {
        // Noop. The state is updated in earlyPreProcess().
    }


    /**
     * Find a {@link MidstreamAssetItem} object for the specified live asset object.
     * <p>
     * Assets with a parent are looked up among the children of the item found for their parent.
     *
     * @param assetObject The online asset object to attempt to match with an existing midstream asset item.
     *
     * @return The matching midstream asset item, or {@code null} if there isn't one.
     */
    public <M, P extends IAssetItem<M, ?>>
    @Nullable MidstreamAssetItem findAssetAttachmentFor(@NonNull P assetObject)
    {
        // Child assets are matched by recursing up the parent chain. The parent is found first, in
        // the top-level list or its own parent's children, and the child is then searched only
        // among that item's children. If any ancestor has no item, the result is null.
        if (assetObject instanceof IAssetItemWithParent)
        {
            final MidstreamAssetItem parentMidstreamItem =
                findAssetAttachmentFor(((IAssetItemWithParent)assetObject).getParentAsset());
            if (parentMidstreamItem == null)
            {
                return null;
            }
            return findAssetAttachmentFor(assetObject, parentMidstreamItem.getChildren());
        }

        // Parentless assets are matched against the top-level, sorted asset list.
        return findAssetAttachmentFor(assetObject, this.assetObjects);
    }


    @Override
    public <M> void processLightweightPreCallProcessor(@NonNull Class<M> klazz,
                                                       @NonNull ILightweightAssetProcessorCallbacks<M> callbacks) throws Exception
    {
        // Reassemble asset objects from the asset updates in this midstream data.
        if (klazz == EGLApi.class)
        {
            @NonNull EGLLightweightAssetBuilderCallbacks callbacksAdapter = new EGLLightweightAssetBuilderCallbacks((ILightweightAssetProcessorCallbacks<EGLApi>)callbacks);

            // Each call builds a fresh find helper, adapter and visitor, so no lookup state
            // carries over between calls.
            @NonNull LightweightFindExistingAssetHelper findHelper = new LightweightFindExistingAssetHelper();

            MidstreamDataAttachmentLightweightProcessor.@NonNull CallProcessor<EGLApi> assetVisitor =
                    new MidstreamDataAttachmentLightweightProcessor.CallProcessor<EGLApi>(this,
                                              new LightweightAssetBuilder.EglLightweightAssetBuilder(this,
                                                                             callbacksAdapter,
                                                                             KapiSpec.EGL_2.getAssetClassLookup(),
                                                                             findHelper));
            // The visitor receives the raw callbacks and the parent call, while the builder inside
            // it uses the adapter, which adds this packet's parent link and EGL-model deletes.
            assetVisitor.execute((ILightweightAssetProcessorCallbacks<EGLApi>)callbacks, getParentFunctionCall());
        }
        else if (klazz == GLESApi.class)
        {
            // Same sequence as the EGL branch, but with the GLES adapter, builder and asset class
            // lookup.
            @NonNull GLESLightweightAssetBuilderCallbacks callbacksAdapter = new GLESLightweightAssetBuilderCallbacks((ILightweightAssetProcessorCallbacks<GLESApi>)callbacks);

            @NonNull LightweightFindExistingAssetHelper findHelper = new LightweightFindExistingAssetHelper();

            MidstreamDataAttachmentLightweightProcessor.@NonNull CallProcessor<GLESApi> assetVisitor =
                    new MidstreamDataAttachmentLightweightProcessor.CallProcessor<GLESApi>(this,
                                               new LightweightAssetBuilder.GlesLightweightAssetBuilder(this,
                                                                               callbacksAdapter,
                                                                               KapiSpec.GLES_2.getAssetClassLookup(),
                                                                               findHelper));
            assetVisitor.execute((ILightweightAssetProcessorCallbacks<GLESApi>)callbacks, getParentFunctionCall());
        }

    }


    @Override
    public <M, P extends IAssetItem<M, V>, V extends IAssetItem.Value<P>>
    @NonNull V processLightweightValue(@NonNull ILightweightAssetProcessorCallbacks<M> callbacks,
                                       @NonNull P assetObject,
                                       @NonNull V assetObjectValue) throws Exception
    {
        // A new ValueProcessor bound to this packet is created on every call, and its result is
        // returned unchanged.
        MidstreamDataAttachmentLightweightProcessor.@NonNull ValueProcessor valueVisitor =
                new MidstreamDataAttachmentLightweightProcessor.ValueProcessor(this);

        return valueVisitor.execute(callbacks, assetObject, assetObjectValue);
    }


    private <M, P extends IAssetItem<M, ?>>
    boolean assetUniqueInstanceNosMatch(@NonNull P assetObject,
                                        long midstreamInstanceCounter)
    {
        // Even if the instance numbers don't match, accept assets that LightweightAssetBuilder always re-uses.
        return (assetObject.getUniqueInstanceId().instanceCounter == midstreamInstanceCounter)
               || LightweightAssetBuilder.shouldAlwaysReuseExistingAsset(assetObject, !assetObject.getLifecycleManager().isAssetRetained(getParentFunctionCall().getID()));
    }


    /**
     * Find a {@link MidstreamAssetItem} object for the specified live asset object among the given items.
     * <p>
     * If multiple items match, the first one is returned.
     *
     * @param assetObject The online asset object to attempt to match with an existing midstream asset item.
     * @param searchSpace The set of midstream items to match against.
     *
     * @return The matching midstream asset item, or {@code null} if there isn't one.
     */
    private <M, P extends IAssetItem<M, ?>>
    @Nullable MidstreamAssetItem findAssetAttachmentFor(@NonNull P assetObject,
                                                        @NonNull List<@NonNull MidstreamAssetItem> searchSpace)
    {
        // A linear scan that returns the first match. It compares the live object's simple class
        // name with the item's class string, its ID as a long, and then the instance counters.
        // Because of short-circuiting, the lifecycle query in assetUniqueInstanceNosMatch runs
        // only for items whose class and ID already match.
        for (final MidstreamAssetItem midstreamItem : searchSpace)
        {
            if (midstreamItem.getAssetClass().equals(assetObject.getClass().getSimpleName())
                && midstreamItem.getId() == assetObject.getId().asLong()
                && assetUniqueInstanceNosMatch(assetObject, midstreamItem.getInstanceCounter()))
            {
                return midstreamItem;
            }
        }

        return null;
    }


    /**
     * Find the current context reported by this midstream packet.
     *
     * @return The current EGL context ID reported by the packet, or {@code null} if none is reported.
     */
    private @Nullable Pointer findCurrentContextAssetId()
    {
        for (MidstreamStateItem endState : this.stateItems)
        {
            // The first EGL_CURRENT_CONTEXT entry is used.
            if (endState.getStateId().equals(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT.getId()))
            {
                FunctionCallArgumentDescriptor argumentDesc = endState.getValue();
                // A state item with no value yields null, the same as no item at all. Otherwise
                // the value is decoded as a Pointer using the EGL spec.
                return (argumentDesc != null) ? argumentDesc.getObjectValue(KapiSpec.EGL_2, Pointer.class) : null;
            }
        }
        return null;
    }


    /**
     * Get the {@link MidstreamAssetItem} objects. The asset items optionally form a tree structure.
     *
     * @return A read-only view of the asset items.
     */
    public @NonNull List<@NonNull MidstreamAssetItem> getAssetObjects()
    {
        // A read-only view over the internal list, so it reflects assets appended later by
        // mergeIncomplete.
        return Collections.unmodifiableList(this.assetObjects);
    }


    /**
     * Get the packet flags that determine whether the payload is used to update EGL or GLES state.
     */
    public @NonNull Flags getFlags()
    {
        return this.flags;
    }


    /**
     * Get the packet sequence number.
     * <p>
     * This is always non-null if the flags are {@link Flags#INCOMPLETE}.
     */
    public @Nullable Integer getSequenceNumber()
    {
        // Non-null whenever the flags are INCOMPLETE, as enforced by the constructor's assert.
        return this.sequenceNumber;
    }


    /**
     * Get the state items.
     * <p>
     * The returned list is readonly.
     */
    public @NonNull List<@NonNull MidstreamStateItem> getStateItems()
    {
        return Collections.unmodifiableList(this.stateItems);
    }


    /**
     * Get the state items, grouped by state ID.
     */
    public @NonNull Map<String, List<MidstreamStateItem>> getStateItemsAsMap()
    {
        // Builds a new map on each call, and each list keeps the order of the state item list. Two
        // items sharing an ID give one key with a two-element list; no items give an empty map.
        return this.stateItems.stream().collect(Collectors.groupingBy(entry -> entry.getStateId()));
    }


    /**
     * Merge this {@link MidstreamDataAttachment} object with a preceding one to reassemble in the correct order.
     *
     * @param streamSoFar The stream as we have it so far.
     *
     * @return This attachment object, for convenience.
     *
     * @throws IllegalArgumentException if the provided stream isn't an immediate predecessor.
     */
    public @NonNull MidstreamDataAttachment mergeIncomplete(@NonNull MidstreamDataAttachment streamSoFar) throws IllegalArgumentException
    {
        // The predecessor must be an INCOMPLETE part, while this part may be another INCOMPLETE
        // part or the final one.
        if (streamSoFar.flags != Flags.INCOMPLETE)
        {
            throw new IllegalArgumentException("Invalid flags");
        }

        Integer ourSequenceNumber = this.sequenceNumber;
        Integer thereSequenceNumber = streamSoFar.sequenceNumber;
        // thereSequenceNumber + 1 is an int, so the comparison unboxes and compares values. A
        // predecessor numbered 4 accepts this part only if it is numbered 5.
        if (ourSequenceNumber == null
            || thereSequenceNumber == null
            || ourSequenceNumber != (thereSequenceNumber + 1))
        {
            throw new IllegalArgumentException("Invalid sequence number");
        }

        // Only predecessors without state items can be merged; this part's own state items are
        // kept as they are.
        if (streamSoFar.getStateItems().size() != 0)
        {
            throw new IllegalArgumentException("Invalid state item list");
        }

        // The predecessor's assets are appended after this part's, which is why a re-sort follows.
        // Parts 1 and 2 (INCOMPLETE) and 3 (final) are joined as 2.mergeIncomplete(1), then
        // 3.mergeIncomplete(2), sorting only at part 3.
        this.assetObjects.addAll(streamSoFar.assetObjects);

        // Only sort once the last part of the packet has been merged.
        if (this.flags != Flags.INCOMPLETE)
        {
            sortAssetItems(this.assetObjects);
        }

        // Returning this lets the merged result be passed straight on as the next merge's
        // predecessor.
        return this;
    }

}
