/*
 * Updates the asset model held in a TraceStateSnapshot as each recorded graphics or compute API
 * call is processed. The calls covered are GL ES programs, shaders, textures, samplers, uniforms
 * and framebuffers, Vulkan command buffers, images, memory and descriptor pools, OpenCL memory,
 * and EGL surfaces. Two kinds of public entry point appear. The provide methods locate or create
 * the asset a call acts on, returning null or throwing AbortActionException when none fits. The
 * processProvidedAction methods then apply the call's effect to an asset already supplied. Private
 * helpers do the shared work: mapping uniform locations to element values, creating texture
 * surfaces and mip levels, and coercing parameter lists into constants, longs or floats. The class
 * keeps no state; every change lands on the snapshot's assets and asset tables.
 */
package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.asset.AssetProcessor;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.VkBufferAsset;
import com.belbelio.mgd.core.asset.VkCommandBufferAsset;
import com.belbelio.mgd.core.asset.VkDescriptorPoolAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetAsset;
import com.belbelio.mgd.core.asset.VkDeviceMemoryAsset;
import com.belbelio.mgd.core.asset.VkExtent3DFromSwapchain;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.VkSwapchainKHRAsset;
import com.belbelio.mgd.core.asset.programvariable.GlProgramVariableOffset;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.ArrayArgumentAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.ClMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.EmulatedClMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.SoftwareCounterAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.data.VulkanImageMemoryRequirementsAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds no fields, and every member is static. Each public method takes the snapshot and the
 * FunctionCall first, then the call's decoded arguments, many of which the body never reads.
 */
public class ProvidedAssetProcessors {


	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlProgramAsset + GLES_2:glAttachShader =
	// GlShaderAsset + GLES_2:glLinkProgram

	public static void processProvidedActionForGlProgramAssetOnGlAttachShader(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset programAsset, 
			Long program, Long shader, @NonNull GlShaderAsset shaderAsset) throws ApiUsageException {
		// The raw program and shader ids are not read; the work is done on the two assets passed
		// in. An ApiUsageException raised by attachShader leaves this method through its throws
		// clause.
		programAsset.attachShader(functionCall, shaderAsset);
	}

	public static void processProvidedActionForGlProgramAssetOnGlDetachShader(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset programAsset, 
			Long program, Long shader, @NonNull GlShaderAsset shaderAsset) {
		// The shader is detached by id first, so it is no longer part of the program by the time
		// the deferred deletion below marks it deleted and drops it from the table.
		programAsset.detachShaderById(functionCall, shaderAsset.getId());
		// If the flag is not set, the shader stays in its table and only its link to this program
		// is removed.
		if (shaderAsset.shouldBeDeleted()) {
			// If shader had shouldBeDeleted flag, this 
			//is when the deletion is implied.
			shaderAsset.setDeleted(true);
			// The shader table is looked up through the GLES_2 shader traits spec, and the
			// shader's id is the key. After removal, a lookup of that id in the table no longer
			// finds this asset.
			AssetTable shadersTable = currentState
					.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
			shadersTable.remove(shaderAsset.getId());
		}
	}

	public static void processProvidedActionForGlProgramAssetOnGlLinkProgram(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlProgramAsset programAsset, 
			Long program) {
		// Uniforms and attributes are cleared before link(), so a relink of the same program does
		// not carry variables over from an earlier link.
		programAsset.clearUniformsAndAttributes(functionCall);
		programAsset.link();
		@NonNull
		List<SoftwareCounterAttachment> attachments = functionCall.findFreeAttachments(SoftwareCounterAttachment.class);
		if (!attachments.isEmpty()) {
			// Axes with no counter keep the value 0, which the positivity check below treats as
			// unknown.
			int x = 0;
			int y = 0;
			int z = 0;
			for (SoftwareCounterAttachment attachment : attachments) {
				// Counter types other than the three local workgroup axes fall to the default
				// branch and are ignored. If one axis appears twice, the later attachment in list
				// order wins.
				switch (attachment.counterType) {
				case COMPUTE_LOCAL_WORKGROUP_X:
					x = (int)attachment.counterValue;
					break;
				case COMPUTE_LOCAL_WORKGROUP_Y:
					y = (int)attachment.counterValue;
					break;
				case COMPUTE_LOCAL_WORKGROUP_Z:
					z = (int)attachment.counterValue;
					break;
				default:
					break;
				}
			}
			// All three axes must be positive before a size is stored. For example, counters X=8
			// and Y=4 with no Z counter leave z=0, so nothing is set. X=8, Y=4, Z=1 stores the
			// size (8, 4, 1).
			if (x > 0 && // X, Y, Z are 1 or higher;
					y > 0 && z > 0) {
				programAsset.setComputeLocalWorkGroupSize(new ComputeWorkgroupSize(x, y, z));
			}
		}

	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_2:glGenerateMipmap =
	// GlTextureSurfaceAsset + GLES_2:glGenerateMipmap

	public static void processProvidedActionForGlTextureAssetOnGlGenerateMipmap(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target) {
		// When implied by glGenerateMipmap() spec, 
		// creates texture image assets in the mipmap range 
		// of each texture surface asset, and calculates 
		// [WIDTH, HEIGHT, DEPTH] and the internal format for them.
		//
		// Excerpt from GL ES3 spec:
		// "Finally, glGenerateMipmap() will set the
		// values of the derived mipmap arrays and levels. The internal
		// formats, formats and types will be taken to be identical to the base
		// array(s) of each texture image. The dimensions of these newly
		// defined arrays will be one half (rounding down and to a minimum of 1)
		// of the dimensions of their respective larger array(s)"
		long basemipmaplevel = textureAsset.getBaseLevel();
		// Each surface of the texture, such as each cube face, gets its own chain of levels built
		// from its own base image.
		for (GlTextureSurfaceAsset surfaceAsset : textureAsset.getSurfaces()) {
			// Cube map cross image surfaces are skipped entirely, so no mip levels are derived for
			// them.
			if (surfaceAsset.isCubeMapCrossImageSurface()) {
				continue;
			}
			// numLevels counts the base level too, so the inner loop creates numLevels - 1 derived
			// images. A surface reporting 1 or fewer levels gets none.
			int numLevels = surfaceAsset.getNumMipMapLevels();
			@NonNull
			GlTextureImageAsset baseImage = 
					surfaceAsset.getOrCreateTextureLevel(functionCall, basemipmaplevel, false);
			// Sizes are clamped to at least 1 before any halving, so a base image reporting 0
			// still yields 1x1 derived levels rather than zero-sized ones.
			int width = (int)Math.max(1L, baseImage.getWidth());
			int height = (int)Math.max(1L, baseImage.getHeight());
			// Depth takes the base image's depth only when it has a depth component; otherwise it
			// starts at 1 and stays 1 for every level.
			int depth = (int)Math.max(1L, 
					baseImage.hasDepthComponent() ?	baseImage.getDepth() : 1L);
			// level counts from the base level. The image written is at basemipmaplevel + level,
			// so a base level of 2 with numLevels 3 fills absolute levels 3 and 4.
			for (int level = 1; level < numLevels; ++level) {
				@NonNull
				GlTextureImageAsset levelImage = 
						surfaceAsset.getOrCreateTextureLevel(functionCall, basemipmaplevel + level, false);
				// Each level halves the previous level's size with integer division and a floor of
				// 1. A 100x60 base gives 50x30, 25x15, 12x7, 6x3, 3x1 and 1x1, since 3/2 is 1 and
				// 1/2 is 0, clamped to 1.
				width = Math.max(1, width / 2);
				height = Math.max(1, height / 2);
				depth = Math.max(1, depth / 2);
				// Every derived level takes the base image's internal format. The second argument
				// is 0 for these levels, whereas the texStorage handlers pass their level count in
				// that position.
				levelImage.setStorageProperties(
						baseImage.getInternalFormat(), 0, width, 
						height, depth);
			}
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureImageAsset + GLES_2:glTexStorage2D
	// = GlTextureImageAsset + GLES_2:glTexStorage2D

	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureImageAsset textureImageAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer levels, 
			@NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, @NonNull Integer height) {
		// Validation runs before any asset is touched, so an exception raised by it leaves the
		// texture's immutable flag and the image's storage untouched.
		AssetProcessor.checkInternalFormat(currentState, functionCall, internalformat);
		// The immutable-format flag goes on the asset two getParentAsset() steps above the image,
		// not on the image itself or on its direct parent.
		textureImageAsset.getParentAsset().getParentAsset().setImmutableFormat(true);
		// The 2D form records no depth, passing null, while the 3D handlers pass their depth
		// argument in the same position.
		textureImageAsset.setStorageProperties(internalformat, levels, width, height, null);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureImageAsset + GLES_2:glTexStorage2DMultisample
	// = GlTextureImageAsset + GLES_2:glTexStorage2DMultisample

	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureImageAsset textureImageAsset, 
			@NonNull Long target, @NonNull Integer samples, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height, @NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) {
		// The same validation-first order as the non-multisample 2D handler applies, so a rejected
		// format changes nothing.
		AssetProcessor.checkInternalFormat(currentState, functionCall, internalformat);
		// Multisample storage marks the same ancestor asset immutable as the plain storage
		// handlers do.
		textureImageAsset.getParentAsset().getParentAsset().setImmutableFormat(true);
		// The level-count argument is fixed at 1 because the multisample call has no levels
		// parameter. samples and fixedsamplelocations are not recorded on the image here.
		textureImageAsset.setStorageProperties(internalformat, 1, width, height, null);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureImageAsset + GLES_2:glTexStorage3D
	// = GlTextureImageAsset + GLES_2:glTexStorage3D

	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureImageAsset textureImageAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer levels, 
			@NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, @NonNull Integer height, 
			@NonNull Integer depth) {
		// The internal format is checked against the snapshot before any state changes.
		AssetProcessor.checkInternalFormat(currentState, functionCall, internalformat);
		// After this flag is set, the texture's format is treated as immutable by whatever reads
		// it. Here it is only recorded.
		textureImageAsset.getParentAsset().getParentAsset().setImmutableFormat(true);
		// Unlike the 2D form, the depth argument is stored with the storage properties, alongside
		// width and height.
		textureImageAsset.setStorageProperties(internalformat, levels, width, height, depth);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureImageAsset + GLES_2:glTexStorage3DMultisample
	// = GlTextureImageAsset + GLES_2:glTexStorage3DMultisample

	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureImageAsset textureImageAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer samples, 
			@NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, @NonNull Integer height, 
			@NonNull Integer depth, @NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) {
		// Validation comes first here as in the other three storage handlers.
		AssetProcessor.checkInternalFormat(currentState, functionCall, internalformat);
		// Marks the same ancestor asset immutable, two parent steps up from the image.
		textureImageAsset.getParentAsset().getParentAsset().setImmutableFormat(true);
		// Level count 1 and the call's depth are stored. Sample count and fixed sample locations
		// are not kept on the image.
		textureImageAsset.setStorageProperties(internalformat, 1, width, height, depth);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlUniformBindingPointAsset + GLES_3:glBindBufferBase
	// = GlBufferAsset + GLES_3:glBindBufferBase

	public static void processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferBase(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlUniformBindingPointAsset ubpAsset, 
			AbstractConstantOrAliasSpecExtended target, Long index, Long buffer, @Nullable GlBufferAsset bufferAsset) {
		// Only the binding point is passed on. The target, index, buffer id and the possibly null
		// buffer asset are not read here, and the helper recomputes uniform block data for
		// everything bound to this point.
		AssetProcessor.processUniformBufferBlockDataForAllBoundToBindingPoint(currentState, functionCall, ubpAsset);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlUniformBindingPointAsset + GLES_3:glBindBufferRange
	// = GlBufferAsset + GLES_3:glBindBufferRange

	public static void processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlUniformBindingPointAsset ubpAsset, 
			AbstractConstantOrAliasSpecExtended target, Long index, Long buffer, Long offset, Long size, 
			@Nullable GlBufferAsset bufferAsset) {
		// offset and size are not read here. As with the base variant, all uniform block data for
		// the binding point is recomputed by the helper rather than just the bound range.
		AssetProcessor.processUniformBufferBlockDataForAllBoundToBindingPoint(currentState, functionCall, ubpAsset);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform1f =
	// ShaderUniform + GLES_2:glUniform1f

	public static void processProvidedActionForShaderUniformOnGlUniform1F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Float v0) {
		// A single float becomes a one-element Number array through the varargs helper. For
		// example, glUniform1f(loc, 0.25) stores {0.25f} at the element mapped from location. An
		// unmapped location writes nothing.
		setShaderUniformValue(shaderUniformAsset, location, v0);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform1fv =
	// ShaderUniform + GLES_2:glUniform1fv

	public static void processProvidedActionForShaderUniformOnGlUniform1Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// count is the number of array elements written starting at location. An empty or
		// unrecorded float attachment makes the helper return without touching the uniform.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform1i =
	// ShaderUniform + GLES_2:glUniform1i

	public static void processProvidedActionForShaderUniformOnGlUniform1I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer v0) {
		// The integer is boxed as a Number, so glUniform1i(loc, 3) stores {3} at the element that
		// location maps to.
		setShaderUniformValue(shaderUniformAsset, location, v0);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform1iv =
	// ShaderUniform + GLES_2:glUniform1iv

	public static void processProvidedActionForShaderUniformOnGlUniform1Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// Signed integer arrays arrive as a longs attachment, the same attachment type the
		// unsigned variants use. Each of the count elements is mapped to its own index.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform1ui =
	// ShaderUniform + GLES_3:glUniform1ui

	public static void processProvidedActionForShaderUniformOnGlUniform1Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Long v0) {
		// Unsigned values are carried as Long, so a value such as 4294967295 stays positive when
		// stored.
		setShaderUniformValue(shaderUniformAsset, location, v0);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform1uiv =
	// ShaderUniform + GLES_3:glUniform1uiv

	public static void processProvidedActionForShaderUniformOnGlUniform1Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// This takes the same path as glUniform1iv. The helper is given the uniform's type from
		// the asset, not the call's name, when building each element's value.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform2f =
	// ShaderUniform + GLES_2:glUniform2f

	public static void processProvidedActionForShaderUniformOnGlUniform2F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Float v0, @NonNull Float v1) {
		// Two components are stored as {v0, v1}, so glUniform2f(loc, 0.5, 1.0) stores {0.5f,
		// 1.0f}.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform2fv =
	// ShaderUniform + GLES_2:glUniform2fv

	public static void processProvidedActionForShaderUniformOnGlUniform2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// With count 3, elements 0, 1 and 2 are each mapped through mapLocationToIndex(location,
		// element), and any that map to a negative index are skipped.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform2i =
	// ShaderUniform + GLES_2:glUniform2i

	public static void processProvidedActionForShaderUniformOnGlUniform2I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer v0, @NonNull Integer v1) {
		// Two Integer components are stored as one element, for example {4, 7} for
		// glUniform2i(loc, 4, 7).
		setShaderUniformValue(shaderUniformAsset, location, v0, v1);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform2iv =
	// ShaderUniform + GLES_2:glUniform2iv

	public static void processProvidedActionForShaderUniformOnGlUniform2Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The int-vector array form reads count elements from the longs attachment. A null
		// attachment ends the work before any element is mapped.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform2ui =
	// ShaderUniform + GLES_3:glUniform2ui

	public static void processProvidedActionForShaderUniformOnGlUniform2Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Long v0, @NonNull Long v1) {
		// Both unsigned components keep their Long form in the stored array.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform2uiv =
	// ShaderUniform + GLES_3:glUniform2uiv

	public static void processProvidedActionForShaderUniformOnGlUniform2Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// For the unsigned two-component array form, a count of 0 makes the element loop run zero
		// times, so nothing is written.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform3f =
	// ShaderUniform + GLES_2:glUniform3f

	public static void processProvidedActionForShaderUniformOnGlUniform3F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Float v0, @NonNull Float v1, @NonNull Float v2) {
		// Three components are stored in call order, so glUniform3f(loc, 1, 0, 0) stores {1f, 0f,
		// 0f}.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform3fv =
	// ShaderUniform + GLES_2:glUniform3fv

	public static void processProvidedActionForShaderUniformOnGlUniform3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// A count of 1 writes only the element at location itself, the same as the non-array form
		// would.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform3i =
	// ShaderUniform + GLES_2:glUniform3i

	public static void processProvidedActionForShaderUniformOnGlUniform3I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer v0, @NonNull Integer v1, @NonNull Integer v2) {
		// Three Integer components are stored as one element at the index that location maps to.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform3iv =
	// ShaderUniform + GLES_2:glUniform3iv

	public static void processProvidedActionForShaderUniformOnGlUniform3Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// Elements whose location is not active are skipped one by one, so the active elements
		// after them are still written.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform3ui =
	// ShaderUniform + GLES_3:glUniform3ui

	public static void processProvidedActionForShaderUniformOnGlUniform3Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Long v0, @NonNull Long v1, @NonNull Long v2) {
		// Three unsigned components are stored as Longs in call order.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform3uiv =
	// ShaderUniform + GLES_3:glUniform3uiv

	public static void processProvidedActionForShaderUniformOnGlUniform3Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The unsigned three-component array form takes the same longs-attachment path as the
		// signed one. The asset's type, not the call, decides how the helper treats the numbers.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform4f =
	// ShaderUniform + GLES_2:glUniform4f

	public static void processProvidedActionForShaderUniformOnGlUniform4F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Float v0, @NonNull Float v1, @NonNull Float v2, 
			@NonNull Float v3) {
		// Four floats are stored in call order, so glUniform4f(loc, 1, 0.5, 0.25, 1) stores {1f,
		// 0.5f, 0.25f, 1f}.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2, v3);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform4fv =
	// ShaderUniform + GLES_2:glUniform4fv

	public static void processProvidedActionForShaderUniformOnGlUniform4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// Each of the count vec4 elements is built by the helper from the float attachment, the
		// element index and the uniform's current value.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform4i =
	// ShaderUniform + GLES_2:glUniform4i

	public static void processProvidedActionForShaderUniformOnGlUniform4I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer v0, @NonNull Integer v1, @NonNull Integer v2, 
			@NonNull Integer v3) {
		// Four Integer components are stored as one element at the mapped index.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2, v3);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniform4iv =
	// ShaderUniform + GLES_2:glUniform4iv

	public static void processProvidedActionForShaderUniformOnGlUniform4Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The int-vector array form is skipped whole when the attachment was left out of the
		// recording.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform4ui =
	// ShaderUniform + GLES_3:glUniform4ui

	public static void processProvidedActionForShaderUniformOnGlUniform4Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Long v0, @NonNull Long v1, @NonNull Long v2, 
			@NonNull Long v3) {
		// Four unsigned Long components are stored at the element that location maps to.
		setShaderUniformValue(shaderUniformAsset, location, v0, v1, v2, v3);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniform4uiv =
	// ShaderUniform + GLES_3:glUniform4uiv

	public static void processProvidedActionForShaderUniformOnGlUniform4Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The unsigned four-component array form uses the same element loop as the other array
		// setters.
		setShaderUniformValues(shaderUniformAsset, location, count, value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniformMatrix2fv =
	// ShaderUniform + GLES_2:glUniformMatrix2fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// transpose is true only when the constant equals GLES_2 GL_TRUE. Any other constant,
		// including GL_FALSE, takes the untransposed path.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix2x3fv =
	// ShaderUniform + GLES_3:glUniformMatrix2x3fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// Non-square matrices use the same matrix helper. It gets the transpose flag and the
		// uniform's type, which together decide how each element's numbers are read.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix2x4fv =
	// ShaderUniform + GLES_3:glUniformMatrix2x4fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// A count of 2 writes two 2x4 matrices, mapped separately as elements 0 and 1 of the
		// uniform.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniformMatrix3fv =
	// ShaderUniform + GLES_2:glUniformMatrix3fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// Unlike the vector path, the matrix helper is not given the element's current value, so
		// each mapped element is replaced by a freshly built array.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix3x2fv =
	// ShaderUniform + GLES_3:glUniformMatrix3x2fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// The transpose constant is reduced to a boolean before the helper runs; the helper never
		// sees the constant itself.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix3x4fv =
	// ShaderUniform + GLES_3:glUniformMatrix3x4fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// An empty or null float attachment returns before any element is mapped, so a trace
		// without matrix data leaves the uniform unchanged.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_2:glUniformMatrix4fv =
	// ShaderUniform + GLES_2:glUniformMatrix4fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// A glUniformMatrix4fv call with count 1 writes a single element at the index that
		// location maps to, if that index is active.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix4x2fv =
	// ShaderUniform + GLES_3:glUniformMatrix4x2fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// Elements whose mapped index is negative are skipped without stopping the loop.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ShaderUniform + GLES_3:glUniformMatrix4x3fv =
	// ShaderUniform + GLES_3:glUniformMatrix4x3fv

	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, 
			@NonNull Integer location, @NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, 
			@NonNull FloatsArgAttachment value) {
		// This is the same delegation as the other matrix forms. Only the uniform's type
		// distinguishes a 4x3 matrix from the others inside the helper.
		setShaderUniformValues(shaderUniformAsset, location, count, KapiSpec.GLES_2.constants.GL_TRUE.equals(transpose), value);
	}

	////////////////////////////////////////////
	// GlTextureImageAsset + GLES_2:glTexStorage2D
	// provided for GLTextureImageAsset
	// Allow creation of all textureImages defined in
	// the texStorage parameter

	public static @NonNull List<@NonNull GlTextureImageAsset> provideGlTextureImageAssetForGlTexStorage2D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset textureSurfaceAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer levels, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height) {
		// Only makes sure that one image asset exists for each level from 0 to levels - 1 on the
		// surface. The internal format, width and height are not read here.
		return getAllTextureImagesForGlTexStorage(functionCall, textureSurfaceAsset, levels);
	}

	////////////////////////////////////////////
	// GlTextureSurfaceAsset + GLES_2:glTexStorage2DMultisample
	// provided for GLTextureImageAsset
	// Allow creation of textureImage defined in
	// the texStorage parameter

	public static @NonNull GlTextureImageAsset provideGlTextureImageAssetForGlTexStorage2DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset textureSurfaceAsset, @NonNull Long target, 
			@NonNull Integer samples, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height, @NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) {
		// Multisample storage has a single image, fetched or created at the surface's base mip
		// level with the third argument true.
		return textureSurfaceAsset.getOrCreateTextureLevel(functionCall, textureSurfaceAsset.getBaseMipMapLevel(), true);
	}

	////////////////////////////////////////////
	// GlTextureImageAsset + GLES_2:glTexStorage3D
	// provided for GLTextureImageAsset
	// Allow creation of all textureImages defined in
	// the texStorage parameter

	public static @NonNull List<@NonNull GlTextureImageAsset> provideGlTextureImageAssetForGlTexStorage3D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset textureSurfaceAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer levels, 
			@NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, @NonNull Integer height, 
			@NonNull Integer depth) {
		// Creates level assets 0 to levels - 1 on the given surface. Depth plays no part in which
		// images exist.
		return getAllTextureImagesForGlTexStorage(functionCall, textureSurfaceAsset, levels);
	}

	////////////////////////////////////////////
	// GlTextureSurfaceAsset + GLES_2:glTexStorage3DMultisample
	// provided for GLTextureImageAsset
	// Allow creation of textureImage defined in
	// the texStorage parameter

	public static @NonNull GlTextureImageAsset provideGlTextureImageAssetForGlTexStorage3DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset textureSurfaceAsset, 
			@NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer samples, 
			@NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, @NonNull Integer height, 
			@NonNull Integer depth, @NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) {
		// As in the 2D multisample provider, one image at the surface's base mip level is the only
		// image provided.
		return textureSurfaceAsset.getOrCreateTextureLevel(functionCall, textureSurfaceAsset.getBaseMipMapLevel(), true);
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glCompressedTexImage2D
	// provided for GLTextureSurfaceAsset

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlCompressedTexImage2D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer level, @NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, 
			@NonNull Integer height, @NonNull Integer border, @NonNull Integer imageSize, 
			@NonNull TextureArgAttachment data) throws AbortActionException {
		// Generator-initiated creation of texture surface asset.
		// NOTE: texture is assumed to be produced only if it does
		// not exist for depth=null surface. 
		@Nullable
		GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(
				functionCall, target, null);
		// A null surface is turned into AbortActionException, so this method never returns null
		// despite the lookup's @Nullable result.
		if (surfaceAsset == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return surfaceAsset;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glCompressedTexImage3D
	// provided for GLTextureSurfaceAsset

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlCompressedTexImage3D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer level, @NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, 
			@NonNull Integer height, @NonNull Integer depth, @NonNull Integer border, 
			@NonNull Integer imageSize, @NonNull TextureArgAttachment data) throws AbortActionException {
		// Generator-initiated creation of texture surface asset.
		// NOTE: texture is assumed to be produced only if it does
		// not exist for depth=depth surface. 
		@Nullable
		GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(
				functionCall, target, depth);
		// The 3D form keys the surface by the depth argument, where the 2D forms pass null.
		if (surfaceAsset == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return surfaceAsset;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexImage2D
	// provided for GLTextureSurfaceAsset

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage2D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer level, @NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, 
			@NonNull Integer height, @NonNull Integer border, @NonNull AbstractConstantOrAliasSpecExtended format, 
			@NonNull AbstractConstantOrAliasSpecExtended type, @NonNull TextureArgAttachment pixels) throws AbortActionException {
		// Generator-initiated creation of texture surface asset.
		// NOTE: texture is assumed to be produced only if it does
		// not exist for depth=null surface. 
		@Nullable
		GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(
				functionCall, target, null);
		// A null surface for an uncompressed 2D upload is reported the same way as for the
		// compressed one.
		if (surfaceAsset == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return surfaceAsset;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexImage3D
	// provided for GLTextureSurfaceAsset

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage3D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer level, @NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, 
			@NonNull Integer height, @NonNull Integer depth, @NonNull Integer border, 
			@NonNull AbstractConstantOrAliasSpecExtended format, @NonNull AbstractConstantOrAliasSpecExtended type, 
			@NonNull TextureArgAttachment pixels) throws AbortActionException {
		// Generator-initiated creation of texture surface asset.
		// NOTE: texture is assumed to be produced only if it does
		// not exist for depth=depth surface. 
		@Nullable
		GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(
				functionCall, target, depth);
		// The surface is keyed by depth for the 3D upload, and a null result aborts the action.
		if (surfaceAsset == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return surfaceAsset;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexImage3DOES
	// provided for GLTextureSurfaceAsset

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage3Does(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer level, @NonNull AbstractConstantOrAliasSpecExtended internalformat, @NonNull Integer width, 
			@NonNull Integer height, @NonNull Integer depth, @NonNull Integer border, 
			@NonNull AbstractConstantOrAliasSpecExtended format, @NonNull AbstractConstantOrAliasSpecExtended type, 
			@NonNull TextureArgAttachment pixels) throws AbortActionException {
		// Generator-initiated creation of texture surface asset.
		// NOTE: texture is assumed to be produced only if it does
		// not exist for depth=depth surface. 
		@Nullable
		GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(
				functionCall, target, depth);
		// The OES 3D upload uses the same depth-keyed lookup and abort rule as glTexImage3D.
		if (surfaceAsset == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return surfaceAsset;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexStorage2D
	// provided for GLTextureSurfaceAsset
	// Allow creation of all surfaces defined in
	// the texStorage parameter

	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage2D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer levels, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height) throws AbortActionException {
		// A cube map target expands to the set of face targets, so one call yields a surface per
		// face. Any other target is wrapped in a single-element set.
		Set<@NonNull AbstractConstantOrAliasSpecExtended> validSurfaceTargets = 
				target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP) ? 
						TextureAssetUtils.CUBE_MAP_FACE_TARGETS : 
							new HashSet<>(Arrays.asList(target));
		List<@NonNull GlTextureSurfaceAsset> result = new ArrayList<>();
		// The list order follows the set's iteration order. If any face yields a null surface, the
		// exception is thrown and the partly filled list is discarded.
		for (@NonNull
		AbstractConstantOrAliasSpecExtended surfaceTarget: validSurfaceTargets) {
			@Nullable
			GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateTextureSurface(functionCall, surfaceTarget, null);
			if (surfaceAsset == null) {
				throw new AbortActionException("Unexpected target type for texture");
			}
			result.add(surfaceAsset);
		}
		return result;
	}
	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexStorage2DMultisample
	// provided for GLTextureSurfaceAsset
	// defined in the texStorage parameter

	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull Long target, 
			@NonNull Integer samples, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height, @NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) throws AbortActionException {
		// The target arrives as a raw Long and is mapped to its constant through the
		// TEXTURE2DTARGET group before the lookup, with null depth as in the other 2D forms.
		@Nullable
		GlTextureSurfaceAsset result = textureAsset.getOrCreateTextureSurface(
				functionCall, 
				KapiSpec.GLES_2.constantGroups.TEXTURE2DTARGET.getConstantSpecByValue(target), 
				null);
		if (result == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		return result;
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexStorage3D
	// provided for GLTextureSurfaceAsset
	// Allow creation of all surfaces defined in
	// the texStorage parameter

	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage3D(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer levels, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height, @NonNull Integer depth) throws AbortActionException {
		// Delegates to the shared helper, which chooses between one surface per layer and a single
		// depth-keyed surface based on the target.
		return getAllSurfacesForTexStorage3D(functionCall, textureAsset, 
				target, depth);
	}

	////////////////////////////////////////////
	// GlTextureAsset + GLES_2:glTexStorage3DMultisample
	// provided for GLTextureSurfaceAsset
	// defined in the texStorage parameter

	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage3DmUltisample(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, 
			@NonNull Integer samples, @NonNull AbstractConstantOrAliasSpecExtended internalformat, 
			@NonNull Integer width, @NonNull Integer height, @NonNull Integer depth, 
			@NonNull AbstractConstantOrAliasSpecExtended fixedsamplelocations) throws AbortActionException {
		// The multisample variant uses the same surface layout as glTexStorage3D. samples and
		// fixedsamplelocations do not affect which surfaces exist.
		return getAllSurfacesForTexStorage3D(functionCall, textureAsset, 
				target, depth);
	}

	////////////////////////////////////////////
	// none + GLES_2:glActiveTexture
	// provided for GLTextureUnitAsset

	public static @NonNull GlTextureUnitAsset provideGlTextureUnitAssetForGlActiveTexture(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull AbstractConstantOrAliasSpecExtended texture) {
		// The enum is converted to a numeric unit id, and that id is the key used to fetch an
		// existing unit asset or create a new one.
		return AssetProcessorBase.getOrCreateNewGlTextureUnitAsset(currentState, functionCall, 
				GlTextureUnitAsset.convertTextureUnitEnumToTextureUnitId(texture));
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1f
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, @NonNull Float v0) {
		// Returns null when the program's uniform container has no entry for location. The value
		// v0 plays no part in finding the uniform.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// Only location is used for the lookup; count and the attachment matter later, when values
		// are written.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1i
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, @NonNull Integer v0) {
		// A location with no matching uniform in the current program gives null instead of an
		// exception.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1iv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The same location lookup serves every integer array form.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform1ui
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, @NonNull Long v0) {
		// Unsigned forms find their uniform by location exactly as the signed ones do.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform1uiv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The lookup is by the first element's location. The other count elements are resolved
		// later through mapLocationToIndex.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2f
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Float v0, @NonNull Float v1) {
		// Two-component calls resolve the uniform from location alone.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// Returns the variable held by the container entry for location, or null when there is no
		// entry.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2i
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer v0, @NonNull Integer v1) {
		// The integer vec2 form uses the shared lookup; v0 and v1 are not read.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2iv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The lookup depends only on the program passed in and the location.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform2ui
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Long v0, @NonNull Long v1) {
		// The unsigned vec2 form finds its uniform through the program's uniform container.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform2uiv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// count does not influence which uniform is found.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3f
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Float v0, @NonNull Float v1, @NonNull Float v2) {
		// Three-component float calls resolve by location, with no check of the uniform's declared
		// type here.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// A null result here means no uniform asset is provided for the call.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3i
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer v0, @NonNull Integer v1, @NonNull Integer v2) {
		// The three Integer values are ignored during the lookup.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3iv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The lookup is keyed by location only, as for every provider in this group.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform3ui
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Long v0, @NonNull Long v1, @NonNull Long v2) {
		// The unsigned vec3 form resolves its uniform from location alone.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform3uiv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The same lookup as every array form; the attachment is not inspected.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4f
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Float v0, @NonNull Float v1, @NonNull Float v2, @NonNull Float v3) {
		// The vec4 float form returns the uniform registered at location, or null.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull FloatsArgAttachment value) {
		// Finding the uniform does not depend on whether the float attachment holds data.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4i
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer v0, @NonNull Integer v1, @NonNull Integer v2, @NonNull Integer v3) {
		// The integer vec4 form uses the shared location lookup.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4iv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// The lookup only needs the location; the Integer array values are ignored.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform4ui
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Long v0, @NonNull Long v1, @NonNull Long v2, @NonNull Long v3) {
		// The unsigned vec4 form resolves like the signed one.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform4uiv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull LongsArgAttachment value) {
		// Returns null when location is not in the container, whatever count is.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix2fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// Matrix calls find their uniform the same way as vector calls; transpose plays no part.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix2x3fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// A 2x3 matrix uniform is found by location alone.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix2x4fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// The lookup ignores the matrix data in the attachment.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix3fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// The 3x3 matrix form uses the shared location lookup and can return null.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix3x2fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// count and transpose are not read while finding the uniform.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix3x4fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// A 3x4 matrix uniform is resolved by location in the program's container.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix4fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// The 4x4 matrix form returns the variable wrapped by the container entry, if any.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix4x2fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// A 4x2 matrix uniform is found from location only.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix4x3fv
	// provided for ShaderUniform

	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, @NonNull Integer location, 
			@NonNull Integer count, @NonNull AbstractConstantOrAliasSpecExtended transpose, @NonNull FloatsArgAttachment value) {
		// The 4x3 matrix form follows the same rule: null when no uniform sits at location.
		return mapLocationToShaderUniform(currentState, functionCall, currentProgramAsset, location);
	}

	private static @NonNull List<@NonNull GlTextureSurfaceAsset> getAllSurfacesForTexStorage3D(@NonNull FunctionCall functionCall, 
			@NonNull GlTextureAsset textureAsset, @NonNull AbstractConstantOrAliasSpecExtended target, @NonNull Integer depth) throws AssertionError, AbortActionException {
		List<@NonNull GlTextureSurfaceAsset> result = new ArrayList<>();
		// For targets where depth counts layers, each layer is its own surface keyed by its index.
		// A 2D array texture with depth 3 gives surfaces 0, 1 and 2, and depth 0 gives an empty
		// list.
		if (TextureAssetUtils.isTargetUsingDepthAsArrayIndex(target)) {
			int surfaceCount = depth;
			// For GL_TEXTURE_CUBE_MAP_ARRAY target, each of the 6 faces
			// of every cube is a separate layer surface, and depth already counts
			// these layer-faces: depth 12 gives 12 surfaces with indices 0 to 11.
			for (int surfaceId = 0; surfaceId < surfaceCount; ++surfaceId) {
				// The layer index, not the total depth, is passed as the surface key.
				Integer surfaceDepth = surfaceId;
				@Nullable
				GlTextureSurfaceAsset surface = textureAsset.getOrCreateTextureSurface(
						functionCall, target, surfaceDepth);
				// A null layer surface raises AssertionError, unlike the single-surface case
				// below, which raises AbortActionException.
				if (surface == null) {
					// This would suggest an incompatible target - while 3D textures can have any target
					// there should never be surface asset creation for incompatible targets.
					throw new AssertionError("surface asset not provided");
				}				
				result.add(surface);
			}
			return result;			
		}
		// Other targets get exactly one surface, keyed by the full depth value.
		@Nullable
		GlTextureSurfaceAsset surface = textureAsset.getOrCreateTextureSurface(
				functionCall, target, depth);
		// A null single surface aborts the action with the same message the other surface
		// providers use.
		if (surface == null) {
			throw new AbortActionException("Unexpected target type for texture");
		}
		result.add(surface);
		return result;
	}

	/**
	 * Levels are absolute, starting at 0 and not offset by any base level. A levels value of 0 or
	 * less gives an empty list, and each level is created with the third argument true.
	 */
	private static @NonNull List<@NonNull GlTextureImageAsset> getAllTextureImagesForGlTexStorage(@NonNull FunctionCall functionCall, 
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset, @NonNull Integer levels) {
		List<@NonNull GlTextureImageAsset> result = new ArrayList<>();
		for (int i = 0; i < levels.intValue(); ++i) {
			@NonNull
			GlTextureImageAsset imageAsset = 
					textureSurfaceAsset.getOrCreateTextureLevel(functionCall, i, true);
			result.add(imageAsset);
		}
		return result;
	}

	/**
	 * The container entry found for location is an offset wrapper; its variable is the
	 * ShaderUniform returned, and a miss yields null.
	 */
	private static @Nullable ShaderUniform mapLocationToShaderUniform(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset currentProgramAsset, int location) {		
		GlProgramVariableOffset<ShaderUniform> uniformVariableOffset = 
				currentProgramAsset.getUniformsContainer().getByLocation(location);
		return uniformVariableOffset != null ? uniformVariableOffset.getVariable() : null;
	}

	/**
	 * Writes one element at mapLocationToIndex(location, 0), the element that location itself
	 * names. A negative index, meaning an inactive element, skips the write.
	 */
	private static void setShaderUniformValue(@NonNull ShaderUniform shaderUniformAsset, int location, @NonNull Number... value) {
		int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, 0);
		if (arrayIndex >= 0) {
			shaderUniformAsset.setValue(arrayIndex, value);	
		}
	}

	/**
	 * The vector and scalar array path. For each of count elements starting at location, it builds
	 * that element's Number[] from the attachment and stores it at the mapped index.
	 */
	private static <T extends Number> void setShaderUniformValues(@NonNull ShaderUniform shaderUniformAsset, int location, int count, 
			@NonNull ArrayArgumentAttachment<T> attachment) {
		if (attachment.isEmpty() || attachment.isNull()) {
			// If the attachment is not set (it was excluded from trace recording) or it was empty,
			// we don't have data for inserting values into the uniform. Just return.
			return;
		}
		// The assertion only runs when Java assertions are enabled. Without them, a row-major
		// uniform is still written in column-major order, as the message says.
		assert !shaderUniformAsset.getResourceDescriptor().resolveIsRowMajor() : "setShaderUniformValues "
				+"for non-matrix operations called on row-major matrix. Data will be inserted as if column major.";
		// For glUniform2fv(loc, 2, data), elements 0 and 1 are mapped separately. The helper
		// receives the attachment, the element index, the uniform type and the element's current
		// value.
		for (int element = 0; element < count; ++element) {
			// NOTE: location is the uniform location for the first element of the array.
			int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, element);
			// NOTE: inactive uniforms don't exist in the OpenGL mapping as array elements. 
			// For inactive uniforms mapLocationToIndex() will return -1, at which point we skip the element.
			if (arrayIndex >= 0) {
				@NonNull
				Number[] value = ShaderUniformValueProcessorHelper.mapNumberArgsAttachment(
						attachment, element, shaderUniformAsset.getType(),
						NullUtils.neverNull(shaderUniformAsset.getValue(arrayIndex)));
				shaderUniformAsset.setValue(arrayIndex, value);
			}
		}
	}

	/**
	 * The matrix array path mirrors the vector path, except that it passes the transpose flag to
	 * the helper and does not pass the element's current value.
	 */
	private static <T extends Number> void setShaderUniformValues(@NonNull ShaderUniform shaderUniformAsset, int location, int count, boolean transpose, 
			@NonNull FloatsArgAttachment attachment) {
		if (attachment.isEmpty() || attachment.isNull()) {
			// If the attachment is not set (it was excluded from trace recording) or it was empty,
			// we don't have data for inserting values into the uniform. Just return.
			return;
		}
		for (int element = 0; element < count; ++element) {
			// NOTE: location is the uniform location for the first column of the FIRST element.
			int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, element);
			// NOTE: inactive uniforms don't exist in the OpenGL mapping as array elements. 
			// For inactive uniforms mapLocationToIndex() will return -1, at which point we skip the element.
			if (arrayIndex >= 0) {
				@NonNull
				Number[] value = ShaderUniformValueProcessorHelper.mapMatrixNumberArgsAttachment(
						attachment, transpose, element, shaderUniformAsset.getType());
				// Each built matrix replaces the stored value at its index outright.
				shaderUniformAsset.setValue(arrayIndex, value);
			}
		}
	}

	// ////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkCommandBufferAsset + VULKAN:vkResetCommandBuffer
	// = VkCommandBufferAsset + VULKAN:vkResetCommandBuffer

	public static void processProvidedActionForVkCommandBufferAssetOnVkResetCommandBuffer(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull VkCommandBufferAsset commandBufferAsset, 
			Pointer commandBuffer, Bitfield flags, AbstractConstantOrAliasSpecExtended returnValue) {
		// reset() is called on the asset alone. The flags and return value of the call are not
		// read.
		commandBufferAsset.reset();
	}

	// ////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkCommandBufferAsset + VULKAN:vkBeginCommandBuffer
	// = VkCommandBufferAsset + VULKAN:vkBeginCommandBuffer

	public static void processProvidedActionForVkCommandBufferAssetOnVkBeginCommandBuffer(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull VkCommandBufferAsset commandBufferAsset, 
			Pointer commandBuffer, VULKAN.Structs.VkCommandBufferBeginInfo pBeginInfo, AbstractConstantOrAliasSpecExtended returnValue) throws AbortActionException {
		// Only begin receives the snapshot and the call, unlike reset and end. An
		// AbortActionException from begin leaves this method through its throws clause.
		commandBufferAsset.begin(currentState, functionCall);
	}

	// ////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkCommandBufferAsset + VULKAN:vkEndCommandBuffer
	// = VkCommandBufferAsset + VULKAN:vkEndCommandBuffer

	public static void processProvidedActionForVkCommandBufferAssetOnVkEndCommandBuffer(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull VkCommandBufferAsset commandBufferAsset, 
			Pointer commandBuffer, AbstractConstantOrAliasSpecExtended returnValue) throws AbortActionException {
		// end() takes no arguments. The recorded return value is not checked before marking the
		// end.
		commandBufferAsset.end();
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ClMemoryAsset + OPENCL:clEnqueueWriteBuffer
	// = ClMemoryAsset + OPENCL:clEnqueueWriteBuffer

	public static void processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, ClMemoryAsset bufferAsset, Pointer commandQueue, 
			Pointer buffer, AbstractConstantOrAliasSpecExtended blockingWrite, Long offset, Long size, 
			BufferArgAttachment ptr, Long numEventsInWaitList, LongsArgAttachment eventWaitList, 
			LongPtrArgAttachment event, AbstractConstantOrAliasSpecExtended returnValue) {
		// A write with no recorded data pointer adds nothing, so the data attachments on the
		// buffer come only from writes whose bytes were captured.
		if (ptr == null) return;
		
		// The region keeps the write offset together with the captured data. The size argument is
		// not passed to it.
		ClMemoryRegionAttachment att = new ClMemoryRegionAttachment(offset, ptr);
		bufferAsset.addDataAttachment(att);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// ClMemoryAsset + OPENCL:clEnqueueCopyBuffer
	// = ClMemoryAsset + OPENCL:clEnqueueWriteBuffer

	public static void processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, ClMemoryAsset destinationBuffer, Pointer commandQueue, 
			Pointer srcBuffer, Pointer dstBuffer, Long srcOffset, Long dstOffset, Long size, 
			Long numEventsInWaitList, LongsArgAttachment eventWaitList, LongPtrArgAttachment event, 
			AbstractConstantOrAliasSpecExtended returnValue, ClMemoryAsset sourceBuffer) {
		// Without a resolved source buffer asset there is nothing to describe the copy from, so
		// the destination is left as it was.
		if (sourceBuffer == null) return;
		
		// The emulated region records where the bytes land (dstOffset), where they come from
		// (srcOffset), how many there are (size as an int) and the source asset. No data is copied
		// here.
		EmulatedClMemoryRegionAttachment att = new EmulatedClMemoryRegionAttachment(dstOffset,
																					  				srcOffset,
																					  				size.intValue(),
																					  				sourceBuffer);
		// The attachment goes on the destination asset; the source asset is not modified.
		destinationBuffer.addDataAttachment(att);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkSwapchainKHRAsset + VULKAN:vkGetSwapchainImagesKHR
	// = VkImageAsset + VULKAN:vkGetSwapchainImagesKHR

	public static void processProvidedActionForVkSwapchainKhraSsetOnVkGetSwapchainImagesKhr(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, VkSwapchainKHRAsset swapchainAsset, Pointer device, 
			Handle swapchain, LongPtrArgAttachment pSwapchainImageCount, HandleArrayAttachment pSwapchainImages, 
			AbstractConstantOrAliasSpecExtended returnValue) {
		// This function is also called to get the swapchain image count - if there are no 
		// swapchain images to add, just bail.
		if (pSwapchainImages.isNull()) return;
		
		// A new list is built on each call and handed to setImages at the end, so the list passed
		// there holds only the images from this call's handles.
		@NonNull List<VkImageAsset> images = new ArrayList<>();
		for (Handle image : pSwapchainImages.getValues()) {
			// The swapchain extent is read again for each image, so every image gets the same
			// width and height.
			VULKAN.Structs.@NonNull VkExtent2D extent = swapchainAsset.getImageExtent();
			@NonNull Long extentWidth = NullUtils.neverNull(extent.getWidth());
			@NonNull Long extentHeight = NullUtils.neverNull(extent.getHeight());
			// Width and height from the 2D swapchain extent are used to build a 3D extent object
			// for the image asset.
			@NonNull VkExtent3DFromSwapchain extentFake = new VkExtent3DFromSwapchain(extentWidth, extentHeight);
			// Each handle becomes an image with the swapchain's array layers, format, queue family
			// indices, sharing mode and usage. The fixed values are 2D type, undefined layout, a
			// single-sample count, optimal tiling, empty flags and 1L.
			VkImageAsset imageAsset = new VkImageAsset(currentState.asSnapshotAssetParent(), functionCall, image.getHandleValue(), 
					swapchainAsset.getImageArrayLayers(), extentFake, 
					Bitfield.valueOf(), swapchainAsset.getImageFormat(), KapiSpec.VULKAN_2.constants.VK_IMAGE_TYPE_2D, 
					KapiSpec.VULKAN_2.constants.VK_IMAGE_LAYOUT_UNDEFINED, 1L, swapchainAsset.getQueueFamilyIndices(), 
					Bitfield.valueOf(KapiSpec.VULKAN_2.constants.VK_SAMPLE_COUNT_1_BIT), 
					swapchainAsset.getImageSharingMode(), KapiSpec.VULKAN_2.constants.VK_IMAGE_TILING_OPTIMAL, 
					swapchainAsset.getImageUsage());
			
			// Each image is also added to the Vulkan image table, so a lookup by its handle in
			// that table finds it.
			AssetTable assetTableBySpec = currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC);
			assetTableBySpec.addAsset(imageAsset);
			images.add(imageAsset);
		}
		// Set once after the loop with the complete list. A call that returns no handles sets an
		// empty list.
		swapchainAsset.setImages(images);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkDescriptorPoolAsset + VULKAN:vkResetDescriptorPool
	// = VkDescriptorSetAsset + VULKAN:vkAllocateDescriptorSets

	public static void processProvidedActionForVkDescriptorPoolAssetOnVkResetDescriptorPool(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, VkDescriptorPoolAsset descriptorPoolAsset, Pointer device, 
			Handle descriptorPool, Bitfield flags, AbstractConstantOrAliasSpecExtended returnValue) {
		// Resetting the pool deletes every descriptor set the pool asset lists, through the shared
		// delete routine. The flags argument is not read.
		for (VkDescriptorSetAsset descriptorSetAsset : descriptorPoolAsset.getDescriptorSets()) {
			AssetProcessorBase.deleteVkDescriptorSetAsset(currentState, functionCall, NullUtils.neverNull(descriptorSetAsset));
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkBufferAsset + VULKAN:vkBindBufferMemory
	// = VkDeviceMemoryAsset + VULKAN:vkBindBufferMemory

	public static void processProvidedActionForVkBufferAssetOnVkBindBufferMemory(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, VkBufferAsset buffer, Pointer device, Handle bufferHandle, 
			Handle memoryHandle, Long memoryOffset, AbstractConstantOrAliasSpecExtended returnValue) {
		// The device memory asset is looked up by the memory handle's value in the device memory
		// table. An unknown handle means the bind is not recorded at all.
		VkDeviceMemoryAsset memory = (VkDeviceMemoryAsset) currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC).get(Long.valueOf(memoryHandle.getHandleValue()));
		if (memory != null) {
			assert buffer != null;
			// memoryOffset is passed through with the buffer, so the memory asset records where in
			// the allocation the buffer is bound.
			memory.bindMemoryAsset(currentState, functionCall, buffer, memoryOffset);
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkImageAsset + VULKAN:vkCreateImage
	// = VkImageAsset + VULKAN:vkCreateImage

	public static void processProvidedActionForVkImageAssetOnVkCreateImage(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, VkImageAsset imageAsset, Pointer device, 
			VULKAN.Structs.VkImageCreateInfo pCreateInfo, VULKAN.Structs.VkAllocationCallbacks pAllocator, HandleAttachment pImage, 
			AbstractConstantOrAliasSpecExtended returnValue) {
		// Memory requirements come from free attachments on the call. With several, each
		// overwrites the previous, so the last one wins; with none, the image keeps its current
		// values.
		@NonNull List<VulkanImageMemoryRequirementsAttachment> attachments = 
				functionCall.findFreeAttachments(VulkanImageMemoryRequirementsAttachment.class);
		for (VulkanImageMemoryRequirementsAttachment att : attachments) {
			imageAsset.setAlignment(att.getAlignment());
			imageAsset.setSize(att.getSize());
			imageAsset.setMemoryTypeBits(att.getMemoryTypeBits());
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// VkImageAsset + VULKAN:vkBindImageMemory
	// = VkDeviceMemoryAsset + VULKAN:vkBindImageMemory

	public static void processProvidedActionForVkImageAssetOnVkBindImageMemory(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, VkImageAsset imageAsset, Pointer device, Handle image, 
			Handle memoryHandle, Long memoryOffset, AbstractConstantOrAliasSpecExtended returnValue) {
		// The same table lookup as for buffer binding. An image bound to memory that is not in the
		// table is left unbound in the model.
		VkDeviceMemoryAsset memory = (VkDeviceMemoryAsset) currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC).get(Long.valueOf(memoryHandle.getHandleValue()));
		if (memory != null) {
			assert imageAsset != null;
			memory.bindMemoryAsset(currentState, functionCall, imageAsset, memoryOffset);
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_3:glTexParameterIiv
	// = GlTextureAsset + GLES_3:glTexParameterIiv

	public static void processProvidedActionForGlTextureAssetOnGlTexParameterIiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment params) {
		// The Iiv form passes the attachment's value list straight through, so every element is
		// available to the coercion helpers.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, params.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_3:glTexParameterIuiv
	// = GlTextureAsset + GLES_3:glTexParameterIuiv

	public static void processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment params) {
		// The Iuiv form also uses the longs attachment's values; the unsigned meaning is not
		// treated specially.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, params.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_2:glTexParameteri
	// = GlTextureAsset + GLES_2:glTexParameteri

	public static void processProvidedActionForGlTextureAssetOnGlTexParameteri(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, AbstractConstantOrAliasSpecExtended param) {
		// The single constant is wrapped in a one-element list so that every texture parameter
		// form shares one dispatch.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, NullUtils.neverNullList(Arrays.asList(param)));
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_2:glTexParameteriv
	// = GlTextureAsset + GLES_2:glTexParameteriv

	public static void processProvidedActionForGlTextureAssetOnGlTexParameteriv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment params) {
		// The iv form hands its longs list to the same dispatch as the Iiv form.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, params.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_2:glTexParameterf
	// = GlTextureAsset + GLES_2:glTexParameterf

	public static void processProvidedActionForGlTextureAssetOnGlTexParameterf(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, Float param) {
		// A single float is wrapped in a list; for enum-valued pnames it is later truncated and
		// looked up as a constant.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, NullUtils.neverNullList(Arrays.asList(param)));
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlTextureAsset + GLES_2:glTexParameterfv
	// = GlTextureAsset + GLES_2:glTexParameterfv

	public static void processProvidedActionForGlTextureAssetOnGlTexParameterfv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlTextureAsset textureAsset, AbstractConstantOrAliasSpecExtended target, 
			AbstractConstantOrAliasSpecExtended pname, FloatsArgAttachment params) {
		// The fv form passes its float list, which matters for border color, where every element
		// is kept.
		processProvidedActionForGlTextureAssetOnGlTexParameter(textureAsset, pname, params.getValues());
	}
	/**
	 * Dispatches on pname to exactly one setter, coercing the value from whatever element type the
	 * call form supplied. A pname not listed here is ignored without error.
	 */
	private static void processProvidedActionForGlTextureAssetOnGlTexParameter(GlTextureAsset textureAsset, 
			AbstractConstantOrAliasSpecExtended pname, @NonNull List<?> params) {
		if (pname.equals(KapiSpec.GLES_2.constants.GL_DEPTH_STENCIL_TEXTURE_MODE)) {
			// Enum-valued parameters accept a constant directly, or look up the GLES_2 constant
			// for a Long or Float value.
			textureAsset.setDepthStencilTextureMode(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_BASE_LEVEL)) {
			// Base level is stored as a long. A float argument such as 2.7f is truncated to 2.
			textureAsset.setBaseLevel(
					coerceListToLong(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_BORDER_COLOR)) {
			// Border color is the only multi-value parameter here: the whole list becomes a float
			// array, or null when the list is empty.
			textureAsset.setBorderColor(
					coerceListToFloatArray(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_COMPARE_MODE)) {
			textureAsset.setCompareMode(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_COMPARE_FUNC)) {
			textureAsset.setCompareFunc(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MAG_FILTER)) {
			textureAsset.setMagFilter(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MAX_LEVEL)) {
			// Max level follows the same long coercion as base level, so glTexParameterf with 4.0f
			// stores 4.
			textureAsset.setMaxLevel(
					coerceListToLong(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MAX_LOD)) {
			// LOD values are floats. An integer form passing a constant stores the constant's
			// resolved value as a float.
			textureAsset.setMaxLod(
					coerceListToFloat(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MIN_FILTER)) {
			textureAsset.setMinFilter(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MIN_LOD)) {
			textureAsset.setMinLod(
					coerceListToFloat(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_SWIZZLE_R)) {
			textureAsset.setSwizzleR(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_SWIZZLE_G)) {
			textureAsset.setSwizzleG(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_SWIZZLE_B)) {
			textureAsset.setSwizzleB(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_SWIZZLE_A)) {
			textureAsset.setSwizzleA(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_S)) {
			textureAsset.setWrapS(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_T)) {
			textureAsset.setWrapT(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_R)) {
			textureAsset.setWrapR(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameterIiv
	// = GlSamplerAsset + GLES_3:glSamplerParameterIiv

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, param.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameterIuiv
	// = GlSamplerAsset + GLES_3:glSamplerParameterIuiv

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, param.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameteri
	// = GlSamplerAsset + GLES_3:glSamplerParameteri

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, AbstractConstantOrAliasSpecExtended param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, NullUtils.neverNullList(Arrays.asList(param)));
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameteriv
	// = GlSamplerAsset + GLES_3:glSamplerParameteriv

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, LongsArgAttachment param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, param.getValues());
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameterf
	// = GlSamplerAsset + GLES_3:glSamplerParameterf

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterf(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, Float param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, NullUtils.neverNullList(Arrays.asList(param)));
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlSamplerAsset + GLES_3:glSamplerParameterfv
	// = GlSamplerAsset + GLES_3:glSamplerParameterfv

	public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlSamplerAsset samplerAsset, Long sampler, 
			AbstractConstantOrAliasSpecExtended pname, FloatsArgAttachment param) {
		processProvidedActionForGlSamplerAssetOnGlSamplerParameter(samplerAsset, pname, param.getValues());
	}
	/**
	 * Samplers accept a subset of the texture parameters. Base level, max level, the swizzles and
	 * depth stencil mode are ignored here, like unknown pnames.
	 */
	private static void processProvidedActionForGlSamplerAssetOnGlSamplerParameter(GlSamplerAsset samplerAsset, 
			AbstractConstantOrAliasSpecExtended pname, @NonNull List<?> params) {
		if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_BORDER_COLOR)) {
			// The sampler border color uses the same list-to-array conversion as textures, so an
			// empty list stores null.
			samplerAsset.setBorderColor(
					coerceListToFloatArray(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MIN_FILTER)) {
			samplerAsset.setMinFilter(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MAG_FILTER)) {
			samplerAsset.setMagFilter(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_S)) {
			samplerAsset.setWrapS(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_T)) {
			samplerAsset.setWrapT(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_WRAP_R)) {
			samplerAsset.setWrapR(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MIN_LOD)) {
			// Min and max LOD take only the first list element, converted to float.
			samplerAsset.setMinLod(
					coerceListToFloat(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_MAX_LOD)) {
			samplerAsset.setMaxLod(
					coerceListToFloat(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_COMPARE_MODE)) {
			samplerAsset.setCompareMode(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}
		else if (pname.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_COMPARE_FUNC)) {
			samplerAsset.setCompareFunc(
					coerceListToAbstractConstantOrAliasSpecExtended(params));
		}		
	}

	/**
	 * Only the first list element is used. A constant is returned as it is. A Long or Float is
	 * looked up as a GLES_2 constant by value, with a Float truncated, so 5.9f looks up 5. An
	 * empty list or any other element type falls back to looking up value 0.
	 */
	private static @NonNull AbstractConstantOrAliasSpecExtended coerceListToAbstractConstantOrAliasSpecExtended(@NonNull List<?> params) {
		if (params.size() > 0) {
			Object param = params.get(0);
			if (param instanceof AbstractConstantOrAliasSpecExtended) {
				return (AbstractConstantOrAliasSpecExtended)param;
			}
			else if (param instanceof Long) {
				return KapiSpec.GLES_2.getConstantSpecByValue(((Long)param));
			}
			else if (param instanceof Float) {
				return KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.longValueOf(((Float)param).longValue()));
			}
		}
		return KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.longValueOf(0L));
	}

	/**
	 * Uses the first element only. A constant gives its resolved value, a Float is truncated
	 * toward zero (3.9f gives 3, -1.5f gives -1), and an empty list or other type gives 0.
	 */
	private static long coerceListToLong(@NonNull List<?> params) {
		if (params.size() > 0) {
			Object param = params.get(0);
			if (param instanceof AbstractConstantOrAliasSpecExtended) {
				return ((AbstractConstantOrAliasSpecExtended)param).getResolvedValue();
			}
			else if (param instanceof Long) {
				return (Long)param;
			}
			else if (param instanceof Float) {
				return ((Float)param).longValue();
			}
		}
		return 0;
	}

	/**
	 * Uses the first element only, converted to float, so Long 1000 gives 1000.0f. An empty list
	 * or other type gives 0.
	 */
	private static float coerceListToFloat(@NonNull List<?> params) {
		if (params.size() > 0) {
			Object param = params.get(0);
			if (param instanceof AbstractConstantOrAliasSpecExtended) {
				return ((AbstractConstantOrAliasSpecExtended)param).getResolvedValue().floatValue();
			}
			else if (param instanceof Long) {
				return ((Long)param).floatValue();
			}
			else if (param instanceof Float) {
				return ((Float)param).floatValue();
			}
		}
		return 0;
	}

	/**
	 * Converts every element in order, so [1L, 0.5f, 0L] gives {1.0f, 0.5f, 0.0f}. Elements of
	 * other types leave 0.0f in their slot, and an empty list gives null rather than an empty
	 * array.
	 */
	private static float @Nullable [] coerceListToFloatArray(@NonNull List<?> params) {
		if (params.size() > 0) {
			float [] values = new float[params.size()];
			for (int i = 0; i < params.size(); ++i) {
				Object param = params.get(i);
				if (param instanceof AbstractConstantOrAliasSpecExtended) {
					values[i] = ((AbstractConstantOrAliasSpecExtended)param).getResolvedValue().floatValue();
				}
				else if (param instanceof Long) {
					values[i] = ((Long)param).floatValue();
				}
				else if (param instanceof Float) {
					values[i] = ((Float)param).floatValue();
				}
			}
			return values;
		}
		return null;
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlProgramAsset + GLES_3:glProgramParameteri
	// = GlProgramAsset + GLES_3:glProgramParameteri

	public static void processProvidedActionForGlProgramAssetOnGlProgramParameteri(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, @NonNull GlProgramAsset program, @NonNull Long programId, 
			@NonNull AbstractConstantOrAliasSpecExtended pname, @NonNull Integer value) {
		// Only GL_PROGRAM_SEPARABLE is tracked; other pnames are ignored. Separable is true when
		// value equals GL_TRUE's resolved int, so any other value, not only GL_FALSE, clears it.
		if (pname.equals(KapiSpec.GLES_2.constants.GL_PROGRAM_SEPARABLE)) {			
			program.setSeparable(KapiSpec.GLES_2.constants.GL_TRUE.getResolvedValue().intValue() == value.intValue());
		}
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlProgramPipelineAsset + GLES_3:glUseProgramStages
	// = GlProgramAsset + GLES_3:glLinkProgram

	public static void processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlProgramPipelineAsset programPipelineAsset, Long pipeline, 
			Bitfield stages, Long programId, GlProgramAsset programAsset) {
		// Attach program asset to pipeline asset onto the appropriate program stage, based 
		// on the provided stages bitfield value.
		// Note: several stage bits may be set in a single call - test for
		// each of them.
		// Only add stage of the program to pipeline, if included in the bitfield parameter.
		if (stages.contains(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER_BIT)) {
			// Stage bits are tested independently, so a call carrying both vertex and fragment
			// bits sets both stages to the same program. Stages whose bit is clear keep whatever
			// program they had.
			programPipelineAsset.setVertexShader(programAsset);
		}
		if (stages.contains(KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER_BIT)) {
			// The tessellation control stage is set only when its bit is present in the bitfield.
			programPipelineAsset.setTessControlShader(programAsset);
		}
		if (stages.contains(KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER_BIT)) {
			// The tessellation evaluation stage follows the same rule, independent of the control
			// stage bit.
			programPipelineAsset.setTessEvaluationShader(programAsset);
		}
		if (stages.contains(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER_BIT)) {
			// The fragment stage is assigned the same program asset as any other stage selected in
			// this call.
			programPipelineAsset.setFragmentShader(programAsset);
		}
		if (stages.contains(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER_BIT)) {
			// The compute stage bit is the last of the five bits this method tests.
			programPipelineAsset.setComputeShader(programAsset);
		}
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1f
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Float v0) {
		// The program is whatever GlProgramHelper reports as currently active in the snapshot.
		// location and v0 are not read.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, FloatsArgAttachment value) {
		// Array uniform calls get the active program the same way; count and the attachment are
		// ignored here.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1i
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer v0) {
		// The integer form does no lookup by location; it just returns the active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform1iv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// The result depends only on the snapshot, not on any argument of the call.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform1ui
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Long v0) {
		// Unsigned calls get the active program through the same helper.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform1uiv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform1Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// The same active-program lookup serves the unsigned array form.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2f
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Float v0, Float v1) {
		// Two-component float calls get the active program; the values are not read.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, FloatsArgAttachment value) {
		// The vec2 float array form resolves to the same program as every other uniform call in
		// the snapshot.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2i
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer v0, Integer v1) {
		// Returns the active program for the integer vec2 form.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform2iv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// Only currentState is read; the attachment and count are ignored.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform2ui
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Long v0, Long v1) {
		// The unsigned vec2 form gets the active program through GlProgramHelper.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform2uiv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform2Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// The program provided does not depend on the location passed.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3f
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Float v0, Float v1, Float v2) {
		// The vec3 float form gets the snapshot's active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, FloatsArgAttachment value) {
		// Array calls receive the same program as non-array calls.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3i
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer v0, Integer v1, Integer v2) {
		// The integer vec3 form returns the active program; the three values are ignored.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform3iv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// Returns the active program regardless of count.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform3ui
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Long v0, Long v1, Long v2) {
		// Unsigned vec3 calls use the shared active-program lookup.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform3uiv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform3Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// The unsigned vec3 array form returns whatever program is active in the snapshot.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4f
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4F(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Float v0, Float v1, Float v2, 
			Float v3) {
		// Four-component float calls resolve to the snapshot's active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, FloatsArgAttachment value) {
		// The vec4 float array form returns the active program; the attachment is not inspected.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4i
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4I(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer v0, Integer v1, Integer v2, 
			Integer v3) {
		// The integer vec4 form uses only the snapshot.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniform4iv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4Iv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// Returns the active program for the integer vec4 array form.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform4ui
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4Ui(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Long v0, Long v1, Long v2, 
			Long v3) {
		// Unsigned vec4 values are ignored; the active program is returned.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniform4uiv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniform4Uiv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, LongsArgAttachment value) {
		// The unsigned vec4 array form gets the same active program as the others.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix2fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// Matrix calls get the active program; transpose and the matrix data are not read.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix2x3fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix2X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 2x3 matrix form returns the active program unchanged.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix2x4fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix2X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 2x4 form uses the shared lookup and reads nothing from the call.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix3fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 3x3 matrix form returns the snapshot's active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix3x2fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix3X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 3x2 form gets its program from GlProgramHelper alone.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix3x4fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix3X4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 3x4 form provides the active program regardless of count or transpose.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_2:glUniformMatrix4fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix4Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 4x4 matrix form returns the current active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix4x2fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix4X2Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 4x2 form does not depend on location for the program it provides.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// none + GLES_3:glUniformMatrix4x3fv
	// provided for GlProgramAsset

	public static GlProgramAsset provideGlProgramAssetForGlUniformMatrix4X3Fv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, Integer location, Integer count, 
			AbstractConstantOrAliasSpecExtended transpose, FloatsArgAttachment value) {
		// The 4x3 form, like every provider of this kind, returns only the active program.
		return GlProgramHelper.getCurrentActiveProgram(currentState);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlProgramAsset + GLES_3:glCreateShaderProgramv
	// = GlShaderAsset + GLES_3:glLinkProgram

	public static void processProvidedActionForGlProgramAssetOnGlCreateShaderProgramv(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, GlProgramAsset programAsset, @NonNull AbstractConstantOrAliasSpecExtended type, 
			Integer count, @NonNull StringsArgAttachment strings, Long returnValue) throws ApiUsageException {
		// A temporary shader asset is built for this call with 1L and the call's shader type. This
		// method does not add it to any asset table.
		GlShaderAsset shader = new GlShaderAsset(currentState.asSnapshotAssetParent(), functionCall, 1L, type);
		// The source comes from the strings attachment, and the shader is marked compiled
		// directly, with no compile step modelled.
		shader.setSource(functionCall, strings);
		shader.setCompiled(true);

		// Attach freshly created shader to program asset.
		programAsset.attachShader(functionCall, shader);

		// Per spec:
		// "glCreateShaderProgram() creates a program object containing compiled 
		// and linked versions of the shader stage given by shaderType. The program object 
		// is also initialized such that its separable-program status is set to GL_TRUE..."
		programAsset.setSeparable(true);
		// link() runs while the temporary shader is still attached, so the detach must come after
		// it, never before.
		programAsset.link();
		// Dummy shader only needed internally for processing, detach once
		// the program is linked.
		programAsset.detachShaderById(functionCall, shader.getId());
		// Marked deleted only after it is detached, so the program no longer references it.
		shader.setDeleted(true);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// EglSurfaceAsset + EGL:eglSurfaceAttrib
	// = EglSurfaceAsset + EGL:eglSurfaceAttrib

	public static void processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, EglSurfaceAsset surfaceAsset, Pointer dpy, 
			Pointer surface, AbstractConstantOrAliasSpecExtended attribute, Integer value, AbstractConstantOrAliasSpecExtended returnValue) {
		assert surfaceAsset != null;
		@NonNull
		Long attributeValue = NullUtils.longValueOf(value.longValue());
		// EGL_RENDER_BUFFER changes are deferred. A value that differs from the current one is
		// stored as pending, and an equal one changes nothing. With current value A, a call with B
		// leaves B pending until eglSwapBuffers.
		if (KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER.equals(NullUtils.neverNull(attribute))) {
			@Nullable
			Long currentAttributeValue = surfaceAsset.getAttribute(NullUtils.neverNull(attribute));
			if (!attributeValue.equals(currentAttributeValue)) {
				surfaceAsset.setPendingAttribute(NullUtils.neverNull(attribute), attributeValue);
			}
			return;
		}		
		// Every attribute other than the render buffer takes effect immediately.
		surfaceAsset.setAttribute(NullUtils.neverNull(attribute), attributeValue);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// EglSurfaceAsset + EGL:eglSwapBuffers
	// = EglSurfaceAsset + EGL:eglSwapBuffers

	public static void processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(@NonNull TraceStateSnapshot currentState, 
			@NonNull FunctionCall functionCall, EglSurfaceAsset surfaceAsset, Pointer dpy, 
			Pointer surface, AbstractConstantOrAliasSpecExtended returnValue) {		
		// A null surface asset returns before any attribute is touched.
		if (surfaceAsset == null) {
			// The function was called with an invalid surface, bail.
			return;
		}
		@Nullable
		Long eglRenderBufferAttributeValue = surfaceAsset.getPendingAttribute(KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER);
		// A pending render buffer value, if any, becomes the live attribute at this swap.
		if (eglRenderBufferAttributeValue != null) {
			surfaceAsset.setAttribute(KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER, 
					NullUtils.neverNull(eglRenderBufferAttributeValue));
		}
		// All pending attributes are cleared after the swap, including any not applied above, so a
		// pending value lasts at most until the next swap.
		surfaceAsset.setPendingAttributesCollection(NullUtils.neverNull(Collections.emptyMap()));
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlFramebufferAsset + GLES_2:glFramebufferTextureMultisampleMultiviewOVR
	// = GlFramebufferAttachmentAsset + GLES_2:glFramebufferTextureMultisampleMultiviewOVR

	public static void processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr(@NonNull TraceStateSnapshot currentState,
			@NonNull FunctionCall functionCall, GlFramebufferAsset framebufferAsset, AbstractConstantOrAliasSpecExtended target,
			AbstractConstantOrAliasSpecExtended attachment, Long texture, Integer level, Integer samples,
			Integer baseViewIndex, Integer numViews, GlTextureAsset textureAsset) {
		// Every asset previously attached at this attachment point is removed first. The returned
		// array may hold null slots, which are skipped.
		GlFramebufferAttachmentAsset [] oldAssets = framebufferAsset.clearAttachment(NullUtils.neverNull(attachment));
		for (GlFramebufferAttachmentAsset oldAsset : oldAssets) {
			if (oldAsset != null) {
				// Clear the note of the previously attached asset.
				IAssetItem attachmentAsset = oldAsset.getAsset();
				if (attachmentAsset != null) {
					// The previously attached asset's note is reset to an empty string for this
					// call.
					attachmentAsset.setNote(functionCall, "");
				}
			}
		}
		// The new multiview attachment records the level, the first view index, the number of
		// views and the sample count, each taken from the call's boxed arguments.
		framebufferAsset.attachAsset(new GlFramebufferTextureMultiviewAttachmentAsset(functionCall,
				NullUtils.neverNull(framebufferAsset),
				attachment.getResolvedValue().longValue(),
				NullUtils.neverNull(textureAsset),
				level.longValue(),
				baseViewIndex.longValue(),
				numViews.intValue(),
				samples.intValue()));
		// The texture also records which framebuffer and attachment point now use it, so the
		// binding is tracked from both sides.
		textureAsset.addBoundTo(framebufferAsset.getId(), attachment, 
				functionCall);
	}

	////////////////////////////////////////////
	// asset + processed action = provided And
	// function call
	// GlFramebufferAsset + GLES_2:glFramebufferTextureMultiviewOVR
	// = GlFramebufferAttachmentAsset + GLES_2:glFramebufferTextureMultiviewOVR

	public static void processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultiviewOvr(@NonNull TraceStateSnapshot currentState,
			@NonNull FunctionCall functionCall, GlFramebufferAsset framebufferAsset, AbstractConstantOrAliasSpecExtended target,
			AbstractConstantOrAliasSpecExtended attachment, Long texture, Integer level,
			Integer baseViewIndex, Integer numViews, GlTextureAsset textureAsset) {
		// The non-multisample form reuses the multisample handler with samples 0, so both calls
		// clear and attach in the same way.
		processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr(currentState,
				functionCall, framebufferAsset, target, attachment, texture, level, 
				0, baseViewIndex, numViews, textureAsset);
	}

}
