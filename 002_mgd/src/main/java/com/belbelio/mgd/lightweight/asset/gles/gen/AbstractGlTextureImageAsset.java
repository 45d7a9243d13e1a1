/*
 * Models a GLES texture image as a child asset of a texture surface, described by 22 named
 * properties: per-channel sizes and types, dimensions, sample settings, compression and an
 * optional buffer binding. GlTextureImageAssetProperties holds one key per property. Value is a
 * snapshot holding one IAssetPropertyValue per key for a range of function calls. Snapshots come
 * from GlesAssetValueProcessor, either computed from scratch for this asset or advanced from an
 * earlier snapshot. The class casts itself to GlTextureImageAsset in several places, and one of
 * those casts runs during construction, so construction only succeeds when the object is a
 * GlTextureImageAsset.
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
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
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
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlTextureImageAsset
    extends
    AbstractAssetItemWithParent<GLESApi, GlTextureImageAsset.Value, GlTextureSurfaceAsset>
{
    // Holds one shared key per property. The string given to each key is the property name, which
    // matches the Value getter name without its get prefix and the label printed by
    // Value.toString.
    public static class GlTextureImageAssetProperties
    {

        /**
         * Sizes, offsets, dimensions and counts use Long values, format and channel-type keys use
         * AbstractConstantOrAliasSpecExtended, and the two flag keys use Boolean.
         */
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_ALPHA_SIZE =
            new SimpleAssetProperty<>("alphaSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_ALPHA_TYPE =
            new SimpleAssetProperty<>("alphaType"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_BLUE_SIZE =
            new SimpleAssetProperty<>("blueSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_BLUE_TYPE =
            new SimpleAssetProperty<>("blueType"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER_DATA_STORE_BINDING =
            new SimpleAssetProperty<>("bufferDataStoreBinding"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_BUFFER_OFFSET =
            new SimpleAssetProperty<>("bufferOffset"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_BUFFER_SIZE =
            new SimpleAssetProperty<>("bufferSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Boolean> PROPERTY_COMPRESSED =
            new SimpleAssetProperty<>("compressed"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_DEPTH =
            new SimpleAssetProperty<>("depth"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_DEPTH_SIZE =
            new SimpleAssetProperty<>("depthSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_DEPTH_TYPE =
            new SimpleAssetProperty<>("depthType"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Boolean> PROPERTY_FIXED_SAMPLE_LOCATIONS =
            new SimpleAssetProperty<>("fixedSampleLocations"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_GREEN_SIZE =
            new SimpleAssetProperty<>("greenSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_GREEN_TYPE =
            new SimpleAssetProperty<>("greenType"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_HEIGHT =
            new SimpleAssetProperty<>("height"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_INTERNAL_FORMAT =
            new SimpleAssetProperty<>("internalFormat"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_RED_SIZE =
            new SimpleAssetProperty<>("redSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_RED_TYPE =
            new SimpleAssetProperty<>("redType"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_SAMPLES =
            new SimpleAssetProperty<>("samples"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_SHARED_SIZE =
            new SimpleAssetProperty<>("sharedSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_STENCIL_SIZE =
            new SimpleAssetProperty<>("stencilSize"); //$NON-NLS-1$
        public final static SimpleAssetProperty<@NonNull Long> PROPERTY_WIDTH =
            new SimpleAssetProperty<>("width"); //$NON-NLS-1$
    }

    // Snapshot of all 22 property values for one asset over a function call range. Every field is
    // final, so the wrappers a snapshot holds cannot be swapped after construction.
    public abstract static class Value extends
        AbstractAssetItemValue<GlTextureImageAsset>
    {
        /**
         * Takes the call range the snapshot covers, then the owning asset, then the property
         * values in the same alphabetical order used by the key constants and getAllProperties.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange,
            GlTextureImageAsset assetObject,
            IAssetPropertyValue<@NonNull Long> alphaSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> alphaType,
            IAssetPropertyValue<@NonNull Long> blueSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> blueType,
            IAssetPropertyValue<@Nullable GlBufferAsset> bufferDataStoreBinding,
            IAssetPropertyValue<@NonNull Long> bufferOffset,
            IAssetPropertyValue<@NonNull Long> bufferSize,
            IAssetPropertyValue<@NonNull Boolean> compressed,
            IAssetPropertyValue<@NonNull Long> depth,
            IAssetPropertyValue<@NonNull Long> depthSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthType,
            IAssetPropertyValue<@NonNull Boolean> fixedSampleLocations,
            IAssetPropertyValue<@NonNull Long> greenSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> greenType,
            IAssetPropertyValue<@NonNull Long> height,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
            IAssetPropertyValue<@NonNull Long> redSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> redType,
            IAssetPropertyValue<@NonNull Long> samples,
            IAssetPropertyValue<@NonNull Long> sharedSize,
            IAssetPropertyValue<@NonNull Long> stencilSize,
            IAssetPropertyValue<@NonNull Long> width)
        {
            // The superclass gets the same values in the same order. Adding a property means
            // adding it at the matching position in the parameter list, this call, the fields, a
            // getter, toString and getAllProperties.
            super(functionCallRange,
                assetObject,
                alphaSize,
                alphaType,
                blueSize,
                blueType,
                bufferDataStoreBinding,
                bufferOffset,
                bufferSize,
                compressed,
                depth,
                depthSize,
                depthType,
                fixedSampleLocations,
                greenSize,
                greenType,
                height,
                internalFormat,
                redSize,
                redType,
                samples,
                sharedSize,
                stencilSize,
                width);
            // These assignments must follow the super call, as Java requires. Nothing is checked
            // for null at run time; the non-null default is only an annotation for the null
            // checker.
            this.alphaSize = alphaSize;
            this.alphaType = alphaType;
            this.blueSize = blueSize;
            this.blueType = blueType;
            this.bufferDataStoreBinding = bufferDataStoreBinding;
            this.bufferOffset = bufferOffset;
            this.bufferSize = bufferSize;
            this.compressed = compressed;
            this.depth = depth;
            this.depthSize = depthSize;
            this.depthType = depthType;
            this.fixedSampleLocations = fixedSampleLocations;
            this.greenSize = greenSize;
            this.greenType = greenType;
            this.height = height;
            this.internalFormat = internalFormat;
            this.redSize = redSize;
            this.redType = redType;
            this.samples = samples;
            this.sharedSize = sharedSize;
            this.stencilSize = stencilSize;
            this.width = width;
        }

        /**
         * Each field stores a property-value wrapper, not the raw value. Only
         * bufferDataStoreBinding's wrapper is declared to allow a null value.
         */
        private final IAssetPropertyValue<@NonNull Long> alphaSize;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> alphaType;
        private final IAssetPropertyValue<@NonNull Long> blueSize;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> blueType;
        private final IAssetPropertyValue<@Nullable GlBufferAsset> bufferDataStoreBinding;
        private final IAssetPropertyValue<@NonNull Long> bufferOffset;
        private final IAssetPropertyValue<@NonNull Long> bufferSize;
        private final IAssetPropertyValue<@NonNull Boolean> compressed;
        private final IAssetPropertyValue<@NonNull Long> depth;
        private final IAssetPropertyValue<@NonNull Long> depthSize;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthType;
        private final IAssetPropertyValue<@NonNull Boolean> fixedSampleLocations;
        private final IAssetPropertyValue<@NonNull Long> greenSize;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> greenType;
        private final IAssetPropertyValue<@NonNull Long> height;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat;
        private final IAssetPropertyValue<@NonNull Long> redSize;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> redType;
        private final IAssetPropertyValue<@NonNull Long> samples;
        private final IAssetPropertyValue<@NonNull Long> sharedSize;
        private final IAssetPropertyValue<@NonNull Long> stencilSize;
        private final IAssetPropertyValue<@NonNull Long> width;

        /**
         * Getters are final, so subclasses cannot change what a property reads as. Each one
         * returns the stored wrapper itself.
         */
        public final IAssetPropertyValue<@NonNull Long> getAlphaSize()
        {
            return this.alphaSize;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getAlphaType()
        {
            return this.alphaType;
        }

        public final IAssetPropertyValue<@NonNull Long> getBlueSize()
        {
            return this.blueSize;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getBlueType()
        {
            return this.blueType;
        }

        /**
         * Callers must allow for a null buffer asset inside the returned wrapper.
         */
        public final IAssetPropertyValue<@Nullable GlBufferAsset> getBufferDataStoreBinding()
        {
            return this.bufferDataStoreBinding;
        }

        public final IAssetPropertyValue<@NonNull Long> getBufferOffset()
        {
            return this.bufferOffset;
        }

        public final IAssetPropertyValue<@NonNull Long> getBufferSize()
        {
            return this.bufferSize;
        }

        public final IAssetPropertyValue<@NonNull Boolean> getCompressed()
        {
            return this.compressed;
        }

        public final IAssetPropertyValue<@NonNull Long> getDepth()
        {
            return this.depth;
        }

        public final IAssetPropertyValue<@NonNull Long> getDepthSize()
        {
            return this.depthSize;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getDepthType()
        {
            return this.depthType;
        }

        public final IAssetPropertyValue<@NonNull Boolean> getFixedSampleLocations()
        {
            return this.fixedSampleLocations;
        }

        public final IAssetPropertyValue<@NonNull Long> getGreenSize()
        {
            return this.greenSize;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getGreenType()
        {
            return this.greenType;
        }

        public final IAssetPropertyValue<@NonNull Long> getHeight()
        {
            return this.height;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getInternalFormat()
        {
            return this.internalFormat;
        }

        public final IAssetPropertyValue<@NonNull Long> getRedSize()
        {
            return this.redSize;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getRedType()
        {
            return this.redType;
        }

        public final IAssetPropertyValue<@NonNull Long> getSamples()
        {
            return this.samples;
        }

        public final IAssetPropertyValue<@NonNull Long> getSharedSize()
        {
            return this.sharedSize;
        }

        public final IAssetPropertyValue<@NonNull Long> getStencilSize()
        {
            return this.stencilSize;
        }

        public final IAssetPropertyValue<@NonNull Long> getWidth()
        {
            return this.width;
        }

        /**
         * Example: for an asset whose id prints as 7, the text begins GlTextureImageAsset#7.Value@
         * followed by the call range, then {alphaSize = …, width = …}, with each wrapper rendered
         * by its own toString.
         */
        @Override
        public String toString()
        {
            StringBuilder result = new StringBuilder();
            // Properties are printed in the constructor's alphabetical order, separated by a comma
            // and a space, with no separator before the closing brace.
            result.append("GlTextureImageAsset#") //$NON-NLS-1$
                .append(getAssetObject().getId())
                .append(".Value@") //$NON-NLS-1$
                .append(getValidFunctionCallRange())
                .append("{") //$NON-NLS-1$
                .append("alphaSize = ") //$NON-NLS-1$
                .append(getAlphaSize())
                .append(", ") //$NON-NLS-1$
                .append("alphaType = ") //$NON-NLS-1$
                .append(getAlphaType())
                .append(", ") //$NON-NLS-1$
                .append("blueSize = ") //$NON-NLS-1$
                .append(getBlueSize())
                .append(", ") //$NON-NLS-1$
                .append("blueType = ") //$NON-NLS-1$
                .append(getBlueType())
                .append(", ") //$NON-NLS-1$
                .append("bufferDataStoreBinding = ") //$NON-NLS-1$
                .append(getBufferDataStoreBinding())
                .append(", ") //$NON-NLS-1$
                .append("bufferOffset = ") //$NON-NLS-1$
                .append(getBufferOffset())
                .append(", ") //$NON-NLS-1$
                .append("bufferSize = ") //$NON-NLS-1$
                .append(getBufferSize())
                .append(", ") //$NON-NLS-1$
                .append("compressed = ") //$NON-NLS-1$
                .append(getCompressed())
                .append(", ") //$NON-NLS-1$
                .append("depth = ") //$NON-NLS-1$
                .append(getDepth())
                .append(", ") //$NON-NLS-1$
                .append("depthSize = ") //$NON-NLS-1$
                .append(getDepthSize())
                .append(", ") //$NON-NLS-1$
                .append("depthType = ") //$NON-NLS-1$
                .append(getDepthType())
                .append(", ") //$NON-NLS-1$
                .append("fixedSampleLocations = ") //$NON-NLS-1$
                .append(getFixedSampleLocations())
                .append(", ") //$NON-NLS-1$
                .append("greenSize = ") //$NON-NLS-1$
                .append(getGreenSize())
                .append(", ") //$NON-NLS-1$
                .append("greenType = ") //$NON-NLS-1$
                .append(getGreenType())
                .append(", ") //$NON-NLS-1$
                .append("height = ") //$NON-NLS-1$
                .append(getHeight())
                .append(", ") //$NON-NLS-1$
                .append("internalFormat = ") //$NON-NLS-1$
                .append(getInternalFormat())
                .append(", ") //$NON-NLS-1$
                .append("redSize = ") //$NON-NLS-1$
                .append(getRedSize())
                .append(", ") //$NON-NLS-1$
                .append("redType = ") //$NON-NLS-1$
                .append(getRedType())
                .append(", ") //$NON-NLS-1$
                .append("samples = ") //$NON-NLS-1$
                .append(getSamples())
                .append(", ") //$NON-NLS-1$
                .append("sharedSize = ") //$NON-NLS-1$
                .append(getSharedSize())
                .append(", ") //$NON-NLS-1$
                .append("stencilSize = ") //$NON-NLS-1$
                .append(getStencilSize())
                .append(", ") //$NON-NLS-1$
                .append("width = ") //$NON-NLS-1$
                .append(getWidth())
                .append("}"); //$NON-NLS-1$
            return result.toString();
        }
    }

    // Creates the asset from the call that created it and its parent surface. The lifecycle
    // manager field below is initialised only after this super call returns.
    protected AbstractGlTextureImageAsset(@NonNull FunctionCall creatingFunctionCall,
        @NonNull GlTextureSurfaceAsset parentAsset,
        @NonNull AssetItemID id,
        @NonNull UniqueInstanceId uniqueInstanceId)
    {
        // All four arguments are explicitly annotated non-null, so every image is created with
        // exactly one parent surface, id and instance id.
        super(creatingFunctionCall,
            parentAsset,
            id,
            uniqueInstanceId);
    }

    // Builds a new fixed-size list on every call and wraps it read-only, so callers cannot add,
    // remove or replace keys. The order is alphabetical and matches the Value constructor.
    @Override
    public List<IAssetProperty<?>> getAllProperties()
    {
        return Collections.unmodifiableList(Arrays.asList(GlTextureImageAssetProperties.PROPERTY_ALPHA_SIZE,
            GlTextureImageAssetProperties.PROPERTY_ALPHA_TYPE,
            GlTextureImageAssetProperties.PROPERTY_BLUE_SIZE,
            GlTextureImageAssetProperties.PROPERTY_BLUE_TYPE,
            GlTextureImageAssetProperties.PROPERTY_BUFFER_DATA_STORE_BINDING,
            GlTextureImageAssetProperties.PROPERTY_BUFFER_OFFSET,
            GlTextureImageAssetProperties.PROPERTY_BUFFER_SIZE,
            GlTextureImageAssetProperties.PROPERTY_COMPRESSED,
            GlTextureImageAssetProperties.PROPERTY_DEPTH,
            GlTextureImageAssetProperties.PROPERTY_DEPTH_SIZE,
            GlTextureImageAssetProperties.PROPERTY_DEPTH_TYPE,
            GlTextureImageAssetProperties.PROPERTY_FIXED_SAMPLE_LOCATIONS,
            GlTextureImageAssetProperties.PROPERTY_GREEN_SIZE,
            GlTextureImageAssetProperties.PROPERTY_GREEN_TYPE,
            GlTextureImageAssetProperties.PROPERTY_HEIGHT,
            GlTextureImageAssetProperties.PROPERTY_INTERNAL_FORMAT,
            GlTextureImageAssetProperties.PROPERTY_RED_SIZE,
            GlTextureImageAssetProperties.PROPERTY_RED_TYPE,
            GlTextureImageAssetProperties.PROPERTY_SAMPLES,
            GlTextureImageAssetProperties.PROPERTY_SHARED_SIZE,
            GlTextureImageAssetProperties.PROPERTY_STENCIL_SIZE,
            GlTextureImageAssetProperties.PROPERTY_WIDTH));
    }

    // This fixed label is the same prefix that both toString methods print before the id.
    @Override
    public String getAssetTypeLabel()
    {
        return "GlTextureImageAsset"; //$NON-NLS-1$
    }

    // Computes a snapshot from scratch for this asset by delegating to the shared processor
    // singleton, passing lastCallID through unchanged.
    @Override
    protected GlTextureImageAsset.Value executeLightweightValueProcessor(
        ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        ICoreProgressMonitor progressMonitor,
        @NonNull FunctionCallID lastCallID) throws Exception
    {
        // The cast throws ClassCastException unless this object is a GlTextureImageAsset, a
        // condition construction already enforces through the lifecycle manager initializer.
        return GlesAssetValueProcessor.GlTextureImageAssetValueProcessor.INSTANCE.execute(callbacks,
            progressMonitor,
            (GlTextureImageAsset) this,
            lastCallID);
    }

    // This overload is used when an earlier snapshot exists. The processor's update starts from
    // fromValue rather than from the asset, so this object itself is not passed on.
    @Override
    protected GlTextureImageAsset.Value executeLightweightValueProcessor(
        ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        ICoreProgressMonitor progressMonitor,
        GlTextureImageAsset.@NonNull Value fromValue,
        @NonNull FunctionCallID lastCallID) throws Exception
    {
        // Any exception from the processor propagates to the caller, as the throws clause allows.
        return GlesAssetValueProcessor.GlTextureImageAssetValueProcessor.INSTANCE.update(callbacks,
            progressMonitor,
            fromValue,
            lastCallID);
    }

    // Points every instance at the same constant, the texture surface image traits table of the
    // GLES 2 spec.
    @Override
    public AssetTableSpec getAssetTableSpec()
    {
        return KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS.SPEC;
    }

    // Example: an id printing as 3, created by a call printing as C, gives
    // GlTextureImageAsset#3@C{}. Unlike Value.toString, the braces stay empty because the asset
    // itself holds no property values.
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        // getCreatingFunction is printed through its own toString, so the text after @ depends on
        // how that call formats itself.
        result.append("GlTextureImageAsset#") //$NON-NLS-1$
            .append(getId())
            .append("@") //$NON-NLS-1$
            .append(getCreatingFunction())
            .append("{") //$NON-NLS-1$
            .append("}"); //$NON-NLS-1$
        return result.toString();
    }

    // The field initializer runs after the superclass constructor, so the inherited
    // lifecycleManagerPrivateInterface it reads is already set up. The cast here runs on every
    // construction and fails for any object that is not a GlTextureImageAsset.
    private final IAssetItemLifecycleManager<GlTextureImageAsset> lifecycleManager =
        new ChildAssetLifecycleManager<>((GlTextureImageAsset) this, lifecycleManagerPrivateInterface);

    // Returns the same manager on every call; it is created once per asset.
    @Override
    public IAssetItemLifecycleManager<GlTextureImageAsset> getLifecycleManager()
    {
        return lifecycleManager;
    }

    // Reports no asset dependencies for immutable properties. The returned empty set is immutable
    // and shared, so callers must not add to it.
    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies()
    {
        return Collections.emptySet();
    }
}
