/*
 * Adds a texture override for exactly one selected texture asset. The override's pixel data comes
 * from the image of SelectTextureAssetPage.TEXTURE_COORDINATE_256, converted to bytes by
 * SWTImageDataUtils, and the override targets the texture by its id. It is added to the model's
 * active overrides, with a tracking count, unless a similar override is already there.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.SWTImageDataUtils;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.SelectTextureAssetPage;
import com.belbelio.mgd.ui.propertytesters.OverridePropertyTester;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class AddTextureOverrideCommand implements 
		ICommand<IAssetWrapper<GlTextureAsset>> {

	@Override
	public void execute(final @Nullable TraceDataModel model,
			final @NonNull List<? extends IAssetWrapper<GlTextureAsset>> selectedItems) {
		assert selectedItems.size() != 0;
		// A selection of zero or several items, or a wrapper with no asset, does nothing; the
		// assertion only fires when assertions are enabled.
		if (selectedItems.size() == 1) {
			final IAssetWrapper<GlTextureAsset> item = selectedItems.get(0);
			final @Nullable GlTextureAsset assetItem = item.getAsset();
			if (assetItem != null) {
				AddTextureOverrideCommand.handleSelectedAssetItem(model, assetItem);
			}
		}
	}

	@Override
	public @NonNull String getLabel() {
		return "Add Texture Override";
	}

	@Override
	public boolean isEnabled(final @Nullable TraceDataModel model,
			final @NonNull List<? extends IAssetWrapper<GlTextureAsset>> selectedItems) {
		// Applies the same single-item rule as execute, then leaves the final decision to
		// OverridePropertyTester with ADD_TEXTURE.
		if (selectedItems.size() == 1) {
			final IAssetWrapper<GlTextureAsset> item = selectedItems.get(0);
			final @Nullable GlTextureAsset textureAsset = item.getAsset();
			if (textureAsset != null) {
				return OverridePropertyTester.testTexture(model, textureAsset, 
						OverridePropertyTester.OverrideProperty.ADD_TEXTURE);
			}
		}
		return false;
	}

	private static void handleSelectedAssetItem(final TraceDataModel model,
			final GlTextureAsset textureAsset) {
		// execute passes the model through without checking it, so a null model is caught here and
		// nothing happens.
		if (model != null) {
			final TextureOverride textureOverride = new TextureOverride(
					NullUtils.neverNull(SWTImageDataUtils.extractByteInformation(SelectTextureAssetPage.TEXTURE_COORDINATE_256.getImageData())), 
					NullUtils.neverNull(textureAsset).getId());
			FrameOverrides modelOverrides = model.getCurrentActiveOverrides();
			// The tracking count is incremented only when a new override is actually added.
			if (!modelOverrides.containsSimilar(textureOverride)) {
				// increment tracking count
				TraceDataTrackingProvider.getForModel(model).incrementCount(
						MGDTrackingKeys.ACTION_CREATE_OVERRIDE_COUNT,
						"editshader");
				modelOverrides.add(textureOverride);
			}
		}
	}
}
