/*
 * Models an OpenGL ES shader storage buffer binding point as an asset item with no immutable
 * properties. Its buffer, length and offset exist only in Value snapshots, each valid over a
 * closed range of function call IDs. Those snapshots come from the shared GLES binding point value
 * processor, either built up to a given call or advanced from an earlier snapshot. The item is
 * built without a unique instance ID and with a static lifecycle manager, and the constructor's
 * cast requires every concrete subclass to be a GlShaderStorageBufferBindingPointAsset.
 */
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
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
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
 * The defaults do not reach type arguments, so each generic argument states its own nullness.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlShaderStorageBufferBindingPointAsset extends AbstractAssetItem<GLESApi, GlShaderStorageBufferBindingPointAsset.Value> {

    // Static keys shared by every binding point asset; all three are mutable properties tracked
    // per range in Value.
    public static class GlShaderStorageBufferBindingPointAssetProperties {
        /**
         * Only the buffer value may be null; length and offset must always hold a Long.
         */
        public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<>("buffer");
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LENGTH = new SimpleAssetProperty<>("length");
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<>("offset");
    }

    // Unlike items that take a unique instance ID, this constructor accepts only the creating call
    // and the ID.
    protected AbstractGlShaderStorageBufferBindingPointAsset(FunctionCall creatingFunctionCall,
            AssetItemID id) {
        // Passes NO_UNIQUE_INSTANCE_ID because the caller supplies none.
        super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
        // Uses a static lifecycle manager built with the inherited private interface; the cast
        // throws ClassCastException if a subclass is not a GlShaderStorageBufferBindingPointAsset.
        this.lifecycleManager = new StaticAssetLifecycleManager<GlShaderStorageBufferBindingPointAsset>((GlShaderStorageBufferBindingPointAsset)this, lifecycleManagerPrivateInterface);
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Returns a new unmodifiable list on each call, in the fixed order buffer, length, offset.
        return Collections.unmodifiableList(Arrays.asList(new SimpleAssetProperty<?>[] {
            GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_BUFFER,
            GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_LENGTH,
            GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_OFFSET}));
    }
    
    // Snapshot of the three binding properties for one range of calls, with the same objects kept
    // both in the superclass and in the typed fields.
    public static abstract class Value extends AbstractAssetItemValue<GlShaderStorageBufferBindingPointAsset> {
        private final IAssetPropertyValue<@Nullable GlBufferAsset> buffer;
        private final IAssetPropertyValue<@NonNull Long> length;
        private final IAssetPropertyValue<@NonNull Long> offset;

        public Value(ClosedFunctionCallIDRange functionCallRange, GlShaderStorageBufferBindingPointAsset assetObject,
                IAssetPropertyValue<@Nullable GlBufferAsset> _buffer,
                IAssetPropertyValue<@NonNull Long> _length,
                IAssetPropertyValue<@NonNull Long> _offset) {
            // Passes the values in the same order as the keys in getAllProperties.
            super(functionCallRange, assetObject,
                _buffer,
                _length,
                _offset);
            this.buffer = _buffer;
            this.length = _length;
            this.offset = _offset;
        }

        public final IAssetPropertyValue<@Nullable GlBufferAsset> getBuffer() {
            return this.buffer;
        }
        public final IAssetPropertyValue<@NonNull Long> getLength() {
            return this.length;
        }
        public final IAssetPropertyValue<@NonNull Long> getOffset() {
            return this.offset;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Produces text such as
            // "GlShaderStorageBufferBindingPointAsset#<id>.Value@<range>{buffer = ..., length =
            // ..., offset = ...}".
            result.append("GlShaderStorageBufferBindingPointAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange())
                .append("{")
                .append("buffer = ").append(this.getBuffer()).append(", ")
                .append("length = ").append(this.getLength()).append(", ")
                .append("offset = ").append(this.getOffset())
                .append("}");
            return result.toString();
        }
    }
    
    @Override
    public String getAssetTypeLabel() {
        return "GlShaderStorageBufferBindingPointAsset";
    }
    
    @Override
    protected GlShaderStorageBufferBindingPointAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // Builds a fresh snapshot up to lastCallID through the processor singleton; exceptions
        // from the processor reach the caller.
        return GlesAssetValueProcessor.GlShaderStorageBufferBindingPointAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlShaderStorageBufferBindingPointAsset)this, lastCallID);
    }
    
    @Override
    protected GlShaderStorageBufferBindingPointAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, GlShaderStorageBufferBindingPointAsset.Value fromValue,
            FunctionCallID lastCallID) throws Exception {
        // Advances the given snapshot to lastCallID rather than recomputing from the first call.
        return GlesAssetValueProcessor.GlShaderStorageBufferBindingPointAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }
    
    // Assigned once in the constructor and returned by getLifecycleManager.
    private final IAssetItemLifecycleManager<GlShaderStorageBufferBindingPointAsset> lifecycleManager;

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Links this asset to the shader storage buffer binding point traits table among the GLES
        // 2 asset table specs.
        return KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // The braces stay empty because this item has no immutable properties to show; the ID and
        // creating function are the only details.
        result.append("GlShaderStorageBufferBindingPointAsset#").append(this.getId()).append("@").append(this.getCreatingFunction())
            .append("{")
            .append("}");
        return result.toString();
    }
    
    @Override
    public IAssetItemLifecycleManager<GlShaderStorageBufferBindingPointAsset> getLifecycleManager() {
        return lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // The buffer property does refer to a GlBufferAsset, but it is mutable and lives in Value,
        // so the set of immutable-property dependencies stays empty.
        return Collections.emptySet(); 
    }

}
