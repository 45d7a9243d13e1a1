package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkCommandBuffer asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkCommandBufferAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = 218398699371534774L;
	
	// mandatory constructor parameters
	private final @NonNull Handle commandPool; 
	/**
	 * device is held as a raw Pointer rather than as an asset reference, so the properties view
	 * gets whatever the formatter yields for a Pointer.
	 */
	private final @NonNull Pointer device; 
	private final @NonNull AbstractConstantOrAliasSpecExtended level; 
	
	// optional fields, also settable via setters
	private  VULKAN.Structs.VkCommandBufferInheritanceInfo inheritanceInfo; 
	/**
	 * usageFlags is a boxed Long so that null can mean "not yet recorded". This is distinct from a
	 * recorded value of 0.
	 */
	private  Long usageFlags; 
	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkCommandBufferAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle, final @NonNull Handle commandPool, final @NonNull Pointer device, 
		final @NonNull AbstractConstantOrAliasSpecExtended level) {
		
		// Only commandPool, device and level are fixed at construction. inheritanceInfo and
		// usageFlags stay null until their setters are called.
		super(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
		this.commandPool = commandPool; 
		this.device = device; 
		this.level = level; 
	}


	/**
	* @return commandPool for this asset instance
	*/
	public @NonNull Handle getCommandPool() {
		return commandPool;
	}


	/**
	* @return device for this asset instance
	*/
	public @NonNull Pointer getDevice() {
		return device;
	}


	/**
	* @see #setInheritanceInfo(VULKAN.Structs.VkCommandBufferInheritanceInfo)
	* @return inheritanceInfo for this asset instance
	*/
	public  VULKAN.Structs.VkCommandBufferInheritanceInfo getInheritanceInfo() {
		return inheritanceInfo;
	}


	/**
	* @see #getInheritanceInfo()
	* @param inheritanceInfo the value to be set
	* @return the previously set inheritanceInfo for this asset instance
	*/
	public  VULKAN.Structs.VkCommandBufferInheritanceInfo setInheritanceInfo( VULKAN.Structs.VkCommandBufferInheritanceInfo inheritanceInfo) {
		// Setters return the replaced value, which is null on the first call. Callers can use this
		// to see whether a value was already set.
		VULKAN.Structs.VkCommandBufferInheritanceInfo	previousValueToReturn = this.inheritanceInfo;
		this.inheritanceInfo = inheritanceInfo;
		return previousValueToReturn;
	}



	/**
	* @return level for this asset instance
	*/
	public @NonNull AbstractConstantOrAliasSpecExtended getLevel() {
		return level;
	}


	/**
	* @see #setUsageFlags(Long)
	* @return usageFlags for this asset instance
	*/
	public  Long getUsageFlags() {
		return usageFlags;
	}


	/**
	* @see #getUsageFlags()
	* @param usageFlags the value to be set
	* @return the previously set usageFlags for this asset instance
	*/
	public  Long setUsageFlags( Long usageFlags) {
		Long	previousValueToReturn = this.usageFlags;
		this.usageFlags = usageFlags;
		return previousValueToReturn;
	}




	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("commandPool",VkAssetPropertyFormatter.getAssetViewProperty(getCommandPool()));
		properties.put("device",VkAssetPropertyFormatter.getAssetViewProperty(getDevice()));
		// inheritanceInfo and usageFlags may be null here. The formatter receives null when they
		// have not been set.
		properties.put("inheritanceInfo",VkAssetPropertyFormatter.getAssetViewProperty(getInheritanceInfo()));
		properties.put("level",VkAssetPropertyFormatter.getAssetViewProperty(getLevel()));
		properties.put("usageFlags",VkAssetPropertyFormatter.getAssetViewProperty(getUsageFlags()));
		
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
