package com.belbelio.mgd.core.asset.objects.gen;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A factory for creating midstream assets and populating them.
 */
@SuppressWarnings({"static-method"})
public final class MidstreamAssetFactory {

    // Builds a texture attachment from its recorded properties, under the given framebuffer. Only
    // the properties that are fixed at creation are read here; the colour and size fields are
    // applied later by the matching update method.
    private static @NonNull GlFramebufferTextureAttachmentAsset createGlFramebufferTextureAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final String attachmentAssetId = assetAttachment.getId();

        // The false flag is passed as for the other properties read here. With it, a missing
        // texture reference is passed on as null to createForMidstreamTrace rather than replaced
        // by a default.
        final GlTextureAsset texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, //$NON-NLS-1$
                false
                , null
        );

        // When this property is absent the face falls back to GL_NONE, which makes zero layer and
        // level defaults the plain case.
        final AbstractConstantOrAliasSpecExtended textureCubeMapFace = builder.resolveProperty(assetAttachment, "textureCubeMapFace", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, true
                , KapiSpec.GLES_2.constants.GL_NONE
        );

        // The layer is read as a boxed Integer with a default of 0. Code after this treats it as
        // an object, so unboxing it must allow for null.
        final Integer textureLayer = builder.resolveProperty(assetAttachment, "textureLayer", Integer.class, true//$NON-NLS-1$
                , 0
        );

        // Mip level 0, the base image, is used when the trace records no level.
        final long textureLevel = builder.resolveLongProperty(assetAttachment, "textureLevel", 0); //$NON-NLS-1$

        final GlFramebufferTextureAttachmentAsset newAssetObject = GlFramebufferTextureAttachmentAsset
                .createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset
                        , texture, textureCubeMapFace, textureLayer, textureLevel
                );

        return newAssetObject;
    }

    // Applies the per-attachment format fields to an asset that already exists. Each setter runs
    // in its own try block, so a failure on one field is handed to processThrown and the rest are
    // still applied. The method returns true on every path.
    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferTextureAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall updateFunction, final @NonNull GlFramebufferTextureAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        // Channel sizes default to 0 when absent, which reads as "no such channel" rather than as
        // an error.
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        // A missing colour encoding falls back to GL_LINEAR.
        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        // A missing component type falls back to GL_FLOAT.
        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    // Builds a multiview attachment. It takes an array texture plus a view range starting at
    // baseViewIndex and running for numViews views. For example, base 2 with 3 views covers layers
    // 2, 3 and 4.
    private static @NonNull GlFramebufferTextureMultiviewAttachmentAsset createGlFramebufferTextureMultiviewAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final String attachmentAssetId = assetAttachment.getId();

        final GlTextureAsset arrayTexture = builder.resolveAssetProperty(assetAttachment, "arrayTexture", //$NON-NLS-1$
                GlTextureAsset.class, false
                , null
        );

        final long arrayTextureLevel = builder.resolveLongProperty(assetAttachment, "arrayTextureLevel", 0); //$NON-NLS-1$

        final long baseViewIndex = builder.resolveLongProperty(assetAttachment, "baseViewIndex", 0); //$NON-NLS-1$

        // numViews and samples are read as int, while the level and base index are read as long,
        // matching the parameter types of createForMidstreamTrace.
        final int numViews = builder.resolveIntProperty(assetAttachment, "numViews", 0); //$NON-NLS-1$

        // A sample count of 0 applies when the trace records none.
        final int samples = builder.resolveIntProperty(assetAttachment, "samples", 0); //$NON-NLS-1$

        final GlFramebufferTextureMultiviewAttachmentAsset newAssetObject = GlFramebufferTextureMultiviewAttachmentAsset
                .createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset
                        , arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples
                );

        return newAssetObject;
    }

    // This method works the same way as the texture attachment update: each field is set on its
    // own, and a failing setter does not stop the fields after it.
    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferTextureMultiviewAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall updateFunction,
            final @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    // The zero attachment carries no texture or level properties, so only the parent and the call
    // are needed to create it.
    private static @NonNull GlFramebufferZeroAttachmentAsset createGlFramebufferZeroAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final String attachmentAssetId = assetAttachment.getId();

        final GlFramebufferZeroAttachmentAsset newAssetObject = GlFramebufferZeroAttachmentAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall, parentAsset
        );

        return newAssetObject;
    }

    // Even though nothing is read at creation, the zero attachment still takes the same colour,
    // depth and stencil fields, with the same defaults, as the texture attachments.
    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferZeroAttachmentAsset(final @NonNull TraceStateSnapshotAssetBuilder builder,
            final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall updateFunction,
            final @NonNull GlFramebufferZeroAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    // --- Dispatcher to all creators.

    @SuppressWarnings("boxing")
    public static <TYPE extends IAssetItem, PARENT extends IAssetItem> @NonNull TYPE create(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits
            , final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall
            , final @Nullable PARENT parentAsset
    ) {

        // The asset class comes from the traits, not from the runtime type of any argument, so the
        // traits must match the TYPE the caller expects or the unchecked cast on return fails at
        // the caller's assignment.
        final AllAssetClasses classEnum = traits.ENUM;
        // With assertions disabled a null enum is not caught here, and the switch on it throws
        // NullPointerException instead.
        assert classEnum != null;

        switch (classEnum) {
        // Cases that pass a parent unwrap it with neverNull and cast it to the one parent type
        // that creator accepts, so the caller must supply a non-null parent of exactly that type;
        // a different type throws ClassCastException.
        case EglConfig:
            return (TYPE) createEglConfigAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EglContext:
            return (TYPE) createEglContextAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        // Top-level assets such as the display take no parent, so any parentAsset passed for these
        // cases is ignored.
        case EglDisplay:
            return (TYPE) createEglDisplayAsset(builder, assetAttachment, functionCall
            );
        case EglImage:
            return (TYPE) createEglImageAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EglSync:
            return (TYPE) createEglSyncAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EglPbufferSurface:
            return (TYPE) createEglPbufferSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EglPixmapSurface:
            return (TYPE) createEglPixmapSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EglWindowSurface:
            return (TYPE) createEglWindowSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlAtomicCounterBufferBindingPoint:
            return (TYPE) createGlAtomicCounterBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GlBuffer:
            return (TYPE) createGlBufferAsset(builder, assetAttachment, functionCall
            );
        case GlFramebuffer:
            return (TYPE) createGlFramebufferAsset(builder, assetAttachment, functionCall
            );
        case GlImageUnit:
            return (TYPE) createGlImageUnitAsset(builder, assetAttachment, functionCall
            );
        case GlProgram:
            return (TYPE) createGlProgramAsset(builder, assetAttachment, functionCall
            );
        case GlProgramPipeline:
            return (TYPE) createGlProgramPipelineAsset(builder, assetAttachment, functionCall
            );
        case GlQueryObject:
            return (TYPE) createGlQueryObjectAsset(builder, assetAttachment, functionCall
            );
        case GlRenderbuffer:
            return (TYPE) createGlRenderbufferAsset(builder, assetAttachment, functionCall
            );
        case GlSampler:
            return (TYPE) createGlSamplerAsset(builder, assetAttachment, functionCall
            );
        case GlShader:
            return (TYPE) createGlShaderAsset(builder, assetAttachment, functionCall
            );
        case GlShaderStorageBufferBindingPoint:
            return (TYPE) createGlShaderStorageBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GlSyncObject:
            return (TYPE) createGlSyncObjectAsset(builder, assetAttachment, functionCall
            );
        case GlTexture:
            return (TYPE) createGlTextureAsset(builder, assetAttachment, functionCall
            );
        case GlTextureUnit:
            return (TYPE) createGlTextureUnitAsset(builder, assetAttachment, functionCall
            );
        case GlTransformFeedback:
            return (TYPE) createGlTransformFeedbackAsset(builder, assetAttachment, functionCall
            );
        case GlTransformFeedbackBufferBindingPoint:
            return (TYPE) createGlTransformFeedbackBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GlUniformBindingPoint:
            return (TYPE) createGlUniformBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GlVertexArrayObject:
            return (TYPE) createGlVertexArrayObjectAsset(builder, assetAttachment, functionCall
            );
        case GlVertexAttributeNonArrayValue:
            return (TYPE) createGlVertexAttributeNonArrayValueAsset(builder, assetAttachment, functionCall
            );

        // Nested assets form a chain: a texture image hangs off a texture surface, which hangs off
        // a texture, so parents must be created before their children.
        case GlTextureImage:
            return (TYPE) createGlTextureImageAsset(builder, assetAttachment, functionCall,
                    (GlTextureSurfaceAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlTextureSurface:
            return (TYPE) createGlTextureSurfaceAsset(builder, assetAttachment, functionCall,
                    (GlTextureAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlVertexAttribute:
            return (TYPE) createGlVertexAttributeAsset(builder, assetAttachment, functionCall,
                    (GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlVertexBufferBinding:
            return (TYPE) createGlVertexBufferBindingAsset(builder, assetAttachment, functionCall,
                    (GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case ShaderUniform:
            return (TYPE) createShaderUniform(builder, assetAttachment, functionCall,
                    (GlProgramAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );

        // All four framebuffer attachment kinds share GlFramebufferAsset as their parent, matching
        // the parent type each create and update method below uses.
        case GlFramebufferRenderbufferAttachment:
            return (TYPE) createGlFramebufferRenderbufferAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlFramebufferTextureAttachment:
            return (TYPE) createGlFramebufferTextureAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlFramebufferTextureMultiviewAttachment:
            return (TYPE) createGlFramebufferTextureMultiviewAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GlFramebufferZeroAttachment:
            return (TYPE) createGlFramebufferZeroAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        // Any enum value without a case reaches this branch, so adding an asset class to the enum
        // needs a matching case here before midstream traces can contain it.
        default:
            throw new AssertionError("Unexpected asset class for midstream trace processing in create: " + classEnum); //$NON-NLS-1$
        }
    }

}
