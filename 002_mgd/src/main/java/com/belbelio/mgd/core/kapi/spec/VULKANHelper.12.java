package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holder for per-API helper types used when recording the Vulkan spec. It has no state of its own
 * and serves only as a namespace for the nested helpers.
 */
public class VULKANHelper {

	/**
	 * Mutable bean that collects the fields of a device limits record one value at a time through
	 * setters. Every field is declared non-null. Only the fields up to maxComputeWorkGroupCount
	 * get a starting value, so those read as zero (or as an empty list) until a setter replaces
	 * them.
	 */
	public static class VkPhysicalDeviceLimitsHelper {

		/**
		 * Zero is the default for a limit that has not been set yet. Wrapping it in
		 * NullUtils.neverNull gives the value the non-null type the annotated field needs, since
		 * Long.valueOf is not annotated for the null checker.
		 */
		private @NonNull Long maxImageDimension1D = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxImageDimension2D = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxImageDimension3D = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxImageDimensionCube = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxImageArrayLayers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTexelBufferElements = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxUniformBufferRange = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxStorageBufferRange = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPushConstantsSize = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxMemoryAllocationCount = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxSamplerAllocationCount = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long bufferImageGranularity = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long sparseAddressSpaceSize = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxBoundDescriptorSets = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorSamplers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorUniformBuffers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorStorageBuffers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorSampledImages = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorStorageImages = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageDescriptorInputAttachments = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxPerStageResources = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetSamplers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetUniformBuffers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetUniformBuffersDynamic = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetStorageBuffers = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetStorageBuffersDynamic = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetSampledImages = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetStorageImages = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxDescriptorSetInputAttachments = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxVertexInputAttributes = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxVertexInputBindings = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxVertexInputAttributeOffset = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxVertexInputBindingStride = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxVertexOutputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationGenerationLevel = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationPatchSize = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationControlPerVertexInputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationControlPerVertexOutputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationControlPerPatchOutputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationControlTotalOutputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationEvaluationInputComponents = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long maxTessellationEvaluationOutputComponents = NullUtils.neverNull(Long.valueOf(0));
		/**
		 * Array-valued limits are held as an attachment over a list rather than as a Long. Here
		 * the default is an attachment built over NullUtils.EMPTY_LIST, so an unset value has no
		 * elements rather than being null.
		 */
		private @NonNull LongsArgAttachment maxComputeWorkGroupCount = new LongsArgAttachment(NullUtils.EMPTY_LIST);

		/**
		 * From here on the fields have no starting value. Each one holds whatever the runtime
		 * default gives until its setter has been called.
		 */
		private @NonNull Long maxComputeWorkGroupInvocations;
		/**
		 * Held as an attachment of longs because the limit has several components, like
		 * maxComputeWorkGroupCount.
		 */
		private @NonNull LongsArgAttachment maxComputeWorkGroupSize;
		private @NonNull Long subPixelPrecisionBits;
		private @NonNull Long subTexelPrecisionBits;
		private @NonNull Long mipmapPrecisionBits;
		private @NonNull Long maxDrawIndexedIndexValue;
		private @NonNull Long maxDrawIndirectCount;
		/**
		 * Limits of fractional kind are stored as Float, not Long, so their setters take Float.
		 */
		private @NonNull Float maxSamplerLodBias;
		private @NonNull Float maxSamplerAnisotropy;
		private @NonNull Long maxViewports;
		private @NonNull LongsArgAttachment maxViewportDimensions;
		/**
		 * Range-valued limits are stored as an attachment of floats, one entry per bound.
		 */
		private @NonNull FloatsArgAttachment viewportBoundsRange;
		private @NonNull Long viewportSubPixelBits;
		private @NonNull Long minMemoryMapAlignment;
		private @NonNull Long minTexelBufferOffsetAlignment;
		private @NonNull Long minUniformBufferOffsetAlignment;
		private @NonNull Long minStorageBufferOffsetAlignment;
		private @NonNull Long minTexelOffset;
		private @NonNull Long maxTexelOffset;
		private @NonNull Long minTexelGatherOffset;
		private @NonNull Long maxTexelGatherOffset;
		private @NonNull Float minInterpolationOffset;
		private @NonNull Float maxInterpolationOffset;
		private @NonNull Long subPixelInterpolationOffsetBits;
		private @NonNull Long maxFramebufferWidth;
		private @NonNull Long maxFramebufferHeight;
		private @NonNull Long maxFramebufferLayers;
		/**
		 * The sample-count fields are stored as a single Long each, keeping the value exactly as
		 * it was given rather than split into separate entries.
		 */
		private @NonNull Long framebufferColorSampleCounts;
		private @NonNull Long framebufferDepthSampleCounts;
		private @NonNull Long framebufferStencilSampleCounts;
		private @NonNull Long framebufferNoAttachmentsSampleCounts;
		private @NonNull Long maxColorAttachments;
		private @NonNull Long sampledImageColorSampleCounts;
		private @NonNull Long sampledImageIntegerSampleCounts;
		private @NonNull Long sampledImageDepthSampleCounts;
		private @NonNull Long sampledImageStencilSampleCounts;
		private @NonNull Long storageImageSampleCounts;
		private @NonNull Long maxSampleMaskWords;
		/**
		 * Fields of boolean meaning are also stored as Long, so they keep the value as given
		 * instead of being narrowed to true or false.
		 */
		private @NonNull Long timestampComputeAndGraphics;
		private @NonNull Float timestampPeriod;
		private @NonNull Long maxClipDistances;
		private @NonNull Long maxCullDistances;
		private @NonNull Long maxCombinedClipAndCullDistances;
		private @NonNull Long discreteQueuePriorities;
		private @NonNull FloatsArgAttachment pointSizeRange;
		private @NonNull FloatsArgAttachment lineWidthRange;
		private @NonNull Float pointSizeGranularity;
		private @NonNull Float lineWidthGranularity;
		private @NonNull Long strictLines;
		private @NonNull Long standardSampleLocations;
		private @NonNull Long optimalBufferCopyOffsetAlignment;
		private @NonNull Long optimalBufferCopyRowPitchAlignment;
		private @NonNull Long nonCoherentAtomSize;

		/**
		 * Each setter stores the given reference as it is, with no range check. A caller that
		 * passes zero or a negative number gets that value kept.
		 */
		public void setMaxImageDimension1D(@NonNull Long maxImageDimension1D) {
			this.maxImageDimension1D = maxImageDimension1D;
		}

		public void setMaxImageDimension2D(@NonNull Long maxImageDimension2D) {
			this.maxImageDimension2D = maxImageDimension2D;
		}

		public void setMaxImageDimension3D(@NonNull Long maxImageDimension3D) {
			this.maxImageDimension3D = maxImageDimension3D;
		}

		public void setMaxImageDimensionCube(@NonNull Long maxImageDimensionCube) {
			this.maxImageDimensionCube = maxImageDimensionCube;
		}

		public void setMaxImageArrayLayers(@NonNull Long maxImageArrayLayers) {
			this.maxImageArrayLayers = maxImageArrayLayers;
		}

		public void setMaxTexelBufferElements(@NonNull Long maxTexelBufferElements) {
			this.maxTexelBufferElements = maxTexelBufferElements;
		}

		public void setMaxUniformBufferRange(@NonNull Long maxUniformBufferRange) {
			this.maxUniformBufferRange = maxUniformBufferRange;
		}

		public void setMaxStorageBufferRange(@NonNull Long maxStorageBufferRange) {
			this.maxStorageBufferRange = maxStorageBufferRange;
		}

		public void setMaxPushConstantsSize(@NonNull Long maxPushConstantsSize) {
			this.maxPushConstantsSize = maxPushConstantsSize;
		}

		public void setMaxMemoryAllocationCount(@NonNull Long maxMemoryAllocationCount) {
			this.maxMemoryAllocationCount = maxMemoryAllocationCount;
		}

		public void setMaxSamplerAllocationCount(@NonNull Long maxSamplerAllocationCount) {
			this.maxSamplerAllocationCount = maxSamplerAllocationCount;
		}

		public void setBufferImageGranularity(@NonNull Long bufferImageGranularity) {
			this.bufferImageGranularity = bufferImageGranularity;
		}

		public void setSparseAddressSpaceSize(@NonNull Long sparseAddressSpaceSize) {
			this.sparseAddressSpaceSize = sparseAddressSpaceSize;
		}

		public void setMaxBoundDescriptorSets(@NonNull Long maxBoundDescriptorSets) {
			this.maxBoundDescriptorSets = maxBoundDescriptorSets;
		}

		public void setMaxPerStageDescriptorSamplers(@NonNull Long maxPerStageDescriptorSamplers) {
			this.maxPerStageDescriptorSamplers = maxPerStageDescriptorSamplers;
		}

		public void setMaxPerStageDescriptorUniformBuffers(@NonNull Long maxPerStageDescriptorUniformBuffers) {
			this.maxPerStageDescriptorUniformBuffers = maxPerStageDescriptorUniformBuffers;
		}

		public void setMaxPerStageDescriptorStorageBuffers(@NonNull Long maxPerStageDescriptorStorageBuffers) {
			this.maxPerStageDescriptorStorageBuffers = maxPerStageDescriptorStorageBuffers;
		}

		public void setMaxPerStageDescriptorSampledImages(@NonNull Long maxPerStageDescriptorSampledImages) {
			this.maxPerStageDescriptorSampledImages = maxPerStageDescriptorSampledImages;
		}

		public void setMaxPerStageDescriptorStorageImages(@NonNull Long maxPerStageDescriptorStorageImages) {
			this.maxPerStageDescriptorStorageImages = maxPerStageDescriptorStorageImages;
		}

		public void setMaxPerStageDescriptorInputAttachments(@NonNull Long maxPerStageDescriptorInputAttachments) {
			this.maxPerStageDescriptorInputAttachments = maxPerStageDescriptorInputAttachments;
		}

		public void setMaxPerStageResources(@NonNull Long maxPerStageResources) {
			this.maxPerStageResources = maxPerStageResources;
		}

		public void setMaxDescriptorSetSamplers(@NonNull Long maxDescriptorSetSamplers) {
			this.maxDescriptorSetSamplers = maxDescriptorSetSamplers;
		}

		public void setMaxDescriptorSetUniformBuffers(@NonNull Long maxDescriptorSetUniformBuffers) {
			this.maxDescriptorSetUniformBuffers = maxDescriptorSetUniformBuffers;
		}

		public void setMaxDescriptorSetUniformBuffersDynamic(@NonNull Long maxDescriptorSetUniformBuffersDynamic) {
			this.maxDescriptorSetUniformBuffersDynamic = maxDescriptorSetUniformBuffersDynamic;
		}

		public void setMaxDescriptorSetStorageBuffers(@NonNull Long maxDescriptorSetStorageBuffers) {
			this.maxDescriptorSetStorageBuffers = maxDescriptorSetStorageBuffers;
		}

		public void setMaxDescriptorSetStorageBuffersDynamic(@NonNull Long maxDescriptorSetStorageBuffersDynamic) {
			this.maxDescriptorSetStorageBuffersDynamic = maxDescriptorSetStorageBuffersDynamic;
		}

		public void setMaxDescriptorSetSampledImages(@NonNull Long maxDescriptorSetSampledImages) {
			this.maxDescriptorSetSampledImages = maxDescriptorSetSampledImages;
		}

		public void setMaxDescriptorSetStorageImages(@NonNull Long maxDescriptorSetStorageImages) {
			this.maxDescriptorSetStorageImages = maxDescriptorSetStorageImages;
		}

		public void setMaxDescriptorSetInputAttachments(@NonNull Long maxDescriptorSetInputAttachments) {
			this.maxDescriptorSetInputAttachments = maxDescriptorSetInputAttachments;
		}

		public void setMaxVertexInputAttributes(@NonNull Long maxVertexInputAttributes) {
			this.maxVertexInputAttributes = maxVertexInputAttributes;
		}

		public void setMaxVertexInputBindings(@NonNull Long maxVertexInputBindings) {
			this.maxVertexInputBindings = maxVertexInputBindings;
		}

		public void setMaxVertexInputAttributeOffset(@NonNull Long maxVertexInputAttributeOffset) {
			this.maxVertexInputAttributeOffset = maxVertexInputAttributeOffset;
		}

		public void setMaxVertexInputBindingStride(@NonNull Long maxVertexInputBindingStride) {
			this.maxVertexInputBindingStride = maxVertexInputBindingStride;
		}

		public void setMaxVertexOutputComponents(@NonNull Long maxVertexOutputComponents) {
			this.maxVertexOutputComponents = maxVertexOutputComponents;
		}

		public void setMaxTessellationGenerationLevel(@NonNull Long maxTessellationGenerationLevel) {
			this.maxTessellationGenerationLevel = maxTessellationGenerationLevel;
		}

		public void setMaxTessellationPatchSize(@NonNull Long maxTessellationPatchSize) {
			this.maxTessellationPatchSize = maxTessellationPatchSize;
		}

		/**
		 * The long-named tessellation setters follow the same rule as the rest: a plain assignment
		 * of a non-null Long.
		 */
		public void setMaxTessellationControlPerVertexInputComponents(
				@NonNull Long maxTessellationControlPerVertexInputComponents) {
			this.maxTessellationControlPerVertexInputComponents = maxTessellationControlPerVertexInputComponents;
		}

		public void setMaxTessellationControlPerVertexOutputComponents(
				@NonNull Long maxTessellationControlPerVertexOutputComponents) {
			this.maxTessellationControlPerVertexOutputComponents = maxTessellationControlPerVertexOutputComponents;
		}

		public void setMaxTessellationControlPerPatchOutputComponents(
				@NonNull Long maxTessellationControlPerPatchOutputComponents) {
			this.maxTessellationControlPerPatchOutputComponents = maxTessellationControlPerPatchOutputComponents;
		}

		public void setMaxTessellationControlTotalOutputComponents(
				@NonNull Long maxTessellationControlTotalOutputComponents) {
			this.maxTessellationControlTotalOutputComponents = maxTessellationControlTotalOutputComponents;
		}

		public void setMaxTessellationEvaluationInputComponents(
				@NonNull Long maxTessellationEvaluationInputComponents) {
			this.maxTessellationEvaluationInputComponents = maxTessellationEvaluationInputComponents;
		}

		public void setMaxTessellationEvaluationOutputComponents(
				@NonNull Long maxTessellationEvaluationOutputComponents) {
			this.maxTessellationEvaluationOutputComponents = maxTessellationEvaluationOutputComponents;
		}

		public void setMaxGeometryShaderInvocations(@NonNull Long maxGeometryShaderInvocations) {
			this.maxGeometryShaderInvocations = maxGeometryShaderInvocations;
		}

		public void setMaxGeometryInputComponents(@NonNull Long maxGeometryInputComponents) {
			this.maxGeometryInputComponents = maxGeometryInputComponents;
		}

		public void setMaxGeometryOutputComponents(@NonNull Long maxGeometryOutputComponents) {
			this.maxGeometryOutputComponents = maxGeometryOutputComponents;
		}

		public void setMaxGeometryTotalOutputComponents(@NonNull Long maxGeometryTotalOutputComponents) {
			this.maxGeometryTotalOutputComponents = maxGeometryTotalOutputComponents;
		}

		public void setMaxFragmentInputComponents(@NonNull Long maxFragmentInputComponents) {
			this.maxFragmentInputComponents = maxFragmentInputComponents;
		}

		public void setMaxFragmentOutputAttachments(@NonNull Long maxFragmentOutputAttachments) {
			this.maxFragmentOutputAttachments = maxFragmentOutputAttachments;
		}

		public void setMaxFragmentDualSrcAttachments(@NonNull Long maxFragmentDualSrcAttachments) {
			this.maxFragmentDualSrcAttachments = maxFragmentDualSrcAttachments;
		}

		public void setMaxFragmentCombinedOutputResources(@NonNull Long maxFragmentCombinedOutputResources) {
			this.maxFragmentCombinedOutputResources = maxFragmentCombinedOutputResources;
		}

		public void setMaxComputeSharedMemorySize(@NonNull Long maxComputeSharedMemorySize) {
			this.maxComputeSharedMemorySize = maxComputeSharedMemorySize;
		}

		/**
		 * Replaces the empty default list. The attachment object is stored by reference, so later
		 * changes the caller makes to it show through this field.
		 */
		public void setMaxComputeWorkGroupCount(@NonNull LongsArgAttachment maxComputeWorkGroupCount) {
			this.maxComputeWorkGroupCount = maxComputeWorkGroupCount;
		}

		public void setMaxComputeWorkGroupInvocations(@NonNull Long maxComputeWorkGroupInvocations) {
			this.maxComputeWorkGroupInvocations = maxComputeWorkGroupInvocations;
		}

		/**
		 * Stores the caller's attachment by reference, with nothing checked about how many
		 * components it holds.
		 */
		public void setMaxComputeWorkGroupSize(@NonNull LongsArgAttachment maxComputeWorkGroupSize) {
			this.maxComputeWorkGroupSize = maxComputeWorkGroupSize;
		}

		public void setSubPixelPrecisionBits(@NonNull Long subPixelPrecisionBits) {
			this.subPixelPrecisionBits = subPixelPrecisionBits;
		}

		public void setSubTexelPrecisionBits(@NonNull Long subTexelPrecisionBits) {
			this.subTexelPrecisionBits = subTexelPrecisionBits;
		}

		public void setMipmapPrecisionBits(@NonNull Long mipmapPrecisionBits) {
			this.mipmapPrecisionBits = mipmapPrecisionBits;
		}

		public void setMaxDrawIndexedIndexValue(@NonNull Long maxDrawIndexedIndexValue) {
			this.maxDrawIndexedIndexValue = maxDrawIndexedIndexValue;
		}

		public void setMaxDrawIndirectCount(@NonNull Long maxDrawIndirectCount) {
			this.maxDrawIndirectCount = maxDrawIndirectCount;
		}

		/**
		 * Float setters take the boxed value as given; a NaN or infinite value is stored without
		 * change.
		 */
		public void setMaxSamplerLodBias(@NonNull Float maxSamplerLodBias) {
			this.maxSamplerLodBias = maxSamplerLodBias;
		}

		public void setMaxSamplerAnisotropy(@NonNull Float maxSamplerAnisotropy) {
			this.maxSamplerAnisotropy = maxSamplerAnisotropy;
		}

		public void setMaxViewports(@NonNull Long maxViewports) {
			this.maxViewports = maxViewports;
		}

		/**
		 * Stores the attachment by reference; the number of entries it carries is not checked
		 * here.
		 */
		public void setMaxViewportDimensions(@NonNull LongsArgAttachment maxViewportDimensions) {
			this.maxViewportDimensions = maxViewportDimensions;
		}

		/**
		 * Keeps the caller's range attachment itself. Nothing here checks that it holds two
		 * entries or that the lower bound is below the upper one.
		 */
		public void setViewportBoundsRange(@NonNull FloatsArgAttachment viewportBoundsRange) {
			this.viewportBoundsRange = viewportBoundsRange;
		}

		public void setViewportSubPixelBits(@NonNull Long viewportSubPixelBits) {
			this.viewportSubPixelBits = viewportSubPixelBits;
		}

		public void setMinMemoryMapAlignment(@NonNull Long minMemoryMapAlignment) {
			this.minMemoryMapAlignment = minMemoryMapAlignment;
		}

		public void setMinTexelBufferOffsetAlignment(@NonNull Long minTexelBufferOffsetAlignment) {
			this.minTexelBufferOffsetAlignment = minTexelBufferOffsetAlignment;
		}

		public void setMinUniformBufferOffsetAlignment(@NonNull Long minUniformBufferOffsetAlignment) {
			this.minUniformBufferOffsetAlignment = minUniformBufferOffsetAlignment;
		}

		public void setMinStorageBufferOffsetAlignment(@NonNull Long minStorageBufferOffsetAlignment) {
			this.minStorageBufferOffsetAlignment = minStorageBufferOffsetAlignment;
		}

		/**
		 * Minimum and maximum offset limits are set on their own. No rule here ties a min value to
		 * its max partner, so setting them in either order gives the same result.
		 */
		public void setMinTexelOffset(@NonNull Long minTexelOffset) {
			this.minTexelOffset = minTexelOffset;
		}

		public void setMaxTexelOffset(@NonNull Long maxTexelOffset) {
			this.maxTexelOffset = maxTexelOffset;
		}

		public void setMinTexelGatherOffset(@NonNull Long minTexelGatherOffset) {
			this.minTexelGatherOffset = minTexelGatherOffset;
		}

		public void setMaxTexelGatherOffset(@NonNull Long maxTexelGatherOffset) {
			this.maxTexelGatherOffset = maxTexelGatherOffset;
		}

		/**
		 * The interpolation offset bounds are Float and, like the texel offsets, are not checked
		 * against each other.
		 */
		public void setMinInterpolationOffset(@NonNull Float minInterpolationOffset) {
			this.minInterpolationOffset = minInterpolationOffset;
		}

		public void setMaxInterpolationOffset(@NonNull Float maxInterpolationOffset) {
			this.maxInterpolationOffset = maxInterpolationOffset;
		}

		/**
		 * Last setter of the run. It is a plain assignment like all the others above.
		 */
		public void setSubPixelInterpolationOffsetBits(@NonNull Long subPixelInterpolationOffsetBits) {
			this.subPixelInterpolationOffsetBits = subPixelInterpolationOffsetBits;
		}

	}
}
