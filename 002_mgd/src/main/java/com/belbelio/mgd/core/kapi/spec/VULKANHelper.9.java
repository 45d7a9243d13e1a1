package com.belbelio.mgd.core.kapi.spec;

import static com.belbelio.mgd.core.util.NullUtils.EMPTY_LIST;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builders for Vulkan structs as argument containers; each nested helper starts with zero or empty
 * members and its build() emits them in struct order.
 */
public class VULKANHelper
{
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

    }
}
