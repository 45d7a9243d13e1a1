/*
 * Models an OpenGL ES framebuffer as an asset whose state is tracked across a sequence of function
 * calls, with attachment assets as its children. The nested Value class is an immutable snapshot
 * of eight framebuffer properties that holds over a range of function calls, and
 * GlFramebufferAssetProperties supplies the matching property keys. The outer class picks a
 * lifecycle manager once, at construction, from the asset id. It hands value computation to the
 * shared GLES value processor, either from scratch or from an earlier Value. Children live in one
 * attachment asset table: lookups filter them by liveness or retention at a given call and then by
 * concrete attachment subtype, and deleting the framebuffer deletes its children at the same call.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.lifecycle.DefaultObjectLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * GlFramebufferAsset abstract class
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlFramebufferAsset extends AbstractAssetItemWithChildren<GLESApi, GlFramebufferAsset.Value, IAssetItemWithParent<GLESApi, ?, GlFramebufferAsset>> {
    // Set once in the constructor and never reassigned. It answers every liveness and retention
    // question about this framebuffer through getLifecycleManager, so its kind decides how
    // deletion of this asset is treated.
    private final IAssetItemLifecycleManager<GlFramebufferAsset> lifecycleManager;

    /******************************************************************
     * Value class
    ******************************************************************/

    /**
     * GlFramebufferAsset value class.
     */
    public abstract static class Value extends AbstractAssetItemValue<GlFramebufferAsset> {
        /**
         * Maps each attachment point constant to the attachment asset bound there, so a lookup by
         * attachment point yields the child asset in use at this snapshot.
         */
        private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>>> attachments;
        private final IAssetPropertyValue<@NonNull Boolean> defaultFixedSampleLocations;
        private final IAssetPropertyValue<@NonNull Long> defaultHeight;
        private final IAssetPropertyValue<@NonNull Long> defaultLayers;
        private final IAssetPropertyValue<@NonNull Long> defaultSamples;
        private final IAssetPropertyValue<@NonNull Long> defaultWidth;
        /**
         * Kept as an ordered list, because the position of each entry in the draw buffer list
         * matters for the draw buffer state it describes.
         */
        private final IAssetPropertyValue<@NonNull List<@NonNull AbstractConstantOrAliasSpecExtended>> drawBuffers;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer;

        /**
         * The eight property values go both to the superclass, which receives them as a group, and
         * into typed fields, so the getters below can return them without casts. functionCallRange
         * bounds the calls over which this snapshot is valid.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, GlFramebufferAsset assetObject, IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>>> attachments, IAssetPropertyValue<@NonNull Boolean> defaultFixedSampleLocations, IAssetPropertyValue<@NonNull Long> defaultHeight, IAssetPropertyValue<@NonNull Long> defaultLayers, IAssetPropertyValue<@NonNull Long> defaultSamples, IAssetPropertyValue<@NonNull Long> defaultWidth, IAssetPropertyValue<@NonNull List<@NonNull AbstractConstantOrAliasSpecExtended>> drawBuffers, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer) {
            super(functionCallRange, assetObject, attachments, defaultFixedSampleLocations, defaultHeight, defaultLayers, defaultSamples, defaultWidth, drawBuffers, readBuffer);
            this.attachments = attachments;
            this.defaultFixedSampleLocations = defaultFixedSampleLocations;
            this.defaultHeight = defaultHeight;
            this.defaultLayers = defaultLayers;
            this.defaultSamples = defaultSamples;
            this.defaultWidth = defaultWidth;
            this.drawBuffers = drawBuffers;
            this.readBuffer = readBuffer;
        }

        /**
         * Returns the property value wrapper rather than the unwrapped map, so callers read the
         * attachment map through IAssetPropertyValue. Like every getter here it is final, so
         * subclasses cannot change what a snapshot reports.
         */
        public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>>> getAttachments() {
            return this.attachments;
        }

        /**
         * Same wrapper pattern as getAttachments, for the default fixed sample locations flag.
         */
        public final IAssetPropertyValue<@NonNull Boolean> getDefaultFixedSampleLocations() {
            return this.defaultFixedSampleLocations;
        }

        /**
         * The default width, height, layers and samples are each held as a separate Long wrapper,
         * not as one combined size value.
         */
        public final IAssetPropertyValue<@NonNull Long> getDefaultHeight() {
            return this.defaultHeight;
        }

        public final IAssetPropertyValue<@NonNull Long> getDefaultLayers() {
            return this.defaultLayers;
        }

        public final IAssetPropertyValue<@NonNull Long> getDefaultSamples() {
            return this.defaultSamples;
        }

        public final IAssetPropertyValue<@NonNull Long> getDefaultWidth() {
            return this.defaultWidth;
        }

        public final IAssetPropertyValue<@NonNull List<@NonNull AbstractConstantOrAliasSpecExtended>> getDrawBuffers() {
            return this.drawBuffers;
        }

        /**
         * Holds one attachment point constant rather than a list, unlike drawBuffers.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getReadBuffer() {
            return this.readBuffer;
        }

        /**
         * Produces one line naming the owning asset and the valid range, then every property in
         * field order. For example, asset id 3 gives text starting "GlFramebufferAsset#3.Value@"
         * followed by the range and "{attachments = ..., defaultFixedSampleLocations = ..., ...,
         * readBuffer = ...}".
         */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();

            // The label written here matches getAssetTypeLabel on the outer class, so snapshot
            // text and asset text start with the same type name.
            result.append("GlFramebufferAsset").append("#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");

            result.append("attachments").append(" = ").append(this.getAttachments());
            result.append(", ");
            result.append("defaultFixedSampleLocations").append(" = ").append(this.getDefaultFixedSampleLocations());
            result.append(", ");
            result.append("defaultHeight").append(" = ").append(this.getDefaultHeight());
            result.append(", ");
            result.append("defaultLayers").append(" = ").append(this.getDefaultLayers());
            result.append(", ");
            result.append("defaultSamples").append(" = ").append(this.getDefaultSamples());
            result.append(", ");
            result.append("defaultWidth").append(" = ").append(this.getDefaultWidth());
            result.append(", ");
            result.append("drawBuffers").append(" = ").append(this.getDrawBuffers());
            result.append(", ");
            result.append("readBuffer").append(" = ").append(this.getReadBuffer());

            result.append("}");
            return result.toString();
        }
    }

    /******************************************************************
     * Property classes
    ******************************************************************/

    public static class GlFramebufferAssetProperties {
        /**
         * Each key is identified by a name string that matches the corresponding Value field and
         * getter. getAllProperties returns these keys in this same order.
         */
        public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>>> PROPERTY_ATTACHMENTS = new SimpleAssetProperty<>("attachments");

        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_DEFAULT_FIXED_SAMPLE_LOCATIONS = new SimpleAssetProperty<>("defaultFixedSampleLocations");

        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEFAULT_HEIGHT = new SimpleAssetProperty<>("defaultHeight");

        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEFAULT_LAYERS = new SimpleAssetProperty<>("defaultLayers");

        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEFAULT_SAMPLES = new SimpleAssetProperty<>("defaultSamples");

        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEFAULT_WIDTH = new SimpleAssetProperty<>("defaultWidth");

        public static final SimpleAssetProperty<@NonNull List<@NonNull AbstractConstantOrAliasSpecExtended>> PROPERTY_DRAW_BUFFERS = new SimpleAssetProperty<>("drawBuffers");

        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_READ_BUFFER = new SimpleAssetProperty<>("readBuffer");
    }

    /******************************************************************
     * Instance stuff.
    ******************************************************************/

    protected AbstractGlFramebufferAsset(
            FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
        // The superclass constructor runs first, so lifecycleManagerPrivateInterface is already
        // available when the lifecycle manager is built below. The casts of this to
        // GlFramebufferAsset require the concrete subclass to be a GlFramebufferAsset, or
        // construction fails with a ClassCastException.
        super(creatingFunctionCall, id, uniqueInstanceId);
        // In OpenGL ES, framebuffer name 0 denotes the default framebuffer. Id 0 therefore gets
        // DefaultObjectLifecycleManager, and every other id gets DeletableAssetLifecycleManager.
        if(id.equals(AssetItemID.valueOf(0))) {
            this.lifecycleManager = new DefaultObjectLifecycleManager<>((GlFramebufferAsset) this, this.lifecycleManagerPrivateInterface);
        } else {
            this.lifecycleManager = new DeletableAssetLifecycleManager<>((GlFramebufferAsset) this, this.lifecycleManagerPrivateInterface);
        }
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Builds a new unmodifiable list on each call, so callers cannot add or remove properties.
        // The order is attachments, the flag, the four default sizes, draw buffers, then read
        // buffer.
        return Collections.unmodifiableList(Arrays.asList(GlFramebufferAssetProperties.PROPERTY_ATTACHMENTS, GlFramebufferAssetProperties.PROPERTY_DEFAULT_FIXED_SAMPLE_LOCATIONS, GlFramebufferAssetProperties.PROPERTY_DEFAULT_HEIGHT, GlFramebufferAssetProperties.PROPERTY_DEFAULT_LAYERS, GlFramebufferAssetProperties.PROPERTY_DEFAULT_SAMPLES, GlFramebufferAssetProperties.PROPERTY_DEFAULT_WIDTH, GlFramebufferAssetProperties.PROPERTY_DRAW_BUFFERS, GlFramebufferAssetProperties.PROPERTY_READ_BUFFER));
    }

    @Override
    public String getAssetTypeLabel() {
        return "GlFramebufferAsset";
    }

    @Override
    protected GlFramebufferAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, final FunctionCallID lastCallID) throws Exception {
        // Computes the value from scratch, up to lastCallID, by calling the singleton framebuffer
        // value processor with this asset.
        return GlesAssetValueProcessor.GlFramebufferAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlFramebufferAsset) this, lastCallID);
    }

    @Override
    protected GlFramebufferAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, GlFramebufferAsset.Value fromValue, final FunctionCallID lastCallID) throws Exception {
        // Passes an existing value to the processor's update method instead of starting again. The
        // asset is not passed here, so the processor works from fromValue and lastCallID.
        return GlesAssetValueProcessor.GlFramebufferAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Identifies this asset's table as the GLES_2 framebuffer traits spec. Children are looked
        // up separately, in the framebuffer attachment table.
        return KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC;
    }

    // Finds the most recent attachment with this id before functionCallID, then checks it with
    // that attachment's own lifecycle manager. If live is true it must be live at that call; if
    // false it need only be retained. For example, with live true, an attachment that the manager
    // reports as not live at functionCallID gives null even though the lookup found it.
    public @Nullable GlFramebufferAttachmentAsset<?, ?> getGlFramebufferAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
        GlFramebufferAttachmentAsset result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, live);
        if (result == null
            || (live && !result.getLifecycleManager().isAssetLive(functionCallID))
            || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) {
            return null;
        }
        return result;
    }

    // Selects one instance through specificInstanceId instead of a liveness flag. No lifecycle
    // check is made, so the lookup result, which may be null, is returned as is.
    public @Nullable GlFramebufferAttachmentAsset<?, ?> getGlFramebufferAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
        GlFramebufferAttachmentAsset result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, specificInstanceId);

        return result;
    }

    // This typed overload and the three like it fix which attachment kinds a caller can add
    // through this class. All of them delegate to the same superclass method, so the children
    // share one collection.
    public void addChildAsset(GlFramebufferRenderbufferAttachmentAsset newAsset) {
        super.addChildAsset(newAsset);
    }

    // All attachment kinds share one table, so an id can resolve to any kind. The subtype check
    // returns null when the id holds a different kind. For example, if id 5 resolves to a texture
    // attachment, this renderbuffer lookup gives null even though an attachment exists there.
    public @Nullable GlFramebufferRenderbufferAttachmentAsset getGlFramebufferRenderbufferAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, live);
        if (result == null
            || (live && !result.getLifecycleManager().isAssetLive(functionCallID))
            || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) {
            return null;
        }
        // This runs after the liveness or retention filter. Both checks end in null, so their
        // order does not change the result.
        if (!(result instanceof GlFramebufferRenderbufferAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferRenderbufferAttachmentAsset) result;
    }

    // No lifecycle check is made here. A null lookup result also fails the instanceof test, so the
    // single check covers both a missing asset and a wrong kind.
    public @Nullable GlFramebufferRenderbufferAttachmentAsset getGlFramebufferRenderbufferAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, specificInstanceId);
        if (!(result instanceof GlFramebufferRenderbufferAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferRenderbufferAttachmentAsset) result;
    }

    // Adds a texture attachment to the same child collection used by the other attachment kinds.
    public void addChildAsset(GlFramebufferTextureAttachmentAsset newAsset) {
        super.addChildAsset(newAsset);
    }

    // Follows the same filtering as the renderbuffer lookup, but accepts only texture attachments.
    // A multiview attachment stored under the same id is returned only if it is also a
    // GlFramebufferTextureAttachmentAsset in the type hierarchy.
    public @Nullable GlFramebufferTextureAttachmentAsset getGlFramebufferTextureAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, live);
        if (result == null
            || (live && !result.getLifecycleManager().isAssetLive(functionCallID))
            || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) {
            return null;
        }
        if (!(result instanceof GlFramebufferTextureAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferTextureAttachmentAsset) result;
    }

    // Instance-specific texture lookup: null when absent or of another kind, with no liveness
    // check.
    public @Nullable GlFramebufferTextureAttachmentAsset getGlFramebufferTextureAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, specificInstanceId);
        if (!(result instanceof GlFramebufferTextureAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferTextureAttachmentAsset) result;
    }

    // Adds a multiview texture attachment to the shared attachment child collection.
    public void addChildAsset(GlFramebufferTextureMultiviewAttachmentAsset newAsset) {
        super.addChildAsset(newAsset);
    }

    // Uses the same liveness or retention filter and then requires a multiview texture attachment.
    // Any other kind under this id gives null.
    public @Nullable GlFramebufferTextureMultiviewAttachmentAsset getGlFramebufferTextureMultiviewAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, live);
        if (result == null
            || (live && !result.getLifecycleManager().isAssetLive(functionCallID))
            || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) {
            return null;
        }
        if (!(result instanceof GlFramebufferTextureMultiviewAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferTextureMultiviewAttachmentAsset) result;
    }

    // Instance-specific multiview lookup; the instanceof test also turns a null lookup result into
    // null.
    public @Nullable GlFramebufferTextureMultiviewAttachmentAsset getGlFramebufferTextureMultiviewAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, specificInstanceId);
        if (!(result instanceof GlFramebufferTextureMultiviewAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferTextureMultiviewAttachmentAsset) result;
    }

    // Adds a zero attachment to the same shared collection, so it competes for ids with the other
    // attachment kinds.
    public void addChildAsset(GlFramebufferZeroAttachmentAsset newAsset) {
        super.addChildAsset(newAsset);
    }

    // Uses the same liveness or retention filter, then keeps only a zero attachment.
    public @Nullable GlFramebufferZeroAttachmentAsset getGlFramebufferZeroAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, live);
        if (result == null
            || (live && !result.getLifecycleManager().isAssetLive(functionCallID))
            || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) {
            return null;
        }
        if (!(result instanceof GlFramebufferZeroAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferZeroAttachmentAsset) result;
    }

    // Instance-specific zero-attachment lookup, with no lifecycle filter.
    public @Nullable GlFramebufferZeroAttachmentAsset getGlFramebufferZeroAttachmentAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
        @SuppressWarnings("null")
        GlFramebufferAttachmentAsset<?, ?> result = this.getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, id, functionCallID, specificInstanceId);
        if (!(result instanceof GlFramebufferZeroAttachmentAsset)) {
            return null;
        }
        return (@NonNull GlFramebufferZeroAttachmentAsset) result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Unlike Value.toString, this lists the children from the attachment table, not the
        // property values, and tags them with the creating function rather than a call range.
        result.append("GlFramebufferAsset").append("#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");

        result.append("GlFramebufferAttachmentAsset").append(" = ").append(this.getAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS));

        result.append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<GlFramebufferAsset> getLifecycleManager() {
        // Returns the manager chosen in the constructor: the default-object kind for id 0, the
        // deletable kind otherwise.
        return this.lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // Declares no immutable property dependencies on other assets, and returns an empty set
        // that cannot be modified.
        return Collections.emptySet();
    }

    @Override
    protected void setDeleted(FunctionCall functionCall) {
        // The superclass records this framebuffer's deletion first. The children are then deleted
        // at the same function call, so no attachment outlives the framebuffer that owns it.
        super.setDeleted(functionCall);

        // Every attachment kind is stored in the framebuffer attachment table, so deleting that
        // table's children removes renderbuffer, texture, multiview and zero attachments alike.
        this.deleteAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, functionCall);
        this.deleteAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, functionCall);
        this.deleteAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, functionCall);
        this.deleteAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, functionCall);
        this.deleteAllChildren(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS, functionCall);
    }
}
