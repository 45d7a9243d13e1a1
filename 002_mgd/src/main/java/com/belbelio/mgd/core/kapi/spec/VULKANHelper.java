package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Nested helper classes that build Vulkan structure argument containers.
 */
public class VULKANHelper {

	/**
	 * Builds an argument container with no members, for use wherever a structure with no fields is
	 * needed.
	 */
	public static class VoidStructHelper {
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// The container starts with no members, so it marshals as an empty structure; the same
			// fixed pointer value is stamped here as on every container in this file, and changing
			// it in only one place would make this container differ from the others.
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * All six pointers default to pointer value 0, so an unset callback is marshalled as a zero
	 * pointer; each setter replaces its field and nothing is checked.
	 */
	public static class VkAllocationCallbacksHelper {
		private @NonNull Pointer pUserData = NullUtils.neverNull(Pointer.valueOf(0L));
		private @NonNull Pointer pfnAllocation = NullUtils.neverNull(Pointer.valueOf(0L));
		private @NonNull Pointer pfnReallocation = NullUtils.neverNull(Pointer.valueOf(0L));
		private @NonNull Pointer pfnFree = NullUtils.neverNull(Pointer.valueOf(0L));
		private @NonNull Pointer pfnInternalAllocation = NullUtils.neverNull(Pointer.valueOf(0L));
		private @NonNull Pointer pfnInternalFree = NullUtils.neverNull(Pointer.valueOf(0L));

		public void setPUserData(final @NonNull Pointer pUserData) {
			this.pUserData = pUserData;
		}

		public void setPfnAllocation(final @NonNull Pointer pfnAllocation) {
			this.pfnAllocation = pfnAllocation;
		}

		public void setPfnReallocation(final @NonNull Pointer pfnReallocation) {
			this.pfnReallocation = pfnReallocation;
		}

		public void setPfnFree(final @NonNull Pointer pfnFree) {
			this.pfnFree = pfnFree;
		}

		public void setPfnInternalAllocation(final @NonNull Pointer pfnInternalAllocation) {
			this.pfnInternalAllocation = pfnInternalAllocation;
		}

		public void setPfnInternalFree(final @NonNull Pointer pfnInternalFree) {
			this.pfnInternalFree = pfnInternalFree;
		}

		/**
		 * Produces a fresh container on each call, so calling build twice gives two separate
		 * containers holding the same values.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(pUserData));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnAllocation));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnReallocation));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnFree));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnInternalAllocation));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnInternalFree));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	public static class VkAndroidSurfaceCreateInfoKHRHelper {
		public VkAndroidSurfaceCreateInfoKHRHelper() {
			// The default pNext is an empty container but still carries the shared pointer value,
			// so a helper whose setPNext is never called still yields a fully populated member.
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0L));
			window = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		/**
		 * Initialised at declaration, before the constructor body runs, which is why the
		 * constructor can call setOriginalPointerValue on it without a null check.
		 */
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Pointer window;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			// Takes the resolved numeric value of the constant or alias, so an alias ends up
			// stored as the value it resolves to and the helper never keeps the spec object
			// itself.
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * The varargs constants are combined by Bitfield into one long; calling this with no
		 * arguments still replaces any earlier value rather than leaving it unchanged.
		 */
		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setWindow(final @NonNull Pointer window) {
			this.window = window;
		}

		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			// Members are appended in declaration order and the list is positional, so reordering
			// these calls, or adding a field anywhere but its proper slot, shifts every later
			// member.
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(window));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	public static class VkApplicationInfoHelper {
		/**
		 * Array and string members are given empty attachments that already carry the pointer
		 * value, so build() never sees an unset field even when no setter has been called.
		 */
		public VkApplicationInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// An empty string list, not null, is the default for each name, and it gets the same
			// pointer value as every other default attachment.
			pApplicationName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pApplicationName.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			applicationVersion = NullUtils.neverNull(Long.valueOf(0L));
			pEngineName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pEngineName.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			engineVersion = NullUtils.neverNull(Long.valueOf(0L));
			apiVersion = NullUtils.neverNull(Long.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull StringsArgAttachment pApplicationName;
		private @NonNull Long applicationVersion;
		private @NonNull StringsArgAttachment pEngineName;
		private @NonNull Long engineVersion;
		private @NonNull Long apiVersion;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * The attachment is stored as passed; its pointer value is whatever the caller gave it,
		 * unlike the defaults set up in the constructor.
		 */
		public void setPApplicationName(final @NonNull StringsArgAttachment pApplicationName) {
			this.pApplicationName = pApplicationName;
		}

		public void setApplicationVersion(final @NonNull Long applicationVersion) {
			this.applicationVersion = applicationVersion;
		}

		public void setPEngineName(final @NonNull StringsArgAttachment pEngineName) {
			this.pEngineName = pEngineName;
		}

		public void setEngineVersion(final @NonNull Long engineVersion) {
			this.engineVersion = engineVersion;
		}

		public void setApiVersion(final @NonNull Long apiVersion) {
			this.apiVersion = apiVersion;
		}

		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(pApplicationName));
			members.add(FunctionCallArgumentDescriptor.fromValue(applicationVersion));
			members.add(FunctionCallArgumentDescriptor.fromValue(pEngineName));
			members.add(FunctionCallArgumentDescriptor.fromValue(engineVersion));
			members.add(FunctionCallArgumentDescriptor.fromValue(apiVersion));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Every field defaults to 0, so building without calling any setter gives nine zero members in
	 * declaration order.
	 */
	public static class VkAttachmentDescriptionHelper {
		private @NonNull Long flags = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long format = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long samples = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long loadOp = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long storeOp = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long stencilLoadOp = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long stencilStoreOp = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long initialLayout = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long finalLayout = NullUtils.neverNull(Long.valueOf(0L));

		/**
		 * Flags and samples are both bitfields and take varargs, while format and the op and
		 * layout fields are single enum-like constants resolved to one value.
		 */
		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setFormat(final @NonNull AbstractConstantOrAliasSpecExtended format) {
			this.format = NullUtils.neverNull(format.getResolvedValue());
		}

		/**
		 * Several sample-count constants may be passed, and they are combined into one long, just
		 * as flags are.
		 */
		public void setSamples(final @NonNull AbstractConstantOrAliasSpecExtended... samples) {
			this.samples = Bitfield.valueOf(samples).getAsLong();
		}

		public void setLoadOp(final @NonNull AbstractConstantOrAliasSpecExtended loadOp) {
			this.loadOp = NullUtils.neverNull(loadOp.getResolvedValue());
		}

		public void setStoreOp(final @NonNull AbstractConstantOrAliasSpecExtended storeOp) {
			this.storeOp = NullUtils.neverNull(storeOp.getResolvedValue());
		}

		public void setStencilLoadOp(final @NonNull AbstractConstantOrAliasSpecExtended stencilLoadOp) {
			this.stencilLoadOp = NullUtils.neverNull(stencilLoadOp.getResolvedValue());
		}

		public void setStencilStoreOp(final @NonNull AbstractConstantOrAliasSpecExtended stencilStoreOp) {
			this.stencilStoreOp = NullUtils.neverNull(stencilStoreOp.getResolvedValue());
		}

		public void setInitialLayout(final @NonNull AbstractConstantOrAliasSpecExtended initialLayout) {
			this.initialLayout = NullUtils.neverNull(initialLayout.getResolvedValue());
		}

		public void setFinalLayout(final @NonNull AbstractConstantOrAliasSpecExtended finalLayout) {
			this.finalLayout = NullUtils.neverNull(finalLayout.getResolvedValue());
		}

		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(format));
			members.add(FunctionCallArgumentDescriptor.fromValue(samples));
			members.add(FunctionCallArgumentDescriptor.fromValue(loadOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(storeOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(stencilLoadOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(stencilStoreOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(initialLayout));
			members.add(FunctionCallArgumentDescriptor.fromValue(finalLayout));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	public static class VkAttachmentReferenceHelper {
		private @NonNull Long attachment = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long layout = NullUtils.neverNull(Long.valueOf(0L));

		/**
		 * The attachment index is taken as a raw Long, whereas layout has to come from a spec
		 * constant.
		 */
		public void setAttachment(final @NonNull Long attachment) {
			this.attachment = attachment;
		}

		public void setLayout(final @NonNull AbstractConstantOrAliasSpecExtended layout) {
			this.layout = NullUtils.neverNull(layout.getResolvedValue());
		}

		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(attachment));
			members.add(FunctionCallArgumentDescriptor.fromValue(layout));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Each count field is stored separately from its array and is never derived from it; for
	 * example, three buffer binds with bufferBindCount left at 0 are marshalled as a count of 0
	 * with three elements.
	 */
	public static class VkBindSparseInfoHelper {
		public VkBindSparseInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			waitSemaphoreCount = NullUtils.neverNull(Long.valueOf(0L));
			// The semaphore arrays wrap an empty list of longs as handles, so the default marshals
			// as a handle array of length zero rather than as a missing member.
			pWaitSemaphores = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			pWaitSemaphores.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			bufferBindCount = NullUtils.neverNull(Long.valueOf(0L));
			pBufferBinds = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pBufferBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			imageOpaqueBindCount = NullUtils.neverNull(Long.valueOf(0L));
			pImageOpaqueBinds = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pImageOpaqueBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			imageBindCount = NullUtils.neverNull(Long.valueOf(0L));
			pImageBinds = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pImageBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			signalSemaphoreCount = NullUtils.neverNull(Long.valueOf(0L));
			pSignalSemaphores = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			pSignalSemaphores.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long waitSemaphoreCount;
		private @NonNull HandleArrayAttachment pWaitSemaphores;
		private @NonNull Long bufferBindCount;
		private @NonNull ArgumentContainerArrayAttachment pBufferBinds;
		private @NonNull Long imageOpaqueBindCount;
		private @NonNull ArgumentContainerArrayAttachment pImageOpaqueBinds;
		private @NonNull Long imageBindCount;
		private @NonNull ArgumentContainerArrayAttachment pImageBinds;
		private @NonNull Long signalSemaphoreCount;
		private @NonNull HandleArrayAttachment pSignalSemaphores;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setWaitSemaphoreCount(final @NonNull Long waitSemaphoreCount) {
			this.waitSemaphoreCount = waitSemaphoreCount;
		}

		/**
		 * Unlike the struct arrays, handle arrays are taken already built and their pointer value
		 * is left exactly as the caller set it.
		 */
		public void setPWaitSemaphores(final @NonNull HandleArrayAttachment pWaitSemaphores) {
			this.pWaitSemaphores = pWaitSemaphores;
		}

		public void setBufferBindCount(final @NonNull Long bufferBindCount) {
			this.bufferBindCount = bufferBindCount;
		}

		/**
		 * Each element helper is built once, at the moment this setter is called; changing an
		 * element helper afterwards does not affect what this container holds.
		 */
		public void setPBufferBinds(final @NonNull List<@NonNull VkSparseBufferMemoryBindInfoHelper> pBufferBinds) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pBufferBinds.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			// The array built here is stamped with the same pointer value as the default in the
			// constructor, so a replaced array and an untouched one look the same apart from their
			// contents.
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBufferBinds = argumentContainerArrayAttachment;
		}

		public void setImageOpaqueBindCount(final @NonNull Long imageOpaqueBindCount) {
			this.imageOpaqueBindCount = imageOpaqueBindCount;
		}

		public void setPImageOpaqueBinds(
				final @NonNull List<@NonNull VkSparseImageOpaqueMemoryBindInfoHelper> pImageOpaqueBinds) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pImageOpaqueBinds.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pImageOpaqueBinds = argumentContainerArrayAttachment;
		}

		public void setImageBindCount(final @NonNull Long imageBindCount) {
			this.imageBindCount = imageBindCount;
		}

		public void setPImageBinds(final @NonNull List<@NonNull VkSparseImageMemoryBindInfoHelper> pImageBinds) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pImageBinds.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pImageBinds = argumentContainerArrayAttachment;
		}

		public void setSignalSemaphoreCount(final @NonNull Long signalSemaphoreCount) {
			this.signalSemaphoreCount = signalSemaphoreCount;
		}

		public void setPSignalSemaphores(final @NonNull HandleArrayAttachment pSignalSemaphores) {
			this.pSignalSemaphores = pSignalSemaphores;
		}

		/**
		 * The order of members follows the declared fields, with each count coming just before its
		 * array; the container is stamped with the shared pointer value before it is returned.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(waitSemaphoreCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pWaitSemaphores));
			members.add(FunctionCallArgumentDescriptor.fromValue(bufferBindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pBufferBinds));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageOpaqueBindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pImageOpaqueBinds));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageBindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pImageBinds));
			members.add(FunctionCallArgumentDescriptor.fromValue(signalSemaphoreCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pSignalSemaphores));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Offsets and size are plain Longs with no range check; a value of 0 is kept as 0, and
	 * negative values are passed through unchanged.
	 */
	public static class VkBufferCopyHelper {
		private @NonNull Long srcOffset = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long dstOffset = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull Long size = NullUtils.neverNull(Long.valueOf(0L));

		public void setSrcOffset(final @NonNull Long srcOffset) {
			this.srcOffset = srcOffset;
		}

		public void setDstOffset(final @NonNull Long dstOffset) {
			this.dstOffset = dstOffset;
		}

		public void setSize(final @NonNull Long size) {
			this.size = size;
		}

		/**
		 * Members are appended in the order srcOffset, dstOffset, size, and that order sets their
		 * position in the container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();

			members.add(FunctionCallArgumentDescriptor.fromValue(srcOffset));
			members.add(FunctionCallArgumentDescriptor.fromValue(dstOffset));
			members.add(FunctionCallArgumentDescriptor.fromValue(size));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

}
