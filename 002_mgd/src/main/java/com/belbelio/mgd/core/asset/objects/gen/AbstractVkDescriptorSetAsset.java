package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkDescriptorPoolAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkDescriptorSet asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkDescriptorSetAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = 6002128204526213766L;
	
	// mandatory constructor parameters
	private final @NonNull VkDescriptorPoolAsset descriptorPool; 
	
	// optional constructor parameters
	private final VkDescriptorSetLayoutAsset layout; 
	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkDescriptorSetAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle, final @NonNull VkDescriptorPoolAsset descriptorPool, 
		final VkDescriptorSetLayoutAsset layout) {
		
		// descriptorPool is required but layout may be null. Both are fixed for the asset's
		// lifetime because the fields are final.
		super(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
		this.descriptorPool = descriptorPool; 
		// layout is the only nullable reference here. getLayout and getProperties pass null
		// through unchanged.
		this.layout = layout; 
	}


	/**
	* @return descriptorPool for this asset instance
	*/
	public @NonNull VkDescriptorPoolAsset getDescriptorPool() {
		return descriptorPool;
	}


	/**
	* @return layout for this asset instance
	*/
	public  VkDescriptorSetLayoutAsset getLayout() {
		return layout;
	}

	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("descriptorPool",VkAssetPropertyFormatter.getAssetViewProperty(getDescriptorPool()));
		// When layout is null, the formatter is called with null.
		properties.put("layout",VkAssetPropertyFormatter.getAssetViewProperty(getLayout()));
		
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
