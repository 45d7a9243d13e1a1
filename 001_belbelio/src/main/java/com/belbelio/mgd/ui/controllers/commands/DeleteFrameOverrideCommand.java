/*
 * Removes the frame overrides behind the selected override rows from the model's active overrides;
 * a null model does nothing.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class DeleteFrameOverrideCommand implements
		ICommand<FrameOverridesViewListItem> {

	@Override
	public void execute(final @Nullable TraceDataModel model,
			final @NonNull List<? extends FrameOverridesViewListItem> selection) {
		if (model == null) {
			return;
		}
		// Each row is removed through its own override object, so any number of rows can be
		// removed in one call.
		for (final FrameOverridesViewListItem override : selection) {
			final AbstractFrameOverride selectedOverride = override
					.getOverride();
			model.getCurrentActiveOverrides().remove(selectedOverride);
		}
	}

	@Override
	public @NonNull String getLabel() {
		return "Remove Frame Override";
	}

	@Override
	public boolean isEnabled(final @Nullable TraceDataModel model,
			final @NonNull List<? extends FrameOverridesViewListItem> selection) {
		if (model != null) {
			// The result depends only on the first row: true if the active overrides contain its
			// override, false otherwise. An empty selection or a null model gives false.
			for (final FrameOverridesViewListItem override : selection) {
				final AbstractFrameOverride selectedOverride = override
						.getOverride();
				if (!model.getCurrentActiveOverrides().contains(
						selectedOverride)) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

}
