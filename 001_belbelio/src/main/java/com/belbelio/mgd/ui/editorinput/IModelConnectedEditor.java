package com.belbelio.mgd.ui.editorinput;

import com.belbelio.mgd.core.target.data.TraceDataModel;

/**
 * Implemented by editors whose title depends on the name of the trace model they show data of.
 */
public interface IModelConnectedEditor {
	/**
	 * Refresh the title of the editor if it depends upon the model name
	 * @param model The trace model whose name has changed
	 */
	public void refreshModelName(TraceDataModel model);
}
