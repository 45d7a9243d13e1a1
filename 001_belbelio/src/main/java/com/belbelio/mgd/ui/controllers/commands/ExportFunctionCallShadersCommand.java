/*
 * Exports all shaders present at one selected function call into a directory the user chooses.
 * isEnabled permits exactly one selected call. execute passes that call's model and index to
 * AssetExporter and opens the directory after the job.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.utils.AssetExporter;
import com.belbelio.mgd.ui.utils.FileDialogHelper;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ExportFunctionCallShadersCommand implements ICommand<FunctionCall> {

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends FunctionCall> selection) {
		if (selection.size() != 1) {
			/* Should never occur - logic will have disabled menus for this case */
			return;
		}

		FunctionCall fc = selection.get(0);
		// The model comes from the selected call rather than the parameter, so the model parameter
		// is never read.
		TraceDataModel fcModel = fc.getModel();

		File selectedDir = FileDialogHelper.promptForDirectory(null);
		// Cancelling the directory prompt skips the export entirely.
		if (null != selectedDir) {
			Job j = AssetExporter.exportAllShadersAtFunction(fcModel, fc.getIndex(), selectedDir);
			FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
		}

	}


	@Override
	public @NonNull String getLabel() {
		return "Export Shaders";
	}

	/**
	 * Only the selection size matters; the call's API and the model are not checked.
	 */
	@Override
	public boolean isEnabled(TraceDataModel model, List<? extends FunctionCall> selection) {
		// Can only export shaders for a single function item at a time
		if (selection.size() == 1)
			return true;

		return false;
	}

}
