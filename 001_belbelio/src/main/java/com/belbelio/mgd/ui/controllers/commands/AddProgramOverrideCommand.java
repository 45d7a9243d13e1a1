/*
 * Adds a program override for shader program assets. For a single asset it builds a
 * ProgramOverride directly, opens the program editor for it, records a tracking count and adds the
 * override to the model's active overrides. All of these steps are skipped when a similar override
 * already exists. For several assets it instead opens the minimal override wizard in add mode for
 * the program override type.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.MinimalFrameReplayOverrideWizard;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.ModifyProgramAssetPage;
import com.belbelio.mgd.ui.propertytesters.OverridePropertyTester;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.wizard.WizardDialog;

public class AddProgramOverrideCommand extends AbstractShaderOverrideCommand {
	@Override
	protected void handleSelectedAssetItem(final TraceDataModel model,
			final GlProgramAsset assetItem) {
		if (model != null) {
			final ProgramOverride po = new ProgramOverride(NullUtils.neverNull(assetItem));
			FrameOverrides modelOverrides = model.getCurrentActiveOverrides();
			// Duplicates are decided by containsSimilar rather than contains, so a second override
			// for an equivalent program opens no editor and adds nothing.
			if (!modelOverrides.containsSimilar(po)) {
				// The editor is opened on the new override before it is added, so the editor holds
				// the same object that is then stored in the active overrides.
				ModifyProgramAssetPage.openEditor(po, model);
				// increment tracking count
				TraceDataTrackingProvider.getForModel(model).incrementCount(
						MGDTrackingKeys.ACTION_CREATE_OVERRIDE_COUNT,
						"editshader");
				modelOverrides.add(po);
			}
		}
	}

	@Override
	protected void handleSelectedAssetItem(final TraceDataModel model,
			final @NonNull List<@NonNull ? extends GlProgramAsset> assetItemList) {
		assert !assetItemList.isEmpty();
		if (model != null) {
			// A multi-asset selection goes through the wizard instead of creating overrides here,
			// with the model's latest and selected state snapshots.
			final MinimalFrameReplayOverrideWizard partialWizzard = new MinimalFrameReplayOverrideWizard(
					model.getLatestSnapshot(), 
					model.getSelectedStateSnapshot(),
					FrameOverrides.OverrideType.PROGRAM_OVERRIDE, 
					assetItemList, AbstractSecondPage.Mode.ADD);
			final WizardDialog addOverrideDialog = new WizardDialog(Activator
					.getDefault().getWorkbench().getActiveWorkbenchWindow()
					.getShell(), partialWizzard);
			addOverrideDialog.open();
		}
	}
	
	@Override
	public @NonNull String getLabel() {
		return "Add Program Override";
	}

	@Override
	protected boolean isEnabledFor(final TraceDataModel model,
			final GlProgramAsset assetItem) {
		return OverridePropertyTester.testProgramOverride(model, assetItem, OverridePropertyTester.OverrideProperty.ADD_PROGRAM);
	}
}
