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
 * Each nested helper gathers field values through setters and turns them into an
 * ArgumentContainerAttachment in build(). The members are added in a fixed order, and that order
 * is the only thing that says which value is which field. Keep it the same as the order of the
 * fields.
 */
public class VULKANHelper {

    public static class VkExtent2DHelper {
        // ========= Attributes ===========================================================================================
        private @NonNull Long width = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long height = NullUtils.neverNull(Long.valueOf(0));

        public void setWidth(@NonNull Long value) {
            width = value;
        }

        public void setHeight(@NonNull Long value) {
            height = value;
        }

        /**
         * Snapshot of the current width and height. Setters called after this do not change an
         * attachment that has already been returned.
         */
        public @NonNull ArgumentContainerAttachment build() {
            @SuppressWarnings("null")
            @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
            // Width comes before height. Swapping these two lines swaps the meaning of the two
            // members.
            members.add(FunctionCallArgumentDescriptor.fromValue(width));
            members.add(FunctionCallArgumentDescriptor.fromValue(height));
            ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
            // Every container built in this class gets the same original pointer value, whatever
            // it holds.
            argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
            return argumentContainerAttachment;
        }
    }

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

}
