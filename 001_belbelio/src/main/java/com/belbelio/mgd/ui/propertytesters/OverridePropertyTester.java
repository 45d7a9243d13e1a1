/*
 * Answers, through static checks, whether a texture, program or precision frame override can be
 * added to or removed from an asset. Each public entry point maps its property to an override type
 * and an add flag, and all three share one test.
 */
package com.belbelio.mgd.ui.propertytesters;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Tells whether a frame override can be added to, or removed from, an asset. An override can be
 * added only while the trace is from a connected live target (the frame is replayed there) and
 * the asset has no override of that type yet; it can be removed when the asset has one.
 */
public class OverridePropertyTester {

	/**
	 * The override actions tested.
	 */
	public static enum OverrideProperty {
		ADD_TEXTURE,
		REMOVE_TEXTURE,
		ADD_PROGRAM,
		REMOVE_PROGRAM,
		ADD_PRECISION,
		REMOVE_PRECISION
	}

	public static boolean testTexture(final @Nullable TraceDataModel model, final @Nullable GlTextureAsset texture,
			final OverrideProperty property) {
		// Any property but ADD_TEXTURE, including another asset type's, is tested as a removal.
		return test(model, texture, FrameOverrides.OverrideType.TEXTURE_OVERRIDE,
				property == OverrideProperty.ADD_TEXTURE);
	}

	public static boolean testProgramOverride(final @Nullable TraceDataModel model,
			final @Nullable GlProgramAsset program, final OverrideProperty property) {
		return test(model, program, FrameOverrides.OverrideType.PROGRAM_OVERRIDE,
				property == OverrideProperty.ADD_PROGRAM);
	}

	public static boolean testForcePrecisionOverride(final @Nullable TraceDataModel model,
			final @Nullable GlProgramAsset program, final OverrideProperty property) {
		return test(model, program, FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE,
				property == OverrideProperty.ADD_PRECISION);
	}

	private static boolean test(final @Nullable TraceDataModel model, final @Nullable IAssetItem asset,
			final FrameOverrides.OverrideType overrideType, final boolean add) {
		// With no trace model or no asset nothing can be offered, so both add and remove give
		// false.
		if (model == null || asset == null) {
			return false;
		}
		final boolean hasOverride = model.getCurrentActiveOverrides().contains(overrideType, asset);
		// A removal is allowed exactly when the active overrides already hold this type for the
		// asset.
		if (!add) {
			return hasOverride;
		}
		final AbstractTarget target = model.getParentProcessTarget().getParentTarget();
		// Adding needs no existing override of this type and a target that is live and still
		// connected; for example, an already overridden texture gives false for add and true for
		// remove.
		return !hasOverride && target.isLiveTarget() && !target.isDisconnected();
	}
}
