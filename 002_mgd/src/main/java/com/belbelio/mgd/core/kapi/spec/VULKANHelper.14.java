package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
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

/*
 * Nested helper classes that collect Vulkan struct fields and build
 * argument containers from them.
 */
public class VULKANHelper {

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

}
