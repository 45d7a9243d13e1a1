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
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import static com.belbelio.mgd.core.util.NullUtils.EMPTY_LIST;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;
import static com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor.fromValue;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;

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


/**
 * Nested builder helpers for Vulkan structures, each holding its fields,
 * setters, and a build method that packs those fields into an argument container.
 */

    public static class VkBufferCreateInfoHelper {

        private @NonNull Long sType = NullUtils.neverNull(0L);
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Long size;
        private @NonNull Long usage;
        private @NonNull Long sharingMode;
        private @NonNull Long queueFamilyIndexCount;
        private @NonNull LongsArgAttachment pQueueFamilyIndices;

        public VkBufferCreateInfoHelper() {
            // The default pNext is an empty container carrying the placeholder pointer value, so
            // the structure packs even when no chain is set.
            pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            flags = NullUtils.neverNull(0L);
            size = NullUtils.neverNull(0L);
            usage = NullUtils.neverNull(0L);
            sharingMode = NullUtils.neverNull(0L);
            queueFamilyIndexCount = NullUtils.neverNull(0L);
            // With no indices supplied, the list stays empty but still carries the placeholder
            // pointer value. It is kept separate from queueFamilyIndexCount, and nothing here
            // keeps the two consistent.
            pQueueFamilyIndices = new LongsArgAttachment(NullUtils.EMPTY_LIST);
            pQueueFamilyIndices.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }

        /**
         * Only the resolved numeric value of the constant is stored. neverNull asserts that
         * resolution produced a value.
         */
        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
            this.sType = NullUtils.neverNull(sType.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
            this.pNext = pNext;
        }

        /**
         * The given constants are combined through Bitfield into a single mask stored as a long.
         */
        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
            this.flags = Bitfield.valueOf(flags).getAsLong();
        }

        public void setSize(@NonNull Long size) {
            this.size = size;
        }

        public void setUsage(@NonNull AbstractConstantOrAliasSpecExtended... usage) {
            this.usage = Bitfield.valueOf(usage).getAsLong();
        }

        public void setSharingMode(@NonNull AbstractConstantOrAliasSpecExtended sharingMode) {
            this.sharingMode = NullUtils.neverNull(sharingMode.getResolvedValue());
        }

        public void setQueueFamilyIndexCount(@NonNull Long queueFamilyIndexCount) {
            this.queueFamilyIndexCount = queueFamilyIndexCount;
        }

        /**
         * The attachment is stored by reference, so changes a caller makes to it before build are
         * packed.
         */
        public void setPQueueFamilyIndices(@NonNull LongsArgAttachment pQueueFamilyIndices) {
            this.pQueueFamilyIndices = pQueueFamilyIndices;
        }

        /**
         * Packs the current field values into a new container. Each call makes a fresh container,
         * so later setter calls do not change containers that were already built.
         */
        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            // The order members are added sets the packed field order, which must follow the
            // VkBufferCreateInfo member order. Moving a line silently shifts every later field.
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(flags));
            members.add(FunctionCallArgumentDescriptor.fromValue(size));
            members.add(FunctionCallArgumentDescriptor.fromValue(usage));
            members.add(FunctionCallArgumentDescriptor.fromValue(sharingMode));
            members.add(FunctionCallArgumentDescriptor.fromValue(queueFamilyIndexCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(pQueueFamilyIndices));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            // Every build gives the container the same fixed placeholder pointer value as the
            // nested attachments, so any packed structure carries it unless a caller overrides it
            // afterwards.
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkImageSubresourceLayersHelper {

        private @NonNull Long aspectMask = NullUtils.neverNull(0L);
        private @NonNull Long mipLevel = NullUtils.neverNull(0L);
        private @NonNull Long baseArrayLayer = NullUtils.neverNull(0L);
        private @NonNull Long layerCount = NullUtils.neverNull(0L);

        public void setAspectMask(@NonNull AbstractConstantOrAliasSpecExtended...aspectMask) {
            this.aspectMask = Bitfield.valueOf(aspectMask).getAsLong();
        }

        public void setMipLevel(@NonNull Long mipLevel) {
            this.mipLevel = mipLevel;
        }

        public void setBaseArrayLayer(@NonNull Long baseArrayLayer) {
            this.baseArrayLayer = baseArrayLayer;
        }

        public void setLayerCount(@NonNull Long layerCount) {
            this.layerCount = layerCount;
        }

        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(aspectMask));
            members.add(FunctionCallArgumentDescriptor.fromValue(mipLevel));
            members.add(FunctionCallArgumentDescriptor.fromValue(baseArrayLayer));
            members.add(FunctionCallArgumentDescriptor.fromValue(layerCount));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkOffset3DHelper {

        private @NonNull Long x = NullUtils.neverNull(0L);
        private @NonNull Long y = NullUtils.neverNull(0L);
        private @NonNull Long z = NullUtils.neverNull(0L);

        public void setX(@NonNull Long x) {
            this.x = x;
        }

        public void setY(@NonNull Long y) {
            this.y = y;
        }

        public void setZ(@NonNull Long z) {
            this.z = z;
        }

        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(x));
            members.add(FunctionCallArgumentDescriptor.fromValue(y));
            members.add(FunctionCallArgumentDescriptor.fromValue(z));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkExtent3DHelper {

        private @NonNull Long width = NullUtils.neverNull(0L);
        private @NonNull Long height = NullUtils.neverNull(0L);
        private @NonNull Long depth = NullUtils.neverNull(0L);

        public void setWidth(@NonNull Long width) {
            this.width = width;
        }

        public void setHeight(@NonNull Long height) {
            this.height = height;
        }

        public void setDepth(@NonNull Long depth) {
            this.depth = depth;
        }

        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(width));
            members.add(FunctionCallArgumentDescriptor.fromValue(height));
            members.add(FunctionCallArgumentDescriptor.fromValue(depth));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkBufferImageCopyHelper {

        private @NonNull Long bufferOffset = NullUtils.neverNull(0L);
        private @NonNull Long bufferRowLength = NullUtils.neverNull(0L);
        private @NonNull Long bufferImageHeight = NullUtils.neverNull(0L);
        /**
         * Nested structures are held already built. The defaults are all-zero subresource, offset
         * and extent containers.
         */
        private @NonNull ArgumentContainerAttachment imageSubresource = new VkImageSubresourceLayersHelper().build();
        private @NonNull ArgumentContainerAttachment imageOffset;
        private @NonNull ArgumentContainerAttachment imageExtent;

        /**
         * Re-applies the placeholder pointer to the nested defaults. Their build methods already
         * set this same value, so the result does not change.
         */
        public VkBufferImageCopyHelper() {
            imageSubresource.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            imageOffset = new VkOffset3DHelper().build();
            imageOffset.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            imageExtent = new VkExtent3DHelper().build();
            imageExtent.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }

        public void setBufferOffset(@NonNull Long bufferOffset) {
            this.bufferOffset = bufferOffset;
        }

        public void setBufferRowLength(@NonNull Long bufferRowLength) {
            this.bufferRowLength = bufferRowLength;
        }

        public void setBufferImageHeight(@NonNull Long bufferImageHeight) {
            this.bufferImageHeight = bufferImageHeight;
        }

        /**
         * The helper is built at the moment it is set. Later changes to that helper object are not
         * seen unless this setter is called again.
         */
        public void setImageSubresource(@NonNull VkImageSubresourceLayersHelper imageSubresource){
            this.imageSubresource = imageSubresource.build();
        }

        public void setImageOffset(@NonNull VkOffset3DHelper imageOffset){
            this.imageOffset = imageOffset.build();
        }

        public void setImageExtent(@NonNull VkExtent3DHelper imageExtent){
            this.imageExtent = imageExtent.build();
        }

        /**
         * Nested containers are added as whole members, in VkBufferImageCopy order: the three
         * scalars first, then subresource, offset and extent.
         */
        public @NonNull ArgumentContainerAttachment build(){
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(bufferOffset));
            members.add(FunctionCallArgumentDescriptor.fromValue(bufferRowLength));
            members.add(FunctionCallArgumentDescriptor.fromValue(bufferImageHeight));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageSubresource));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageOffset));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageExtent));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkBufferMemoryBarrierHelper {
        
        private @NonNull Long sType = NullUtils.neverNull(0L);
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long srcAccessMask;
        private @NonNull Long dstAccessMask;
        private @NonNull Long srcQueueFamilyIndex;
        private @NonNull Long dstQueueFamilyIndex;
        /**
         * Handles default to a handle of value 0, the same zero default as the numeric fields.
         */
        private @NonNull Handle buffer;
        private @NonNull Long offset;
        private @NonNull Long size;

        public VkBufferMemoryBarrierHelper() {
            pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            srcAccessMask = NullUtils.neverNull(0L);
            dstAccessMask = NullUtils.neverNull(0L);
            srcQueueFamilyIndex = NullUtils.neverNull(0L);
            dstQueueFamilyIndex = NullUtils.neverNull(0L);
            // NullUtils.neverNull only asserts non-nullness; it does not replace a null.
            buffer = NullUtils.neverNull(Handle.valueOf(0L));
            offset = NullUtils.neverNull(0L);
            size = NullUtils.neverNull(0L);
        }

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
            this.sType = NullUtils.neverNull(sType.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
            this.pNext = pNext;
        }

        /**
         * The source and destination masks are built separately. Each call replaces the whole mask
         * instead of OR-ing into it.
         */
        public void setSrcAccessMask(@NonNull AbstractConstantOrAliasSpecExtended...srcAccessMask) {
            this.srcAccessMask = Bitfield.valueOf(srcAccessMask).getAsLong();
        }

        public void setDstAccessMask(@NonNull AbstractConstantOrAliasSpecExtended...dstAccessMask) {
            this.dstAccessMask = Bitfield.valueOf(dstAccessMask).getAsLong();
        }

        public void setSrcQueueFamilyIndex(@NonNull Long srcQueueFamilyIndex) {
            this.srcQueueFamilyIndex = srcQueueFamilyIndex;
        }

        public void setDstQueueFamilyIndex(@NonNull Long dstQueueFamilyIndex) {
            this.dstQueueFamilyIndex = dstQueueFamilyIndex;
        }

        public void setBuffer(@NonNull Handle buffer) {
            this.buffer = buffer;
        }

        public void setOffset(@NonNull Long offset) {
            this.offset = offset;
        }

        public void setSize(@NonNull Long size) {
            this.size = size;
        }

        /**
         * Field order follows VkBufferMemoryBarrier: sType, pNext, the two access masks, the two
         * queue family indices, then buffer, offset and size.
         */
        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(srcAccessMask));
            members.add(FunctionCallArgumentDescriptor.fromValue(dstAccessMask));
            members.add(FunctionCallArgumentDescriptor.fromValue(srcQueueFamilyIndex));
            members.add(FunctionCallArgumentDescriptor.fromValue(dstQueueFamilyIndex));
            members.add(FunctionCallArgumentDescriptor.fromValue(buffer));
            members.add(FunctionCallArgumentDescriptor.fromValue(offset));
            members.add(FunctionCallArgumentDescriptor.fromValue(size));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    public static class VkBufferViewCreateInfoHelper {

        private @NonNull Long sType = NullUtils.neverNull(0L);
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Handle buffer;
        private @NonNull Long format;
        private @NonNull Long offset;
        private @NonNull Long range;

        public VkBufferViewCreateInfoHelper() {
            pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            flags = NullUtils.neverNull(0L);
            buffer = NullUtils.neverNull(Handle.valueOf(0L));
            format = NullUtils.neverNull(0L);
            offset = NullUtils.neverNull(0L);
            range = NullUtils.neverNull(0L);
        }

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
            this.sType = NullUtils.neverNull(sType.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
            this.pNext = pNext;
        }

        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended...flags) {
            this.flags = Bitfield.valueOf(flags).getAsLong();
        }

        public void setBuffer(@NonNull Handle buffer) {
            this.buffer = buffer;
        }

        /**
         * The format is taken from a constant and stored as its resolved numeric value, not as the
         * constant object.
         */
        public void setFormat(@NonNull AbstractConstantOrAliasSpecExtended format) {
            this.format = NullUtils.neverNull(format.getResolvedValue());
        }

        public void setOffset(@NonNull Long offset) {
            this.offset = offset;
        }

        public void setRange(@NonNull Long range) {
            this.range = range;
        }

        /**
         * Field order follows VkBufferViewCreateInfo. Offset and range are packed exactly as
         * given, with no range check.
         */
        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(flags));
            members.add(FunctionCallArgumentDescriptor.fromValue(buffer));
            members.add(FunctionCallArgumentDescriptor.fromValue(format));
            members.add(FunctionCallArgumentDescriptor.fromValue(offset));
            members.add(FunctionCallArgumentDescriptor.fromValue(range));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L)); //arbitrary value
            return argumentContainerAttachment;
        }

    }

    /**
     * Three list alternatives are held for the color value, and each defaults to an empty list
     * with the placeholder pointer value.
     */
    public static class VkClearColorValueHelper {

        private @NonNull FloatsArgAttachment float32 = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
        private @NonNull LongsArgAttachment int32;
        private @NonNull LongsArgAttachment uint32;

        public VkClearColorValueHelper() {
            float32.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            int32 = new LongsArgAttachment(NullUtils.EMPTY_LIST);
            int32.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            uint32 = new LongsArgAttachment(NullUtils.EMPTY_LIST);
            uint32.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }

        public void setFloat32(@NonNull FloatsArgAttachment float32) {
            this.float32 = float32;
        }

        public void setInt32(@NonNull LongsArgAttachment int32) {
            this.int32 = int32;
        }

        public void setUint32(@NonNull LongsArgAttachment uint32) {
            this.uint32 = uint32;
        }

        /**
         * All three lists are packed as members in float32, int32, uint32 order, whether or not
         * they were set.
         */
        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(float32));
            members.add(FunctionCallArgumentDescriptor.fromValue(int32));
            members.add(FunctionCallArgumentDescriptor.fromValue(uint32));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return argumentContainerAttachment;
        }

    }

    public static class VkClearDepthStencilValueHelper {

        /**
         * Depth is kept as a Float, so fromValue receives a float member rather than a long.
         */
        private @NonNull Float depth = NullUtils.neverNull(0f);
        private @NonNull Long stencil = NullUtils.neverNull(0L);

        public void setDepth(@NonNull Float depth) {
            this.depth = depth;
        }

        public void setStencil(@NonNull Long stencil) {
            this.stencil = stencil;
        }

        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(depth));
            members.add(FunctionCallArgumentDescriptor.fromValue(stencil));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return argumentContainerAttachment;
        }

    }

    /**
     * Holds the color and depth-stencil parts as prebuilt containers, each defaulting to a zero or
     * empty built helper.
     */
    public static class VkClearValueHelper {

        private @NonNull ArgumentContainerAttachment color = new VkClearColorValueHelper().build();
        private @NonNull ArgumentContainerAttachment depthStencil;

        public VkClearValueHelper() {
            color.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            depthStencil = new VkClearDepthStencilValueHelper().build();
            depthStencil.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }

        /**
         * Builds the given helper immediately. Later changes to that helper require calling this
         * setter again.
         */
        public void setColor(@NonNull VkClearColorValueHelper color) {
            this.color = color.build();
        }

        public void setDepthStencil(@NonNull VkClearDepthStencilValueHelper depthStencil) {
            this.depthStencil = depthStencil.build();
        }

        /**
         * Both color and depthStencil are added as members, color first.
         */
        public @NonNull ArgumentContainerAttachment build() {
            List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(color));
            members.add(FunctionCallArgumentDescriptor.fromValue(depthStencil));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return argumentContainerAttachment;
        }

    }

/**
 * Builder helpers for Vulkan structures such as clear attachments, offsets, extents,
 * rectangles and command buffer and descriptor set info.
 */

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

	/**
	 * Builds an argument container for a debug-marker object-name record. Each field starts at
	 * zero or at an empty attachment, so build() works even if no setter is called.
	 */
	public static class VkDebugMarkerObjectNameInfoEXTHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull Long objectType;
		private @NonNull Long object;
		private @NonNull StringsArgAttachment pObjectName;

		public VkDebugMarkerObjectNameInfoEXTHelper() {
			// sType stays 0 until setSType resolves a named constant to its numeric value.
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			// Empty attachments get the same fixed original pointer value that every container in
			// this file uses. Keep them consistent when adding fields.
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			objectType = NullUtils.neverNull(Long.valueOf(0L));
			object = NullUtils.neverNull(Long.valueOf(0L));
			pObjectName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pObjectName.setOriginalPointerValue(Pointer.valueOf(-559038737L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			// Only the resolved numeric value is kept, not the constant object, so later changes
			// to the constant object are not seen.
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setObjectType(@NonNull AbstractConstantOrAliasSpecExtended objectType) {
			this.objectType = NullUtils.neverNull(objectType.getResolvedValue());
		}

		public void setObject(@NonNull Long object) {
			this.object = object;
		}

		public void setPObjectName(@NonNull StringsArgAttachment pObjectName) {
			this.pObjectName = pObjectName;
		}

		/**
		 * Each call builds a new container from the current field values. Members are added in
		 * field order and matched by position, so reordering these lines puts values in the wrong
		 * slots.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(objectType));
			members.add(FunctionCallArgumentDescriptor.fromValue(object));
			members.add(FunctionCallArgumentDescriptor.fromValue(pObjectName));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Same pattern as the name helper, but the payload is a raw tag pointer plus its size rather
	 * than a string attachment.
	 */
	public static class VkDebugMarkerObjectTagInfoEXTHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull Long objectType;
		private @NonNull Long object;
		private @NonNull Long tagName;
		private @NonNull Long tagSize;
		private @NonNull Pointer pTag;

		public VkDebugMarkerObjectTagInfoEXTHelper() {
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			objectType = NullUtils.neverNull(Long.valueOf(0L));
			object = NullUtils.neverNull(Long.valueOf(0L));
			tagName = NullUtils.neverNull(Long.valueOf(0L));
			tagSize = NullUtils.neverNull(Long.valueOf(0L));
			// pTag defaults to a zero pointer rather than an empty attachment, so the tag contents
			// are not carried, only the address.
			pTag = NullUtils.neverNull(Pointer.valueOf(0L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setObjectType(@NonNull AbstractConstantOrAliasSpecExtended objectType) {
			this.objectType = NullUtils.neverNull(objectType.getResolvedValue());
		}

		public void setObject(@NonNull Long object) {
			this.object = object;
		}

		public void setTagName(@NonNull Long tagName) {
			this.tagName = tagName;
		}

		/**
		 * tagSize is stored as given. Nothing here checks it against the data behind pTag.
		 */
		public void setTagSize(@NonNull Long tagSize) {
			this.tagSize = tagSize;
		}

		public void setPTag(@NonNull Pointer pTag) {
			this.pTag = pTag;
		}

		/**
		 * Member order is sType, pNext, objectType, object, tagName, tagSize, pTag. It must stay
		 * positional.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(objectType));
			members.add(FunctionCallArgumentDescriptor.fromValue(object));
			members.add(FunctionCallArgumentDescriptor.fromValue(tagName));
			members.add(FunctionCallArgumentDescriptor.fromValue(tagSize));
			members.add(FunctionCallArgumentDescriptor.fromValue(pTag));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a marker record from a name string and a color float array.
	 */
	public static class VkDebugMarkerMarkerInfoEXTHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull StringsArgAttachment pMarkerName;
		private @NonNull FloatsArgAttachment color;

		public VkDebugMarkerMarkerInfoEXTHelper() {
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			pMarkerName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pMarkerName.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// color starts as an empty float list. Nothing here enforces any element count for it.
			color = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
			color.setOriginalPointerValue(Pointer.valueOf(-559038737L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setPMarkerName(@NonNull StringsArgAttachment pMarkerName) {
			this.pMarkerName = pMarkerName;
		}

		public void setColor(@NonNull FloatsArgAttachment color) {
			this.color = color;
		}

		/**
		 * Four positional members: sType, pNext, pMarkerName, color.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(pMarkerName));
			members.add(FunctionCallArgumentDescriptor.fromValue(color));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Callback and user-data are plain pointers. Only their values go into the container, not what
	 * they point to.
	 */
	public static class VkDebugReportCallbackCreateInfoEXTHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull Long flags;
		private @NonNull Pointer pfnCallback;
		private @NonNull Pointer pUserData;

		public VkDebugReportCallbackCreateInfoEXTHelper() {
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0L));
			pfnCallback = NullUtils.neverNull(Pointer.valueOf(0L));
			pUserData = NullUtils.neverNull(Pointer.valueOf(0L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * All given constants are combined into one Bitfield and stored as a long. Each call
		 * replaces the earlier flags rather than adding to them.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setPfnCallback(@NonNull Pointer pfnCallback) {
			this.pfnCallback = pfnCallback;
		}

		public void setPUserData(@NonNull Pointer pUserData) {
			this.pUserData = pUserData;
		}

		/**
		 * Positional order: sType, pNext, flags, pfnCallback, pUserData.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(pfnCallback));
			members.add(FunctionCallArgumentDescriptor.fromValue(pUserData));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Has no sType or pNext, so its members start directly with the buffer handle.
	 */
	public static class VkDescriptorBufferInfoHelper {
		private @NonNull Handle buffer;
		private @NonNull Long offset;
		private @NonNull Long range;

		public VkDescriptorBufferInfoHelper() {
			// A zero handle is the default when no buffer is set.
			buffer = NullUtils.neverNull(Handle.valueOf(0L));
			offset = NullUtils.neverNull(Long.valueOf(0L));
			range = NullUtils.neverNull(Long.valueOf(0L));

		}

		public void setBuffer(@NonNull Handle buffer) {
			this.buffer = buffer;
		}

		public void setOffset(@NonNull Long offset) {
			this.offset = offset;
		}

		public void setRange(@NonNull Long range) {
			this.range = range;
		}

		/**
		 * Positional order: buffer, offset, range.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(buffer));
			members.add(FunctionCallArgumentDescriptor.fromValue(offset));
			members.add(FunctionCallArgumentDescriptor.fromValue(range));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Has no sType or pNext. Both handles default to zero.
	 */
	public static class VkDescriptorImageInfoHelper {
		private @NonNull Handle sampler;
		private @NonNull Handle imageView;
		private @NonNull Long imageLayout;

		public VkDescriptorImageInfoHelper() {
			sampler = NullUtils.neverNull(Handle.valueOf(0L));
			imageView = NullUtils.neverNull(Handle.valueOf(0L));
			imageLayout = NullUtils.neverNull(Long.valueOf(0L));

		}

		public void setSampler(@NonNull Handle sampler) {
			this.sampler = sampler;
		}

		public void setImageView(@NonNull Handle imageView) {
			this.imageView = imageView;
		}

		/**
		 * The layout is stored as the constant's resolved numeric value.
		 */
		public void setImageLayout(@NonNull AbstractConstantOrAliasSpecExtended imageLayout) {
			this.imageLayout = NullUtils.neverNull(imageLayout.getResolvedValue());
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sampler));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageView));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageLayout));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a pool create record whose pool sizes are held as an array of nested containers.
	 */
	public static class VkDescriptorPoolCreateInfoHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull Long flags;
		private @NonNull Long maxSets;
		private @NonNull Long poolSizeCount;
		private @NonNull ArgumentContainerArrayAttachment pPoolSizes;

		public VkDescriptorPoolCreateInfoHelper() {
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0L));
			maxSets = NullUtils.neverNull(Long.valueOf(0L));
			// poolSizeCount is kept apart from pPoolSizes. Setting the list does not update the
			// count, so callers must set both to agree.
			poolSizeCount = NullUtils.neverNull(Long.valueOf(0L));
			pPoolSizes = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pPoolSizes.setOriginalPointerValue(Pointer.valueOf(-559038737L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setMaxSets(@NonNull Long maxSets) {
			this.maxSets = maxSets;
		}

		public void setPoolSizeCount(@NonNull Long poolSizeCount) {
			this.poolSizeCount = poolSizeCount;
		}

		/**
		 * Each size helper is built right away into its own container. Changes made to a helper
		 * after this call are not seen. An empty list gives an empty array attachment.
		 */
		public void setPPoolSizes(@NonNull List<@NonNull VkDescriptorPoolSizeHelper> pPoolSizes) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pPoolSizes.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			// The new array gets the same fixed original pointer value as the default set in the
			// constructor.
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pPoolSizes = argumentContainerArrayAttachment;
		}

		/**
		 * Positional order: sType, pNext, flags, maxSets, poolSizeCount, pPoolSizes.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(maxSets));
			members.add(FunctionCallArgumentDescriptor.fromValue(poolSizeCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pPoolSizes));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Element helper used by setPPoolSizes. build() gives one container per pool size.
	 */
	public static class VkDescriptorPoolSizeHelper {
		private @NonNull Long type;
		private @NonNull Long descriptorCount;

		public VkDescriptorPoolSizeHelper() {
			type = NullUtils.neverNull(Long.valueOf(0L));
			descriptorCount = NullUtils.neverNull(Long.valueOf(0L));

		}

		public void setType(@NonNull AbstractConstantOrAliasSpecExtended type) {
			this.type = NullUtils.neverNull(type.getResolvedValue());
		}

		public void setDescriptorCount(@NonNull Long descriptorCount) {
			this.descriptorCount = descriptorCount;
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(type));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorCount));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds an allocate record. The set layouts are handles wrapped in a long-array attachment.
	 */
	public static class VkDescriptorSetAllocateInfoHelper {
		private @NonNull Long sType;
		private @NonNull ArgumentContainerAttachment pNext;
		private @NonNull Handle descriptorPool;
		private @NonNull Long descriptorSetCount;
		private @NonNull HandleArrayAttachment pSetLayouts;

		public VkDescriptorSetAllocateInfoHelper() {
			sType = NullUtils.neverNull(Long.valueOf(0L));
			this.pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			descriptorPool = NullUtils.neverNull(Handle.valueOf(0L));
			// descriptorSetCount is set on its own and not taken from the size of pSetLayouts.
			descriptorSetCount = NullUtils.neverNull(Long.valueOf(0L));
			// The default layout list is an empty long array wrapped as handles, with the shared
			// original pointer value.
			pSetLayouts = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			pSetLayouts.setOriginalPointerValue(Pointer.valueOf(-559038737L));

		}

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setDescriptorPool(@NonNull Handle descriptorPool) {
			this.descriptorPool = descriptorPool;
		}

		public void setDescriptorSetCount(@NonNull Long descriptorSetCount) {
			this.descriptorSetCount = descriptorSetCount;
		}

		public void setPSetLayouts(@NonNull HandleArrayAttachment pSetLayouts) {
			this.pSetLayouts = pSetLayouts;
		}

		/**
		 * Positional order: sType, pNext, descriptorPool, descriptorSetCount, pSetLayouts.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorPool));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorSetCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pSetLayouts));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds one layout binding. It has no sType or pNext.
	 */
	public static class VkDescriptorSetLayoutBindingHelper {
		private @NonNull Long binding;
		private @NonNull Long descriptorType;
		private @NonNull Long descriptorCount;
		private @NonNull Long stageFlags;
		private @NonNull HandleArrayAttachment pImmutableSamplers;

		public VkDescriptorSetLayoutBindingHelper() {
			binding = NullUtils.neverNull(Long.valueOf(0L));
			descriptorType = NullUtils.neverNull(Long.valueOf(0L));
			// descriptorCount is not tied to the length of pImmutableSamplers.
			descriptorCount = NullUtils.neverNull(Long.valueOf(0L));
			stageFlags = NullUtils.neverNull(Long.valueOf(0L));
			pImmutableSamplers = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			pImmutableSamplers.setOriginalPointerValue(Pointer.valueOf(-559038737L));

		}

		public void setBinding(@NonNull Long binding) {
			this.binding = binding;
		}

		public void setDescriptorType(@NonNull AbstractConstantOrAliasSpecExtended descriptorType) {
			this.descriptorType = NullUtils.neverNull(descriptorType.getResolvedValue());
		}

		public void setDescriptorCount(@NonNull Long descriptorCount) {
			this.descriptorCount = descriptorCount;
		}

		/**
		 * Like the other flag setters, this replaces stageFlags with the combined bits of all the
		 * given constants.
		 */
		public void setStageFlags(@NonNull AbstractConstantOrAliasSpecExtended... stageFlags) {
			this.stageFlags = Bitfield.valueOf(stageFlags).getAsLong();
		}

		public void setPImmutableSamplers(@NonNull HandleArrayAttachment pImmutableSamplers) {
			this.pImmutableSamplers = pImmutableSamplers;
		}

		/**
		 * Positional order: binding, descriptorType, descriptorCount, stageFlags,
		 * pImmutableSamplers.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(binding));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorType));
			members.add(FunctionCallArgumentDescriptor.fromValue(descriptorCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(stageFlags));
			members.add(FunctionCallArgumentDescriptor.fromValue(pImmutableSamplers));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Defaults give a zero sType, an empty pNext, zero flags, a zero count and an empty bindings
	 * array. A helper built with no setter calls is therefore still complete.
	 */
	public static class VkDescriptorSetLayoutCreateInfoHelper {

		/**
		 * Field initializers run before this body, so pNext already exists here. pBindings has no
		 * initializer, so it must be assigned before its pointer value is set.
		 */
		public VkDescriptorSetLayoutCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			pBindings = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pBindings.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long bindingCount = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerArrayAttachment pBindings;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * The given constants are merged into one Bitfield and stored as its long value.
		 */
		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * bindingCount is stored as given. setPBindings never updates it, so the caller keeps the
		 * two consistent.
		 */
		public void setBindingCount(final @NonNull Long bindingCount) {
			this.bindingCount = bindingCount;
		}

		/**
		 * Each binding helper is built now, so later changes to a helper are not seen by this
		 * structure. List order is kept in the array.
		 */
		public void setPBindings(final @NonNull List<@NonNull VkDescriptorSetLayoutBindingHelper> pBindings) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pBindings.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));

			this.pBindings = argumentContainerArrayAttachment;
		}

		/**
		 * The five members follow the structure's field order. Reordering or dropping one shifts
		 * every later field.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.bindingCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pBindings));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Every field gets a non-null default in the constructor or its initializer, so build() can
	 * run without any setter calls.
	 */
	public static class VkDeviceCreateInfoHelper {

		public VkDeviceCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0));
			queueCreateInfoCount = NullUtils.neverNull(Long.valueOf(0));
			pQueueCreateInfos = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pQueueCreateInfos.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			enabledLayerCount = NullUtils.neverNull(Long.valueOf(0));
			ppEnabledLayerNames = new StringsArgAttachment(NullUtils.EMPTY_LIST);
			ppEnabledLayerNames.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			enabledExtensionCount = NullUtils.neverNull(Long.valueOf(0));
			ppEnabledExtensionNames = new StringsArgAttachment(NullUtils.EMPTY_LIST);
			ppEnabledExtensionNames.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// pEnabledFeatures defaults to a features container built from a fresh helper with its
			// own defaults. It is never left null.
			pEnabledFeatures = new VkPhysicalDeviceFeaturesHelper().build();
			pEnabledFeatures.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long queueCreateInfoCount;
		private @NonNull ArgumentContainerArrayAttachment pQueueCreateInfos;
		private @NonNull Long enabledLayerCount;
		private @NonNull StringsArgAttachment ppEnabledLayerNames;
		private @NonNull Long enabledExtensionCount;
		private @NonNull StringsArgAttachment ppEnabledExtensionNames;
		private @NonNull ArgumentContainerAttachment pEnabledFeatures;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Counts are stored independently of the arrays and strings they describe. Nothing here
		 * checks that they match.
		 */
		public void setQueueCreateInfoCount(final @NonNull Long queueCreateInfoCount) {
			this.queueCreateInfoCount = queueCreateInfoCount;
		}

		/**
		 * The queue helpers are built at call time, and their order is kept.
		 */
		public void setPQueueCreateInfos(
				final @NonNull List<@NonNull VkDeviceQueueCreateInfoHelper> pQueueCreateInfos) {
			final ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pQueueCreateInfos.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));

			this.pQueueCreateInfos = argumentContainerArrayAttachment;
		}

		public void setEnabledLayerCount(final @NonNull Long enabledLayerCount) {
			this.enabledLayerCount = enabledLayerCount;
		}

		public void setPpEnabledLayerNames(final @NonNull StringsArgAttachment ppEnabledLayerNames) {
			this.ppEnabledLayerNames = ppEnabledLayerNames;
		}

		public void setEnabledExtensionCount(final @NonNull Long enabledExtensionCount) {
			this.enabledExtensionCount = enabledExtensionCount;
		}

		public void setPpEnabledExtensionNames(final @NonNull StringsArgAttachment ppEnabledExtensionNames) {
			this.ppEnabledExtensionNames = ppEnabledExtensionNames;
		}

		/**
		 * The features helper is built immediately. Changes made to it after this call have no
		 * effect.
		 */
		public void setPEnabledFeatures(final @NonNull VkPhysicalDeviceFeaturesHelper pEnabledFeatures) {
			this.pEnabledFeatures = pEnabledFeatures.build();
		}

		/**
		 * The ten members must stay in the structure's field order. The count fields sit directly
		 * before the arrays they describe.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queueCreateInfoCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pQueueCreateInfos));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.enabledLayerCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.ppEnabledLayerNames));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.enabledExtensionCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.ppEnabledExtensionNames));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pEnabledFeatures));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * By default this produces zero queues with an empty priorities list.
	 */
	public static class VkDeviceQueueCreateInfoHelper {

		public VkDeviceQueueCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0));
			queueFamilyIndex = NullUtils.neverNull(Long.valueOf(0));
			queueCount = NullUtils.neverNull(Long.valueOf(0));
			pQueuePriorities = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
			pQueuePriorities.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long queueFamilyIndex;
		private @NonNull Long queueCount;
		/**
		 * The priorities list is passed through as a FloatsArgAttachment. Its length is not tied
		 * to queueCount here.
		 */
		private @NonNull FloatsArgAttachment pQueuePriorities;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setQueueFamilyIndex(final @NonNull Long queueFamilyIndex) {
			this.queueFamilyIndex = queueFamilyIndex;
		}

		public void setQueueCount(final @NonNull Long queueCount) {
			this.queueCount = queueCount;
		}

		public void setPQueuePriorities(final @NonNull FloatsArgAttachment pQueuePriorities) {
			this.pQueuePriorities = pQueuePriorities;
		}

		/**
		 * The six members are emitted in field order. sType and pNext come first, as in the other
		 * create-info helpers.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queueFamilyIndex));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.queueCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pQueuePriorities));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Wraps an extent container and a refresh rate. The extent defaults to the zero-sized
	 * container from a fresh VkExtent2DHelper.
	 */
	public static class VkDisplayModeParametersKHRHelper {

		public VkDisplayModeParametersKHRHelper() {
			// visibleRegion is set by its field initializer before this body runs, so it can be
			// tagged here.
			visibleRegion.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			refreshRate = NullUtils.neverNull(Long.valueOf(0));
		}

		private @NonNull ArgumentContainerAttachment visibleRegion = new VkExtent2DHelper().build();
		private @NonNull Long refreshRate;

		/**
		 * The extent helper is built when this setter is called, so later changes to the helper
		 * are not copied.
		 */
		public void setVisibleRegion(final @NonNull VkExtent2DHelper visibleRegion) {
			this.visibleRegion = visibleRegion.build();
		}

		public void setRefreshRate(final @NonNull Long refreshRate) {
			this.refreshRate = refreshRate;
		}

		/**
		 * The extent container comes before refreshRate, matching the nested structure's layout.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.visibleRegion));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.refreshRate));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * The nested parameters container defaults to a fully defaulted parameters structure, so
	 * build() never sees a null member.
	 */
	public static class VkDisplayModeCreateInfoKHRHelper {

		public VkDisplayModeCreateInfoKHRHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			flags = NullUtils.neverNull(Long.valueOf(0));
			parameters = new VkDisplayModeParametersKHRHelper().build();
			parameters.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull ArgumentContainerAttachment parameters;

		public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Parameters are captured as a built container at call time.
		 */
		public void setParameters(final @NonNull VkDisplayModeParametersKHRHelper parameters) {
			this.parameters = parameters.build();
		}

		/**
		 * The four members are emitted in field order, with the nested parameters last.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.parameters));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * displayMode defaults to a handle of 0L, and parameters default to a built default parameters
	 * container.
	 */
	public static class VkDisplayModePropertiesKHRHelper {

		public VkDisplayModePropertiesKHRHelper() {
			// The field initializers have already created parameters, so retagging it here is safe
			// from null.
			parameters.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Handle displayMode = NullUtils.neverNull(Handle.valueOf(0L));
		private @NonNull ArgumentContainerAttachment parameters = new VkDisplayModeParametersKHRHelper().build();

		public void setDisplayMode(final @NonNull Handle displayMode) {
			this.displayMode = displayMode;
		}

		public void setParameters(final @NonNull VkDisplayModeParametersKHRHelper parameters) {
			this.parameters = parameters.build();
		}

		/**
		 * The handle comes before the nested parameters container, matching the structure's field
		 * order.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.displayMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.parameters));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

/*
 * Nested helper classes that collect values for Vulkan structures (offsets,
 * extents, display properties, create-info records, extension properties and
 * format properties) and build them into argument containers.
 */

  /**
   * Collects the plane capability limits. Each nested offset or extent is held as an already built
   * container, not as a helper.
   */
  public static class VkDisplayPlaneCapabilitiesKHRHelper {

    /**
     * Field initializers run before this body. That is why minSrcPosition, which is built by its
     * initializer, can be used here, while the other seven nested members are first assigned here.
     * Each gets the fixed original pointer value again after its own build.
     */
    public VkDisplayPlaneCapabilitiesKHRHelper() {
      minSrcPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxSrcPosition = new VkOffset2DHelper().build();
      maxSrcPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minSrcExtent = new VkExtent2DHelper().build();
      minSrcExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxSrcExtent = new VkExtent2DHelper().build();
      maxSrcExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minDstPosition = new VkOffset2DHelper().build();
      minDstPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxDstPosition = new VkOffset2DHelper().build();
      maxDstPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minDstExtent = new VkExtent2DHelper().build();
      minDstExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxDstExtent = new VkExtent2DHelper().build();
      maxDstExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
    }

    private @NonNull Long supportedAlpha = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment minSrcPosition = new VkOffset2DHelper().build();
    private @NonNull ArgumentContainerAttachment maxSrcPosition;
    private @NonNull ArgumentContainerAttachment minSrcExtent;
    private @NonNull ArgumentContainerAttachment maxSrcExtent;
    private @NonNull ArgumentContainerAttachment minDstPosition;
    private @NonNull ArgumentContainerAttachment maxDstPosition;
    private @NonNull ArgumentContainerAttachment minDstExtent;
    private @NonNull ArgumentContainerAttachment maxDstExtent;

    /**
     * The constants are combined into one bitfield value. Passing the constants again replaces the
     * earlier value rather than adding to it.
     */
    public void setSupportedAlpha(@NonNull AbstractConstantOrAliasSpecExtended... supportedAlpha) {
      this.supportedAlpha = Bitfield.valueOf(supportedAlpha).getAsLong();
    }

    /**
     * The helper is built right away. Changes made to that helper after this call do not reach
     * this structure unless the setter is called again.
     */
    public void setMinSrcPosition(@NonNull VkOffset2DHelper minSrcPosition) {
      this.minSrcPosition = minSrcPosition.build();
    }

    public void setMaxSrcPosition(@NonNull VkOffset2DHelper maxSrcPosition) {
      this.maxSrcPosition = maxSrcPosition.build();
    }

    public void setMinSrcExtent(@NonNull VkExtent2DHelper minSrcExtent) {
      this.minSrcExtent = minSrcExtent.build();
    }

    public void setMaxSrcExtent(@NonNull VkExtent2DHelper maxSrcExtent) {
      this.maxSrcExtent = maxSrcExtent.build();
    }

    public void setMinDstPosition(@NonNull VkOffset2DHelper minDstPosition) {
      this.minDstPosition = minDstPosition.build();
    }

    public void setMaxDstPosition(@NonNull VkOffset2DHelper maxDstPosition) {
      this.maxDstPosition = maxDstPosition.build();
    }

    public void setMinDstExtent(@NonNull VkExtent2DHelper minDstExtent) {
      this.minDstExtent = minDstExtent.build();
    }

    public void setMaxDstExtent(@NonNull VkExtent2DHelper maxDstExtent) {
      this.maxDstExtent = maxDstExtent.build();
    }

    /**
     * Nine members in a fixed order: the alpha bits, then source positions and extents, then
     * destination positions and extents, each pair as min before max. Nested values are added as
     * containers, so the result is a container of containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(supportedAlpha));
      members.add(FunctionCallArgumentDescriptor.fromValue(minSrcPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxSrcPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(minSrcExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxSrcExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(minDstPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxDstPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(minDstExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxDstExtent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects the display a plane is on and the plane's stack index. The display handle defaults to
   * handle value zero, and the index defaults to zero.
   */
  public static class VkDisplayPlanePropertiesKHRHelper {

    private @NonNull Handle currentDisplay = NullUtils.neverNull(Handle.valueOf(0L));
    private @NonNull Long currentStackIndex = NullUtils.neverNull(Long.valueOf(0L));

    public void setCurrentDisplay(@NonNull Handle currentDisplay) {
      this.currentDisplay = currentDisplay;
    }

    public void setCurrentStackIndex(@NonNull Long currentStackIndex) {
      this.currentStackIndex = currentStackIndex;
    }

    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(currentDisplay));
      members.add(FunctionCallArgumentDescriptor.fromValue(currentStackIndex));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects display properties. The name starts as a string attachment made from an empty list,
   * and both extents start as zero extents.
   */
  public static class VkDisplayPropertiesKHRHelper {

    /**
     * displayName is set by its field initializer, which runs before this body, so it already
     * exists when it gets its pointer value here. The remaining fields are first assigned in this
     * constructor.
     */
    public VkDisplayPropertiesKHRHelper() {
      displayName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      physicalDimensions = new VkExtent2DHelper().build();
      physicalDimensions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      physicalResolution = new VkExtent2DHelper().build();
      physicalResolution.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      supportedTransforms = NullUtils.neverNull(Long.valueOf(0L));
      planeReorderPossible = NullUtils.neverNull(Long.valueOf(0L));
      persistentContent = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Handle display = NullUtils.neverNull(Handle.valueOf(0L));
    private @NonNull StringsArgAttachment displayName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
    private @NonNull ArgumentContainerAttachment physicalDimensions;
    private @NonNull ArgumentContainerAttachment physicalResolution;
    private @NonNull Long supportedTransforms;
    private @NonNull Long planeReorderPossible;
    private @NonNull Long persistentContent;

    public void setDisplay(@NonNull Handle display) {
      this.display = display;
    }

    public void setDisplayName(@NonNull StringsArgAttachment displayName) {
      this.displayName = displayName;
    }

    public void setPhysicalDimensions(@NonNull VkExtent2DHelper physicalDimensions) {
      this.physicalDimensions = physicalDimensions.build();
    }

    public void setPhysicalResolution(@NonNull VkExtent2DHelper physicalResolution) {
      this.physicalResolution = physicalResolution.build();
    }

    /**
     * Several transform constants may be passed; they are merged into one bitfield value.
     */
    public void setSupportedTransforms(@NonNull AbstractConstantOrAliasSpecExtended... supportedTransforms) {
      this.supportedTransforms = Bitfield.valueOf(supportedTransforms).getAsLong();
    }

    /**
     * A single constant is resolved to its numeric value. neverNull only marks the result as
     * non-null for the null checker and does not supply a default.
     */
    public void setPlaneReorderPossible(@NonNull AbstractConstantOrAliasSpecExtended planeReorderPossible) {
      this.planeReorderPossible = NullUtils.neverNull(planeReorderPossible.getResolvedValue());
    }

    public void setPersistentContent(@NonNull AbstractConstantOrAliasSpecExtended persistentContent) {
      this.persistentContent = NullUtils.neverNull(persistentContent.getResolvedValue());
    }

    /**
     * Seven members in a fixed order. The name goes in as a string attachment, and the two extents
     * go in as nested containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(display));
      members.add(FunctionCallArgumentDescriptor.fromValue(displayName));
      members.add(FunctionCallArgumentDescriptor.fromValue(physicalDimensions));
      members.add(FunctionCallArgumentDescriptor.fromValue(physicalResolution));
      members.add(FunctionCallArgumentDescriptor.fromValue(supportedTransforms));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeReorderPossible));
      members.add(FunctionCallArgumentDescriptor.fromValue(persistentContent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects a display surface create-info record. sType and pNext come first, as in the other
   * create-info helpers here.
   */
  public static class VkDisplaySurfaceCreateInfoKHRHelper {

    /**
     * pNext is created by its field initializer as an empty container, so it can be given its
     * pointer value here. All other fields except sType get their zero defaults in this body.
     */
    public VkDisplaySurfaceCreateInfoKHRHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
      displayMode = NullUtils.neverNull(Handle.valueOf(0L));
      planeIndex = NullUtils.neverNull(Long.valueOf(0L));
      planeStackIndex = NullUtils.neverNull(Long.valueOf(0L));
      transform = NullUtils.neverNull(Long.valueOf(0L));
      // globalAlpha is the only floating-point member and is kept as a Float so its type reaches
      // the descriptor.
      globalAlpha = NullUtils.neverNull(Float.valueOf(0.0f));
      alphaMode = NullUtils.neverNull(Long.valueOf(0L));
      imageExtent = new VkExtent2DHelper().build();
      imageExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;
    private @NonNull Handle displayMode;
    private @NonNull Long planeIndex;
    private @NonNull Long planeStackIndex;
    private @NonNull Long transform;
    private @NonNull Float globalAlpha;
    private @NonNull Long alphaMode;
    private @NonNull ArgumentContainerAttachment imageExtent;

    /**
     * sType is a single resolved constant, not a bitfield. It stays zero until this is called.
     */
    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    /**
     * The given container is stored as it is, and its pointer value is left untouched.
     */
    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public void setDisplayMode(@NonNull Handle displayMode) {
      this.displayMode = displayMode;
    }

    public void setPlaneIndex(@NonNull Long planeIndex) {
      this.planeIndex = planeIndex;
    }

    public void setPlaneStackIndex(@NonNull Long planeStackIndex) {
      this.planeStackIndex = planeStackIndex;
    }

    public void setTransform(@NonNull AbstractConstantOrAliasSpecExtended... transform) {
      this.transform = Bitfield.valueOf(transform).getAsLong();
    }

    public void setGlobalAlpha(@NonNull Float globalAlpha) {
      this.globalAlpha = globalAlpha;
    }

    /**
     * alphaMode takes several constants and merges them as a bitfield, like flags and transform.
     */
    public void setAlphaMode(@NonNull AbstractConstantOrAliasSpecExtended... alphaMode) {
      this.alphaMode = Bitfield.valueOf(alphaMode).getAsLong();
    }

    /**
     * The extent is built now. Later edits to the helper are not seen.
     */
    public void setImageExtent(@NonNull VkExtent2DHelper imageExtent) {
      this.imageExtent = imageExtent.build();
    }

    /**
     * Ten members in a fixed order that matches the field order. pNext and imageExtent go in as
     * nested containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(displayMode));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeIndex));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeStackIndex));
      members.add(FunctionCallArgumentDescriptor.fromValue(transform));
      members.add(FunctionCallArgumentDescriptor.fromValue(globalAlpha));
      members.add(FunctionCallArgumentDescriptor.fromValue(alphaMode));
      members.add(FunctionCallArgumentDescriptor.fromValue(imageExtent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects an event create-info record: sType, pNext and flags.
   */
  public static class VkEventCreateInfoHelper {

    public VkEventCreateInfoHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;

    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * Here flags takes exactly one constant and its resolved value, unlike the fence helper, which
     * merges several constants as a bitfield.
     */
    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended flags) {
      this.flags = NullUtils.neverNull(flags.getResolvedValue());
    }

    /**
     * Three members in the order sType, pNext, flags.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects one extension's name and version number. The name defaults to a string attachment
   * made from an empty list, and the version defaults to zero.
   */
  public static class VkExtensionPropertiesHelper {

    /**
     * extensionName comes from its field initializer, which runs before this body, so it can be
     * given its pointer value here.
     */
    public VkExtensionPropertiesHelper() {
      extensionName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      specVersion = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull StringsArgAttachment extensionName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
    private @NonNull Long specVersion;

    public void setExtensionName(@NonNull StringsArgAttachment extensionName) {
      this.extensionName = extensionName;
    }

    public void setSpecVersion(@NonNull Long specVersion) {
      this.specVersion = specVersion;
    }

    /**
     * The name is added before the version, and this order is the member layout.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(extensionName));
      members.add(FunctionCallArgumentDescriptor.fromValue(specVersion));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects a fence create-info record: sType, pNext and flags.
   */
  public static class VkFenceCreateInfoHelper {

    public VkFenceCreateInfoHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;

    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * Several flag constants may be passed; they are merged into one bitfield value. A later call
     * replaces the earlier value.
     */
    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects the three feature bitfields of a format. Each defaults to zero, which means no bits
   * are set.
   */
  public static class VkFormatPropertiesHelper {

    private @NonNull Long linearTilingFeatures = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long optimalTilingFeatures = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long bufferFeatures = NullUtils.neverNull(Long.valueOf(0L));

    /**
     * Each of these setters merges its constants into one bitfield and replaces the earlier value.
     */
    public void setLinearTilingFeatures(@NonNull AbstractConstantOrAliasSpecExtended... linearTilingFeatures) {
      this.linearTilingFeatures = Bitfield.valueOf(linearTilingFeatures).getAsLong();
    }

    public void setOptimalTilingFeatures(@NonNull AbstractConstantOrAliasSpecExtended... optimalTilingFeatures) {
      this.optimalTilingFeatures = Bitfield.valueOf(optimalTilingFeatures).getAsLong();
    }

    public void setBufferFeatures(@NonNull AbstractConstantOrAliasSpecExtended... bufferFeatures) {
      this.bufferFeatures = Bitfield.valueOf(bufferFeatures).getAsLong();
    }

    /**
     * The order is linear tiling, then optimal tiling, then buffer features.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(linearTilingFeatures));
      members.add(FunctionCallArgumentDescriptor.fromValue(optimalTilingFeatures));
      members.add(FunctionCallArgumentDescriptor.fromValue(bufferFeatures));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkFramebufferCreateInfo as an argument container. Fields start at zero or empty
   * defaults, so build() works even if no setter is called. Members are emitted in declaration
   * order.
   */
  public static class VkFramebufferCreateInfoHelper {

    private @NonNull Long sType = NullUtils.neverNull(0L);

    /**
     * This is declared with an initializer so it exists before the instance block below calls
     * setOriginalPointerValue on it. Moving that block above this field would make it dereference
     * null.
     */
    private @NonNull ArgumentContainerAttachment pNext =
            new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

    private @NonNull Long flags;

    private @NonNull Handle renderPass;

    private @NonNull Long attachmentCount;

    private @NonNull HandleArrayAttachment pAttachments;

    private @NonNull Long width;

    private @NonNull Long height;

    private @NonNull Long layers;

    {
      // Every container and array this class produces carries this same fixed original pointer
      // value, including the defaults and the result of build().
      pNext.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      flags = NullUtils.neverNull(0L);
      renderPass = NullUtils.neverNull(Handle.valueOf(0L));
      attachmentCount = NullUtils.neverNull(0L);
      // The default is an empty handle array. attachmentCount stays 0 to match it.
      pAttachments =
              HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
      pAttachments.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      width = NullUtils.neverNull(0L);
      height = NullUtils.neverNull(0L);
      layers = NullUtils.neverNull(0L);

    }

    public VkFramebufferCreateInfoHelper(){
      // NOP
    }

    /**
     * Stores the constant's resolved numeric value, not the constant object, so later changes to
     * the spec object do not reach this builder.
     */
    public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * The given constants are merged by Bitfield into one long. This replaces any earlier flags
     * rather than OR-ing into them.
     */
    public void setFlags(
            final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public void setRenderPass(final @NonNull Handle renderPass) {
      this.renderPass = renderPass;
    }

    /**
     * This is never derived from pAttachments. The caller has to keep the count and the array
     * length in step, because build() emits both as given.
     */
    public void setAttachmentCount(final @NonNull Long attachmentCount) {
      this.attachmentCount = attachmentCount;
    }

    public void setPAttachments(final @NonNull HandleArrayAttachment pAttachments) {
      this.pAttachments = pAttachments;
    }

    public void setWidth(final @NonNull Long width) {
      this.width = width;
    }

    public void setHeight(final @NonNull Long height) {
      this.height = height;
    }

    public void setLayers(final @NonNull Long layers) {
      this.layers = layers;
    }

    /**
     * The add order is the struct's member layout: each position is the next field. Reordering,
     * adding or dropping a line shifts every later member. Each call returns a new container, but
     * the member objects are shared with this builder and with earlier results.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(renderPass));
      members.add(FunctionCallArgumentDescriptor.fromValue(attachmentCount));
      members.add(FunctionCallArgumentDescriptor.fromValue(pAttachments));
      members.add(FunctionCallArgumentDescriptor.fromValue(width));
      members.add(FunctionCallArgumentDescriptor.fromValue(height));
      members.add(FunctionCallArgumentDescriptor.fromValue(layers));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkGraphicsPipelineCreateInfo. Every nested state pointer defaults to a container
   * built from a fresh default helper, so build() never emits a missing nested struct.
   */
  public static class VkGraphicsPipelineCreateInfoHelper {

    private @NonNull Long sType = NullUtils.neverNull(0L);

    private @NonNull ArgumentContainerAttachment pNext =
            new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

    /**
     * Unlike sType and pNext, these fields are assigned in the instance block. It runs after the
     * field initializers above and before the constructor body.
     */
    private @NonNull Long flags;

    private @NonNull Long stageCount;

    private @NonNull ArgumentContainerArrayAttachment pStages;

    private @NonNull ArgumentContainerAttachment pVertexInputState;

    private @NonNull ArgumentContainerAttachment pInputAssemblyState;

    private @NonNull ArgumentContainerAttachment pTessellationState;

    private @NonNull ArgumentContainerAttachment pViewportState;

    private @NonNull ArgumentContainerAttachment pRasterizationState;

    private @NonNull ArgumentContainerAttachment pMultisampleState;

    private @NonNull ArgumentContainerAttachment pDepthStencilState;

    private @NonNull ArgumentContainerAttachment pColorBlendState;

    private @NonNull ArgumentContainerAttachment pDynamicState;

    private @NonNull Handle layout;

    private @NonNull Handle renderPass;

    private @NonNull Long subpass;

    private @NonNull Handle basePipelineHandle;

    private @NonNull Long basePipelineIndex;

    {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      flags = NullUtils.neverNull(0L);
      stageCount = NullUtils.neverNull(0L);
      pStages =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      pStages.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      // Each default nested helper is built immediately, and its result is then given the same
      // fixed original pointer value as the top-level container.
      pVertexInputState =
              new VkPipelineVertexInputStateCreateInfoHelper().build();
      pVertexInputState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pInputAssemblyState =
              new VkPipelineInputAssemblyStateCreateInfoHelper().build();
      pInputAssemblyState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pTessellationState =
              new VkPipelineTessellationStateCreateInfoHelper().build();
      pTessellationState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pViewportState =
              new VkPipelineViewportStateCreateInfoHelper().build();
      pViewportState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pRasterizationState =
              new VkPipelineRasterizationStateCreateInfoHelper().build();
      pRasterizationState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pMultisampleState =
              new VkPipelineMultisampleStateCreateInfoHelper().build();
      pMultisampleState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pDepthStencilState =
              new VkPipelineDepthStencilStateCreateInfoHelper().build();
      pDepthStencilState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pColorBlendState =
              new VkPipelineColorBlendStateCreateInfoHelper().build();
      pColorBlendState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pDynamicState =
              new VkPipelineDynamicStateCreateInfoHelper().build();
      pDynamicState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      layout = NullUtils.neverNull(Handle.valueOf(0l));
      renderPass = NullUtils.neverNull(Handle.valueOf(0l));
      subpass = NullUtils.neverNull(0L);
      basePipelineHandle = NullUtils.neverNull(Handle.valueOf(0l));
      basePipelineIndex = NullUtils.neverNull(0L);

    }

    public VkGraphicsPipelineCreateInfoHelper(){
      // NOP
    }

    public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    public void setFlags(
            final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    /**
     * This is not tied to setPStages. Passing three stage helpers leaves stageCount at its
     * previous value until this is also set to 3.
     */
    public void setStageCount(final @NonNull Long stageCount) {
      this.stageCount = stageCount;
    }

    /**
     * Each helper is built now, in list order, so changing a helper after this call has no effect
     * here. An empty list gives an empty array. The array gets the fixed original pointer value,
     * as the default does.
     */
    public void setPStages(
            final @NonNull List<@NonNull VkPipelineShaderStageCreateInfoHelper> pStages) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(pStages.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.pStages = argumentContainerArrayAttachment;
    }

    /**
     * The nested helper is built at call time and only the snapshot is kept. The same applies to
     * every nested-state setter below. Unlike setPStages, these setters do not stamp the fixed
     * original pointer value on the result; they keep whatever the helper's build() returns.
     */
    public void setPVertexInputState(
            final @NonNull VkPipelineVertexInputStateCreateInfoHelper pVertexInputState) {
      this.pVertexInputState = pVertexInputState.build();
    }

    public void setPInputAssemblyState(
            final @NonNull VkPipelineInputAssemblyStateCreateInfoHelper pInputAssemblyState) {
      this.pInputAssemblyState = pInputAssemblyState.build();
    }

    public void setPTessellationState(
            final @NonNull VkPipelineTessellationStateCreateInfoHelper pTessellationState) {
      this.pTessellationState = pTessellationState.build();
    }

    public void setPViewportState(
            final @NonNull VkPipelineViewportStateCreateInfoHelper pViewportState) {
      this.pViewportState = pViewportState.build();
    }

    public void setPRasterizationState(
            final @NonNull VkPipelineRasterizationStateCreateInfoHelper pRasterizationState) {
      this.pRasterizationState = pRasterizationState.build();
    }

    public void setPMultisampleState(
            final @NonNull VkPipelineMultisampleStateCreateInfoHelper pMultisampleState) {
      this.pMultisampleState = pMultisampleState.build();
    }

    public void setPDepthStencilState(
            final @NonNull VkPipelineDepthStencilStateCreateInfoHelper pDepthStencilState) {
      this.pDepthStencilState = pDepthStencilState.build();
    }

    public void setPColorBlendState(
            final @NonNull VkPipelineColorBlendStateCreateInfoHelper pColorBlendState) {
      this.pColorBlendState = pColorBlendState.build();
    }

    public void setPDynamicState(
            final @NonNull VkPipelineDynamicStateCreateInfoHelper pDynamicState) {
      this.pDynamicState = pDynamicState.build();
    }

    public void setLayout(final @NonNull Handle layout) {
      this.layout = layout;
    }

    public void setRenderPass(final @NonNull Handle renderPass) {
      this.renderPass = renderPass;
    }

    public void setSubpass(final @NonNull Long subpass) {
      this.subpass = subpass;
    }

    public void setBasePipelineHandle(final @NonNull Handle basePipelineHandle) {
      this.basePipelineHandle = basePipelineHandle;
    }

    public void setBasePipelineIndex(final @NonNull Long basePipelineIndex) {
      this.basePipelineIndex = basePipelineIndex;
    }

    /**
     * There are 19 members, emitted in the order of the Vulkan struct. A changed order or count
     * misplaces every field after the change.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(stageCount));
      members.add(FunctionCallArgumentDescriptor.fromValue(pStages));
      members.add(FunctionCallArgumentDescriptor.fromValue(pVertexInputState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pInputAssemblyState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pTessellationState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pViewportState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pRasterizationState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pMultisampleState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pDepthStencilState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pColorBlendState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pDynamicState));
      members.add(FunctionCallArgumentDescriptor.fromValue(layout));
      members.add(FunctionCallArgumentDescriptor.fromValue(renderPass));
      members.add(FunctionCallArgumentDescriptor.fromValue(subpass));
      members.add(FunctionCallArgumentDescriptor.fromValue(basePipelineHandle));
      members.add(FunctionCallArgumentDescriptor.fromValue(basePipelineIndex));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkImageBlit. The two offset arrays default to empty, and neither their length nor
   * their contents are checked here.
   */
  public static class VkImageBlitHelper {

    /**
     * This is declared with an initializer because the instance block below sets its pointer value
     * before any other field is filled.
     */
    private @NonNull ArgumentContainerAttachment srcSubresource =
            new VkImageSubresourceLayersHelper().build();

    private @NonNull ArgumentContainerArrayAttachment srcOffsets;

    private @NonNull ArgumentContainerAttachment dstSubresource;

    private @NonNull ArgumentContainerArrayAttachment dstOffsets;

    {
      srcSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      srcOffsets =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      srcOffsets.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstSubresource =
              new VkImageSubresourceLayersHelper().build();
      dstSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstOffsets =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      dstOffsets.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));

    }

    public VkImageBlitHelper(){
      // NOP
    }

    public void setSrcSubresource(
            final @NonNull VkImageSubresourceLayersHelper srcSubresource) {
      this.srcSubresource = srcSubresource.build();
    }

    /**
     * The list is built into containers in order and stored as one array. Any length is accepted,
     * including zero. The array is marked with the fixed original pointer value.
     */
    public void setSrcOffsets(
            final @NonNull List<@NonNull VkOffset3DHelper> srcOffsets) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(srcOffsets.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.srcOffsets = argumentContainerArrayAttachment;
    }

    /**
     * Built at call time, so later changes to the passed helper are not seen.
     */
    public void setDstSubresource(
            final @NonNull VkImageSubresourceLayersHelper dstSubresource) {
      this.dstSubresource = dstSubresource.build();
    }

    public void setDstOffsets(
            final @NonNull List<@NonNull VkOffset3DHelper> dstOffsets) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(dstOffsets.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.dstOffsets = argumentContainerArrayAttachment;
    }

    /**
     * The order here is srcSubresource, srcOffsets, dstSubresource, dstOffsets, and it must stay
     * that way.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(srcSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(srcOffsets));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstOffsets));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkImageCopy. Each member is a single nested struct, not an array, and defaults to a
   * container built from that type's default helper.
   */
  public static class VkImageCopyHelper {

    /**
     * Initialized at declaration so the instance block can set its pointer value first.
     */
    private @NonNull ArgumentContainerAttachment srcSubresource =
            new VkImageSubresourceLayersHelper().build();

    private @NonNull ArgumentContainerAttachment srcOffset;

    private @NonNull ArgumentContainerAttachment dstSubresource;

    private @NonNull ArgumentContainerAttachment dstOffset;

    private @NonNull ArgumentContainerAttachment extent;

    {
      srcSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      srcOffset =
              new VkOffset3DHelper().build();
      srcOffset.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstSubresource =
              new VkImageSubresourceLayersHelper().build();
      dstSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstOffset =
              new VkOffset3DHelper().build();
      dstOffset.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      extent =
              new VkExtent3DHelper().build();
      extent.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));

    }

    public VkImageCopyHelper(){
      // NOP
    }

    /**
     * Like the other setters here, this builds the helper immediately and stores only the result.
     * The stored result does not get the fixed original pointer value.
     */
    public void setSrcSubresource(
            final @NonNull VkImageSubresourceLayersHelper srcSubresource) {
      this.srcSubresource = srcSubresource.build();
    }

    public void setSrcOffset(
            final @NonNull VkOffset3DHelper srcOffset) {
      this.srcOffset = srcOffset.build();
    }

    public void setDstSubresource(
            final @NonNull VkImageSubresourceLayersHelper dstSubresource) {
      this.dstSubresource = dstSubresource.build();
    }

    public void setDstOffset(
            final @NonNull VkOffset3DHelper dstOffset) {
      this.dstOffset = dstOffset.build();
    }

    public void setExtent(
            final @NonNull VkExtent3DHelper extent) {
      this.extent = extent.build();
    }

    /**
     * Five members in struct order, ending with extent. Each call builds a new outer container
     * around the same member objects.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(srcSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(srcOffset));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstOffset));
      members.add(FunctionCallArgumentDescriptor.fromValue(extent));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

/**
 * Nested builder helpers for Vulkan structures, each with setters and a build
 * method that packs the values into an argument container.
 */

	public static class VkImageSubresourceHelper
	{
		/**
		 *  VkImageAspectFlags      aspectMask;
		 */
		private @NonNull Long aspectMask = NullUtils.neverNull(Long.valueOf(0));
		
		/**
		 *  uint32_t                mipLevel;
		 */
		private @NonNull Long mipLevel = NullUtils.neverNull(Long.valueOf(0));


		/**
		 *  uint32_t                arrayLayer;
		 */
		private @NonNull Long arrayLayer = NullUtils.neverNull(Long.valueOf(0));

		public void setAspectMask(@NonNull AbstractConstantOrAliasSpecExtended ...aspectMask)
		{
			// The flags passed in are combined into one bitmask, and each call replaces the
			// previous mask rather than adding to it.
			this.aspectMask = Bitfield.valueOf(aspectMask).getAsLong();
		}

		public void setMipLevel(@NonNull Long mipLevel)
		{
			this.mipLevel = mipLevel;
		}

		public void setArrayLayer(@NonNull Long arrayLayer)
		{
			this.arrayLayer = arrayLayer;
		}

		/**
		 * Packs the three members in the order the Vulkan struct declares them; consumers read the
		 * descriptors by position, so moving a line shifts every member after it.
		 */
		public @NonNull ArgumentContainerAttachment build()
		{
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(aspectMask));
			l.add(FunctionCallArgumentDescriptor.fromValue(mipLevel));
			l.add(FunctionCallArgumentDescriptor.fromValue(arrayLayer));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			// Every container built in this file gets the same fixed original pointer value, so
			// built containers cannot be told apart by that value.
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

	public static class VkImageCreateInfoHelper {
		public VkImageCreateInfoHelper() {
			// The default pNext is an empty container that still carries the fixed pointer value;
			// a container handed to setPNext keeps whatever pointer value it already has.
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.flags = NullUtils.neverNull(Long.valueOf(0));
			this.imageType = NullUtils.neverNull(Long.valueOf(0));
			this.format = NullUtils.neverNull(Long.valueOf(0));
			// The nested extent starts as a default-built helper, so build() never meets a null
			// member even if setExtent is never called.
			this.extent= (new VkExtent3DHelper()).build();
			this.extent.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.mipLevels = NullUtils.neverNull(Long.valueOf(0));
			this.arrayLayers = NullUtils.neverNull(Long.valueOf(0));
			this.samples = NullUtils.neverNull(Long.valueOf(0));
			this.tiling = NullUtils.neverNull(Long.valueOf(0));
			this.usage = NullUtils.neverNull(Long.valueOf(0));
			this.sharingMode = NullUtils.neverNull(Long.valueOf(0));
			this.queueFamilyIndexCount = NullUtils.neverNull(Long.valueOf(0));
			// With no setPQueueFamilyIndices call, the index array is empty while
			// queueFamilyIndexCount stays 0; the two setters are independent, so callers must keep
			// the count and the list length in step.
			this.pQueueFamilyIndices = new LongsArgAttachment(NullUtils.EMPTY_LIST);
			this.pQueueFamilyIndices.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.initialLayout = NullUtils.neverNull(Long.valueOf(0));
		}

		/**
		 *     VkStructureType          sType;
		 */
		private @NonNull Long  sType = NullUtils.neverNull(Long.valueOf(0));

		/**
		 *     const void*              pNext;
		 */
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

		/**
		 *   VkImageCreateFlags       flags;
		 */
		private @NonNull Long flags;

		/**
		 *  VkImageType              imageType;
		 */
		private @NonNull Long imageType;

		/**
		 *  VkFormat                 format;
		 */
		private @NonNull Long format;

		/**
		 * VkExtent3D               extent;
		 */
		private @NonNull ArgumentContainerAttachment extent;

		/**
		 *  uint32_t                 mipLevels;
		 */
		private @NonNull Long mipLevels;

		/**
		 *  uint32_t                 arrayLayers;
		 */
		private @NonNull Long arrayLayers;

		/**
		 * VkSampleCountFlagBits    samples;
		 */
		private @NonNull Long samples;

		/**
		 *  VkImageTiling            tiling;
		 */
		private @NonNull Long tiling;

		/**
		 *  VkImageUsageFlags        usage;
		 */
		private @NonNull Long usage;

		/**
		 *  VkSharingMode            sharingMode;
		 */
		private @NonNull Long sharingMode;

		/**
		 *  uint32_t                 queueFamilyIndexCount;
		 */
		private @NonNull Long queueFamilyIndexCount;

		/**
		 *  const uint32_t*          pQueueFamilyIndices;
		 */
		private @NonNull LongsArgAttachment pQueueFamilyIndices;

		/**
		 *  VkImageLayout            initialLayout;
		 */
		private @NonNull Long initialLayout;


		/**
		 * sType takes the constant's resolved value; it stays 0 until this is called, since the
		 * constructor does not set it.
		 */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType =  NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext =  pNext;
		}

		/**
		 * Each call replaces the whole flags mask with the combination of the arguments given.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended ...flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setImageType(@NonNull AbstractConstantOrAliasSpecExtended imageType) {
			this.imageType = NullUtils.neverNull( (imageType).getResolvedValue());
		}

		public void setFormat(@NonNull AbstractConstantOrAliasSpecExtended format) {
			this.format = NullUtils.neverNull((format).getResolvedValue());
		}

		/**
		 * The helper is built at the moment of the call, so later changes to that helper object do
		 * not reach this struct unless setExtent is called again.
		 */
		public void setExtent(@NonNull VkExtent3DHelper extent) {
			this.extent =  extent.build();
		}

		public void setMipLevels(@NonNull Long mipLevels) {
			this.mipLevels = mipLevels;
		}

		public void setArrayLayers(@NonNull Long arrayLayers) {
			this.arrayLayers =  arrayLayers;
		}

		/**
		 * Sample counts are stored as a combined bitmask of the given constants, like the other
		 * flag setters.
		 */
		public void setSamples(@NonNull AbstractConstantOrAliasSpecExtended ...samples) {
			this.samples =  Bitfield.valueOf(samples).getAsLong();
		}

		public void setTiling(@NonNull AbstractConstantOrAliasSpecExtended tiling) {
			this.tiling = NullUtils.neverNull((tiling).getResolvedValue());
		}

		public void setUsage(@NonNull AbstractConstantOrAliasSpecExtended ...usage) {
			this.usage =  Bitfield.valueOf(usage).getAsLong();
		}

		public void setSharingMode(@NonNull AbstractConstantOrAliasSpecExtended sharingMode) {
			this.sharingMode = NullUtils.neverNull((sharingMode).getResolvedValue());
		}

		public void setQueueFamilyIndexCount(@NonNull Long queueFamilyIndexCount) {
			this.queueFamilyIndexCount =  queueFamilyIndexCount;
		}

		public void setPQueueFamilyIndices(@NonNull LongsArgAttachment pQueueFamilyIndices) {
			this.pQueueFamilyIndices =  pQueueFamilyIndices;
		}

		public void setInitialLayout(@NonNull AbstractConstantOrAliasSpecExtended initialLayout) {
			this.initialLayout =  NullUtils.neverNull (initialLayout.getResolvedValue());
		}
		
		/**
		 * Adds one descriptor per struct member, in declaration order from sType to initialLayout;
		 * adding, dropping or reordering a line misaligns every later member.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(sType));
			l.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			l.add(FunctionCallArgumentDescriptor.fromValue(flags));
			l.add(FunctionCallArgumentDescriptor.fromValue(imageType));
			l.add(FunctionCallArgumentDescriptor.fromValue(format));
			l.add(FunctionCallArgumentDescriptor.fromValue(extent));
			l.add(FunctionCallArgumentDescriptor.fromValue(mipLevels));
			l.add(FunctionCallArgumentDescriptor.fromValue(arrayLayers));
			l.add(FunctionCallArgumentDescriptor.fromValue(samples));
			l.add(FunctionCallArgumentDescriptor.fromValue(tiling));
			l.add(FunctionCallArgumentDescriptor.fromValue(usage));
			l.add(FunctionCallArgumentDescriptor.fromValue(sharingMode));
			l.add(FunctionCallArgumentDescriptor.fromValue(queueFamilyIndexCount));
			l.add(FunctionCallArgumentDescriptor.fromValue(pQueueFamilyIndices));
			l.add(FunctionCallArgumentDescriptor.fromValue(initialLayout));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

	/**
	 * Every member starts at zero or at a default-built extent, so build() is valid without any
	 * setter being called.
	 */
	public static class VkImageFormatPropertiesHelper
	{
		/**
		 *  VkExtent3D      maxExtent;
		 */
		private @NonNull ArgumentContainerAttachment maxExtent = (new VkExtent3DHelper()).build();

		/**
		 *  uint32_t        maxMipLevels;
		 */
		private @NonNull Long maxMipLevels;

		/**
		 *  uint32_t        maxArrayLayers;
		 */
		private @NonNull Long maxArrayLayers;

		/**
		 *  VkSampleCountFlags   sampleCounts;
		 */
		private @NonNull Long sampleCounts;

		/**
		 *  VkDeviceSize         maxResourceSize;
		 */
		private @NonNull Long maxResourceSize;

		public VkImageFormatPropertiesHelper()
		{
			// The default extent is built in the field initialiser, so the constructor only stamps
			// the pointer value on it and zeroes the scalar members.
			maxExtent.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			maxMipLevels = NullUtils.neverNull(Long.valueOf(0));
			maxArrayLayers = NullUtils.neverNull(Long.valueOf(0));
			sampleCounts = NullUtils.neverNull(Long.valueOf(0));
			maxResourceSize = NullUtils.neverNull(Long.valueOf(0));
		}

		/**
		 * Builds the given helper now; edits made to it afterwards are not picked up.
		 */
		public void setMaxExtent(@NonNull VkExtent3DHelper maxExtent) {
			this.maxExtent =  maxExtent.build();
		}

		public void setMaxMipLevels(@NonNull Long maxMipLevels) {
			this.maxMipLevels = maxMipLevels;
		}

		public void setMaxArrayLayers(@NonNull Long maxArrayLayers) {
			this.maxArrayLayers = maxArrayLayers;
		}

		public void setSampleCounts(@NonNull AbstractConstantOrAliasSpecExtended ...sampleCounts) {
			this.sampleCounts = Bitfield.valueOf(sampleCounts).getAsLong();
		}

		public void setMaxResourceSize(@NonNull Long maxResourceSize) {
			this.maxResourceSize = maxResourceSize;
		}

		/**
		 * Member order here is maxExtent, maxMipLevels, maxArrayLayers, sampleCounts,
		 * maxResourceSize, matching the struct; it must not change.
		 */
		public @NonNull ArgumentContainerAttachment build()
		{
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(maxExtent));
			l.add(FunctionCallArgumentDescriptor.fromValue(maxMipLevels));
			l.add(FunctionCallArgumentDescriptor.fromValue(maxArrayLayers));
			l.add(FunctionCallArgumentDescriptor.fromValue(sampleCounts));
			l.add(FunctionCallArgumentDescriptor.fromValue(maxResourceSize));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

	/**
	 * All five members default to zero until their setters are called.
	 */
	public static class VkImageSubresourceRangeHelper
	{
		/***
		 *  VkImageAspectFlags    aspectMask;
		 */
		private @NonNull Long aspectMask = NullUtils.neverNull(Long.valueOf(0));

		/**
		 *  uint32_t              baseMipLevel;
		 */
		private @NonNull Long baseMipLevel = NullUtils.neverNull(Long.valueOf(0));

		/**
		 *  uint32_t              levelCount;
		 */
		private @NonNull Long levelCount = NullUtils.neverNull(Long.valueOf(0));
		
		/**
		 *  uint32_t              baseArrayLayer;
		 */
		private @NonNull Long baseArrayLayer = NullUtils.neverNull(Long.valueOf(0));

		/**
		 *  uint32_t              layerCount;
		 */
		private @NonNull Long layerCount = NullUtils.neverNull(Long.valueOf(0));


		public void setAspectMask(@NonNull AbstractConstantOrAliasSpecExtended ...aspectMask)
		{
			this.aspectMask = Bitfield.valueOf(aspectMask).getAsLong();
		}

		public void setBaseMipLevel(@NonNull Long baseMipLevel)
		{
			this.baseMipLevel = baseMipLevel;
		}

		public void setLevelCount(@NonNull Long levelCount)
		{
			this.levelCount = levelCount;
		}

		public void setBaseArrayLayer(@NonNull Long baseArrayLayer)
		{
			this.baseArrayLayer = baseArrayLayer;
		}

		public void setLayerCount(@NonNull Long layerCount)
		{
			this.layerCount = layerCount;
		}

		/**
		 * Packs aspectMask, baseMipLevel, levelCount, baseArrayLayer and layerCount in struct
		 * order.
		 */
		public @NonNull ArgumentContainerAttachment build()
		{
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(aspectMask));
			l.add(FunctionCallArgumentDescriptor.fromValue(baseMipLevel));
			l.add(FunctionCallArgumentDescriptor.fromValue(levelCount));
			l.add(FunctionCallArgumentDescriptor.fromValue(baseArrayLayer));
			l.add(FunctionCallArgumentDescriptor.fromValue(layerCount));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

	/**
	 * The constructor gives every member a value so build() never sees a null field; the image
	 * defaults to handle 0 and the subresource range to an all-zero range.
	 */
	public static class VkImageMemoryBarrierHelper {

		public VkImageMemoryBarrierHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.srcAccessMask = NullUtils.neverNull(Long.valueOf(0));
			this.dstAccessMask = NullUtils.neverNull(Long.valueOf(0));
			this.oldLayout = NullUtils.neverNull(Long.valueOf(0));
			this.newLayout = NullUtils.neverNull(Long.valueOf(0));
			this.srcQueueFamilyIndex = NullUtils.neverNull(Long.valueOf(0));
			this.dstQueueFamilyIndex = NullUtils.neverNull(Long.valueOf(0));
			this.image = NullUtils.neverNull(Handle.valueOf(0L));
			// The default range comes from this file's own range helper, whose build() already
			// sets the fixed pointer value; the next line sets it again to the same value.
			this.subresourceRange= (new VkImageSubresourceRangeHelper()).build();
			this.subresourceRange.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		/**
		 *  VkStructureType            sType;
		 */
		private @NonNull Long  sType = NullUtils.neverNull(Long.valueOf(0));

		/**
		 * const void*              pNext;
		 */
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

		/**
		 *   VkAccessFlags         srcAccessMask;
		 */
		private @NonNull Long srcAccessMask;

		/**
		 *  VkAccessFlags         dstAccessMask;
		 */
		private @NonNull Long dstAccessMask;

		/**
		 *  VkImageLayout         oldLayout;
		 */
		private @NonNull Long oldLayout;

		/**
		 *  VkImageLayout         newLayout;
		 */
		private @NonNull Long newLayout;

		/**
		 *  uint32_t              srcQueueFamilyIndex;
		 */
		private @NonNull Long srcQueueFamilyIndex;

		/**
		 *  uint32_t              dstQueueFamilyIndex;
		 */
		private @NonNull Long dstQueueFamilyIndex;

		/**
		 *  VkImage               image;
		 */
		private @NonNull Handle image;

		/**
		 *  VkImageSubresourceRange subresourceRange;
		 */
		private @NonNull ArgumentContainerAttachment subresourceRange;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType =  NullUtils.neverNull( sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext =  pNext;
		}

		/**
		 * Access masks are combined from the given flag constants; each call overwrites the
		 * earlier mask.
		 */
		public void setSrcAccessMask(@NonNull AbstractConstantOrAliasSpecExtended ...srcAccessMask)
		{
			this.srcAccessMask =  Bitfield.valueOf(srcAccessMask).getAsLong();
		}

		public void setDstAccessMask(@NonNull AbstractConstantOrAliasSpecExtended ...dstAccessMask)
		{
			this.dstAccessMask = Bitfield.valueOf(dstAccessMask).getAsLong();
		}

		/**
		 * Layouts are stored as the constant's resolved value and stay 0 until set.
		 */
		public void setOldLayout(@NonNull AbstractConstantOrAliasSpecExtended oldLayout)
		{
			this.oldLayout = NullUtils.neverNull(oldLayout.getResolvedValue());
		}

		public void setNewLayout(@NonNull AbstractConstantOrAliasSpecExtended newLayout)
		{
			this.newLayout = NullUtils.neverNull(newLayout.getResolvedValue());
		}

		public void setSrcQueueFamilyIndex(@NonNull Long srcQueueFamilyIndex)
		{
			this.srcQueueFamilyIndex = srcQueueFamilyIndex;
		}

		public void setDstQueueFamilyIndex(@NonNull Long dstQueueFamilyIndex)
		{
			this.dstQueueFamilyIndex = dstQueueFamilyIndex;
		}

		public void setImage(@NonNull Handle image)
		{
			this.image = image;
		}

		/**
		 * Builds the range helper immediately, so changes made to it later are not reflected in
		 * this barrier.
		 */
		public void setSubresourceRange(@NonNull VkImageSubresourceRangeHelper subresourceRange)
		{
			this.subresourceRange = subresourceRange.build();
		}

		/**
		 * Packs the ten members in struct order, sType first; image goes in as a handle
		 * descriptor, subresourceRange as a nested container.
		 */
		public @NonNull ArgumentContainerAttachment build()
		{
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(sType));
			l.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			l.add(FunctionCallArgumentDescriptor.fromValue(srcAccessMask));
			l.add(FunctionCallArgumentDescriptor.fromValue(dstAccessMask));
			l.add(FunctionCallArgumentDescriptor.fromValue(oldLayout));
			l.add(FunctionCallArgumentDescriptor.fromValue(newLayout));
			l.add(FunctionCallArgumentDescriptor.fromValue(srcQueueFamilyIndex));
			l.add(FunctionCallArgumentDescriptor.fromValue(dstQueueFamilyIndex));
			l.add(FunctionCallArgumentDescriptor.fromValue(image));
			l.add(FunctionCallArgumentDescriptor.fromValue(subresourceRange));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

	/**
	 * Every nested member starts as a default-built helper so build() always has five containers
	 * to pack.
	 */
	public static class VkImageResolveHelper
	{
		/**
		 *  VkImageSubresourceLayers        srcSubresource;
		 */
		private @NonNull ArgumentContainerAttachment srcSubresource = (new VkImageSubresourceLayersHelper()).build();

		/**
		 *  VkOffset3D                      srcOffset;
		 */
		private @NonNull ArgumentContainerAttachment srcOffset;

		/**
		 *  VkImageSubresourceLayers        dstSubresource;
		 */
		private @NonNull ArgumentContainerAttachment dstSubresource;

		/**
		 *  VkOffset3D                      dstOffset;
		 */
		private @NonNull ArgumentContainerAttachment dstOffset;

		/**
		 *  VkExtent3D                      extent;
		 */
		private @NonNull ArgumentContainerAttachment extent;

		/**
		 * Stamps the fixed pointer value on each default nested container so every unset member
		 * looks like the ones build() produces.
		 */
		public VkImageResolveHelper()
		{
			srcSubresource.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			srcOffset =  (new VkOffset3DHelper()).build();
			srcOffset.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			dstSubresource =  (new VkImageSubresourceLayersHelper()).build();
			dstSubresource.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			dstOffset =  (new VkOffset3DHelper()).build();
			dstOffset.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			extent =  (new VkExtent3DHelper()).build();
			extent.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		/**
		 * The helper is built at call time; the result replaces the default container outright.
		 */
		public void setSrcSubresource(@NonNull VkImageSubresourceLayersHelper srcSubresource) {
			this.srcSubresource =  srcSubresource.build();
		}

		public void setSrcOffset(@NonNull VkOffset3DHelper srcOffset)
		{
			this.srcOffset = srcOffset.build() ;
		}

		public void setDstSubresource(@NonNull VkImageSubresourceLayersHelper dstSubresource)
		{
			this.dstSubresource =  dstSubresource.build();
		}

		public void setDstOffset(@NonNull VkOffset3DHelper dstOffset)
		{
			this.dstOffset =  dstOffset.build();
		}

		public void setExtent(@NonNull VkExtent3DHelper extent)
		{
			this.extent = extent.build();
		}

		/**
		 * Packs source subresource and offset, then destination subresource and offset, then
		 * extent, in struct order.
		 */
		public @NonNull ArgumentContainerAttachment build()
		{
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> l = new ArrayList<>();
			l.add(FunctionCallArgumentDescriptor.fromValue(srcSubresource));
			l.add(FunctionCallArgumentDescriptor.fromValue(srcOffset));
			l.add(FunctionCallArgumentDescriptor.fromValue(dstSubresource));
			l.add(FunctionCallArgumentDescriptor.fromValue(dstOffset));
			l.add(FunctionCallArgumentDescriptor.fromValue(extent));
			ArgumentContainerAttachment ret = new ArgumentContainerAttachment(l);
			ret.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return ret;
		}
	}

/**
 * Builders for Vulkan structs as argument containers; each nested helper starts with zero or empty
 * members and its build() emits them in struct order.
 */
    /**
     * Builds a VkImageViewCreateInfo; sType stays 0 until setSType is called.
     */
    public static class VkImageViewCreateInfoHelper
    {
        public VkImageViewCreateInfoHelper()
        {
            // The default pNext is an empty container, so the built struct carries an empty
            // extension chain unless setPNext replaces it.
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            flags = neverNull(Long.valueOf(0L));
            image = neverNull(Handle.valueOf(0L));
            viewType = neverNull(Long.valueOf(0L));
            format = neverNull(Long.valueOf(0L));
            // Nested structs are stored already built, so later changes to the helper that
            // produced them do not reach this struct; call setComponents again to pick up changes.
            components = new VkComponentMappingHelper().build();
            this.components.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            // Defaults to a subresource range built from a fresh helper, carrying whatever
            // defaults that helper has.
            subresourceRange = new VkImageSubresourceRangeHelper().build();
            this.subresourceRange.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
        }

        /**
         * Zero until setSType resolves a constant; build() does not check that it was set.
         */
        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Handle image;
        private @NonNull Long viewType;
        private @NonNull Long format;
        private @NonNull ArgumentContainerAttachment components;
        private @NonNull ArgumentContainerAttachment subresourceRange;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            // Stores the resolved numeric value of the constant or alias, not the spec object, so
            // later changes to the spec are not seen.
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        /**
         * Flag values are combined into one bitmask; with no arguments the result comes from an
         * empty Bitfield.
         */
        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            // Replaces, not adds to, any flags set earlier.
            this.flags = Bitfield.valueOf(bitFields).getAsLong();
        }

        public void setImage(@NonNull Handle value)
        {
            this.image = value;
        }

        public void setViewType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.viewType = neverNull(value.getResolvedValue());
        }

        public void setFormat(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.format = neverNull(value.getResolvedValue());
        }

        /**
         * The helper is built at call time; the stored container is a snapshot.
         */
        public void setComponents(@NonNull VkComponentMappingHelper components)
        {
            this.components = components.build();
        }

        public void setSubresourceRange(@NonNull VkImageSubresourceRangeHelper subresourceRange)
        {
            this.subresourceRange = subresourceRange.build();
        }

        /**
         * Each call builds a new container from the current fields, so the helper can be changed
         * and built again.
         */
        public @NonNull ArgumentContainerAttachment build()
        {
            // Fields are added in the declaration order of the Vulkan struct; the list is read by
            // position, so reordering or skipping an entry shifts every later member into the
            // wrong slot.
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.image));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.viewType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.format));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.components));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.subresourceRange));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            // Every built container gets the same placeholder pointer value; nothing here ties it
            // to a real address, so it cannot be used to tell two built structs apart.
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkInstanceCreateInfo with an empty application info, no layers and no extensions by
     * default.
     */
    public static class VkInstanceCreateInfoHelper
    {
        public VkInstanceCreateInfoHelper()
        {
            this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            this.flags = neverNull(Long.valueOf(0L));
            // Defaults to an application info built from a fresh helper rather than a null
            // pointer.
            this.pApplicationInfo = new VkApplicationInfoHelper().build();
            this.pApplicationInfo.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            this.enabledLayerCount = neverNull(Long.valueOf(0L));
            // Layer and extension names start as empty string lists with a placeholder pointer.
            this.ppEnabledLayerNames = new StringsArgAttachment(EMPTY_LIST);
            this.ppEnabledLayerNames.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            this.enabledExtensionCount = neverNull(Long.valueOf(0L));
            this.ppEnabledExtensionNames = new StringsArgAttachment(EMPTY_LIST);
            this.ppEnabledExtensionNames.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
        }

        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull ArgumentContainerAttachment pApplicationInfo;
        private @NonNull Long enabledLayerCount;
        private @NonNull StringsArgAttachment ppEnabledLayerNames;
        private @NonNull Long enabledExtensionCount;
        private @NonNull StringsArgAttachment ppEnabledExtensionNames;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.flags = Bitfield.valueOf(bitFields).getAsLong();
        }

        public void setPApplicationInfo(@NonNull VkApplicationInfoHelper pApplicationInfo)
        {
            this.pApplicationInfo = pApplicationInfo.build();
        }

        /**
         * The count is stored as given and is not checked against the length of
         * ppEnabledLayerNames; keep the two in step.
         */
        public void setEnabledLayerCount(@NonNull Long value)
        {
            this.enabledLayerCount = value;
        }

        public void setPpEnabledLayerNames(@NonNull StringsArgAttachment value)
        {
            this.ppEnabledLayerNames = value;
        }

        /**
         * Not checked against ppEnabledExtensionNames; the caller keeps the count and list
         * consistent.
         */
        public void setEnabledExtensionCount(@NonNull Long value)
        {
            this.enabledExtensionCount = value;
        }

        public void setPpEnabledExtensionNames(@NonNull StringsArgAttachment value)
        {
            this.ppEnabledExtensionNames = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            // Order matches VkInstanceCreateInfo, each count placed right before its name list.
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pApplicationInfo));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.enabledLayerCount));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.ppEnabledLayerNames));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.enabledExtensionCount));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.ppEnabledExtensionNames));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkLayerProperties; it has no sType or pNext, so build() starts with layerName.
     */
    public static class VkLayerPropertiesHelper
    {
        public VkLayerPropertiesHelper()
        {
            this.layerName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            specVersion = neverNull(Long.valueOf(0L));
            implementationVersion = neverNull(Long.valueOf(0L));
            // Uses the create factory here, unlike the constructor used for the instance name
            // lists.
            description = StringsArgAttachment.create(EMPTY_LIST);
            this.description.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
        }

        private @NonNull StringsArgAttachment layerName = StringsArgAttachment.create(EMPTY_LIST);
        private @NonNull Long specVersion;
        private @NonNull Long implementationVersion;
        private @NonNull StringsArgAttachment description;

        public void setLayerName(@NonNull StringsArgAttachment value)
        {
            this.layerName = value;
        }

        public void setSpecVersion(@NonNull Long value)
        {
            this.specVersion = value;
        }

        public void setImplementationVersion(@NonNull Long value)
        {
            this.implementationVersion = value;
        }

        public void setDescription(@NonNull StringsArgAttachment value)
        {
            this.description = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.layerName));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.specVersion));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.implementationVersion));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.description));
            ArgumentContainerAttachment container_= new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMappedMemoryRange; memory defaults to handle 0.
     */
    public static class VkMappedMemoryRangeHelper
    {
        public VkMappedMemoryRangeHelper()
        {
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            memory = neverNull(Handle.valueOf(0L));
            offset = neverNull(Long.valueOf(0L));
            size = neverNull(Long.valueOf(0L));
        }

        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Handle memory;
        private @NonNull Long offset;
        private @NonNull Long size;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        public void setMemory(@NonNull Handle value)
        {
            this.memory = value;
        }

        /**
         * Offset and size are stored as given, with no range or alignment check.
         */
        public void setOffset(@NonNull Long value)
        {
            this.offset = value;
        }

        public void setSize(@NonNull Long value)
        {
            this.size = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.memory));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.offset));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.size));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMemoryAllocateInfo; allocation size and memory type index default to 0.
     */
    public static class VkMemoryAllocateInfoHelper
    {
        public VkMemoryAllocateInfoHelper()
        {
            this.pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            allocationSize = neverNull(Long.valueOf(0L));
            memoryTypeIndex = neverNull(Long.valueOf(0L));
        }

        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Long allocationSize;
        private @NonNull Long memoryTypeIndex;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        public void setAllocationSize(@NonNull Long value)
        {
            this.allocationSize = value;
        }

        /**
         * The index is stored as given; nothing checks it against the available memory types.
         */
        public void setMemoryTypeIndex(@NonNull Long value)
        {
            this.memoryTypeIndex = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.allocationSize));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.memoryTypeIndex));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMemoryBarrier; both access masks start at 0 until set.
     */
    public static class VkMemoryBarrierHelper
    {
        public VkMemoryBarrierHelper()
        {
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            srcAccessMask = neverNull(Long.valueOf(0L));
            dstAccessMask = neverNull(Long.valueOf(0L));
        }

        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Long srcAccessMask;
        private @NonNull Long dstAccessMask;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        /**
         * Each mask setter overwrites only its own mask; source and destination are set
         * separately.
         */
        public void setSrcAccessMask(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.srcAccessMask = Bitfield.valueOf(bitFields).getAsLong();
        }

        public void setDstAccessMask(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.dstAccessMask = Bitfield.valueOf(bitFields).getAsLong();
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.srcAccessMask));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.dstAccessMask));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMemoryHeap; it has no sType or pNext, so the container holds only size then
     * flags.
     */
    public static class VkMemoryHeapHelper
    {
        private @NonNull Long size = neverNull(Long.valueOf(0L));
        private @NonNull Long flags = neverNull(Long.valueOf(0L));

        public void setSize(@NonNull Long value)
        {
            this.size = value;
        }

        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.flags = Bitfield.valueOf(bitFields).getAsLong();
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.size));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMemoryRequirements with size, alignment and memoryTypeBits in that order, all 0
     * by default.
     */
    public static class VkMemoryRequirementsHelper
    {
        private @NonNull Long size = neverNull(Long.valueOf(0L));
        private @NonNull Long alignment = neverNull(Long.valueOf(0L));
        private @NonNull Long memoryTypeBits = neverNull(Long.valueOf(0L));

        public void setSize(@NonNull Long value)
        {
            this.size = value;
        }

        public void setAlignment(@NonNull Long value)
        {
            this.alignment = value;
        }

        /**
         * A plain Long is taken here, not flag constants, so the bits are stored exactly as
         * passed.
         */
        public void setMemoryTypeBits(@NonNull Long value)
        {
            this.memoryTypeBits = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.size));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.alignment));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.memoryTypeBits));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMemoryType: property flags first, then heap index.
     */
    public static class VkMemoryTypeHelper
    {
        private @NonNull Long propertyFlags = neverNull(Long.valueOf(0L));
        private @NonNull Long heapIndex = neverNull(Long.valueOf(0L));

        public void setPropertyFlags(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.propertyFlags = Bitfield.valueOf(bitFields).getAsLong();
        }

        public void setHeapIndex(@NonNull Long value)
        {
            this.heapIndex = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.propertyFlags));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.heapIndex));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Builds a VkMirSurfaceCreateInfoKHR; connection and mirSurface default to pointer 0.
     */
    public static class VkMirSurfaceCreateInfoKHRHelper
    {
        public VkMirSurfaceCreateInfoKHRHelper()
        {
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            flags = neverNull(Long.valueOf(0L));
            connection = neverNull((Pointer.valueOf(0)));
            mirSurface = neverNull((Pointer.valueOf(0)));
        }

        private @NonNull Long sType = neverNull(Long.valueOf(0L));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Pointer connection;
        private @NonNull Pointer mirSurface;

        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value)
        {
            this.sType = neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value)
        {
            this.pNext = value;
        }

        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended ... bitFields)
        {
            this.flags = Bitfield.valueOf(bitFields).getAsLong();
        }

        /**
         * The pointer is stored as given; no object behind it is built or checked here.
         */
        public void setConnection(@NonNull Pointer value)
        {
            this.connection = value;
        }

        public void setMirSurface(@NonNull Pointer value)
        {
            this.mirSurface = value;
        }

        public @NonNull ArgumentContainerAttachment build()
        {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> container = new ArrayList<>();
            container.add(FunctionCallArgumentDescriptor.fromValue(this.sType));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.pNext));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.flags));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.connection));
            container.add(FunctionCallArgumentDescriptor.fromValue(this.mirSurface));
            ArgumentContainerAttachment container_ = new ArgumentContainerAttachment(container);
            container_.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return container_;
        }
    }

    /**
     * Holds feature switches for a VkPhysicalDeviceFeatures, each 0 by default; this class has no
     * setters or build().
     */
    public static class VkPhysicalDeviceFeaturesHelper
    {
        private @NonNull Long robustBufferAccess = neverNull(Long.valueOf(0L));
        private @NonNull Long fullDrawIndexUint32 = neverNull(Long.valueOf(0L));
        private @NonNull Long imageCubeArray = neverNull(Long.valueOf(0L));
        private @NonNull Long independentBlend = neverNull(Long.valueOf(0L));
        private @NonNull Long geometryShader = neverNull(Long.valueOf(0L));
        private @NonNull Long tessellationShader = neverNull(Long.valueOf(0L));
        private @NonNull Long sampleRateShading = neverNull(Long.valueOf(0L));
        private @NonNull Long dualSrcBlend = neverNull(Long.valueOf(0L));
        private @NonNull Long logicOp = neverNull(Long.valueOf(0L));
        private @NonNull Long multiDrawIndirect = neverNull(Long.valueOf(0L));


/**
 * Groups spec helpers for Vulkan types; the only member here is the nested features helper, which
 * keeps no shared state, so each instance stands alone.
 */

    /**
     * Helper class for {@link VkPhysicalDeviceFeatures}.
     * Holds each feature flag as a Long value, with a setter that reads the resolved value
     * from a constant or alias spec.
     */
        private @NonNull Long drawIndirectFirstInstance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthClamp = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthBiasClamp = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long fillModeNonSolid = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthBounds = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long wideLines = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long largePoints = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long alphaToOne = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long multiViewport = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long samplerAnisotropy = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionETC2 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionASTC_LDR = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionBC = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long occlusionQueryPrecise = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long pipelineStatisticsQuery = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long vertexPipelineStoresAndAtomics = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long fragmentStoresAndAtomics = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderTessellationAndGeometryPointSize = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderImageGatherExtended = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageExtendedFormats = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageMultisample = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageReadWithoutFormat = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageWriteWithoutFormat = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderUniformBufferArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderSampledImageArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageBufferArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderClipDistance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderCullDistance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderFloat64 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderInt64 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderInt16 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderResourceResidency = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderResourceMinLod = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseBinding = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyBuffer = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyImage2D = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyImage3D = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency2Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency4Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency8Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency16Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyAliased = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long variableMultisampleRate = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long inheritedQueries = NullUtils.neverNull(Long.valueOf(0));

        /**
         * Every setter in this class follows one rule: it stores the spec's resolved value, not
         * the spec itself, so later changes to the spec object are not seen here. The spec
         * argument must be non-null. The resolved value is passed through neverNull before it is
         * stored, so the field keeps its non-null annotation; what happens when a spec has no
         * resolved value depends on neverNull and getResolvedValue. Calling a setter twice keeps
         * only the last value, and there is no check that the value is 0 or 1, so any long the
         * spec resolves to is kept as is.
         */
        public void setRobustBufferAccess(final @NonNull AbstractConstantOrAliasSpecExtended robustBufferAccess) {
            this.robustBufferAccess = NullUtils.neverNull(robustBufferAccess.getResolvedValue());
        }

        /**
         * Same pattern as the setter above; only the target field differs.
         */
        public void setFullDrawIndexUint32(final @NonNull AbstractConstantOrAliasSpecExtended fullDrawIndexUint32) {
            this.fullDrawIndexUint32 = NullUtils.neverNull(fullDrawIndexUint32.getResolvedValue());
        }

        public void setImageCubeArray(final @NonNull AbstractConstantOrAliasSpecExtended imageCubeArray) {
            this.imageCubeArray = NullUtils.neverNull(imageCubeArray.getResolvedValue());
        }

        public void setIndependentBlend(final @NonNull AbstractConstantOrAliasSpecExtended independentBlend) {
            this.independentBlend = NullUtils.neverNull(independentBlend.getResolvedValue());
        }

        public void setGeometryShader(final @NonNull AbstractConstantOrAliasSpecExtended geometryShader) {
            this.geometryShader = NullUtils.neverNull(geometryShader.getResolvedValue());
        }

        public void setTessellationShader(final @NonNull AbstractConstantOrAliasSpecExtended tessellationShader) {
            this.tessellationShader = NullUtils.neverNull(tessellationShader.getResolvedValue());
        }

        public void setSampleRateShading(final @NonNull AbstractConstantOrAliasSpecExtended sampleRateShading) {
            this.sampleRateShading = NullUtils.neverNull(sampleRateShading.getResolvedValue());
        }

        public void setDualSrcBlend(final @NonNull AbstractConstantOrAliasSpecExtended dualSrcBlend) {
            this.dualSrcBlend = NullUtils.neverNull(dualSrcBlend.getResolvedValue());
        }

        public void setLogicOp(final @NonNull AbstractConstantOrAliasSpecExtended logicOp) {
            this.logicOp = NullUtils.neverNull(logicOp.getResolvedValue());
        }

        public void setMultiDrawIndirect(final @NonNull AbstractConstantOrAliasSpecExtended multiDrawIndirect) {
            this.multiDrawIndirect = NullUtils.neverNull(multiDrawIndirect.getResolvedValue());
        }

        public void setDrawIndirectFirstInstance(final @NonNull AbstractConstantOrAliasSpecExtended drawIndirectFirstInstance) {
            this.drawIndirectFirstInstance = NullUtils.neverNull(drawIndirectFirstInstance.getResolvedValue());
        }

        public void setDepthClamp(final @NonNull AbstractConstantOrAliasSpecExtended depthClamp) {
            this.depthClamp = NullUtils.neverNull(depthClamp.getResolvedValue());
        }

        public void setDepthBiasClamp(final @NonNull AbstractConstantOrAliasSpecExtended depthBiasClamp) {
            this.depthBiasClamp = NullUtils.neverNull(depthBiasClamp.getResolvedValue());
        }

        public void setFillModeNonSolid(final @NonNull AbstractConstantOrAliasSpecExtended fillModeNonSolid) {
            this.fillModeNonSolid = NullUtils.neverNull(fillModeNonSolid.getResolvedValue());
        }

        public void setDepthBounds(final @NonNull AbstractConstantOrAliasSpecExtended depthBounds) {
            this.depthBounds = NullUtils.neverNull(depthBounds.getResolvedValue());
        }

        public void setWideLines(final @NonNull AbstractConstantOrAliasSpecExtended wideLines) {
            this.wideLines = NullUtils.neverNull(wideLines.getResolvedValue());
        }

        public void setLargePoints(final @NonNull AbstractConstantOrAliasSpecExtended largePoints) {
            this.largePoints = NullUtils.neverNull(largePoints.getResolvedValue());
        }

        public void setAlphaToOne(final @NonNull AbstractConstantOrAliasSpecExtended alphaToOne) {
            this.alphaToOne = NullUtils.neverNull(alphaToOne.getResolvedValue());
        }

        public void setMultiViewport(final @NonNull AbstractConstantOrAliasSpecExtended multiViewport) {
            this.multiViewport = NullUtils.neverNull(multiViewport.getResolvedValue());
        }

        public void setSamplerAnisotropy(final @NonNull AbstractConstantOrAliasSpecExtended samplerAnisotropy) {
            this.samplerAnisotropy = NullUtils.neverNull(samplerAnisotropy.getResolvedValue());
        }

        /**
         * Names with digits or underscores, as in this setter and the next one, match the field
         * names exactly; a rename must change the field and the setter together so that callers
         * keep finding them.
         */
        public void setTextureCompressionETC2(final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionETC2) {
            this.textureCompressionETC2 = NullUtils.neverNull(textureCompressionETC2.getResolvedValue());
        }

        /**
         * Wrapped over two lines only for length; its behaviour matches the other setters.
         */
        public void setTextureCompressionASTC_LDR(
            final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionASTC_LDR) {
            this.textureCompressionASTC_LDR = NullUtils.neverNull(textureCompressionASTC_LDR.getResolvedValue());
        }

        public void setTextureCompressionBC(final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionBC) {
            this.textureCompressionBC = NullUtils.neverNull(textureCompressionBC.getResolvedValue());
        }

        public void setOcclusionQueryPrecise(final @NonNull AbstractConstantOrAliasSpecExtended occlusionQueryPrecise) {
            this.occlusionQueryPrecise = NullUtils.neverNull(occlusionQueryPrecise.getResolvedValue());
        }

        public void setPipelineStatisticsQuery(final @NonNull AbstractConstantOrAliasSpecExtended pipelineStatisticsQuery) {
            this.pipelineStatisticsQuery = NullUtils.neverNull(pipelineStatisticsQuery.getResolvedValue());
        }

        /**
         * Wrapped over two lines only for length; it stores the resolved value exactly as the
         * other setters do.
         */
        public void setVertexPipelineStoresAndAtomics(
            final @NonNull AbstractConstantOrAliasSpecExtended vertexPipelineStoresAndAtomics) {
            this.vertexPipelineStoresAndAtomics = NullUtils.neverNull(vertexPipelineStoresAndAtomics.getResolvedValue());
        }

        public void setFragmentStoresAndAtomics(final @NonNull AbstractConstantOrAliasSpecExtended fragmentStoresAndAtomics) {
            this.fragmentStoresAndAtomics = NullUtils.neverNull(fragmentStoresAndAtomics.getResolvedValue());
        }

        public void setShaderTessellationAndGeometryPointSize(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderTessellationAndGeometryPointSize) {
            // The assignment is split across lines only for length; the resolved value is stored
            // unchanged.
            this.shaderTessellationAndGeometryPointSize =
                NullUtils.neverNull(shaderTessellationAndGeometryPointSize.getResolvedValue());
        }

        public void setShaderImageGatherExtended(final @NonNull AbstractConstantOrAliasSpecExtended shaderImageGatherExtended) {
            this.shaderImageGatherExtended = NullUtils.neverNull(shaderImageGatherExtended.getResolvedValue());
        }

        public void setShaderStorageImageExtendedFormats(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageExtendedFormats) {
            this.shaderStorageImageExtendedFormats = NullUtils.neverNull(shaderStorageImageExtendedFormats.getResolvedValue());
        }

        public void setShaderStorageImageMultisample(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageMultisample) {
            this.shaderStorageImageMultisample = NullUtils.neverNull(shaderStorageImageMultisample.getResolvedValue());
        }

        public void setShaderStorageImageReadWithoutFormat(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageReadWithoutFormat) {
            this.shaderStorageImageReadWithoutFormat = NullUtils.neverNull(shaderStorageImageReadWithoutFormat.getResolvedValue());
        }

        public void setShaderStorageImageWriteWithoutFormat(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageWriteWithoutFormat) {
            this.shaderStorageImageWriteWithoutFormat = NullUtils.neverNull(shaderStorageImageWriteWithoutFormat.getResolvedValue());
        }

        public void setShaderUniformBufferArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderUniformBufferArrayDynamicIndexing) {
            // The four dynamic-indexing setters that start here are separate fields with separate
            // setters; setting one never touches the others.
            this.shaderUniformBufferArrayDynamicIndexing =
                NullUtils.neverNull(shaderUniformBufferArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderSampledImageArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderSampledImageArrayDynamicIndexing) {
            this.shaderSampledImageArrayDynamicIndexing =
                NullUtils.neverNull(shaderSampledImageArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderStorageBufferArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageBufferArrayDynamicIndexing) {
            this.shaderStorageBufferArrayDynamicIndexing =
                NullUtils.neverNull(shaderStorageBufferArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderStorageImageArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageArrayDynamicIndexing) {
            this.shaderStorageImageArrayDynamicIndexing =
                NullUtils.neverNull(shaderStorageImageArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderClipDistance(final @NonNull AbstractConstantOrAliasSpecExtended shaderClipDistance) {
            this.shaderClipDistance = NullUtils.neverNull(shaderClipDistance.getResolvedValue());
        }

        public void setShaderCullDistance(final @NonNull AbstractConstantOrAliasSpecExtended shaderCullDistance) {
            this.shaderCullDistance = NullUtils.neverNull(shaderCullDistance.getResolvedValue());
        }

        public void setShaderFloat64(final @NonNull AbstractConstantOrAliasSpecExtended shaderFloat64) {
            this.shaderFloat64 = NullUtils.neverNull(shaderFloat64.getResolvedValue());
        }

        public void setShaderInt64(final @NonNull AbstractConstantOrAliasSpecExtended shaderInt64) {
            this.shaderInt64 = NullUtils.neverNull(shaderInt64.getResolvedValue());
        }

        public void setShaderInt16(final @NonNull AbstractConstantOrAliasSpecExtended shaderInt16) {
            this.shaderInt16 = NullUtils.neverNull(shaderInt16.getResolvedValue());
        }

        public void setShaderResourceResidency(final @NonNull AbstractConstantOrAliasSpecExtended shaderResourceResidency) {
            this.shaderResourceResidency = NullUtils.neverNull(shaderResourceResidency.getResolvedValue());
        }

        public void setShaderResourceMinLod(final @NonNull AbstractConstantOrAliasSpecExtended shaderResourceMinLod) {
            this.shaderResourceMinLod = NullUtils.neverNull(shaderResourceMinLod.getResolvedValue());
        }

        /**
         * The sparse-residency setters from here down each write a single field. Setting
         * sparseBinding does not imply or clear any of the residency flags that follow it, so
         * callers must set each one they need.
         */
        public void setSparseBinding(final @NonNull AbstractConstantOrAliasSpecExtended sparseBinding) {
            this.sparseBinding = NullUtils.neverNull(sparseBinding.getResolvedValue());
        }

        public void setSparseResidencyBuffer(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyBuffer) {
            this.sparseResidencyBuffer = NullUtils.neverNull(sparseResidencyBuffer.getResolvedValue());
        }

        public void setSparseResidencyImage2D(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyImage2D) {
            this.sparseResidencyImage2D = NullUtils.neverNull(sparseResidencyImage2D.getResolvedValue());
        }

        public void setSparseResidencyImage3D(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyImage3D) {
            this.sparseResidencyImage3D = NullUtils.neverNull(sparseResidencyImage3D.getResolvedValue());
        }

        public void setSparseResidency2Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency2Samples) {
            this.sparseResidency2Samples = NullUtils.neverNull(sparseResidency2Samples.getResolvedValue());
        }

        public void setSparseResidency4Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency4Samples) {
            this.sparseResidency4Samples = NullUtils.neverNull(sparseResidency4Samples.getResolvedValue());
        }

        public void setSparseResidency8Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency8Samples) {
            this.sparseResidency8Samples = NullUtils.neverNull(sparseResidency8Samples.getResolvedValue());
        }

        public void setSparseResidency16Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency16Samples) {
            this.sparseResidency16Samples = NullUtils.neverNull(sparseResidency16Samples.getResolvedValue());
        }

        public void setSparseResidencyAliased(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyAliased) {
            this.sparseResidencyAliased = NullUtils.neverNull(sparseResidencyAliased.getResolvedValue());
        }

        public void setVariableMultisampleRate(final @NonNull AbstractConstantOrAliasSpecExtended variableMultisampleRate) {
            this.variableMultisampleRate = NullUtils.neverNull(variableMultisampleRate.getResolvedValue());
        }

        /**
         * This is the last feature setter. A new feature needs both a field defaulting to 0 above
         * and a matching setter here, or it will silently stay at 0.
         */
        public void setInheritedQueries(final @NonNull AbstractConstantOrAliasSpecExtended inheritedQueries) {
            this.inheritedQueries = NullUtils.neverNull(inheritedQueries.getResolvedValue());
        }

/**
 * VULKAN Specification Helper class
 *
 * The class lists helper classes for structure definitions from VULKAN specification.
 */
	/**
	 * @brief VkPhysicalDeviceFeatures
	 *
	 * Physical device feature details.
	 */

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

/**
 * Holder for per-API helper types used when recording the Vulkan spec. It has no state of its own
 * and serves only as a namespace for the nested helpers.
 */

	/**
	 * Mutable bean that collects the fields of a device limits record one value at a time through
	 * setters. Every field is declared non-null. Only the fields up to maxComputeWorkGroupCount
	 * get a starting value, so those read as zero (or as an empty list) until a setter replaces
	 * them.
	 */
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

/**
 * Groups builders that assemble structured argument values for captured calls, each as an ordered
 * list of member descriptors.
 */

	/**
	 * Collects limit values one setter at a time and turns them into a single
	 * ArgumentContainerAttachment in build(). Members are positional, so the order in build()
	 * defines the layout of the result.
	 */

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

/*
 * Nested helper classes that collect Vulkan struct fields and build
 * argument containers from them.
 */

    public static class VkPhysicalDeviceMemoryPropertiesHelper {

        private @NonNull Long memoryTypeCount = NullUtils.neverNull(0L);
        private @NonNull ArgumentContainerArrayAttachment memoryTypes = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long memoryHeapCount;
        private @NonNull ArgumentContainerArrayAttachment memoryHeaps;
        public VkPhysicalDeviceMemoryPropertiesHelper() {

            // Every default attachment is given the same original pointer value that build() puts
            // on the containers it creates. This keeps defaulted members marked the same way as
            // built ones.
            this.memoryTypes.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.memoryHeapCount = NullUtils.neverNull(0L);
            this.memoryHeaps = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
            this.memoryHeaps.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }
        public void setMemoryTypeCount(@NonNull Long memoryTypeCount) {
            this.memoryTypeCount = memoryTypeCount;
        }

        /**
         * Each helper is built at the moment of this call, so setter calls made on those helpers
         * afterwards are not reflected here. An empty list gives an empty array, not a null one.
         */
        public void setMemoryTypes(@NonNull List<@NonNull VkMemoryTypeHelper> value) {
            // A new array attachment replaces the old one rather than appending to it, so calling
            // this twice keeps only the second list.
            ArgumentContainerArrayAttachment array = new ArgumentContainerArrayAttachment(value.stream().map(elem -> elem.build()).collect(Collectors.toList()));
            array.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.memoryTypes = array;
        }

        public void setMemoryHeapCount(@NonNull Long memoryHeapCount) {
            this.memoryHeapCount = memoryHeapCount;
        }

        public void setMemoryHeaps(@NonNull List<@NonNull VkMemoryHeapHelper> value) {
            ArgumentContainerArrayAttachment array = new ArgumentContainerArrayAttachment(value.stream().map(elem -> elem.build()).collect(Collectors.toList()));
            array.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.memoryHeaps = array;
        }

        /**
         * The members are added in the struct's field order, and a consumer can only match values
         * to fields by position. Reordering these lines, or adding a field anywhere but its own
         * slot, shifts every later value into the wrong field.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            // memoryTypeCount is written exactly as set. It is never derived from the memoryTypes
            // list, so a caller that sets three types must also set the count to 3 to keep the two
            // consistent.
            members.add(FunctionCallArgumentDescriptor.fromValue(memoryTypeCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(memoryTypes));
            members.add(FunctionCallArgumentDescriptor.fromValue(memoryHeapCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(memoryHeaps));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            // Each call creates a new container from the current fields, so calling build twice
            // gives two separate objects.
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

    public static class VkPhysicalDevicePropertiesHelper {

        private @NonNull Long apiVersion = NullUtils.neverNull(0L);
        private @NonNull Long driverVersion = NullUtils.neverNull(0L);
        private @NonNull Long vendorID = NullUtils.neverNull(0L);
        private @NonNull Long deviceID = NullUtils.neverNull(0L);
        private @NonNull Long deviceType = NullUtils.neverNull(0L);
        private @NonNull StringsArgAttachment deviceName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
        private @NonNull LongsArgAttachment pipelineCacheUUID;
        private @NonNull ArgumentContainerAttachment limits;
        private @NonNull ArgumentContainerAttachment sparseProperties;
        public VkPhysicalDevicePropertiesHelper() {

            this.deviceName.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.pipelineCacheUUID = new LongsArgAttachment(NullUtils.EMPTY_LIST);
            this.pipelineCacheUUID.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            // Defaults come from freshly built helpers, so build() gives a complete nested
            // structure even if setLimits and setSparseProperties are never called.
            this.limits = (new VkPhysicalDeviceLimitsHelper()).build();
            this.limits.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.sparseProperties = (new VkPhysicalDeviceSparsePropertiesHelper()).build();
            this.sparseProperties.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }
        public void setApiVersion(@NonNull Long apiVersion) {
            this.apiVersion = apiVersion;
        }

        public void setDriverVersion(@NonNull Long driverVersion) {
            this.driverVersion = driverVersion;
        }

        public void setVendorID(@NonNull Long vendorID) {
            this.vendorID = vendorID;
        }

        public void setDeviceID(@NonNull Long deviceID) {
            this.deviceID = deviceID;
        }

        /**
         * Only the resolved numeric value is stored, not the constant object. neverNull asserts
         * that the constant resolved to a value.
         */
        public void setDeviceType(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.deviceType = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * The attachment is kept as passed, and its pointer value is not overwritten here.
         */
        public void setDeviceName(@NonNull StringsArgAttachment value) {
            this.deviceName = value;
        }

        public void setPipelineCacheUUID(@NonNull LongsArgAttachment value) {
            this.pipelineCacheUUID = value;
        }

        /**
         * The helper is built right away and only its result is kept, so later changes to that
         * helper do not reach this struct.
         */
        public void setLimits(@NonNull VkPhysicalDeviceLimitsHelper value) {
            this.limits = value.build();
        }

        public void setSparseProperties(@NonNull VkPhysicalDeviceSparsePropertiesHelper value) {
            this.sparseProperties = value.build();
        }

        /**
         * The order here must follow the struct's field order. limits and sparseProperties go in
         * as already built containers, nested one level below this one.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(apiVersion));
            members.add(FunctionCallArgumentDescriptor.fromValue(driverVersion));
            members.add(FunctionCallArgumentDescriptor.fromValue(vendorID));
            members.add(FunctionCallArgumentDescriptor.fromValue(deviceID));
            members.add(FunctionCallArgumentDescriptor.fromValue(deviceType));
            members.add(FunctionCallArgumentDescriptor.fromValue(deviceName));
            members.add(FunctionCallArgumentDescriptor.fromValue(pipelineCacheUUID));
            members.add(FunctionCallArgumentDescriptor.fromValue(limits));
            members.add(FunctionCallArgumentDescriptor.fromValue(sparseProperties));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

    public static class VkPhysicalDeviceSparsePropertiesHelper {

        private @NonNull Long residencyStandard2DBlockShape = NullUtils.neverNull(0L);
        private @NonNull Long residencyStandard2DMultisampleBlockShape = NullUtils.neverNull(0L);
        private @NonNull Long residencyStandard3DBlockShape = NullUtils.neverNull(0L);
        private @NonNull Long residencyAlignedMipSize = NullUtils.neverNull(0L);
        private @NonNull Long residencyNonResidentStrict = NullUtils.neverNull(0L);
        /**
         * Each residency flag is stored as the constant's resolved numeric value. Any flag left
         * unset stays 0.
         */
        public void setResidencyStandard2DBlockShape(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.residencyStandard2DBlockShape = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setResidencyStandard2DMultisampleBlockShape(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.residencyStandard2DMultisampleBlockShape = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setResidencyStandard3DBlockShape(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.residencyStandard3DBlockShape = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setResidencyAlignedMipSize(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.residencyAlignedMipSize = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setResidencyNonResidentStrict(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.residencyNonResidentStrict = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * The order must match the struct's five fields, because consumers read the members by
         * position.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(residencyStandard2DBlockShape));
            members.add(FunctionCallArgumentDescriptor.fromValue(residencyStandard2DMultisampleBlockShape));
            members.add(FunctionCallArgumentDescriptor.fromValue(residencyStandard3DBlockShape));
            members.add(FunctionCallArgumentDescriptor.fromValue(residencyAlignedMipSize));
            members.add(FunctionCallArgumentDescriptor.fromValue(residencyNonResidentStrict));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

    public static class VkPipelineCacheCreateInfoHelper {

        private @NonNull Long sType = NullUtils.neverNull(0L);
        /**
         * The empty container is the default chain, so pNext is never null when build() runs.
         */
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Long initialDataSize;
        private @NonNull BufferArgAttachment pInitialData;
        public VkPipelineCacheCreateInfoHelper() {

            this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.flags = NullUtils.neverNull(0L);
            this.initialDataSize = NullUtils.neverNull(0L);
            // An empty buffer is the default, so build() always has a non-null pInitialData member
            // to add.
            this.pInitialData = new BufferArgAttachment(new byte[0]);
            this.pInitialData.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }
        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.sType = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * The container is stored as given, so its original pointer value is whatever the caller
         * set on it.
         */
        public void setPNext(@NonNull ArgumentContainerAttachment value) {
            this.pNext = value;
        }

        /**
         * All given constants are combined into a single bitfield value, and it replaces any
         * earlier flags rather than adding to them.
         */
        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... values) {
            this.flags = Bitfield.valueOf(values).getAsLong();
        }

        /**
         * No check is made against the buffer passed to setPInitialData.
         */
        public void setInitialDataSize(@NonNull Long initialDataSize) {
            this.initialDataSize = initialDataSize;
        }

        public void setPInitialData(@NonNull BufferArgAttachment value) {
            this.pInitialData = value;
        }

        /**
         * Fields are emitted in struct order. initialDataSize is stored independently of the
         * pInitialData buffer length, so the caller keeps the two in step.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(flags));
            members.add(FunctionCallArgumentDescriptor.fromValue(initialDataSize));
            members.add(FunctionCallArgumentDescriptor.fromValue(pInitialData));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

    public static class VkPipelineColorBlendAttachmentStateHelper {

        private @NonNull Long blendEnable = NullUtils.neverNull(0L);
        private @NonNull Long srcColorBlendFactor = NullUtils.neverNull(0L);
        private @NonNull Long dstColorBlendFactor = NullUtils.neverNull(0L);
        private @NonNull Long colorBlendOp = NullUtils.neverNull(0L);
        private @NonNull Long srcAlphaBlendFactor = NullUtils.neverNull(0L);
        private @NonNull Long dstAlphaBlendFactor = NullUtils.neverNull(0L);
        private @NonNull Long alphaBlendOp = NullUtils.neverNull(0L);
        private @NonNull Long colorWriteMask = NullUtils.neverNull(0L);
        public void setBlendEnable(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.blendEnable = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setSrcColorBlendFactor(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.srcColorBlendFactor = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setDstColorBlendFactor(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.dstColorBlendFactor = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setColorBlendOp(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.colorBlendOp = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setSrcAlphaBlendFactor(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.srcAlphaBlendFactor = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setDstAlphaBlendFactor(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.dstAlphaBlendFactor = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setAlphaBlendOp(@NonNull AbstractConstantOrAliasSpecExtended value) {
            this.alphaBlendOp = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * The given constants are combined into one mask, and each call replaces the whole
         * previous mask.
         */
        public void setColorWriteMask(@NonNull AbstractConstantOrAliasSpecExtended... value) {
            this.colorWriteMask = Bitfield.valueOf(value).getAsLong();
        }

        /**
         * The eight members follow the struct's field order. Any blend field left unset is emitted
         * as 0.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(blendEnable));
            members.add(FunctionCallArgumentDescriptor.fromValue(srcColorBlendFactor));
            members.add(FunctionCallArgumentDescriptor.fromValue(dstColorBlendFactor));
            members.add(FunctionCallArgumentDescriptor.fromValue(colorBlendOp));
            members.add(FunctionCallArgumentDescriptor.fromValue(srcAlphaBlendFactor));
            members.add(FunctionCallArgumentDescriptor.fromValue(dstAlphaBlendFactor));
            members.add(FunctionCallArgumentDescriptor.fromValue(alphaBlendOp));
            members.add(FunctionCallArgumentDescriptor.fromValue(colorWriteMask));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

    public static class VkPipelineColorBlendStateCreateInfoHelper {

        private @NonNull Long sType = NullUtils.neverNull(0L);
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Long logicOpEnable;
        private @NonNull Long logicOp;
        private @NonNull Long attachmentCount;
        private @NonNull ArgumentContainerArrayAttachment pAttachments;
        private @NonNull FloatsArgAttachment blendConstants;
        public VkPipelineColorBlendStateCreateInfoHelper() {

            this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.flags = NullUtils.neverNull(0L);
            this.logicOpEnable = NullUtils.neverNull(0L);
            this.logicOp = NullUtils.neverNull(0L);
            this.attachmentCount = NullUtils.neverNull(0L);
            this.pAttachments = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
            this.pAttachments.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.blendConstants = new FloatsArgAttachment(NullUtils.EMPTY_LIST);
            this.blendConstants.setOriginalPointerValue(Pointer.valueOf(-559038737L));
        }
        /**
         * The argument shadows the field of the same name, so the `this.` prefix is what makes the
         * assignment reach the field.
         */
        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
            this.sType = NullUtils.neverNull(sType.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
            this.pNext = pNext;
        }

        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
            this.flags = Bitfield.valueOf(flags).getAsLong();
        }

        public void setLogicOpEnable(@NonNull AbstractConstantOrAliasSpecExtended logicOpEnable) {
            this.logicOpEnable = NullUtils.neverNull(logicOpEnable.getResolvedValue());
        }

        public void setLogicOp(@NonNull AbstractConstantOrAliasSpecExtended logicOp) {
            this.logicOp = NullUtils.neverNull(logicOp.getResolvedValue());
        }

        /**
         * This count is not checked against pAttachments and goes into the struct unchanged.
         */
        public void setAttachmentCount(@NonNull Long attachmentCount) {
            this.attachmentCount = attachmentCount;
        }

        /**
         * As with the other list setters, each element is built now and the old array is
         * discarded. attachmentCount is separate and must be kept equal to the list size by the
         * caller.
         */
        public void setPAttachments(@NonNull List<@NonNull VkPipelineColorBlendAttachmentStateHelper> pAttachments) {
            ArgumentContainerArrayAttachment array = new ArgumentContainerArrayAttachment(pAttachments.stream().map(elem -> elem.build()).collect(Collectors.toList()));
            array.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            this.pAttachments = array;
        }

        public void setBlendConstants(@NonNull FloatsArgAttachment blendConstants) {
            this.blendConstants = blendConstants;
        }

        /**
         * The members are emitted in field order, with blendConstants last. If it was never set,
         * it is an empty float list.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(flags));
            members.add(FunctionCallArgumentDescriptor.fromValue(logicOpEnable));
            members.add(FunctionCallArgumentDescriptor.fromValue(logicOp));
            members.add(FunctionCallArgumentDescriptor.fromValue(attachmentCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(pAttachments));
            members.add(FunctionCallArgumentDescriptor.fromValue(blendConstants));
            ArgumentContainerAttachment origin = new ArgumentContainerAttachment(members);
            origin.setOriginalPointerValue(Pointer.valueOf(-559038737L));
            return origin;
        }
    }

/**
 * Builders that turn resolved Vulkan constants and plain values into argument containers for
 * function-call marshalling, one helper per create-info or state structure.
 */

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

/*
 * Builder helpers for Vulkan structures, each collecting its fields and producing an
 * argument container.
 */

	public static class VkPipelineRasterizationStateCreateInfoHelper {

		public VkPipelineRasterizationStateCreateInfoHelper() {
			// Field initializers run before this body, so pNext already exists here and can be
			// given its pointer value.
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			// Defaults are zero for integers, 0.0f for floats, and an empty pNext, so build()
			// works even if no setter was called.
			flags = NullUtils.neverNull(0L);
			depthClampEnable = NullUtils.neverNull(0L);
			rasterizerDiscardEnable = NullUtils.neverNull(0L);
			polygonMode = NullUtils.neverNull(0L);
			cullMode = NullUtils.neverNull(0L);
			frontFace = NullUtils.neverNull(0L);
			depthBiasEnable = NullUtils.neverNull(0L);
			depthBiasConstantFactor = NullUtils.neverNull(0.0f);
			depthBiasClamp = NullUtils.neverNull(0.0f);
			depthBiasSlopeFactor = NullUtils.neverNull(0.0f);
			lineWidth = NullUtils.neverNull(0.0f);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long depthClampEnable;
		private @NonNull Long rasterizerDiscardEnable;
		private @NonNull Long polygonMode;
		private @NonNull Long cullMode;
		private @NonNull Long frontFace;
		private @NonNull Long depthBiasEnable;
		private @NonNull Float depthBiasConstantFactor;
		private @NonNull Float depthBiasClamp;
		private @NonNull Float depthBiasSlopeFactor;
		private @NonNull Float lineWidth;

		/**
		 * The resolved value of the constant is stored, not the constant, so a later change to the
		 * constant does not reach this helper.
		 */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		/**
		 * The given attachment replaces the default and is used as passed; its pointer value is
		 * not set here, unlike the default one.
		 */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * Several constants can be passed; Bitfield.valueOf combines them into one mask value.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setDepthClampEnable(@NonNull AbstractConstantOrAliasSpecExtended depthClampEnable) {
			this.depthClampEnable = NullUtils.neverNull(depthClampEnable.getResolvedValue());
		}

		public void setRasterizerDiscardEnable(@NonNull AbstractConstantOrAliasSpecExtended rasterizerDiscardEnable) {
			this.rasterizerDiscardEnable = NullUtils.neverNull(rasterizerDiscardEnable.getResolvedValue());
		}

		public void setPolygonMode(@NonNull AbstractConstantOrAliasSpecExtended polygonMode) {
			this.polygonMode = NullUtils.neverNull(polygonMode.getResolvedValue());
		}

		/**
		 * Takes several constants because cullMode is a mask, unlike polygonMode and frontFace,
		 * which take one.
		 */
		public void setCullMode(@NonNull AbstractConstantOrAliasSpecExtended... cullMode) {
			this.cullMode = Bitfield.valueOf(cullMode).getAsLong();
		}

		public void setFrontFace(@NonNull AbstractConstantOrAliasSpecExtended frontFace) {
			this.frontFace = NullUtils.neverNull(frontFace.getResolvedValue());
		}

		public void setDepthBiasEnable(@NonNull AbstractConstantOrAliasSpecExtended depthBiasEnable) {
			this.depthBiasEnable = NullUtils.neverNull(depthBiasEnable.getResolvedValue());
		}

		/**
		 * Float fields are stored as given, without resolving a constant.
		 */
		public void setDepthBiasConstantFactor(@NonNull Float depthBiasConstantFactor) {
			this.depthBiasConstantFactor = depthBiasConstantFactor;
		}

		public void setDepthBiasClamp(@NonNull Float depthBiasClamp) {
			this.depthBiasClamp = depthBiasClamp;
		}

		public void setDepthBiasSlopeFactor(@NonNull Float depthBiasSlopeFactor) {
			this.depthBiasSlopeFactor = depthBiasSlopeFactor;
		}

		public void setLineWidth(@NonNull Float lineWidth) {
			this.lineWidth = lineWidth;
		}

		/**
		 * Member order here must follow the structure's field order, since the container is
		 * positional; reordering or skipping an add shifts every later field.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthClampEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(rasterizerDiscardEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(polygonMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(cullMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(frontFace));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasConstantFactor));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasClamp));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasSlopeFactor));
			members.add(FunctionCallArgumentDescriptor.fromValue(lineWidth));
			// Each call makes a new container from the current field values, so the helper can be
			// changed and built again. Attachments such as pNext are shared by every container
			// built from this helper.
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	/**
	 * Same pattern as the other helpers: sType, pNext, then the structure's own fields, in that
	 * order.
	 */
	public static class VkPipelineRasterizationStateRasterizationOrderAMDHelper {

		public VkPipelineRasterizationStateRasterizationOrderAMDHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			rasterizationOrder = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long rasterizationOrder;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setRasterizationOrder(@NonNull AbstractConstantOrAliasSpecExtended rasterizationOrder) {
			this.rasterizationOrder = NullUtils.neverNull(rasterizationOrder.getResolvedValue());
		}

		/**
		 * Three members in field order: sType, pNext, rasterizationOrder.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(rasterizationOrder));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineShaderStageCreateInfoHelper {

		public VkPipelineShaderStageCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			stage = NullUtils.neverNull(0L);
			// The module handle defaults to the zero handle.
			module = NullUtils.neverNull(Handle.valueOf(0L));
			// pName defaults to an empty string attachment with the same fixed pointer value as
			// the other defaults.
			pName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			// The default specialization info is an empty helper built at once, so
			// pSpecializationInfo is never left unset.
			pSpecializationInfo = new VkSpecializationInfoHelper().build();
			pSpecializationInfo.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long stage;
		private @NonNull Handle module;
		private @NonNull StringsArgAttachment pName;
		private @NonNull ArgumentContainerAttachment pSpecializationInfo;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * stage is set as a bitfield, so several stage constants are OR-combined into one value.
		 */
		public void setStage(@NonNull AbstractConstantOrAliasSpecExtended... stage) {
			this.stage = Bitfield.valueOf(stage).getAsLong();
		}

		public void setModule(@NonNull Handle module) {
			this.module = module;
		}

		public void setPName(@NonNull StringsArgAttachment pName) {
			this.pName = pName;
		}

		/**
		 * The helper is built at call time; later changes to that helper are not seen here unless
		 * this setter is called again.
		 */
		public void setPSpecializationInfo(@NonNull VkSpecializationInfoHelper pSpecializationInfo) {
			this.pSpecializationInfo = pSpecializationInfo.build();
		}

		/**
		 * Order: sType, pNext, flags, stage, module, pName, pSpecializationInfo.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(stage));
			members.add(FunctionCallArgumentDescriptor.fromValue(module));
			members.add(FunctionCallArgumentDescriptor.fromValue(pName));
			members.add(FunctionCallArgumentDescriptor.fromValue(pSpecializationInfo));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineTessellationStateCreateInfoHelper {

		public VkPipelineTessellationStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			patchControlPoints = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long patchControlPoints;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Stored as given; no range check is made here.
		 */
		public void setPatchControlPoints(@NonNull Long patchControlPoints) {
			this.patchControlPoints = patchControlPoints;
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(patchControlPoints));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineVertexInputStateCreateInfoHelper {

		public VkPipelineVertexInputStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			vertexBindingDescriptionCount = NullUtils.neverNull(0L);
			// The arrays default to empty, with matching counts of zero.
			pVertexBindingDescriptions = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pVertexBindingDescriptions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			vertexAttributeDescriptionCount = NullUtils.neverNull(0L);
			pVertexAttributeDescriptions = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pVertexAttributeDescriptions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long vertexBindingDescriptionCount;
		private @NonNull ArgumentContainerArrayAttachment pVertexBindingDescriptions;
		private @NonNull Long vertexAttributeDescriptionCount;
		private @NonNull ArgumentContainerArrayAttachment pVertexAttributeDescriptions;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * The count is not derived from the list set in setPVertexBindingDescriptions; callers set
		 * both and keep them in step.
		 */
		public void setVertexBindingDescriptionCount(@NonNull Long vertexBindingDescriptionCount) {
			this.vertexBindingDescriptionCount = vertexBindingDescriptionCount;
		}

		/**
		 * Each helper is built now, in list order; an empty list gives an empty array attachment.
		 * Later changes to the helpers are not seen.
		 */
		public void setPVertexBindingDescriptions(
				@NonNull List<@NonNull VkVertexInputBindingDescriptionHelper> pVertexBindingDescriptions) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pVertexBindingDescriptions.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pVertexBindingDescriptions = argumentContainerArrayAttachment;
		}

		/**
		 * This count is likewise separate from the list given to setPVertexAttributeDescriptions.
		 */
		public void setVertexAttributeDescriptionCount(@NonNull Long vertexAttributeDescriptionCount) {
			this.vertexAttributeDescriptionCount = vertexAttributeDescriptionCount;
		}

		public void setPVertexAttributeDescriptions(
				@NonNull List<@NonNull VkVertexInputAttributeDescriptionHelper> pVertexAttributeDescriptions) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pVertexAttributeDescriptions.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pVertexAttributeDescriptions = argumentContainerArrayAttachment;
		}

		/**
		 * Each count comes right before its array, matching the structure layout.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(vertexBindingDescriptionCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pVertexBindingDescriptions));
			members.add(FunctionCallArgumentDescriptor.fromValue(vertexAttributeDescriptionCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pVertexAttributeDescriptions));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineViewportStateCreateInfoHelper {

		public VkPipelineViewportStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			viewportCount = NullUtils.neverNull(0L);
			// Viewports and scissors default to empty arrays, with counts of zero.
			pViewports = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pViewports.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			scissorCount = NullUtils.neverNull(0L);
			pScissors = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pScissors.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long viewportCount;
		private @NonNull ArgumentContainerArrayAttachment pViewports;
		private @NonNull Long scissorCount;
		private @NonNull ArgumentContainerArrayAttachment pScissors;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * viewportCount is not tied to the size of the list passed to setPViewports; set both
		 * together.
		 */
		public void setViewportCount(@NonNull Long viewportCount) {
			this.viewportCount = viewportCount;
		}

		/**
		 * Viewport helpers are built immediately, in list order, into one array attachment.
		 */
		public void setPViewports(@NonNull List<@NonNull VkViewportHelper> pViewports) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pViewports.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pViewports = argumentContainerArrayAttachment;
		}

		/**
		 * scissorCount is kept separately from the pScissors list, in the same way as
		 * viewportCount.
		 */
		public void setScissorCount(@NonNull Long scissorCount) {
			this.scissorCount = scissorCount;
		}

		/**
		 * Scissor rectangles are built immediately from their helpers; an empty list gives an
		 * empty array.
		 */
		public void setPScissors(@NonNull List<@NonNull VkRect2DHelper> pScissors) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pScissors.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pScissors = argumentContainerArrayAttachment;
		}

		/**
		 * Order: sType, pNext, flags, viewportCount, pViewports, scissorCount, pScissors.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(viewportCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pViewports));
			members.add(FunctionCallArgumentDescriptor.fromValue(scissorCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pScissors));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

/*
 * Nested helper classes that each collect Vulkan structure fields through setters
 * and build them into an argument container. Every built container, and every
 * nested container created by default, is tagged with the marker pointer 0xDEADBEEF.
 */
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

/**
 * Builder helpers for Vulkan structures. Each helper collects its field values and builds an
 * argument container; pointer members and built containers carry the placeholder pointer value
 * -559038737 (0xDEADBEEF).
 */

	/**
	 * Builds a VkSamplerCreateInfo container. Any member whose setter is never called stays 0 or
	 * 0.0f, or, for pNext, an empty placeholder container.
	 */
	public static class VkSamplerCreateInfoHelper
	{
		public VkSamplerCreateInfoHelper() {
		}
		
		private @NonNull Long sType = NullUtils.neverNull(0L);
		/**
		 * The default pNext is an empty container, not null, so build() always has a member to
		 * add. The instance initializer below gives it the placeholder pointer value, which
		 * happens once for each helper instance.
		 */
		private @NonNull ArgumentContainerAttachment pNext	= new ArgumentContainerAttachment(EMPTY_LIST); {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull Long flags = NullUtils.neverNull(0L);
		private @NonNull Long magFilter = NullUtils.neverNull(0L);
		private @NonNull Long minFilter = NullUtils.neverNull(0L);
		private @NonNull Long mipmapMode = NullUtils.neverNull(0L);
		private @NonNull Long addressModeU = NullUtils.neverNull(0L);
		private @NonNull Long addressModeV = NullUtils.neverNull(0L);
		private @NonNull Long addressModeW = NullUtils.neverNull(0L);
		private @NonNull Float mipLodBias = NullUtils.neverNull(0.0f);
		private @NonNull Long anisotropyEnable = NullUtils.neverNull(0L);
		private @NonNull Float maxAnisotropy = NullUtils.neverNull(0.0f);
		private @NonNull Long compareEnable = NullUtils.neverNull(0L);
		private @NonNull Long compareOp = NullUtils.neverNull(0L);
		private @NonNull Float minLod = NullUtils.neverNull(0.0f);
		private @NonNull Float maxLod = NullUtils.neverNull(0.0f);
		private @NonNull Long borderColor = NullUtils.neverNull(0L);
		private @NonNull Long unnormalizedCoordinates = NullUtils.neverNull(0L);

		
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = neverNull(sType.getResolvedValue());
		}
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			// Stores the caller's container as given. build() puts this same object into the
			// members list, so later changes to it show up in every container built afterwards.
			this.pNext = pNext;
		} 
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			// Combines all the given constants into one mask through Bitfield. Calling with no
			// arguments replaces any earlier flags instead of adding to them, and so does each
			// later call.
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}
		public void setMagFilter(@NonNull AbstractConstantOrAliasSpecExtended magFilter) {
			this.magFilter = neverNull(magFilter.getResolvedValue());
		}
		public void setMinFilter(@NonNull AbstractConstantOrAliasSpecExtended minFilter) {
			this.minFilter = neverNull(minFilter.getResolvedValue());
		}
		public void setMipmapMode(@NonNull AbstractConstantOrAliasSpecExtended mipmapMode) {
			this.mipmapMode = neverNull(mipmapMode.getResolvedValue());
		}
		public void setAddressModeU(@NonNull AbstractConstantOrAliasSpecExtended addressModeU) {
			this.addressModeU = neverNull(addressModeU.getResolvedValue());
		}
		public void setAddressModeV(@NonNull AbstractConstantOrAliasSpecExtended addressModeV) {
			this.addressModeV = neverNull(addressModeV.getResolvedValue());
		}
		public void setAddressModeW(@NonNull AbstractConstantOrAliasSpecExtended addressModeW) {
			this.addressModeW = neverNull(addressModeW.getResolvedValue());
		}
		/**
		 * Float members such as this one are stored as passed, not resolved from a constant, so
		 * the caller supplies the numeric value directly.
		 */
		public void setMipLodBias(@NonNull Float mipLodBias) {
			this.mipLodBias = (mipLodBias);
		}
		public void setAnisotropyEnable(@NonNull AbstractConstantOrAliasSpecExtended anisotropyEnable) {
			this.anisotropyEnable = neverNull(anisotropyEnable.getResolvedValue());
		}
		public void setMaxAnisotropy(@NonNull Float maxAnisotropy) {
			this.maxAnisotropy = (maxAnisotropy);
		}

		public void setCompareEnable(@NonNull AbstractConstantOrAliasSpecExtended compareEnable) {
			this.compareEnable = neverNull(compareEnable.getResolvedValue());
		}
		public void setCompareOp(@NonNull AbstractConstantOrAliasSpecExtended compareOp) {
			this.compareOp = neverNull(compareOp.getResolvedValue());
		}
		public void setMinLod(@NonNull Float minLod) {
			this.minLod = (minLod);
		}
		public void setMaxLod(@NonNull Float maxLod) {
			this.maxLod = (maxLod);
		}
		public void setBorderColor(@NonNull AbstractConstantOrAliasSpecExtended borderColor) {
			this.borderColor = neverNull(borderColor.getResolvedValue());
		}
		public void setUnnormalizedCoordinates(@NonNull AbstractConstantOrAliasSpecExtended unnormalizedCoordinates) {
			this.unnormalizedCoordinates = neverNull(unnormalizedCoordinates.getResolvedValue());
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			// The order of these adds is the member order of the built container, and it must
			// follow the field order of VkSamplerCreateInfo. Reordering, inserting or dropping an
			// add shifts every later member into the wrong slot, and the compiler cannot catch it,
			// because fromValue accepts each of these types.
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(magFilter));
			members.add(FunctionCallArgumentDescriptor.fromValue(minFilter));
			members.add(FunctionCallArgumentDescriptor.fromValue(mipmapMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(addressModeU));
			members.add(FunctionCallArgumentDescriptor.fromValue(addressModeV));
			members.add(FunctionCallArgumentDescriptor.fromValue(addressModeW));
			members.add(FunctionCallArgumentDescriptor.fromValue(mipLodBias));
			members.add(FunctionCallArgumentDescriptor.fromValue(anisotropyEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(maxAnisotropy));
			members.add(FunctionCallArgumentDescriptor.fromValue(compareEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(compareOp));
			members.add(FunctionCallArgumentDescriptor.fromValue(minLod));
			members.add(FunctionCallArgumentDescriptor.fromValue(maxLod));
			members.add(FunctionCallArgumentDescriptor.fromValue(borderColor));
			members.add(FunctionCallArgumentDescriptor.fromValue(unnormalizedCoordinates));

			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// Marks the built container with the same placeholder pointer value as the defaulted
			// members. A caller that needs a real target address has to set it again on the
			// returned object, because every build() call stamps this value over any pointer the
			// container had.
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkSemaphoreCreateInfo container with three members: sType, pNext and flags, in that
	 * order.
	 */
	public static class VkSemaphoreCreateInfoHelper
	{
		public VkSemaphoreCreateInfoHelper() {
		}
		
		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext	= new ArgumentContainerAttachment(EMPTY_LIST); {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull Long flags = NullUtils.neverNull(0L);

		
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = neverNull(sType.getResolvedValue());
		}
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		} 
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkShaderModuleCreateInfo container. codeSize and pCode are set independently, and
	 * nothing here checks that codeSize matches the buffer length.
	 */
	public static class VkShaderModuleCreateInfoHelper
	{
		public VkShaderModuleCreateInfoHelper() {
		}
		
		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext	= new ArgumentContainerAttachment(EMPTY_LIST); {
			pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull Long flags = NullUtils.neverNull(0L);
		private @NonNull Long codeSize = NullUtils.neverNull(0L);
		/**
		 * The default code buffer is zero-length and carries the placeholder pointer value, so
		 * build() works without setPCode.
		 */
		private @NonNull BufferArgAttachment pCode = new BufferArgAttachment(new byte[0]); {
			pCode.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = neverNull(sType.getResolvedValue());
		}
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		} 
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}
		public void setCodeSize(@NonNull Long codeSize) {
			this.codeSize = codeSize;
		}		
		public void setPCode(@NonNull BufferArgAttachment pCode) {
			this.pCode = pCode;
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(codeSize));
			members.add(FunctionCallArgumentDescriptor.fromValue(pCode));
			
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkSparseBufferMemoryBindInfo container. bindCount is stored separately from pBinds
	 * and is not derived from the list size. For example, setting three binds leaves bindCount at
	 * 0 until setBindCount(3L) is called.
	 */
	public static class VkSparseBufferMemoryBindInfoHelper
	{
		public VkSparseBufferMemoryBindInfoHelper() {
		}
		private @NonNull Handle buffer = neverNull(Handle.valueOf(0L));
		private @NonNull Long bindCount = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerArrayAttachment pBinds = new ArgumentContainerArrayAttachment(EMPTY_LIST); {
			pBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		public void setBuffer(@NonNull Handle buffer) {
			this.buffer = buffer;
		}		
		public void setBindCount(@NonNull Long bindCount) {
			this.bindCount = (bindCount);
		}
		public void setPBinds(@NonNull List<@NonNull VkSparseMemoryBindHelper> pBinds) {
			// Each element helper is built at the time of this call, so later changes to those
			// helpers do not reach this array. An empty list gives an empty array that still
			// carries the placeholder pointer value.
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(pBinds.stream().map(e-> e.build()).collect(Collectors.toList())); 
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBinds =  argumentContainerArrayAttachment;
		}
		
		
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(buffer));
			members.add(FunctionCallArgumentDescriptor.fromValue(bindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pBinds));
			
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}
	
	/**
	 * Builds a VkSparseImageFormatProperties container. imageGranularity defaults to a built
	 * VkExtent3D with that helper's own defaults.
	 */
	public static class VkSparseImageFormatPropertiesHelper
	{
		public VkSparseImageFormatPropertiesHelper() {
		}
		private @NonNull Long aspectMask = neverNull(0L);
		/**
		 * build() already stamps the placeholder pointer on the nested container, so this
		 * initializer sets the same value a second time.
		 */
		private @NonNull ArgumentContainerAttachment imageGranularity = new VkExtent3DHelper().build(); {
			imageGranularity.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull Long flags = neverNull(0L);
		
		
		public void setAspectMask(@NonNull AbstractConstantOrAliasSpecExtended... aspectMask) {
			this.aspectMask = Bitfield.valueOf(aspectMask).getAsLong();
		}
		public void setImageGranularity(@NonNull VkExtent3DHelper imageGranularity) {
			// Nested structs are stored as built containers, so the helper passed in is read only
			// now. Later changes to it have no effect unless this setter is called again.
			this.imageGranularity = imageGranularity.build();
		}
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(aspectMask));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageGranularity));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			ArgumentContainerAttachment argumentContainerAttachment =  new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkSparseImageMemoryBind container. subresource, offset and extent default to nested
	 * containers built from fresh helpers. memory defaults to handle 0.
	 */
	public static class VkSparseImageMemoryBindHelper
	{
		public VkSparseImageMemoryBindHelper() {
		}
		private @NonNull ArgumentContainerAttachment subresource = new VkImageSubresourceHelper().build(); {
			subresource.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull ArgumentContainerAttachment offset = new VkOffset3DHelper().build(); {
			offset.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}   
		private @NonNull ArgumentContainerAttachment extent = new VkExtent3DHelper().build(); {
			extent.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}  
		private @NonNull Handle memory = neverNull(Handle.valueOf(0L));
		private @NonNull Long memoryOffset = neverNull(0L);
		private @NonNull Long flags = neverNull(0L);

		public void setSubresource(@NonNull VkImageSubresourceHelper subresource) {
			this.subresource = subresource.build();
		}
		public void setOffset(@NonNull VkOffset3DHelper offset) {
			this.offset = offset.build();
		}
		public void setExtent(@NonNull VkExtent3DHelper extent) {
			this.extent = extent.build();
		}
		public void setMemory(@NonNull Handle memory) {
			this.memory = memory;
		}
		public void setMemoryOffset(@NonNull Long memoryOffset) {
			this.memoryOffset = (memoryOffset);
		}
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(subresource));
			members.add(FunctionCallArgumentDescriptor.fromValue(offset));
			members.add(FunctionCallArgumentDescriptor.fromValue(extent));
			members.add(FunctionCallArgumentDescriptor.fromValue(memory));
			members.add(FunctionCallArgumentDescriptor.fromValue(memoryOffset));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

	/**
	 * Builds a VkSparseImageMemoryBindInfo container. As with the buffer variant, bindCount must
	 * be kept in step with pBinds by the caller.
	 */
	public static class VkSparseImageMemoryBindInfoHelper
	{
		public VkSparseImageMemoryBindInfoHelper() {
		}
		private @NonNull Handle image = neverNull(Handle.valueOf(0L));
		private @NonNull Long bindCount = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerArrayAttachment pBinds = new ArgumentContainerArrayAttachment(EMPTY_LIST); {
			pBinds.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		
		public void setImage(@NonNull Handle image) {
			this.image = image;
		}
		public void setBindCount(@NonNull Long bindCount) {
			this.bindCount = (bindCount);
		}
		public void setPBinds(@NonNull List<@NonNull VkSparseImageMemoryBindHelper> pBinds) {
			// Elements are built eagerly, one container per VkSparseImageMemoryBindHelper, and
			// kept in list order.
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(pBinds.stream().map(e-> e.build()).collect(Collectors.toList())); 
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBinds =  argumentContainerArrayAttachment;
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(image));
			members.add(FunctionCallArgumentDescriptor.fromValue(bindCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pBinds));
			
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}
	
	/**
	 * Builds a VkSparseImageMemoryRequirements container. The first member, formatProperties, is
	 * itself a nested container. The four mip-tail values default to 0.
	 */
	public static class VkSparseImageMemoryRequirementsHelper
	{
		public VkSparseImageMemoryRequirementsHelper() {
		}
		/**
		 * Calls VkSparseImageFormatPropertiesHelper.build() once for each new instance, which in
		 * turn builds a default VkExtent3D container.
		 */
		private @NonNull ArgumentContainerAttachment formatProperties	= new VkSparseImageFormatPropertiesHelper().build(); {
			formatProperties.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}
		private @NonNull Long imageMipTailFirstLod = neverNull(0L);
		private @NonNull Long imageMipTailSize = neverNull(0L);
	    private @NonNull Long imageMipTailOffset = neverNull(0L);
		private @NonNull Long imageMipTailStride = neverNull(0L);

		
		public void setFormatProperties(@NonNull VkSparseImageFormatPropertiesHelper formatProperties) {
			this.formatProperties = formatProperties.build();
		}
		public void setImageMipTailFirstLod(@NonNull Long imageMipTailFirstLod) {
			this.imageMipTailFirstLod = (imageMipTailFirstLod);
		}
		public void setImageMipTailSize(@NonNull Long imageMipTailSize) {
			this.imageMipTailSize = (imageMipTailSize);
		}
		public void setImageMipTailOffset(@NonNull Long imageMipTailOffset) {
			this.imageMipTailOffset = (imageMipTailOffset);
		}
		public void setImageMipTailStride(@NonNull Long imageMipTailStride) {
			this.imageMipTailStride = (imageMipTailStride);
		}
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull
			List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(formatProperties));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageMipTailFirstLod));
			members.add(FunctionCallArgumentDescriptor.fromValue(imageMipTailSize));		
			members.add(FunctionCallArgumentDescriptor.fromValue(imageMipTailOffset));		
			members.add(FunctionCallArgumentDescriptor.fromValue(imageMipTailStride));		
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return argumentContainerAttachment;
		}
	}

/*
 * Nested helper classes that collect Vulkan structure fields, expose setters
 * for each field, and build them into argument containers.
 */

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

/**
 * Each nested helper gathers field values through setters and turns them into an
 * ArgumentContainerAttachment in build(). The members are added in a fixed order, and that order
 * is the only thing that says which value is which field. Keep it the same as the order of the
 * fields.
 */

    public static class VkSubresourceLayoutHelper {
        // ========= Attributes ===========================================================================================
        private @NonNull Long offset = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long size = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long rowPitch = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long arrayPitch = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthPitch = NullUtils.neverNull(Long.valueOf(0));

        public void setOffset(@NonNull Long value) {
            offset = value;
        }

        public void setSize(@NonNull Long value) {
            size = value;
        }

        public void setRowPitch(@NonNull Long value) {
            rowPitch = value;
        }

        public void setArrayPitch(@NonNull Long value) {
            arrayPitch = value;
        }

        public void setDepthPitch(@NonNull Long value) {
            depthPitch = value;
        }

        /**
         * The five members are emitted as offset, size, rowPitch, arrayPitch, depthPitch.
         * Reordering the add calls changes which value each position means.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(offset));
            members.add(FunctionCallArgumentDescriptor.fromValue(size));
            members.add(FunctionCallArgumentDescriptor.fromValue(rowPitch));
            members.add(FunctionCallArgumentDescriptor.fromValue(arrayPitch));
            members.add(FunctionCallArgumentDescriptor.fromValue(depthPitch));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

    public static class VkDisplayPresentInfoKHRHelper {
        /**
         * Java runs field initializers before this constructor body. That is why pNext is already
         * non-null when line 88 calls into it. If the pNext initializer is moved into the
         * constructor, it must come before this call.
         */
        public VkDisplayPresentInfoKHRHelper() {
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            // The rectangle fields have no initializer. They must be assigned here, or build()
            // would read a null into a @NonNull field.
            srcRect = new VkRect2DHelper().build();
            srcRect.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            dstRect = new VkRect2DHelper().build();
            dstRect.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            persistent = NullUtils.neverNull(Long.valueOf(0));
        }

        // ========= Attributes ===========================================================================================
        private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
        /**
         * An empty member list stands for an empty extension chain until setPNext replaces it.
         */
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull ArgumentContainerAttachment srcRect;
        private @NonNull ArgumentContainerAttachment dstRect;
        private @NonNull Long persistent;

        /**
         * Stores only the resolved numeric value of the constant, not the constant object.
         */
        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value) {
            sType = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value) {
            pNext = value;
        }

        /**
         * The helper is built at the moment of the call. Later changes to the same VkRect2DHelper
         * are not seen unless this setter is called again.
         */
        public void setSrcRect(@NonNull VkRect2DHelper value) {
            srcRect = value.build();
        }

        public void setDstRect(@NonNull VkRect2DHelper value) {
            dstRect = value.build();
        }

        public void setPersistent(@NonNull AbstractConstantOrAliasSpecExtended value) {
            persistent = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * Member order is sType, pNext, srcRect, dstRect, persistent. Nested rectangles go in as
         * whole containers, not flattened into their fields.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(srcRect));
            members.add(FunctionCallArgumentDescriptor.fromValue(dstRect));
            members.add(FunctionCallArgumentDescriptor.fromValue(persistent));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

    public static class VkSurfaceCapabilitiesKHRHelper {
        public VkSurfaceCapabilitiesKHRHelper() {
            // currentExtent is set by its field initializer, which runs before this body, so it
            // can be used here. The other two extents are only assigned on the following lines.
            currentExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            minImageExtent = new VkExtent2DHelper().build();
            minImageExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            maxImageExtent = new VkExtent2DHelper().build();
            maxImageExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            // These Long fields have no initializer. Each one has to get a value here so that
            // build() never passes null.
            maxImageArrayLayers = NullUtils.neverNull(Long.valueOf(0));
            supportedTransforms = NullUtils.neverNull(Long.valueOf(0));
            currentTransform = NullUtils.neverNull(Long.valueOf(0));
            supportedCompositeAlpha = NullUtils.neverNull(Long.valueOf(0));
            supportedUsageFlags = NullUtils.neverNull(Long.valueOf(0));
        }

        // ========= Attributes ===========================================================================================
        private @NonNull Long minImageCount = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long maxImageCount = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull ArgumentContainerAttachment currentExtent = new VkExtent2DHelper().build();
        private @NonNull ArgumentContainerAttachment minImageExtent;
        private @NonNull ArgumentContainerAttachment maxImageExtent;
        private @NonNull Long maxImageArrayLayers;
        private @NonNull Long supportedTransforms;
        private @NonNull Long currentTransform;
        private @NonNull Long supportedCompositeAlpha;
        private @NonNull Long supportedUsageFlags;

        public void setMinImageCount(@NonNull Long value) {
            minImageCount = value;
        }

        public void setMaxImageCount(@NonNull Long value) {
            maxImageCount = value;
        }

        /**
         * Replaces the whole extent container with a new build of the given helper. Any pointer
         * value set on the old one in the constructor is replaced by the value that build() sets.
         */
        public void setCurrentExtent(@NonNull VkExtent2DHelper value) {
            currentExtent = value.build();
        }

        public void setMinImageExtent(@NonNull VkExtent2DHelper value) {
            minImageExtent = value.build();
        }

        public void setMaxImageExtent(@NonNull VkExtent2DHelper value) {
            maxImageExtent = value.build();
        }

        public void setMaxImageArrayLayers(@NonNull Long value) {
            maxImageArrayLayers = value;
        }

        /**
         * The varargs constants are combined by Bitfield into a single long mask. For example,
         * passing two constants whose resolved values are 1 and 2 gives 3 under OR semantics. Each
         * call replaces the earlier mask and does not add to it.
         */
        public void setSupportedTransforms(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            supportedTransforms = Bitfield.valueOf(values).getAsLong();
        }

        public void setCurrentTransform(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            currentTransform = Bitfield.valueOf(values).getAsLong();
        }

        public void setSupportedCompositeAlpha(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            supportedCompositeAlpha = Bitfield.valueOf(values).getAsLong();
        }

        public void setSupportedUsageFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            supportedUsageFlags = Bitfield.valueOf(values).getAsLong();
        }

        /**
         * Ten members in a fixed order. The three extents come in as nested containers between the
         * image counts and maxImageArrayLayers.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(minImageCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(maxImageCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(currentExtent));
            members.add(FunctionCallArgumentDescriptor.fromValue(minImageExtent));
            members.add(FunctionCallArgumentDescriptor.fromValue(maxImageExtent));
            members.add(FunctionCallArgumentDescriptor.fromValue(maxImageArrayLayers));
            members.add(FunctionCallArgumentDescriptor.fromValue(supportedTransforms));
            members.add(FunctionCallArgumentDescriptor.fromValue(currentTransform));
            members.add(FunctionCallArgumentDescriptor.fromValue(supportedCompositeAlpha));
            members.add(FunctionCallArgumentDescriptor.fromValue(supportedUsageFlags));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

    public static class VkSurfaceFormatKHRHelper {
        // ========= Attributes ===========================================================================================
        private @NonNull Long format = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long colorSpace = NullUtils.neverNull(Long.valueOf(0));

        /**
         * format and colorSpace each hold the resolved numeric value of a constant. In build(),
         * format is always emitted first.
         */
        public void setFormat(@NonNull AbstractConstantOrAliasSpecExtended value) {
            format = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setColorSpace(@NonNull AbstractConstantOrAliasSpecExtended value) {
            colorSpace = NullUtils.neverNull(value.getResolvedValue());
        }

        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(format));
            members.add(FunctionCallArgumentDescriptor.fromValue(colorSpace));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

    public static class VkSwapchainCreateInfoKHRHelper {
        public VkSwapchainCreateInfoKHRHelper() {
            pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            flags = NullUtils.neverNull(Long.valueOf(0));
            // Handles start at handle value 0, not at a null reference.
            surface = NullUtils.neverNull(Handle.valueOf(0));
            minImageCount = NullUtils.neverNull(Long.valueOf(0));
            imageFormat = NullUtils.neverNull(Long.valueOf(0));
            imageColorSpace = NullUtils.neverNull(Long.valueOf(0));
            imageExtent = new VkExtent2DHelper().build();
            imageExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            imageArrayLayers = NullUtils.neverNull(Long.valueOf(0));
            imageUsage = NullUtils.neverNull(Long.valueOf(0));
            imageSharingMode = NullUtils.neverNull(Long.valueOf(0));
            queueFamilyIndexCount = NullUtils.neverNull(Long.valueOf(0));
            // The index list starts empty, and queueFamilyIndexCount starts at 0.
            // setQueueFamilyIndexCount and setPQueueFamilyIndices are separate setters, and
            // nothing here keeps the count and the list length equal. Callers set both.
            pQueueFamilyIndices = new LongsArgAttachment(NullUtils.EMPTY_LIST);
            pQueueFamilyIndices.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            preTransform = NullUtils.neverNull(Long.valueOf(0));
            compositeAlpha = NullUtils.neverNull(Long.valueOf(0));
            presentMode = NullUtils.neverNull(Long.valueOf(0));
            clipped = NullUtils.neverNull(Long.valueOf(0));
            oldSwapchain = NullUtils.neverNull(Handle.valueOf(0));
        }

        // ========= Attributes ===========================================================================================
        private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
        private @NonNull Long flags;
        private @NonNull Handle surface;
        private @NonNull Long minImageCount;
        private @NonNull Long imageFormat;
        private @NonNull Long imageColorSpace;
        private @NonNull ArgumentContainerAttachment imageExtent;
        private @NonNull Long imageArrayLayers;
        private @NonNull Long imageUsage;
        private @NonNull Long imageSharingMode;
        private @NonNull Long queueFamilyIndexCount;
        private @NonNull LongsArgAttachment pQueueFamilyIndices;
        private @NonNull Long preTransform;
        private @NonNull Long compositeAlpha;
        private @NonNull Long presentMode;
        private @NonNull Long clipped;
        private @NonNull Handle oldSwapchain;


        public void setSType(@NonNull AbstractConstantOrAliasSpecExtended value) {
            sType = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setPNext(@NonNull ArgumentContainerAttachment value) {
            pNext = value;
        }

        /**
         * flags is built from zero or more constants through Bitfield. Each call overwrites the
         * previous mask.
         */
        public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            flags = Bitfield.valueOf(values).getAsLong();
        }

        public void setSurface(@NonNull Handle value) {
            surface = value;
        }

        public void setMinImageCount(@NonNull Long value) {
            minImageCount = value;
        }

        public void setImageFormat(@NonNull AbstractConstantOrAliasSpecExtended value) {
            imageFormat = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setImageColorSpace(@NonNull AbstractConstantOrAliasSpecExtended value) {
            imageColorSpace = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * Takes a snapshot of the extent helper as it is at the time of this call.
         */
        public void setImageExtent(@NonNull VkExtent2DHelper value) {
            imageExtent = value.build();
        }

        public void setImageArrayLayers(@NonNull Long value) {
            imageArrayLayers = value;
        }

        public void setImageUsage(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            imageUsage = Bitfield.valueOf(values).getAsLong();
        }

        public void setImageSharingMode(@NonNull AbstractConstantOrAliasSpecExtended value) {
            imageSharingMode = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setQueueFamilyIndexCount(@NonNull Long value) {
            queueFamilyIndexCount = value;
        }

        /**
         * The caller's attachment is stored as it is. Its original pointer value is whatever the
         * caller set, not the one from the constructor.
         */
        public void setPQueueFamilyIndices(@NonNull LongsArgAttachment value) {
            pQueueFamilyIndices = value;
        }

        public void setPreTransform(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            preTransform = Bitfield.valueOf(values).getAsLong();
        }

        public void setCompositeAlpha(@NonNull AbstractConstantOrAliasSpecExtended @NonNull ... values) {
            compositeAlpha = Bitfield.valueOf(values).getAsLong();
        }

        public void setPresentMode(@NonNull AbstractConstantOrAliasSpecExtended value) {
            presentMode = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * clipped is stored as the resolved numeric value of a constant, so it is kept as a Long
         * rather than a boolean.
         */
        public void setClipped(@NonNull AbstractConstantOrAliasSpecExtended value) {
            clipped = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setOldSwapchain(@NonNull Handle value) {
            oldSwapchain = value;
        }

        /**
         * The eighteen members follow the field declaration order exactly. Add any new field in
         * its positional slot both here and in the field list.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(sType));
            members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
            members.add(FunctionCallArgumentDescriptor.fromValue(flags));
            // Handles go through the same fromValue path as Longs and attachments.
            members.add(FunctionCallArgumentDescriptor.fromValue(surface));
            members.add(FunctionCallArgumentDescriptor.fromValue(minImageCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageFormat));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageColorSpace));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageExtent));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageArrayLayers));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageUsage));
            members.add(FunctionCallArgumentDescriptor.fromValue(imageSharingMode));
            members.add(FunctionCallArgumentDescriptor.fromValue(queueFamilyIndexCount));
            members.add(FunctionCallArgumentDescriptor.fromValue(pQueueFamilyIndices));
            members.add(FunctionCallArgumentDescriptor.fromValue(preTransform));
            members.add(FunctionCallArgumentDescriptor.fromValue(compositeAlpha));
            members.add(FunctionCallArgumentDescriptor.fromValue(presentMode));
            members.add(FunctionCallArgumentDescriptor.fromValue(clipped));
            members.add(FunctionCallArgumentDescriptor.fromValue(oldSwapchain));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

    public static class VkVertexInputAttributeDescriptionHelper {
        // ========= Attributes ===========================================================================================
        private @NonNull Long location = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long binding = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long format = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long offset = NullUtils.neverNull(Long.valueOf(0));

        public void setLocation(@NonNull Long value) {
            location = value;
        }

        public void setBinding(@NonNull Long value) {
            binding = value;
        }

        public void setFormat(@NonNull AbstractConstantOrAliasSpecExtended value) {
            format = NullUtils.neverNull(value.getResolvedValue());
        }

        public void setOffset(@NonNull Long value) {
            offset = value;
        }

        /**
         * The order is location, binding, format, offset. Only format is resolved from a constant;
         * the other three are raw Longs.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(location));
            members.add(FunctionCallArgumentDescriptor.fromValue(binding));
            members.add(FunctionCallArgumentDescriptor.fromValue(format));
            members.add(FunctionCallArgumentDescriptor.fromValue(offset));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }

    }

    public static class VkVertexInputBindingDescriptionHelper {
        // ========= Attributes ===========================================================================================
        private @NonNull Long binding = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long stride = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long inputRate = NullUtils.neverNull(Long.valueOf(0));

        public void setBinding(@NonNull Long value) {
            binding = value;
        }

        public void setStride(@NonNull Long value) {
            stride = value;
        }

        /**
         * inputRate takes a single resolved constant, not a bitfield.
         */
        public void setInputRate(@NonNull AbstractConstantOrAliasSpecExtended value) {
            inputRate = NullUtils.neverNull(value.getResolvedValue());
        }

        /**
         * The three members are emitted as binding, stride, inputRate.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            members.add(FunctionCallArgumentDescriptor.fromValue(binding));
            members.add(FunctionCallArgumentDescriptor.fromValue(stride));
            members.add(FunctionCallArgumentDescriptor.fromValue(inputRate));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }

    }

/**
 * Vulkan-specific descriptor builders for Vulkan API structs.
 * <p>
 * Each helper:
 * <ul>
 *   <li>Exposes a {@code setFoo(...)} setter per struct member.</li>
 *   <li>{@code build()} produces a ready-to-ship {@link ArgumentContainerAttachment},
 *       delegating nested struct builders via their own {@code build()}.</li>
 * </ul>
 */


	/** Helper for {@code VkViewport}. */
	public static class VkViewportHelper {


		/**
		 * All members start at 0.0f, so build() yields an all-zero viewport unless the setters are
		 * used. This struct has no sType or pNext header.
		 */
		private @NonNull Float x = NullUtils.neverNull(Float.valueOf(0.0f));
		private @NonNull Float y = NullUtils.neverNull(Float.valueOf(0.0f));
		private @NonNull Float width = NullUtils.neverNull(Float.valueOf(0.0f));
		private @NonNull Float height = NullUtils.neverNull(Float.valueOf(0.0f));
		private @NonNull Float minDepth = NullUtils.neverNull(Float.valueOf(0.0f));
		private @NonNull Float maxDepth = NullUtils.neverNull(Float.valueOf(0.0f));



		/** Set x. */
		public void setX(@NonNull Float x) {
			this.x = x;
		}
		/** Set y. */
		public void setY(@NonNull Float y) {
			this.y = y;
		}
		/** Set width. */
		public void setWidth(@NonNull Float width) {
			this.width = width;
		}
		/** Set height. */
		public void setHeight(@NonNull Float height) {
			this.height = height;
		}
		/** Set minDepth. */
		public void setMinDepth(@NonNull Float minDepth) {
			this.minDepth = minDepth;
		}
		/** Set maxDepth. */
		public void setMaxDepth(@NonNull Float maxDepth) {
			this.maxDepth = maxDepth;
		}

		/**
 		 * Build the fully-populated {@code VkViewport} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			// The arguments are added in the struct's member order, and that order is the layout
			// the container carries. Reordering, adding or dropping a line changes which value
			// lands in which member.
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// Values are wrapped in struct member order, x through maxDepth. A new container is
			// made on each call, so repeated builds do not share state.
			args.add(FunctionCallArgumentDescriptor.fromValue(x));
			args.add(FunctionCallArgumentDescriptor.fromValue(y));
			args.add(FunctionCallArgumentDescriptor.fromValue(width));
			args.add(FunctionCallArgumentDescriptor.fromValue(height));
			args.add(FunctionCallArgumentDescriptor.fromValue(minDepth));
			args.add(FunctionCallArgumentDescriptor.fromValue(maxDepth));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			// Every container built in this file gets this same fixed original pointer value, so
			// keep it identical to the other helpers when changing it.
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkWaylandSurfaceCreateInfoKHR}. */
	public static class VkWaylandSurfaceCreateInfoKHRHelper {

		public VkWaylandSurfaceCreateInfoKHRHelper() {
			// This runs after the field initializers, so pNext already holds its empty container
			// here. The empty chain gets the same fixed pointer value as built containers, so an
			// unset pNext is never left without one.
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.flags = NullUtils.neverNull(Long.valueOf(0L));
			this.display = NullUtils.neverNull(Pointer.valueOf(0L));
			this.surface = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		/**
		 * The value stays 0 until setSType is called. build() never checks it, so a caller that
		 * skips setSType ships an sType of 0.
		 */
		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		/**
		 * The default pNext is an empty container with no arguments. It is replaced whole by
		 * setPNext, not merged.
		 */
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Pointer display;
		private @NonNull Pointer surface;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			// Only the resolved numeric value of the constant is kept, not the constant itself.
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set flags. */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... bits) {
			// All given bits are combined into one long through Bitfield. Each call replaces the
			// earlier flags rather than adding to them.
			this.flags = Bitfield.valueOf(bits).getAsLong();
		}
		/** Set display. */
		public void setDisplay(@NonNull Pointer display) {
			this.display = display;
		}
		/** Set surface. */
		public void setSurface(@NonNull Pointer surface) {
			this.surface = surface;
		}

		/**
 		 * Build the fully-populated {@code VkWaylandSurfaceCreateInfoKHR} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, flags, display, surface. It must match the struct layout.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(flags));
			args.add(FunctionCallArgumentDescriptor.fromValue(display));
			args.add(FunctionCallArgumentDescriptor.fromValue(surface));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkWin32SurfaceCreateInfoKHR}. */
	public static class VkWin32SurfaceCreateInfoKHRHelper {

		public VkWin32SurfaceCreateInfoKHRHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.flags = NullUtils.neverNull(Long.valueOf(0L));
			this.hinstance = NullUtils.neverNull(Pointer.valueOf(0L));
			this.hwnd = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Pointer hinstance;
		private @NonNull Pointer hwnd;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set flags. */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... bits) {
			this.flags = Bitfield.valueOf(bits).getAsLong();
		}
		/** Set hinstance. */
		public void setHinstance(@NonNull Pointer hinstance) {
			this.hinstance = hinstance;
		}
		/** Set hwnd. */
		public void setHwnd(@NonNull Pointer hwnd) {
			this.hwnd = hwnd;
		}

		/**
 		 * Build the fully-populated {@code VkWin32SurfaceCreateInfoKHR} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, flags, hinstance, hwnd. It must match the struct layout.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(flags));
			args.add(FunctionCallArgumentDescriptor.fromValue(hinstance));
			args.add(FunctionCallArgumentDescriptor.fromValue(hwnd));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkWriteDescriptorSet}. */
	public static class VkWriteDescriptorSetHelper {

		public VkWriteDescriptorSetHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// The handles and counts default to 0 until their setters are called.
			this.dstSet = NullUtils.neverNull(Handle.valueOf(0L));
			this.dstBinding = NullUtils.neverNull(Long.valueOf(0L));
			this.dstArrayElement = NullUtils.neverNull(Long.valueOf(0L));
			this.descriptorCount = NullUtils.neverNull(Long.valueOf(0L));
			this.descriptorType = NullUtils.neverNull(Long.valueOf(0L));
			// The three array members start as empty arrays, each carrying the fixed pointer
			// value, so build() always has a non-null container for every array member.
			this.pImageInfo = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			this.pImageInfo.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBufferInfo = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			this.pBufferInfo.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// An empty long list is wrapped as a handle array so that this default matches the
			// type setPTexelBufferView accepts.
			this.pTexelBufferView = HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
			this.pTexelBufferView.setOriginalPointerValue(Pointer.valueOf(-559038737L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle dstSet;
		private @NonNull Long dstBinding;
		private @NonNull Long dstArrayElement;
		private @NonNull Long descriptorCount;
		private @NonNull Long descriptorType;
		private @NonNull ArgumentContainerArrayAttachment pImageInfo;
		private @NonNull ArgumentContainerArrayAttachment pBufferInfo;
		private @NonNull HandleArrayAttachment pTexelBufferView;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set dstSet. */
		public void setDstSet(@NonNull Handle dstSet) {
			this.dstSet = dstSet;
		}
		/** Set dstBinding. */
		public void setDstBinding(@NonNull Long dstBinding) {
			this.dstBinding = dstBinding;
		}
		/** Set dstArrayElement. */
		public void setDstArrayElement(@NonNull Long dstArrayElement) {
			this.dstArrayElement = dstArrayElement;
		}
		/** Set descriptorCount. */
		public void setDescriptorCount(@NonNull Long descriptorCount) {
			this.descriptorCount = descriptorCount;
		}
		/** Set descriptorType. */
		public void setDescriptorType(@NonNull AbstractConstantOrAliasSpecExtended descriptorType) {
			// Only the resolved numeric value of the enum constant is stored. The default 0 stands
			// until this setter is called.
			this.descriptorType = NullUtils.neverNull(descriptorType.getResolvedValue());
		}
		/** Set pImageInfo. */
		public void setPImageInfo(@NonNull List<@NonNull VkDescriptorImageInfoHelper> pImageInfo) {
			// Each nested helper is built now, at set time. Later changes to those helpers do not
			// reach this container unless the setter is called again. An empty list gives an empty
			// array that still carries the fixed pointer value.
			ArgumentContainerArrayAttachment attach = new ArgumentContainerArrayAttachment(pImageInfo.stream().map(VkDescriptorImageInfoHelper::build).collect(Collectors.toList()));
			attach.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pImageInfo = attach;
		}
		/** Set pBufferInfo. */
		public void setPBufferInfo(@NonNull List<@NonNull VkDescriptorBufferInfoHelper> pBufferInfo) {
			// As with pImageInfo, the helpers are built here, and an empty list yields an empty
			// array with the fixed pointer value.
			ArgumentContainerArrayAttachment attach = new ArgumentContainerArrayAttachment(pBufferInfo.stream().map(VkDescriptorBufferInfoHelper::build).collect(Collectors.toList()));
			attach.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.pBufferInfo = attach;
		}
		/** Set pTexelBufferView. */
		public void setPTexelBufferView(@NonNull HandleArrayAttachment pTexelBufferView) {
			// The given array is stored as is, and no pointer value is set on it here. Unlike the
			// default in the constructor, the caller's array keeps whatever pointer value it
			// already had.
			this.pTexelBufferView = pTexelBufferView;
		}

		/**
 		 * Build the fully-populated {@code VkWriteDescriptorSet} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order follows VkWriteDescriptorSet: header, then destination, count and type,
			// then the three array members. Keep it in step with the fields.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(dstSet));
			args.add(FunctionCallArgumentDescriptor.fromValue(dstBinding));
			args.add(FunctionCallArgumentDescriptor.fromValue(dstArrayElement));
			args.add(FunctionCallArgumentDescriptor.fromValue(descriptorCount));
			args.add(FunctionCallArgumentDescriptor.fromValue(descriptorType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pImageInfo));
			args.add(FunctionCallArgumentDescriptor.fromValue(pBufferInfo));
			args.add(FunctionCallArgumentDescriptor.fromValue(pTexelBufferView));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkXcbSurfaceCreateInfoKHR}. */
	public static class VkXcbSurfaceCreateInfoKHRHelper {

		public VkXcbSurfaceCreateInfoKHRHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.flags = NullUtils.neverNull(Long.valueOf(0L));
			this.connection = NullUtils.neverNull(Pointer.valueOf(0L));
			this.window = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Pointer connection;
		private @NonNull Pointer window;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set flags. */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... bits) {
			this.flags = Bitfield.valueOf(bits).getAsLong();
		}
		/** Set connection. */
		public void setConnection(@NonNull Pointer connection) {
			this.connection = connection;
		}
		/** Set window. */
		public void setWindow(@NonNull Pointer window) {
			this.window = window;
		}

		/**
 		 * Build the fully-populated {@code VkXcbSurfaceCreateInfoKHR} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, flags, connection, window. It must match the struct
			// layout.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(flags));
			args.add(FunctionCallArgumentDescriptor.fromValue(connection));
			args.add(FunctionCallArgumentDescriptor.fromValue(window));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkXlibSurfaceCreateInfoKHR}. */
	public static class VkXlibSurfaceCreateInfoKHRHelper {

		public VkXlibSurfaceCreateInfoKHRHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.flags = NullUtils.neverNull(Long.valueOf(0L));
			this.dpy = NullUtils.neverNull(Pointer.valueOf(0L));
			this.window = NullUtils.neverNull(Pointer.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Pointer dpy;
		private @NonNull Pointer window;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set flags. */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... bits) {
			this.flags = Bitfield.valueOf(bits).getAsLong();
		}
		/** Set dpy. */
		public void setDpy(@NonNull Pointer dpy) {
			this.dpy = dpy;
		}
		/** Set window. */
		public void setWindow(@NonNull Pointer window) {
			this.window = window;
		}

		/**
 		 * Build the fully-populated {@code VkXlibSurfaceCreateInfoKHR} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, flags, dpy, window. It must match the struct layout.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(flags));
			args.add(FunctionCallArgumentDescriptor.fromValue(dpy));
			args.add(FunctionCallArgumentDescriptor.fromValue(window));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkDedicatedAllocationImageCreateInfoNV}. */
	public static class VkDedicatedAllocationImageCreateInfoNVHelper {

		public VkDedicatedAllocationImageCreateInfoNVHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// This is stored as a resolved constant value and defaults to 0 until set.
			this.dedicatedAllocation = NullUtils.neverNull(Long.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long dedicatedAllocation;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set dedicatedAllocation. */
		public void setDedicatedAllocation(@NonNull AbstractConstantOrAliasSpecExtended dedicatedAllocation) {
			// The constant is reduced to its resolved long. Each call replaces the previous value.
			this.dedicatedAllocation = NullUtils.neverNull(dedicatedAllocation.getResolvedValue());
		}

		/**
 		 * Build the fully-populated {@code VkDedicatedAllocationImageCreateInfoNV} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, dedicatedAllocation.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(dedicatedAllocation));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkDedicatedAllocationBufferCreateInfoNV}. */
	public static class VkDedicatedAllocationBufferCreateInfoNVHelper {

		public VkDedicatedAllocationBufferCreateInfoNVHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			this.dedicatedAllocation = NullUtils.neverNull(Long.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long dedicatedAllocation;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set dedicatedAllocation. */
		public void setDedicatedAllocation(@NonNull AbstractConstantOrAliasSpecExtended dedicatedAllocation) {
			// The constant is reduced to its resolved long. Each call replaces the previous value.
			this.dedicatedAllocation = NullUtils.neverNull(dedicatedAllocation.getResolvedValue());
		}

		/**
 		 * Build the fully-populated {@code VkDedicatedAllocationBufferCreateInfoNV} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, dedicatedAllocation.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(dedicatedAllocation));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}


	/** Helper for {@code VkDedicatedAllocationMemoryAllocateInfoNV}. */
	public static class VkDedicatedAllocationMemoryAllocateInfoNVHelper {

		public VkDedicatedAllocationMemoryAllocateInfoNVHelper() {
			this.pNext.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			// Both handles default to 0. build() passes them as they are, with no check that
			// either one is set.
			this.image = NullUtils.neverNull(Handle.valueOf(0L));
			this.buffer = NullUtils.neverNull(Handle.valueOf(0L));
		}

		private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Handle image;
		private @NonNull Handle buffer;



		/** Set sType. */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}
		/** Set pNext. */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}
		/** Set image. */
		public void setImage(@NonNull Handle image) {
			this.image = image;
		}
		/** Set buffer. */
		public void setBuffer(@NonNull Handle buffer) {
			this.buffer = buffer;
		}

		/**
 		 * Build the fully-populated {@code VkDedicatedAllocationMemoryAllocateInfoNV} argument container.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> args = new ArrayList<>();
			// The order is sType, pNext, image, buffer. It must match the struct layout.
			args.add(FunctionCallArgumentDescriptor.fromValue(sType));
			args.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			args.add(FunctionCallArgumentDescriptor.fromValue(image));
			args.add(FunctionCallArgumentDescriptor.fromValue(buffer));
			final ArgumentContainerAttachment attachment = new ArgumentContainerAttachment(args);
			attachment.setOriginalPointerValue(Pointer.valueOf(-559038737L));
			return attachment;
		}
	}
}
