package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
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

}
