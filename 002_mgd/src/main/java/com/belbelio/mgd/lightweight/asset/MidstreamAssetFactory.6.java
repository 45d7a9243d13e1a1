package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ShaderUniformValuePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class MidstreamAssetFactory {

    /**
     * Builds a texture image asset under its surface, keyed by the attachment's ID so that later
     * updates for the same ID find this object.
     */
    private static @NonNull GlTextureImageAsset createGlTextureImageAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlTextureSurfaceAsset parentAsset) {
        GlTextureImageAsset newAssetObject;
        // Create asset object
        newAssetObject = GlTextureImageAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Produces a new value object for an existing texture image by re-resolving every mutable
     * property from the attachment at this call. The properties are passed to the Value
     * constructor in the fixed order written there, so adding or reordering one means changing
     * both places together.
     */
    private static GlTextureImageAsset.@NonNull Value updateGlTextureImageAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlTextureImageAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlTextureImageAsset assetObject = assetObjectValue.getAssetObject();
        GlTextureSurfaceAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@NonNull Long> property_alphaSize = new SimplePropertyValue<>(assetObjectValue.getAlphaSize());
        long value_alphaSize;
        // Size fields fall back to 0 when the attachment does not supply them.
        value_alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
        property_alphaSize.setValue(functionCall, value_alphaSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType = new SimplePropertyValue<>(assetObjectValue.getAlphaType());
        AbstractConstantOrAliasSpecExtended value_alphaType;
        // Component types fall back to GL_NONE when absent.
        value_alphaType = builder.resolveProperty(assetAttachment, "alphaType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_alphaType.setValue(functionCall, value_alphaType);

        SimplePropertyValue<@NonNull Long> property_blueSize = new SimplePropertyValue<>(assetObjectValue.getBlueSize());
        long value_blueSize;
        value_blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
        property_blueSize.setValue(functionCall, value_blueSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType = new SimplePropertyValue<>(assetObjectValue.getBlueType());
        AbstractConstantOrAliasSpecExtended value_blueType;
        value_blueType = builder.resolveProperty(assetAttachment, "blueType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_blueType.setValue(functionCall, value_blueType);

        SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding = new SimplePropertyValue<>(assetObjectValue.getBufferDataStoreBinding());
        GlBufferAsset value_bufferDataStoreBinding;
        // Buffer references are the only properties here whose fallback is null, which matches
        // their @Nullable element type; they are also the only ones passed true for the flag.
        value_bufferDataStoreBinding = builder.resolveAssetProperty(assetAttachment, "bufferDataStoreBinding", GlBufferAsset.class, true, null);
        property_bufferDataStoreBinding.setValue(functionCall, value_bufferDataStoreBinding);

        SimplePropertyValue<@NonNull Long> property_bufferOffset = new SimplePropertyValue<>(assetObjectValue.getBufferOffset());
        long value_bufferOffset;
        value_bufferOffset = builder.resolveLongProperty(assetAttachment, "bufferOffset", 0L);
        property_bufferOffset.setValue(functionCall, value_bufferOffset);

        SimplePropertyValue<@NonNull Long> property_bufferSize = new SimplePropertyValue<>(assetObjectValue.getBufferSize());
        long value_bufferSize;
        value_bufferSize = builder.resolveLongProperty(assetAttachment, "bufferSize", 0L);
        property_bufferSize.setValue(functionCall, value_bufferSize);

        SimplePropertyValue<@NonNull Boolean> property_compressed = new SimplePropertyValue<>(assetObjectValue.getCompressed());
        boolean value_compressed;
        value_compressed = builder.resolveBooleanProperty(assetAttachment, "compressed", false);
        property_compressed.setValue(functionCall, value_compressed);

        SimplePropertyValue<@NonNull Long> property_depth = new SimplePropertyValue<>(assetObjectValue.getDepth());
        long value_depth;
        value_depth = builder.resolveLongProperty(assetAttachment, "depth", 0L);
        property_depth.setValue(functionCall, value_depth);

        SimplePropertyValue<@NonNull Long> property_depthSize = new SimplePropertyValue<>(assetObjectValue.getDepthSize());
        long value_depthSize;
        value_depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
        property_depthSize.setValue(functionCall, value_depthSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType = new SimplePropertyValue<>(assetObjectValue.getDepthType());
        AbstractConstantOrAliasSpecExtended value_depthType;
        value_depthType = builder.resolveProperty(assetAttachment, "depthType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_depthType.setValue(functionCall, value_depthType);

        SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations = new SimplePropertyValue<>(assetObjectValue.getFixedSampleLocations());
        boolean value_fixedSampleLocations;
        // Unlike the other booleans in this method, this one falls back to true.
        value_fixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "fixedSampleLocations", true);
        property_fixedSampleLocations.setValue(functionCall, value_fixedSampleLocations);

        SimplePropertyValue<@NonNull Long> property_greenSize = new SimplePropertyValue<>(assetObjectValue.getGreenSize());
        long value_greenSize;
        value_greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
        property_greenSize.setValue(functionCall, value_greenSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType = new SimplePropertyValue<>(assetObjectValue.getGreenType());
        AbstractConstantOrAliasSpecExtended value_greenType;
        value_greenType = builder.resolveProperty(assetAttachment, "greenType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_greenType.setValue(functionCall, value_greenType);

        SimplePropertyValue<@NonNull Long> property_height = new SimplePropertyValue<>(assetObjectValue.getHeight());
        long value_height;
        value_height = builder.resolveLongProperty(assetAttachment, "height", 0L);
        property_height.setValue(functionCall, value_height);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat = new SimplePropertyValue<>(assetObjectValue.getInternalFormat());
        AbstractConstantOrAliasSpecExtended value_internalFormat;
        // The internal format falls back to GL_RGBA rather than GL_NONE, unlike the per-component
        // types above.
        value_internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_RGBA);
            
        
        
        property_internalFormat.setValue(functionCall, value_internalFormat);

        SimplePropertyValue<@NonNull Long> property_redSize = new SimplePropertyValue<>(assetObjectValue.getRedSize());
        long value_redSize;
        value_redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
        property_redSize.setValue(functionCall, value_redSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType = new SimplePropertyValue<>(assetObjectValue.getRedType());
        AbstractConstantOrAliasSpecExtended value_redType;
        value_redType = builder.resolveProperty(assetAttachment, "redType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_redType.setValue(functionCall, value_redType);

        SimplePropertyValue<@NonNull Long> property_samples = new SimplePropertyValue<>(assetObjectValue.getSamples());
        long value_samples;
        value_samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
        property_samples.setValue(functionCall, value_samples);

        SimplePropertyValue<@NonNull Long> property_sharedSize = new SimplePropertyValue<>(assetObjectValue.getSharedSize());
        long value_sharedSize;
        value_sharedSize = builder.resolveLongProperty(assetAttachment, "sharedSize", 0L);
        property_sharedSize.setValue(functionCall, value_sharedSize);

        SimplePropertyValue<@NonNull Long> property_stencilSize = new SimplePropertyValue<>(assetObjectValue.getStencilSize());
        long value_stencilSize;
        value_stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
        property_stencilSize.setValue(functionCall, value_stencilSize);

        SimplePropertyValue<@NonNull Long> property_width = new SimplePropertyValue<>(assetObjectValue.getWidth());
        long value_width;
        value_width = builder.resolveLongProperty(assetAttachment, "width", 0L);
        property_width.setValue(functionCall, value_width);


        // Create and return a updated asset value object
        return new GlTextureImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width);
    }

    /**
     * Builds a texture surface asset under its texture, keyed by the attachment's ID.
     */
    private static @NonNull GlTextureSurfaceAsset createGlTextureSurfaceAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlTextureAsset parentAsset) {
        GlTextureSurfaceAsset newAssetObject;
        // Create asset object
        newAssetObject = GlTextureSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * A surface has no mutable properties of its own, so the update only opens a new one-call
     * range for the same asset object.
     */
    private static GlTextureSurfaceAsset.@NonNull Value updateGlTextureSurfaceAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlTextureSurfaceAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlTextureSurfaceAsset assetObject = assetObjectValue.getAssetObject();
        GlTextureAsset parentAsset = assetObject.getParentAsset();


        // Create and return a updated asset value object
        return new GlTextureSurfaceAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject);
    }

    /**
     * Unlike the texture and uniform creators, the attachment itself is not handed to
     * createForMidstreamTrace; only its ID is used.
     */
    private static @NonNull GlVertexAttributeAsset createGlVertexAttributeAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlVertexArrayObjectAsset parentAsset) {
        GlVertexAttributeAsset newAssetObject;
        // Create asset object
        newAssetObject = GlVertexAttributeAsset.createForMidstreamTrace(builder, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Re-resolves the vertex attribute's array state for this call; the non-array data source is
     * taken from the asset object and never resolved from the attachment.
     */
    private static GlVertexAttributeAsset.@NonNull Value updateGlVertexAttributeAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlVertexAttributeAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlVertexAttributeAsset assetObject = assetObjectValue.getAssetObject();
        GlVertexArrayObjectAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@NonNull Boolean> property_arrayEnabled = new SimplePropertyValue<>(assetObjectValue.getArrayEnabled());
        boolean value_arrayEnabled;
        value_arrayEnabled = builder.resolveBooleanProperty(assetAttachment, "arrayEnabled", false);
        property_arrayEnabled.setValue(functionCall, value_arrayEnabled);

        SimplePropertyValue<@NonNull Boolean> property_arrayInteger = new SimplePropertyValue<>(assetObjectValue.getArrayInteger());
        boolean value_arrayInteger;
        value_arrayInteger = builder.resolveBooleanProperty(assetAttachment, "arrayInteger", false);
        property_arrayInteger.setValue(functionCall, value_arrayInteger);

        SimplePropertyValue<@NonNull Boolean> property_arrayNormalized = new SimplePropertyValue<>(assetObjectValue.getArrayNormalized());
        boolean value_arrayNormalized;
        value_arrayNormalized = builder.resolveBooleanProperty(assetAttachment, "arrayNormalized", false);
        property_arrayNormalized.setValue(functionCall, value_arrayNormalized);

        SimplePropertyValue<com.belbelio.mgd.core.lang.@Nullable Pointer> property_arrayPointer = new SimplePropertyValue<>(assetObjectValue.getArrayPointer());
        com.belbelio.mgd.core.lang.Pointer value_arrayPointer;
        // A zero pointer is the fallback when no client pointer is reported.
        value_arrayPointer = builder.resolveProperty(assetAttachment, "arrayPointer", com.belbelio.mgd.core.lang.Pointer.class, false, com.belbelio.mgd.core.lang.Pointer.valueOf(0L));
            
        
        
        property_arrayPointer.setValue(functionCall, value_arrayPointer);

        SimplePropertyValue<@NonNull Long> property_arraySize = new SimplePropertyValue<>(assetObjectValue.getArraySize());
        long value_arraySize;
        // Array size falls back to 4 components, and the array type falls back to GL_FLOAT below,
        // rather than to 0 and GL_NONE.
        value_arraySize = builder.resolveLongProperty(assetAttachment, "arraySize", 4L);
        property_arraySize.setValue(functionCall, value_arraySize);

        SimplePropertyValue<@NonNull Long> property_arrayStride = new SimplePropertyValue<>(assetObjectValue.getArrayStride());
        long value_arrayStride;
        value_arrayStride = builder.resolveLongProperty(assetAttachment, "arrayStride", 0L);
        property_arrayStride.setValue(functionCall, value_arrayStride);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType = new SimplePropertyValue<>(assetObjectValue.getArrayType());
        AbstractConstantOrAliasSpecExtended value_arrayType;
        value_arrayType = builder.resolveProperty(assetAttachment, "arrayType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_FLOAT);
            
        
        
        property_arrayType.setValue(functionCall, value_arrayType);

        // This property is shared as is, so every value of this attribute refers to the same
        // non-array data source.
        ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();

        SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding = new SimplePropertyValue<>(assetObjectValue.getVboBinding());
        GlVertexBufferBindingAsset value_vboBinding;
        // The binding is resolved with the parent vertex array passed in, so the lookup is scoped
        // to bindings of this attribute's own array object; null is the fallback when none is
        // bound.
        value_vboBinding = builder.resolveAssetProperty(assetAttachment, "vboBinding", GlVertexBufferBindingAsset.class, parentAsset, true, null);
        property_vboBinding.setValue(functionCall, value_vboBinding);

        SimplePropertyValue<@NonNull Long> property_vboRelativeOffset = new SimplePropertyValue<>(assetObjectValue.getVboRelativeOffset());
        long value_vboRelativeOffset;
        value_vboRelativeOffset = builder.resolveLongProperty(assetAttachment, "vboRelativeOffset", 0L);
        property_vboRelativeOffset.setValue(functionCall, value_vboRelativeOffset);


        // Create and return a updated asset value object
        return new GlVertexAttributeAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_arrayEnabled, property_arrayInteger, property_arrayNormalized, property_arrayPointer, property_arraySize, property_arrayStride, property_arrayType, property_nonArrayDataSource, property_vboBinding, property_vboRelativeOffset);
    }

    /**
     * Builds a vertex buffer binding under its vertex array object; as with attributes, only the
     * attachment's ID is used.
     */
    private static @NonNull GlVertexBufferBindingAsset createGlVertexBufferBindingAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlVertexArrayObjectAsset parentAsset) {
        GlVertexBufferBindingAsset newAssetObject;
        // Create asset object
        newAssetObject = GlVertexBufferBindingAsset.createForMidstreamTrace(builder, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Re-resolves the binding's buffer, divisor, offset and stride for this call; numeric fields
     * fall back to 0 and the buffer to null.
     */
    private static GlVertexBufferBindingAsset.@NonNull Value updateGlVertexBufferBindingAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlVertexBufferBindingAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlVertexBufferBindingAsset assetObject = assetObjectValue.getAssetObject();
        GlVertexArrayObjectAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
        GlBufferAsset value_buffer;
        value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        property_buffer.setValue(functionCall, value_buffer);

        SimplePropertyValue<@NonNull Long> property_divisor = new SimplePropertyValue<>(assetObjectValue.getDivisor());
        long value_divisor;
        value_divisor = builder.resolveLongProperty(assetAttachment, "divisor", 0L);
        property_divisor.setValue(functionCall, value_divisor);

        SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
        long value_offset;
        value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
        property_offset.setValue(functionCall, value_offset);

        SimplePropertyValue<@NonNull Long> property_stride = new SimplePropertyValue<>(assetObjectValue.getStride());
        long value_stride;
        value_stride = builder.resolveLongProperty(assetAttachment, "stride", 0L);
        property_stride.setValue(functionCall, value_stride);


        // Create and return a updated asset value object
        return new GlVertexBufferBindingAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_buffer, property_divisor, property_offset, property_stride);
    }

    /**
     * Builds a shader uniform under its program, keyed by the attachment's ID.
     */
    private static @NonNull ShaderUniform createShaderUniform(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlProgramAsset parentAsset) {
        ShaderUniform newAssetObject;
        // Create asset object
        newAssetObject = ShaderUniform.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Uniform layout fields are fixed for the uniform's life, so only the uniform's value is
     * resolved per call.
     */
    private static ShaderUniform.@NonNull Value updateShaderUniform(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        ShaderUniform.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        ShaderUniform assetObject = assetObjectValue.getAssetObject();
        GlProgramAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        ImmutablePropertyValue<@NonNull Integer> property_arrayLength = assetObject.getImmutablePropertyArrayLength();
        ImmutablePropertyValue<@NonNull String> property_blockName = assetObject.getImmutablePropertyBlockName();
        ImmutablePropertyValue<@NonNull Integer> property_elementLength = assetObject.getImmutablePropertyElementLength();
        ImmutablePropertyValue<@NonNull Integer> property_location = assetObject.getImmutablePropertyLocation();
        ImmutablePropertyValue<@NonNull String> property_name = assetObject.getImmutablePropertyName();
        ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();

        // The value uses its own property type, seeded from the previous value like the simple
        // properties above.
        ShaderUniformValuePropertyValue property_value = new ShaderUniformValuePropertyValue(assetObjectValue.getValue());
        Number[] value_value;
        // This resolution is given no fallback argument, unlike the scalar properties.
        value_value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
        property_value.setValue(functionCall, value_value);


        // Create and return a updated asset value object
        return new ShaderUniform.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_arrayLength, property_blockName, property_elementLength, property_location, property_name, property_type, property_value);
    }

}
