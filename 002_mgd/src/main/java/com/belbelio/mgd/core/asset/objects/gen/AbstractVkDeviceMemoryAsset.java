package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkDeviceMemory asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkDeviceMemoryAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = 9133693036153934233L;
	
	// mandatory constructor parameters
	private final long allocationSize; 
	/**
	 * memoryTypeIndex is held as a long and shown in plain decimal.
	 */
	private final long memoryTypeIndex; 
	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkDeviceMemoryAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle, final long allocationSize, final long memoryTypeIndex) {
		
		super(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
		// Both values are final and are taken as the creating call passed them. allocationSize is
		// not checked for zero or sign here.
		this.allocationSize = allocationSize; 
		this.memoryTypeIndex = memoryTypeIndex; 
	}


	/**
	* @return allocationSize for this asset instance
	*/
	public long getAllocationSize() {
		return allocationSize;
	}


	/**
	* @return memoryTypeIndex for this asset instance
	*/
	public long getMemoryTypeIndex() {
		return memoryTypeIndex;
	}

	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		// Values are rendered with String.valueOf on a signed long. A size of 1048576 shows as
		// "1048576", while values at or above 2^63 would print negative.
		properties.put("allocationSize",ValueAssetProperty.create(String.valueOf(getAllocationSize())));
		properties.put("memoryTypeIndex",ValueAssetProperty.create(String.valueOf(getMemoryTypeIndex())));
		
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
