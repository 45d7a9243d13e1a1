package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

public class VULKANHelper {

	/**
	 * Builds a two-member container holding width then height. Both default to zero when no setter
	 * is called.
	 */
	public static class VkExtent2DHelper {

		private @NonNull Long width = NullUtils.neverNull(Long.valueOf(0));
		private @NonNull Long height = NullUtils.neverNull(Long.valueOf(0));

		public void setWidth(@NonNull final Long width) {
			this.width = width;
		}

		public void setHeight(@NonNull final Long height) {
			this.height = height;
		}

		/**
		 * The member order is the layout. Width must stay at index 0 and height at index 1, or
		 * consumers will read the fields swapped.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(this.width));
			members.add(FunctionCallArgumentDescriptor.fromValue(this.height));

			final ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			// Every container and array built in this file is tagged with this same fixed original
			// pointer value, not an address taken from a trace.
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

}
