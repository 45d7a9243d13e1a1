/*
 * Opens the frame replay override wizard for the model's latest and selected state snapshots, and
 * is available only while attached to a connected live target; the selected rows are not used.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;
import com.belbelio.mgd.ui.dialogs.FrameReplayOverrideWizard;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.WizardDialog;

public class AddFrameOverrideCommand implements
		ICommand<FrameOverridesViewListItem> {

	@Override
	public void execute(final @Nullable TraceDataModel model,
			final @NonNull List<? extends FrameOverridesViewListItem> selection) {
		// Repeats the enable rule so that a null model, a non-live target or a disconnected one
		// returns without opening anything.
		if (model == null || !isEnabled(model, selection)) {
			return;
		}
		// open frame replay wizard
		final WizardDialog addOverrideDialog = new WizardDialog(
				Activator.getDefault().getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
				new FrameReplayOverrideWizard(model.getLatestSnapshot(), model.getSelectedStateSnapshot()));
		addOverrideDialog.open();
	}

	@Override
	public @NonNull String getLabel() {
		return "Add Frame Override";
	}

	@Override
	public boolean isEnabled(final @Nullable TraceDataModel model,
			final @NonNull List<? extends FrameOverridesViewListItem> selection) {
		// Enabled only for a non-null model whose process target's parent is a live target and is
		// not disconnected.
		if (model != null) {
			if (model.getParentProcessTarget().getParentTarget()
					.isLiveTarget()
					&& !model.getParentProcessTarget().getParentTarget()
							.isDisconnected()) {
				return true;
			}
		}
		return false;
	}
}
