package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Nested builder helpers for Vulkan structures, each holding its fields,
 * setters, and a build method that packs those fields into an argument container.
 */
public class VULKANHelper {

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
}
