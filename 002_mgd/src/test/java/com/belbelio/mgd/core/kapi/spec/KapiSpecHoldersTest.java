/*
 * Checks the generated API models reached through KapiSpec. Holder fields resolve to their
 * constants and functions, and name lookups answer null for unknown names. Each API's function
 * table maps to and from the wire enum only for its own functions. Constant groups and binding
 * maps answer membership and value lookups, and structure helpers build containers that typed
 * views read back. A decorator reads an argument from a call that was written to a file and read
 * back.
 */
package com.belbelio.mgd.core.kapi.spec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.io.SmallTrace;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KapiSpecHoldersTest {

    @Test
    void holdersResolveTheirNamesFromTheLoadedModels() {
        // Loading KapiSpec builds all four models and every holder field.
        assertEquals(Long.valueOf(0x0DE1), KapiSpec.GLES_2.constants.GL_TEXTURE_2D.getResolvedValue());
        assertEquals(Long.valueOf(0x3098), KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION.getResolvedValue());
        // CL_INVALID_VALUE is looked up by name on the CL model rather than through a holder
        // field; its value of -30 is the one isError later treats as an error.
        assertEquals(Long.valueOf(-30), KapiSpec.CL_2.getConstantSpecByName("CL_INVALID_VALUE").getResolvedValue());
        assertEquals("glBindBuffer", KapiSpec.GLES_2.functions.GLBINDBUFFER.getName());
        // The global lookup by name hands back the very object the GLES holder field holds, so
        // identity rather than equality is asserted.
        assertSame(KapiSpec.GLES_2.functions.GLBINDBUFFER, KapiSpec.getFunctionSpecByName("glBindBuffer"));
        assertEquals("vkCreateImage", KapiSpec.VULKAN_2.functions.VKCREATEIMAGE.getName());
        // An unknown name is answered with null, as the lookups say.
        assertNull(KapiSpec.getFunctionSpecByName("glNotAFunction"));
        assertNull(KapiSpec.findConstantByName("GL_NOT_A_CONSTANT"));
    }

    @Test
    void functionsMapToTheirWireEnumOnlyWithinTheirOwnApi() {
        final GLES.Functions gl = KapiSpec.GLES_2.functions;
        // The mapping runs both ways: from the spec to its wire enum, and from the enum back to
        // the same spec object.
        assertEquals(FunctionCallTypeEnumProto.FCT_GLBINDBUFFER, gl.lookupFunctionCallProtoByFunctionCallSpec(gl.GLBINDBUFFER));
        assertSame(gl.GLBINDBUFFER, gl.lookupFunctionCallSpecByFunctionCallProto(FunctionCallTypeEnumProto.FCT_GLBINDBUFFER));
        // A function traced but not used by name in the code is mapped too.
        assertEquals("glClearColor", gl.lookupFunctionCallSpecByFunctionCallProto(FunctionCallTypeEnumProto.FCT_GLCLEARCOLOR).getName());
        // Across APIs both directions give null: the GLES table has no enum for an EGL function,
        // and the EGL table has no spec for a GLES enum.
        assertNull(gl.lookupFunctionCallProtoByFunctionCallSpec(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS));
        assertNull(KapiSpec.EGL_2.functions.lookupFunctionCallSpecByFunctionCallProto(FunctionCallTypeEnumProto.FCT_GLBINDBUFFER));
        assertSame(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS,
                KapiSpec.EGL_2.functions.lookupFunctionCallSpecByFunctionCallProto(FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS));
    }

    @Test
    void groupsBindingsAndSuccessCodes() {
        assertTrue(KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER));
        assertFalse(KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(KapiSpec.GLES_2.constants.GL_TEXTURE_2D));
        // The error code group's lookup by value 0x500 returns the same spec object as the lookup
        // of GL_INVALID_ENUM by name.
        assertSame(KapiSpec.GLES_2.getConstantSpecByName("GL_INVALID_ENUM"), KapiSpec.GLES_2.constantGroups.ERRORCODE.getConstantSpecByValue(Long.valueOf(0x500)));
        // The buffer target map leads from the GL_ARRAY_BUFFER target constant to its binding,
        // whose state is the one holding the bound buffer.
        assertSame(KapiSpec.GLES_2.states.GL_ARRAY_BUFFER_BINDING, KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS.specObject
                .getTargetBinding(KapiSpec.GLES_2.getConstantSpecByName("GL_ARRAY_BUFFER")).getState());
        // CL counts 0 as success and -30 as an error; Vulkan's 0 is not an error either.
        assertFalse(KapiSpec.CL_2.isError(0));
        assertTrue(KapiSpec.CL_2.isError(-30));
        assertFalse(KapiSpec.VULKAN_2.isError(0));
    }

    @Test
    void structViewReadsMembersOfABuiltContainer() {
        // The extent is built in its own helper and set on the image helper, so it is nested
        // inside the container that build returns.
        final VULKANHelper.VkExtent3DHelper extentHelper = new VULKANHelper.VkExtent3DHelper();
        extentHelper.setWidth(Long.valueOf(640));
        extentHelper.setHeight(Long.valueOf(480));
        final VULKANHelper.VkImageCreateInfoHelper helper = new VULKANHelper.VkImageCreateInfoHelper();
        helper.setExtent(extentHelper);
        helper.setFormat(KapiSpec.VULKAN_2.getConstantSpecByName("VK_FORMAT_R8G8B8A8_UNORM"));
        helper.setSamples(KapiSpec.VULKAN_2.getConstantSpecByName("VK_SAMPLE_COUNT_4_BIT"));
        final ArgumentContainerAttachment container = helper.build();

        // The builder's container is not typed yet; the view reads its members as built.
        final VULKAN.Structs.VkImageCreateInfo info = new VULKAN.Structs.VkImageCreateInfo(container);
        assertSame(KapiSpec.VULKAN_2.getConstantSpecByName("VK_FORMAT_R8G8B8A8_UNORM"), info.getFormat());
        // Samples were set as the VK_SAMPLE_COUNT_4_BIT constant, and the view gives them back as
        // the number 4 through getAsLong.
        assertEquals(Long.valueOf(4), info.getSamples().getAsLong());
        assertEquals(Long.valueOf(640), info.getExtent().getWidth());
        assertEquals(Long.valueOf(480), info.getExtent().getHeight());
        assertFalse(info.getContainer().isNull());
        // An argument holding no structure (a null pointer) gives an empty view that says so.
        assertTrue(new VULKAN.Structs.VkExtent3D(AbstractStruct.containerOf(Pointer.NULL)).getContainer().isNull());
    }

    @Test
    void aMultisampleStorageCallGivesItsEnumTarget(@TempDir Path dir) throws Exception {
        // Writes process 3, named "app", with one glTexStorage2DMultisample call taking the listed
        // arguments. It reads the file back from the temporary directory, so the decorator sees
        // the call as loaded from disk.
        final FunctionCall call = new SmallTrace().process(3, "app")
                .call(3, 1, FunctionCallTypeEnumProto.FCT_GLTEXSTORAGE2DMULTISAMPLE, null, false,
                        0x9100 /* GL_TEXTURE_2D_MULTISAMPLE */, 4, 0x8058 /* GL_RGBA8 */, 64, 64, 1 /* GL_TRUE */)
                .readBack(dir.resolve("multisample.mgd").toFile()).getProcessTarget(3).getCallItem(0);
        // The decorator gives the raw target value, which is compared with the resolved value of
        // GL_TEXTURE_2D_MULTISAMPLE, the first argument written.
        assertEquals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE.getResolvedValue(),
                GLES.GlTexStorage2DMultisampleDecorator.getArgumentTarget(call));
    }
}
