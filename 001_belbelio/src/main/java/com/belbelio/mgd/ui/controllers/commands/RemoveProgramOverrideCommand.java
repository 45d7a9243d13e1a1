/*
 * Removes program overrides from GL program assets. For a single asset it edits the model's active
 * FrameOverrides directly, dropping the PROGRAM_OVERRIDE entry if one exists. For a list of assets
 * it instead opens the replay override wizard in REMOVE mode and leaves the removal to that
 * wizard. Enablement comes from OverridePropertyTester's REMOVE_PROGRAM test, and both handlers do
 * nothing when the model is null.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.MinimalFrameReplayOverrideWizard;
import com.belbelio.mgd.ui.propertytesters.OverridePropertyTester;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.WizardDialog;

public class RemoveProgramOverrideCommand extends AbstractShaderOverrideCommand {

  @Override
  protected void handleSelectedAssetItem(TraceDataModel model, GlProgramAsset assetItem) {
    if (model != null) {
      FrameOverrides modelOverrides = model.getCurrentActiveOverrides();
      FrameOverrides.OverrideType overrideType = FrameOverrides.OverrideType.PROGRAM_OVERRIDE;
      // The contains check turns the call into a no-op when this asset has no program override
      // recorded.
      if (modelOverrides.contains(overrideType, assetItem)) {
        model.getCurrentActiveOverrides().remove(overrideType, assetItem);
      }
    }
  }

  @NonNull
  @Override
  public String getLabel() {
    return "Remove Program Override";
  }

  @Override
  protected boolean isEnabledFor(TraceDataModel model, GlProgramAsset assetItem) {
    return OverridePropertyTester.testProgramOverride(model,
                                                                assetItem,
                                                                OverridePropertyTester.OverrideProperty.REMOVE_PROGRAM);
  }

  @Override
  protected void handleSelectedAssetItem(@Nullable TraceDataModel model,
          @NonNull List<@NonNull ? extends GlProgramAsset> assetItemList) {
    // At least one asset is required. Unlike the single-asset path, the active overrides are not
    // touched here; the wizard decides what is removed.
    assert (!assetItemList.isEmpty());
    if (model != null) {
      MinimalFrameReplayOverrideWizard partialWizzard =
              new MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(), model.getSelectedStateSnapshot(),
                      FrameOverrides.OverrideType.PROGRAM_OVERRIDE, assetItemList, AbstractSecondPage.Mode.REMOVE);
      WizardDialog addOverrideDialog =
              new WizardDialog(Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(),
                      partialWizzard);
      addOverrideDialog.open();
    }
  }

}
