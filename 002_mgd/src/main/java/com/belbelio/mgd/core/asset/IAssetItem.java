/*
 * Declares what every trace asset offers: an id, whether it is active in a given snapshot, its
 * table spec, an editable note, a unique instance id and a midstream post-processing hook. It also
 * takes on labelling, reference mapping, property listing and creation/modification tracking from
 * the interfaces it extends.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.IIndexedLabeledItem;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import org.eclipse.jdt.annotation.NonNull;

public interface IAssetItem extends IIndexedLabeledItem, IMappableObject<IAssetItem>, IAssetPropertyProvider,
		ICreatableAndModifiable {
	public Long getId();

	public boolean isActive(@NonNull TraceStateSnapshot snapshot);

	public AssetTableSpec getAssetSpec();

	@NonNull
	public String getNote();

	public void setNote(String noteString);

	public void setNote(@NonNull FunctionCall creationFunction, String noteString);

	public UniqueInstanceId getUniqueInstanceId();

	public void doMidstreamTraceUpdatePostProcessing(@NonNull FunctionCall createdByFunction);
}
