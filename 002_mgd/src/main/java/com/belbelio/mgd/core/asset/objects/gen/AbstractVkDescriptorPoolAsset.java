package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkDescriptorSetAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkDescriptorPool asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkDescriptorPoolAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = 1078647569387674913L;
	
	// list of references
	@NonNull private List<VkDescriptorSetAsset> descriptorSets = new ArrayList<>();
	

	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkDescriptorPoolAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle) {
		
		super(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
	}


	/**
	* @see #setDescriptorSets(List)
	* @return descriptorSets for this asset instance
	*/
	public @NonNull List<VkDescriptorSetAsset> getDescriptorSets() {
		return descriptorSets;
	}


	/**
	* @see #getDescriptorSets()
	* @see #getDescriptorSetsCollection()
	* @see #setDescriptorSetsCollection(List)
	* @param descriptorSets the value to be set
	* @return the previously set descriptorSets for this asset instance
	*/
	public List<VkDescriptorSetAsset> setDescriptorSets(@NonNull List<VkDescriptorSetAsset> descriptorSets) {
		// This replaces the list reference itself, so later changes to the caller's list show
		// through this asset. Compare setDescriptorSetsCollection, which copies.
		List<VkDescriptorSetAsset> previousValueToReturn = this.descriptorSets;
		this.descriptorSets = descriptorSets;
		return previousValueToReturn;
	}

	/**
	* @see #getDescriptorSets()
	* @see #setDescriptorSets(List)
	* @see #setDescriptorSetsCollection(List)
	* @return unmodifiable view of descriptorSets collection for this asset instance
	*/
	public @NonNull List<VkDescriptorSetAsset> getDescriptorSetsCollection() {
		// The returned view is read-only but live. It reflects later clears or additions to the
		// backing list, and it goes stale if setDescriptorSets swaps the list.
		return Collections.unmodifiableList(descriptorSets);
	}
	
		
	/**
	* @see #getDescriptorSets()
	* @see #setDescriptorSets(List)
	* @see #getDescriptorSetsCollection()
	* @param descriptorSets the collection to be set
	*/
	public void setDescriptorSetsCollection(@NonNull List<VkDescriptorSetAsset> descriptorSets) {
		// This clears and refills the current list in place, which keeps any view from
		// getDescriptorSetsCollection valid. Passing this asset's own list would empty it before
		// addAll, leaving it empty.
		this.descriptorSets.clear();
		this.descriptorSets.addAll(descriptorSets);
	}
		


	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		// Each descriptor set becomes one list entry in the same order. An empty list still yields
		// a descriptorSets property with no entries.
		final List<IAssetProperty> descriptorSetslist = new ArrayList<>();
		for (final @NonNull VkDescriptorSetAsset property : getDescriptorSets()) {
			descriptorSetslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("descriptorSets", new ListAssetProperty(descriptorSetslist));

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
