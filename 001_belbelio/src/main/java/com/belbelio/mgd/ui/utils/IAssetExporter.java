package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.TraceDataModel;

import java.io.File;
import java.util.Collection;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;

/**
 *  Exports assets of a given type into a directory.
 */
public interface IAssetExporter< T extends IAssetItem > {
	
	/**
	 *  Exporting a given user selection of assets to a directory as a job. 
	 */
	@NonNull public abstract Job exportSelectedAssets(@NonNull Collection<T> assets,
			@NonNull File directory);

	/**
	 *  Exporting all assets at a function index to a directory as a job.
	 *  @param directory should already exist and be a real directory
	 *  @return Job instance that was scheduled to be run, you can use this e.g. to wait on it.
	 */
	@NonNull public Job exportAllAssetsAtFunction(@NonNull TraceDataModel model,
			int functionIndex,
			@NonNull File directory);
	
	/**
	 * Supplies the assets when the export job runs, not when it is created.
	 */
	public static interface AssetCollectionGetter<T> {
		/** Used to define the collection of assets to export */
		public abstract Collection<T> get();
	};	

}
