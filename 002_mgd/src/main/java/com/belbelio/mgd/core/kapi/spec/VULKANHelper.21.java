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
public class VULKANHelper {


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
