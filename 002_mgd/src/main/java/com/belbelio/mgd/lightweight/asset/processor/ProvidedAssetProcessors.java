/*
 * Static handlers that keep a tracked model of API objects in step with recorded calls. Provide
 * methods find or create the asset a call acts on, and process methods apply the call's decoded
 * arguments to that asset's property values, passing the FunctionCall with every write so each
 * change is tied to that call. For uniform calls, a provide method resolves the location to a live
 * ShaderUniform of the current program, and the matching process method turns the location plus an
 * element index into array indexes and writes the numbers. Texture storage calls fan out into
 * lists: one surface per cube face target or depth index, and one image per level. The
 * CallProcessor handlers for attach, detach and link record map-entry changes through the
 * program's lifecycle manager; the link one reads the program's state as of the previous call.
 * Many Vulkan, OpenCL, EGL and complementary GLES handlers have empty bodies and leave their
 * properties as they are.
 */
package com.belbelio.mgd.lightweight.asset.processor;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.ShaderUniformValueProcessorHelper;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.target.data.ArrayArgumentAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ShaderUniformValuePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.CLApi;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;
import com.belbelio.mgd.lightweight.state.StateItemHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Has no fields and only static methods, so all state a handler touches is reached through its
 * arguments. The handlers are grouped by API: GLES first, then Vulkan, OpenCL, and complementary
 * GLES and EGL handlers.
 */
public class ProvidedAssetProcessors {

	/**
	 * Attaching stores shaderAsset in the attached-shader map under the shader's own immutable
	 * property type value, not under arg_shader, so the map is keyed by shader type. The detach
	 * and link handlers below use the same key. Only the attached-shader map is written here.
	 */
	public static void processProvidedActionForGlProgramAssetOnGlAttachShader(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset programAsset,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
			@NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
			@NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_validated,
			Long arg_program, Long arg_shader,
			@NonNull GlShaderAsset shaderAsset) {
		property_attachedShaders.setValue(functionCall, shaderAsset.getImmutablePropertyType().getValue(), shaderAsset);
	}

	/**
	 * Removes the map entry under the shader's type value, the same key the attach handler writes,
	 * so detaching reverses an attach of that shader.
	 */
	public static void processProvidedActionForGlProgramAssetOnGlDetachShader(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset programAsset,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
			@NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
			@NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_validated,
			Long arg_program, Long arg_shader,
			@NonNull GlShaderAsset shaderAsset) {
		@Nullable GlShaderAsset detachedAsset = property_attachedShaders.removeValue(functionCall, shaderAsset.getImmutablePropertyType().getValue());
		// When assertions are enabled, this fails if the removed asset is not shaderAsset,
		// including when nothing was stored under that type key and removeValue gave null. When
		// assertions are disabled, the removed value is dropped and the method returns normally.
		assert (detachedAsset == shaderAsset) : "Detached object with same ID but not same asset";
	}

	/**
	 * Sets the linked-shader map from the attached-shader map through setValueFrom. The attach and
	 * detach handlers here write only attachedShaders, so linkedShaders changes only when a link
	 * is processed. The linked, validated and info-log properties are left as they are by this
	 * handler.
	 */
	public static void processProvidedActionForGlProgramAssetOnGlLinkProgram(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			GlProgramAsset programAsset,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
			@NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
			@NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_validated,
			Long arg_program) {
		property_linkedShaders.setValueFrom(functionCall, property_attachedShaders);
	}

	/**
	 * Mipmap generation has an empty handler, so no texture property is written for this call.
	 */
	public static void processProvidedActionForGlTextureAssetOnGlGenerateMipmap(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			GlTextureAsset textureAsset,
			@NonNull SimplePropertyValue<@NonNull Long> property_baseLevel,
			@NonNull SimplePropertyValue<float[]> property_borderColor,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode,
			SimplePropertyValue<Pointer> property_eglImage,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat,
			@NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
			@NonNull SimplePropertyValue<@NonNull Long> property_maxLevel,
			@NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
			@NonNull SimplePropertyValue<@NonNull Float> property_minLod,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR,
			@NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT,
			AbstractConstantOrAliasSpecExtended arg_target) {
	}

	/**
	 * Immutable 2D storage forwards the target, internal format, level count, width and height to
	 * setStorageProperties on the image asset. The internalFormat, width, height and depth
	 * property holders go with them, and the writes are left to that method.
	 */
	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureImageAsset textureImageAsset,
			@NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
			@NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
			@NonNull SimplePropertyValue<@NonNull Long> property_depth,
			@NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
			@NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
			@NonNull SimplePropertyValue<@NonNull Long> property_height,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
			@NonNull SimplePropertyValue<@NonNull Long> property_redSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
			@NonNull SimplePropertyValue<@NonNull Long> property_samples,
			@NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_width,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height) {
		// The last argument is null because a 2D call carries no depth. The 3D storage handlers
		// pass arg_depth in this slot.
		textureImageAsset.setStorageProperties(functionCall,
				property_internalFormat, property_width, property_height,
				property_depth,
				arg_target, arg_internalformat,
				arg_levels, arg_width, arg_height, null);
	}

	/**
	 * The multisample 2D call carries its target as a raw Long, so the target is converted to a
	 * constant before storage is set. The level count is fixed at 1 because the call has no levels
	 * argument, and the sample count and fixed-sample-locations flag are not forwarded.
	 */
	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureImageAsset textureImageAsset,
			@NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
			@NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
			@NonNull SimplePropertyValue<@NonNull Long> property_depth,
			@NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
			@NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
			@NonNull SimplePropertyValue<@NonNull Long> property_height,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
			@NonNull SimplePropertyValue<@NonNull Long> property_redSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
			@NonNull SimplePropertyValue<@NonNull Long> property_samples,
			@NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_width,
			@NonNull Long arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) {
		// Looks up the Long target in the TEXTURE2DTARGET constant group, so setStorageProperties
		// receives the same constant type that the non-multisample handlers get directly.
		textureImageAsset.setStorageProperties(functionCall,
				property_internalFormat, property_width, property_height,
				property_depth,
				KapiSpec.GLES_2.constantGroups.TEXTURE2DTARGET.getConstantSpecByValue(arg_target), arg_internalformat,
				1, arg_width, arg_height, null);
	}

	/**
	 * Follows the same path as the 2D storage handler but forwards the depth in the final slot.
	 * For example, 3 levels at 64x64x16 passes 3, 64, 64 and 16.
	 */
	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureImageAsset textureImageAsset,
			@NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
			@NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
			@NonNull SimplePropertyValue<@NonNull Long> property_depth,
			@NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
			@NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
			@NonNull SimplePropertyValue<@NonNull Long> property_height,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
			@NonNull SimplePropertyValue<@NonNull Long> property_redSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
			@NonNull SimplePropertyValue<@NonNull Long> property_samples,
			@NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_width,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth) {
		textureImageAsset.setStorageProperties(functionCall,
				property_internalFormat, property_width, property_height,
				property_depth,
				arg_target, arg_internalformat,
				arg_levels, arg_width, arg_height, arg_depth);
	}

	/**
	 * Unlike the 2D multisample handler, the target already arrives as a constant, so no lookup is
	 * needed. The level count is fixed at 1 and arg_depth is forwarded.
	 */
	public static void processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureImageAsset textureImageAsset,
			@NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
			@NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
			@NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
			@NonNull SimplePropertyValue<@NonNull Long> property_depth,
			@NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
			@NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
			@NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
			@NonNull SimplePropertyValue<@NonNull Long> property_height,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
			@NonNull SimplePropertyValue<@NonNull Long> property_redSize,
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
			@NonNull SimplePropertyValue<@NonNull Long> property_samples,
			@NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
			@NonNull SimplePropertyValue<@NonNull Long> property_width,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) {
		textureImageAsset.setStorageProperties(functionCall,
				property_internalFormat, property_width, property_height,
				property_depth,
				arg_target, arg_internalformat,
				1, arg_width, arg_height, arg_depth);
	}

	/**
	 * Binding a whole buffer to a uniform binding point has an empty handler, so the buffer,
	 * offset and length properties keep their prior values for this call.
	 */
	public static void processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferBase(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlUniformBindingPointAsset ubpAsset,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
			@NonNull SimplePropertyValue<@NonNull Long> property_length,
			@NonNull SimplePropertyValue<@NonNull Long> property_offset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			Long arg_index, Long arg_buffer, @Nullable GlBufferAsset bufferAsset) {
	}

	/**
	 * The range variant also receives arg_offset and arg_size, but its body is empty, so the
	 * offset and length properties are not written here either.
	 */
	public static void processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlUniformBindingPointAsset ubpAsset,
			@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
			@NonNull SimplePropertyValue<@NonNull Long> property_length,
			@NonNull SimplePropertyValue<@NonNull Long> property_offset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			Long arg_index, Long arg_buffer, Long arg_offset, Long arg_size,
			@Nullable GlBufferAsset bufferAsset) {
	}

	/**
	 * A scalar float goes through setShaderUniformValue as a one-element Number array; for example
	 * 0.5f is stored as {0.5f} at the array index that arg_location maps to at element 0.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0);
	}

	/**
	 * Array form: arg_count elements are taken from the float attachment and each is written at
	 * its own array index. A count of 0 writes nothing, because the loop in setShaderUniformValues
	 * does not run.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * The int scalar is stored through the same Number path as floats, so int and float uniforms
	 * share one property type and one writer.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0);
	}

	/**
	 * Integer arrays arrive as a LongsArgAttachment, the same attachment type the unsigned
	 * variants use, and are handled by the generic element loop.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * The unsigned scalar arrives as a Long, so a value such as 4000000000 above the int range is
	 * held without a sign change before it is stored.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0);
	}

	/**
	 * Unsigned array: for location 2 and count 3, the loop asks the uniform for the array indexes
	 * of (2,0), (2,1) and (2,2) and skips any that come back negative.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform1Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Two floats become one two-element array written at the single array index for element 0, for
	 * example (1.0f, 2.0f) becomes {1.0f, 2.0f}.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1);
	}

	/**
	 * Each of the arg_count vector elements is extracted by the helper from the element index and
	 * the uniform's type, so a count of 2 gives two separate writes.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Two ints are passed as varargs; for example (7, -1) is stored as {7, -1} at one array index.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1);
	}

	/**
	 * Integer pairs come from a Longs attachment. Each element is written only if
	 * mapLocationToIndex accepts that element offset.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Unsigned pairs are kept as Long values, so both components hold the full unsigned range.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1);
	}

	/**
	 * For the unsigned pair array, the helper also receives the value already stored at the target
	 * index before the new one replaces it.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform2Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Three floats form one three-component value; (0.1f, 0.2f, 0.3f) is stored as a three-element
	 * Number array at a single index.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1,
			@NonNull Float arg_v2) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2);
	}

	/**
	 * Float triplet arrays use the generic loop, and arg_value is read per element through
	 * ShaderUniformValueProcessorHelper rather than here.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Three ints are stored at one array index in the order given: v0, v1, v2.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1,
			@NonNull Integer arg_v2) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2);
	}

	/**
	 * For integer triplet arrays, a location outside the uniform's range yields negative indexes,
	 * and those elements are skipped with no error.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Three unsigned Long components are stored together; no range check is made before the write.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1,
			@NonNull Long arg_v2) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2);
	}

	/**
	 * Unsigned triplet arrays: with count 4, up to four writes happen, one per element index that
	 * maps to a non-negative array index.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform3Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Four floats make one four-component value, for example (r, g, b, a) as {r, g, b, a} at the
	 * element-0 index of arg_location.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1,
			@NonNull Float arg_v2,
			@NonNull Float arg_v3) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
	}

	/**
	 * Float quad arrays: each element's four numbers are picked out by the helper, which gets the
	 * uniform's type and the current stored value.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Four ints are stored at one array index. If the location is not owned by this uniform,
	 * mapLocationToIndex returns a negative value and nothing is written.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1,
			@NonNull Integer arg_v2,
			@NonNull Integer arg_v3) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
	}

	/**
	 * Integer quad arrays come from a Longs attachment and go through the same per-element loop as
	 * the float arrays.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Four unsigned Long components are written together as one value.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1,
			@NonNull Long arg_v2,
			@NonNull Long arg_v3) {
		setShaderUniformValue(functionCall, shaderUniformAsset, property_value, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
	}

	/**
	 * Unsigned quad arrays: each write is tied to this functionCall, so several elements set by
	 * one call share the same call identity.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniform4Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, arg_value);
	}

	/**
	 * Matrix uploads pass transpose as a boolean that is true only when arg_transpose equals the
	 * GLES_2 GL_TRUE constant; any other value, including GL_FALSE, counts as false. Values go
	 * through the matrix overload of setShaderUniformValues.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * The 2x3 matrix array follows the same route as the other matrix handlers. The helper gets
	 * the uniform's type, so the element layout comes from the uniform rather than from the call.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2X3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 2x4 matrices: for count 2 starting at location L, elements (L,0) and (L,1) are mapped and
	 * written separately.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix2X4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 3x3 matrices: the transpose flag is passed to mapMatrixNumberArgsAttachment, which produces
	 * the Number[] that is stored.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 3x2 matrices: unlike vector arrays, the matrix helper does not receive the previously stored
	 * value, only the attachment, transpose flag, element index and uniform type.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3X2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 3x4 matrices: each element index that maps to a negative array index is skipped, so a partly
	 * valid range writes only its valid elements.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix3X4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 4x4 matrices: a count of 0 or less writes nothing, since the element loop does not run.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 4x2 matrices use the same GL_TRUE comparison to derive the transpose flag.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4X2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * 4x3 matrices follow the same path: map each element, convert the floats with transpose
	 * applied, then store.
	 */
	public static void processProvidedActionForShaderUniformOnGlUniformMatrix4X3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull ShaderUniform shaderUniformAsset,
			@NonNull ShaderUniformValuePropertyValue property_value,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
		setShaderUniformValues(functionCall, shaderUniformAsset, property_value, arg_location, arg_count, KapiSpec.GLES_2.constants.GL_TRUE.equals(arg_transpose), arg_value);
	}

	/**
	 * Records, in the program's lifecycle manager, a change to the attached-shaders map entry
	 * under the shader's type value with shaderAsset as the new value. The key matches the one the
	 * property-level attach handler uses.
	 */
	public static void processProvidedCallProcessorActionForGlProgramAssetOnGlAttachShader(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset programAsset,
			Long arg_program, Long arg_shader,
			@NonNull GlShaderAsset shaderAsset) {
		programAsset.getLifecycleManager().trackPropertyValueChangedMapEntry(AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_ATTACHED_SHADERS, functionCall, shaderAsset.getImmutablePropertyType().getValue(), shaderAsset);
	}

	/**
	 * Records the attached-shaders entry for the shader's type as changed to null, which mirrors
	 * the removal done by the property-level detach handler.
	 */
	public static void processProvidedCallProcessorActionForGlProgramAssetOnGlDetachShader(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset programAsset,
			Long arg_program, Long arg_shader,
			@NonNull GlShaderAsset shaderAsset) {
		programAsset.getLifecycleManager().trackPropertyValueChangedMapEntry(AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_ATTACHED_SHADERS, functionCall, shaderAsset.getImmutablePropertyType().getValue(), null);
	}

	/**
	 * Records the linked-shader map changes that a link causes by comparing the program's state
	 * just before this call with its attached shaders.
	 */
	public static void processProvidedCallProcessorActionForGlProgramAssetOnGlLinkProgram(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			GlProgramAsset programAsset,
			Long arg_program) throws Exception {
		// Reads the program's value at the preceding call ID, so both maps reflect the state
		// before this link. waitForValue can throw, and the method's throws clause passes that on.
		GlProgramAsset.Value programValue = programAsset.waitForValue(callbacks, functionCall.getID().prev());
		IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> previouslyLinkedShaders = programValue.getLinkedShaders();
		IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> attachedShaders = programValue.getAttachedShaders();
		// Every key that was linked before is first recorded as null, so shader types that are no
		// longer attached end up cleared.
		for (Map.Entry<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> entry : previouslyLinkedShaders.getValue().entrySet()) {
			programAsset.getLifecycleManager().trackPropertyValueChangedMapEntry(AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED_SHADERS, functionCall, entry.getKey(), null);
		}
		// Then every attached entry is recorded as linked. A key present in both maps is recorded
		// as null and then as its attached shader, in that order. For example, previously linked
		// {k1: A, k2: B} with attached {k1: C} records k1 null, k2 null, then k1 C.
		for (Map.Entry<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> entry : attachedShaders.getValue().entrySet()) {
			programAsset.getLifecycleManager().trackPropertyValueChangedMapEntry(AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED_SHADERS, functionCall, entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Storage allocates all levels at once, so one image asset is returned per level, with item
	 * IDs 0 to arg_levels - 1. For example, 4 levels gives images 0, 1, 2 and 3.
	 */
	public static @NonNull List<@NonNull GlTextureImageAsset> provideGlTextureImageAssetForGlTexStorage2D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height) {
		return getAllTextureImagesForGlTexStorage(callbacks, functionCall, textureSurfaceAsset, arg_levels);
	}

	/**
	 * Multisample storage has a single level, so exactly one image is returned, with item ID 0.
	 */
	public static @NonNull GlTextureImageAsset provideGlTextureImageAssetForGlTexStorage2DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset,
			@NonNull Long arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) {
		return AbstractLightweightAssetProcessorBase.getGlTextureImageAsset(callbacks, functionCall, null, textureSurfaceAsset, AssetItemID.valueOf(0));
	}

	/**
	 * The 3D storage images are per level only; arg_depth does not change the count, so 5 levels
	 * at any depth gives images 0 to 4.
	 */
	public static @NonNull List<@NonNull GlTextureImageAsset> provideGlTextureImageAssetForGlTexStorage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth) {
		return getAllTextureImagesForGlTexStorage(callbacks, functionCall, textureSurfaceAsset, arg_levels);
	}

	/**
	 * Returns one image with item ID 0, the same as the 2D multisample provider, because
	 * multisample storage has one level.
	 */
	public static @NonNull GlTextureImageAsset provideGlTextureImageAssetForGlTexStorage3DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) {
		return AbstractLightweightAssetProcessorBase.getGlTextureImageAsset(callbacks, functionCall, null, textureSurfaceAsset, AssetItemID.valueOf(0));
	}

	/**
	 * Gets or creates the surface for arg_target with a null depth. A null result means the
	 * texture rejected the target, and the action is aborted.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlCompressedTexImage2D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_level,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_border,
			@NonNull Integer arg_imageSize,
			@NonNull TextureArgAttachment arg_data) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, arg_target, null);
		// Throwing AbortActionException stops the action for this call instead of returning a null
		// surface.
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * The compressed 3D variant passes arg_depth where the 2D variant passes null; otherwise it
	 * follows the same lookup and abort rule.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlCompressedTexImage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_level,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull Integer arg_border,
			@NonNull Integer arg_imageSize,
			@NonNull TextureArgAttachment arg_data) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, arg_target, arg_depth);
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * The uncompressed 2D upload resolves its surface exactly like the compressed 2D one: target
	 * with null depth, abort on null.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage2D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_level,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_border,
			@NonNull AbstractConstantOrAliasSpecExtended arg_format,
			@NonNull AbstractConstantOrAliasSpecExtended arg_type,
			@NonNull TextureArgAttachment arg_pixels) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, arg_target, null);
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * The 3D upload passes arg_depth so the texture can pick its surface by target and depth, and
	 * aborts if none is returned.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_level,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull Integer arg_border,
			@NonNull AbstractConstantOrAliasSpecExtended arg_format,
			@NonNull AbstractConstantOrAliasSpecExtended arg_type,
			@NonNull TextureArgAttachment arg_pixels) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, arg_target, arg_depth);
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * Same lookup as the 3D upload, with target and arg_depth, for this variant of the call.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexImage3Does(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_level,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull Integer arg_border,
			@NonNull AbstractConstantOrAliasSpecExtended arg_format,
			@NonNull AbstractConstantOrAliasSpecExtended arg_type,
			@NonNull TextureArgAttachment arg_pixels) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, arg_target, arg_depth);
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * Storage on a cube map target allocates all faces, so the cube target is expanded into the
	 * face targets, with one surface each. Any other target yields a single surface.
	 */
	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage2D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height) throws AbortActionException {
		// For GL_TEXTURE_CUBE_MAP the set is TextureAssetUtils.CUBE_MAP_FACE_TARGETS; otherwise a
		// one-element HashSet holding arg_target. List order follows the set's iteration order.
		Set<@NonNull AbstractConstantOrAliasSpecExtended> validSurfaceTargets = arg_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP) ? TextureAssetUtils.CUBE_MAP_FACE_TARGETS : new HashSet<>(Arrays.asList(arg_target));
		List<@NonNull GlTextureSurfaceAsset> result = new ArrayList<>();
		for (AbstractConstantOrAliasSpecExtended surfaceTarget : validSurfaceTargets) {
			GlTextureSurfaceAsset surfaceAsset = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, surfaceTarget, null);
			// One rejected target aborts the whole call, and the partly built list is discarded.
			if (surfaceAsset == null) throw new AbortActionException("Unexpected target type for texture");
			result.add(surfaceAsset);
		}
		return result;
	}

	/**
	 * The raw Long target is converted through the TEXTURE2DTARGET group before the lookup, the
	 * same conversion the matching process handler makes.
	 */
	public static @NonNull GlTextureSurfaceAsset provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull Long arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) throws AbortActionException {
		@Nullable GlTextureSurfaceAsset result = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, KapiSpec.GLES_2.constantGroups.TEXTURE2DTARGET.getConstantSpecByValue(arg_target), null);
		if (result == null) throw new AbortActionException("Unexpected target type for texture");
		return result;
	}

	/**
	 * Delegates so that array targets get one surface per depth index and other targets a single
	 * surface.
	 */
	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_levels,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth) throws AbortActionException {
		return getAllSurfacesForTexStorage3D(callbacks, functionCall, textureAsset, arg_target, arg_depth);
	}

	/**
	 * The multisample 3D provider shares the surface expansion of plain 3D storage; samples and
	 * the fixed-locations flag play no part in it.
	 */
	public static @NonNull List<@NonNull GlTextureSurfaceAsset> provideGlTextureSurfaceAssetForGlTexStorage3DmUltisample(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended arg_target,
			@NonNull Integer arg_samples,
			@NonNull AbstractConstantOrAliasSpecExtended arg_internalformat,
			@NonNull Integer arg_width,
			@NonNull Integer arg_height,
			@NonNull Integer arg_depth,
			@NonNull AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations) throws AbortActionException {
		return getAllSurfacesForTexStorage3D(callbacks, functionCall, textureAsset, arg_target, arg_depth);
	}

	/**
	 * Converts the texture unit enum to an item ID with StateItemHelper, then gets or creates the
	 * unit asset with that ID.
	 */
	public static @NonNull GlTextureUnitAsset provideGlTextureUnitAssetForGlActiveTexture(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull AbstractConstantOrAliasSpecExtended arg_texture) {
		return AbstractLightweightAssetProcessorBase.getOrCreateNewGlTextureUnitAsset(callbacks, functionCall, StateItemHelper.convertTextureUnitEnumToAssetItemID(arg_texture));
	}

	/**
	 * Uniform setters resolve their target through mapLocationToShaderUniform using only the
	 * current program and arg_location. Null comes back when no live uniform owns the location.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * The count and value arguments do not affect which uniform is chosen; only the location is
	 * used.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * The int scalar lookup is the same as the float one, so a location maps to the same uniform
	 * whatever the value type.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * For int arrays, only the starting location is matched; whether later elements fall inside
	 * the uniform is decided later by mapLocationToIndex.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * The unsigned scalar lookup uses arg_location only.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Unsigned array: the first live uniform owning arg_location is returned, even if count spans
	 * past it.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform1Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Two-float setter: resolves by location in the current program at this call.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Returns null for a location no live uniform owns, for example location -1.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Two-int setter: same lookup; the values are left for the process handler.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Integer pair arrays are resolved from arg_location alone.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * The unsigned pair lookup ignores the values and finds the uniform by location.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Unsigned pair arrays: liveness is checked at this call's ID, so a uniform not live at this
	 * point is never returned.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform2Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Three-float setter: the program's uniforms are searched in iterator order and the first
	 * match wins.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1,
			@NonNull Float arg_v2) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Float triplet arrays share the location lookup.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Three-int setter resolves the owning uniform by location.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1,
			@NonNull Integer arg_v2) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Integer triplet arrays use the starting location only.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Three-unsigned setter: same lookup path.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1,
			@NonNull Long arg_v2) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Unsigned triplet arrays: a null result leaves the process handler without a uniform to
	 * write.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform3Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Four-float setter finds the uniform that owns arg_location in currentProgramAsset.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4F(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Float arg_v0,
			@NonNull Float arg_v1,
			@NonNull Float arg_v2,
			@NonNull Float arg_v3) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Float quad arrays are resolved by location.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Four-int setter: lookup by location, values untouched.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4I(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_v0,
			@NonNull Integer arg_v1,
			@NonNull Integer arg_v2,
			@NonNull Integer arg_v3) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Integer quad arrays use the same search.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Iv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Four-unsigned setter: location lookup only.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Ui(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Long arg_v0,
			@NonNull Long arg_v1,
			@NonNull Long arg_v2,
			@NonNull Long arg_v3) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Unsigned quad arrays resolve through the shared helper.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniform4Uiv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull LongsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Matrix setters resolve the uniform the same way; arg_transpose plays no part in the lookup.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 2x3 matrix setter: lookup by location in the current program.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2X3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 2x4 matrix setter: the first live owner of the location is returned.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix2X4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 3x3 matrix setter: null if the location belongs to no live uniform.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 3x2 matrix setter uses arg_location only.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3X2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 3x4 matrix setter: same resolution path.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix3X4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 4x4 matrix setter: values and count are ignored for the lookup.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 4x2 matrix setter resolves by location.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4X2Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * 4x3 matrix setter: lookup by location, with liveness checked at this call's ID.
	 */
	public static @Nullable ShaderUniform provideShaderUniformForGlUniformMatrix4X3Fv(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			@NonNull Integer arg_location,
			@NonNull Integer arg_count,
			@NonNull AbstractConstantOrAliasSpecExtended arg_transpose,
			@NonNull FloatsArgAttachment arg_value) {
			return mapLocationToShaderUniform(callbacks, functionCall, currentProgramAsset, arg_location);
		}

	/**
	 * Builds the surface list for 3D storage. Array targets get one surface per depth index, and
	 * other targets get a single surface looked up with depth passed as the fourth argument, the
	 * same way the TexImage3D providers do.
	 */
	private static @NonNull List<@NonNull GlTextureSurfaceAsset> getAllSurfacesForTexStorage3D(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureAsset textureAsset,
			@NonNull AbstractConstantOrAliasSpecExtended target,
			@NonNull Integer depth) throws AssertionError, AbortActionException {
		List<@NonNull GlTextureSurfaceAsset> result = new ArrayList<>();
		// isTargetUsingDepthAsArrayIndex decides between a surface per depth index and a single
		// surface for the whole depth.
		if (TextureAssetUtils.isTargetUsingDepthAsArrayIndex(target)) {
			// For a cube map array, depth already counts layer-faces, so depth 24 gives 24 surfaces
			// with IDs 0 to 23. Every array target gives depth surfaces.
			int faceMultiplier = 1;
			int surfaceCount = faceMultiplier * depth;
			for (int surfaceId = 0; surfaceId < surfaceCount; surfaceId++)  {
				GlTextureSurfaceAsset surface = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, target, surfaceId);
				// A null here raises AssertionError, not the AbortActionException used in the
				// single-surface branch, so callers catching only AbortActionException do not
				// catch it.
				if (surface == null) throw new AssertionError("surface asset not provided");
				result.add(surface);
			}
		} else {
			// depth is passed as the fourth argument, not a loop index; for example a depth-8 3D
			// target yields exactly one surface.
			GlTextureSurfaceAsset surface = textureAsset.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, target, depth);
			if (surface == null) throw new AbortActionException("Unexpected target type for texture");
			result.add(surface);
		}
		return result;
	}

	/**
	 * One image per level, with item IDs 0 to arg_levels - 1. For example, arg_levels 3 gives IDs
	 * 0, 1, 2, and a level count of 0 gives an empty list.
	 */
	private static @NonNull List<@NonNull GlTextureImageAsset> getAllTextureImagesForGlTexStorage(
			@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlTextureSurfaceAsset textureSurfaceAsset, @NonNull Integer arg_levels) {
		List<@NonNull GlTextureImageAsset> result = new ArrayList<>();
		for (int i = 0; i < arg_levels; i++) {
			// The null third argument is passed the same way as in the multisample providers
			// above.
			GlTextureImageAsset imageAsset = AbstractLightweightAssetProcessorBase.getGlTextureImageAsset(callbacks, functionCall, null, textureSurfaceAsset, AssetItemID.valueOf(i));
			result.add(imageAsset);
		}
		return result;
	}

	/**
	 * Returns the first child uniform of the program that is live at this call and owns the
	 * location, or null if none does. It walks the program's children from the UNIFORM_TRAITS
	 * table.
	 */
	private static @Nullable ShaderUniform mapLocationToShaderUniform(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			@NonNull FunctionCall functionCall,
			@NonNull GlProgramAsset currentProgramAsset,
			int location) {
		// The call ID is read once and reused for the liveness check on every uniform.
		FunctionCallID callID = functionCall.getID();
		Iterator<@NonNull ShaderUniform> iterator = currentProgramAsset.childAssetIterator(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS);
		while (iterator.hasNext()) {
			ShaderUniform uniform = iterator.next();
			// Liveness is checked first, so a uniform the lifecycle manager does not report live
			// at this call is skipped even if it claims the location.
			if (uniform.getLifecycleManager().isAssetLive(callID) && uniform.ownsLocation(location)) {
				return uniform;
			}
		}
		// Null tells the caller that no uniform matched; the provide methods return it as their
		// result.
		return null;
	}

	/**
	 * Writes one value at the array index for element 0 of the location. The varargs collect the
	 * scalars in call order, e.g. (3, 4) as {3, 4}.
	 */
	private static void setShaderUniformValue(@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, @NonNull ShaderUniformValuePropertyValue property_value, int location, @NonNull Number... value) {
		int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, 0);
		// A negative index means the location is not one of this uniform's, and the write is
		// skipped with no error.
		if (arrayIndex >= 0) property_value.setValue(functionCall, arrayIndex, value);
	}

	/**
	 * Writes count elements from an attachment, one property write per element whose index is
	 * non-negative. For example, location 5 with count 3 maps (5,0), (5,1) and (5,2).
	 */
	private static <T extends Number> void setShaderUniformValues(@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, @NonNull ShaderUniformValuePropertyValue property_value, int location, int count, @NonNull ArrayArgumentAttachment<T> arg_value) {
		for (int i = 0; i < count; i++) {
			int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, i);
			if (arrayIndex >= 0) {
				// The helper receives the attachment, the element index i, the uniform's immutable
				// type value and the value currently stored at arrayIndex, and returns the
				// Number[] to store.
				final @NonNull Number[] value = ShaderUniformValueProcessorHelper.mapNumberArgsAttachment(arg_value, i, shaderUniformAsset.getImmutablePropertyType().getValue(), property_value.getValue(arrayIndex));
				property_value.setValue(functionCall, arrayIndex, value);
			}
		}
	}

	/**
	 * Same element loop as the vector overload, but converts each element with the matrix helper
	 * and the transpose flag.
	 */
	private static <T extends Number> void setShaderUniformValues(@NonNull FunctionCall functionCall, @NonNull ShaderUniform shaderUniformAsset, @NonNull ShaderUniformValuePropertyValue property_value, int location, int count, boolean transpose, @NonNull FloatsArgAttachment arg_value) {
		for (int i = 0; i < count; i++) {
			int arrayIndex = shaderUniformAsset.mapLocationToIndex(location, i);
			if (arrayIndex >= 0) {
				// Unlike the vector overload, the stored value at arrayIndex is not passed, so
				// each element's value comes only from arg_value, transpose, i and the uniform's
				// type.
				final @NonNull Number[] value = ShaderUniformValueProcessorHelper.mapMatrixNumberArgsAttachment(arg_value, transpose, i, shaderUniformAsset.getImmutablePropertyType().getValue());
				property_value.setValue(functionCall, arrayIndex, value);
			}
		}
	}

	//
	// Vulkan API Callbacks
	//

	public static VkCommandBufferAsset provideVkCommandBufferAssetForVkResetCommandBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			Pointer arg_commandBuffer,
			Bitfield arg_flags,
			AbstractConstantOrAliasSpecExtended returnValue_) {
		// No command buffer asset is provided for this call
		return null;
	}

	/**
	 * Resetting a command buffer has an empty handler, so the inheritance info and command pool
	 * properties are not written by this call.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkResetCommandBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, SimplePropertyValue<VULKAN.Structs.VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer, 
			Bitfield arg_flags, AbstractConstantOrAliasSpecExtended returnValue_ ) {
	}

	/**
	 * Executing secondary command buffers has an empty handler; the usage flags and inheritance
	 * info are left as they were.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkCmdExecuteCommands(
	        @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
	        @NonNull FunctionCall functionCall,
	        VkCommandBufferAsset commandBufferAsset, SimplePropertyValue<VULKAN.Structs.VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
	        @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags, Pointer arg_commandBuffer, 
	        Long arg_commandBufferCount, LongsArgAttachment arg_pCommandBuffers) {
	}

	/**
	 * Returns null whatever the arguments, so this call yields no command buffer asset from this
	 * provider.
	 */
	public static VkCommandBufferAsset provideVkCommandBufferAssetForVkCmdExecuteCommands(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			Pointer arg_commandBuffer,
			Long arg_commandBufferCount,
			LongsArgAttachment arg_pCommandBuffers) {
		// No command buffer asset is provided for this call
		return null;
	}

	/**
	 * Beginning a command buffer receives the begin info, but the body is empty, so no property is
	 * set from it.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkBeginCommandBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, SimplePropertyValue<VULKAN.Structs.VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer, 
			VULKAN.Structs.VkCommandBufferBeginInfo arg_pBeginInfo, AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Ending a command buffer has an empty handler; no property changes are tied to this call.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkEndCommandBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, SimplePropertyValue<VULKAN.Structs.VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer, 
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Beginning a render pass in a command buffer has an empty handler; the render pass begin info
	 * and contents are not applied.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkCmdBeginRenderPass(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer, 
			VULKAN.Structs.VkRenderPassBeginInfo arg_pRenderPassBegin, AbstractConstantOrAliasSpecExtended arg_contents) {
	}

	/**
	 * Creating a framebuffer has an empty handler, so attachments, compatibility render pass,
	 * flags and dimensions keep their values for this call.
	 */
	public static void processProvidedActionForVkFramebufferAssetOnVkCreateFramebuffer(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			VkFramebufferAsset framebufferAsset,
			@NonNull ListPropertyValue<@NonNull VkImageViewAsset> property_attachments,
			@NonNull SimplePropertyValue<@Nullable VkRenderPassAsset> property_compatibilityRenderPass,
			@NonNull SimplePropertyValue<@NonNull Long> property_flags,
			@NonNull SimplePropertyValue<@NonNull Long> property_height,
			@NonNull SimplePropertyValue<@NonNull Long> property_layers,
			@NonNull SimplePropertyValue<@NonNull Long> property_width,
			Pointer arg_device,
			VULKAN.Structs.VkFramebufferCreateInfo arg_pCreateInfo,
			VULKAN.Structs.VkAllocationCallbacks arg_pAllocator,
			HandleAttachment arg_pFramebuffer,
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Advancing to the next subpass has an empty handler.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkCmdNextSubpass(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, SimplePropertyValue<VULKAN.Structs.VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer, 
			AbstractConstantOrAliasSpecExtended arg_contents) {
	}

	/**
	 * Ending a render pass has an empty handler; the command buffer's properties stay as they
	 * were.
	 */
	public static void processProvidedActionForVkCommandBufferAssetOnVkCmdEndRenderPass(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkCommandBufferAsset commandBufferAsset, @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, 
			@NonNull SimplePropertyValue<@NonNull Long> property_commandPool, Pointer arg_commandBuffer) {
	}

	/**
	 * Getting the swapchain images has an empty handler, so the images list is not filled from the
	 * returned handles.
	 */
	public static void processProvidedActionForVkSwapchainKhraSsetOnVkGetSwapchainImagesKhr(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkSwapchainKHRAsset swapchainAsset, @NonNull ListPropertyValue<@NonNull VkImageAsset> property_images, 
			@NonNull SimplePropertyValue<@Nullable VkSwapchainKHRAsset> property_oldSwapchain, Pointer arg_device, 
			Handle arg_swapchain, LongPtrArgAttachment arg_pSwapchainImageCount, 
			HandleArrayAttachment arg_pSwapchainImages, AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Resetting a descriptor pool has an empty handler, so the descriptor set list is not cleared
	 * here.
	 */
	public static void processProvidedActionForVkDescriptorPoolAssetOnVkResetDescriptorPool(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull FunctionCall functionCall,
			VkDescriptorPoolAsset descriptorPoolAsset, @NonNull ListPropertyValue<@NonNull VkDescriptorSetAsset> property_descriptorSets, 
			Pointer arg_device, Handle arg_descriptorPool, Bitfield arg_flags, 
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Binding buffer memory has an empty handler; the memory handle and offset are not stored.
	 */
	public static void processProvidedActionForVkBufferAssetOnVkBindBufferMemory(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			VkBufferAsset buffer,
			Pointer arg_device,
			Handle arg_buffer,
			Handle arg_memory,
			Long arg_memoryOffset,
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Creating an image has an empty handler; the create info is received but not applied to the
	 * image asset.
	 */
	public static void processProvidedActionForVkImageAssetOnVkCreateImage(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			VkImageAsset imageAsset,
			Pointer arg_device,
			VULKAN.Structs.VkImageCreateInfo arg_pCreateInfo, 
			VULKAN.Structs.VkAllocationCallbacks arg_pAllocator, 
			HandleAttachment arg_pImage, 
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Binding image memory has an empty handler, like the buffer binding handler.
	 */
	public static void processProvidedActionForVkImageAssetOnVkBindImageMemory(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull FunctionCall functionCall,
			VkImageAsset imageAsset,
			Pointer arg_device,
			Handle arg_image,
			Handle arg_memory,
			Long arg_memoryOffset,
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	//
	//
	// OpenCL API Callbacks
	//
	//

	public static void processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			@NonNull FunctionCall functionCall,
			ClMemoryAsset<?,?> bufferAsset,
			Pointer arg_command_queue,
			Pointer arg_buffer,
			AbstractConstantOrAliasSpecExtended arg_blocking_write,
			Long arg_offset,
			Long arg_size,
			BufferArgAttachment arg_ptr,
			Long arg_num_events_in_wait_list,
			LongsArgAttachment arg_event_wait_list,
			LongPtrArgAttachment arg_event,
			AbstractConstantOrAliasSpecExtended returnValue_) {
	}

	/**
	 * Copying between OpenCL buffers has an empty handler. It declares Exception, but its empty
	 * body throws nothing.
	 */
	public static void processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(
			@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			@NonNull FunctionCall functionCall,
			ClMemoryAsset<?, ?> destinationBuffer,
			Pointer arg_command_queue,
	        Pointer arg_src_buffer,
	        Pointer arg_dst_buffer,
	        Long arg_src_offset,
	        Long arg_dst_offset,
	        Long arg_size,
	        Long arg_num_events_in_wait_list,
	        LongsArgAttachment arg_event_wait_list,
	        LongPtrArgAttachment arg_event,
	        AbstractConstantOrAliasSpecExtended returnValue_,
	        ClMemoryAsset<?, ?> sourceBuffer) throws Exception { 
	}

    //
    //
    // Complement GLES API Callbacks
    //
    //

    public static void processProvidedActionForGlTextureAssetOnGlTexParameterf(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, Float arg_param) {	
    }

    /**
     * Setting an integer texture parameter has an empty handler, so properties such as filters,
     * wrap modes and swizzles are not written here.
     */
    public static void processProvidedActionForGlTextureAssetOnGlTexParameteri(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, AbstractConstantOrAliasSpecExtended arg_param) {	
    }

    /**
     * The signed integer vector form has an empty handler.
     */
    public static void processProvidedActionForGlTextureAssetOnGlTexParameterIiv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_params) {	
    }

    /**
     * The unsigned integer vector form has an empty handler.
     */
    public static void processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_params) {	
    }

    /**
     * The float vector form, which carries values such as a border color, has an empty handler.
     */
    public static void processProvidedActionForGlTextureAssetOnGlTexParameterfv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, FloatsArgAttachment arg_params) {	
    }

    /**
     * The integer vector form has an empty handler.
     */
    public static void processProvidedActionForGlTextureAssetOnGlTexParameteriv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_params) {	
    }

    /**
     * Setting a sampler parameter from signed integers has an empty handler, so the sampler's
     * filter, LOD and wrap properties are unchanged by this call.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_param) {	
    }

    /**
     * The unsigned integer sampler form has an empty handler.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_param) {	
    }

    /**
     * The float sampler form has an empty handler.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterf(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, Float arg_param) {	
    }

    /**
     * The float vector sampler form has an empty handler.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, FloatsArgAttachment arg_param) {	
    }

    /**
     * The integer sampler form has an empty handler.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, AbstractConstantOrAliasSpecExtended arg_param) {	
    }

    /**
     * The integer vector sampler form has an empty handler.
     */
    public static void processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlSamplerAsset samplerAsset, @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, Long arg_sampler, 
        AbstractConstantOrAliasSpecExtended arg_pname, LongsArgAttachment arg_param) {	
    }

    /**
     * Setting a program parameter has an empty handler, so properties such as separable are not
     * written by this call.
     */
    public static void processProvidedActionForGlProgramAssetOnGlProgramParameteri(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlProgramAsset program, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders, 
        @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize, @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_linked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders, 
        @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog, @NonNull SimplePropertyValue<@NonNull Boolean> property_separable, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_validated, Long arg_program, 
        AbstractConstantOrAliasSpecExtended arg_pname, Integer arg_value) {	
    }

    /**
     * Assigning program stages to a pipeline has an empty handler; the per-stage program
     * properties keep their values.
     */
    public static void processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlProgramPipelineAsset programPipelineAsset, @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram, 
        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader, @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader, 
        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader, @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader, 
        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader, @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader, 
        Long arg_pipeline, Bitfield arg_stages, Long arg_program, GlProgramAsset programAsset) {	
    }

    /**
     * Creating a shader program from source strings has an empty handler; the returned program ID
     * is received but no property is set.
     */
    public static void processProvidedActionForGlProgramAssetOnGlCreateShaderProgramv(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlProgramAsset programAsset, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders, 
        @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize, @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_linked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders, 
        @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog, @NonNull SimplePropertyValue<@NonNull Boolean> property_separable, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_validated, AbstractConstantOrAliasSpecExtended arg_type, 
        Integer arg_count, StringsArgAttachment arg_strings, Long returnValue_) {	
    }

    //
    //
    // Complement EGL API Callbacks
    //
    //

    public static void processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, 
        @NonNull FunctionCall functionCall,
        EglSurfaceAsset<?,?> surfaceAsset, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, 
        Pointer arg_dpy, Pointer arg_surface, AbstractConstantOrAliasSpecExtended returnValue_) {	
    }

    /**
     * Setting an EGL surface attribute has an empty handler, so neither the attributes nor the
     * pending attributes map is written.
     */
    public static void processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, 
        @NonNull FunctionCall functionCall,
        EglSurfaceAsset<?,?> surfaceAsset, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, 
        Pointer arg_dpy, Pointer arg_surface, AbstractConstantOrAliasSpecExtended arg_attribute, 
        Integer arg_value, AbstractConstantOrAliasSpecExtended returnValue_) {	
    }

    /**
     * Binding an EGL image to a texture has an empty handler; the eglImage property is not set
     * from arg_image.
     */
    public static void processProvidedActionForGlTextureAssetOnGlEgliMageTargetTexture2Does(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlTextureAsset textureAsset, @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT, AbstractConstantOrAliasSpecExtended arg_target, 
        Pointer arg_image) {	
    }

    /**
     * Attaching a multisampled multiview texture to a framebuffer has an empty handler, so the
     * attachments map is not updated here.
     */
    public static void processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlFramebufferAsset framebufferAsset, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, 
        @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, 
        @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_attachment, Long arg_texture, Integer arg_level, 
        Integer arg_samples, Integer arg_baseViewIndex, Integer arg_numViews, GlTextureAsset textureAsset) {	
    }

    /**
     * The non-multisample multiview attachment also has an empty handler, leaving the
     * framebuffer's attachments as they were.
     */
    public static void processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultiviewOvr(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
        @NonNull FunctionCall functionCall,
        GlFramebufferAsset framebufferAsset, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, 
        @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, 
        @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer, AbstractConstantOrAliasSpecExtended arg_target, 
        AbstractConstantOrAliasSpecExtended arg_attachment, Long arg_texture, Integer arg_level, 
        Integer arg_baseViewIndex, Integer arg_numViews, GlTextureAsset textureAsset) {	
    }

}
