package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkPipelineAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkComputePipeline asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkComputePipelineAsset extends VkPipelineAsset {

	/** java.io.Serializable */
	private static final long serialVersionUID = -4164178720724231731L;
	

	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkComputePipelineAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle) {
		
		// The spec is not passed here because the VkPipelineAsset superclass supplies it. The
		// label prefix therefore comes from that shared spec.
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
	}


	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		// No compute-specific fields exist, so the properties container is always empty. Any
		// pipeline-level properties are not added by this override.
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		return properties;
	}
	
	@Override
	public @NonNull String getLabelText() {
		final @NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		sb.append(" ").append(this.toString());
		return NullUtils.neverNull(sb.toString());
	}
	
	@Override
	public @NonNull String toString() {
		return Handle.valueOf(getId()).toString();
	}
	
}
