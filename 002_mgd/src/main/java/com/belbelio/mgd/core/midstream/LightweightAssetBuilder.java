/*
 * Builds the lightweight assets that one midstream data attachment refers to, for a single API
 * model. The constructor walks the attachment's tree of asset items and registers one provider per
 * item whose class this model knows. A provider reuses an existing asset, takes an existing child
 * from its parent (uniforms), or creates a new asset the first time it is asked. The constructor
 * then pulls every provider once, records the parent call on each asset and gathers the
 * non-deleted ones into allAssets. updateState later marks assets in the attachment's scope that
 * are missing from allAssets as no longer retained, then inserts and reports the new assets in
 * dependency order, while property resolution finds assets through the providers keyed by spec and
 * id.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.gen.ScopeSpec;
import com.belbelio.mgd.lightweight.asset.AbstractAssetContainerMap;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.MidstreamAssetFactory;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The type parameter is the API model whose asset class lookup and callbacks are used; asset
 * references are parsed as LightweightAssetReference so matching can read ids, instance counters
 * and parents through the IAssetItem interfaces.
 */
public abstract class LightweightAssetBuilder<API_MODEL>
    extends AbstractAssetBuilder<IAssetItem<API_MODEL, ?>, LightweightAssetBuilder.LightweightAssetReference<API_MODEL>>
{
    /**
     * Binds the builder to the EGL model; it only fixes the type argument and passes every
     * argument through unchanged.
     */
    public static final class EglLightweightAssetBuilder extends LightweightAssetBuilder<EGLApi>
    {
        public EglLightweightAssetBuilder(final @NonNull MidstreamDataAttachment attachment,
                                          final @NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks,
                                          final KapiSpec.@NonNull IAssetClassLookup<EGLApi> classLookup,
                                          final MidstreamAssetFactory.@NonNull FindExistingAssetHelper findExistingHelper)
        {
            super(attachment, callbacks, classLookup, findExistingHelper);
        }
    }

    /**
     * Binds the builder to the GLES model in the same way as the EGL variant.
     */
    public static final class GlesLightweightAssetBuilder extends LightweightAssetBuilder<GLESApi> {

        public GlesLightweightAssetBuilder(final @NonNull MidstreamDataAttachment attachment,
                                           final @NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks,
                                           final KapiSpec.@NonNull IAssetClassLookup<GLESApi> classLookup,
                                           final MidstreamAssetFactory.@NonNull FindExistingAssetHelper findExistingHelper)
        {
            super(attachment, callbacks, classLookup, findExistingHelper);
        }
    }

    /**
     * updateState calls one of the three delete methods, chosen by the attachment's scope flags,
     * and passes a filter that is true for assets this attachment still references.
     * doMidstreamProcessingForLightweightAsset is called once per free attachment of an item, and
     * the two context getters choose the active EGL context.
     */
    public static interface ILightweightAssetBuilderCallbacks<
            M>
            extends ILightweightAssetProcessorCallbacks<M> {
        /**
         * Used for the GLOBAL scope, where the context may be null because no active context could
         * be found.
         */
        void deleteAllAssets(@Nullable EglContextAsset context,
                             @NonNull FunctionCall call,
                             @NonNull Predicate<@NonNull IAssetItem<M, ?>> existingAssetFilter);
        /**
         * Used for the context-only scopes, and only when an active context was found.
         */
        void deleteAllGlesContextAssets(@NonNull EglContextAsset context,
                                        @NonNull FunctionCall call,
                                        @NonNull Predicate<@NonNull IAssetItem<M, ?>> existingAssetFilter);
        /**
         * Used for the scopes that cover a context and its group, and only when an active context
         * was found.
         */
        void deleteAllGlesContextGroupAssets(@NonNull EglContextAsset context,
                                             @NonNull FunctionCall call,
                                             @NonNull Predicate<@NonNull IAssetItem<M, ?>> existingAssetFilter);
        <T extends IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull AbstractFreeAttachment freeAttachment,
                                                                                   @NonNull T asset) throws Exception;
        /**
         * Used by updateState when the attachment does not update EGL state itself.
         */
        @Nullable EglContextAsset getCurrentEglContextAsset();
        /**
         * Used when the active context is derived from the display and context pointers held in
         * the attachment's state items.
         */
        @Nullable EglContextAsset getEglContextAsset(@NonNull Pointer displayId, @NonNull Pointer contextId);
    }

    /**
     * A parsed reference to a lightweight asset (an id, an instance number and an optional parent
     * reference); the overrides below expose those parts of an IAssetItem to the matching logic in
     * AssetReference.
     */
    public static class LightweightAssetReference<
            M>
            extends AssetReference<
            IAssetItem<M, ?>,
            IAssetItemWithChildren<M, ?, ?>,
            IAssetItemWithParent<M, ?, ?>,
            LightweightAssetReference<M>
            >
    {
        /**
         * Builds a reference from a bare asset id.
         */
        public LightweightAssetReference(final @NonNull Long id) {
            super(id);
        }

        /**
         * Builds a reference from an argument container, which may also describe the parent.
         */
        public LightweightAssetReference(final @NonNull ArgumentContainerAttachment object) {
            super(object);
        }

        /**
         * A parent reference uses this same type, so matching can compare parents with the same
         * accessors.
         */
        @Override
        protected @NonNull LightweightAssetReference<M> createParentAssetReference(final @NonNull ArgumentContainerAttachment parentContainerDescriptor) {
            return new LightweightAssetReference<>(parentContainerDescriptor);
        }

        @Override
        protected long getAssetId(@NonNull IAssetItem<M, ?> assetToMatch) {
            return assetToMatch.getId().asLong();
        }

        @Override
        protected long getAssetInstanceNo(@NonNull IAssetItem<M, ?> assetToMatch) {
            // The instance counter tells apart successive instances that share one asset id.
            return assetToMatch.getUniqueInstanceId().instanceCounter;
        }

        @Override
        protected @Nullable IAssetItemWithChildren<M, ?, ?> getAssetParent(final @NonNull IAssetItem<M, ?> assetToMatch) {
            // Only assets that implement IAssetItemWithParent have a parent; any other asset
            // yields null. The raw cast is needed because the parent's wildcard types cannot be
            // matched statically.
            return
                    assetToMatch instanceof IAssetItemWithParent<?, ?, ?> ? (IAssetItemWithChildren<M, ?, ?>) ((IAssetItemWithParent) assetToMatch).getParentAsset() :
                            null;
        }
    }

    /**
     * Assets referenced by this attachment and not flagged as deleted. It is filled by
     * processAssetProviders during construction and used as the keep filter in updateState.
     */
    protected final @NonNull Set<@NonNull IAssetItem<API_MODEL, ?>> allAssets;

    protected final @NonNull MidstreamDataAttachment attachment;

    protected final @NonNull ILightweightAssetBuilderCallbacks<API_MODEL> callbacks;

    /**
     * Every registered provider, whatever its kind. It is a HashSet, so processAssetProviders
     * visits them in no fixed order.
     */
    private final @NonNull Set<@NonNull IAssetProvider<API_MODEL, ?>> allAssetProviders ;


    /**
     * Maps an asset class name to its traits for this API model and returns null for names it does
     * not know.
     */
    private final KapiSpec.@NonNull IAssetClassLookup<API_MODEL> classLookup;

    private final MidstreamAssetFactory.@NonNull FindExistingAssetHelper findExistingHelper;

    /**
     * Providers keyed by asset spec and by the item id from the attachment. A lookup returns a
     * list, so several providers can share one key.
     */
    private final @NonNull AssetProviderMap<IAssetProvider<API_MODEL, ?>> mapActionByAssetTypeAndId;

    /**
     * Only the providers that create new assets, in registration order. Because an item is
     * registered before its children, a parent comes before its children here.
     */
    private final @NonNull List<@NonNull CreateNewAsset<? extends IAssetItem<API_MODEL, ?>>> newAssetProviders;

    public LightweightAssetBuilder(final @NonNull MidstreamDataAttachment attachment,
                                   final @NonNull ILightweightAssetBuilderCallbacks<API_MODEL> callbacks,
                                   final KapiSpec.@NonNull IAssetClassLookup<API_MODEL> classLookup,
                                   final MidstreamAssetFactory.@NonNull FindExistingAssetHelper findExistingHelper)
    {
        // A generic class literal cannot be written, so the raw class is cast through Class to the
        // parameterised reference type.
        super((Class<LightweightAssetReference<API_MODEL>>) (Class) LightweightAssetReference.class);

        this.attachment = attachment;
        this.callbacks = callbacks;
        this.classLookup = classLookup;
        // All collections are created, and findExistingHelper is set, before processAssetObjects
        // runs, because walking the tree fills the collections and reads the helper.
        this.mapActionByAssetTypeAndId = new AssetProviderMap<>();
        this.allAssetProviders = new HashSet<>();
        this.newAssetProviders = new ArrayList<>();
        this.allAssets = new HashSet<>();
        this.findExistingHelper = findExistingHelper;

        // Process all of the asset attachments. This takes a tree of asset models (provided by the ID of
        // the objects and their parents) and then resolves each of them individually. Resolving is creating
        // an IAssetProvider.
        processAssetObjects(attachment.getAssetObjects(), null); // Top level parent so parent action is null

        // Now we have resolved all of the assets for this attachment, establish relationships between the
        // various missing and existing assets.
        processAssetProviders();
    }

    public @NonNull ILightweightAssetBuilderCallbacks<API_MODEL> getCallbacks() {
        return this.callbacks;
    }

    /**
     * Resolves an asset-valued property with no parent constraint by delegating to the inherited
     * resolveProperty; the result is cast to T without a check.
     */
    public final <T extends IAssetItem<API_MODEL, ?>> @Nullable T resolveAssetProperty(
        final @NonNull MidstreamAssetItem containerAttachment,
        final @NonNull String name,
        final @NonNull Class<T> assetClass,
        final boolean mayNotExist,
        final @Nullable T defaultValue) {
        return (T) resolveProperty(containerAttachment, name, assetClass, mayNotExist, defaultValue);
    }

    /**
     * Resolves an asset-valued property that must match a known parent. A missing property or one
     * with no value is logged according to mayNotExist and yields defaultValue. A value that does
     * not parse to a reference yields null rather than the default. Otherwise the reference is
     * matched against parentAsset in findAssetObjectForPropertyValue.
     */
    public final <
            P extends IAssetItemWithChildren<API_MODEL, ?, C>,
            C extends IAssetItemWithParent<API_MODEL, ?, P>,
            T extends C>
    @Nullable T resolveAssetProperty(@NonNull final MidstreamAssetItem containerAttachment,
                                     final @NonNull String name,
                                     final @NonNull Class<T> assetClass,
                                     final @NonNull P parentAsset,
                                     final boolean mayNotExist,
                                     final @Nullable T defaultValue)
    {
        @Nullable
        MidstreamAssetItemProperty prop = getPropertyByName(containerAttachment, name);
        if (prop != null) {
            @Nullable AbstractMidstreamAssetItemPropertyValue value = prop.getValue();
            if (value == null) {
                logMissingAssetProperty(containerAttachment, name, mayNotExist);
                return defaultValue;
            }
            // Only single-valued properties are expected here; the cast below relies on that.
            assert value instanceof MidstreamAssetItemPropertySingleValue;

            // The traits of the containing item's own class supply the Kapi spec used to decode
            // the argument value into a reference.
            KapiSpec.AssetTraits<?, ?, ?> assetClazz = lookupAssetClass(containerAttachment.getAssetClass());
            assert assetClazz != null;
            MidstreamAssetItemPropertySingleValue singleProperty = (MidstreamAssetItemPropertySingleValue)value;
            FunctionCallArgumentDescriptor propertyValue = singleProperty.getValue();
            final LightweightAssetReference<API_MODEL> parsed =
                getPropertyValue(LightweightAssetReference.class, propertyValue, assetClazz.getKapiSpec());

            // A value that cannot be parsed returns null, not defaultValue.
            if (parsed == null) {
                return null;
            }

            return findAssetObjectForPropertyValue(assetClass, parentAsset, parsed);
        }
        else {
            logMissingAssetProperty(containerAttachment, name, mayNotExist);
            return defaultValue;
        }
    }

    /**
     * Marks the assets in the scope given by the attachment flags that are not referenced by this
     * attachment as no longer retained, then inserts the newly created assets.
     */
    public void updateState() {

        // If the attachment updates EGL state, the active context is taken from its state items,
        // which give the context before the call; otherwise the callbacks supply the current
        // context.
        final EglContextAsset activeContext =
            attachment.getFlags().updatesEglState ?
                findActiveContextBeforeCall(this.callbacks, attachment.getStateItemsAsMap()) :
                this.callbacks.getCurrentEglContextAsset();

        // The flags set the scope of the sweep. Assets in that scope that fail the filter (that
        // is, are not in allAssets) are marked as no longer retained by the parent call.
        switch (attachment.getFlags()) {
            case CONTEXT_AND_GROUP:
            case THREAD_CONTEXT_AND_GROUP:
                if (activeContext != null) {
                    this.callbacks.deleteAllGlesContextGroupAssets(activeContext, attachment.getParentFunctionCall(), asset -> this.allAssets.contains(asset));
                }

                break;
            case CONTEXT:
            case THREAD_AND_CONTEXT:
                if (activeContext != null) {
                    this.callbacks.deleteAllGlesContextAssets(activeContext, attachment.getParentFunctionCall(), asset -> this.allAssets.contains(asset));
                }

                break;
            case GLOBAL:
                // The global sweep runs even when no active context was found, passing null.
                this.callbacks.deleteAllAssets(activeContext, attachment.getParentFunctionCall(), asset -> this.allAssets.contains(asset));
                break;
            default:
                // This is a thrown error, not an assert, so an unhandled flags value fails whether
                // or not assertions are enabled.
                throw new AssertionError("Unexpected " + this.attachment.getFlags());
        }

        // New assets are inserted and reported only after the scope sweep has run.
        insertAssets();
    }

    /**
     * Finds the asset for a parsed reference in four steps: an exact match among the providers
     * returns at once; otherwise the best match among them is kept; failing that, a shared asset
     * that this attachment does not update is fetched from the callbacks; otherwise it returns
     * null and warns unless the id is 0.
     */
    @Override
    protected final <T extends IAssetItem<API_MODEL, ?>>
    @Nullable T
    findAssetObjectForPropertyValue(@NonNull Class<T> assetClass,
                                    final @Nullable IAssetItem<API_MODEL, ?> parentAsset,
                                    @NonNull LightweightAssetReference<API_MODEL> parsed)
    {
        // Traits are looked up by the simple class name, so the name of assetClass must be a name
        // the class lookup knows.
        KapiSpec.@Nullable AssetTraits<?, T, ?> spec =
            (KapiSpec.AssetTraits<?, T, ?>) (KapiSpec.AssetTraits) lookupAssetClass(NullUtils.neverNull(assetClass.getSimpleName()));
        assert spec != null;

        // Providers registered under the same spec and item id as the reference; each one is a
        // candidate.
        final List<IAssetProvider<API_MODEL, ?>> providers = this.mapActionByAssetTypeAndId.get(spec.SPEC, parsed.getAssetId());

        // Remember the last best option
        @Nullable T bestOption = null;

        for (IAssetProvider<API_MODEL, ?> entry : providers) {
            IAssetProvider<API_MODEL, T> provider = (IAssetProvider<API_MODEL, T>)entry;

            if (provider != null) {
                // Calling get can create the asset at this point if a CreateNewAsset provider has
                // not been pulled yet.
                final @Nullable T obj = provider.get();
                assert obj != null;
                assert assetClass.isAssignableFrom(obj.getClass());

                // An exact match ends the search, even if a later provider would also match.
                if (parsed.isExactMatch(obj, (IAssetItemWithChildren<API_MODEL, ?, ?>) parentAsset)) {
                    // Choose it and leave
                    return obj;
                }

                assert assetClass.isAssignableFrom(obj.getClass());
                // isBestMatch is given the best so far, so a later candidate replaces it only when
                // it compares better.
                if (parsed.isBestMatch(obj, (IAssetItemWithChildren<API_MODEL, ?, ?>) parentAsset, bestOption)) {
                    bestOption = obj;
                }
            }
        }

        if (null != bestOption) {
            return bestOption;
        }

        // The callback fallback applies only to SHARED-scope specs when the attachment's flags say
        // it does not update shared GLES assets; otherwise an unmatched reference falls through to
        // null.
        if (!this.attachment.getFlags().updatesSharedGlesAssets && spec.SPEC.getScope() == ScopeSpec.SHARED) {
            // Shared assets that this attachment does not update are looked up through the callbacks
            @Nullable T object = this.callbacks.getAssetObject(spec,
                attachment.getParentFunctionCall().getID(),
                AssetItemID.valueOf(parsed.getAssetId()),
                parsed.getInstanceNo());

            if (object != null) {
                return object;
            }
        }

        // A reference with id 0 returns null without a warning.
        if (parsed.getAssetId() != 0L) {
            CoreLogging.warning(this.callbacks, "Could not locate asset " + assetClass + " : " + parsed);
        }
        return null;
    }

    /**
     * Walks a parent's children depth first. Each child that fails the filter is marked not
     * retained by the call, and the walk descends into every child that has children, whether or
     * not that child passed the filter.
     */
    public static <M, P extends IAssetItemWithChildren<M, ?, ? extends C>,
               C extends IAssetItemWithParent<M, ?, ? extends P>> void deleteAssetHelper(final @NonNull FunctionCall call,
                                                   final @NonNull Predicate<@NonNull IAssetItem<M, ?>> existingAssetFilter,
                                                   final @NonNull P parentAsset)
    {
        parentAsset. forEachChildAsset(asset -> {
            assert asset != null;

            if (!existingAssetFilter.test(asset)) {
                asset.getLifecycleManager().setIsNotRetainedByMidstreamAttachment(call);
            }

            if (asset instanceof IAssetItemWithChildren<?, ?, ?>) {
                deleteAssetHelper(call, existingAssetFilter, (IAssetItemWithChildren) asset);
            }

        });
    }

    /**
     * Applies the same rule to each top-level asset in a container map and recurses into children
     * through the overload above.
     */
    public static <M, T extends IAssetItem<@NonNull M, ?>>
        void deleteAssetHelper(final @NonNull FunctionCall call,
                            final @NonNull Predicate<@NonNull IAssetItem<@NonNull M, ?>> existingAssetFilter,
                            final @NonNull AbstractAssetContainerMap<T> assets)
    {
        assets.forEach(asset -> {
            assert asset != null;

            if (!existingAssetFilter.test(asset)) {
                asset.getLifecycleManager().setIsNotRetainedByMidstreamAttachment(call);
            }

            if (asset instanceof IAssetItemWithChildren<?,?,?>) {
                deleteAssetHelper(call, existingAssetFilter, (IAssetItemWithChildren) asset);
            }
        });
    }

    /**
     * Decides whether a found asset must be reused even when this item would replace it. A static
     * asset is reused unless deleted. If the table has a default object id, only the asset with
     * that id is reused (for example, with a default id of 0, an asset with id 5 returns false
     * even if it is a texture image). Otherwise texture images and surfaces are reused unless
     * deleted, and anything else is not.
     */
    public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, ?>>
        boolean shouldAlwaysReuseExistingAsset(final @NonNull TYPE object, final boolean deleted)
    {
        // Static assets are reused unless deleted
        if (object.getLifecycleManager().isStatic()) {
            return !deleted;
        }

        // Default objects are reused unless deleted
        final @Nullable Long defaultId = object.getAssetTableSpec().getObject().getDefaultObjectId();
        if (defaultId != null) {
            return (object.getId().asLong() == defaultId) && !deleted;
        }

        // GL texture images and surfaces are reused unless deleted
        if (object instanceof GlTextureImageAsset ||
            object instanceof GlTextureSurfaceAsset) {
            return !deleted;
        }

        return false;
    }

    /**
     * Gives the EGL context that was current before the call, using the EGL current-display and
     * current-context state items. Both must be present with one entry each, and both values must
     * decode as pointers; otherwise it returns null before asking the callbacks.
     */
    private static <API_MODEL> @Nullable EglContextAsset findActiveContextBeforeCall(@NonNull ILightweightAssetBuilderCallbacks<API_MODEL> callbacks,
                                                                                     final @NonNull Map<String, List<MidstreamStateItem>> stateMap)
    {
        final List<MidstreamStateItem> displayIdStateItemV = stateMap.get(KapiSpec.EGL_2.states.EGL_CURRENT_DISPLAY.getId());
        final List<MidstreamStateItem> contextIdStateItemV = stateMap.get(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT.getId());

        // At most one entry per state is expected; if there were more, only the first would be
        // used below.
        assert (displayIdStateItemV == null || displayIdStateItemV.size() < 2);
        assert (contextIdStateItemV == null || contextIdStateItemV.size() < 2);

        if ((displayIdStateItemV == null) || (contextIdStateItemV == null) || displayIdStateItemV.isEmpty() || contextIdStateItemV.isEmpty()) {
            return null;
        }

        final MidstreamStateItem displayIdStateItem = displayIdStateItemV.get(0);
        final MidstreamStateItem contextIdStateItem = contextIdStateItemV.get(0);

        // Values are decoded with the EGL spec whatever this builder's own API model is.
        final @Nullable Pointer displayID = NullUtils.neverNull(displayIdStateItem.getValue()).getObjectValue(KapiSpec.EGL_2, Pointer.class);
        final @Nullable Pointer contextID = NullUtils.neverNull(contextIdStateItem.getValue()).getObjectValue(KapiSpec.EGL_2, Pointer.class);
        if ((displayID == null) || (contextID == null)) {
            return null;
        }

        return callbacks.getEglContextAsset(displayID, contextID);
    }

    @Override
    protected boolean isAssetObjectClassType(final @NonNull Class<?> clazz) {
        // Any class assignable to IAssetItem counts as an asset object type.
        return IAssetItem.class.isAssignableFrom(clazz);
    }

    @Override
    protected final KapiSpec.@Nullable AssetTraits<?, ? extends IAssetItem<API_MODEL, ?>, ?> lookupAssetClass(@NonNull String name)
    {
        // Returns null for class names this API model does not define, which processAssetObject
        // treats as belonging to another API or unknown.
        return classLookup.getAssetTraitsByName(name);
    }

    /**
     * Registers a provider in all three places: the full set, the create list (only for
     * CreateNewAsset) and the map keyed by spec and item id used for property lookups.
     */
    private <TYPE extends IAssetItem<API_MODEL, ?>> void addAssetAction(KapiSpec.@NonNull AssetTraits<?, TYPE, ?> spec,
                                                                        final long archId,
                                                                        @NonNull IAssetProvider<API_MODEL, TYPE> action)
    {
        allAssetProviders.add(action);

        if (action instanceof CreateNewAsset) {
            newAssetProviders.add((CreateNewAsset) action);
        }

        this.mapActionByAssetTypeAndId.put(spec.SPEC, archId, action);
    }

    /**
     * Creates the asset through the factory and then runs the item's free-attachment processing on
     * it. If either step throws, the error is logged as severe and null is returned, so the
     * half-built object is dropped.
     */
    private <TYPE extends IAssetItem<API_MODEL, ?>, PARENT extends IAssetItem<API_MODEL, ?>>
        @Nullable TYPE createNewAssetObject(final @NonNull MidstreamAssetItem containerAttachment,
                                          final KapiSpec.@NonNull AssetTraits<?, TYPE, ?> assetClazz,
                                          final @Nullable PARENT parentObject)
    {
        try {
            final TYPE object = MidstreamAssetFactory.create(this, assetClazz, containerAttachment, attachment.getParentFunctionCall(), parentObject);
            doFreeAttachmentProcessing(containerAttachment, object);
            return object;
        }
        catch (Throwable th) {
            CoreLogging.severe(this.callbacks, th, "Failed to construct asset " + containerAttachment.getAssetClass());
            return null;
        }
    }

    private <TYPE extends IAssetItem<API_MODEL, ?>> void doFreeAttachmentProcessing(final @NonNull MidstreamAssetItem containerAttachment,
                                                                                   final @NonNull TYPE object)
        throws Exception
    {
        // Free attachments are handed to the callbacks in list order; the first exception stops
        // the rest and propagates to the caller.
        for (final AbstractFreeAttachment freeAttachment : containerAttachment.getFreeAttachments()) {
            this.callbacks.doMidstreamProcessingForLightweightAsset(freeAttachment, object);
        }
    }

    /**
     * Looks for an existing asset that matches the item. Only a UseExistingAsset parent supplies a
     * parent object; a parent that is still to be created, or a reused child, leaves the parent
     * null for the lookup.
     */
    private <TYPE extends IAssetItem<API_MODEL, ?>> @Nullable TYPE findExistingAssetObject(KapiSpec.@NonNull AssetTraits<?, TYPE, ?> assetClazz,
                                                                                          final @NonNull MidstreamAssetItem containerAttachment,
                                                                                          final @Nullable IAssetProvider<API_MODEL, ?> parentObjectProvider)
    {
        // Now that we have established the parent type we can correctly convert it and find a match
        // if one exists
        @Nullable IAssetItem<API_MODEL, ?> parentObject = null;
        if (parentObjectProvider != null) {
            if (parentObjectProvider instanceof UseExistingAsset) {
                // Calling get here also runs the parent's free-attachment processing the first
                // time.
                parentObject = ((UseExistingAsset) parentObjectProvider).get();
                assert parentObject instanceof IAssetItemWithChildren<?, ?, ?>;
            }
        }

        return MidstreamAssetFactory.findExisting(this, this.findExistingHelper, assetClazz, containerAttachment, attachment.getParentFunctionCall(), parentObject);
    }

    /**
     * Inserts the newly created assets and reports each one as created once the assets it depends on
     * have been reported.
     */
    private void insertAssets() {
        // First pass: pull each create provider (creating the asset if it has not been created
        // yet), mark deleted ones as not retained, then attach each asset to its parent or insert
        // it through the callbacks. An asset whose insertion throws is left out of the reporting
        // pass.
        final Set<@NonNull IAssetItem<API_MODEL, ?>> assetsToAdd = new HashSet<>();
        for (final IAssetProvider<API_MODEL, ?> provider : newAssetProviders) {
            final boolean isDeleted = provider.isDeleted();
            final IAssetItem<API_MODEL, ?> asset = provider.get();
            if (asset != null) {
                // Deleted assets are no longer retained by this call
                if (isDeleted) {
                    asset.getLifecycleManager().setIsNotRetainedByMidstreamAttachment(attachment.getParentFunctionCall());
                }

                try {
                    if(asset instanceof IAssetItemWithParent<?,?,?>) {
                        IAssetItemWithParent<API_MODEL, ?, ?> child = (IAssetItemWithParent<API_MODEL, ?, ?>) asset;
                        child.addToParentAsset();
                    }
                    else {
                        callbacks.insertNewAsset(asset);
                    }

                    assetsToAdd.add(asset);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
            } else {
                assert false : "Null asset";
            }
        }

        // Second pass: sweep repeatedly and report an asset as created once none of its immutable
        // property dependencies are still waiting in the set. For example, if new asset A depends
        // on new asset B, B is reported first and A follows in the same sweep or the next one;
        // dependencies outside the set do not hold an asset back.
        while (!assetsToAdd.isEmpty()) {
            Iterator<IAssetItem<API_MODEL, ?>> it = assetsToAdd.iterator();

            boolean insertedAny = false;

            while (it.hasNext()) {
                IAssetItem<API_MODEL, ?> asset = it.next();

                Set<@NonNull IAssetItem<API_MODEL, ?>> deps = asset.getImmutablePropertyAssetDependencies();

                if (!deps.isEmpty()) {
                    deps.retainAll(assetsToAdd);
                }

                if (deps.isEmpty()) {
                    callbacks.onAssetCreated(asset);
                    it.remove();

                    insertedAny = true;
                }
            }

            // With assertions enabled, a sweep that reports nothing fails here, because the
            // waiting assets then depend on each other.
            assert insertedAny : "Cycle detected in asset dependencies";
        }
    }

    private void processAssetObject(final MidstreamAssetItem containerAttachment,
                                    final @Nullable IAssetProvider<API_MODEL, ?> parentObjectProvider)
    {
        // An item whose class this model does not know is skipped together with its whole subtree.
        // A severe error is logged only if no available Kapi spec knows the class.
        KapiSpec.AssetTraits<?, ? extends IAssetItem<API_MODEL, ?>, ?> traits = lookupAssetClass(containerAttachment.getAssetClass());

        if (traits == null) {
            boolean found = false;
            for (KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs())
            {
                KapiSpec.IAssetClassLookup<?> lookup = kapiSpec.getAssetClassLookup();
                KapiSpec.AssetTraits<?, ?, ?> traitsOfOtherApi = lookup.getAssetTraitsByName(containerAttachment.getAssetClass());
                if (traitsOfOtherApi != null) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                CoreLogging.severe(this.callbacks, "Unable to resolve asset attachment of type " + containerAttachment.getAssetClass() + " to a known asset class");
            }

            // Assets belonging to other APIs are not handled by this builder
            return;
        }

        processAssetObjectWithTraits(containerAttachment, traits, parentObjectProvider);
    }

    /**
     * Processes sibling items in list order with the same parent provider.
     */
    private void processAssetObjects(@NonNull List<@NonNull MidstreamAssetItem> containerAttachments,
                                     final @Nullable IAssetProvider<API_MODEL, ?> parentObjectProvider)
    {
        for (final MidstreamAssetItem containerAttachment : containerAttachments) {
            processAssetObject(containerAttachment, parentObjectProvider);
        }
    }

    private <TYPE extends IAssetItem<API_MODEL, ?>> void processAssetObjectWithTraits(final @NonNull MidstreamAssetItem containerAttachment,
                                                                              final KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits,
                                                                              final @Nullable IAssetProvider<API_MODEL, ?>
                                                                                  parentObjectProvider)
    {
        // Uniforms always use the existing child asset of their parent
        if (traits == KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS) {
            IAssetProvider<API_MODEL, TYPE> action = new UseExistingChildAsset(containerAttachment, traits, (IAssetProvider)parentObjectProvider);

            addAssetAction(traits, containerAttachment.getId(), action);

            processAssetObjects(containerAttachment.getChildren(), action);
            return;
        }

        // Find an existing asset first, then decide whether to reuse it or create a new one.
        final @Nullable TYPE object = findExistingAssetObject(traits, containerAttachment, parentObjectProvider);
        IAssetProvider<API_MODEL, TYPE> action;

        // A new asset is created when none was found, or when this item replaces the found
        // instance and the reuse rules do not force reuse. In that check, "deleted" means the
        // asset is not retained at the parent call. For example, a replaced static asset that is
        // still retained is reused, while a replaced plain asset is created anew.
        if ((object == null) ||
            object.getUniqueInstanceId().isReplacedBy(containerAttachment) &&
                !shouldAlwaysReuseExistingAsset(object, !object.getLifecycleManager().isAssetRetained(attachment.getParentFunctionCall().getID())))
        {
            assert ((object == null) || !object.getLifecycleManager().isStatic());
            action = new CreateNewAsset<>(containerAttachment, traits, parentObjectProvider);
        }
        else {
            // A reused asset is deleted only if the item's "deleted" property says so; a missing
            // property counts as false.
            action = new UseExistingAsset<>(containerAttachment, object, resolveBooleanProperty(containerAttachment, "deleted", false));
        }

        addAssetAction(traits, containerAttachment.getId(), action);

        // Children are processed after registration so that they receive this provider as their
        // parent.
        processAssetObjects(containerAttachment.getChildren(), action);
    }

    /**
     * Pulls every provider once, which creates new assets and runs free-attachment processing on
     * reused ones, and records the parent call on each asset. Non-deleted assets go into
     * allAssets. An exception is printed and the loop moves on to the next provider.
     */
    private void processAssetProviders() {
        final FunctionCall call = attachment.getParentFunctionCall();
        for (final IAssetProvider<API_MODEL, ?> provider : allAssetProviders) {
            try {
                final IAssetItem<API_MODEL, ?> asset = provider.get();
                assert asset != null;
                asset.addFunctionCall(call);

                if (!provider.isDeleted()) {
                    allAssets.add(asset);
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * A deferred source of one asset. get may build or update the asset on first use, and
     * isDeleted reports whether this attachment deletes it.
     */
    protected interface IAssetProvider<API_MODEL, TYPE extends IAssetItem<API_MODEL, ?>>
    {
        @Nullable
        TYPE get();
        boolean isDeleted();
    }


    /**
     * Wraps an asset that was found as it already exists. The item's free attachments are applied
     * to it on the first get only.
     */
    protected class UseExistingAsset<TYPE extends IAssetItem<API_MODEL, ?>>
        implements IAssetProvider<API_MODEL, TYPE>
    {
        private final @NonNull MidstreamAssetItem containerAttachment;
        private final @NonNull TYPE object;
        private final boolean isRemove;
        private boolean updatedFromAssetAttachments;

        public UseExistingAsset(final @NonNull MidstreamAssetItem containerAttachment,
                                final @NonNull TYPE object,
                                final boolean isRemove)
        {
            this.containerAttachment = containerAttachment;
            this.object = object;
            this.isRemove = isRemove;
            this.updatedFromAssetAttachments = false;
        }

        @Override
        public @NonNull TYPE get() {
            if (!this.updatedFromAssetAttachments) {
                try {
                    // The flag is set before processing, so a failure is not retried on later
                    // calls and a re-entrant get returns the object without processing it again.
                    this.updatedFromAssetAttachments = true;
                    doFreeAttachmentProcessing(this.containerAttachment, this.object);
                } catch (Throwable th) {
                    CoreLogging.severe(callbacks, th, "Failed to update asset " + this.object);
                }
            }
            return this.object;
        }

        @Override
        public boolean isDeleted() {
            return isRemove;
        }
    }

    /**
     * Gives the child that the parent already has for this item's id, as of the parent call. The
     * child is fetched from the parent provider on the first get and cached.
     */
    protected class UseExistingChildAsset<
        PARENT_TYPE extends IAssetItemWithChildren<API_MODEL, ?, CHILD_TYPE>,
        CHILD_TYPE extends IAssetItemWithParent<API_MODEL, ?, PARENT_TYPE>
        >
        implements IAssetProvider<API_MODEL, CHILD_TYPE>
    {
        private final @NonNull MidstreamAssetItem containerAttachment;
        private @Nullable CHILD_TYPE object;
        private final @NonNull IAssetProvider<API_MODEL, PARENT_TYPE> parentObjectProvider;
        private final KapiSpec.@NonNull AssetTraits<?, CHILD_TYPE, ?> traits;
        private boolean updatedFromAssetAttachments;

        public UseExistingChildAsset(final @NonNull MidstreamAssetItem containerAttachment,
                                     final KapiSpec.@NonNull AssetTraits<?, CHILD_TYPE, ?> traits,
                                     final @NonNull IAssetProvider<API_MODEL, PARENT_TYPE> parentObjectProvider)
        {
            this.containerAttachment = containerAttachment;
            this.traits = traits;
            this.parentObjectProvider = parentObjectProvider;
            this.object = null;
            this.updatedFromAssetAttachments = false;
        }

        @Override
        public @Nullable CHILD_TYPE get() {
            final @Nullable PARENT_TYPE parentObject = this.parentObjectProvider.get();

            if (parentObject != null) {
                if (!this.updatedFromAssetAttachments) {
                    try {
                        this.updatedFromAssetAttachments = true;
                        // The child is looked up by this item's id and the parent call's id; the
                        // true argument is passed to getLastAssetBefore unchanged.
                        this.object = parentObject.getLastAssetBefore(this.traits,
                            AssetItemID.valueOf(this.containerAttachment.getId()),
                            attachment.getParentFunctionCall().getID(), true);

                        assert object != null;
                        doFreeAttachmentProcessing(this.containerAttachment, this.object);
                    } catch (Throwable th) {
                        CoreLogging.severe(callbacks, th, "Failed to update asset " + this.object);
                    }
                }
            }
            else {
                // With no parent object the child is never fetched and get returns null.
                assert (false);
            }
            return this.object;
        }

        @Override
        public boolean isDeleted() {
            // Reads the item's "deleted" property on every call; a missing property counts as
            // false.
            return resolveBooleanProperty(this.containerAttachment, "deleted", false);
        }
    }

    /**
     * Creates the asset for an item on the first get and caches the result. A failed creation
     * stays null and is not retried.
     */
    protected class CreateNewAsset<TYPE extends IAssetItem<API_MODEL, ?>>
        implements IAssetProvider<API_MODEL, TYPE>
    {
        private final @NonNull MidstreamAssetItem containerAttachment;
        private final @Nullable IAssetProvider<API_MODEL, ?> parentObjectProvider;
        private final KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits;
        private @Nullable TYPE object;
        private boolean processedAssetObject;

        public CreateNewAsset(final @NonNull MidstreamAssetItem containerAttachment,
                              final KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits,
                              final @Nullable IAssetProvider<API_MODEL, ?> parentObjectProvider)
        {
            this.containerAttachment = containerAttachment;
            this.traits = traits;
            this.parentObjectProvider = parentObjectProvider;
        }

        @Override
        public @Nullable TYPE get() {
            if (!this.processedAssetObject) {
                this.processedAssetObject = true;

                // The parent provider is pulled first, so the parent exists, or has been created,
                // before the child is built against it.
                final @Nullable IAssetItem<API_MODEL, ?> parentObject = this.parentObjectProvider != null ? this.parentObjectProvider.get() : null;
                this.object = LightweightAssetBuilder.this.createNewAssetObject(this.containerAttachment, this.traits, parentObject);
            }

            return this.object;
        }

        @Override
        public boolean isDeleted() {
            return resolveBooleanProperty(this.containerAttachment, "deleted", false);
        }
    }
}
