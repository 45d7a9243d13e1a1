/*
 * Edits one frame override by opening a replay-override wizard for it in a dialog. isEnabled sets
 * the rules: a model, a live target, exactly one selected item, and an override that is in the
 * model's active set. execute re-checks those rules, then picks the wizard's override type from
 * the runtime class of the selected override. The model's latest snapshot and its selected state
 * snapshot both go to the wizard.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ForcePrecisionModeOverride;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.MinimalFrameReplayOverrideWizard;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.WizardDialog;

public class EditFrameOverrideCommand implements ICommand<FrameOverridesViewListItem> {

	/**
	 * Runs only when isEnabled would pass. The wizard gets the same override object, so edits
	 * apply to the instance already in the model's active set.
	 */
	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends FrameOverridesViewListItem> selection) {
		if (model == null)
			return;

		// Re-running isEnabled guards direct calls that skip the menu's enablement check. It also
		// ensures the selection has exactly one element before get(0).
		if (!isEnabled(model, selection))
			return;

		AbstractFrameOverride override = selection.get(0).getOverride();

		MinimalFrameReplayOverrideWizard editWizard = null;

		// Each branch differs only in the OverrideType constant. When assertions are off, an
		// override of any other class leaves editWizard null, so no dialog opens.
		if (override instanceof TextureOverride) {
			editWizard = new MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(),
					model.getSelectedStateSnapshot(), FrameOverrides.OverrideType.TEXTURE_OVERRIDE, override);
		}

		else if (override instanceof ForcePrecisionModeOverride) {
			editWizard = new MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(),
					model.getSelectedStateSnapshot(), FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, override);
		}

		else if (override instanceof ProgramOverride) {
			editWizard = new MinimalFrameReplayOverrideWizard(model.getLatestSnapshot(),
					model.getSelectedStateSnapshot(), FrameOverrides.OverrideType.PROGRAM_OVERRIDE, override);
		}

		else
			assert false : "Unkown type of override";

		if (editWizard != null) {
			// The dialog is parented to the active workbench window's shell from the plugin
			// activator, so the workbench must have an active window when this runs.
			WizardDialog editOverrideDialog = new WizardDialog(
					Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), editWizard);

			editOverrideDialog.open();
		}
	}

	@Override
	public @NonNull String getLabel() {
		return "Edit Frame Override";
	}

	/**
	 * Checks run from cheapest to most specific, and any failure disables the command.
	 */
	@Override
	public boolean isEnabled(@Nullable TraceDataModel model, @NonNull List<? extends FrameOverridesViewListItem> selection) {
		if (model == null)
			return false;

		// Editing needs a live target, so traces not attached to a live process are rejected here.
		if (!model.getParentProcessTarget().getParentTarget().isLiveTarget())
			return false;

		// If multiple elements are selected then we can't do edit
		if (selection.size() != 1)
			return false;

		AbstractFrameOverride override = selection.get(0).getOverride();

		// Only overrides that are currently active can be edited
		return model.getCurrentActiveOverrides().contains(override);
	}

}
