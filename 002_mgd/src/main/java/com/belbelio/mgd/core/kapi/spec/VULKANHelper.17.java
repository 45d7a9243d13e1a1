package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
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

/*
 * Nested helper classes that each collect Vulkan structure fields through setters
 * and build them into an argument container. Every built container, and every
 * nested container created by default, is tagged with the marker pointer 0xDEADBEEF.
 */
public class VULKANHelper {
	/**
	 * Collects the three members in declaration order; build() emits stageFlags, offset, size in
	 * that order, so reordering the add calls changes the marshalled layout.
	 */
	public static class VkPushConstantRangeHelper {
		private @NonNull Long stageFlags = NullUtils.neverNull(0L);
		private @NonNull Long offset = NullUtils.neverNull(0L);
		private @NonNull Long size = NullUtils.neverNull(0L);

		/**
		 * Several flag constants are combined into one bitfield; an empty argument list gives
		 * whatever Bitfield.valueOf yields for no bits.
		 */
		public void setStageFlags(@NonNull final AbstractConstantOrAliasSpecExtended... stageFlags) {
			this.stageFlags = Bitfield.valueOf(stageFlags).getAsLong();
		}

		public void setOffset(@NonNull final Long offset) {
			this.offset = offset;
		}

		public void setSize(@NonNull final Long size) {
			this.size = size;
		}

		/**
		 * Each call creates a new container from the current field values, so later setter calls
		 * do not affect containers already returned.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.stageFlags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.offset));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.size));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Defaults every scalar to zero and the nested extent to a default-built VkExtent3DHelper.
	 */
	public static class VkQueueFamilyPropertiesHelper {
		/**
		 * Java runs field initializers before the constructor body, so minImageTransferGranularity
		 * already holds a built VkExtent3DHelper container here; tagging it again only repeats the
		 * marker that build() gives it.
		 */
		public VkQueueFamilyPropertiesHelper() {
			minImageTransferGranularity.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
		}

		private @NonNull Long queueFlags = NullUtils.neverNull(0L);
		private @NonNull Long queueCount = NullUtils.neverNull(0L);
		private @NonNull Long timestampValidBits = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment minImageTransferGranularity = new VkExtent3DHelper().build();

		public void setQueueFlags(@NonNull final AbstractConstantOrAliasSpecExtended... queueFlags) {
			this.queueFlags = Bitfield.valueOf(queueFlags).getAsLong();
		}

		public void setQueueCount(@NonNull final Long queueCount) {
			this.queueCount = queueCount;
		}

		public void setTimestampValidBits(@NonNull final Long timestampValidBits) {
			this.timestampValidBits = timestampValidBits;
		}

		/**
		 * The helper is built at the time of the call; changes made to it afterwards are not
		 * reflected here.
		 */
		public void setMinImageTransferGranularity(
				@NonNull final VkExtent3DHelper minImageTransferGranularity) {
			this.minImageTransferGranularity = minImageTransferGranularity.build();
		}

		/**
		 * Member order follows field order, with the nested extent added as a single container
		 * member last.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queueFlags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queueCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.timestampValidBits));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.minImageTransferGranularity));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a render pass begin structure; counts are not derived from the arrays, so
	 * clearValueCount must be set separately to agree with pClearValues.
	 */
	public static class VkRenderPassBeginInfoHelper {
		/**
		 * Field initializers run before this body, so pNext, renderArea and pClearValues already
		 * exist when tagged. Fields declared without an initializer get their defaults here
		 * instead, and a null check applied to a Long would see null if this were moved into a
		 * field initializer of a later-declared field.
		 */
		public VkRenderPassBeginInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			renderPass = NullUtils.neverNull(Handle.valueOf(0L));
			framebuffer = NullUtils.neverNull(Handle.valueOf(0L));
			renderArea.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			clearValueCount = NullUtils.neverNull(0L);
			pClearValues.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle renderPass ;
		private @NonNull Handle framebuffer ;
		private @NonNull ArgumentContainerAttachment renderArea = new VkRect2DHelper().build();
		private @NonNull Long clearValueCount;
		private @NonNull ArgumentContainerArrayAttachment pClearValues = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);

		/**
		 * Only the resolved numeric value of the constant is stored; the constant itself is not
		 * kept.
		 */
		public void setSType(@NonNull final AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull final ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setRenderPass(@NonNull final Handle renderPass) {
			this.renderPass = renderPass;
		}

		public void setFramebuffer(@NonNull final Handle framebuffer) {
			this.framebuffer = framebuffer;
		}

		public void setRenderArea(@NonNull final VkRect2DHelper renderArea) {
			this.renderArea = renderArea.build();
		}

		public void setClearValueCount(@NonNull final Long clearValueCount) {
			this.clearValueCount = clearValueCount;
		}

		/**
		 * Each clear value helper is built once, here, in list order. An empty list yields an
		 * empty array that is still tagged with the marker.
		 */
		public void setPClearValues(@NonNull final List<@NonNull VkClearValueHelper> pClearValues) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pClearValues.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			this.pClearValues = argumentContainerArrayAttachment;
		}

		/**
		 * Seven members in the order sType, pNext, renderPass, framebuffer, renderArea,
		 * clearValueCount, pClearValues; the order defines the marshalled structure and must not
		 * change.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.renderPass));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.framebuffer));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.renderArea));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.clearValueCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pClearValues));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Defaults the handles and the index to zero; setters replace them individually.
	 */
	public static class VkComputePipelineCreateInfoHelper {
		/**
		 * The nested stage container is built from a fresh VkPipelineShaderStageCreateInfoHelper
		 * during field initialization, so its default members come from that helper's own
		 * defaults; it is tagged again here like pNext.
		 */
		public VkComputePipelineCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			flags = NullUtils.neverNull(0L);
			stage.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			layout = NullUtils.neverNull(Handle.valueOf(0L));
			basePipelineHandle = NullUtils.neverNull(Handle.valueOf(0L));
			basePipelineIndex = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull ArgumentContainerAttachment stage
				= new VkPipelineShaderStageCreateInfoHelper().build();
		private @NonNull Handle layout;
		private @NonNull Handle basePipelineHandle;
		private @NonNull Long basePipelineIndex;

		public void setSType(@NonNull final AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull final ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull final AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * The stage helper is built immediately, so it must be fully configured before this call.
		 */
		public void setStage(@NonNull final VkPipelineShaderStageCreateInfoHelper stage) {
			this.stage = stage.build();
		}

		public void setLayout(@NonNull final Handle layout) {
			this.layout = layout;
		}

		public void setBasePipelineHandle(@NonNull final Handle basePipelineHandle) {
			this.basePipelineHandle = basePipelineHandle;
		}

		public void setBasePipelineIndex(@NonNull final Long basePipelineIndex) {
			this.basePipelineIndex = basePipelineIndex;
		}

		/**
		 * Member order mirrors field order; stage is emitted as one nested container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.stage));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.layout));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.basePipelineHandle));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.basePipelineIndex));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Each count is stored independently of its array, so callers must keep attachmentCount,
	 * subpassCount and dependencyCount consistent with the lists they pass.
	 */
	public static class VkRenderPassCreateInfoHelper {
		/**
		 * The three array fields start as empty arrays tagged with the marker, so a build() with
		 * no setter calls still sends zero counts paired with empty tagged arrays.
		 */
		public VkRenderPassCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			flags = NullUtils.neverNull(0L);
			attachmentCount = NullUtils.neverNull(0L);
			pAttachments.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			subpassCount = NullUtils.neverNull(0L);
			pSubpasses.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			dependencyCount = NullUtils.neverNull(0L);
			pDependencies.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long attachmentCount;
		private @NonNull ArgumentContainerArrayAttachment pAttachments = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long subpassCount;
		private @NonNull ArgumentContainerArrayAttachment pSubpasses = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long dependencyCount;
		private @NonNull ArgumentContainerArrayAttachment pDependencies = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);

		public void setSType(@NonNull final AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull final ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull final AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setAttachmentCount(@NonNull final Long attachmentCount) {
			this.attachmentCount = attachmentCount;
		}

		/**
		 * Builds every attachment helper in list order and tags the resulting array with the
		 * marker, matching the default empty array.
		 */
		public void setPAttachments(
				@NonNull final List<@NonNull VkAttachmentDescriptionHelper> pAttachments) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pAttachments.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			this.pAttachments = argumentContainerArrayAttachment;
		}

		public void setSubpassCount(@NonNull final Long subpassCount) {
			this.subpassCount = subpassCount;
		}

		/**
		 * Same pattern as setPAttachments: helpers are built now, in order, and the array is
		 * tagged.
		 */
		public void setPSubpasses(
				@NonNull final List<@NonNull VkSubpassDescriptionHelper> pSubpasses) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pSubpasses.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			this.pSubpasses = argumentContainerArrayAttachment;
		}

		public void setDependencyCount(@NonNull final Long dependencyCount) {
			this.dependencyCount = dependencyCount;
		}

		/**
		 * Same pattern as setPAttachments for dependencies.
		 */
		public void setPDependencies(
				@NonNull final List<@NonNull VkSubpassDependencyHelper> pDependencies) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pDependencies.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			this.pDependencies = argumentContainerArrayAttachment;
		}

		/**
		 * Nine members, each count placed directly before its array, in field order.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.attachmentCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pAttachments));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.subpassCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pSubpasses));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dependencyCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pDependencies));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Semaphore and swapchain arrays are passed in already wrapped, so unlike the other helpers
	 * these setters do no building or tagging of their own.
	 */
	public static class VkPresentInfoKHRHelper {
		/**
		 * pResults defaults to a zero pointer rather than a tagged container, so an unset results
		 * array is sent as a plain null pointer, unlike the other array members.
		 */
		public VkPresentInfoKHRHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			waitSemaphoreCount = NullUtils.neverNull(0L);
			pWaitSemaphores.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			swapchainCount = NullUtils.neverNull(0L);
			pSwapchains.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			pImageIndices.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			pResults = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long waitSemaphoreCount;
		private @NonNull HandleArrayAttachment pWaitSemaphores = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
		private @NonNull Long swapchainCount;
		private @NonNull HandleArrayAttachment pSwapchains = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
		private @NonNull LongsArgAttachment pImageIndices = new LongsArgAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Pointer pResults;

		public void setSType(@NonNull final AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull final ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setWaitSemaphoreCount(@NonNull final Long waitSemaphoreCount) {
			this.waitSemaphoreCount = waitSemaphoreCount;
		}

		/**
		 * The given array is stored as is; no marker is applied, so tagging is up to the caller.
		 */
		public void setPWaitSemaphores(@NonNull final HandleArrayAttachment pWaitSemaphores) {
			this.pWaitSemaphores = pWaitSemaphores;
		}

		public void setSwapchainCount(@NonNull final Long swapchainCount) {
			this.swapchainCount = swapchainCount;
		}

		public void setPSwapchains(@NonNull final HandleArrayAttachment pSwapchains) {
			this.pSwapchains = pSwapchains;
		}

		public void setPImageIndices(@NonNull final LongsArgAttachment pImageIndices) {
			this.pImageIndices = pImageIndices;
		}

		public void setPResults(@NonNull final Pointer pResults) {
			this.pResults = pResults;
		}

		/**
		 * Eight members in field order; pResults is emitted as a plain pointer value.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.waitSemaphoreCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pWaitSemaphores));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.swapchainCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pSwapchains));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pImageIndices));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pResults));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

	/**
	 * All numeric members default to zero until their setters run.
	 */
	public static class VkQueryPoolCreateInfoHelper {
		public VkQueryPoolCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			flags = NullUtils.neverNull(0L);
			queryType = NullUtils.neverNull(0L);
			queryCount = NullUtils.neverNull(0L);
			pipelineStatistics = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long queryType;
		private @NonNull Long queryCount;
		private @NonNull Long pipelineStatistics;

		public void setSType(@NonNull final AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull final ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull final AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * queryType takes a single constant and stores its resolved value, while flags and
		 * pipelineStatistics combine several constants into a bitfield.
		 */
		public void setQueryType(@NonNull final AbstractConstantOrAliasSpecExtended queryType) {
			this.queryType = NullUtils.neverNull(queryType.getResolvedValue());
		}

		public void setQueryCount(@NonNull final Long queryCount) {
			this.queryCount = queryCount;
		}

		public void setPipelineStatistics(
				@NonNull final AbstractConstantOrAliasSpecExtended... pipelineStatistics) {
			this.pipelineStatistics = Bitfield.valueOf(pipelineStatistics).getAsLong();
		}

		/**
		 * Six members in field order; rebuilding after a setter call reflects the new value.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull final List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queryType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queryCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pipelineStatistics));
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xDEADBEEF));
			return argumentContainerAttachment;
		}
	}

}
