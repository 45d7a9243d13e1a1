/*
 * Removes the texture override of one selected texture asset from the model's active frame
 * overrides. isEnabled requires a model, exactly one selected wrapper and a non-null wrapped
 * asset, and then asks OverridePropertyTester whether a texture override can be removed. execute
 * repeats the same checks before removing the TEXTURE_OVERRIDE entry.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;
import com.belbelio.mgd.ui.propertytesters.OverridePropertyTester;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class RemoveTextureOverrideCommand implements ICommand<IAssetWrapper<GlTextureAsset>> {

  @Override
  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends IAssetWrapper<GlTextureAsset>> selectedItems) {
    assert(selectedItems.size() != 0);
    if (model == null) {
      return;
    }
    // Selections of more than one item are ignored; only the single-item case removes anything.
    if (selectedItems.size() == 1) {
      IAssetWrapper<GlTextureAsset> item = selectedItems.get(0);
      @Nullable GlTextureAsset textureAsset = item.getAsset();
      // A wrapper may hold no asset, in which case there is nothing to remove.
      if (textureAsset != null) {
        model.getCurrentActiveOverrides().remove(FrameOverrides.OverrideType.TEXTURE_OVERRIDE,
                                                 textureAsset);
      }
    }
  }

  @Override
  @NonNull
  public String getLabel() {
    return "Remove Texture Override";
  }

  @Override
  public boolean isEnabled(@Nullable TraceDataModel model,
                           @NonNull
                           List<? extends IAssetWrapper<GlTextureAsset>> selectedItems) {
    if (model == null) {
      return false;
    }
    if (selectedItems.size() == 1) {
      IAssetWrapper<GlTextureAsset> item = selectedItems.get(0);
      @Nullable GlTextureAsset textureAsset = item.getAsset();
      if (textureAsset != null) {
        return OverridePropertyTester.testTexture(model,
                                      textureAsset,
                                      OverridePropertyTester.OverrideProperty.REMOVE_TEXTURE);
      }
    }
    return false;
  }

}
