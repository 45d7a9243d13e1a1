/*
 * Models an OpenGL ES shader object as an asset item whose one immutable property, the shader
 * type, is fixed when the item is built. All other state (binary format, compile and delete flags,
 * info log, source) lives in Value snapshots, each valid over a closed range of function call IDs.
 * Those snapshots are built by the shared GLES shader value processor, either from scratch up to a
 * given call or by advancing an earlier snapshot. The constructor casts the item to GlShaderAsset
 * for the lifecycle manager, so every concrete subclass must also be a GlShaderAsset.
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
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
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

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlShaderAsset extends AbstractAssetItem<GLESApi, GlShaderAsset.Value> {
    // Wraps the constructor's type argument together with this item and PROPERTY_TYPE; being
    // final, it stays the same for the item's whole life, unlike the per-range values held in
    // Value.
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;


    // Static property keys shared by every shader asset; each key carries the string name under
    // which the property is identified.
    public static class GlShaderAssetProperties {
        /**
         * Among the seven keys, only the binary format allows a null value.
         */
        public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_BINARY_FORMAT = new SimpleAssetProperty<>("binaryFormat");
        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_COMPILED = new SimpleAssetProperty<>("compiled");
        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_DELETED = new SimpleAssetProperty<>("deleted");
        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_FLAGGED_FOR_DELETION = new SimpleAssetProperty<>("flaggedForDeletion");
        public static final SimpleAssetProperty<@NonNull String> PROPERTY_SHADER_INFO_LOG = new SimpleAssetProperty<>("shaderInfoLog");
        public static final SimpleAssetProperty<@NonNull String> PROPERTY_SHADER_SOURCE = new SimpleAssetProperty<>("shaderSource");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TYPE = new SimpleAssetProperty<>("type");
    }

    // Takes the type once and never changes it; the creating call, ID and unique instance ID go
    // straight to the superclass.
    protected AbstractGlShaderAsset(FunctionCall creatingFunctionCall,
            AssetItemID id,
            UniqueInstanceId uniqueInstanceId,
            AbstractConstantOrAliasSpecExtended type) {
        super(creatingFunctionCall, id, uniqueInstanceId);
        // The superclass constructor has already run by this point, so this item is passed to the
        // property value as its owner.
        this.type = new ImmutablePropertyValue<>(this, GlShaderAssetProperties.PROPERTY_TYPE, type);
        // Uses the auto-retained lifecycle manager and the lifecycleManagerPrivateInterface
        // inherited from the superclass; the cast throws ClassCastException if a subclass is not a
        // GlShaderAsset.
        this.lifecycleManager = new AutoRetainedAssetLifecycleManager<GlShaderAsset>((GlShaderAsset)this, lifecycleManagerPrivateInterface);
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Builds a new unmodifiable list on every call, in a fixed order that also includes the
        // immutable type key; trying to change the list throws UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(new SimpleAssetProperty<?>[] {
            GlShaderAssetProperties.PROPERTY_BINARY_FORMAT,
            GlShaderAssetProperties.PROPERTY_COMPILED,
            GlShaderAssetProperties.PROPERTY_DELETED,
            GlShaderAssetProperties.PROPERTY_FLAGGED_FOR_DELETION,
            GlShaderAssetProperties.PROPERTY_SHADER_INFO_LOG,
            GlShaderAssetProperties.PROPERTY_SHADER_SOURCE,
            GlShaderAssetProperties.PROPERTY_TYPE}));
    }
    
    /**
     * Returns a property value that represents the immutable property "type"
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyType() {
        return type;
    }

    // Snapshot of all seven properties for one range of calls; the same property value objects go
    // to the superclass and to the typed fields, so both views stay the same.
    public static abstract class Value extends AbstractAssetItemValue<GlShaderAsset> {
        private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat;
        private final IAssetPropertyValue<@NonNull Boolean> compiled;
        private final IAssetPropertyValue<@NonNull Boolean> deleted;
        private final IAssetPropertyValue<@NonNull Boolean> flaggedForDeletion;
        private final IAssetPropertyValue<@NonNull String> shaderInfoLog;
        private final IAssetPropertyValue<@NonNull String> shaderSource;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

        public Value(ClosedFunctionCallIDRange functionCallRange, GlShaderAsset assetObject,
                IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> _binaryFormat,
                IAssetPropertyValue<@NonNull Boolean> _compiled,
                IAssetPropertyValue<@NonNull Boolean> _deleted,
                IAssetPropertyValue<@NonNull Boolean> _flaggedForDeletion,
                IAssetPropertyValue<@NonNull String> _shaderInfoLog,
                IAssetPropertyValue<@NonNull String> _shaderSource,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> _type) {
            // Passes the values in the same order in which getAllProperties lists their keys.
            super(functionCallRange, assetObject,
                _binaryFormat,
                _compiled,
                _deleted,
                _flaggedForDeletion,
                _shaderInfoLog,
                _shaderSource,
                _type);
            this.binaryFormat = _binaryFormat;
            this.compiled = _compiled;
            this.deleted = _deleted;
            this.flaggedForDeletion = _flaggedForDeletion;
            this.shaderInfoLog = _shaderInfoLog;
            this.shaderSource = _shaderSource;
            this.type = _type;
        }

        public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getBinaryFormat() {
            return this.binaryFormat;
        }
        public final IAssetPropertyValue<@NonNull Boolean> getCompiled() {
            return this.compiled;
        }
        public final IAssetPropertyValue<@NonNull Boolean> getDeleted() {
            return this.deleted;
        }
        public final IAssetPropertyValue<@NonNull Boolean> getFlaggedForDeletion() {
            return this.flaggedForDeletion;
        }
        public final IAssetPropertyValue<@NonNull String> getShaderInfoLog() {
            return this.shaderInfoLog;
        }
        public final IAssetPropertyValue<@NonNull String> getShaderSource() {
            return this.shaderSource;
        }
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getType() {
            return this.type;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Produces text such as "GlShaderAsset#<id>.Value@<range>{binaryFormat = ..., ...,
            // type = ...}", naming the owning item's ID and the range over which the snapshot
            // holds.
            result.append("GlShaderAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange())
                .append("{")
                .append("binaryFormat = ").append(this.getBinaryFormat()).append(", ")
                .append("compiled = ").append(this.getCompiled()).append(", ")
                .append("deleted = ").append(this.getDeleted()).append(", ")
                .append("flaggedForDeletion = ").append(this.getFlaggedForDeletion()).append(", ")
                .append("shaderInfoLog = ").append(this.getShaderInfoLog()).append(", ")
                .append("shaderSource = ").append(this.getShaderSource()).append(", ")
                .append("type = ").append(this.getType())
                .append("}");
            return result.toString();
        }
    }
    
    @Override
    public String getAssetTypeLabel() {
        return "GlShaderAsset";
    }
    
    // Computes a fresh snapshot ending at lastCallID by passing this item to the processor
    // singleton; any exception from the processor reaches the caller.
    @Override
    protected GlShaderAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        return GlesAssetValueProcessor.GlShaderAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlShaderAsset)this, lastCallID);
    }
    
    // Advances an existing snapshot to lastCallID instead of starting over; the item is reached
    // through fromValue, so it is not passed separately.
    @Override
    protected GlShaderAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, GlShaderAsset.Value fromValue,
            FunctionCallID lastCallID) throws Exception {
        return GlesAssetValueProcessor.GlShaderAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }
    
    // Assigned once, in the constructor, and returned unchanged by getLifecycleManager.
    private final IAssetItemLifecycleManager<GlShaderAsset> lifecycleManager;

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Points this asset at the shader traits table of the GLES 2 asset table specs.
        return KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Shows only the immutable type next to the ID and creating function; the mutable
        // properties appear only in Value.toString.
        result.append("GlShaderAsset#").append(this.getId()).append("@").append(this.getCreatingFunction())
            .append("{")
            .append("type = ").append(this.getImmutablePropertyType())
            .append("}");
        return result.toString();
    }
    
    @Override
    public IAssetItemLifecycleManager<GlShaderAsset> getLifecycleManager() {
        return lifecycleManager;
    }

    // The only immutable property holds a constant or alias spec, not an asset item, so no other
    // asset is referenced; the returned set is empty and immutable.
    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        return Collections.emptySet(); 
    }

}
