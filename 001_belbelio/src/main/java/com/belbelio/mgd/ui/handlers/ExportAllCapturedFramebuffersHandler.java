package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.utils.AssetExporter;
import com.belbelio.mgd.ui.utils.FileDialogHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Handler that prompts the user for a directory and exports all captured framebuffers into it.
 *
 */
public class ExportAllCapturedFramebuffersHandler extends AbstractInterceptorStateHandler
{

    /**
     * Exports the captured framebuffers of every model of the current target into the selected directory.
     * 
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // A cancelled dialog returns null, and then nothing is exported.
        File selectedDir = FileDialogHelper.promptForDirectory(null);
        if (selectedDir != null)
        {
            HashMap<@NonNull TraceDataModel, Set<Integer>> modelToDrawCallMap = new HashMap<>();
            final AbstractTargetConnection currentConnection = TargetConnectionManager.getCurrentConnection();
            // The connection is fetched after the prompt, because it can go away while the dialog
            // is open.
            if (currentConnection == null)
            {
                return null;
            }
            for (TraceDataModel model : currentConnection.getTarget().getModels())
            {
                // A null set is put for each model; that value is what goes to AssetExporter for
                // every model of the target.
                modelToDrawCallMap.put(model, null);
            }
            Job j = AssetExporter.exportCapturedFramebuffers(modelToDrawCallMap, selectedDir);
            FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
        }
        return null;
    }


    /**
     * The export option is enabled when there is a current connection whose active model contains GLES data.
     * 
     * @see com.belbelio.mgd.ui.handlers.AbstractInterceptorStateHandler#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        @Nullable AbstractTargetConnection currentConnection = TargetConnectionManager.getCurrentConnection();
        if (currentConnection == null)
        {
            return false;
        }
        @Nullable TraceDataModel activeModel = currentConnection.getActiveModel();
        if (activeModel == null)
        {
            return false;
        }

        // Enablement looks only at the active model, but the export covers every model of the
        // target.
        if (!activeModel.containsGLES())
        {
            return false;
        }

        return true;
    }
}
