package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builder helpers for Vulkan structures such as clear attachments, offsets, extents,
 * rectangles and command buffer and descriptor set info.
 */
public class VULKANHelper {

	/**
	 * Builds the VkClearAttachment member list. The order of members in build() is the struct's
	 * field order; a consumer that reads members by position depends on it.
	 */
	public static class VkClearAttachmentHelper {
		private @NonNull Long aspectMask = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long colorAttachment = NullUtils.neverNull(Long.valueOf(0));
		/**
		 * The nested clear value is built once, when this helper is created. Later changes to a
		 * VkClearValueHelper have no effect unless setClearValue is called again.
		 */
		private @NonNull ArgumentContainerAttachment clearValue = new VkClearValueHelper().build();

		/**
		 * All given flags are combined into one bitfield and stored as a long. Each call replaces
		 * the earlier mask; it does not add to it.
		 */
		public void setAspectMask(@NonNull AbstractConstantOrAliasSpecExtended... aspectMask) {
			this.aspectMask = Bitfield.valueOf(aspectMask).getAsLong();
		}

		public void setColorAttachment(@NonNull Long colorAttachment) {
			this.colorAttachment = colorAttachment;
		}

		public void setClearValue(@NonNull VkClearValueHelper clearValue) {
			// Takes a snapshot. The given helper is built now, so edits made to it after this call
			// are not seen.
			this.clearValue = clearValue.build();
		}

		public VkClearAttachmentHelper() {
			// Gives the default nested container the same fixed original pointer value that
			// build() sets on every container in this file.
			this.clearValue.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		/**
		 * Each call returns a new container. Nested containers and handles are passed in as the
		 * same objects, so two builds share them.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// Members go in the order aspectMask, colorAttachment, clearValue. Keep this order
			// when adding fields.
			members.add(FunctionCallArgumentDescriptor.fromValue(aspectMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(colorAttachment));
			members.add(FunctionCallArgumentDescriptor.fromValue(clearValue));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkClearRect. The fields default to an empty rectangle, base layer 0 and layer count
	 * 0.
	 */
	public static class VkClearRectHelper {
		private @NonNull ArgumentContainerAttachment rect = new VkRect2DHelper().build();
		private @NonNull Long baseArrayLayer = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long layerCount = NullUtils.neverNull(Long.valueOf(0));

		public void setRect(@NonNull VkRect2DHelper rect) {
			// The rectangle is built when this setter runs, so the given helper can be reused or
			// changed afterwards without affecting this one.
			this.rect = rect.build();
		}

		public void setBaseArrayLayer(@NonNull Long baseArrayLayer) {
			this.baseArrayLayer = baseArrayLayer;
		}

		public void setLayerCount(@NonNull Long layerCount) {
			this.layerCount = layerCount;
		}

		public VkClearRectHelper() {
			this.rect.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(rect));
			members.add(FunctionCallArgumentDescriptor.fromValue(baseArrayLayer));
			members.add(FunctionCallArgumentDescriptor.fromValue(layerCount));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkRect2D from a nested offset and extent, each built when it is set.
	 */
	public static class VkRect2DHelper {
		private @NonNull ArgumentContainerAttachment offset = new VkOffset2DHelper().build();
		private @NonNull ArgumentContainerAttachment extent = new VkExtent2DHelper().build();

		public void setOffset(@NonNull VkOffset2DHelper offset) {
			this.offset = offset.build();
		}

		public void setExtent(@NonNull VkExtent2DHelper extent) {
			this.extent = extent.build();
		}

		public VkRect2DHelper() {
			this.offset.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.extent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// Offset comes before extent, matching the field order of the struct.
			members.add(FunctionCallArgumentDescriptor.fromValue(offset));
			members.add(FunctionCallArgumentDescriptor.fromValue(extent));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Both coordinates default to 0. They are stored as Long, so any range check is left to the
	 * caller.
	 */
	public static class VkOffset2DHelper {
		private @NonNull Long x = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long y = NullUtils.neverNull(Long.valueOf(0));

		public void setX(@NonNull Long x) {
			this.x = x;
		}

		public void setY(@NonNull Long y) {
			this.y = y;
		}

		public VkOffset2DHelper() {
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(x));
			members.add(FunctionCallArgumentDescriptor.fromValue(y));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Width and height default to 0, which gives a zero-sized extent unless both are set.
	 */
	public static class VkExtent2DHelper {
		private @NonNull Long width = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long height = NullUtils.neverNull(Long.valueOf(0));

		public void setWidth(@NonNull Long width) {
			this.width = width;
		}

		public void setHeight(@NonNull Long height) {
			this.height = height;
		}

		public VkExtent2DHelper() {
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(width));
			members.add(FunctionCallArgumentDescriptor.fromValue(height));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkCommandBufferAllocateInfo. sType defaults to 0 until setSType is given a resolved
	 * constant.
	 */
	public static class VkCommandBufferAllocateInfoHelper {
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		/**
		 * A pNext with no members is the default, for when no extension chain is given.
		 */
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle commandPool = NullUtils.neverNull(Handle.valueOf(0));
		private @NonNull Long level = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long commandBufferCount = NullUtils.neverNull(Long.valueOf(0));

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			// Stores the constant's resolved numeric value. The alias object itself is not kept.
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			// The caller's container is stored as it is. Its original pointer value is not changed
			// here, unlike the default set in the constructor.
			this.pNext = pNext;
		}

		public void setCommandPool(@NonNull Handle commandPool) {
			this.commandPool = commandPool;
		}

		public void setLevel(@NonNull AbstractConstantOrAliasSpecExtended level) {
			this.level = NullUtils.neverNull(level.getResolvedValue());
		}

		public void setCommandBufferCount(@NonNull Long commandBufferCount) {
			this.commandBufferCount = commandBufferCount;
		}

		public VkCommandBufferAllocateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// sType and pNext stay first, as in every structure of this kind in this file.
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(commandPool));
			members.add(FunctionCallArgumentDescriptor.fromValue(level));
			members.add(FunctionCallArgumentDescriptor.fromValue(commandBufferCount));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkCommandBufferBeginInfo. pInheritanceInfo defaults to an inheritance info built
	 * with all fields at 0.
	 */
	public static class VkCommandBufferBeginInfoHelper {
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pInheritanceInfo = new VkCommandBufferInheritanceInfoHelper().build();

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * Varargs flags are combined into one mask, and each call replaces the previous mask.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setPInheritanceInfo(@NonNull VkCommandBufferInheritanceInfoHelper pInheritanceInfo) {
			// Stores a built snapshot of the inheritance info. Changes made to the helper later
			// are not carried over.
			this.pInheritanceInfo = pInheritanceInfo.build();
		}

		public VkCommandBufferBeginInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pInheritanceInfo.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(pInheritanceInfo));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkCommandBufferInheritanceInfo. The handles default to Handle.valueOf(0) and the
	 * numeric fields default to 0.
	 */
	public static class VkCommandBufferInheritanceInfoHelper {
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle renderPass = NullUtils.neverNull(Handle.valueOf(0));
		private @NonNull Long subpass = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Handle framebuffer = NullUtils.neverNull(Handle.valueOf(0));
		private @NonNull Long occlusionQueryEnable = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long queryFlags = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long pipelineStatistics = NullUtils.neverNull(Long.valueOf(0));

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setRenderPass(@NonNull Handle renderPass) {
			this.renderPass = renderPass;
		}

		public void setSubpass(@NonNull Long subpass) {
			this.subpass = subpass;
		}

		public void setFramebuffer(@NonNull Handle framebuffer) {
			this.framebuffer = framebuffer;
		}

		public void setOcclusionQueryEnable(@NonNull AbstractConstantOrAliasSpecExtended occlusionQueryEnable) {
			// A single resolved constant, not a bitfield. Only one value can be given.
			this.occlusionQueryEnable = NullUtils.neverNull(occlusionQueryEnable.getResolvedValue());
		}

		public void setQueryFlags(@NonNull AbstractConstantOrAliasSpecExtended... queryFlags) {
			this.queryFlags = Bitfield.valueOf(queryFlags).getAsLong();
		}

		public void setPipelineStatistics(@NonNull AbstractConstantOrAliasSpecExtended... pipelineStatistics) {
			this.pipelineStatistics = Bitfield.valueOf(pipelineStatistics).getAsLong();
		}

		public VkCommandBufferInheritanceInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// The eight members are in struct field order, with sType first and pipelineStatistics
			// last.
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(renderPass));
			members.add(FunctionCallArgumentDescriptor.fromValue(subpass));
			members.add(FunctionCallArgumentDescriptor.fromValue(framebuffer));
			members.add(FunctionCallArgumentDescriptor.fromValue(occlusionQueryEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(queryFlags));
			members.add(FunctionCallArgumentDescriptor.fromValue(pipelineStatistics));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkCommandPoolCreateInfo. queueFamilyIndex defaults to 0.
	 */
	public static class VkCommandPoolCreateInfoHelper {
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long queueFamilyIndex = NullUtils.neverNull(Long.valueOf(0));

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setQueueFamilyIndex(@NonNull Long queueFamilyIndex) {
			this.queueFamilyIndex = queueFamilyIndex;
		}

		public VkCommandPoolCreateInfoHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(queueFamilyIndex));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkComponentMapping. Each channel takes one resolved constant, and all four default
	 * to 0.
	 */
	public static class VkComponentMappingHelper {
		private @NonNull Long r = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long g = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long b = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long a = NullUtils.neverNull(Long.valueOf(0));

		public void setR(@NonNull AbstractConstantOrAliasSpecExtended r) {
			this.r = NullUtils.neverNull(r.getResolvedValue());
		}

		public void setG(@NonNull AbstractConstantOrAliasSpecExtended g) {
			this.g = NullUtils.neverNull(g.getResolvedValue());
		}

		public void setB(@NonNull AbstractConstantOrAliasSpecExtended b) {
			this.b = NullUtils.neverNull(b.getResolvedValue());
		}

		public void setA(@NonNull AbstractConstantOrAliasSpecExtended a) {
			this.a = NullUtils.neverNull(a.getResolvedValue());
		}

		public VkComponentMappingHelper() {
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// The channel order is r, g, b, a, matching the struct.
			members.add(FunctionCallArgumentDescriptor.fromValue(r));
			members.add(FunctionCallArgumentDescriptor.fromValue(g));
			members.add(FunctionCallArgumentDescriptor.fromValue(b));
			members.add(FunctionCallArgumentDescriptor.fromValue(a));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkCopyDescriptorSet. The source fields come before the destination fields, and
	 * descriptorCount comes last.
	 */
	public static class VkCopyDescriptorSetHelper {
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle srcSet = NullUtils.neverNull(Handle.valueOf(0));
		private @NonNull Long srcBinding = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long srcArrayElement = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Handle dstSet = NullUtils.neverNull(Handle.valueOf(0));
		private @NonNull Long dstBinding = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long dstArrayElement = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long descriptorCount = NullUtils.neverNull(Long.valueOf(0));

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setSrcSet(@NonNull Handle srcSet) {
			this.srcSet = srcSet;
		}

		public void setSrcBinding(@NonNull Long srcBinding) {
			this.srcBinding = srcBinding;
		}

		public void setSrcArrayElement(@NonNull Long srcArrayElement) {
			this.srcArrayElement = srcArrayElement;
		}

		public void setDstSet(@NonNull Handle dstSet) {
			this.dstSet = dstSet;
		}

		public void setDstBinding(@NonNull Long dstBinding) {
			this.dstBinding = dstBinding;
		}

		public void setDstArrayElement(@NonNull Long dstArrayElement) {
			this.dstArrayElement = dstArrayElement;
		}

		public void setDescriptorCount(@NonNull Long descriptorCount) {
			this.descriptorCount = descriptorCount;
		}

		public VkCopyDescriptorSetHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// The order must match the struct exactly. Swapping a source member with a destination
			// member would still build without error but would describe the copy the wrong way
			// round.
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(srcSet));
			members.add(FunctionCallArgumentDescriptor.fromValue(srcBinding));
			members.add(FunctionCallArgumentDescriptor.fromValue(srcArrayElement));
			members.add(FunctionCallArgumentDescriptor.fromValue(dstSet));
			members.add(FunctionCallArgumentDescriptor.fromValue(dstBinding));
			members.add(FunctionCallArgumentDescriptor.fromValue(dstArrayElement));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorCount));

			@NonNull
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));

			return argumentContainerAttachment;
		}
	}
}
