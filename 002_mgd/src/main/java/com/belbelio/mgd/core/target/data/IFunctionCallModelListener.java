package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told about the life of a {@link TraceDataModel}.
 */
public interface IFunctionCallModelListener {

    /**
     * Called once no more function calls will be added to the model.
     *
     * @param model the model
     */
    void onFunctionCallModelComplete(@NonNull TraceDataModel model);

    /**
     * Called when the model is being closed.
     *
     * @param model the model
     * @param monitor reports the progress of the close
     */
    void onFunctionCallModelClose(@NonNull TraceDataModel model, @NonNull ICoreProgressMonitor monitor);
}
