package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Each nested processor applies one traced GLES call to the asset model held in a
 * TraceStateSnapshot. Calls that reported an error return before any asset is read or changed.
 */
public final class GlesAssetProcessor
{
    /****************************************************************************
     * API Assets
     ***************************************************************************/

    private static final class GlBindVertexBuffer extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final Long x_bindingindex = GLES.GlBindVertexBufferDecorator.getArgumentBindingindex(functionCall);
            final Long x_buffer = GLES.GlBindVertexBufferDecorator.getArgumentBuffer(functionCall);
            final Long x_offset = GLES.GlBindVertexBufferDecorator.getArgumentOffset(functionCall);
            final Integer x_stride = GLES.GlBindVertexBufferDecorator.getArgumentStride(functionCall);

            {
                {
                    // A vertex buffer binding is stored per vertex array object. The VAO currently
                    // bound in GL_VERTEX_ARRAY_BINDING is resolved first, and the binding index is
                    // then looked up inside that VAO. Binding index 0 under VAO 3 is therefore a
                    // different asset from index 0 under VAO 5.
                    final StateItem assetKeyState_vaoBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    final GlVertexArrayObjectAsset vao = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, assetKeyState_vaoBinding);
                    final long vaoAssetId_vaoBinding = asAssetID(assetKeyState_vaoBinding);
                    final GlVertexArrayObjectAsset vaoAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vao, vaoAssetId_vaoBinding);

                    {
                        // The binding index itself is the asset ID within the VAO.
                        // getOrCreateNewGlVertexBufferBindingAsset creates the entry on first use,
                        // so an index not seen before is not treated as missing.
                        final long vertexbufferBindingsAssetId_bindingindex = asAssetID(x_bindingindex);
                        final GlVertexBufferBindingAsset vertexbufferBindingsAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall,
                                getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, vaoAsset, vertexbufferBindingsAssetId_bindingindex),
                                vertexbufferBindingsAssetId_bindingindex);

                        // The binding is marked as last changed by this call before its buffer,
                        // offset and stride are replaced.
                        vertexbufferBindingsAsset.setPreviousModificationFunction(functionCall);


                            {
                                // The buffer name is resolved to its buffer asset, and the binding
                                // holds that asset object rather than the raw name.
                                final long bufferId_buffer = asAssetID(x_buffer);
                                final GlBufferAsset bufferAsset_buffer = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall,
                                    getGlBufferAsset(currentState, functionCall, bufferId_buffer),
                                    bufferId_buffer);
                                vertexbufferBindingsAsset.setBuffer(bufferAsset_buffer);
                            }

                            {
                                final long offset_offset = x_offset;
                                vertexbufferBindingsAsset.setOffset(offset_offset);
                            }

                            {
                                // The Integer stride is unboxed and widened to long to match the
                                // setter. A null argument would throw NullPointerException here.
                                final long stride_stride = x_stride;
                                vertexbufferBindingsAsset.setStride(stride_stride);
                            }
                        }
                    }
                }
            }
    }

    private static final class GlClientWaitSync extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final Pointer x_sync = GLES.GlClientWaitSyncDecorator.getArgumentSync(functionCall);
            GLES.GlClientWaitSyncDecorator.getArgumentFlags(functionCall);
            GLES.GlClientWaitSyncDecorator.getArgumentTimeout(functionCall);
            GLES.GlClientWaitSyncDecorator.getReturnValue(functionCall);

            {
                // The sync pointer becomes the asset ID. Waiting changes no fields of the sync
                // asset; the only effect is recording this call as its last modification.
                final long syncObjectId_sync = asAssetID(x_sync);
                final GlSyncObjectAsset syncObjectAsset_sync = requireAsset(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS, currentState, functionCall,
                    getGlSyncObjectAsset(currentState, functionCall, syncObjectId_sync),
                    syncObjectId_sync);
                syncObjectAsset_sync.setPreviousModificationFunction(functionCall);
            }
        }
    }

    private static final class GlCompileShader extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPILESHADER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final Long x_shader = GLES.GlCompileShaderDecorator.getArgumentShader(functionCall);

            {
                // Compilation only records this call as the shader's last modification. No compile
                // result is stored on the asset here.
                final long shaderId_shader = asAssetID(x_shader);
                final GlShaderAsset shaderAsset_shader = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                    getGlShaderAsset(currentState, functionCall, shaderId_shader),
                    shaderId_shader);
                shaderAsset_shader.setPreviousModificationFunction(functionCall);
            }
        }
    }

    private static final class GlCompressedTexImage2D extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_target = GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(functionCall);
            final Integer x_level = GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(functionCall);
            final AbstractConstantOrAliasSpecExtended x_internalformat = GLES.GlCompressedTexImage2DDecorator.getArgumentInternalformat(functionCall);
            final Integer x_width = GLES.GlCompressedTexImage2DDecorator.getArgumentWidth(functionCall);
            final Integer x_height = GLES.GlCompressedTexImage2DDecorator.getArgumentHeight(functionCall);
            final Integer x_border = GLES.GlCompressedTexImage2DDecorator.getArgumentBorder(functionCall);
            final Integer x_imageSize = GLES.GlCompressedTexImage2DDecorator.getArgumentImageSize(functionCall);
            final TextureArgAttachment x_data = GLES.GlCompressedTexImage2DDecorator.getArgumentData(functionCall);

            {
                {
                    // The target goes through the TEXTURE_FACE_TARGET binding map to the state
                    // item of the bound texture. That texture must exist before a surface or image
                    // can be attached to it.
                    final StateItem assetKeyState_target = mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, x_target);
                    final GlTextureAsset tex = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, assetKeyState_target);
                    final long texAssetId_target = asAssetID(assetKeyState_target);
                    final GlTextureAsset texAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, tex, texAssetId_target);

                    {
                        // The provided processor chooses or creates the surface for this call from
                        // all the call arguments. The image is then looked up within that surface,
                        // so the surface must be resolved first.
                        final GlTextureSurfaceAsset surfaceAsset =
                            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage2D(currentState, functionCall, texAsset, x_target, x_level, x_internalformat, x_width, x_height, x_border, x_imageSize, x_data);

                        {
                            // The mip level is the image's asset ID within the surface. For
                            // example, level 2 addresses image 2 of the surface, independent of
                            // width or height.
                            final long imageAssetId_level = asAssetID(x_level.intValue());
                            final GlTextureImageAsset imageAsset_level = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall,
                                getGlTextureImageAsset(currentState, functionCall, surfaceAsset, imageAssetId_level),
                                imageAssetId_level);
                            imageAsset_level.setPreviousModificationFunction(functionCall);

                                {
                                    final long imageWidth_width = x_width.longValue();
                                    imageAsset_level.setWidth(imageWidth_width);
                                }

                                {
                                    final long imageHeight_height = x_height.longValue();
                                    imageAsset_level.setHeight(imageHeight_height);
                                }

                                {
                                    // A 2D upload always gives the image a depth of 1.
                                    final long imageDepth_const1 = 1;
                                    imageAsset_level.setDepth(imageDepth_const1);
                                }

                                {
                                    final AbstractConstantOrAliasSpecExtended imageInternalformat_internalformat = x_internalformat;
                                    imageAsset_level.setInternalFormat(imageInternalformat_internalformat);
                                }
                            }
                        }
                    }
                }
            }
    }

    private static final class GlCompressedTexImage3D extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_target = GLES.GlCompressedTexImage3DDecorator.getArgumentTarget(functionCall);
            final Integer x_level = GLES.GlCompressedTexImage3DDecorator.getArgumentLevel(functionCall);
            final AbstractConstantOrAliasSpecExtended x_internalformat = GLES.GlCompressedTexImage3DDecorator.getArgumentInternalformat(functionCall);
            final Integer x_width = GLES.GlCompressedTexImage3DDecorator.getArgumentWidth(functionCall);
            final Integer x_height = GLES.GlCompressedTexImage3DDecorator.getArgumentHeight(functionCall);
            final Integer x_depth = GLES.GlCompressedTexImage3DDecorator.getArgumentDepth(functionCall);
            final Integer x_border = GLES.GlCompressedTexImage3DDecorator.getArgumentBorder(functionCall);
            final Integer x_imageSize = GLES.GlCompressedTexImage3DDecorator.getArgumentImageSize(functionCall);
            final TextureArgAttachment x_data = GLES.GlCompressedTexImage3DDecorator.getArgumentData(functionCall);

            {
                {
                    final StateItem assetKeyState_target = mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, x_target);
                    final GlTextureAsset tex = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, assetKeyState_target);
                    final long texAssetId_target = asAssetID(assetKeyState_target);
                    final GlTextureAsset texAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, tex, texAssetId_target);

                    {
                        final GlTextureSurfaceAsset surfaceAsset =
                            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage3D(currentState, functionCall, texAsset, x_target, x_level, x_internalformat, x_width, x_height, x_depth, x_border, x_imageSize, x_data);

                        {
                            final long imageAssetId_level = asAssetID(x_level.intValue());
                            final GlTextureImageAsset imageAsset_level = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall,
                                getGlTextureImageAsset(currentState, functionCall, surfaceAsset, imageAssetId_level),
                                imageAssetId_level);
                            imageAsset_level.setPreviousModificationFunction(functionCall);

                                {
                                    final long imageWidth_width = x_width.longValue();
                                    imageAsset_level.setWidth(imageWidth_width);
                                }

                                {
                                    final long imageHeight_height = x_height.longValue();
                                    imageAsset_level.setHeight(imageHeight_height);
                                }

                                // Only GL_TEXTURE_3D takes the depth argument as the image depth.
                                // For example, depth 8 stores 8 for GL_TEXTURE_3D and 1 for any
                                // other target.
                                if(x_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                                {
                                    final long imageDepth_depth = x_depth.longValue();
                                    imageAsset_level.setDepth(imageDepth_depth);
                                }

                                // This condition is the exact complement of the one above, so
                                // exactly one setDepth runs for every call.
                                if(!x_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                                {
                                    final long imageDepth_const1 = 1;
                                    imageAsset_level.setDepth(imageDepth_const1);
                                }

                                {
                                    final AbstractConstantOrAliasSpecExtended imageInternalformat_internalformat = x_internalformat;
                                    imageAsset_level.setInternalFormat(imageInternalformat_internalformat);
                                }
                            }
                        }
                    }
                }
            }
    }

    private static final class GlCreateProgram extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATEPROGRAM.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final Long x_retVal = GLES.GlCreateProgramDecorator.getReturnValue(functionCall);

            // The returned program name becomes the asset ID. Because of the early return, a
            // failed call never creates an asset.
            final long assetId_retVal = asAssetID(x_retVal);
            final GlProgramAsset assetObject_retVal = createNewGlProgramAsset(currentState, functionCall, assetId_retVal);
            // Replay override handling runs only after the asset exists, since it receives the new
            // asset object.
            processPossibleReplayOverrideAsset(currentState, functionCall, assetObject_retVal);
        }
    }

    private static final class GlCreateShader extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATESHADER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_type = GLES.GlCreateShaderDecorator.getArgumentType(functionCall);
            final Long x_retVal = GLES.GlCreateShaderDecorator.getReturnValue(functionCall);

            final long assetId_retVal = asAssetID(x_retVal);
            // The shader type is checked against Constants.CONSTANT_SET_4 before the shader asset
            // is created with it.
            final AbstractConstantOrAliasSpecExtended assetType_type = validateConstantIsInSet(currentState, functionCall, x_type, Constants.CONSTANT_SET_4);
            final GlShaderAsset assetObject_retVal = createNewGlShaderAsset(currentState, functionCall, assetId_retVal, assetType_type);
            processPossibleReplayOverrideAsset(currentState, functionCall, assetObject_retVal);
        }
    }

    private static final class GlCreateShaderProgramv extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_type = GLES.GlCreateShaderProgramvDecorator.getArgumentType(functionCall);
            final Integer x_count = GLES.GlCreateShaderProgramvDecorator.getArgumentCount(functionCall);
            final StringsArgAttachment x_strings = GLES.GlCreateShaderProgramvDecorator.getArgumentStrings(functionCall);
            final Long x_retVal = GLES.GlCreateShaderProgramvDecorator.getReturnValue(functionCall);

            final long assetId_retVal = asAssetID(x_retVal);
            // The program asset is created under the returned name before the provided processor
            // runs, because that processor receives the new asset together with the type, count,
            // strings and return value.
            final GlProgramAsset assetObject_retVal = createNewGlProgramAsset(currentState, functionCall, assetId_retVal);
            ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlCreateShaderProgramv(currentState,
                functionCall, assetObject_retVal, x_type, x_count, x_strings, x_retVal);
        }
    }

    private static final class GlDeleteBuffers extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLDELETEBUFFERS.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            GLES.GlDeleteBuffersDecorator.getArgumentN(functionCall);
            final LongsArgAttachment x_buffers = GLES.GlDeleteBuffersDecorator.getArgumentBuffers(functionCall);

            // Each name in the attachment is handled on its own. A name without an asset does not
            // stop the remaining deletions.
            final List<Long> assetIds_buffers = asAssetIDs(x_buffers);
            forEachAssetItemID(assetIds_buffers, assetId_buffers ->
            {
                final GlBufferAsset deletedAsset_buffers = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, getGlBufferAsset(currentState, functionCall, assetId_buffers), assetId_buffers, Long.valueOf(asAssetID(0L)));
                // A null result from warnIfMissingAsset is skipped, so names with no buffer asset
                // delete nothing.
                if (deletedAsset_buffers != null )
                {
                    deleteGlBufferAsset(currentState, functionCall, deletedAsset_buffers);
                }
            });
            }
    }

    private static final class GlDeleteFramebuffers extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLDELETEFRAMEBUFFERS.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            GLES.GlDeleteFramebuffersDecorator.getArgumentN(functionCall);
            final LongsArgAttachment x_framebuffers = GLES.GlDeleteFramebuffersDecorator.getArgumentFramebuffers(functionCall);

            final List<Long> assetIds_framebuffers = asAssetIDs(x_framebuffers);
            forEachAssetItemID(assetIds_framebuffers, assetId_framebuffers ->
            {
                // ID 0 is passed to the framebuffer lookup alongside the requested name. Only the
                // ID check below decides whether deletion happens.
                final GlFramebufferAsset deletedAsset_framebuffers = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, currentState, functionCall, getGlFramebufferAsset(currentState, functionCall, assetId_framebuffers, asAssetID(0L)), assetId_framebuffers);
                // the default framebuffer (id 0) is never deleted
                if (    deletedAsset_framebuffers != null
                     && deletedAsset_framebuffers.getId().longValue() != asAssetID(0L) )
                {
                    deleteGlFramebufferAsset(currentState, functionCall, deletedAsset_framebuffers);
                }
            });
            }
    }
}
