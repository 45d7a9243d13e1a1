/*
 * Removes force-precision overrides from GL program assets through a wizard. Both handler variants
 * open a MinimalFrameReplayOverrideWizard in REMOVE mode for the FORCE_PRECISION_OVERRIDE type,
 * built from the model's latest and currently selected state snapshots. The wizard runs inside a
 * WizardDialog parented to the active workbench window's shell. Enablement for a single asset
 * comes from OverridePropertyTester's REMOVE_PRECISION test, and both handlers do nothing when the
 * model is null.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.MinimalFrameReplayOverrideWizard;
import com.belbelio.mgd.ui.propertytesters.OverridePropertyTester;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.WizardDialog;

public class RemovePrecisionOverrideCommand extends AbstractShaderOverrideCommand {

  @Override
  protected void handleSelectedAssetItem(TraceDataModel model, GlProgramAsset assetItem) {
    // The single asset is wrapped in a one-element list so that the same wizard serves both the
    // single-asset and the multi-asset path.
    if (model != null) {
      MinimalFrameReplayOverrideWizard partialWizzard = 
              new  MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(),
                                                    model.getSelectedStateSnapshot(),
                                                    FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE,
                                                    Arrays.asList(assetItem),
                                                    AbstractSecondPage.Mode.REMOVE);
        
      WizardDialog addOverrideDialog =
              new WizardDialog(Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), partialWizzard);
      // WizardDialog blocks in open() until the wizard closes. This command never edits the
      // overrides itself; whatever is removed is decided inside the wizard.
      addOverrideDialog.open();
    }
  }

  @Override
  protected void handleSelectedAssetItem(@Nullable TraceDataModel model,
          @NonNull List<@NonNull ? extends GlProgramAsset> assetItemList) {
    // Callers must pass at least one asset, and the list is forwarded to the wizard unchanged.
    assert (!assetItemList.isEmpty());
    if (model != null) {
      MinimalFrameReplayOverrideWizard partialWizzard =
              new MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(), model.getSelectedStateSnapshot(),
                      FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, assetItemList, AbstractSecondPage.Mode.REMOVE);
      WizardDialog addOverrideDialog =
              new WizardDialog(Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(),
                      partialWizzard);
      addOverrideDialog.open();
    }
  }

  @NonNull
  @Override
  public String getLabel() {
    return "Remove Precision Mode Override";
  }

  @Override
  protected boolean isEnabledFor(TraceDataModel model, GlProgramAsset assetItem) {
    // Enabled exactly when OverridePropertyTester reports that a precision override can be removed
    // for this asset in this model.
    return OverridePropertyTester.testForcePrecisionOverride(model,
                                                                assetItem,
                                                                OverridePropertyTester.OverrideProperty.REMOVE_PRECISION);
  }

}
