/*
 * Builds one vkCreateBuffer call whose VkBufferCreateInfo ends in a NULL pQueueFamilyIndices.
 * SmallTrace writes it raw, FunctionCallWriter saves it, and FileTarget reads the saved file. The
 * test then checks the structure as the Vulkan decorator reads it.
 */
package com.belbelio.mgd.core.target.marshaller;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.FCT_VKCREATEBUFFER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.FunctionCallWriter;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An array the wire format holds no values for (an empty or NULL list goes over as its pointer
 * alone) reads back as an empty list inside a structure argument, after the trace is saved.
 */
class EmptyListRoundTripTest {

    @Test
    void nullQueueFamilyListOfABufferReadsBackEmpty(@TempDir Path dir) throws Exception {
        final List<FunctionCallArgumentDescriptor> members = new ArrayList<>();
        // Members come in VkBufferCreateInfo order: sType, pNext, flags, size, usage, sharingMode,
        // queueFamilyIndexCount. A null entry becomes a NULL pointer descriptor. The size is boxed
        // as a Long so that it compares equal to the Long read back.
        for (final Number member : new Number[] { 12 /* sType */, null /* pNext */, 0, Long.valueOf(256), 0x80, 0, 0 }) {
            members.add(member != null ? FunctionCallArgumentDescriptor.fromValue(member)
                    : FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, Pointer.NULL, null, null));
        }
        members.add(SmallTrace.longs(0) /* pQueueFamilyIndices: NULL, queueFamilyIndexCount 0 */);
        final File saved = dir.resolve("saved.mgd").toFile();
        // The call is process 5, thread 1: device 0x900, create info at 0x1000, a NULL allocator,
        // and the buffer handle 0xB1 written through 0x1200.
        FunctionCallWriter.write(saved, new SmallTrace().process(5, "vk").call(5, 1, FCT_VKCREATEBUFFER, Integer.valueOf(0),
                false, Pointer.valueOf(0x900), FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null,
                        Pointer.valueOf(0x1000), new ArgumentContainerAttachment(members), null),
                Pointer.NULL, SmallTrace.longPtr(0x1200, 0xB1L)).readBack(dir.resolve("raw.mgd").toFile()),
                ICoreProgressMonitor.NULL_MONITOR);
        final FileTarget target = new FileTarget(saved);
        // As with any FileTarget read, wait first for the connection to close and then for
        // processing, before reading call items.
        target.asyncRead();
        while (!target.getConnection().isClosed()) {
            Thread.sleep(20);
        }
        target.waitForProcessingToComplete();

        final VULKAN.Structs.VkBufferCreateInfo info = VULKAN.VkCreateBufferDecorator
                .getArgumentPCreateInfo(target.getProcessTarget(5).getCallItem(0));
        // The size is checked first to show the members ahead of the list still read back
        // correctly. The list must then be empty and also report that its pointer was NULL.
        assertEquals(Long.valueOf(256), info.getSize());
        final LongsArgAttachment indices = info.getPQueueFamilyIndices();
        assertTrue(indices.getValues().isEmpty());
        assertTrue(indices.isNull());
    }
}
