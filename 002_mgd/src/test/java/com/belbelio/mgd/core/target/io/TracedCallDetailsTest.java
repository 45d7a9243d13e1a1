/*
 * Builds small GLES, OpenCL and Vulkan traces with SmallTrace and checks the text and models that
 * the views derive from the calls read back. readSaved is the shared path: each test passes its
 * trace, a JUnit temporary directory and the process id it recorded. It gets back that process's
 * ProcessTarget only after the saved file has been fully read and processed. Call items are
 * addressed by their position in the trace, so the order of each .call chain fixes the indices
 * that the assertions use.
 */
package com.belbelio.mgd.core.target.io;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.InterestingCallData;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the views show of traced calls whose details come from the API specs: index and uniform types, a call's
 * own bit group, OpenCL wait lists and Vulkan structures. Each trace is saved with the project's writer and read
 * back as the program opens it.
 */
class TracedCallDetailsTest {

    /**
     * Both files are written into the same directory, so each test needs its own temporary
     * directory. The read is asynchronous, so the order matters: first wait for the connection to
     * close, then wait for processing, and only then take the process target.
     */
    private static ProcessTarget readSaved(SmallTrace trace, Path dir, int processId) throws Exception {
        final File saved = dir.resolve("saved.mgd").toFile();
        // readBack writes the trace to raw.mgd, and its result is what FunctionCallWriter saves.
        // The saved file is the one opened, so the assertions check what the writer produced.
        FunctionCallWriter.write(saved, trace.readBack(dir.resolve("raw.mgd").toFile()), ICoreProgressMonitor.NULL_MONITOR);
        final FileTarget target = new FileTarget(saved);
        target.asyncRead();
        // Polls every 20 ms. The connection reports closed once the file's input has been
        // consumed; processing of that input may still be running afterwards.
        while (!target.getConnection().isClosed()) {
            Thread.sleep(20);
        }
        target.waitForProcessingToComplete();
        return target.getProcessTarget(processId);
    }

    /**
     * Sets up three EGL calls on process 42, thread 7: a display, a context and the context made
     * current. They take call indices 0 to 2, so the first call a test appends is index 3.
     */
    private static SmallTrace gles() throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), surface = Pointer.valueOf(0x40), ctx = Pointer.valueOf(0x30);
        return new SmallTrace().process(42, "app")
                .call(42, 7, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(42, 7, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL,
                        SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
                .call(42, 7, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, surface, surface, ctx);
    }

    /**
     * The cast throws ClassCastException if the call at that index is not an
     * InterestingFunctionCall, so tests only pass indices of calls whose interesting data they
     * check.
     */
    private static InterestingCallData data(ProcessTarget process, int index) {
        return ((InterestingFunctionCall) process.getCallItem(index)).getInterestingCallData();
    }

    @Test
    void anIndexedDrawAndTheProgramsUniformsAreReadByTheirTypes(@TempDir Path dir) throws Exception {
        // Describes program 4's single uniform, colour, as a GL_FLOAT_VEC4 at location 0. The
        // attachment goes to glLinkProgram below, which is how the read model learns the program's
        // uniforms without any shader source.
        final Map<AbstractConstantOrAliasSpecExtended, Integer> properties = new HashMap<>();
        properties.put(KapiSpec.GLES_2.constants.GL_TYPE, 0x8B52 /* GL_FLOAT_VEC4 */);
        properties.put(KapiSpec.GLES_2.constants.GL_LOCATION, 0);
        properties.put(KapiSpec.GLES_2.constants.GL_BLOCK_INDEX, -1);
        final ShaderProgramAttachment resources = new ShaderProgramAttachment(4, 1f, 0f, 0f, ProgramResourceDescriptorMap
                .createFromList(Collections.singletonList(new ProgramResourceDescriptor(KapiSpec.GLES_2.constants.GL_UNIFORM, 4,
                        0, "colour", properties, Collections.emptySet(), Collections.emptyList()))), null, null);
        // Call indices after gles(): glGenBuffers 3, glBindBuffer 4, glBufferData 5,
        // glCreateProgram 6, glLinkProgram 7, glUseProgram 8, glUniform4f 9, glDrawElements 10.
        // The twelve bytes are little-endian pairs (low byte, then 0), giving 0 1 2 2 1 5. The
        // distinct values are 0, 1, 2 and 5, which is why the draw expects 4 unique indices. The
        // draw's NULL pointer is an offset of 0 into the bound element array buffer.
        final ProcessTarget process = readSaved(gles()
                .call(42, 7, FCT_GLGENBUFFERS, null, false, 1, SmallTrace.longs(0x200, 1L))
                .call(42, 7, FCT_GLBINDBUFFER, null, false, 0x8893 /* GL_ELEMENT_ARRAY_BUFFER */, 1)
                // six GLushort indices: 0 1 2 2 1 5
                .call(42, 7, FCT_GLBUFFERDATA, null, false, 0x8893, Long.valueOf(12),
                        SmallTrace.bytes(0x300, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 2, (byte) 0, (byte) 2, (byte) 0,
                                (byte) 1, (byte) 0, (byte) 5, (byte) 0), 0x88E4 /* GL_STATIC_DRAW */)
                .call(42, 7, FCT_GLCREATEPROGRAM, Long.valueOf(4), false)
                .call(42, 7, FCT_GLLINKPROGRAM, null, false, 4, resources)
                .call(42, 7, FCT_GLUSEPROGRAM, null, false, 4)
                .call(42, 7, FCT_GLUNIFORM4F, null, false, 0, 0.5f, 0.25f, 1f, 1f)
                .call(42, 7, FCT_GLDRAWELEMENTS, null, false, 0x0004 /* GL_TRIANGLES */, 6, 0x1403 /* GL_UNSIGNED_SHORT */,
                        Pointer.NULL), dir, 42);

        // the outline's text and Additional Information of the draw
        assertEquals("6 vertices, 4 unique indices", data(process, 10).getDescriptiveText());
        assertTrue(data(process, 10).getInformation().toString().contains("Indices range=6"));
        // the Uniforms view's rows at the draw
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        snapshot.setSelectedFunction(10);
        final List<String> uniforms = new ArrayList<>();
        // Program 4 is looked up by its name, 4L, in the GLES program traits table. The cast holds
        // because that table holds GlProgramAsset entries for GLES programs.
        for (final ShaderUniform uniform : ((GlProgramAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get(4L)).getUniformsContainer()
                .getAllVariables()) {
            uniforms.add(uniform.getName() + " " + uniform.getType() + " " + uniform.getValuesString());
        }
        // There is one row per uniform. The type name comes from the GL_TYPE property given at
        // link time, and the values are the four floats passed to glUniform4f.
        assertEquals(Collections.singletonList("colour GL_FLOAT_VEC4 [0.5, 0.25, 1.0, 1.0]"), uniforms);
    }

    @Test
    void glClearsMaskIsReadWithTheClearBufferBits(@TempDir Path dir) throws Exception {
        // glClear becomes call 3, after the three EGL calls from gles().
        final ProcessTarget process = readSaved(gles()
                .call(42, 7, FCT_GLCLEAR, null, false, 0x4100 /* GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT */), dir, 42);
        // The expected text lists the depth bit before the colour bit. The order comes from how
        // the mask is printed, not from how 0x4100 was written.
        assertEquals("glClear(mask = GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT)", process.getCallItem(3).getFullNameAndArguments());
    }

    @Test
    void aKernelEnqueueShowsItsWaitList(@TempDir Path dir) throws Exception {
        // Both enqueues pass queue 0x800, kernel 0x810, one dimension, a NULL offset, a global
        // size of 64 and no local size. The first has an empty wait list and no event. The second
        // lists two events, 0x900 and 0x910, stored at 0x830.
        final ProcessTarget process = readSaved(new SmallTrace().process(8, "cl")
                .call(8, 1, FCT_CLENQUEUENDRANGEKERNEL, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x810),
                        1, Pointer.NULL, SmallTrace.longs(0x820, 64L), Pointer.NULL, 0, Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLENQUEUENDRANGEKERNEL, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x810),
                        1, Pointer.NULL, SmallTrace.longs(0x820, 64L), Pointer.NULL, 2, SmallTrace.longs(0x830, 0x900L, 0x910L),
                        Pointer.NULL), dir, 8);
        // A NULL local size shows as "Local: NULL". A zero-length wait list adds nothing to the
        // outline text but appears as None in the information. Two waited-on events add "2
        // dependencies".
        assertEquals("Local: NULL, Queue=0x800", data(process, 0).getDescriptiveText());
        assertTrue(data(process, 0).getInformation().toString().contains("Wait list size=0, Wait list=None"));
        assertEquals("Local: NULL, Queue=0x800, 2 dependencies", data(process, 1).getDescriptiveText());
    }

    @Test
    void anEnqueueShowsTheEventItReturned(@TempDir Path dir) throws Exception {
        // The first enqueue's event out-pointer at 0x840 holds 0xE0. The second passes NULL
        // instead.
        final ProcessTarget process = readSaved(new SmallTrace().process(8, "cl")
                .call(8, 1, FCT_CLENQUEUENDRANGEKERNEL, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x810),
                        1, Pointer.NULL, SmallTrace.longs(0x820, 64L), Pointer.NULL, 0, Pointer.NULL, SmallTrace.longPtr(0x840, 0xE0L))
                .call(8, 1, FCT_CLENQUEUENDRANGEKERNEL, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x810),
                        1, Pointer.NULL, SmallTrace.longs(0x820, 64L), Pointer.NULL, 0, Pointer.NULL, Pointer.NULL), dir, 8);
        // the event as a handle in the Function Call view's arguments and Additional Information
        assertTrue(process.getCallItem(0).getFullNameAndArguments().contains("event = 0xe0"));
        // The handle is printed in lower-case hex here, as "0xe0" in the arguments text above.
        assertTrue(data(process, 0).getInformation().toString().contains("Event=0xe0"));
        // A NULL event out-pointer reads as None rather than as a handle.
        assertTrue(data(process, 1).getInformation().toString().contains("Event=None"));
    }

    /** A pointer argument to a structure of these members (plain values, pointers or further arguments). */
    private static FunctionCallArgumentDescriptor struct(long address, Object... members) {
        // Each member is mapped by kind. A descriptor is kept as it is, which lets struct() calls
        // nest. A Pointer becomes a descriptor carrying only that pointer. Anything else must be
        // Serializable and goes through fromValue.
        final List<FunctionCallArgumentDescriptor> descriptors = new ArrayList<>();
        for (final Object member : members) {
            descriptors.add(member instanceof FunctionCallArgumentDescriptor ? (FunctionCallArgumentDescriptor) member
                    : member instanceof Pointer ? FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null,
                            (Pointer) member, null, null) : FunctionCallArgumentDescriptor.fromValue((Serializable) member));
        }
        // The structure argument is the pointer at address, with the members attached in the given
        // order as its container.
        return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, Pointer.valueOf(address),
                new ArgumentContainerAttachment(descriptors), null);
    }

    @Test
    void vulkanStructureArgumentsShowTheirMembers(@TempDir Path dir) throws Exception {
        final Pointer device = Pointer.valueOf(0x900);
        // vkCreateImage is passed the device, a create info at 0x2000 with fifteen members in
        // VkImageCreateInfo order, a NULL allocator, and the image handle 0xC1 written through
        // 0x2300. vkCreateRenderPass follows the same pattern and returns 0xE1 through 0x4400. The
        // members are raw numbers, and the assertions expect their spec names, such as 37 reading
        // as VK_FORMAT_R8G8B8A8_UNORM.
        final ProcessTarget process = readSaved(new SmallTrace().process(5, "vk")
                .call(5, 1, FCT_VKCREATEIMAGE, Integer.valueOf(0), false, device,
                        struct(0x2000, 14, Pointer.NULL, 0, 1, 37, struct(0x2100, 64, 32, 1), 1, 1, 1, 0, 0x10, 0, 1,
                                SmallTrace.longs(0x2200, 0L), 0),
                        Pointer.NULL, SmallTrace.longPtr(0x2300, 0xC1L))
                .call(5, 1, FCT_VKCREATERENDERPASS, Integer.valueOf(0), false, device,
                        struct(0x4000, 38, Pointer.NULL, 0, 1, struct(0x4100, 0, 37, 1, 1, 0, 2, 1, 0, 2), 1,
                                struct(0x4200, 0, 0, 0, Pointer.NULL, 1, struct(0x4300, 0, 2), Pointer.NULL, Pointer.NULL, 0,
                                        Pointer.NULL), 0, Pointer.NULL),
                        Pointer.NULL, SmallTrace.longPtr(0x4400, 0xE1L)), dir, 5);

        // the Function Call view's text of vkCreateImage
        assertTrue(process.getCallItem(0).getFullNameAndArguments().contains("pCreateInfo = {sType = "
                + "VK_STRUCTURE_TYPE_IMAGE_CREATE_INFO, pNext = NULL, flags = , imageType = VK_IMAGE_TYPE_2D, "
                + "format = VK_FORMAT_R8G8B8A8_UNORM, extent = {width = 64, height = 32, depth = 1}, mipLevels = 1"),
                process.getCallItem(0).getFullNameAndArguments());
        // the Frame Capture view's render pass and subpass panes, as they read the render pass's structures
        final VULKAN.Structs.VkRenderPassCreateInfo info = VULKAN.VkCreateRenderPassDecorator
                .getArgumentPCreateInfo(process.getCallItem(1));
        // The printed hierarchy starts at the member that holds the attachment, hence the
        // "pAttachments = " prefix.
        assertTrue(info.getPAttachments().get(0).getContainer().getArgumentHierarchy().printFullHierarchy()
                .startsWith("pAttachments = {flags = , format = VK_FORMAT_R8G8B8A8_UNORM, samples = VK_SAMPLE_COUNT_1_BIT"));
        // Subpass members come in VkSubpassDescription order: flags, pipelineBindPoint,
        // inputAttachmentCount, pInputAttachments, colorAttachmentCount, pColorAttachments. That
        // puts pColorAttachments at index 5, holding attachment 0 with layout 2.
        final List<String> subpass = new ArrayList<>();
        for (final IArgument member : info.getPSubpasses().get(0).getContainer().getArguments()) {
            subpass.add(member.getArgumentHierarchy().printFullHierarchy());
        }
        assertEquals("pColorAttachments = {attachment = 0, layout = VK_IMAGE_LAYOUT_COLOR_ATTACHMENT_OPTIMAL}", subpass.get(5));
    }
}
