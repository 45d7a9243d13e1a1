package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Nested builder helpers for Vulkan structures, each with setters and a build
 * method that packs the values into an argument container.
 */
public class VULKANHelper {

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
}
