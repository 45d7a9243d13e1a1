package com.belbelio.mgd.core.asset.objects.gen;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Static helpers that build and refresh GL assets from midstream trace attachments. Each asset
 * type gets a create method that calls the type's own createForMidstreamTrace, and an update
 * method that copies one named property at a time from the attachment onto the asset.
 */
public final class MidstreamAssetFactory {

    // ------------------------------------------------------------------------
    // Private - GlProgramAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlProgramAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlProgramAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlProgramAsset} on success
     */
    private static @NonNull GlProgramAsset createGlProgramAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Properties are not applied here. The caller must run updateGlProgramAsset afterwards to
        // fill in attachedShaders, linked and the other state.
        final GlProgramAsset newAssetObject = GlProgramAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlProgramAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlProgramAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlProgramAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlProgramAsset assetToUpdate) {
        /* update property: attachedShaders */
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> attachedShaders = builder.resolveMapProperty(assetAttachment,
                "attachedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        try {
            // Each setter runs in its own try block, so a setter that throws does not stop the
            // later properties from being applied. The failure goes to processThrown with the
            // property name, so it can be tied to that property.
            assetToUpdate.setAttachedShadersCollection(attachedShaders);
        }
        catch (final Throwable t) {
            // Catches Throwable rather than Exception, so errors raised by a setter also go to
            // processThrown instead of ending the whole update.
            processThrown(builder, assetToUpdate, "attachedShaders", t);
        }

        /* update property: deleted */
        final boolean deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
        try {
            assetToUpdate.setDeleted(deleted);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "deleted", t);
        }

        /* update property: linked */
        final boolean linked = builder.resolveBooleanProperty(assetAttachment, "linked", false);
        try {
            assetToUpdate.setLinked(linked);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "linked", t);
        }

        /* update property: linkedShaders */
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> linkedShaders = builder.resolveMapProperty(assetAttachment,
                "linkedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        try {
            assetToUpdate.setLinkedShadersCollection(linkedShaders);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "linkedShaders", t);
        }

        /* update property: programInfoLog */
        final String programInfoLog = builder.resolveProperty(assetAttachment, "programInfoLog", String.class, false, "");
        try {
            assetToUpdate.setProgramInfoLog(programInfoLog);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "programInfoLog", t);
        }

        /* update property: separable */
        final boolean separable = builder.resolveBooleanProperty(assetAttachment, "separable", false);
        try {
            assetToUpdate.setSeparable(separable);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "separable", t);
        }

        /* update property: validated */
        final boolean validated = builder.resolveBooleanProperty(assetAttachment, "validated", false);
        try {
            assetToUpdate.setValidated(validated);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "validated", t);
        }

        // Returns true even when one or more setters threw. Per-property failures reach the caller
        // only through processThrown, never through this result.
        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlProgramPipelineAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlProgramPipelineAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlProgramPipelineAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlProgramPipelineAsset} on success
     */
    private static @NonNull GlProgramPipelineAsset createGlProgramPipelineAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlProgramPipelineAsset newAssetObject = GlProgramPipelineAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlProgramPipelineAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlProgramPipelineAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlProgramPipelineAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlProgramPipelineAsset assetToUpdate) {
        /* update property: activeProgram */
        /* Note: May be null */
        final GlProgramAsset activeProgram = builder.resolveAssetProperty(assetAttachment, "activeProgram", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setActiveProgram(activeProgram);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "activeProgram", t);
        }

        /* update property: computeShader */
        /* Note: May be null */
        final GlProgramAsset computeShader = builder.resolveAssetProperty(assetAttachment, "computeShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setComputeShader(computeShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "computeShader", t);
        }

        /* update property: fragmentShader */
        /* Note: May be null */
        final GlProgramAsset fragmentShader = builder.resolveAssetProperty(assetAttachment, "fragmentShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setFragmentShader(fragmentShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "fragmentShader", t);
        }

        /* update property: geometryShader */
        /* Note: May be null */
        final GlProgramAsset geometryShader = builder.resolveAssetProperty(assetAttachment, "geometryShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setGeometryShader(geometryShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "geometryShader", t);
        }

        /* update property: tessControlShader */
        /* Note: May be null */
        final GlProgramAsset tessControlShader = builder.resolveAssetProperty(assetAttachment, "tessControlShader", GlProgramAsset.class,
                true, null);
        try {
            assetToUpdate.setTessControlShader(tessControlShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "tessControlShader", t);
        }

        /* update property: tessEvaluationShader */
        /* Note: May be null */
        final GlProgramAsset tessEvaluationShader = builder.resolveAssetProperty(assetAttachment, "tessEvaluationShader",
                GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setTessEvaluationShader(tessEvaluationShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "tessEvaluationShader", t);
        }

        /* update property: vertexShader */
        /* Note: May be null */
        final GlProgramAsset vertexShader = builder.resolveAssetProperty(assetAttachment, "vertexShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setVertexShader(vertexShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "vertexShader", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlQueryObjectAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlQueryObjectAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlQueryObjectAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlQueryObjectAsset} on success
     */
    private static @NonNull GlQueryObjectAsset createGlQueryObjectAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlQueryObjectAsset newAssetObject = GlQueryObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlQueryObjectAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlQueryObjectAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlQueryObjectAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlQueryObjectAsset assetToUpdate) {
        /* update property: queryResult */
        final long queryResult = builder.resolveLongProperty(assetAttachment, "queryResult", 0L);
        try {
            assetToUpdate.setQueryResult(queryResult);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "queryResult", t);
        }

        /* update property: queryTarget */
        final AbstractConstantOrAliasSpecExtended queryTarget = builder.resolveConstantProperty(assetAttachment, "queryTarget",
                CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET, true, null);
        try {
            assetToUpdate.setQueryTarget(queryTarget);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "queryTarget", t);
        }

        /* update property: resultAvailable */
        final boolean resultAvailable = builder.resolveBooleanProperty(assetAttachment, "resultAvailable", false);
        try {
            assetToUpdate.setResultAvailable(resultAvailable);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "resultAvailable", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlRenderbufferAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlRenderbufferAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlRenderbufferAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlRenderbufferAsset} on success
     */
    private static @NonNull GlRenderbufferAsset createGlRenderbufferAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlRenderbufferAsset newAssetObject = GlRenderbufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlRenderbufferAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlRenderbufferAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlRenderbufferAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlRenderbufferAsset assetToUpdate) {
        /* update property: alphaSize */
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t);
        }

        /* update property: blueSize */
        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
        try {
            assetToUpdate.setBlueSize(blueSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t);
        }

        /* update property: depthSize */
        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
        try {
            assetToUpdate.setDepthSize(depthSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t);
        }

        /* update property: greenSize */
        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
        try {
            assetToUpdate.setGreenSize(greenSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t);
        }

        /* update property: height */
        final int height = builder.resolveIntProperty(assetAttachment, "height", 0);
        try {
            assetToUpdate.setHeight(height);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "height", t);
        }

        /* update property: internalFormat */
        /* empty value GL_RGBA4 */
        final AbstractConstantOrAliasSpecExtended internalFormat = builder.resolveProperty(assetAttachment, "internalFormat",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA4);
        try {
            assetToUpdate.setInternalFormat(internalFormat);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "internalFormat", t);
        }

        /* update property: redSize */
        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
        try {
            assetToUpdate.setRedSize(redSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t);
        }

        /* update property: samples */
        final long samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
        try {
            assetToUpdate.setSamples(samples);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "samples", t);
        }

        /* update property: stencilSize */
        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
        try {
            assetToUpdate.setStencilSize(stencilSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t);
        }

        /* update property: width */
        final int width = builder.resolveIntProperty(assetAttachment, "width", 0);
        try {
            assetToUpdate.setWidth(width);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "width", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlSamplerAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlSamplerAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlSamplerAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlSamplerAsset} on success
     */
    private static @NonNull GlSamplerAsset createGlSamplerAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlSamplerAsset newAssetObject = GlSamplerAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlSamplerAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlSamplerAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlSamplerAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlSamplerAsset assetToUpdate) {
        /* update property: borderColor */
        final float[] borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
        try {
            assetToUpdate.setBorderColor(borderColor);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "borderColor", t);
        }

        /* update property: compareFunc */
        /* empty value GL_LEQUAL */
        final AbstractConstantOrAliasSpecExtended compareFunc = builder.resolveProperty(assetAttachment, "compareFunc",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
        try {
            assetToUpdate.setCompareFunc(compareFunc);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compareFunc", t);
        }

        /* update property: compareMode */
        /* empty value GL_NONE */
        final AbstractConstantOrAliasSpecExtended compareMode = builder.resolveProperty(assetAttachment, "compareMode",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
        try {
            assetToUpdate.setCompareMode(compareMode);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compareMode", t);
        }

        /* update property: magFilter */
        /* empty value GL_LINEAR */
        final AbstractConstantOrAliasSpecExtended magFilter = builder.resolveProperty(assetAttachment, "magFilter",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
        try {
            assetToUpdate.setMagFilter(magFilter);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "magFilter", t);
        }

        /* update property: maxLod */
        final float maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000F);
        try {
            assetToUpdate.setMaxLod(maxLod);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "maxLod", t);
        }

        /* update property: minFilter */
        /* empty value GL_NEAREST_MIPMAP_LINEAR */
        final AbstractConstantOrAliasSpecExtended minFilter = builder.resolveProperty(assetAttachment, "minFilter",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
        try {
            assetToUpdate.setMinFilter(minFilter);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "minFilter", t);
        }

        /* update property: minLod */
        final float minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000F);
        try {
            assetToUpdate.setMinLod(minLod);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "minLod", t);
        }

        /* update property: wrapR */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapR = builder.resolveProperty(assetAttachment, "wrapR",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try {
            assetToUpdate.setWrapR(wrapR);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapR", t);
        }

        /* update property: wrapS */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapS = builder.resolveProperty(assetAttachment, "wrapS",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try {
            assetToUpdate.setWrapS(wrapS);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapS", t);
        }

        /* update property: wrapT */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapT = builder.resolveProperty(assetAttachment, "wrapT",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try {
            assetToUpdate.setWrapT(wrapT);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapT", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlShaderAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlShaderAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlShaderAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall, AbstractConstantOrAliasSpecExtended)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlShaderAsset} on success
     */
    private static @NonNull GlShaderAsset createGlShaderAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        /* construction property: type */
        final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
                CONSTANT_SET_GL_SHADER_ASSET_TYPE, false, null);

        // The shader type is the only construction property in this file. It has to be resolved
        // before the asset exists because it is passed into createForMidstreamTrace rather than
        // set afterwards. It is resolved with the flag false and a null default, unlike the
        // nullable update properties.
        final GlShaderAsset newAssetObject = GlShaderAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, type);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlShaderAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlShaderAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlShaderAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlShaderAsset assetToUpdate) {
        /* update property: binaryFormat */
        /* Note: May be null */
        final AbstractConstantOrAliasSpecExtended binaryFormat = builder.resolveProperty(assetAttachment, "binaryFormat",
                AbstractConstantOrAliasSpecExtended.class, true, null);
        try {
            assetToUpdate.setBinaryFormat(binaryFormat);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "binaryFormat", t);
        }

        /* update property: compiled */
        final boolean compiled = builder.resolveBooleanProperty(assetAttachment, "compiled", false);
        try {
            assetToUpdate.setCompiled(compiled);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compiled", t);
        }

        /* update property: deleted */
        final boolean deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
        try {
            assetToUpdate.setDeleted(deleted);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "deleted", t);
        }

        /* update property: flaggedForDeletion */
        final boolean flaggedForDeletion = builder.resolveBooleanProperty(assetAttachment, "flaggedForDeletion", false);
        try {
            assetToUpdate.setFlaggedForDeletion(flaggedForDeletion);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "flaggedForDeletion", t);
        }

        /* update property: shaderInfoLog */
        final String shaderInfoLog = builder.resolveProperty(assetAttachment, "shaderInfoLog", String.class, false, "");
        try {
            assetToUpdate.setShaderInfoLog(shaderInfoLog);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "shaderInfoLog", t);
        }

        /* update property: shaderSource */
        final String shaderSource = builder.resolveProperty(assetAttachment, "shaderSource", String.class, false, "");
        try {
            assetToUpdate.setShaderSource(shaderSource);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "shaderSource", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlShaderStorageBufferBindingPointAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlShaderStorageBufferBindingPointAsset} from the supplied midstream trace asset attachment via the kapi creation
     * function
     * {@link GlShaderStorageBufferBindingPointAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlShaderStorageBufferBindingPointAsset} on success
     */
    private static @NonNull GlShaderStorageBufferBindingPointAsset createGlShaderStorageBufferBindingPointAsset(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // No construction properties are needed here. Buffer, length and offset are all applied
        // later by updateGlShaderStorageBufferBindingPointAsset.
        final GlShaderStorageBufferBindingPointAsset newAssetObject = GlShaderStorageBufferBindingPointAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlShaderStorageBufferBindingPointAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlShaderStorageBufferBindingPointAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlShaderStorageBufferBindingPointAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlShaderStorageBufferBindingPointAsset assetToUpdate) {
        /* update property: buffer */
        /* Note: May be null */
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try {
            assetToUpdate.setBuffer(buffer);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        /* update property: length */
        final long length = builder.resolveLongProperty(assetAttachment, "length", 0L);
        try {
            assetToUpdate.setLength(length);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "length", t);
        }

        /* update property: offset */
        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
        try {
            assetToUpdate.setOffset(offset);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "offset", t);
        }

        return true;
    }

}
