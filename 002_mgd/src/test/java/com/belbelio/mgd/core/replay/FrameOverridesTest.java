package com.belbelio.mgd.core.replay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.Frame;

import org.junit.jupiter.api.Test;

/**
 * The overrides of a frame tell their listeners about each change, and only about real changes.
 */
class FrameOverridesTest {

	/** An override of the asset named by its text. */
	private static final class NamedOverride extends AbstractFrameOverride {
		private final String asset;
		private final boolean dirty;

		NamedOverride(final String asset, final boolean dirty) {
			this.asset = asset;
			this.dirty = dirty;
		}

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
		final int[] changes = { 0 };
		overrides.addOverridesChangedListener(() -> changes[0]++);
		final NamedOverride texture1 = new NamedOverride("Texture 1", false);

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

		assertTrue(overrides.containsSimilar(new NamedOverride("Texture 1", true)));
		assertEquals(false, overrides.areOverridesDirty());
		overrides.add(new NamedOverride("Texture 3", true));
		assertTrue(overrides.areOverridesDirty());
	}
}
