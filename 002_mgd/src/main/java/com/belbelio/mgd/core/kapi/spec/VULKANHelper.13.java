package com.belbelio.mgd.core.kapi.spec;

import static com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor.fromValue;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Groups builders that assemble structured argument values for captured calls, each as an ordered
 * list of member descriptors.
 */
public class VULKANHelper {

	/**
	 * Collects limit values one setter at a time and turns them into a single
	 * ArgumentContainerAttachment in build(). Members are positional, so the order in build()
	 * defines the layout of the result.
	 */
	static public class VkPhysicalDeviceLimitsHelper {

		/**
		 * Fields up to maxDescriptorSetInputAttachments start at zero and have no setters, so
		 * build() always emits zero for them.
		 */
		private @NonNull Long maxImageDimension1D = neverNull(0L);
		private @NonNull Long maxImageDimension2D = neverNull(0L);
		private @NonNull Long maxImageDimension3D = neverNull(0L);
		private @NonNull Long maxImageDimensionCube = neverNull(0L);
		private @NonNull Long maxImageArrayLayers = neverNull(0L);
		private @NonNull Long maxTexelBufferElements = neverNull(0L);
		private @NonNull Long maxUniformBufferRange = neverNull(0L);
		private @NonNull Long maxStorageBufferRange = neverNull(0L);
		private @NonNull Long maxPushConstantsSize = neverNull(0L);
		private @NonNull Long maxMemoryAllocationCount = neverNull(0L);
		private @NonNull Long maxSamplerAllocationCount = neverNull(0L);
		private @NonNull Long bufferImageGranularity = neverNull(0L);
		private @NonNull Long sparseAddressSpaceSize = neverNull(0L);
		private @NonNull Long maxBoundDescriptorSets = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorSamplers = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorUniformBuffers = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorStorageBuffers = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorSampledImages = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorStorageImages = neverNull(0L);
		private @NonNull Long maxPerStageDescriptorInputAttachments = neverNull(0L);
		private @NonNull Long maxPerStageResources = neverNull(0L);
		private @NonNull Long maxDescriptorSetSamplers = neverNull(0L);
		private @NonNull Long maxDescriptorSetUniformBuffers = neverNull(0L);
		private @NonNull Long maxDescriptorSetUniformBuffersDynamic = neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageBuffers = neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageBuffersDynamic = neverNull(0L);
		private @NonNull Long maxDescriptorSetSampledImages = neverNull(0L);
		private @NonNull Long maxDescriptorSetStorageImages = neverNull(0L);
		private @NonNull Long maxDescriptorSetInputAttachments = neverNull(0L);
		/**
		 * From here on, fields have no initial value even though they are marked non-null. Each
		 * one must be set through its setter before build() is called.
		 */
		private @NonNull Long maxFramebufferWidth;
		private @NonNull Long maxFramebufferHeight;
		private @NonNull Long maxFramebufferLayers;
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

		public void setMaxFramebufferWidth(@NonNull Long maxFramebufferWidth) {
			this.maxFramebufferWidth = maxFramebufferWidth;
		}

		public void setMaxFramebufferHeight(@NonNull Long maxFramebufferHeight) {
			this.maxFramebufferHeight = maxFramebufferHeight;
		}

		public void setMaxFramebufferLayers(@NonNull Long maxFramebufferLayers) {
			this.maxFramebufferLayers = maxFramebufferLayers;
		}

		/**
		 * Sample-count setters take any number of constants and combine them into one Bitfield,
		 * stored as its long value. Passing no constants stores whatever Bitfield.valueOf yields
		 * for an empty set.
		 */
		public void setFramebufferColorSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... framebufferColorSampleCounts) {
			this.framebufferColorSampleCounts = Bitfield.valueOf(framebufferColorSampleCounts).getAsLong();
		}

		public void setFramebufferDepthSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... framebufferDepthSampleCounts) {
			this.framebufferDepthSampleCounts = Bitfield.valueOf(framebufferDepthSampleCounts).getAsLong();
		}

		public void setFramebufferStencilSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... framebufferStencilSampleCounts) {
			this.framebufferStencilSampleCounts = Bitfield.valueOf(framebufferStencilSampleCounts).getAsLong();
		}

		public void setFramebufferNoAttachmentsSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... framebufferNoAttachmentsSampleCounts) {
			this.framebufferNoAttachmentsSampleCounts = Bitfield.valueOf(framebufferNoAttachmentsSampleCounts).getAsLong();
		}

		public void setMaxColorAttachments(@NonNull Long maxColorAttachments) {
			this.maxColorAttachments = maxColorAttachments;
		}

		public void setSampledImageColorSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... sampledImageColorSampleCounts) {
			this.sampledImageColorSampleCounts = Bitfield.valueOf(sampledImageColorSampleCounts).getAsLong();
		}

		public void setSampledImageIntegerSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... sampledImageIntegerSampleCounts) {
			this.sampledImageIntegerSampleCounts = Bitfield.valueOf(sampledImageIntegerSampleCounts).getAsLong();
		}

		public void setSampledImageDepthSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... sampledImageDepthSampleCounts) {
			this.sampledImageDepthSampleCounts = Bitfield.valueOf(sampledImageDepthSampleCounts).getAsLong();
		}

		public void setSampledImageStencilSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... sampledImageStencilSampleCounts) {
			this.sampledImageStencilSampleCounts = Bitfield.valueOf(sampledImageStencilSampleCounts).getAsLong();
		}

		public void setStorageImageSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended... storageImageSampleCounts) {
			this.storageImageSampleCounts = Bitfield.valueOf(storageImageSampleCounts).getAsLong();
		}

		public void setMaxSampleMaskWords(@NonNull Long maxSampleMaskWords) {
			this.maxSampleMaskWords = maxSampleMaskWords;
		}

		/**
		 * Stores the constant's resolved value rather than the constant itself. neverNull asserts
		 * that the resolution produced a value.
		 */
		public void setTimestampComputeAndGraphics(@NonNull AbstractConstantOrAliasSpecExtended timestampComputeAndGraphics) {
			this.timestampComputeAndGraphics = neverNull(timestampComputeAndGraphics.getResolvedValue());
		}

		public void setTimestampPeriod(@NonNull Float timestampPeriod) {
			this.timestampPeriod = timestampPeriod;
		}

		public void setMaxClipDistances(@NonNull Long maxClipDistances) {
			this.maxClipDistances = maxClipDistances;
		}

		public void setMaxCullDistances(@NonNull Long maxCullDistances) {
			this.maxCullDistances = maxCullDistances;
		}

		public void setMaxCombinedClipAndCullDistances(@NonNull Long maxCombinedClipAndCullDistances) {
			this.maxCombinedClipAndCullDistances = maxCombinedClipAndCullDistances;
		}

		public void setDiscreteQueuePriorities(@NonNull Long discreteQueuePriorities) {
			this.discreteQueuePriorities = discreteQueuePriorities;
		}

		/**
		 * Keeps the given attachment itself, not a copy, so later changes to it show up in what
		 * build() produces.
		 */
		public void setPointSizeRange(@NonNull FloatsArgAttachment pointSizeRange) {
			this.pointSizeRange = pointSizeRange;
		}

		public void setLineWidthRange(@NonNull FloatsArgAttachment lineWidthRange) {
			this.lineWidthRange = lineWidthRange;
		}

		public void setPointSizeGranularity(@NonNull Float pointSizeGranularity) {
			this.pointSizeGranularity = pointSizeGranularity;
		}

		public void setLineWidthGranularity(@NonNull Float lineWidthGranularity) {
			this.lineWidthGranularity = lineWidthGranularity;
		}

		/**
		 * Stored like timestampComputeAndGraphics: the resolved value of the constant, checked
		 * with neverNull.
		 */
		public void setStrictLines(@NonNull AbstractConstantOrAliasSpecExtended strictLines) {
			this.strictLines = neverNull(strictLines.getResolvedValue());
		}

		public void setStandardSampleLocations(@NonNull AbstractConstantOrAliasSpecExtended standardSampleLocations) {
			this.standardSampleLocations = neverNull(standardSampleLocations.getResolvedValue());
		}

		public void setOptimalBufferCopyOffsetAlignment(@NonNull Long optimalBufferCopyOffsetAlignment) {
			this.optimalBufferCopyOffsetAlignment = optimalBufferCopyOffsetAlignment;
		}

		public void setOptimalBufferCopyRowPitchAlignment(@NonNull Long optimalBufferCopyRowPitchAlignment) {
			this.optimalBufferCopyRowPitchAlignment = optimalBufferCopyRowPitchAlignment;
		}

		public void setNonCoherentAtomSize(@NonNull Long nonCoherentAtomSize) {
			this.nonCoherentAtomSize = nonCoherentAtomSize;
		}

		/**
		 * Builds the container from the current field values. The list order is the member order
		 * of the result, so adding, removing or swapping one line shifts every member after it.
		 * Calling build() again creates a new container from whatever the fields hold at that
		 * point.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// The first block emits the zero-initialised fields in declaration order.
			members.add(fromValue(maxImageDimension1D));
			members.add(fromValue(maxImageDimension2D));
			members.add(fromValue(maxImageDimension3D));
			members.add(fromValue(maxImageDimensionCube));
			members.add(fromValue(maxImageArrayLayers));
			members.add(fromValue(maxTexelBufferElements));
			members.add(fromValue(maxUniformBufferRange));
			members.add(fromValue(maxStorageBufferRange));
			members.add(fromValue(maxPushConstantsSize));
			members.add(fromValue(maxMemoryAllocationCount));
			members.add(fromValue(maxSamplerAllocationCount));
			members.add(fromValue(bufferImageGranularity));
			members.add(fromValue(sparseAddressSpaceSize));
			members.add(fromValue(maxBoundDescriptorSets));
			members.add(fromValue(maxPerStageDescriptorSamplers));
			members.add(fromValue(maxPerStageDescriptorUniformBuffers));
			members.add(fromValue(maxPerStageDescriptorStorageBuffers));
			members.add(fromValue(maxPerStageDescriptorSampledImages));
			members.add(fromValue(maxPerStageDescriptorStorageImages));
			members.add(fromValue(maxPerStageDescriptorInputAttachments));
			members.add(fromValue(maxPerStageResources));
			members.add(fromValue(maxDescriptorSetSamplers));
			members.add(fromValue(maxDescriptorSetUniformBuffers));
			members.add(fromValue(maxDescriptorSetUniformBuffersDynamic));
			members.add(fromValue(maxDescriptorSetStorageBuffers));
			members.add(fromValue(maxDescriptorSetStorageBuffersDynamic));
			members.add(fromValue(maxDescriptorSetSampledImages));
			members.add(fromValue(maxDescriptorSetStorageImages));
			members.add(fromValue(maxDescriptorSetInputAttachments));
			members.add(fromValue(maxVertexInputAttributes));
			members.add(fromValue(maxVertexInputBindings));
			members.add(fromValue(maxVertexInputAttributeOffset));
			members.add(fromValue(maxVertexInputBindingStride));
			members.add(fromValue(maxVertexOutputComponents));
			members.add(fromValue(maxTessellationGenerationLevel));
			members.add(fromValue(maxTessellationPatchSize));
			members.add(fromValue(maxTessellationControlPerVertexInputComponents));
			members.add(fromValue(maxTessellationControlPerVertexOutputComponents));
			members.add(fromValue(maxTessellationControlPerPatchOutputComponents));
			members.add(fromValue(maxTessellationControlTotalOutputComponents));
			members.add(fromValue(maxTessellationEvaluationInputComponents));
			members.add(fromValue(maxTessellationEvaluationOutputComponents));
			members.add(fromValue(maxGeometryShaderInvocations));
			members.add(fromValue(maxGeometryInputComponents));
			members.add(fromValue(maxGeometryOutputComponents));
			members.add(fromValue(maxGeometryTotalOutputComponents));
			members.add(fromValue(maxFragmentInputComponents));
			members.add(fromValue(maxFragmentOutputAttachments));
			members.add(fromValue(maxFragmentDualSrcAttachments));
			members.add(fromValue(maxFragmentCombinedOutputResources));
			members.add(fromValue(maxComputeSharedMemorySize));
			members.add(fromValue(maxComputeWorkGroupCount));
			members.add(fromValue(maxComputeWorkGroupInvocations));
			members.add(fromValue(maxComputeWorkGroupSize));
			members.add(fromValue(subPixelPrecisionBits));
			members.add(fromValue(subTexelPrecisionBits));
			members.add(fromValue(mipmapPrecisionBits));
			members.add(fromValue(maxDrawIndexedIndexValue));
			members.add(fromValue(maxDrawIndirectCount));
			members.add(fromValue(maxSamplerLodBias));
			members.add(fromValue(maxSamplerAnisotropy));
			members.add(fromValue(maxViewports));
			members.add(fromValue(maxViewportDimensions));
			members.add(fromValue(viewportBoundsRange));
			members.add(fromValue(viewportSubPixelBits));
			members.add(fromValue(minMemoryMapAlignment));
			members.add(fromValue(minTexelBufferOffsetAlignment));
			members.add(fromValue(minUniformBufferOffsetAlignment));
			members.add(fromValue(minStorageBufferOffsetAlignment));
			members.add(fromValue(minTexelOffset));
			members.add(fromValue(maxTexelOffset));
			members.add(fromValue(minTexelGatherOffset));
			members.add(fromValue(maxTexelGatherOffset));
			members.add(fromValue(minInterpolationOffset));
			members.add(fromValue(maxInterpolationOffset));
			members.add(fromValue(subPixelInterpolationOffsetBits));
			// From here on, each value comes from a setter, and the order follows the field
			// declarations.
			members.add(fromValue(maxFramebufferWidth));
			members.add(fromValue(maxFramebufferHeight));
			members.add(fromValue(maxFramebufferLayers));
			// The sample-count masks were already reduced to longs in their setters, so they are
			// emitted as plain numeric members.
			members.add(fromValue(framebufferColorSampleCounts));
			members.add(fromValue(framebufferDepthSampleCounts));
			members.add(fromValue(framebufferStencilSampleCounts));
			members.add(fromValue(framebufferNoAttachmentsSampleCounts));
			members.add(fromValue(maxColorAttachments));
			members.add(fromValue(sampledImageColorSampleCounts));
			members.add(fromValue(sampledImageIntegerSampleCounts));
			members.add(fromValue(sampledImageDepthSampleCounts));
			members.add(fromValue(sampledImageStencilSampleCounts));
			members.add(fromValue(storageImageSampleCounts));
			members.add(fromValue(maxSampleMaskWords));
			// Holds the resolved constant stored by setTimestampComputeAndGraphics, not the
			// constant object.
			members.add(fromValue(timestampComputeAndGraphics));
			// This is one of the few Float members. The descriptor type comes from the field's
			// static type, so changing a field between Long and Float changes how that member is
			// encoded.
			members.add(fromValue(timestampPeriod));
			members.add(fromValue(maxClipDistances));
			members.add(fromValue(maxCullDistances));
			members.add(fromValue(maxCombinedClipAndCullDistances));
			members.add(fromValue(discreteQueuePriorities));
			// Range members are whole FloatsArgAttachment values, so each one is a single member
			// rather than one member per float.
			members.add(fromValue(pointSizeRange));
			members.add(fromValue(lineWidthRange));
			members.add(fromValue(pointSizeGranularity));
			members.add(fromValue(lineWidthGranularity));
			members.add(fromValue(strictLines));
			members.add(fromValue(standardSampleLocations));
			members.add(fromValue(optimalBufferCopyOffsetAlignment));
			members.add(fromValue(optimalBufferCopyRowPitchAlignment));
			members.add(fromValue(nonCoherentAtomSize));
			// The list is passed in directly; any later change to members would have to happen
			// before this call.
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// Every container built here gets the same fixed original pointer value instead of an
			// address taken from a real capture.
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL)); // placeholder original pointer
			return argumentContainerAttachment;
		}
	}

}
