/*
 * Checks that small traces built with SmallTrace, written to disk and read back through
 * FileTarget, give the expected function calls, frames, lightweight-model assets and state
 * snapshots. Each test writes a trace into a temporary directory and reads it with the shared read
 * helper. It then inspects the result at chosen call indices, which count from zero in the order
 * the calls were added. The first test reads one trace, saves it with FunctionCallWriter and reads
 * the saved copy, so the writer is exercised as well as the reader. The last test covers the
 * version check made when a file is opened and a file cut short partway through its last call.
 */
package com.belbelio.mgd.core.target.io;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.AllGlesAssets;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceRoundTripTest {

    /**
     * Returns a target whose reading and processing have both finished, so callers can inspect it
     * straight away. It polls every 20 ms until the connection reports closed, which marks the end
     * of the input. It then waits for processing of what was read, so assertions do not run
     * against a model that is still being filled in.
     */
    private static FileTarget read(File file) throws Exception {
        final FileTarget target = new FileTarget(file);
        target.asyncRead();
        while (!target.getConnection().isClosed()) {
            Thread.sleep(20);
        }
        target.waitForProcessingToComplete();
        return target;
    }

    @Test
    void aTraceSavedByTheWriterReadsBackThroughFileTarget(@TempDir Path dir) throws Exception {
        // The handle values only need to be distinct and to match between calls. For example,
        // eglCreateContext returns ctx (0x30) and eglMakeCurrent passes it back, which ties later
        // GL calls to that context.
        final Pointer dpy = Pointer.valueOf(0x10), cfg = Pointer.valueOf(0x20), ctx = Pointer.valueOf(0x30),
                surface = Pointer.valueOf(0x40);
        final Long eglTrue = Long.valueOf(1);
        final File first = dir.resolve("first.mgd").toFile();
        // Each call gives the process id, the thread id, the call type, the return value, a flag
        // and then the arguments. The flag is true only on eglSwapBuffers, which the test later
        // expects to be a frame end. GL and EGL calls run on thread 7 and the OpenCL calls on
        // thread 8.
        new SmallTrace().process(42, "com.example.app")
                .call(42, 7, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(42, 7, FCT_EGLINITIALIZE, eglTrue, false, dpy, SmallTrace.longPtr(0x60, 1), SmallTrace.longPtr(0x64, 4))
                .call(42, 7, FCT_EGLCREATECONTEXT, ctx, false, dpy, cfg, Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 2L, 0x3038L))
                .call(42, 7, FCT_EGLCREATEWINDOWSURFACE, surface, false, dpy, cfg, Pointer.valueOf(0x50), Pointer.NULL)
                .call(42, 7, FCT_EGLMAKECURRENT, eglTrue, false, dpy, surface, surface, ctx)
                .call(42, 7, FCT_GLGENBUFFERS, null, false, 1, SmallTrace.longs(0x200, 1L))
                .call(42, 7, FCT_GLBINDBUFFER, null, false, 0x8892 /* GL_ARRAY_BUFFER */, 1)
                .call(42, 7, FCT_GLBUFFERDATA, null, false, 0x8892, Long.valueOf(4), SmallTrace.bytes(0x300, (byte) 1, (byte) 2, (byte) 3, (byte) 4), 0x88E4 /* GL_STATIC_DRAW */)
                .call(42, 7, FCT_GLGENTEXTURES, null, false, 1, SmallTrace.longs(0x210, 5L))
                .call(42, 7, FCT_GLBINDTEXTURE, null, false, 0x0DE1 /* GL_TEXTURE_2D */, 5)
                .call(42, 7, FCT_GLTEXIMAGE2D, null, false, 0x0DE1, 0, 0x1908 /* GL_RGBA */, 1, 1, 0, 0x1908, 0x1401 /* GL_UNSIGNED_BYTE */,
                        SmallTrace.bytes(0x400, (byte) 255, (byte) 0, (byte) 0, (byte) 255))
                .call(42, 7, FCT_GLCREATESHADER, Long.valueOf(3), false, 0x8B30 /* GL_FRAGMENT_SHADER */)
                .call(42, 7, FCT_GLSHADERSOURCE, null, false, 3, 1, SmallTrace.strings(0x500, "void main() {}"), Pointer.NULL)
                .call(42, 7, FCT_GLCOMPILESHADER, null, false, 3)
                .call(42, 7, FCT_GLCREATEPROGRAM, Long.valueOf(4), false)
                .call(42, 7, FCT_GLATTACHSHADER, null, false, 4, 3)
                .call(42, 7, FCT_GLLINKPROGRAM, null, false, 4)
                .call(42, 7, FCT_GLCLEARCOLOR, null, false, 0.25f, 0.5f, 0.75f, 1f)
                .call(42, 7, FCT_GLENABLE, null, false, 0x0BE2 /* GL_BLEND */)
                .call(42, 7, FCT_GLBLENDFUNC, null, false, 0x0302 /* GL_SRC_ALPHA */, 0x0303 /* GL_ONE_MINUS_SRC_ALPHA */)
                .call(42, 7, FCT_GLUSEPROGRAM, null, false, 4)
                .call(42, 7, FCT_GLDRAWARRAYS, null, false, 0x0004 /* GL_TRIANGLES */, 0, 3)
                .call(42, 7, FCT_GLCLEAR, null, false, 0x4000 /* GL_COLOR_BUFFER_BIT */)
                .call(42, 7, FCT_EGLSWAPBUFFERS, eglTrue, true, dpy, surface)
                .call(42, 8, FCT_CLCREATECONTEXT, Pointer.valueOf(0x700), false, Pointer.NULL, Long.valueOf(1),
                        SmallTrace.longs(0x900, 0x55L), Pointer.NULL, Pointer.NULL, Pointer.NULL)
                .call(42, 8, FCT_CLCREATEBUFFER, Pointer.valueOf(0x710), false, Pointer.valueOf(0x700), Long.valueOf(1) /* CL_MEM_READ_WRITE */,
                        Long.valueOf(4), SmallTrace.bytes(0x910, (byte) 9, (byte) 8, (byte) 7, (byte) 6), Pointer.NULL)
                .writeTo(first);

        // Read, save with the project's writer, read the saved file again.
        final File second = dir.resolve("second.mgd").toFile();
        // The model passed to the writer is complete because read returns only after processing
        // has finished; the writer's output is then read back as the target under test.
        FunctionCallWriter.write(second, read(first), ICoreProgressMonitor.NULL_MONITOR);
        final FileTarget target = read(second);

        // The open handler waits on this before showing the trace.
        assertTrue(target.isAuthorized().get(10, TimeUnit.SECONDS).isAuthorised());
        // The trace holds one process and 26 calls, indexed 0 to 25: eglGetDisplay is 0,
        // glDrawArrays is 21, glClear is 22, eglSwapBuffers is 23 and the two OpenCL calls are 24
        // and 25.
        assertEquals(1, target.processTargetCount());
        final ProcessTarget process = target.getProcessTarget(42);
        assertNotNull(process);
        assertEquals("com.example.app", process.getProcessStartedAttachment().getProcessName());
        assertEquals(26, process.getFunctionCallCount());
        final FunctionCall swap = process.getCallItem(23);
        assertEquals("eglSwapBuffers", swap.getFunctionSpec().getName());
        assertTrue(swap.isFrameEnd());
        // eglSwapBuffers ends the first frame; the CL calls after it open the second.
        assertEquals(2, process.getModel().getFrames().count());
        // The mask argument is shown by its constant name rather than as the number 0x4000.
        assertEquals("glClear(mask = GL_COLOR_BUFFER_BIT)", process.getCallItem(22).getFullNameAndArguments());
        // glDrawArrays and glClear are the draw calls of the frame's render pass on framebuffer 0.
        final FunctionCall draw = process.getCallItem(21);
        // The expected list is both calls, in call order, taken from the render pass that holds
        // the draw.
        assertEquals(Arrays.asList(draw, process.getCallItem(22)),
                process.getModel().getFrames().getFrameAt(0).getRenderPassFor(draw).getDrawCalls());

        // The lightweight model: the assets the calls created, the program's link, the GL state.
        final TracedProcess traced = target.getLightweightModel().getTracedProcess(42);
        // The lookup uses glClear, which comes after eglMakeCurrent, so it resolves to the context
        // made current at index 4.
        final GlesContext context = traced.getGlesModel().getContextForFunctionCall(process.getCallItem(22));
        assertNotNull(context);
        // The swap's ID is the point in the trace at which the assets below are looked up, so each
        // must have been created by an earlier call.
        final FunctionCallID end = swap.getID();
        final AllGlesAssets.PerContextGroupAssets assets = context.getPerContextGroupAssets();
        // The asset IDs come from the trace. Buffer 1 and texture 5 are the names glGenBuffers and
        // glGenTextures write to their output arrays, while shader 3 and program 4 are the values
        // glCreateShader and glCreateProgram return.
        assertNotNull(assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, AssetItemID.valueOf(1), end, false));
        assertNotNull(assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, AssetItemID.valueOf(5), end, false));
        final GlShaderAsset shader = assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, AssetItemID.valueOf(3), end, false);
        assertNotNull(shader);
        final GlProgramAsset program = assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, AssetItemID.valueOf(4), end, false);
        assertNotNull(program);
        // Blocks until the program's value at the swap has been computed. The attached-shader and
        // linked-shader maps are keyed by shader type, and shader 3 reaches both through
        // glAttachShader(4, 3) followed by glLinkProgram(4).
        final GlProgramAsset.Value programValue = program.waitForValue(context.getAssetProcessorCallbacks(), end);
        assertEquals(shader, programValue.getAttachedShaders().getValue().get(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER));
        assertEquals(shader, programValue.getLinkedShaders().getValue().get(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER));
        // Blue is the third argument of glClearColor, 0.75, so checking one component shows the
        // call's arguments were carried into the state.
        final RGBAStateItemValue.RGBA clearColour = context.getGlesStateItems().GL_COLOR_CLEAR_VALUE.waitForValue(end).getValue();
        assertNotNull(clearColour);
        assertEquals(0.75f, clearColour.b);
        // The GL_BLEND state item holds a list of values; its first entry becomes true after
        // glEnable.
        assertEquals(Boolean.TRUE, context.getGlesStateItems()
                .lookupStateItem(KapiSpec.GLES_2.getConstantSpecByName("GL_BLEND")).waitForValue(end).getValues().get(0));
        // The destination RGB factor is the second argument of glBlendFunc.
        assertEquals(KapiSpec.GLES_2.getConstantSpecByName("GL_ONE_MINUS_SRC_ALPHA"),
                context.getGlesStateItems().GL_BLEND_DST_RGB.waitForValue(end).getValue());

        final FunctionCall clCreateBuffer = process.getCallItem(25);
        // OpenCL buffers are keyed by the pointer clCreateBuffer returned (0x710). The lookup is
        // made at that same call, index 25.
        assertNotNull(traced.getClModel().getGlobalAssets().getLastAssetBefore(KapiSpec.CL_2.assetTables.BUFFER_MEMORY_TRAITS,
                AssetItemID.valueOf(Pointer.valueOf(0x710)), clCreateBuffer.getID(), true));

        // The state snapshot the views read at the frame's end: buffer contents, texture level, shader source.
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        snapshot.setSelectedFunction(swap.getIndex());
        // The snapshot's asset tables are keyed by the object's numeric name. Buffer 1 holds the
        // four bytes glBufferData uploaded.
        final com.belbelio.mgd.core.asset.GlBufferAsset buffer = (com.belbelio.mgd.core.asset.GlBufferAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(1L);
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, buffer.getDataForBuffer());
        final com.belbelio.mgd.core.asset.GlTextureAsset texture = (com.belbelio.mgd.core.asset.GlTextureAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get(5L);
        // Level 0 exists because glTexImage2D was called with level 0 on GL_TEXTURE_2D.
        assertTrue(texture.hasMipmapLevel(KapiSpec.GLES_2.constants.GL_TEXTURE_2D, null, 0));
        final com.belbelio.mgd.core.asset.GlShaderAsset snapshotShader = (com.belbelio.mgd.core.asset.GlShaderAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC).get(3L);
        // The source is the single string passed to glShaderSource.
        assertEquals("void main() {}", snapshotShader.getSource());
        // State no call set shows its initial value; state a call set shows that call's value.
        assertEquals("GL_LESS", snapshot.getStateItemBySpec(KapiSpec.GLES_2.states.GL_DEPTH_FUNC).getItemAsString());
        // The clear colour is rendered as its four floats separated by commas, in the order
        // glClearColor gave them.
        assertEquals("0.25, 0.5, 0.75, 1.0",
                snapshot.getStateItemBySpec(KapiSpec.GLES_2.states.GL_COLOR_CLEAR_VALUE).getItemAsString());
    }

    @Test
    void anOpenClBufferCopiedToAnOffsetHoldsTheCopiedBytesThere(@TempDir Path dir) throws Exception {
        final File file = dir.resolve("copy.mgd").toFile();
        // The trace creates a 2-byte source buffer at 0x710 and a 4-byte destination at 0x720. It
        // writes bytes 9 and 8 into the source at offset 0, then copies 2 bytes from source offset
        // 0 to destination offset 2. Both enqueue calls return 0 (CL_SUCCESS).
        new SmallTrace().process(8, "cl")
                .call(8, 1, FCT_CLCREATECONTEXT, Pointer.valueOf(0x700), false, Pointer.NULL, Long.valueOf(1),
                        SmallTrace.longs(0x900, 0x55L), Pointer.NULL, Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLCREATEBUFFER, Pointer.valueOf(0x710), false, Pointer.valueOf(0x700), Long.valueOf(1), Long.valueOf(2),
                        Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLCREATEBUFFER, Pointer.valueOf(0x720), false, Pointer.valueOf(0x700), Long.valueOf(1), Long.valueOf(4),
                        Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLENQUEUEWRITEBUFFER, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x710), 1,
                        Long.valueOf(0), Long.valueOf(2), SmallTrace.bytes(0x910, (byte) 9, (byte) 8), 0, Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLENQUEUECOPYBUFFER, Integer.valueOf(0), false, Pointer.valueOf(0x800), Pointer.valueOf(0x710),
                        Pointer.valueOf(0x720), Long.valueOf(0), Long.valueOf(2), Long.valueOf(2), 0, Pointer.NULL, Pointer.NULL)
                .writeTo(file);
        final ProcessTarget process = read(file).getProcessTarget(8);
        assertNotNull(process);
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        // Index 4 is the copy call, the last one in the trace.
        snapshot.setSelectedFunction(4);
        final com.belbelio.mgd.core.asset.ClMemoryAsset destination = (com.belbelio.mgd.core.asset.ClMemoryAsset) snapshot
                .getAssetTableBySpec(KapiSpec.CL_2.assetTables.BUFFER_MEMORY_TRAITS.SPEC).get(0x720L);
        // Destination bytes 0 and 1 were never written and read as zero, while bytes 2 and 3 hold
        // the copied 9 and 8.
        assertArrayEquals(new byte[] { 0, 0, 9, 8 }, destination.getCurrentDataContents());
    }

    @Test
    void anOpenClImageOfFourChannelsCountsEveryChannelInItsSize(@TempDir Path dir) throws Exception {
        final File file = dir.resolve("image.mgd").toFile();
        // The image-format argument is a pointer at 0x920 whose pointed-to struct is given as a
        // container of two values, the channel order followed by the channel type. The width and
        // height that follow are 2 and 2, with a row pitch of 0.
        new SmallTrace().process(8, "cl")
                .call(8, 1, FCT_CLCREATECONTEXT, Pointer.valueOf(0x700), false, Pointer.NULL, Long.valueOf(1),
                        SmallTrace.longs(0x900, 0x55L), Pointer.NULL, Pointer.NULL, Pointer.NULL)
                .call(8, 1, FCT_CLCREATEIMAGE2D, Pointer.valueOf(0x730), false, Pointer.valueOf(0x700), Long.valueOf(1) /* CL_MEM_READ_WRITE */,
                        FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, Pointer.valueOf(0x920),
                                new ArgumentContainerAttachment(Arrays.asList(FunctionCallArgumentDescriptor.fromValue(Long.valueOf(0x10B5 /* CL_RGBA */)),
                                        FunctionCallArgumentDescriptor.fromValue(Long.valueOf(0x10DE /* CL_FLOAT */)))), null),
                        Long.valueOf(2), Long.valueOf(2), Long.valueOf(0), Pointer.NULL, Pointer.NULL)
                .writeTo(file);
        final ProcessTarget process = read(file).getProcessTarget(8);
        assertNotNull(process);
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        // Index 1 is clCreateImage2D itself, so the image exists from that call on.
        snapshot.setSelectedFunction(1);
        final com.belbelio.mgd.core.asset.ClImageMemoryAsset image = (com.belbelio.mgd.core.asset.ClImageMemoryAsset) snapshot
                .getAssetTableBySpec(KapiSpec.CL_2.assetTables.IMAGE_MEMORY_TRAITS.SPEC).get(0x730L);
        assertNotNull(image);
        // 2 x 2 elements of four 4-byte channels.
        assertEquals(64, image.getSizeOfMemory());
    }

    @Test
    void aDeletedBufferIsGoneAfterItsDeleteCall(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30);
        final File file = dir.resolve("delete.mgd").toFile();
        // Buffer name 2 is generated at index 3 and deleted at index 4. glFlush at index 5 gives a
        // call after the delete at which to test.
        new SmallTrace().process(9, "app")
                .call(9, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(9, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, Pointer.NULL)
                .call(9, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, Pointer.NULL, Pointer.NULL, ctx)
                .call(9, 1, FCT_GLGENBUFFERS, null, false, 1, SmallTrace.longs(0x200, 2L))
                .call(9, 1, FCT_GLDELETEBUFFERS, null, false, 1, SmallTrace.longs(0x200, 2L))
                .call(9, 1, FCT_GLFLUSH, null, false)
                .writeTo(file);
        final ProcessTarget process = read(file).getProcessTarget(9);
        assertNotNull(process);
        final TracedProcess traced = process.getParentTarget().getLightweightModel().getTracedProcess(9);
        final GlesContext context = traced.getGlesModel().getContextForFunctionCall(process.getCallItem(5));
        assertNotNull(context);
        final AllGlesAssets.PerContextGroupAssets assets = context.getPerContextGroupAssets();
        // The lookup at index 5 still finds the asset even though it has been deleted by then;
        // whether it is alive is a separate question, answered by its lifecycle manager.
        final com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset buffer = assets.getLastAssetBefore(
                KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, AssetItemID.valueOf(2), process.getCallItem(5).getID(), false);
        assertNotNull(buffer);
        // The buffer is live at the call that generated it and not after its delete call, and its
        // lifecycle marks it deleted.
        assertTrue(buffer.getLifecycleManager().isAssetLive(process.getCallItem(3).getID()));
        assertTrue(buffer.getLifecycleManager().isDeleted());
        assertFalse(buffer.getLifecycleManager().isAssetLive(process.getCallItem(5).getID()));
    }

    @Test
    void aVertexArrayBoundAgainAfterItsElementBufferWasDeletedHoldsNoElementBuffer(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30);
        final File file = dir.resolve("vao.mgd").toFile();
        // The calls run: index 3 generates buffer 2, 4 generates vertex array 1, and 5 binds that
        // vertex array. Index 6 binds buffer 2 as its element buffer, 7 unbinds the vertex array,
        // 8 deletes buffer 2 and 9 binds vertex array 1 again.
        new SmallTrace().process(9, "app")
                .call(9, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(9, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
                .call(9, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, Pointer.NULL, Pointer.NULL, ctx)
                .call(9, 1, FCT_GLGENBUFFERS, null, false, 1, SmallTrace.longs(0x200, 2L))
                .call(9, 1, FCT_GLGENVERTEXARRAYS, null, false, 1, SmallTrace.longs(0x210, 1L))
                .call(9, 1, FCT_GLBINDVERTEXARRAY, null, false, 1)
                .call(9, 1, FCT_GLBINDBUFFER, null, false, 0x8893 /* GL_ELEMENT_ARRAY_BUFFER */, 2)
                .call(9, 1, FCT_GLBINDVERTEXARRAY, null, false, 0)
                .call(9, 1, FCT_GLDELETEBUFFERS, null, false, 1, SmallTrace.longs(0x200, 2L))
                .call(9, 1, FCT_GLBINDVERTEXARRAY, null, false, 1)
                .writeTo(file);
        final ProcessTarget process = read(file).getProcessTarget(9);
        assertNotNull(process);
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        // At index 6 the element buffer has just been bound while vertex array 1 is bound, so the
        // vertex array records it.
        snapshot.setSelectedFunction(6);
        assertNotNull(((com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC).get(1L)).getElementArrayBufferBinding());
        // At index 9 the vertex array is bound again after the delete at index 8, and its element
        // buffer binding is gone.
        snapshot.setSelectedFunction(9);
        assertNull(((com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC).get(1L)).getElementArrayBufferBinding());
    }

    @Test
    void aFileWithAnUnknownVersionIsRefusedAndATruncatedFileReadsUpToTheCut(@TempDir Path dir) throws Exception {
        final File unknown = dir.resolve("unknown.mgd").toFile();
        // The file holds only the header bytes "X999", which the FileTarget constructor rejects
        // with TraceVersionException before any reading starts.
        Files.write(unknown.toPath(), "X999".getBytes(StandardCharsets.US_ASCII));
        assertThrows(TraceVersionException.class, () -> new FileTarget(unknown));

        final File whole = dir.resolve("whole.mgd").toFile();
        // Two identical calls are written so that cutting the file leaves the first call whole and
        // only the second one damaged.
        new SmallTrace().process(3, "app")
                .call(3, 1, FCT_EGLGETDISPLAY, Pointer.valueOf(0x10), false, Pointer.NULL)
                .call(3, 1, FCT_EGLGETDISPLAY, Pointer.valueOf(0x10), false, Pointer.NULL)
                .writeTo(whole);
        final byte[] bytes = Files.readAllBytes(whole.toPath());
        final File cut = dir.resolve("cut.mgd").toFile();
        // Dropping the last 3 bytes leaves the second call's record incomplete. The reader keeps
        // the one complete call before the cut instead of failing the whole file.
        Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length - 3));
        final ProcessTarget process = read(cut).getProcessTarget(3);
        assertNotNull(process);
        assertEquals(1, process.getFunctionCallCount());
    }
}
