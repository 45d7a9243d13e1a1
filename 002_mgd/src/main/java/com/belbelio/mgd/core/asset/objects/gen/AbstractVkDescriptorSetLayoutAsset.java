package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkDescriptorSetLayout asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkDescriptorSetLayoutAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = -7767339311997946360L;
	
	// mandatory collection
	@NonNull private final List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings;
	

	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkDescriptorSetLayoutAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle, final @NonNull List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings) {
		
		super(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
		// The caller's list is stored by reference, not copied. Changes made to it afterwards
		// appear in getBindings and in the properties view.
		this.bindings = bindings; 
	}


	/**
	* @see #getBindingsCollection()
	* @return bindings for this asset instance
	*/
	public @NonNull List<VULKAN.Structs.VkDescriptorSetLayoutBinding> getBindings() {
		return bindings;
	}

	/**
	* @see #getBindings()
	* @return unmodifiable list of bindings for this asset instance
	*/
	public @NonNull List<VULKAN.Structs.VkDescriptorSetLayoutBinding> getBindingsCollection() {
		// This wraps the stored list as read-only, but getBindings returns that same list mutably.
		return Collections.unmodifiableList(bindings);
	}

	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		// Bindings are listed one entry per element in list order. An empty bindings list gives an
		// empty ListAssetProperty.
		final List<IAssetProperty> bindingslist = new ArrayList<>();
		for (final VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding property : getBindings()) {
			bindingslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("bindings", new ListAssetProperty(bindingslist));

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
