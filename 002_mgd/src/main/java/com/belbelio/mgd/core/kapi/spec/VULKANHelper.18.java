package com.belbelio.mgd.core.kapi.spec;

import static com.belbelio.mgd.core.util.NullUtils.EMPTY_LIST;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builder helpers for Vulkan structures. Each helper collects its field values and builds an
 * argument container; pointer members and built containers carry the placeholder pointer value
 * -559038737 (0xDEADBEEF).
 */
public class VULKANHelper {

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


}
