package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * VULKAN Specification Helper class
 *
 * The class lists helper classes for structure definitions from VULKAN specification.
 */
public class VULKANHelper {
	/**
	 * @brief VkPhysicalDeviceFeatures
	 *
	 * Physical device feature details.
	 */
	public static class VkPhysicalDeviceFeaturesHelper {

		private @NonNull Long robustBufferAccess = NullUtils.neverNull(0L);
		private @NonNull Long fullDrawIndexUint32 = NullUtils.neverNull(0L);
		private @NonNull Long imageCubeArray = NullUtils.neverNull(0L);
		private @NonNull Long independentBlend = NullUtils.neverNull(0L);
		private @NonNull Long geometryShader = NullUtils.neverNull(0L);
		private @NonNull Long tessellationShader = NullUtils.neverNull(0L);
		private @NonNull Long sampleRateShading = NullUtils.neverNull(0L);
		private @NonNull Long dualSrcBlend = NullUtils.neverNull(0L);
		private @NonNull Long logicOp = NullUtils.neverNull(0L);
		private @NonNull Long multiDrawIndirect = NullUtils.neverNull(0L);
		private @NonNull Long drawIndirectFirstInstance = NullUtils.neverNull(0L);
		private @NonNull Long depthClamp = NullUtils.neverNull(0L);
		private @NonNull Long depthBiasClamp = NullUtils.neverNull(0L);
		private @NonNull Long fillModeNonSolid = NullUtils.neverNull(0L);
		private @NonNull Long depthBounds = NullUtils.neverNull(0L);
		private @NonNull Long wideLines = NullUtils.neverNull(0L);
		private @NonNull Long largePoints = NullUtils.neverNull(0L);
		private @NonNull Long alphaToOne = NullUtils.neverNull(0L);
		private @NonNull Long multiViewport = NullUtils.neverNull(0L);
		private @NonNull Long samplerAnisotropy = NullUtils.neverNull(0L);
		private @NonNull Long textureCompressionETC2 = NullUtils.neverNull(0L);
		private @NonNull Long textureCompressionASTC_LDR = NullUtils.neverNull(0L);
		private @NonNull Long textureCompressionBC = NullUtils.neverNull(0L);
		private @NonNull Long occlusionQueryPrecise = NullUtils.neverNull(0L);
		private @NonNull Long pipelineStatisticsQuery = NullUtils.neverNull(0L);
		private @NonNull Long vertexPipelineStoresAndAtomics = NullUtils.neverNull(0L);
		private @NonNull Long fragmentStoresAndAtomics = NullUtils.neverNull(0L);
		private @NonNull Long shaderTessellationAndGeometryPointSize = NullUtils.neverNull(0L);
		private @NonNull Long shaderImageGatherExtended = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageImageExtendedFormats = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageImageMultisample = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageImageReadWithoutFormat = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageImageWriteWithoutFormat = NullUtils.neverNull(0L);
		private @NonNull Long shaderUniformBufferArrayDynamicIndexing = NullUtils.neverNull(0L);
		private @NonNull Long shaderSampledImageArrayDynamicIndexing = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageBufferArrayDynamicIndexing = NullUtils.neverNull(0L);
		private @NonNull Long shaderStorageImageArrayDynamicIndexing = NullUtils.neverNull(0L);
		private @NonNull Long shaderClipDistance = NullUtils.neverNull(0L);
		private @NonNull Long shaderCullDistance = NullUtils.neverNull(0L);
		private @NonNull Long shaderFloat64 = NullUtils.neverNull(0L);
		private @NonNull Long shaderInt64 = NullUtils.neverNull(0L);
		private @NonNull Long shaderInt16 = NullUtils.neverNull(0L);
		private @NonNull Long shaderResourceResidency = NullUtils.neverNull(0L);
		private @NonNull Long shaderResourceMinLod = NullUtils.neverNull(0L);
		private @NonNull Long sparseBinding = NullUtils.neverNull(0L);
		private @NonNull Long sparseResidencyBuffer = NullUtils.neverNull(0L);

		/**
		 * Converts the current structure to a data ArgumentContainerAttachment Type
		 */
		public @NonNull ArgumentContainerAttachment build() {
			// A fresh list is built on each call, so repeated builds never share or alias member
			// lists.
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> listMembers = new ArrayList<>();
			// Each feature value goes in as a Long, in the order the fields are declared above. An
			// unset field contributes 0 rather than being skipped, so the list length does not
			// depend on which features were set.
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(robustBufferAccess));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(fullDrawIndexUint32));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(imageCubeArray));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(independentBlend));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(geometryShader));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(tessellationShader));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sampleRateShading));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(dualSrcBlend));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(logicOp));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(multiDrawIndirect));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(drawIndirectFirstInstance));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(depthClamp));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(depthBiasClamp));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(fillModeNonSolid));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(depthBounds));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(wideLines));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(largePoints));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(alphaToOne));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(multiViewport));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(samplerAnisotropy));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(textureCompressionETC2));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(textureCompressionASTC_LDR));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(textureCompressionBC));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(occlusionQueryPrecise));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(pipelineStatisticsQuery));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(vertexPipelineStoresAndAtomics));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(fragmentStoresAndAtomics));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderTessellationAndGeometryPointSize));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderImageGatherExtended));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageImageExtendedFormats));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageImageMultisample));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageImageReadWithoutFormat));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageImageWriteWithoutFormat));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderUniformBufferArrayDynamicIndexing));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderSampledImageArrayDynamicIndexing));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageBufferArrayDynamicIndexing));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderStorageImageArrayDynamicIndexing));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderClipDistance));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderCullDistance));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderFloat64));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderInt64));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderInt16));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderResourceResidency));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(shaderResourceMinLod));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseBinding));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidencyBuffer));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidencyImage2D));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidencyImage3D));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidency2Samples));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidency4Samples));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidency8Samples));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidency16Samples));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(sparseResidencyAliased));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(variableMultisampleRate));
			listMembers.add(FunctionCallArgumentDescriptor.fromValue(inheritedQueries));

			// The container takes the descriptors in list order, so each descriptor's position is
			// its place in the structure. Adding, removing or reordering a call above shifts every
			// later member to a different slot, so keep this sequence in step with the structure
			// layout.
			ArgumentContainerAttachment data = new ArgumentContainerAttachment(listMembers);
			// The same fixed pointer value is stamped on every attachment in this file. It is the
			// container's recorded pointer, not a value taken from a live structure. Change it
			// here and in the limits constructor together, so code comparing against it sees one
			// value.
			data.setOriginalPointerValue(Pointer.valueOf(-559038737L));

			// The caller receives a new container on every call. Later changes to this helper's
			// fields do not reach a container that was already built.
			return data;
		}
	}

	/**
	 * @brief VkPhysicalDeviceLimits
	 *
	 * Physical device limits.
	 */
	public static class VkPhysicalDeviceLimitsHelper {
		/**
		 * Java runs the field initializers below before this body. Each assignment here therefore
		 * replaces any initializer value, and the final default is whatever this constructor sets.
		 */
		public VkPhysicalDeviceLimitsHelper() {
			this.maxComputeWorkGroupCount.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.maxComputeWorkGroupInvocations = NullUtils.neverNull(0L);
			// Array-valued limits are held as attachments rather than scalar Longs, so they start
			// as empty lists instead of 0. Each one gets the same fixed pointer value right after
			// it is created, and before anything else can read it.
			this.maxComputeWorkGroupSize = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.maxComputeWorkGroupSize.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.subPixelPrecisionBits = NullUtils.neverNull(0L);
			this.subTexelPrecisionBits = NullUtils.neverNull(0L);
			this.mipmapPrecisionBits = NullUtils.neverNull(0L);
			this.maxDrawIndexedIndexValue = NullUtils.neverNull(0L);
			this.maxDrawIndirectCount = NullUtils.neverNull(0L);
			// Float-typed limits default to 0.0f rather than 0L, so the boxed type stays Float and
			// matches the float member it stands for.
			this.maxSamplerLodBias = NullUtils.neverNull(0.0f);
			this.maxSamplerAnisotropy = NullUtils.neverNull(0.0f);
			this.maxViewports = NullUtils.neverNull(0L);
			// This is an integer array attachment, unlike viewportBoundsRange below, which holds
			// floats. The attachment class must match the element type of the member it stands
			// for.
			this.maxViewportDimensions = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.maxViewportDimensions.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.viewportBoundsRange = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
			this.viewportBoundsRange.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.viewportSubPixelBits = NullUtils.neverNull(0L);
			this.minMemoryMapAlignment = NullUtils.neverNull(0L);
			this.minTexelBufferOffsetAlignment = NullUtils.neverNull(0L);
			this.minUniformBufferOffsetAlignment = NullUtils.neverNull(0L);
			this.minStorageBufferOffsetAlignment = NullUtils.neverNull(0L);
			this.minTexelOffset = NullUtils.neverNull(0L);
			this.maxTexelOffset = NullUtils.neverNull(0L);
			this.minTexelGatherOffset = NullUtils.neverNull(0L);
			this.maxTexelGatherOffset = NullUtils.neverNull(0L);
			this.minInterpolationOffset = NullUtils.neverNull(0.0f);
			this.maxInterpolationOffset = NullUtils.neverNull(0.0f);
			this.subPixelInterpolationOffsetBits = NullUtils.neverNull(0L);
			this.maxFramebufferWidth = NullUtils.neverNull(0L);
			this.maxFramebufferHeight = NullUtils.neverNull(0L);
			this.maxFramebufferLayers = NullUtils.neverNull(0L);
			this.framebufferColorSampleCounts = NullUtils.neverNull(0L);
			this.framebufferDepthSampleCounts = NullUtils.neverNull(0L);
			this.framebufferStencilSampleCounts = NullUtils.neverNull(0L);
			this.framebufferNoAttachmentsSampleCounts = NullUtils.neverNull(0L);
			this.maxColorAttachments = NullUtils.neverNull(0L);
			this.sampledImageColorSampleCounts = NullUtils.neverNull(0L);
			this.sampledImageIntegerSampleCounts = NullUtils.neverNull(0L);
			this.sampledImageDepthSampleCounts = NullUtils.neverNull(0L);
			this.sampledImageStencilSampleCounts = NullUtils.neverNull(0L);
			this.storageImageSampleCounts = NullUtils.neverNull(0L);
			this.maxSampleMaskWords = NullUtils.neverNull(0L);
			this.timestampComputeAndGraphics = NullUtils.neverNull(0L);
			this.timestampPeriod = NullUtils.neverNull(0.0f);
			this.maxClipDistances = NullUtils.neverNull(0L);
			this.maxCullDistances = NullUtils.neverNull(0L);
			this.maxCombinedClipAndCullDistances = NullUtils.neverNull(0L);
			this.discreteQueuePriorities = NullUtils.neverNull(0L);
			// The range limits are kept as float list attachments, not as a pair of separate
			// fields. They start empty, so a reader must not assume two elements are present until
			// they are filled.
			this.pointSizeRange = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
			this.pointSizeRange.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.lineWidthRange = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
			this.lineWidthRange.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pointSizeGranularity = NullUtils.neverNull(0.0f);
			this.lineWidthGranularity = NullUtils.neverNull(0.0f);
			this.strictLines = NullUtils.neverNull(0L);
			this.standardSampleLocations = NullUtils.neverNull(0L);
			this.optimalBufferCopyOffsetAlignment = NullUtils.neverNull(0L);
			this.optimalBufferCopyRowPitchAlignment = NullUtils.neverNull(0L);
			this.nonCoherentAtomSize = NullUtils.neverNull(0L);
		}

		private @NonNull Long maxImageDimension1D = NullUtils.neverNull(0L);
		private @NonNull Long maxImageDimension2D = NullUtils.neverNull(0L);
		private @NonNull Long maxImageDimension3D = NullUtils.neverNull(0L);
		private @NonNull Long maxImageDimensionCube = NullUtils.neverNull(0L);
		private @NonNull Long maxImageArrayLayers = NullUtils.neverNull(0L);
		private @NonNull Long maxTexelBufferElements = NullUtils.neverNull(0L);
		private @NonNull Long maxUniformBufferRange = NullUtils.neverNull(0L);
		private @NonNull Long maxStorageBufferRange = NullUtils.neverNull(0L);
		private @NonNull Long maxPushConstantsSize = NullUtils.neverNull(0L);
		private @NonNull Long maxMemoryAllocationCount = NullUtils.neverNull(0L);
		private @NonNull Long maxSamplerAllocationCount = NullUtils.neverNull(0L);
		private @NonNull Long bufferImageGranularity = NullUtils.neverNull(0L);
		private @NonNull Long sparseAddressSpaceSize = NullUtils.neverNull(0L);
		private @NonNull Long maxBoundDescriptorSets = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorSamplers = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorUniformBuffers = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorStorageBuffers = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorSampledImages = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorStorageImages = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageDescriptorInputAttachments = NullUtils.neverNull(0L);
		private @NonNull Long maxPerStageResources = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetSamplers = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetUniformBuffers = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetUniformBuffersDynamic = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageBuffers = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageBuffersDynamic = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetSampledImages = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageImages = NullUtils.neverNull(0L);
		private @NonNull Long maxDescriptorSetInputAttachments = NullUtils.neverNull(0L);
		private @NonNull Long maxVertexInputAttributes = NullUtils.neverNull(0L);
		private @NonNull Long maxVertexInputBindings = NullUtils.neverNull(0L);
		private @NonNull Long maxVertexInputAttributeOffset = NullUtils.neverNull(0L);
		private @NonNull Long maxVertexInputBindingStride = NullUtils.neverNull(0L);
		private @NonNull Long maxVertexOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationGenerationLevel = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationPatchSize = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationControlPerVertexInputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationControlPerVertexOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationControlPerPatchOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationControlTotalOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationEvaluationInputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxTessellationEvaluationOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxGeometryShaderInvocations = NullUtils.neverNull(0L);
		private @NonNull Long maxGeometryInputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxGeometryOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxGeometryTotalOutputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxFragmentInputComponents = NullUtils.neverNull(0L);
		private @NonNull Long maxFragmentOutputAttachments = NullUtils.neverNull(0L);
		private @NonNull Long maxFragmentDualSrcAttachments = NullUtils.neverNull(0L);
		private @NonNull Long maxFragmentCombinedOutputResources = NullUtils.neverNull(0L);
		private @NonNull Long maxComputeSharedMemorySize = NullUtils.neverNull(0L);
	}
}
