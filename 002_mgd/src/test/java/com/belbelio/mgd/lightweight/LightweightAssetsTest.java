/*
 * Builds small traces with SmallTrace and passes each one through readSaved, so every check runs
 * on a file written by FunctionCallWriter and read back by FileTarget. Each test then checks two
 * views of the same trace. One is the lightweight model, reached through TracedProcess,
 * GlesContext or VulkanModel and queried at a FunctionCallID. The other is a
 * SynchronousTraceStateSnapshot positioned at a call index. eglSetup supplies the first four calls
 * of process 42, thread 7, so GL calls in those tests start at index 4. The call indices given to
 * getCallItem and snapshotAt depend on that order.
 */
package com.belbelio.mgd.lightweight;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.FunctionCallWriter;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.AllGlesAssets;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.model.VulkanModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Assets and state rebuilt from a trace saved by the project's writer and read back as the program
 * reads it: the lightweight model, and the state snapshot the views read.
 */
class LightweightAssetsTest {

    /**
     * OpenGL ES enum values passed as raw ints in the recorded calls. The assertions use the
     * KapiSpec constants instead, so these only shape the trace input.
     */
    private static final int GL_TEXTURE_2D = 0x0DE1, GL_RGBA = 0x1908, GL_UNSIGNED_BYTE = 0x1401, GL_FRAMEBUFFER = 0x8D40,
            GL_RENDERBUFFER = 0x8D41, GL_NEAREST = 0x2600, GL_TEXTURE_MIN_FILTER = 0x2801, GL_TEXTURE_MAG_FILTER = 0x2800;

    /** Reads the trace, saves it with the project's writer and reads the saved file. */
    private static FileTarget readSaved(SmallTrace trace, Path dir) throws Exception {
        // Both files sit in the test's JUnit temporary directory. SmallTrace writes the raw file
        // in its own way, and the saved file is what the assertions actually read.
        final File raw = dir.resolve("raw.mgd").toFile();
        trace.writeTo(raw);
        final File saved = dir.resolve("saved.mgd").toFile();
        // The raw file is read to completion first because the writer is handed the finished
        // FileTarget. NULL_MONITOR means no progress is reported.
        FunctionCallWriter.write(saved, read(raw), ICoreProgressMonitor.NULL_MONITOR);
        return read(saved);
    }

    /**
     * asyncRead reads in the background. The loop polls every 20 ms until the connection closes,
     * and waitForProcessingToComplete then waits for model building to finish. Without both waits,
     * assertions could see a partial model. There is no timeout, so a connection that never closes
     * hangs the test.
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

    /**
     * Selecting a call index positions the snapshot's asset tables at that call, and the selected
     * call's own effect is included. For example, the texture is still in the table at 22 but gone
     * at 24, after the glDeleteTextures at 23.
     */
    private static TraceStateSnapshot snapshotAt(ProcessTarget process, int index) {
        final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
        snapshot.setSelectedFunction(index);
        return snapshot;
    }

    /**
     * Calls 0 to 3 for pid 42, thread 7, where the argument after each call type is the return
     * value. eglGetDisplay returns display 0x10, and eglCreateContext returns context 0x30 with
     * its attribute list stored at 0x100. eglCreateWindowSurface returns surface 0x40, and
     * eglMakeCurrent makes 0x40 the draw and read surface with context 0x30, which gives the later
     * GL calls a current context.
     */
    private static SmallTrace eglSetup(SmallTrace trace) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), cfg = Pointer.valueOf(0x20);
        return trace.process(42, "app")
                .call(42, 7, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(42, 7, FCT_EGLCREATECONTEXT, Pointer.valueOf(0x30), false, dpy, cfg, Pointer.NULL,
                        SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
                .call(42, 7, FCT_EGLCREATEWINDOWSURFACE, Pointer.valueOf(0x40), false, dpy, cfg, Pointer.valueOf(0x50), Pointer.NULL)
                .call(42, 7, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, Pointer.valueOf(0x40), Pointer.valueOf(0x40),
                        Pointer.valueOf(0x30));
    }

    @Test
    void glesAssetsFollowTheCallsThatChangeThem(@TempDir Path dir) throws Exception {
        // After eglSetup's four calls, glGenBuffers is call 4 and glBufferSubData is call 7.
        // glTexParameteri is 11, glSamplerParameteri is 22, glDeleteTextures is 23 and glFlush is
        // 24. Every index below relies on this order.
        final FileTarget target = readSaved(eglSetup(new SmallTrace())
                // 4..6: a buffer, its data, then part of it replaced
                .call(42, 7, FCT_GLGENBUFFERS, null, false, 1, SmallTrace.longs(0x200, 1L))
                .call(42, 7, FCT_GLBINDBUFFER, null, false, 0x8892 /* GL_ARRAY_BUFFER */, 1)
                .call(42, 7, FCT_GLBUFFERDATA, null, false, 0x8892, Long.valueOf(4), SmallTrace.bytes(0x300, (byte) 1, (byte) 2, (byte) 3, (byte) 4), 0x88E4)
                .call(42, 7, FCT_GLBUFFERSUBDATA, null, false, 0x8892, Long.valueOf(1), Long.valueOf(2), SmallTrace.bytes(0x310, (byte) 9, (byte) 9))
                // 8..13: texture 5 on unit 1, a filter and two levels
                .call(42, 7, FCT_GLGENTEXTURES, null, false, 1, SmallTrace.longs(0x210, 5L))
                .call(42, 7, FCT_GLACTIVETEXTURE, null, false, 0x84C1 /* GL_TEXTURE1 */)
                .call(42, 7, FCT_GLBINDTEXTURE, null, false, GL_TEXTURE_2D, 5)
                .call(42, 7, FCT_GLTEXPARAMETERI, null, false, GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
                .call(42, 7, FCT_GLTEXIMAGE2D, null, false, GL_TEXTURE_2D, 0, GL_RGBA, 2, 2, 0, GL_RGBA, GL_UNSIGNED_BYTE,
                        SmallTrace.bytes(0x400, new byte[16]))
                .call(42, 7, FCT_GLTEXIMAGE2D, null, false, GL_TEXTURE_2D, 1, GL_RGBA, 1, 1, 0, GL_RGBA, GL_UNSIGNED_BYTE,
                        SmallTrace.bytes(0x500, new byte[4]))
                // 14..20: framebuffer 7 with texture 5 as colour and renderbuffer 8 as depth
                .call(42, 7, FCT_GLGENRENDERBUFFERS, null, false, 1, SmallTrace.longs(0x220, 8L))
                .call(42, 7, FCT_GLBINDRENDERBUFFER, null, false, GL_RENDERBUFFER, 8)
                .call(42, 7, FCT_GLRENDERBUFFERSTORAGE, null, false, GL_RENDERBUFFER, 0x81A5 /* GL_DEPTH_COMPONENT16 */, 2, 2)
                .call(42, 7, FCT_GLGENFRAMEBUFFERS, null, false, 1, SmallTrace.longs(0x230, 7L))
                .call(42, 7, FCT_GLBINDFRAMEBUFFER, null, false, GL_FRAMEBUFFER, 7)
                .call(42, 7, FCT_GLFRAMEBUFFERTEXTURE2D, null, false, GL_FRAMEBUFFER, 0x8CE0 /* GL_COLOR_ATTACHMENT0 */, GL_TEXTURE_2D, 5, 0)
                .call(42, 7, FCT_GLFRAMEBUFFERRENDERBUFFER, null, false, GL_FRAMEBUFFER, 0x8D00 /* GL_DEPTH_ATTACHMENT */, GL_RENDERBUFFER, 8)
                // 21..22: a sampler and its filter
                .call(42, 7, FCT_GLGENSAMPLERS, null, false, 1, SmallTrace.longs(0x240, 6L))
                .call(42, 7, FCT_GLSAMPLERPARAMETERI, null, false, 6, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
                // 23: the texture is deleted
                .call(42, 7, FCT_GLDELETETEXTURES, null, false, 1, SmallTrace.longs(0x210, 5L))
                .call(42, 7, FCT_GLFLUSH, null, false), dir);
        final ProcessTarget process = target.getProcessTarget(42);
        assertNotNull(process);
        // Call 22 is the last call before the texture is deleted. Its ID serves as the point in
        // time for every lightweight lookup.
        final FunctionCall beforeDelete = process.getCallItem(22);
        final FunctionCallID at = beforeDelete.getID();

        // The views' snapshot: buffer contents, texture levels and unit, framebuffer attachments.
        final TraceStateSnapshot snapshot = snapshotAt(process, 22);
        // glBufferData stores {1,2,3,4}, then glBufferSubData writes {9,9} at offset 1 with size
        // 2, which gives {1,9,9,4}.
        assertArrayEquals(new byte[] { 1, 9, 9, 4 }, ((com.belbelio.mgd.core.asset.GlBufferAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(1L)).getDataForBuffer());
        final com.belbelio.mgd.core.asset.GlTextureAsset texture = (com.belbelio.mgd.core.asset.GlTextureAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get(5L);
        // Level 0 comes from the 2x2 glTexImage2D and level 1 from the 1x1 one. Both are expected
        // on the GL_TEXTURE_2D target.
        assertTrue(texture.hasMipmapLevel(KapiSpec.GLES_2.constants.GL_TEXTURE_2D, null, 0));
        assertTrue(texture.hasMipmapLevel(KapiSpec.GLES_2.constants.GL_TEXTURE_2D, null, 1));
        // The comparison is with a one-element set, so texture 5 must be the only texture bound on
        // unit 1. glActiveTexture(GL_TEXTURE1) at 9 selects that unit before the bind at 10.
        assertEquals(Collections.singleton(texture), ((com.belbelio.mgd.core.asset.GlTextureUnitAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC).get(1L)).getAllBoundTextures());
        final com.belbelio.mgd.core.asset.GlFramebufferAsset framebuffer = (com.belbelio.mgd.core.asset.GlFramebufferAsset) snapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC).get(7L);
        // The colour attachment comes from glFramebufferTexture2D and the depth attachment from
        // glFramebufferRenderbuffer. Both must be the very assets held in the snapshot's own
        // tables.
        assertEquals(texture, framebuffer.getAttachmentMap().get(KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0).getAsset());
        assertEquals(snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC).get(8L),
                framebuffer.getAttachmentMap().get(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT).getAsset());
        // At call 24 the glDeleteTextures at 23 has already applied, so texture 5 has left the
        // table.
        assertNull(snapshotAt(process, 24).getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get(5L));

        // The lightweight model: each call reached the asset it changes.
        final TracedProcess traced = target.getLightweightModel().getTracedProcess(42);
        // The context is looked up by call, and it is non-null only because eglMakeCurrent at call
        // 3 made context 0x30 current on thread 7.
        final GlesContext context = traced.getGlesModel().getContextForFunctionCall(beforeDelete);
        assertNotNull(context);
        final AllGlesAssets.PerContextGroupAssets assets = context.getPerContextGroupAssets();
        final GlTextureAsset lwTexture = assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, AssetItemID.valueOf(5), at, false);
        // Call 11 is glTexParameteri on the bound texture, so the texture asset must have recorded
        // that call.
        assertTrue(lwTexture.containsFunctionCall(process.getCallItem(11)));
        // Call 7 is glBufferSubData, so the buffer asset for name 1 must have recorded the partial
        // update.
        assertTrue(assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, AssetItemID.valueOf(1), at, false)
                .containsFunctionCall(process.getCallItem(7)));
        // A texture's surfaces are keyed by an ID derived from the target by TextureAssetUtils.
        // Images within a surface are keyed by mipmap level, so ID 1 below is level 1.
        final GlTextureSurfaceAsset surface = lwTexture.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS,
                AssetItemID.valueOf(TextureAssetUtils.mapTargetAndDepthToSurfaceId(KapiSpec.GLES_2.constants.GL_TEXTURE_2D, null).longValue()),
                at, true);
        final GlTextureImageAsset level1 = surface.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS,
                AssetItemID.valueOf(1), at, true);
        // Level 1 was specified as 1x1, so its width is 1. It is compared as a Long, while the
        // renderbuffer width below is an Integer, and assertEquals fails if the boxed types
        // differ.
        assertEquals(Long.valueOf(1), level1.waitForValue(context.getAssetProcessorCallbacks(), at).getWidth().getValue());
        final GlRenderbufferAsset renderbuffer = assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
                AssetItemID.valueOf(8), at, false);
        // glRenderbufferStorage at call 16 gave the renderbuffer a size of 2x2.
        assertEquals(Integer.valueOf(2), renderbuffer.waitForValue(context.getAssetProcessorCallbacks(), at).getWidth().getValue());
        final GlSamplerAsset sampler = assets.getLastAssetBefore(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, AssetItemID.valueOf(6), at, false);
        // Call 22 is glSamplerParameteri on sampler 6.
        assertTrue(sampler.containsFunctionCall(process.getCallItem(22)));
        // The active-texture state at call 22 still holds the value set at call 9, compared as a
        // KapiSpec constant spec rather than a raw int.
        assertEquals(KapiSpec.GLES_2.getConstantSpecByName("GL_TEXTURE1"),
                context.getGlesStateItems().GL_ACTIVE_TEXTURE.waitForValue(at).getValue());
        final GlTextureUnitAsset unit1 = context.getAssetProcessorCallbacks().getAssetObject(
                KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS, at, AssetItemID.valueOf(1), true);
        // Unit 1's per-target map must hold the same lightweight texture object for GL_TEXTURE_2D,
        // bound at call 10.
        assertEquals(lwTexture, unit1.waitForValue(context.getAssetProcessorCallbacks(), at).getTextureTargets().getValue()
                .get(KapiSpec.GLES_2.constants.GL_TEXTURE_2D));
        // isDeleted takes no call argument, and it is true here even though the asset was looked
        // up at call 22, before the delete at call 23.
        assertTrue(lwTexture.getLifecycleManager().isDeleted());

        // EGL: the context and window surface the calls made are current for the GL calls.
        final EglContextAsset eglContext = traced.getEglModel().getEglContextForFunctionCall(beforeDelete);
        assertNotNull(eglContext);
        // 0x30 is the handle returned by eglCreateContext in eglSetup.
        assertEquals(0x30L, eglContext.getId().asLong());
        final Object drawSurface = traced.getEglModel().getEglStateItemsForThread(beforeDelete).EGL_CURRENT_DRAW_SURFACE
                .waitForValue(at).getAssetValue();
        assertTrue(drawSurface instanceof EglWindowSurfaceAsset);
        // 0x40 is the window surface that eglMakeCurrent made the current draw surface.
        assertEquals(0x40L, ((EglWindowSurfaceAsset) drawSurface).getId().asLong());
    }

    @Test
    void cubeMapArrayStorageMakesOneSurfacePerLayerFace(@TempDir Path dir) throws Exception {
        // The calls are glGenTextures at 4, glBindTexture at 5, glTexStorage3D at 6 and glFlush at
        // 7. A depth of 12 layer-faces means 2 layers of 6 faces each, and both the snapshot and
        // the lightweight model must show 12 surfaces.
        final FileTarget target = readSaved(eglSetup(new SmallTrace())
                .call(42, 7, FCT_GLGENTEXTURES, null, false, 1, SmallTrace.longs(0x210, 5L))
                .call(42, 7, FCT_GLBINDTEXTURE, null, false, 0x9009 /* GL_TEXTURE_CUBE_MAP_ARRAY */, 5)
                // Depth counts layer-faces: 12 are two cubes.
                .call(42, 7, FCT_GLTEXSTORAGE3D, null, false, 0x9009, 1, 0x8058 /* GL_RGBA8 */, 2, 2, 12)
                .call(42, 7, FCT_GLFLUSH, null, false), dir);
        final ProcessTarget process = target.getProcessTarget(42);
        assertNotNull(process);
        // glFlush at call 7 comes after the storage call, so the state includes all 12 surfaces.
        final FunctionCall flush = process.getCallItem(7);

        assertEquals(12, ((com.belbelio.mgd.core.asset.GlTextureAsset) snapshotAt(process, 7)
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get(5L)).getSurfaces().size());
        final GlTextureAsset texture = target.getLightweightModel().getTracedProcess(42).getGlesModel()
                .getContextForFunctionCall(flush).getPerContextGroupAssets()
                .getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, AssetItemID.valueOf(5), flush.getID(), false);
        assertEquals(12, texture.getAllChildren(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS).size());
    }

    @Test
    void bindingVertexBufferZeroLeavesTheBindingWithoutBuffer(@TempDir Path dir) throws Exception {
        // Call 4 binds buffer name 0 at binding index 0 with offset 0 and stride 0.
        final FileTarget target = readSaved(eglSetup(new SmallTrace())
                .call(42, 7, FCT_GLBINDVERTEXBUFFER, null, false, 0, 0, Long.valueOf(0), 0)
                .call(42, 7, FCT_GLFLUSH, null, false), dir);
        final ProcessTarget process = target.getProcessTarget(42);
        assertNotNull(process);
        final FunctionCall unbind = process.getCallItem(4);
        final GlesContext context = target.getLightweightModel().getTracedProcess(42).getGlesModel()
                .getContextForFunctionCall(unbind);
        assertNotNull(context);
        // Item ID ZERO selects vertex array object 0, which receives the binding.
        final GlVertexArrayObjectAsset vertexArray = context.getAssetProcessorCallbacks().getAssetObject(
                KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, unbind.getID(), AssetItemID.ZERO, true);
        // The binding asset is built directly for binding index 0 under that vertex array. It is
        // given the unbind call so that its value is computed from that call. Because the buffer
        // name was 0, no buffer asset is expected.
        final GlVertexBufferBindingAsset binding = new GlVertexBufferBindingAsset(unbind, vertexArray, AssetItemID.ZERO);
        binding.addFunctionCall(unbind);
        assertNull(binding.waitForValue(context.getAssetProcessorCallbacks(), unbind.getID()).getBuffer().getValue());
    }

    /** A pointer to a structure whose members are plain values or further structures. */
    private static FunctionCallArgumentDescriptor struct(long address, Object... members) {
        // Members keep their order, so they must be listed in the structure's field order. Members
        // that are already descriptors are kept, such as nested struct results. A Pointer becomes
        // a pointer-only descriptor, and anything else goes through fromValue, so a
        // non-Serializable member throws ClassCastException.
        final List<FunctionCallArgumentDescriptor> descriptors = new ArrayList<>();
        for (final Object member : members) {
            descriptors.add(member instanceof FunctionCallArgumentDescriptor ? (FunctionCallArgumentDescriptor) member
                    : member instanceof Pointer ? FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, (Pointer) member, null, null)
                    : FunctionCallArgumentDescriptor.fromValue((Serializable) member));
        }
        // The structure is described as a pointer at the given address, with its members attached
        // as the pointee.
        return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, Pointer.valueOf(address),
                new ArgumentContainerAttachment(descriptors), null);
    }

    @Test
    void vulkanBufferAndImageAreMadeByTheirCreateCalls(@TempDir Path dir) throws Exception {
        // Process 5, thread 1, calls vkCreateBuffer (call 0), vkCreateImage (call 1) and
        // vkDeviceWaitIdle (call 2). The created handles 0xB1 and 0xC1 are written through the
        // output pointers at 0x1200 and 0x2300.
        final Pointer device = Pointer.valueOf(0x900);
        final Integer exclusive = Integer.valueOf(0);
        final FileTarget target = readSaved(new SmallTrace().process(5, "vk")
                .call(5, 1, FCT_VKCREATEBUFFER, Integer.valueOf(0), false, device,
                        struct(0x1000, 12 /* sType */, Pointer.NULL, 0, Long.valueOf(256), 0x80 /* VERTEX_BUFFER */, exclusive, 1,
                                SmallTrace.longs(0x1100, 0L)),
                        Pointer.NULL, SmallTrace.longPtr(0x1200, 0xB1L))
                .call(5, 1, FCT_VKCREATEIMAGE, Integer.valueOf(0), false, device,
                        struct(0x2000, 14 /* sType */, Pointer.NULL, 0, 1 /* 2D */, 37 /* R8G8B8A8_UNORM */,
                                struct(0x2100, 64, 32, 1), 1, 1, 1 /* 1 sample */, 0 /* optimal */, 0x4 /* SAMPLED */, exclusive, 1,
                                SmallTrace.longs(0x2200, 0L), 0 /* undefined */),
                        Pointer.NULL, SmallTrace.longPtr(0x2300, 0xC1L))
                .call(5, 1, FCT_VKDEVICEWAITIDLE, Integer.valueOf(0), false, device), dir);
        final ProcessTarget process = target.getProcessTarget(5);
        assertNotNull(process);
        // Call 2 follows both create calls, so both handles must already exist at this point.
        final FunctionCallID at = process.getCallItem(2).getID();
        final VulkanModel vulkan = target.getLightweightModel().getTracedProcess(5).getVulkanModel();
        final VkBufferAsset buffer = vulkan.getGlobalAssets().getLastAssetBefore(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                AssetItemID.valueOf(0xB1L), at, false);
        assertNotNull(buffer);
        // 256 is the size member of the buffer's create-info structure.
        assertEquals(Long.valueOf(256), buffer.getImmutablePropertySize().getValue());
        final VkImageAsset image = vulkan.getGlobalAssets().getLastAssetBefore(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                AssetItemID.valueOf(0xC1L), at, false);
        assertNotNull(image);
        // The views' snapshot holds both too.
        final TraceStateSnapshot snapshot = snapshotAt(process, 2);
        // The snapshot tables are keyed by the raw handle values that the create calls returned.
        assertNotNull(snapshot.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC).get(0xB1L));
        assertNotNull(snapshot.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC).get(0xC1L));
    }
}
