/*
 * Exports the buffer assets behind the selected wrappers into a directory the user picks. The
 * export runs as a Job from AssetExporter, and FileDialogHelper opens the directory when it
 * finishes. The command is enabled for any non-empty selection.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;
import com.belbelio.mgd.ui.utils.AssetExporter;
import com.belbelio.mgd.ui.utils.FileDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ExportBuffersCommand implements ICommand<IAssetWrapper<IBufferItem>> {

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends IAssetWrapper<IBufferItem>> selection) {

		// Unwraps each selected item in order. Null assets are not filtered out here.
		ArrayList<IBufferItem> assetAL = new ArrayList<>();
		for (IAssetWrapper<IBufferItem> wrapper : selection) {
			assetAL.add(wrapper.getAsset());
		}

		// The buffer list is built before the prompt, and cancelling the prompt drops it with no
		// export.
		File selectedDir = FileDialogHelper.promptForDirectory(null);
		if (null != selectedDir) {
			Job j = AssetExporter.exportSelectedBuffers(assetAL, selectedDir);
			FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
		}
	}


	@Override
	public @NonNull String getLabel() {
		return "Export Buffer";
	}

	@Override
	public boolean isEnabled(@Nullable TraceDataModel model,
			@NonNull List<? extends IAssetWrapper<IBufferItem>> selection) {
		// No type or model checks; a single selected buffer is enough.
		return !selection.isEmpty();
	}

}
