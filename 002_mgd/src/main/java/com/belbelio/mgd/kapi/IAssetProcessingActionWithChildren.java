package com.belbelio.mgd.kapi;

import com.belbelio.mgd.kapi.gen.AssetProcessingActionsGroupBaseSpec;

import java.util.List;

/**
 * An asset processing action that holds further actions (a when, create, using or provided block).
 */
public interface IAssetProcessingActionWithChildren {

	/**
	 * @return the nested actions, in file order
	 */
	List<AssetProcessingActionsGroupBaseSpec> getChildActions();
}
