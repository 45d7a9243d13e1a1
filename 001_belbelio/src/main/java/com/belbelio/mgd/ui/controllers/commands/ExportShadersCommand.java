/*
 * Exports the GL shader assets behind the selected wrappers into a chosen directory through
 * AssetExporter. Null wrappers and null assets are dropped first. The command is enabled for any
 * non-empty selection.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlShaderAsset;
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

public class ExportShadersCommand implements ICommand<IAssetWrapper<GlShaderAsset>> {

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends IAssetWrapper<GlShaderAsset>> selection) {

		// Generate a new list of just the GlShaderAssets, as the selection is heterogeneous.
		ArrayList<@NonNull GlShaderAsset> shaderAssets = new ArrayList<>();
		for (IAssetWrapper<GlShaderAsset> shaderItem : selection) {
			// Both the wrapper and its asset are null-checked, so the list passed to the exporter
			// holds only non-null shaders.
			if (shaderItem != null) {

				GlShaderAsset shader = shaderItem.getAsset();
				if (shader != null) {
					shaderAssets.add(shader);
				}
			}
		}

		// The prompt and export run even when every asset was filtered out, so the exporter can
		// receive an empty list.
		File selectedDir = FileDialogHelper.promptForDirectory(null);
		if (null != selectedDir) {
			Job j = AssetExporter.exportSelectedShaders(shaderAssets, selectedDir);
			FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
		}
	}


	@Override
	public @NonNull String getLabel() {
		return "Export Shaders";
	}

	@Override
	public boolean isEnabled(TraceDataModel model, List<? extends IAssetWrapper<GlShaderAsset>> selection) {
		// Only checks that something is selected, so a selection whose assets are all null still
		// enables the command.
		return !selection.isEmpty();
	}

}
