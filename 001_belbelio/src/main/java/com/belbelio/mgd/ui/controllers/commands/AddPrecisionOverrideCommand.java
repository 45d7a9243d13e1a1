/*
 * Opens the minimal override wizard in add mode for the force-precision override type. One handler
 * wraps a single program asset in a one-element list and the other passes a whole list, so both
 * paths reach the same wizard with the model's latest and selected state snapshots.
 * OverridePropertyTester, given the ADD_PRECISION property, decides whether the command is enabled
 * for an asset.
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

public class AddPrecisionOverrideCommand extends AbstractShaderOverrideCommand {
	@Override
	protected void handleSelectedAssetItem(final TraceDataModel model, 
			final GlProgramAsset assetItem) {
		if (model == null) {
			return;
		}
		// Arrays.asList turns the single asset into a fixed-size one-element list, so this path
		// uses the same wizard constructor as the multi-asset path.
		final MinimalFrameReplayOverrideWizard partialWizzard = new MinimalFrameReplayOverrideWizard(
				model.getLatestSnapshot(), 
				model.getSelectedStateSnapshot(),
				FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, 
				Arrays.asList(assetItem), AbstractSecondPage.Mode.ADD);
		final WizardDialog addOverrideDialog = new WizardDialog(Activator
				.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell(), partialWizzard);
		addOverrideDialog.open();
	}

	@Override
	protected void handleSelectedAssetItem(final @Nullable TraceDataModel model,
			final @NonNull List<@NonNull ? extends GlProgramAsset> assetItemList) {
		// The assertion only runs when assertions are enabled; otherwise an empty list reaches the
		// wizard unchanged.
		assert !assetItemList.isEmpty();
		if (model == null) {
			return;
		}
		final MinimalFrameReplayOverrideWizard partialWizzard = new MinimalFrameReplayOverrideWizard(
				model.getLatestSnapshot(), 
				model.getSelectedStateSnapshot(),
				FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, 
				assetItemList, AbstractSecondPage.Mode.ADD);
		// The dialog is parented to the active workbench window's shell.
		final WizardDialog addOverrideDialog = new WizardDialog(Activator
				.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell(), partialWizzard);
		addOverrideDialog.open();
	}
		
	@Override
	public @NonNull String getLabel() {
		return "Add Precision Mode Override";
	}

	@Override
	protected boolean isEnabledFor(final TraceDataModel model,
			final GlProgramAsset assetItem) {
		return OverridePropertyTester.testForcePrecisionOverride(model, assetItem, OverridePropertyTester.OverrideProperty.ADD_PRECISION);
	}
}
