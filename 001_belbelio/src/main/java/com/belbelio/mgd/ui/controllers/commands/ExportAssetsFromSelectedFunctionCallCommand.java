/*
 * Exports every asset of one kind that is present at a single selected function call. An
 * IAssetExporter and a KapiSpec set the asset kind and the API it applies to. isEnabled requires
 * exactly one selected call whose function spec belongs to that KapiSpec. execute asks for a
 * target directory, starts the exporter's job, and hands the job to FileDialogHelper so the
 * directory opens once the job completes.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.utils.FileDialogHelper;
import com.belbelio.mgd.ui.utils.IAssetExporter;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Subclasses pick the concrete asset and exporter types and may widen the relevance test by
 * overriding isSelectedFunctionCallRelevant.
 */
public class ExportAssetsFromSelectedFunctionCallCommand<ASSET_TYPE extends IAssetItem,
		ASSET_EXPORTER_TYPE extends IAssetExporter<ASSET_TYPE>>
		implements ICommand<FunctionCall> {

	/**
	 * Used only by the default relevance test; compared with equals against the call's function
	 * spec.
	 */
	private @NonNull KapiSpec kapiSpec;
	private @NonNull ASSET_EXPORTER_TYPE assetExporter;
	private @NonNull String label;

	public ExportAssetsFromSelectedFunctionCallCommand(
			@NonNull ASSET_EXPORTER_TYPE assetExporter,
			@NonNull KapiSpec kapiSpec,
			@NonNull String label) {
		this.kapiSpec = kapiSpec;
		this.assetExporter = assetExporter;
		this.label = label;
	}

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends FunctionCall> selectedItems) {
		if (selectedItems.size() != 1) {
			return;
		}

		FunctionCall item = selectedItems.get(0);
		// Reads the model from the call itself, not from the model parameter, so the call's own
		// trace is exported.
		TraceDataModel fcModel = item.getModel();

		File selectedDir = FileDialogHelper.promptForDirectory(null);
		// A null directory ends the command with no export job.
		if (null != selectedDir) {
			// The call's index tells the exporter which point in the trace to gather asset state
			// from.
			Job j =  assetExporter.exportAllAssetsAtFunction(fcModel, item.getIndex(), selectedDir);
			FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
		}
	}


	@Override
	public @NonNull String getLabel() {
		return label;
	}

	@Override
	public boolean isEnabled(@Nullable TraceDataModel model, @NonNull List<? extends FunctionCall> selectedItems) {
		if (selectedItems.size() != 1) {
			return false;
		}

		FunctionCall functionCall = selectedItems.get(0);

		// Besides the size check, a null element or a call from another API disables the command.
		if (functionCall == null || !isSelectedFunctionCallRelevant(functionCall)) {
			return false;
		}

		return true;
	}

	/**
	 * Protected hook; the default accepts only calls whose KapiSpec equals the one given to the
	 * constructor.
	 */
	protected boolean isSelectedFunctionCallRelevant(@NonNull FunctionCall functionCall) {
		return functionCall.getFunctionSpec().getKapiSpec().equals(kapiSpec);
	}
}
