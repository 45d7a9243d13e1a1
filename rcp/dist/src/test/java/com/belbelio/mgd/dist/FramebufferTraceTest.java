package com.belbelio.mgd.dist;

import static com.belbelio.mgd.dist.TraceViewsTest.argument;
import static com.belbelio.mgd.dist.TraceViewsTest.create;
import static com.belbelio.mgd.dist.TraceViewsTest.field;
import static com.belbelio.mgd.dist.TraceViewsTest.intPointer;
import static com.belbelio.mgd.dist.TraceViewsTest.longs;
import static com.belbelio.mgd.dist.TraceViewsTest.pointer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the assembled runtime once (its own test JVM) with a GLES trace of two programs, textures 4 x 4 and 64 x 32,
 * framebuffer 61 (the 64 x 32 texture and a depth renderbuffer), vertex and index buffers and three frames, made as
 * {@link TraceViewsTest} makes its trace, and tries the jobs of the views and the trace editor on it.
 */
class FramebufferTraceTest {

	/** Calls before the frames, calls of each frame. */
	private static final int SETUP = 41, FRAME = 13;

	@BeforeAll
	static void startWithTheTrace() throws Exception {
		TraceViewsTest.start(FramebufferTraceTest::glesCalls, SETUP + 3 * FRAME);
	}

	@AfterAll
	static void closeTheWorkbench() throws Exception {
		TraceViewsTest.closeTheWorkbench();
	}

	@Test
	void theTraceOpens() throws Exception {
		TraceViewsTest.expect("com.belbelio.mgd.ui.views.TexturesView", SETUP + FRAME - 1, null, "64 x 32", "4 x 4");
	}

	private static Object[][] glesCalls(ClassLoader ui) throws Exception {
		final Object dpy = pointer(ui, 0x10), cfg = pointer(ui, 0x20), ctx = pointer(ui, 0x30), surface = pointer(ui, 0x40);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		final byte[] small = new byte[4 * 4 * 4], large = new byte[64 * 32 * 4];
		Arrays.fill(small, (byte) 0x40);
		Arrays.fill(large, (byte) 0xC0);
		final List<Object[]> calls = new ArrayList<>(Arrays.asList(new Object[][] {
			{ "EGLGETDISPLAY", dpy, none },
			{ "EGLINITIALIZE", 1L, dpy, intPointer(ui, 0x60, 1), intPointer(ui, 0x64, 4) },
			{ "EGLCREATECONTEXT", ctx, dpy, cfg, none, longs(ui, 0x100, 0x3098L, 3L, 0x3038L) },
			{ "EGLCREATEWINDOWSURFACE", surface, dpy, cfg, pointer(ui, 0x50), none },
			{ "EGLMAKECURRENT", 1L, dpy, surface, surface, ctx },
			{ "GLGENBUFFERS", null, 2, longs(ui, 0x200, 1L, 2L) },
			{ "GLBINDBUFFER", null, 0x8892 /* GL_ARRAY_BUFFER */, 1 },
			{ "GLBUFFERDATA", null, 0x8892, 24L, argument(ui, null, new byte[24], null, null, pointer(ui, 0x300)), 0x88E4 /* GL_STATIC_DRAW */ },
			{ "GLBINDBUFFER", null, 0x8893 /* GL_ELEMENT_ARRAY_BUFFER */, 2 },
			{ "GLBUFFERDATA", null, 0x8893, 6L, argument(ui, null, new byte[] { 0, 0, 1, 0, 2, 0 }, null, null, pointer(ui, 0x310)), 0x88E4 },
			{ "GLGENTEXTURES", null, 2, longs(ui, 0x210, 1L, 2L) },
			{ "GLBINDTEXTURE", null, 0x0DE1 /* GL_TEXTURE_2D */, 1 },
			{ "GLTEXIMAGE2D", null, 0x0DE1, 0, 0x1908 /* GL_RGBA */, 4, 4, 0, 0x1908, 0x1401 /* GL_UNSIGNED_BYTE */,
					argument(ui, null, small, null, null, pointer(ui, 0x400)) },
			{ "GLBINDTEXTURE", null, 0x0DE1, 2 },
			{ "GLTEXIMAGE2D", null, 0x0DE1, 0, 0x1908, 64, 32, 0, 0x1908, 0x1401, argument(ui, null, large, null, null, pointer(ui, 0x500)) },
			{ "GLGENRENDERBUFFERS", null, 1, longs(ui, 0x220, 3L) },
			{ "GLBINDRENDERBUFFER", null, 0x8D41 /* GL_RENDERBUFFER */, 3 },
			{ "GLRENDERBUFFERSTORAGE", null, 0x8D41, 0x81A5 /* GL_DEPTH_COMPONENT16 */, 64, 32 },
			{ "GLGENFRAMEBUFFERS", null, 1, longs(ui, 0x230, 61L) },
			{ "GLBINDFRAMEBUFFER", null, 0x8D40 /* GL_FRAMEBUFFER */, 61 },
			{ "GLFRAMEBUFFERTEXTURE2D", null, 0x8D40, 0x8CE0 /* GL_COLOR_ATTACHMENT0 */, 0x0DE1, 2L, 0 },
			{ "GLFRAMEBUFFERRENDERBUFFER", null, 0x8D40, 0x8D00 /* GL_DEPTH_ATTACHMENT */, 0x8D41, 3L },
			{ "GLBINDFRAMEBUFFER", null, 0x8D40, 0 },
		}));
		// programs 7 and 8, each of vertex shader 5 and its own fragment shader (6, 9)
		calls.addAll(shader(ui, 5, 0x8B31 /* GL_VERTEX_SHADER */, "attribute vec4 p; void main() { gl_Position = p; }"));
		calls.addAll(shader(ui, 6, 0x8B30 /* GL_FRAGMENT_SHADER */, "void main() { gl_FragColor = vec4(1.0); }"));
		calls.addAll(shader(ui, 9, 0x8B30, "uniform sampler2D t; void main() { gl_FragColor = texture2D(t, vec2(0.5)); }"));
		for (final long[] program : new long[][] { { 7, 6 }, { 8, 9 } }) {
			calls.add(new Object[] { "GLCREATEPROGRAM", program[0] });
			calls.add(new Object[] { "GLATTACHSHADER", null, (int) program[0], 5 });
			calls.add(new Object[] { "GLATTACHSHADER", null, (int) program[0], (int) program[1] });
			calls.add(new Object[] { "GLLINKPROGRAM", null, (int) program[0] });
		}
		calls.add(new Object[] { "GLENABLE", null, 0x0B71 /* GL_DEPTH_TEST */ });
		for (int frame = 0; frame < 3; frame++) {
			// into framebuffer 61 (its depth kept from the frame before), then onto the window with its texture
			calls.addAll(Arrays.asList(new Object[][] {
				{ "GLBINDFRAMEBUFFER", null, 0x8D40, 61 },
				{ "GLVIEWPORT", null, 0, 0, 64, 32 },
				{ "GLCLEAR", null, 0x4000 /* GL_COLOR_BUFFER_BIT */ },
				{ "GLUSEPROGRAM", null, 7 },
				{ "GLVERTEXATTRIBPOINTER", null, 0, 3, 0x1406 /* GL_FLOAT */, 0, 0, pointer(ui, 0) },
				{ "GLENABLEVERTEXATTRIBARRAY", null, 0 },
				{ "GLDRAWARRAYS", null, 0x0004 /* GL_TRIANGLES */, 0, 3 },
				{ "GLBINDFRAMEBUFFER", null, 0x8D40, 0 },
				{ "GLCLEAR", null, 0x4100 /* GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT */ },
				{ "GLUSEPROGRAM", null, 8 },
				{ "GLBINDTEXTURE", null, 0x0DE1, 2 },
				{ "GLDRAWARRAYS", null, 0x0004, 0, 3 },
				{ "EGLSWAPBUFFERS", 1L, dpy, surface },
			}));
		}
		return calls.toArray(new Object[0][]);
	}

	/** glCreateShader, glShaderSource and glCompileShader of one shader. */
	private static List<Object[]> shader(ClassLoader ui, long id, int type, String source) throws Exception {
		return Arrays.asList(new Object[][] {
			{ "GLCREATESHADER", id, type },
			{ "GLSHADERSOURCE", null, (int) id, 1, argument(ui, null, null, create(ui, "com.belbelio.mgd.core.target.data.StringsArgAttachment",
					Arrays.asList(source)), null, pointer(ui, 0x600 + id)), field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL") },
			{ "GLCOMPILESHADER", null, (int) id },
		});
	}
}
