/*
 * Exports the assets behind selected table rows through a supplied IAssetExporter, under a
 * caller-chosen label. isEnabled requires a non-empty selection in which every row is non-null and
 * available. execute collects the non-null assets, prompts for a directory only when at least one
 * was found, starts the export job, and opens the directory when the job finishes.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.utils.FileDialogHelper;
import com.belbelio.mgd.ui.utils.IAssetExporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * ASSET_TYPE ties the rows, the exporter and the collected list together, so the exporter receives
 * exactly the asset type the rows yield.
 */
public class ExportSelectedTableViewItemsCommand<ASSET_TYPE extends IAssetItem,
												 EXPORTABLE_TYPE extends IExportable<ASSET_TYPE>,
												 ASSET_EXPORTER_TYPE extends IAssetExporter<ASSET_TYPE>> implements ICommand<IExportable<ASSET_TYPE>> {

	private ASSET_EXPORTER_TYPE assetExporter;
	private @NonNull String label;

	public ExportSelectedTableViewItemsCommand(ASSET_EXPORTER_TYPE assetExporter, @NonNull String label) {
		this.assetExporter = assetExporter;
		this.label = label;
	}

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends IExportable<ASSET_TYPE>> selection) {

		// Generate a new list of just the assets, as the selection is heterogeneous.
		List<ASSET_TYPE> assets = new ArrayList<>();
		// Rows whose getAsset returns null are skipped rather than failing the export.
		for (IExportable<ASSET_TYPE> tableViewItem : selection) {
			@Nullable
			ASSET_TYPE assetItem = tableViewItem.getAsset();
			if (assetItem != null) {
				assets.add(assetItem);
			}
		}

		// With no assets collected, the user is never prompted, unlike the shader and buffer
		// exports in this package.
		if (!assets.isEmpty()) {
			File selectedDir = FileDialogHelper.promptForDirectory(null);
			if (null != selectedDir) {
				Job j = assetExporter.exportSelectedAssets(assets, selectedDir);
				FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
			}
		}
	}


	@Override
	public @NonNull String getLabel() {
		return label;
	}

	@Override
	public boolean isEnabled(@Nullable TraceDataModel model, @NonNull List<? extends IExportable<ASSET_TYPE>> selection) {
		if (selection.isEmpty()) {
			return false;
		}

		// One unavailable or null row disables the command for the whole selection, even if the
		// other rows could export.
		for (IExportable<ASSET_TYPE> item : selection) {
			// Can't export the asset if the asset is null or if it is unavailable in the given trace type
			// Used for disabling the UI elements
			if (item == null || !item.isAvailable()) {
				return false;
			}
		}
		return true;
	}
}
