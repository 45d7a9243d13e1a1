package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Nested helper classes that collect Vulkan structure fields, expose setters
 * for each field, and build them into argument containers.
 */
public class VULKANHelper {

	/**
	 * Collects the members of a VkSubmitInfo and builds them into one argument container. Every
	 * field starts non-null, so build() can run before any setter is called.
	 */
	public static class VkSubmitInfoHelper {
		private @NonNull Long sType = NullUtils.neverNull(0L); // VkStructureType sType;
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST); // const void* pNext;
		private @NonNull Long waitSemaphoreCount; // uint32_t waitSemaphoreCount;
		private @NonNull HandleArrayAttachment pWaitSemaphores; // const VkSemaphore* pWaitSemaphores;
		private @NonNull LongsArgAttachment pWaitDstStageMask; // const VkPipelineStageFlags* pWaitDstStageMask;
		private @NonNull Long commandBufferCount; // uint32_t commandBufferCount;
		private @NonNull LongsArgAttachment pCommandBuffers; // const VkCommandBuffer* pCommandBuffers;
		private @NonNull Long signalSemaphoreCount; // uint32_t signalSemaphoreCount;
		private @NonNull HandleArrayAttachment pSignalSemaphores; // const VkSemaphore* pSignalSemaphores;

		public VkSubmitInfoHelper() {
			// Each pointer-typed member starts as an empty attachment carrying the same fixed
			// original pointer value that build() stamps on containers. An unset pointer field is
			// therefore still a non-null attachment with a recorded address.
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// The counts are plain stored values. They are never derived from the attachments, so
			// callers must keep each count and its matching array in step themselves.
			this.waitSemaphoreCount = NullUtils.neverNull(0L);
			this.pWaitSemaphores = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			this.pWaitSemaphores.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pWaitDstStageMask = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pWaitDstStageMask.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.commandBufferCount = NullUtils.neverNull(0L);
			this.pCommandBuffers= new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pCommandBuffers.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.signalSemaphoreCount = NullUtils.neverNull(0L);
			this.pSignalSemaphores = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			this.pSignalSemaphores.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		/**
		 * Stores the constant's resolved value rather than the constant object, so the emitted
		 * member is a plain Long like the other scalars.
		 */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * This value is not checked against the length of pWaitSemaphores.
		 */
		public void setWaitSemaphoreCount(@NonNull Long waitSemaphoreCount) {
			this.waitSemaphoreCount = waitSemaphoreCount;
		}

		/**
		 * The attachment is stored as given and keeps whatever original pointer value the caller
		 * set on it.
		 */
		public void setPWaitSemaphores(@NonNull HandleArrayAttachment pWaitSemaphores) {
			this.pWaitSemaphores = pWaitSemaphores;
		}

		public void setPWaitDstStageMask(@NonNull LongsArgAttachment pWaitDstStageMask) {
			this.pWaitDstStageMask = pWaitDstStageMask;
		}

		public void setCommandBufferCount(@NonNull Long commandBufferCount) {
			this.commandBufferCount = commandBufferCount;
		}

		public void setPCommandBuffers(@NonNull LongsArgAttachment pCommandBuffers) {
			this.pCommandBuffers = pCommandBuffers;
		}

		public void setSignalSemaphoreCount(@NonNull Long signalSemaphoreCount) {
			this.signalSemaphoreCount = signalSemaphoreCount;
		}

		public void setPSignalSemaphores(@NonNull HandleArrayAttachment pSignalSemaphores) {
			this.pSignalSemaphores = pSignalSemaphores;
		}

		/**
		 * The order in which members are added must match the field order of the C struct. The
		 * container is positional, so reordering or skipping a line shifts every later member into
		 * the wrong slot.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.waitSemaphoreCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pWaitSemaphores));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pWaitDstStageMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.commandBufferCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pCommandBuffers));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.signalSemaphoreCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pSignalSemaphores));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// The same fixed original pointer value is used by every helper in this file for the
			// built container.
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSubpassDependency. All fields are scalars, so no constructor setup is needed
	 * and every member defaults to 0.
	 */
	public static class VkSubpassDependencyHelper {
		private @NonNull Long srcSubpass = NullUtils.neverNull(0L); // uint32_t srcSubpass;
		private @NonNull Long dstSubpass = NullUtils.neverNull(0L); // uint32_t dstSubpass;
		private @NonNull Long srcStageMask = NullUtils.neverNull(0L); // VkPipelineStageFlags srcStageMask;
		private @NonNull Long dstStageMask = NullUtils.neverNull(0L); // VkPipelineStageFlags dstStageMask;
		private @NonNull Long srcAccessMask = NullUtils.neverNull(0L); // VkAccessFlags srcAccessMask;
		private @NonNull Long dstAccessMask = NullUtils.neverNull(0L); // VkAccessFlags dstAccessMask;
		private @NonNull Long dependencyFlags = NullUtils.neverNull(0L); // VkDependencyFlags dependencyFlags;

		public void setSrcSubpass(@NonNull Long srcSubpass) {
			this.srcSubpass = srcSubpass;
		}

		public void setDstSubpass(@NonNull Long dstSubpass) {
			this.dstSubpass = dstSubpass;
		}

		/**
		 * The varargs flag constants are combined into one Bitfield value. The result replaces the
		 * previous mask instead of adding to it, so every wanted bit must be passed in a single
		 * call.
		 */
		public void setSrcStageMask(@NonNull AbstractConstantOrAliasSpecExtended... srcStageMask) {
			this.srcStageMask = Bitfield.valueOf(srcStageMask).getAsLong();
		}

		public void setDstStageMask(@NonNull AbstractConstantOrAliasSpecExtended... dstStageMask) {
			this.dstStageMask = Bitfield.valueOf(dstStageMask).getAsLong();
		}

		public void setSrcAccessMask(@NonNull AbstractConstantOrAliasSpecExtended... srcAccessMask) {
			this.srcAccessMask = Bitfield.valueOf(srcAccessMask).getAsLong();
		}

		public void setDstAccessMask(@NonNull AbstractConstantOrAliasSpecExtended... dstAccessMask) {
			this.dstAccessMask = Bitfield.valueOf(dstAccessMask).getAsLong();
		}

		public void setDependencyFlags(@NonNull AbstractConstantOrAliasSpecExtended... dependencyFlags) {
			this.dependencyFlags = Bitfield.valueOf(dependencyFlags).getAsLong();
		}

		/**
		 * Members are added in C struct field order: the two subpass indices, the two stage masks,
		 * the two access masks, then the dependency flags.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.srcSubpass));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dstSubpass));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.srcStageMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dstStageMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.srcAccessMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dstAccessMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dependencyFlags));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSubpassDescription. The attachment arrays are filled from lists of
	 * VkAttachmentReferenceHelper, and each list is built into containers when its setter is
	 * called.
	 */
	public static class VkSubpassDescriptionHelper {
		private @NonNull Long flags = NullUtils.neverNull(0L); // VkSubpassDescriptionFlags flags;
		private @NonNull Long pipelineBindPoint = NullUtils.neverNull(0L); // VkPipelineBindPoint pipelineBindPoint;
		private @NonNull Long inputAttachmentCount = NullUtils.neverNull(0L); // uint32_t inputAttachmentCount;
		private @NonNull ArgumentContainerArrayAttachment pInputAttachments = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST); // const VkAttachmentReference* pInputAttachments;
		private @NonNull Long colorAttachmentCount; // uint32_t colorAttachmentCount;
		private @NonNull ArgumentContainerArrayAttachment pColorAttachments; // const VkAttachmentReference* pColorAttachments;
		private @NonNull ArgumentContainerArrayAttachment pResolveAttachments; // const VkAttachmentReference* pResolveAttachments;
		private @NonNull ArgumentContainerAttachment pDepthStencilAttachment; // const VkAttachmentReference* pDepthStencilAttachment;
		private @NonNull Long preserveAttachmentCount; // uint32_t preserveAttachmentCount;
		private @NonNull LongsArgAttachment pPreserveAttachments; // const uint32_t* pPreserveAttachments;

		public VkSubpassDescriptionHelper() {
			// pInputAttachments is created by its field initializer, which runs before this
			// constructor body. Only its pointer value is set here. The remaining pointer fields
			// are created here in full.
			this.pInputAttachments.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.colorAttachmentCount = NullUtils.neverNull(0L);
			this.pColorAttachments= new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			this.pColorAttachments.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pResolveAttachments = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			this.pResolveAttachments.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// pDepthStencilAttachment is a single struct, not an array, so its default is one
			// VkAttachmentReference built with that helper's own defaults.
			this.pDepthStencilAttachment = new VkAttachmentReferenceHelper().build();
			this.pDepthStencilAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.preserveAttachmentCount = NullUtils.neverNull(0L);
			this.pPreserveAttachments = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pPreserveAttachments.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setPipelineBindPoint(@NonNull AbstractConstantOrAliasSpecExtended pipelineBindPoint) {
			this.pipelineBindPoint = NullUtils.neverNull(pipelineBindPoint.getResolvedValue());
		}

		public void setInputAttachmentCount(@NonNull Long inputAttachmentCount) {
			this.inputAttachmentCount = inputAttachmentCount;
		}

		/**
		 * Each helper is built once, here. Changes made to a helper after this call do not reach
		 * this field. An empty list gives an empty array that still has the fixed pointer value.
		 */
		public void setPInputAttachments(@NonNull List<@NonNull VkAttachmentReferenceHelper> pInputAttachments) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
					new ArgumentContainerArrayAttachment(pInputAttachments.stream()
							.map(e -> e.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pInputAttachments = argumentContainerArrayAttachment;
		}

		public void setColorAttachmentCount(@NonNull Long colorAttachmentCount) {
			this.colorAttachmentCount = colorAttachmentCount;
		}

		/**
		 * colorAttachmentCount is not updated from the list size. setColorAttachmentCount must be
		 * called separately.
		 */
		public void setPColorAttachments(@NonNull List<@NonNull VkAttachmentReferenceHelper> pColorAttachments) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
					new ArgumentContainerArrayAttachment(pColorAttachments.stream()
							.map(e -> e.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pColorAttachments = argumentContainerArrayAttachment;
		}

		/**
		 * No count field exists for resolve attachments. The C struct uses colorAttachmentCount
		 * for both arrays, so this list should match it in length.
		 */
		public void setPResolveAttachments(@NonNull List<@NonNull VkAttachmentReferenceHelper> pResolveAttachments) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
					new ArgumentContainerArrayAttachment(pResolveAttachments.stream()
							.map(e -> e.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pResolveAttachments = argumentContainerArrayAttachment;
		}

		/**
		 * Stores the container returned by the helper's build(). Its pointer value is the one
		 * build() set, not the one the constructor applied to the default.
		 */
		public void setPDepthStencilAttachment(@NonNull VkAttachmentReferenceHelper pDepthStencilAttachment) {
			this.pDepthStencilAttachment = pDepthStencilAttachment.build();
		}

		public void setPreserveAttachmentCount(@NonNull Long preserveAttachmentCount) {
			this.preserveAttachmentCount = preserveAttachmentCount;
		}

		/**
		 * Unlike the other arrays, this one is taken as a ready-made LongsArgAttachment, because
		 * the elements are plain uint32 values rather than structs.
		 */
		public void setPPreserveAttachments(@NonNull LongsArgAttachment pPreserveAttachments) {
			this.pPreserveAttachments = pPreserveAttachments;
		}

		/**
		 * Members are added in C struct field order. pResolveAttachments sits between the color
		 * and depth-stencil entries, as in the C layout.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pipelineBindPoint));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.inputAttachmentCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pInputAttachments));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.colorAttachmentCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pColorAttachments));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pResolveAttachments));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pDepthStencilAttachment));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.preserveAttachmentCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pPreserveAttachments));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSparseImageOpaqueMemoryBindInfo. The default image is the handle with value 0.
	 */
	public static class VkSparseImageOpaqueMemoryBindInfoHelper {
		private @NonNull Handle image = NullUtils.neverNull(Handle.valueOf(0L)); // VkImage image;
		private @NonNull Long bindCount = NullUtils.neverNull(0L); // uint32_t bindCount;
		private @NonNull ArgumentContainerArrayAttachment pBinds = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST); // const VkSparseMemoryBind* pBinds;

		public VkSparseImageOpaqueMemoryBindInfoHelper() {
			this.pBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		public void setImage(@NonNull Handle image) {
			this.image = image;
		}

		public void setBindCount(@NonNull Long bindCount) {
			this.bindCount = bindCount;
		}

		/**
		 * Each VkSparseMemoryBindHelper is built at call time. bindCount is left unchanged and
		 * must be set to the list size separately.
		 */
		public void setPBinds(@NonNull List<@NonNull VkSparseMemoryBindHelper> pBinds) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
					new ArgumentContainerArrayAttachment(pBinds.stream().map(p -> p.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBinds = argumentContainerArrayAttachment;
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.image));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.bindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pBinds));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSparseMemoryBind. Offsets and size are stored as Long to hold 64-bit
	 * VkDeviceSize values.
	 */
	public static class VkSparseMemoryBindHelper {
		private @NonNull Long resourceOffset = NullUtils.neverNull(0L); // VkDeviceSize resourceOffset;
		private @NonNull Long size = NullUtils.neverNull(0L); // VkDeviceSize size;
		private @NonNull Handle memory = NullUtils.neverNull(Handle.valueOf(0L)); // VkDeviceMemory memory;
		private @NonNull Long memoryOffset = NullUtils.neverNull(0L); // VkDeviceSize memoryOffset;
		private @NonNull Long flags = NullUtils.neverNull(0L); // VkSparseMemoryBindFlags flags;

		public void setResourceOffset(@NonNull Long resourceOffset) {
			this.resourceOffset = resourceOffset;
		}

		public void setSize(@NonNull Long size) {
			this.size = size;
		}

		public void setMemory(@NonNull Handle memory) {
			this.memory = memory;
		}

		public void setMemoryOffset(@NonNull Long memoryOffset) {
			this.memoryOffset = memoryOffset;
		}

		/**
		 * Passing no constants yields whatever Bitfield.valueOf gives for an empty set. Each call
		 * replaces the flags.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.resourceOffset));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.size));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.memory));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.memoryOffset));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSpecializationInfo. pData defaults to an empty byte buffer, and dataSize
	 * defaults to 0 to match it.
	 */
	public static class VkSpecializationInfoHelper {
		private @NonNull Long mapEntryCount = NullUtils.neverNull(0L); // uint32_t mapEntryCount;
		private @NonNull ArgumentContainerArrayAttachment pMapEntries = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST); // const VkSpecializationMapEntry* pMapEntries;
		private @NonNull Long dataSize; // size_t dataSize;
		private @NonNull BufferArgAttachment pData; // const void* pData;

		public VkSpecializationInfoHelper() {
			this.pMapEntries.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// dataSize is not taken from the buffer length. If the two disagree, the built struct
			// carries both values as set.
			this.dataSize = NullUtils.neverNull(0L);
			this.pData = new BufferArgAttachment(new byte[0]);
			this.pData.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		public void setMapEntryCount(@NonNull Long mapEntryCount) {
			this.mapEntryCount = mapEntryCount;
		}

		/**
		 * Each map entry helper is built at call time. mapEntryCount is not updated from the list
		 * size.
		 */
		public void setPMapEntries(@NonNull List<@NonNull VkSpecializationMapEntryHelper> pMapEntries) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
					new ArgumentContainerArrayAttachment(pMapEntries.stream().map(p -> p.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pMapEntries = argumentContainerArrayAttachment;
		}

		public void setDataSize(@NonNull Long dataSize) {
			this.dataSize = dataSize;
		}

		/**
		 * The buffer is stored as given, so its original pointer value is whatever the caller set
		 * on it.
		 */
		public void setPData(@NonNull BufferArgAttachment pData) {
			this.pData = pData;
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.mapEntryCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pMapEntries));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.dataSize));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pData));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Collects a VkSpecializationMapEntry. offset and size are stored as given, with no check
	 * against the enclosing dataSize.
	 */
	public static class VkSpecializationMapEntryHelper {
		private @NonNull Long constantID = NullUtils.neverNull(0L); // uint32_t constantID;
		private @NonNull Long offset = NullUtils.neverNull(0L); // uint32_t offset;
		private @NonNull Long size = NullUtils.neverNull(0L); // size_t size;

		public void setConstantID(@NonNull Long constantID) {
			this.constantID = constantID;
		}

		public void setOffset(@NonNull Long offset) {
			this.offset = offset;
		}

		public void setSize(@NonNull Long size) {
			this.size = size;
		}

		/**
		 * Members are added in C field order: constantID, offset, then size.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.constantID));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.offset));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.size));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}
}
