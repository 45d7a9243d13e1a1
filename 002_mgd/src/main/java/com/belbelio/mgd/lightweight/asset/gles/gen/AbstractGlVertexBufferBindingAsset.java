package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.StaticAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Asset for GlVertexBufferBinding.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlVertexBufferBindingAsset extends AbstractAssetItemWithParent<GLESApi, GlVertexBufferBindingAsset.Value, GlVertexArrayObjectAsset> {

    // Snapshot of a vertex buffer binding's mutable properties, valid only for its function call
    // range. Each field is the same object that is handed to the superclass constructor, so the
    // getters and the base class see the same values.
    public static abstract class Value
        extends AbstractAssetItemValue<GlVertexBufferBindingAsset>
    {
        /**
         * Buffer is the only property whose content may be null, which this class allows for a
         * binding with no buffer attached. Divisor, offset and stride are declared non-null.
         */
        private final IAssetPropertyValue<@Nullable GlBufferAsset> buffer;
        private final IAssetPropertyValue<@NonNull Long> divisor;
        private final IAssetPropertyValue<@NonNull Long> offset;
        private final IAssetPropertyValue<@NonNull Long> stride;

        /**
         * Construct a new Value object
         * 
         * @param functionCallRange the function call range this value is valid for
         * @param assetObject the asset owner
         * @param buffer the value for this property
         * @param divisor the value for this property
         * @param offset the value for this property
         * @param stride the value for this property
        */
        public Value(ClosedFunctionCallIDRange functionCallRange, GlVertexBufferBindingAsset assetObject, IAssetPropertyValue<@Nullable GlBufferAsset> buffer, IAssetPropertyValue<@NonNull Long> divisor, IAssetPropertyValue<@NonNull Long> offset, IAssetPropertyValue<@NonNull Long> stride) {
            // The properties go to the superclass in the same order as getAllProperties: buffer,
            // divisor, offset, stride. If one order changes without the other, property lookups
            // may pair the wrong value with a definition.
            super(functionCallRange, assetObject, buffer, divisor, offset, stride);
            this.buffer = buffer;
            this.divisor = divisor;
            this.offset = offset;
            this.stride = stride;
        }

        /**
         * Get the value for the {@link GlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties#PROPERTY_BUFFER buffer} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@Nullable GlBufferAsset> getBuffer() {
            return this.buffer;
        }

        /**
         * Get the value for the {@link GlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties#PROPERTY_DIVISOR divisor} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Long> getDivisor() {
            return this.divisor;
        }

        /**
         * Get the value for the {@link GlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties#PROPERTY_OFFSET offset} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Long> getOffset() {
            return this.offset;
        }

        /**
         * Get the value for the {@link GlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties#PROPERTY_STRIDE stride} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Long> getStride() {
            return this.stride;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // Debug text has the form "GlVertexBufferBindingAsset#<id>.Value@<range>{buffer = ...,
            // divisor = ..., offset = ..., stride = ...}". It goes through getAssetObject, so the
            // owner must be set before this is called.
            result.append("GlVertexBufferBindingAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{")
                .append("buffer = ").append(this.getBuffer()).append(", ")
                .append("divisor = ").append(this.getDivisor()).append(", ")
                .append("offset = ").append(this.getOffset()).append(", ")
                .append("stride = ").append(this.getStride())
                .append("}");
            return result.toString();
        }
    }

    /**
     * Properties for GlVertexBufferBindingAsset.
     */
    public static class GlVertexBufferBindingAssetProperties {

        /**
         * The definition of the buffer property.
         */
        public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<>("buffer");

        /**
         * The definition of the divisor property.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DIVISOR = new SimpleAssetProperty<>("divisor");

        /**
         * The definition of the offset property.
         * 
         * Buffer data store offset in bytes
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<>("offset");

        /**
         * The definition of the stride property.
         * 
         * Buffer stride in bytes
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_STRIDE = new SimpleAssetProperty<>("stride");

    }

    /**
     * Construct a new item with a function call, a parent asset and an ID
     * 
     * @param creatingFunctionCall the creating function call
     * @param parentAsset the parent asset
     * @param id the ID of this asset
    */
    protected AbstractGlVertexBufferBindingAsset(FunctionCall creatingFunctionCall, GlVertexArrayObjectAsset parentAsset, AssetItemID id) {
        // Bindings pass NO_UNIQUE_INSTANCE_ID, so unlike ShaderUniform they are told apart only by
        // id and parent vertex array object.
        super(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);


    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // A fresh unmodifiable list is built on every call, so callers cannot change the property
        // set. The order here must match the order of the Value constructor arguments.
        return Collections.unmodifiableList(Arrays.asList(GlVertexBufferBindingAssetProperties.PROPERTY_BUFFER, GlVertexBufferBindingAssetProperties.PROPERTY_DIVISOR, GlVertexBufferBindingAssetProperties.PROPERTY_OFFSET, GlVertexBufferBindingAssetProperties.PROPERTY_STRIDE));
    }


    @Override
    public String getAssetTypeLabel() {
        return "GlVertexBufferBindingAsset";
    }

    @Override
    protected GlVertexBufferBindingAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // The cast works only because GlVertexBufferBindingAsset is expected to be the sole
        // concrete subclass. Any other subclass would throw ClassCastException at this point.
        return GlesAssetValueProcessor.GlVertexBufferBindingAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlVertexBufferBindingAsset) this, lastCallID);
    }

    @Override
    protected GlVertexBufferBindingAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, GlVertexBufferBindingAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // Computes a later value from fromValue instead of rebuilding from scratch. lastCallID
        // limits how far the update reaches.
        return GlesAssetValueProcessor.GlVertexBufferBindingAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // The asset table spec comes from the GLES_2 spec even when the context is a later GLES
        // version.
        return KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Unlike Value.toString, this prints an empty property list, because a binding has no
        // immutable properties.
        result.append("GlVertexBufferBindingAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{")
            .append("}");
        return result.toString();
    }

    // This field is set at declaration, so it runs after the superclass constructor has finished.
    // It also passes this out before the subclass constructor has run. A static manager is used
    // because a binding keeps no immutable state that would tie it to the parent.
    private final IAssetItemLifecycleManager<GlVertexBufferBindingAsset> lifecycleManager
                = new StaticAssetLifecycleManager<>((GlVertexBufferBindingAsset) this, lifecycleManagerPrivateInterface);

    @Override
    public IAssetItemLifecycleManager<GlVertexBufferBindingAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // Empty because no immutable property refers to another asset.
        return Collections.emptySet();
    }

}
