package com.belbelio.mgd.core.asset.objects.gen;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Create and update routines that build and refresh midstream GL asset objects from trace attachments.
 */
public final class MidstreamAssetFactory
{
    /**
     * This is the allowed-value set for the sync object "flags" bitfield. GL_ZERO is its only
     * member.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS
            = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.GLES_2.constants.GL_ZERO));
    /**
     * This is the allowed-value set for the sync object "type" property. GL_SYNC_FENCE is its only
     * member.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE
            = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));

    /**
     * This builds a sync object asset from a midstream attachment. Only the type is set at
     * creation; condition, flags and status are applied later by updateGlSyncObjectAsset.
     */
    private static @NonNull GlSyncObjectAsset createGlSyncObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // The type must be fixed when the object is created, so it is resolved here and passed to
        // createForMidstreamTrace. It is checked against a set holding only GL_SYNC_FENCE, with no
        // default.
        final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE, false, null);
        final GlSyncObjectAsset newAssetObject = GlSyncObjectAsset.createForMidstreamTrace(builder, assetAttachment,
                functionCall, type);
        return newAssetObject;
    }

    /**
     * This copies condition, flags and status from the attachment onto an existing sync object.
     * Missing values fall back to the defaults given to each resolve call.
     */
    private static boolean updateGlSyncObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlSyncObjectAsset assetToUpdate)
    {
        // Each property is resolved and applied separately, inside its own try, so one bad value
        // is reported through processThrown and the rest of the properties are still applied. The
        // same pattern repeats for every property below.
        final AbstractConstantOrAliasSpecExtended condition = builder.resolveConstantProperty(assetAttachment, "condition",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION, false,
                KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
        // A failing setter must not stop the update. The exception is passed to processThrown with
        // the property name, so the report says which field could not be set.
        try
        {
            assetToUpdate.setCondition(condition);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "condition", t);
        }

        // The flags are resolved as a bitfield against the GL_ZERO-only set, with no default.
        final Bitfield flags = builder.resolveBitfieldProperty(assetAttachment, "flags",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS, false, null);
        try
        {
            assetToUpdate.setFlags(flags);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "flags", t);
        }

        // When the attachment does not give a status, the sync object is treated as GL_UNSIGNALED.
        final AbstractConstantOrAliasSpecExtended status = builder.resolveConstantProperty(assetAttachment, "status",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS, false, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
        try
        {
            assetToUpdate.setStatus(status);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "status", t);
        }
        // This returns true even when one or more setters threw. Those failures reach the builder
        // through processThrown, not through this return value.
        return true;
    }

    /**
     * The texture asset is created without properties. updateGlTextureAsset fills them in.
     */
    private static @NonNull GlTextureAsset createGlTextureAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlTextureAsset newAssetObject = GlTextureAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This refreshes every sampling and level property of a texture from the attachment. Each
     * property falls back to its own default when it is absent, for example baseLevel 0, minFilter
     * GL_NEAREST_MIPMAP_LINEAR, magFilter GL_LINEAR, compareFunc GL_LEQUAL, and wrap GL_REPEAT on
     * all three axes.
     */
    private static boolean updateGlTextureAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTextureAsset assetToUpdate)
    {
        final long baseLevel = builder.resolveLongProperty(assetAttachment, "baseLevel", 0);
        try
        {
            assetToUpdate.setBaseLevel(baseLevel);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "baseLevel", t);
        }

        final float[] borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
        try
        {
            assetToUpdate.setBorderColor(borderColor);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "borderColor", t);
        }

        // Constant-valued texture properties use the generic resolveProperty with
        // AbstractConstantOrAliasSpecExtended.class, not resolveConstantProperty. No allowed-value
        // set is checked here, unlike the sync object fields.
        final AbstractConstantOrAliasSpecExtended compareFunc = builder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
        try
        {
            assetToUpdate.setCompareFunc(compareFunc);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "compareFunc", t);
        }

        final AbstractConstantOrAliasSpecExtended compareMode = builder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
        try
        {
            assetToUpdate.setCompareMode(compareMode);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "compareMode", t);
        }

        final AbstractConstantOrAliasSpecExtended depthStencilTextureMode = builder.resolveProperty(assetAttachment, "depthStencilTextureMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
        try
        {
            assetToUpdate.setDepthStencilTextureMode(depthStencilTextureMode);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "depthStencilTextureMode", t);
        }

        // The fourth argument is true and the default is null, unlike most properties. A missing
        // EGL image reaches setEglImage as null.
        final Pointer eglImage = builder.resolveProperty(assetAttachment, "eglImage", Pointer.class, true, null);
        try
        {
            assetToUpdate.setEglImage(eglImage);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "eglImage", t);
        }

        // immutableFormat defaults to false and immutableLevels defaults to 0.
        final boolean immutableFormat = builder.resolveBooleanProperty(assetAttachment, "immutableFormat", false);
        try
        {
            assetToUpdate.setImmutableFormat(immutableFormat);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "immutableFormat", t);
        }

        final long immutableLevels = builder.resolveLongProperty(assetAttachment, "immutableLevels", 0);
        try
        {
            assetToUpdate.setImmutableLevels(immutableLevels);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "immutableLevels", t);
        }

        final AbstractConstantOrAliasSpecExtended magFilter = builder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
        try
        {
            assetToUpdate.setMagFilter(magFilter);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "magFilter", t);
        }

        // Both maxLevel and maxLod default to 1000 when the attachment leaves them out. minLod
        // defaults to -1000, so the default LOD range is -1000 to 1000.
        final long maxLevel = builder.resolveLongProperty(assetAttachment, "maxLevel", 1000);
        try
        {
            assetToUpdate.setMaxLevel(maxLevel);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "maxLevel", t);
        }

        final float maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000f);
        try
        {
            assetToUpdate.setMaxLod(maxLod);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "maxLod", t);
        }

        final AbstractConstantOrAliasSpecExtended minFilter = builder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
        try
        {
            assetToUpdate.setMinFilter(minFilter);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "minFilter", t);
        }

        final float minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000f);
        try
        {
            assetToUpdate.setMinLod(minLod);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "minLod", t);
        }

        // The swizzle defaults map each channel to itself: A to GL_ALPHA, B to GL_BLUE, G to
        // GL_GREEN and R to GL_RED.
        final AbstractConstantOrAliasSpecExtended swizzleA = builder.resolveProperty(assetAttachment, "swizzleA", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_ALPHA);
        try
        {
            assetToUpdate.setSwizzleA(swizzleA);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleA", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleB = builder.resolveProperty(assetAttachment, "swizzleB", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_BLUE);
        try
        {
            assetToUpdate.setSwizzleB(swizzleB);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleB", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleG = builder.resolveProperty(assetAttachment, "swizzleG", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_GREEN);
        try
        {
            assetToUpdate.setSwizzleG(swizzleG);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleG", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleR = builder.resolveProperty(assetAttachment, "swizzleR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RED);
        try
        {
            assetToUpdate.setSwizzleR(swizzleR);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleR", t);
        }

        // The texture target has no default and the fourth argument is true, so a missing value
        // reaches setTextureTarget as null, as with eglImage.
        final AbstractConstantOrAliasSpecExtended textureTarget = builder.resolveProperty(assetAttachment, "textureTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
        try
        {
            assetToUpdate.setTextureTarget(textureTarget);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "textureTarget", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapR = builder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapR(wrapR);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapR", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapS = builder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapS(wrapS);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapS", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapT = builder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapT(wrapT);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapT", t);
        }
        return true;
    }

    private static @NonNull GlTextureUnitAsset createGlTextureUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlTextureUnitAsset newAssetObject = GlTextureUnitAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This applies the bound sampler and the per-target texture map to a texture unit.
     */
    private static boolean updateGlTextureUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTextureUnitAsset assetToUpdate)
    {
        // The sampler is resolved as a reference to another asset, with true and a null default,
        // so a unit with no sampler gets null.
        final GlSamplerAsset sampler = builder.resolveAssetProperty(assetAttachment, "sampler", GlSamplerAsset.class, true, null);
        try
        {
            assetToUpdate.setSampler(sampler);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "sampler", t);
        }

        // This is the only map-valued property, keyed by constant with texture assets as values.
        // The whole map is handed over in one call, so any failure is reported under the single
        // name "textureTargets".
        final Map<AbstractConstantOrAliasSpecExtended, GlTextureAsset> textureTargets = builder.resolveMapProperty(assetAttachment, "textureTargets", AbstractConstantOrAliasSpecExtended.class, GlTextureAsset.class);
        try
        {
            assetToUpdate.setTextureTargetsCollection(textureTargets);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "textureTargets", t);
        }
        return true;
    }

    private static @NonNull GlTransformFeedbackAsset createGlTransformFeedbackAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlTransformFeedbackAsset newAssetObject = GlTransformFeedbackAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This applies the active and paused state to a transform feedback object.
     */
    private static boolean updateGlTransformFeedbackAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTransformFeedbackAsset assetToUpdate)
    {
        // The active and paused flags both default to false when absent.
        final boolean active = builder.resolveBooleanProperty(assetAttachment, "active", false);
        try
        {
            assetToUpdate.setActive(active);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "active", t);
        }

        final boolean paused = builder.resolveBooleanProperty(assetAttachment, "paused", false);
        try
        {
            assetToUpdate.setPaused(paused);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "paused", t);
        }
        return true;
    }

    private static @NonNull GlTransformFeedbackBufferBindingPointAsset createGlTransformFeedbackBufferBindingPointAsset(
            @NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlTransformFeedbackBufferBindingPointAsset newAssetObject = GlTransformFeedbackBufferBindingPointAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This applies the buffer, length and offset of one transform feedback binding point.
     */
    private static boolean updateGlTransformFeedbackBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTransformFeedbackBufferBindingPointAsset assetToUpdate)
    {
        // The buffer is an asset reference that may be null. length and offset default to 0 when
        // they are missing.
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        final long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try
        {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "length", t);
        }

        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try
        {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    private static @NonNull GlUniformBindingPointAsset createGlUniformBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlUniformBindingPointAsset newAssetObject = GlUniformBindingPointAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This applies the buffer, length and offset of one uniform binding point.
     */
    private static boolean updateGlUniformBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlUniformBindingPointAsset assetToUpdate)
    {
        // This has the same three properties and defaults as the transform feedback binding point:
        // a buffer that may be null, then length and offset that default to 0.
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        final long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try
        {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "length", t);
        }

        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try
        {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    private static @NonNull GlVertexArrayObjectAsset createGlVertexArrayObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlVertexArrayObjectAsset newAssetObject = GlVertexArrayObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * This applies the element array buffer binding to a vertex array object.
     */
    private static boolean updateGlVertexArrayObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlVertexArrayObjectAsset assetToUpdate)
    {
        // The element array buffer is the only property this update sets. It may be null when
        // nothing is bound.
        final GlBufferAsset elementArrayBufferBinding = builder.resolveAssetProperty(assetAttachment, "elementArrayBufferBinding", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setElementArrayBufferBinding(elementArrayBufferBinding);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "elementArrayBufferBinding", t);
        }
        return true;
    }

    /**
     * This builds a non-array vertex attribute asset. Its value is resolved as a Number array and
     * given at creation.
     */
    private static @NonNull GlVertexAttributeNonArrayValueAsset createGlVertexAttributeNonArrayValueAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // The value array is read before construction and passed to createForMidstreamTrace, so it
        // is fixed when the asset is created.
        final Number[] value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
        final GlVertexAttributeNonArrayValueAsset newAssetObject = GlVertexAttributeNonArrayValueAsset.createForMidstreamTrace(builder, assetAttachment,
                functionCall, value);
        return newAssetObject;
    }

    private static boolean updateGlVertexAttributeNonArrayValueAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlVertexAttributeNonArrayValueAsset assetToUpdate)
    {
        // This asset has no properties to refresh. The update reports success without touching the
        // asset.
        return true;
    }

}
