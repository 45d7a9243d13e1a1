package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;

/**
 * This interface is to search for IAssets that also supports the command
 * ExportAsset.
 *
 */
public interface IExportable<T extends IAssetItem>
        extends IConditionallyAvailable, IAssetWrapper<T> {

}
