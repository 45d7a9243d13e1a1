package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builders that turn resolved Vulkan constants and plain values into argument containers for
 * function-call marshalling, one helper per create-info or state structure.
 */
public class VULKANHelper {

	/**
	 * Collects the seven stencil-state members. Every field starts at 0 until a setter replaces
	 * it, so an unset member is marshalled as 0.
	 */
	public static class VkStencilOpStateHelper {
		private @NonNull Long failOp = NullUtils.neverNull(0L);
		private @NonNull Long passOp = NullUtils.neverNull(0L);
		private @NonNull Long depthFailOp = NullUtils.neverNull(0L);
		private @NonNull Long compareOp = NullUtils.neverNull(0L);
		private @NonNull Long compareMask = NullUtils.neverNull(0L);
		private @NonNull Long writeMask = NullUtils.neverNull(0L);
		private @NonNull Long reference = NullUtils.neverNull(0L);

		/**
		 * Stores the resolved numeric value of the constant or alias, not the spec object itself,
		 * so a later change to the spec does not reach this helper.
		 */
		public void setFailOp(@NonNull AbstractConstantOrAliasSpecExtended failOp) {
			this.failOp = NullUtils.neverNull(failOp.getResolvedValue());
		}

		public void setPassOp(@NonNull AbstractConstantOrAliasSpecExtended passOp) {
			this.passOp = NullUtils.neverNull(passOp.getResolvedValue());
		}

		public void setDepthFailOp(@NonNull AbstractConstantOrAliasSpecExtended depthFailOp) {
			this.depthFailOp = NullUtils.neverNull(depthFailOp.getResolvedValue());
		}

		public void setCompareOp(@NonNull AbstractConstantOrAliasSpecExtended compareOp) {
			this.compareOp = NullUtils.neverNull(compareOp.getResolvedValue());
		}

		/**
		 * Masks and reference are taken as raw numbers with no range check.
		 */
		public void setCompareMask(@NonNull Long compareMask) {
			this.compareMask = compareMask;
		}

		public void setWriteMask(@NonNull Long writeMask) {
			this.writeMask = writeMask;
		}

		public void setReference(@NonNull Long reference) {
			this.reference = reference;
		}

		/**
		 * The order of the members must match the field order of the structure: failOp, passOp,
		 * depthFailOp, compareOp, compareMask, writeMask, reference. Reordering these lines shifts
		 * every value into the wrong slot. Each call returns a new container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.failOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.passOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.depthFailOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.compareOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.compareMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.writeMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.reference));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// Every container built in this file gets this same fixed original pointer value.
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a depth/stencil create-info container. Apart from pNext, whose pointer value is set,
	 * every member defaults to 0 or 0.0f. front and back default to all-zero stencil states.
	 */
	public static class VkPipelineDepthStencilStateCreateInfoHelper {
		public VkPipelineDepthStencilStateCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.flags = NullUtils.neverNull(0L);
			this.depthTestEnable = NullUtils.neverNull(0L);
			this.depthWriteEnable = NullUtils.neverNull(0L);
			this.depthCompareOp = NullUtils.neverNull(0L);
			this.depthBoundsTestEnable = NullUtils.neverNull(0L);
			this.stencilTestEnable = NullUtils.neverNull(0L);
			// front and back are built here and not kept as helpers, so a default state is present
			// even when neither setter is called.
			this.front = new VkStencilOpStateHelper().build();
			this.front.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.back = new VkStencilOpStateHelper().build();
			this.back.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.minDepthBounds = NullUtils.neverNull(0.0f);
			this.maxDepthBounds = NullUtils.neverNull(0.0f);
		}

		/**
		 * sType stays 0 unless setSType is called. No default structure type is filled in.
		 */
		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(
				NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long depthTestEnable;
		private @NonNull Long depthWriteEnable;
		private @NonNull Long depthCompareOp;
		private @NonNull Long depthBoundsTestEnable;
		private @NonNull Long stencilTestEnable;
		private @NonNull ArgumentContainerAttachment front;
		private @NonNull ArgumentContainerAttachment back;
		private @NonNull Float minDepthBounds;
		private @NonNull Float maxDepthBounds;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * The given constants are combined into one Bitfield and stored as a long. Each call
		 * replaces the previous flags and does not add to them.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setDepthTestEnable(@NonNull AbstractConstantOrAliasSpecExtended depthTestEnable) {
			this.depthTestEnable = NullUtils.neverNull(depthTestEnable.getResolvedValue());
		}

		public void setDepthWriteEnable(@NonNull AbstractConstantOrAliasSpecExtended depthWriteEnable) {
			this.depthWriteEnable = NullUtils.neverNull(depthWriteEnable.getResolvedValue());
		}

		public void setDepthCompareOp(@NonNull AbstractConstantOrAliasSpecExtended depthCompareOp) {
			this.depthCompareOp = NullUtils.neverNull(depthCompareOp.getResolvedValue());
		}

		public void setDepthBoundsTestEnable(@NonNull AbstractConstantOrAliasSpecExtended depthBoundsTestEnable) {
			this.depthBoundsTestEnable = NullUtils.neverNull(depthBoundsTestEnable.getResolvedValue());
		}

		public void setStencilTestEnable(@NonNull AbstractConstantOrAliasSpecExtended stencilTestEnable) {
			this.stencilTestEnable = NullUtils.neverNull(stencilTestEnable.getResolvedValue());
		}

		/**
		 * The helper is built when this setter is called. Changes made to the helper afterwards do
		 * not affect the stored container, so call this only once the stencil state is complete.
		 */
		public void setFront(@NonNull VkStencilOpStateHelper front) {
			this.front = front.build();
		}

		public void setBack(@NonNull VkStencilOpStateHelper back) {
			this.back = back.build();
		}

		public void setMinDepthBounds(@NonNull Float minDepthBounds) {
			this.minDepthBounds = minDepthBounds;
		}

		public void setMaxDepthBounds(@NonNull Float maxDepthBounds) {
			this.maxDepthBounds = maxDepthBounds;
		}

		/**
		 * The members are added in the structure's field order, ending with front, back,
		 * minDepthBounds and maxDepthBounds. Nested states go in as whole containers.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.depthTestEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.depthWriteEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.depthCompareOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.depthBoundsTestEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.stencilTestEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.front));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.back));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.minDepthBounds));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.maxDepthBounds));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a dynamic-state create-info container. The count and the array are stored separately,
	 * and nothing keeps them in step.
	 */
	public static class VkPipelineDynamicStateCreateInfoHelper {
		public VkPipelineDynamicStateCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.flags = NullUtils.neverNull(0L);
			this.dynamicStateCount = NullUtils.neverNull(0L);
			this.pDynamicStates = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pDynamicStates.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(
				NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long dynamicStateCount;
		private @NonNull LongsArgAttachment pDynamicStates;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * This is independent of pDynamicStates. The caller must set it to the number of entries
		 * in the array given to setPDynamicStates.
		 */
		public void setDynamicStateCount(@NonNull Long dynamicStateCount) {
			this.dynamicStateCount = dynamicStateCount;
		}

		public void setPDynamicStates(@NonNull LongsArgAttachment pDynamicStates) {
			this.pDynamicStates = pDynamicStates;
		}

		/**
		 * The order is sType, pNext, flags, dynamicStateCount, pDynamicStates. The count must come
		 * before the array it describes.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dynamicStateCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pDynamicStates));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds an input-assembly create-info container. topology and primitiveRestartEnable default
	 * to 0.
	 */
	public static class VkPipelineInputAssemblyStateCreateInfoHelper {
		public VkPipelineInputAssemblyStateCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.flags = NullUtils.neverNull(0L);
			this.topology = NullUtils.neverNull(0L);
			this.primitiveRestartEnable = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(
				NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long topology;
		private @NonNull Long primitiveRestartEnable;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setTopology(@NonNull AbstractConstantOrAliasSpecExtended topology) {
			this.topology = NullUtils.neverNull(topology.getResolvedValue());
		}

		public void setPrimitiveRestartEnable(@NonNull AbstractConstantOrAliasSpecExtended primitiveRestartEnable) {
			this.primitiveRestartEnable = NullUtils.neverNull(primitiveRestartEnable.getResolvedValue());
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.topology));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.primitiveRestartEnable));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a pipeline-layout create-info container. Both arrays start empty with their counts at
	 * 0.
	 */
	public static class VkPipelineLayoutCreateInfoHelper {
		public VkPipelineLayoutCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.flags = NullUtils.neverNull(0L);
			this.setLayoutCount = NullUtils.neverNull(0L);
			// The empty longs list is wrapped as a handle array so that set layouts are marshalled
			// as handles and not as plain numbers.
			this.pSetLayouts = HandleArrayAttachment.create(LongsArgAttachment.create(
					NullUtils.EMPTY_LIST));
			this.pSetLayouts.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pushConstantRangeCount = NullUtils.neverNull(0L);
			this.pPushConstantRanges = new ArgumentContainerArrayAttachment(
					NullUtils.EMPTY_LIST);
			this.pPushConstantRanges.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(
				NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long setLayoutCount;
		private @NonNull HandleArrayAttachment pSetLayouts;
		private @NonNull Long pushConstantRangeCount;
		private @NonNull ArgumentContainerArrayAttachment pPushConstantRanges;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Not derived from pSetLayouts. Keep it equal to the number of handles given.
		 */
		public void setSetLayoutCount(@NonNull Long setLayoutCount) {
			this.setLayoutCount = setLayoutCount;
		}

		public void setPSetLayouts(@NonNull HandleArrayAttachment pSetLayouts) {
			this.pSetLayouts = pSetLayouts;
		}

		/**
		 * Not updated by setPPushConstantRanges. Set it to the size of the list passed there.
		 */
		public void setPushConstantRangeCount(@NonNull Long pushConstantRangeCount) {
			this.pushConstantRangeCount = pushConstantRangeCount;
		}

		/**
		 * Each range helper is built in list order, and the array gets the same pointer value as
		 * the other containers. An empty list gives an empty array. Later changes to the helpers
		 * are not seen.
		 */
		public void setPPushConstantRanges(@NonNull List<@NonNull VkPushConstantRangeHelper> pPushConstantRanges) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pPushConstantRanges.stream().map(helper -> helper.build())
							.collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pPushConstantRanges = argumentContainerArrayAttachment;
		}

		/**
		 * The order is sType, pNext, flags, setLayoutCount, pSetLayouts, pushConstantRangeCount,
		 * pPushConstantRanges. Each count precedes its array.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.setLayoutCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pSetLayouts));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pushConstantRangeCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pPushConstantRanges));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a multisample create-info container. pSampleMask starts as an empty array rather than
	 * being absent.
	 */
	public static class VkPipelineMultisampleStateCreateInfoHelper {
		public VkPipelineMultisampleStateCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.flags = NullUtils.neverNull(0L);
			this.rasterizationSamples = NullUtils.neverNull(0L);
			this.sampleShadingEnable = NullUtils.neverNull(0L);
			this.minSampleShading = NullUtils.neverNull(0.0f);
			this.pSampleMask = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pSampleMask.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.alphaToCoverageEnable = NullUtils.neverNull(0L);
			this.alphaToOneEnable = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(
				NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long rasterizationSamples;
		private @NonNull Long sampleShadingEnable;
		private @NonNull Float minSampleShading;
		private @NonNull LongsArgAttachment pSampleMask;
		private @NonNull Long alphaToCoverageEnable;
		private @NonNull Long alphaToOneEnable;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Sample counts are combined as a bitfield like flags. Each call replaces the previous
		 * value.
		 */
		public void setRasterizationSamples(@NonNull AbstractConstantOrAliasSpecExtended @NonNull... rasterizationSamples) {
			this.rasterizationSamples = Bitfield.valueOf(rasterizationSamples).getAsLong();
		}

		public void setSampleShadingEnable(@NonNull AbstractConstantOrAliasSpecExtended sampleShadingEnable) {
			this.sampleShadingEnable = NullUtils.neverNull(sampleShadingEnable.getResolvedValue());
		}

		/**
		 * Stored as given, with no clamping or range check.
		 */
		public void setMinSampleShading(@NonNull Float minSampleShading) {
			this.minSampleShading = minSampleShading;
		}

		public void setPSampleMask(@NonNull LongsArgAttachment pSampleMask) {
			this.pSampleMask = pSampleMask;
		}

		public void setAlphaToCoverageEnable(@NonNull AbstractConstantOrAliasSpecExtended alphaToCoverageEnable) {
			this.alphaToCoverageEnable = NullUtils.neverNull(alphaToCoverageEnable.getResolvedValue());
		}

		public void setAlphaToOneEnable(@NonNull AbstractConstantOrAliasSpecExtended alphaToOneEnable) {
			this.alphaToOneEnable = NullUtils.neverNull(alphaToOneEnable.getResolvedValue());
		}

		/**
		 * The order follows the structure. minSampleShading is the only float member and sits
		 * between sampleShadingEnable and pSampleMask.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new @NonNull ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.rasterizationSamples));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sampleShadingEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.minSampleShading));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pSampleMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.alphaToCoverageEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.alphaToOneEnable));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}
	}
}
