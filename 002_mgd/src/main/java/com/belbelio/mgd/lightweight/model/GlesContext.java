package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.gles.AllGlesAssets;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.gles.gen.GlesStateItems;
import com.belbelio.mgd.lightweight.util.AbstractObservableFunctionCallContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a GLES Context (i.e. all renderpasses and assets associated with
 * that context). The render passes and contextual assets will build over time
 * in this class.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlesContext extends AbstractObservableFunctionCallContainer
{
    /**
     * Construct a new context.
     *
     * @param parentModel
     *            the parent GlesModel
     * @param eglContext
     *            the EGLContext
     * @return the new context object.
     */
    public static GlesContext create(GlesModel parentModel, EglContextAsset eglContext)
    {
        // Creating a second GlesContext for the same EGL context is a programming error; the model
        // keeps at most one context per EGL context, and the message names both EGL contexts to
        // show the clash.
        assert parentModel.getContextForEGLContext(eglContext) == null :
                "Already has context mapping: " + NullUtils.neverNull(parentModel.getContextForEGLContext(eglContext)).getEglContextAsset() + " vs " + eglContext;

        // get the shared context from the egl context asset.

        final EglContextAsset sharedEglContext = eglContext.getImmutablePropertySharedContext().getValue();
        // The shared EGL context must already have its GlesContext registered in the model, so
        // contexts have to be created in the order their EGL contexts were created.
        final GlesContext sharedContext = (sharedEglContext != null) ? parentModel.getContextForEGLContext(sharedEglContext) : null;
        // A shared EGL context with no registered GlesContext would silently start a new group, so
        // this assert requires both to be null or both to be present.
        assert (sharedContext == null && sharedEglContext == null) || (sharedContext != null && sharedEglContext != null);

        // if it doesn't have a shared context, then create a new group for
        // it, otherwise pass in the shared one.
        final GlesContext result = new GlesContext(parentModel, eglContext, sharedContext);
        // Registration happens only after construction has finished, including group membership
        // and the zero assets, so lookups through the model never see a half-built context.
        parentModel.addGlesContext(result);

        // The caller gets the same instance that the model now holds.
        return result;
    }

    /**
     * Callbacks from the lightweight core framework.
     */
    private final ILightweightAssetProcessorCallbacks<GLESApi> callbacks =
            new ILightweightAssetProcessorCallbacks<GLESApi>() {

        // Calls without midstream trace data are never ignored. Otherwise a call is kept only if
        // it belongs to this context, for local scope, or to any context in this group, for shared
        // scope.
        @Override
        public boolean isIgnoredCall(@NonNull final FunctionCall functionCall, final boolean isLocalScope)
        {
            boolean result = false;

            if (!functionCall.hasMidstreamTraceData())
            {
                result = false;
            }
            else if (isLocalScope)
            {
                if (containsFunctionCall(functionCall))
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
            }
            else
            {
                // For shared scope a call made on another context of the same group still counts,
                // because shared assets and state are visible across the whole group.
                if (contextGroup.getContextForFunctionCall(functionCall) != null)
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
            }

            return result;
        }

        // Midstream trace updates are applied straight onto this context's own state items, not
        // the group's.
        @Override
        public void addMidstreamTraceStateUpdates(final FunctionCall currentFunctionCall,
                                                  final Map<String, List<MidstreamStateItem>> stateItems)
        {
            MidstreamStateItem.applyMidstreamStateUpdatesToStateItems(currentFunctionCall, stateItems, glesStateItems);
        }

        // The lookup may only ask about a call this context already holds, or about the EGL
        // context's creating call, which seeds the zero assets; later calls are never consulted.
        @Override
        public <T extends IAssetItem<GLESApi, ?>> @Nullable T getAssetObject(
                                                            final KapiSpec.AssetTraits<?, T, ?> assetTraits,
                                                            final FunctionCallID currentFunctionCallID,
                                                            final AssetItemID id,
                                                            final boolean isLive)
        {
            // Asset can only be found if it's for a previous function call
            // or the one that's currently being constructed
            assert containsFunctionCall(currentFunctionCallID) ||
                       getCreatingFunction().getID().equals(currentFunctionCallID);

            T result = null;

            // and return looking up shared object types using *just* the ID.

            switch (assetTraits.SPEC.getScope())
            {
                // Local assets come from this context's own container, so another context in the
                // group cannot see them.
                case LOCAL:
                    assert assets.isAcceptableClass(assetTraits.LIGHTWEIGHT_ASSET_CLASS);
                    result = assets.getLastAssetBefore(assetTraits, id, currentFunctionCallID, isLive);
                    break;

                // Shared assets are read from the group container, so every context in the group
                // resolves the same ID to the same object.
                case SHARED:
                    final AllGlesAssets.PerContextGroupAssets group = getPerContextGroupAssets();
                    assert group.isAcceptableClass(assetTraits.LIGHTWEIGHT_ASSET_CLASS);
                    result = group.getLastAssetBefore(assetTraits, id, currentFunctionCallID, isLive);
                    break;

                // Only LOCAL and SHARED scopes are supported; any other scope fails at once rather
                // than returning null.
                default:
                    throw new IllegalArgumentException("Invalid asset type " + assetTraits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
            }

            return result;
        }

        // Overload taking an optional instance ID. A null ID falls back to the live-or-not lookup
        // with isLive set to true, meaning the newest live instance.
        @Override
        public <T extends IAssetItem<GLESApi, ?>> @Nullable T getAssetObject(
                                                            final KapiSpec.AssetTraits<?, T, ?> assetTraits,
                                                            final FunctionCallID currentFunctionCallID,
                                                            final AssetItemID id,
                                                            final @Nullable Long instanceID)
        {
            @Nullable T result = null;

            if (instanceID == null)
            {
                result = getAssetObject(assetTraits, currentFunctionCallID, id, true);
            }
            else
            {
                // Asset can only be found if it's for a previous function call
                // or the one that's currently being constructed

                assert containsFunctionCall(currentFunctionCallID) ||
                        getCreatingFunction().getID().equals(currentFunctionCallID);

                // Same scope dispatch as the overload above, but it selects one particular
                // instance by ID instead of by liveness.
                switch (assetTraits.SPEC.getScope())
                {
                    case LOCAL:
                        assert assets.isAcceptableClass(assetTraits.LIGHTWEIGHT_ASSET_CLASS);
                        result = assets.getLastAssetBefore(assetTraits, id, currentFunctionCallID, instanceID.longValue());
                        break;

                    case SHARED:
                        final AllGlesAssets.PerContextGroupAssets group = getPerContextGroupAssets();
                        assert group.isAcceptableClass(assetTraits.LIGHTWEIGHT_ASSET_CLASS);
                        result = group.getLastAssetBefore(assetTraits, id, currentFunctionCallID, instanceID.longValue());
                        break;

                    default:
                        throw new IllegalArgumentException("Invalid asset type " + assetTraits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
                }
            }

            return result;
        }

        @Override
        public String getCoreLoggingSourceKey()
        {
            return parentModel.getCoreLoggingSourceKey();
        }

        // Progress is tracked per group: it reports the group processor's last completed call,
        // which may belong to another context in the group.
        @Override
        public @Nullable FunctionCall getLastProcessedCall()
        {
            return contextGroup.getProcessor().getLastCompletedFunctionCall();
        }

        // State items are always context-local. An unknown spec throws rather than returning null,
        // unlike lookupStateItemBySpec.
        @Override
        public @NonNull IStateItem<?> getStateItem(@NonNull final FunctionCall currentFunctionCall,
                                                   @NonNull final StateSpec stateItemSpec)
                throws IllegalArgumentException
        {
            IStateItem<?> result = glesStateItems.lookupStateItem(stateItemSpec);
            if (result != null)
            {
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Invalid state item " +  stateItemSpec.getName());
            }
        }

        @Override
        public TracedProcess getTracedProcess()
        {
            return parentModel.getParentProcess();
        }

        // The creating call must already be in this context, so an asset from a future call is
        // rejected when assertions are enabled.
        @Override
        public <T extends IAssetItem<GLESApi, ?>> void insertNewAsset(final T newAsset)
        {
            // Asset is from a function call that is being run now OR that is
            // a previous function call. We can't ever get a new asset that's
            // in our future.
            assert containsFunctionCall(newAsset.getCreatingFunction());

            // The table scope decides ownership: local assets stay with this context and shared
            // ones go to the group container.
            switch (newAsset.getAssetTableSpec().getScope())
            {
                case LOCAL:
                    assets.addChildAsset(newAsset);
                    break;

                case SHARED:
                    final AllGlesAssets.PerContextGroupAssets group = getPerContextGroupAssets();
                    group.addChildAsset(newAsset);
                    break;

                default:
                    throw new IllegalArgumentException("Invalid asset type " + newAsset.getClass().getSimpleName());
            }
        }

        @Override
        public <T extends IAssetItem<GLESApi, ?>> void onAssetCreated(@NonNull final T newAsset)
        {
            // We are a per-context object, we don't currently have any
            // listeners at this level.
        }
    };
    /**
     * Our context group.
     */
    private final GlesContextGroup contextGroup;

    /**
     * The current render pass we are assembling
     */
    private GlesRenderPass currentRenderPass;

    /**
     * The EGL context asset associated with this GLES context
     */
    private final EglContextAsset eglContextAsset;

    /**
     * Our state items.
     */
    private final GlesStateItems glesStateItems;

    /**
     * GLES model this is part of.
     */
    private final GlesModel parentModel;

    /**
     * List of our different render passes.
     */
    private final List<@NonNull GlesRenderPass> renderpasses;

    /**
     * Per-context assets.
     */
    private final AllGlesAssets.PerContextAssets assets;

    /**
     * Constructor. Any object created by a context is logically "owned" by
     * that context. If it is a shared asset, it may be explicitly created
     * in the PerContextGroupAssets container, but it will still only be visible
     * if it was created by a previous call (which might be a call in a shared
     * context, but the asset object only remembers the creating function call
     * ID and doesn't know or care about contexts; visibility is controlled by
     * the context processor). If it is a local asset, it will be created in
     * the PerContextAssets assets object.
     *
     * @param parentModel
     *            the parent GlesModel
     * @param eglContext
     *            the EGL context asset associated with this GLES context
     * @param sharedContext
     *            the context whose group is shared, or null to create a new group
     */
    private GlesContext(final GlesModel parentModel,
                        final EglContextAsset eglContext,
                        final @Nullable GlesContext sharedContext)
    {
        // The dispatcher name holds the EGL context ID in hex; for example, ID 255 gives
        // "gles_context_0xff_function_list_event_dispatcher".
        super("gles_context_0x" + Long.toHexString(eglContext.getId().asLong()) + "_function_list_event_dispatcher");

        this.parentModel = parentModel;
        this.eglContextAsset = eglContext;
        // Contexts that share a context inherit its group object, so assets and the processor are
        // shared; otherwise this context roots a new group keyed by its own EGL context.
        this.contextGroup = sharedContext != null ? sharedContext.contextGroup :
                                                    new GlesContextGroup(parentModel, eglContextAsset);

        // Passing "this" here leaks a partly built object; contextGroup and parentModel are
        // already set, but assets and renderpasses are not yet.
        this.glesStateItems = new GlesStateItems(this);
        assets = new AllGlesAssets.PerContextAssets();
        renderpasses = new ArrayList<>();

        // Joining the group only after contextGroup is assigned keeps the group's equality assert
        // true.
        contextGroup.addGlesContext(this);

        // Each context has a default front buffer and does contain a
        // vertex array object

        final GlFramebufferAsset fbo0 = GlFramebufferAsset.createFboZero(eglContext.getCreatingFunction());
        // FBO zero is created by the EGL context's creating call, so it is visible to every later
        // call on this context.
        assets.addChildAsset(fbo0);

        // The zero objects are created per context, not per group, because each context gets its
        // own default object 0.
        assets.addChildAsset(new GlVertexArrayObjectAsset(eglContext.getCreatingFunction(),
                                                          AssetItemID.ZERO));

        // Zero assets for the texture unit and transform feedback object.

        assets.addChildAsset(new GlTextureUnitAsset(eglContext.getCreatingFunction(),
                                                    AssetItemID.ZERO));

        assets.addChildAsset(new GlTransformFeedbackAsset(eglContext.getCreatingFunction(),
                                                          AssetItemID.ZERO));

        // The first render pass targets FBO zero and starts at the EGL context's creating call, so
        // a current pass always exists.
        currentRenderPass = new GlesRenderPass(this,
                                               fbo0,
                                               eglContext.getCreatingFunction()
                                              );
        renderpasses.add(currentRenderPass);
    }

    // Only the append is made under the mutex; listeners are notified outside it so they can read
    // the list without deadlocking.
    @Override
    public void addFunctionCall(final FunctionCall functionCall)
    {
        synchronized (functionCallMutex)
        {
            super.addFunctionCall(functionCall);
        }
        super.dispatchNewFunctionCallsEvent();
    }

    /**
     * {@inheritDoc}
     *
     * Note that this method includes the parent model: two processes may have
     * EGL context assets with the same (immutable) asset ID, but each model is
     * separate, so they should not be treated as the same object.
     */
    @Override
    public boolean equals(final @Nullable Object obj)
    {
        // Contexts are equal only when EGL context, group and model all match; hashCode uses just
        // the EGL context, which stays consistent with this.
        if (obj instanceof GlesContext)
        {
            final GlesContext that = (GlesContext) obj;

            return this.eglContextAsset.equals(that.eglContextAsset) &&
                   this.contextGroup.equals(that.contextGroup) &&
                   this.parentModel.equals(that.parentModel);
        }
        else
        {
            return false;
        }
    }

    // Callbacks the asset processor uses to resolve assets and state for this context.
    public ILightweightAssetProcessorCallbacks<GLESApi> getAssetProcessorCallbacks()
    {
        return callbacks;
    }

    /**
     * Get the GlesContextGroup this context object is part of.
     *
     * @return the context group
     */
    public GlesContextGroup getContextGroup()
    {
        return contextGroup;
    }

    /**
     * Get the function call that created the EGL context.
     *
     * @return the creating function call.
     */
    public FunctionCall getCreatingFunction()
    {
        return eglContextAsset.getCreatingFunction();
    }

    /**
     * Get the current in-progress render pass.
     *
     * @return the current render pass
     */
    public GlesRenderPass getCurrentRenderpass()
    {
        return currentRenderPass;
    }

    /**
     * Get the EGL context asset associated with this object.
     *
     * @return the EGL context asset.
     */
    public EglContextAsset getEglContextAsset()
    {
        return eglContextAsset;
    }

    /**
     * Get our gles state item tracker.
     *
     * @return our gles state item tracker.
     */
    public GlesStateItems getGlesStateItems()
    {
        return glesStateItems;
    }

    // Reports group-wide progress, the same value as the callbacks' getLastProcessedCall.
    public @Nullable FunctionCall getLastProcessedStateProcessorFunctionCall()
    {
        return contextGroup.getProcessor().getLastCompletedFunctionCall();
    }

    /**
     * Get the parent GLES model.
     *
     * @return the parent GLES model.
     */
    public GlesModel getParentModel()
    {
        return parentModel;
    }

    /**
     * Get the per-context per-context only assets container.
     *
     * @return the assets object for this context. Only contains non-shared
     *         assets.
     */
    public AllGlesAssets.PerContextAssets getPerContextAssets()
    {
        return assets;
    }

    /**
     * Get the per-context group assets container.
     *
     * @return the asset container for this context's group.
     */
    public AllGlesAssets.PerContextGroupAssets getPerContextGroupAssets()
    {
        return contextGroup.getPerContextGroupAssets();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return eglContextAsset.hashCode();
    }

    /**
     * Look up an indexed item state item.
     *
     * @param stateItemSpec
     *            the state item we're searching for.
     * @return the indexed state item or NULL.
     */
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItemBySpec(final StateSpec stateItemSpec)
    {
        return glesStateItems.lookupIndexedStateItem(stateItemSpec);
    }

    /**
     * Look up a non-indexed item state item.
     *
     * @param stateItemSpec
     *            the state item we're searching for.
     * @return the non-indexed state item or NULL.
     */
    public @Nullable IStateItem<?> lookupStateItemBySpec(final StateSpec stateItemSpec)
    {
        return glesStateItems.lookupStateItem(stateItemSpec);
    }

    /**
     * Set a new current render pass. This also completes the current one.
     *
     * @param renderpass
     *            the new render pass.
     */
    public void setCurrentRenderpass(final GlesRenderPass renderpass)
    {
        // Can only change render passes if the new one is from a NEW call.
        assert this.currentRenderPass.getCreatingFunction().compareTo(
                renderpass.getCreatingFunction()) < 0;

        // Completing the old pass, appending the new one and switching the current pass happen
        // under one lock, so readers of renderpasses never see the new pass before the old one is
        // complete.
        synchronized (renderpasses)
        {
            // break the old one
            currentRenderPass.setComplete();
            renderpasses.add(renderpass);
            currentRenderPass = renderpass;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // This is just the EGL context ID in hex, with no prefix, for example "ff".
        return NullUtils.neverNull(Long.toHexString(eglContextAsset.getId().asLong()));
    }
}
