package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.AbstractGlesAssetValueProcessorBase;
import com.belbelio.mgd.lightweight.asset.properties.ByteArrayPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class MidstreamAssetFactory {

    /**
     * Builds the buffer's value for one function call. Each property starts from the previous
     * value's property, and the resolved value is recorded against this call. The previous value
     * is only read; a new value object is returned.
     */
    private static GlBufferAsset.@NonNull Value updateGlBufferAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlBufferAsset.@NonNull Value assetObjectValue) {
        // The callbacks are fetched but unused here. The call is kept so every update method opens
        // the same way, including those whose defaults need the callbacks.
        builder.getAssetProcessorCallbacks();
        final @NonNull GlBufferAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'accessFlags'
        final @NonNull SimplePropertyValue<@NonNull Long> property_accessFlags = new SimplePropertyValue<>(assetObjectValue.getAccessFlags());
        // A missing 'accessFlags' entry resolves to 0, so a call that does not mention it records
        // 0 rather than keeping the earlier value.
        final long value_accessFlags = builder.resolveLongProperty(assetAttachment, "accessFlags", /* defaultValue = */ 0);
        property_accessFlags.setValue(functionCall, value_accessFlags);
        
        // Resolved property 'data'
        final @NonNull ByteArrayPropertyValue property_data = new ByteArrayPropertyValue(assetObjectValue.getData());
        // The boolean passed with 'data' marks the property as nullable, so a null byte array can
        // be recorded.
        final byte[] value_data = builder.resolveByteDataProperty(assetAttachment, "data", true);
        property_data.setValue(functionCall, value_data);
        
        // Resolved property 'firstBinding'
        final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_firstBinding = new SimplePropertyValue<>(assetObjectValue.getFirstBinding());
        // 'firstBinding' and 'lastBoundTarget' may resolve to null. The nullable flag and the null
        // default match the @Nullable element type of their property values.
        final AbstractConstantOrAliasSpecExtended value_firstBinding = builder.resolveProperty(assetAttachment, "firstBinding", AbstractConstantOrAliasSpecExtended.class, true, /* defaultValue = */ null);
        property_firstBinding.setValue(functionCall, value_firstBinding);
        
        // Resolved property 'lastBoundTarget'
        final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_lastBoundTarget = new SimplePropertyValue<>(assetObjectValue.getLastBoundTarget());
        final AbstractConstantOrAliasSpecExtended value_lastBoundTarget = builder.resolveProperty(assetAttachment, "lastBoundTarget", AbstractConstantOrAliasSpecExtended.class, true, /* defaultValue = */ null);
        property_lastBoundTarget.setValue(functionCall, value_lastBoundTarget);
        
        // Resolved property 'mapLength'
        final @NonNull SimplePropertyValue<@NonNull Long> property_mapLength = new SimplePropertyValue<>(assetObjectValue.getMapLength());
        final long value_mapLength = builder.resolveLongProperty(assetAttachment, "mapLength", /* defaultValue = */ 0);
        property_mapLength.setValue(functionCall, value_mapLength);
        
        // Resolved property 'mapOffset'
        final @NonNull SimplePropertyValue<@NonNull Long> property_mapOffset = new SimplePropertyValue<>(assetObjectValue.getMapOffset());
        final long value_mapOffset = builder.resolveLongProperty(assetAttachment, "mapOffset", /* defaultValue = */ 0);
        property_mapOffset.setValue(functionCall, value_mapOffset);
        
        // Resolved property 'mapPointer'
        final @NonNull SimplePropertyValue<@NonNull Pointer> property_mapPointer = new SimplePropertyValue<>(assetObjectValue.getMapPointer());
        // 'mapPointer' is non-null, so an absent entry falls back to the zero pointer rather than
        // null.
        final Pointer value_mapPointer = builder.resolveProperty(assetAttachment, "mapPointer", Pointer.class, false, /* defaultValue = */ Pointer.valueOf(0L));
        property_mapPointer.setValue(functionCall, value_mapPointer);
        
        // Resolved property 'mapped'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_mapped = new SimplePropertyValue<>(assetObjectValue.getMapped());
        final boolean value_mapped = builder.resolveBooleanProperty(assetAttachment, "mapped", /* defaultValue = */ false);
        property_mapped.setValue(functionCall, value_mapped);
        
        // Resolved property 'size'
        final @NonNull SimplePropertyValue<@NonNull Long> property_size = new SimplePropertyValue<>(assetObjectValue.getSize());
        final long value_size = builder.resolveLongProperty(assetAttachment, "size", /* defaultValue = */ 0);
        property_size.setValue(functionCall, value_size);
        
        // Resolved property 'usage'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_usage = new SimplePropertyValue<>(assetObjectValue.getUsage());
        // An absent 'usage' entry defaults to GL_STATIC_DRAW, so the property is never null.
        final AbstractConstantOrAliasSpecExtended value_usage = builder.resolveProperty(assetAttachment, "usage", AbstractConstantOrAliasSpecExtended.class, false, /* defaultValue = */ KapiSpec.GLES_2.constants.GL_STATIC_DRAW);
        property_usage.setValue(functionCall, value_usage);
        
        // The new value covers exactly one call: the range runs from this call's ID to the ID
        // after it, so a later call's update starts a new value and does not extend this one.
        final GlBufferAsset.@NonNull Value newAssetObjectValue =
                new GlBufferAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_accessFlags,
                        property_data,
                        property_firstBinding,
                        property_lastBoundTarget,
                        property_mapLength,
                        property_mapOffset,
                        property_mapPointer,
                        property_mapped,
                        property_size,
                        property_usage);
        return newAssetObjectValue;
    }

    /**
     * Creates the framebuffer asset object whose identity comes from the attachment's ID. Property
     * values are built separately in updateGlFramebufferAsset.
     */
    private static @NonNull GlFramebufferAsset createGlFramebufferAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        final @NonNull GlFramebufferAsset newAssetObject = GlFramebufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Builds the framebuffer's value for one call. Unlike the other update methods, this one uses
     * the callbacks, because the default for 'drawBuffers' depends on them.
     */
    private static GlFramebufferAsset.@NonNull Value updateGlFramebufferAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlFramebufferAsset.@NonNull Value assetObjectValue) {
        // The callbacks and the asset object are both needed below to compute the 'drawBuffers'
        // default for this framebuffer.
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks = builder.getAssetProcessorCallbacks();
        final @NonNull GlFramebufferAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Property 'attachments' is carried over unchanged
        final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments =
                new MapPropertyValue<>(assetObjectValue.getAttachments());
        
        // Resolved property 'defaultFixedSampleLocations'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations = new SimplePropertyValue<>(assetObjectValue.getDefaultFixedSampleLocations());
        // 'defaultFixedSampleLocations' defaults to false, and the default size and sample
        // properties below default to 0 when the attachment omits them.
        final boolean value_defaultFixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "defaultFixedSampleLocations", /* defaultValue = */ false);
        property_defaultFixedSampleLocations.setValue(functionCall, value_defaultFixedSampleLocations);
        
        // Resolved property 'defaultHeight'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight = new SimplePropertyValue<>(assetObjectValue.getDefaultHeight());
        final long value_defaultHeight = builder.resolveLongProperty(assetAttachment, "defaultHeight", /* defaultValue = */ 0);
        property_defaultHeight.setValue(functionCall, value_defaultHeight);
        
        // Resolved property 'defaultLayers'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers = new SimplePropertyValue<>(assetObjectValue.getDefaultLayers());
        final long value_defaultLayers = builder.resolveLongProperty(assetAttachment, "defaultLayers", /* defaultValue = */ 0);
        property_defaultLayers.setValue(functionCall, value_defaultLayers);
        
        // Resolved property 'defaultSamples'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples = new SimplePropertyValue<>(assetObjectValue.getDefaultSamples());
        final long value_defaultSamples = builder.resolveLongProperty(assetAttachment, "defaultSamples", /* defaultValue = */ 0);
        property_defaultSamples.setValue(functionCall, value_defaultSamples);
        
        // Resolved property 'defaultWidth'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth = new SimplePropertyValue<>(assetObjectValue.getDefaultWidth());
        final long value_defaultWidth = builder.resolveLongProperty(assetAttachment, "defaultWidth", /* defaultValue = */ 0);
        property_defaultWidth.setValue(functionCall, value_defaultWidth);
        
        // Resolved property 'drawBuffers'
        final @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers =
                new ListPropertyValue<>(assetObjectValue.getDrawBuffers());
        // The default draw-buffer list is computed per framebuffer rather than being a constant.
        // It is only used when the attachment has no 'drawBuffers' entry.
        final List<AbstractConstantOrAliasSpecExtended> value_drawBuffers = builder.resolveListProperty(
                assetAttachment,
                "drawBuffers",
                AbstractConstantOrAliasSpecExtended.class,
                false,
                AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(callbacks, assetObject));
        property_drawBuffers.setValue(functionCall, value_drawBuffers);
        
        // Resolved property 'readBuffer'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer = new SimplePropertyValue<>(assetObjectValue.getReadBuffer());
        // 'readBuffer' is marked non-nullable yet defaults to null, so an absent entry depends on
        // how resolveProperty treats a null default with the nullable flag false.
        final AbstractConstantOrAliasSpecExtended value_readBuffer = builder.resolveProperty(assetAttachment, "readBuffer", AbstractConstantOrAliasSpecExtended.class, false, /* defaultValue = */ null);
        property_readBuffer.setValue(functionCall, value_readBuffer);
        
        // Attachments are passed through as a copy of the previous map property, with no value set
        // for this call.
        final GlFramebufferAsset.@NonNull Value newAssetObjectValue =
                new GlFramebufferAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_attachments,
                        property_defaultFixedSampleLocations,
                        property_defaultHeight,
                        property_defaultLayers,
                        property_defaultSamples,
                        property_defaultWidth,
                        property_drawBuffers,
                        property_readBuffer);
        return newAssetObjectValue;
    }

    /**
     * Unlike the other create methods, the image-unit asset is created without the attachment
     * item; only the call and the attachment's ID are passed.
     */
    private static @NonNull GlImageUnitAsset createGlImageUnitAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        final @NonNull GlImageUnitAsset newAssetObject = GlImageUnitAsset.createForMidstreamTrace(builder, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Builds the image unit's value for one call. 'access' and 'format' are resolved against fixed
     * constant sets, not free constants.
     */
    private static GlImageUnitAsset.@NonNull Value updateGlImageUnitAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlImageUnitAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlImageUnitAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'access'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_access = new SimplePropertyValue<>(assetObjectValue.getAccess());
        // 'access' must fall within CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS. When absent it
        // defaults to GL_READ_ONLY.
        final AbstractConstantOrAliasSpecExtended value_access = builder.resolveConstantProperty(assetAttachment, "access", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS, false, KapiSpec.GLES_2.constants.GL_READ_ONLY);
        property_access.setValue(functionCall, value_access);
        
        // Resolved property 'format'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format = new SimplePropertyValue<>(assetObjectValue.getFormat());
        // 'format' is checked against CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT. When absent it
        // defaults to GL_R32UI.
        final AbstractConstantOrAliasSpecExtended value_format = builder.resolveConstantProperty(assetAttachment, "format", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT, false, KapiSpec.GLES_2.constants.GL_R32UI);
        property_format.setValue(functionCall, value_format);
        
        // Resolved property 'layer'
        final @NonNull SimplePropertyValue<@NonNull Long> property_layer = new SimplePropertyValue<>(assetObjectValue.getLayer());
        final long value_layer = builder.resolveLongProperty(assetAttachment, "layer", /* defaultValue = */ 0);
        property_layer.setValue(functionCall, value_layer);
        
        // Resolved property 'layered'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_layered = new SimplePropertyValue<>(assetObjectValue.getLayered());
        final boolean value_layered = builder.resolveBooleanProperty(assetAttachment, "layered", /* defaultValue = */ false);
        property_layered.setValue(functionCall, value_layered);
        
        // Resolved property 'level'
        final @NonNull SimplePropertyValue<@NonNull Long> property_level = new SimplePropertyValue<>(assetObjectValue.getLevel());
        final long value_level = builder.resolveLongProperty(assetAttachment, "level", /* defaultValue = */ 0);
        property_level.setValue(functionCall, value_level);
        
        // Resolved property 'texture'
        final @NonNull SimplePropertyValue<@Nullable GlTextureAsset> property_texture = new SimplePropertyValue<>(assetObjectValue.getTexture());
        // 'texture' resolves to another asset by reference. It is nullable and null when no
        // texture is bound.
        final GlTextureAsset value_texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, true, /* defaultValue = */ null);
        property_texture.setValue(functionCall, value_texture);
        
        final GlImageUnitAsset.@NonNull Value newAssetObjectValue =
                new GlImageUnitAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_access,
                        property_format,
                        property_layer,
                        property_layered,
                        property_level,
                        property_texture);
        return newAssetObjectValue;
    }

    /**
     * Creates the program asset object keyed by the attachment's ID.
     */
    private static @NonNull GlProgramAsset createGlProgramAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        final @NonNull GlProgramAsset newAssetObject = GlProgramAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Builds the program's value for one call. 'computeWorkGroupSize' is the only property not
     * read from the attachment.
     */
    private static GlProgramAsset.@NonNull Value updateGlProgramAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlProgramAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlProgramAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'attachedShaders'
        final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders =
                new MapPropertyValue<>(assetObjectValue.getAttachedShaders());
        // The map properties have no default argument. What an absent 'attachedShaders' entry
        // yields depends on resolveMapProperty, and the map's values may be null.
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> value_attachedShaders = builder.resolveMapProperty(assetAttachment, "attachedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        property_attachedShaders.setValue(functionCall, value_attachedShaders);
        
        // Property 'computeWorkGroupSize' is carried over unchanged
        final @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize = new SimplePropertyValue<>(assetObjectValue.getComputeWorkGroupSize());
        
        // Resolved property 'deleted'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted = new SimplePropertyValue<>(assetObjectValue.getDeleted());
        final boolean value_deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", /* defaultValue = */ false);
        property_deleted.setValue(functionCall, value_deleted);
        
        // Resolved property 'linked'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_linked = new SimplePropertyValue<>(assetObjectValue.getLinked());
        final boolean value_linked = builder.resolveBooleanProperty(assetAttachment, "linked", /* defaultValue = */ false);
        property_linked.setValue(functionCall, value_linked);

        // Resolved property "linkedShaders"
        final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders =
                new MapPropertyValue<>(assetObjectValue.getLinkedShaders());
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> value_linkedShaders =
                builder.resolveMapProperty(assetAttachment, "linkedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        property_linkedShaders.setValue(functionCall, value_linkedShaders);

        // Resolved property 'programInfoLog'
        final @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog = new SimplePropertyValue<>(assetObjectValue.getProgramInfoLog());
        // An absent info log resolves to an empty string rather than null, keeping the property
        // non-null.
        final String value_programInfoLog = builder.resolveProperty(assetAttachment, "programInfoLog", String.class, false, /* defaultValue = */ "");
        property_programInfoLog.setValue(functionCall, value_programInfoLog);
        
        // Resolved property 'separable'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_separable = new SimplePropertyValue<>(assetObjectValue.getSeparable());
        final boolean value_separable = builder.resolveBooleanProperty(assetAttachment, "separable", /* defaultValue = */ false);
        property_separable.setValue(functionCall, value_separable);
        
        // Resolved property 'validated'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_validated = new SimplePropertyValue<>(assetObjectValue.getValidated());
        final boolean value_validated = builder.resolveBooleanProperty(assetAttachment, "validated", /* defaultValue = */ false);
        property_validated.setValue(functionCall, value_validated);
        
        final GlProgramAsset.@NonNull Value newAssetObjectValue =
                new GlProgramAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_attachedShaders,
                        property_computeWorkGroupSize,
                        property_deleted,
                        property_linked,
                        property_linkedShaders,
                        property_programInfoLog,
                        property_separable,
                        property_validated);
        return newAssetObjectValue;
    }

    /**
     * Creates the program pipeline asset object keyed by the attachment's ID.
     */
    private static @NonNull GlProgramPipelineAsset createGlProgramPipelineAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        final @NonNull GlProgramPipelineAsset newAssetObject = GlProgramPipelineAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * Builds the pipeline's value for one call. Every stage slot and the active program are asset
     * references that resolve to null when unset.
     */
    private static GlProgramPipelineAsset.@NonNull Value updateGlProgramPipelineAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlProgramPipelineAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlProgramPipelineAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'activeProgram'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram = new SimplePropertyValue<>(assetObjectValue.getActiveProgram());
        // All seven pipeline references use the same nullable rule with a null default, so an
        // omitted stage reads as no program bound.
        final GlProgramAsset value_activeProgram = builder.resolveAssetProperty(assetAttachment, "activeProgram", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_activeProgram.setValue(functionCall, value_activeProgram);
        
        // Resolved property 'computeShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader = new SimplePropertyValue<>(assetObjectValue.getComputeShader());
        final GlProgramAsset value_computeShader = builder.resolveAssetProperty(assetAttachment, "computeShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_computeShader.setValue(functionCall, value_computeShader);
        
        // Resolved property 'fragmentShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader = new SimplePropertyValue<>(assetObjectValue.getFragmentShader());
        final GlProgramAsset value_fragmentShader = builder.resolveAssetProperty(assetAttachment, "fragmentShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_fragmentShader.setValue(functionCall, value_fragmentShader);
        
        // Resolved property 'geometryShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader = new SimplePropertyValue<>(assetObjectValue.getGeometryShader());
        final GlProgramAsset value_geometryShader = builder.resolveAssetProperty(assetAttachment, "geometryShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_geometryShader.setValue(functionCall, value_geometryShader);
        
        // Resolved property 'tessControlShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader = new SimplePropertyValue<>(assetObjectValue.getTessControlShader());
        final GlProgramAsset value_tessControlShader = builder.resolveAssetProperty(assetAttachment, "tessControlShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_tessControlShader.setValue(functionCall, value_tessControlShader);
        
        // Resolved property 'tessEvaluationShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader = new SimplePropertyValue<>(assetObjectValue.getTessEvaluationShader());
        final GlProgramAsset value_tessEvaluationShader = builder.resolveAssetProperty(assetAttachment, "tessEvaluationShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_tessEvaluationShader.setValue(functionCall, value_tessEvaluationShader);
        
        // Resolved property 'vertexShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader = new SimplePropertyValue<>(assetObjectValue.getVertexShader());
        final GlProgramAsset value_vertexShader = builder.resolveAssetProperty(assetAttachment, "vertexShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_vertexShader.setValue(functionCall, value_vertexShader);
        
        final GlProgramPipelineAsset.@NonNull Value newAssetObjectValue =
                new GlProgramPipelineAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_activeProgram,
                        property_computeShader,
                        property_fragmentShader,
                        property_geometryShader,
                        property_tessControlShader,
                        property_tessEvaluationShader,
                        property_vertexShader);
        return newAssetObjectValue;
    }

    /**
     * Creates the query object asset keyed by the attachment's ID.
     */
    private static @NonNull GlQueryObjectAsset createGlQueryObjectAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        final @NonNull GlQueryObjectAsset newAssetObject = GlQueryObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

}
