/*
 * Exercises FrameOverrides with a minimal override whose identity is its asset name and whose
 * dirty flag is fixed, counting listener calls and checking containsSimilar and areOverridesDirty.
 * The last test reads a small two-frame trace back from a file and builds a replay of the second
 * frame under a texture override. It fails if that build takes over ten seconds.
 */
package com.belbelio.mgd.core.replay;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The overrides of a frame tell their listeners about each change, and only about real changes.
 */
class FrameOverridesTest {

	/** An override of the asset named by its text. */
	private static final class NamedOverride extends AbstractFrameOverride {
		/**
		 * The name compared by affectsSameAsset: two overrides with equal names count as similar
		 * even when their dirty flags differ.
		 */
		private final String asset;
		/**
		 * Returned unchanged by isDirty, so each test fixes dirtiness when it constructs the
		 * override.
		 */
		private final boolean dirty;

		NamedOverride(final String asset, final boolean dirty) {
			this.asset = asset;
			this.dirty = dirty;
		}

		/**
		 * None of these tests apply or marshal an override: addOverride returns null,
		 * canApplyOverride returns false, and asMarshallerObject throws if it is ever called.
		 */
		@Override
		public AbstractAppliedOverride addOverride(final OverriddenFrameData overriddenFrameData) {
			return null;
		}

		@Override
		public boolean canApplyOverride(final Frame originalFrame) {
			return false;
		}

		@Override
		public String getModifiedAsset() {
			return this.asset;
		}

		@Override
		public String getOverrideName() {
			return "Named";
		}

		@Override
		public FrameOverrides.OverrideType getOverrideType() {
			return FrameOverrides.OverrideType.TEXTURE_OVERRIDE;
		}

		/**
		 * Similarity is name equality only; the override type and the dirty flag are not compared.
		 */
		@Override
		public boolean affectsSameAsset(final AbstractFrameOverride override) {
			return this.asset.equals(override.getModifiedAsset());
		}

		@Override
		public AbstractOverrideAttachment asMarshallerObject() {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean isDirty() {
			return this.dirty;
		}
	}

	@Test
	void listenersHearOfEachChangeButNotOfNoOps() {
		final FrameOverrides overrides = new FrameOverrides();
		// The counter sits in a one-element array because the lambda can only capture effectively
		// final locals.
		final int[] changes = { 0 };
		overrides.addOverridesChangedListener(() -> changes[0]++);
		final NamedOverride texture1 = new NamedOverride("Texture 1", false);

		// Traced: the first add counts 1, adding the same override again adds nothing, and
		// removing Texture 2, which was never added, adds nothing. Removing texture1 counts 2, and
		// clearing an already empty set adds nothing, for a total of 2.
		overrides.add(texture1);
		overrides.add(texture1);
		overrides.remove(new NamedOverride("Texture 2", false));
		overrides.remove(texture1);
		overrides.clear();

		assertEquals(2, changes[0]);
	}

	@Test
	void similarOverridesAndDirtyOnesAreFound() {
		final FrameOverrides overrides = new FrameOverrides();
		overrides.add(new NamedOverride("Texture 1", false));

		// A dirty override named Texture 1 is similar to the clean one already held, since only
		// names are compared.
		assertTrue(overrides.containsSimilar(new NamedOverride("Texture 1", true)));
		assertEquals(false, overrides.areOverridesDirty());
		overrides.add(new NamedOverride("Texture 3", true));
		// One dirty override is enough to make the whole set dirty.
		assertTrue(overrides.areOverridesDirty());
	}

	@Test
	void aTextureOverrideOfATextureNotBoundWhenTheUnitLastBoundASamplerIsBuilt(@TempDir Path dir) throws Exception {
		final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30), surface = Pointer.valueOf(0x40);
		// Texture 6 gets a 1x1 image while bound. Texture 7 is bound after it, then glBindSampler
		// runs on unit 0, so when the second frame begins after the first eglSwapBuffers, texture
		// 6 is no longer bound.
		final TraceDataModel model = new SmallTrace().process(5, "app")
				.call(5, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
				.call(5, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
				.call(5, 1, FCT_EGLCREATEWINDOWSURFACE, surface, false, dpy, Pointer.valueOf(0x20), Pointer.valueOf(0x50), Pointer.NULL)
				.call(5, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, surface, surface, ctx)
				.call(5, 1, FCT_GLGENTEXTURES, null, false, 2, SmallTrace.longs(0x200, 6L, 7L))
				.call(5, 1, FCT_GLBINDTEXTURE, null, false, 0x0DE1 /* GL_TEXTURE_2D */, 6)
				.call(5, 1, FCT_GLTEXIMAGE2D, null, false, 0x0DE1, 0, 0x1908, 1, 1, 0, 0x1908, 0x1401,
						SmallTrace.bytes(0x300, new byte[4]))
				.call(5, 1, FCT_GLBINDTEXTURE, null, false, 0x0DE1, 7)
				.call(5, 1, FCT_GLBINDSAMPLER, null, false, 0, 0)
				.call(5, 1, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface)
				.call(5, 1, FCT_GLDRAWARRAYS, null, false, 0x0004 /* GL_TRIANGLES */, 0, 3)
				.call(5, 1, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface)
				.readBack(dir.resolve("sampler.mgd").toFile()).getProcessTarget(5).getModel();
		final FrameOverrides overrides = new FrameOverrides();
		// The override supplies 256*256*3 bytes for texture 6, which is far more data than the
		// traced 1x1 image.
		overrides.add(new TextureOverride(new byte[256 * 256 * 3], 6));

		// Texture 6 is not bound as the second frame starts, and unit 0 was last changed by glBindSampler.
		assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> model.getFrames().getFrameAt(1).replayFrameBuilder(overrides, ICoreProgressMonitor.NULL_MONITOR)));
	}
}
