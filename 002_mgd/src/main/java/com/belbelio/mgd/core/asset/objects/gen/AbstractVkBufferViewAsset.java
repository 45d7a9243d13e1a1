package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkBufferAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset for VkBufferView asset type
 */
@SuppressWarnings("unused")
public abstract class AbstractVkBufferViewAsset extends AbstractAssetItem {

	/** java.io.Serializable */
	private static final long serialVersionUID = -1186443636967980259L;
	
	// mandatory constructor parameters
	private final @NonNull VkBufferAsset buffer; 
	/**
	 * flags is kept as a Bitfield object. getProperties casts it to Object before formatting, so
	 * the generic formatter overload is chosen.
	 */
	private final @NonNull Bitfield flags; 
	private final @NonNull AbstractConstantOrAliasSpecExtended format; 
	/**
	 * offset and range are stored exactly as the creating call passed them. No bounds check
	 * against the buffer is made here.
	 */
	private final long offset; 
	private final long range; 
	
	/**
	* @param snapshotAssetParent the parent snapshot asset
	* @param createdByFunction function call that created this asset instance
	* @param uniqueInstanceId unique instance ID of the asset
	* @param handle handle of the asset
	*/
	public AbstractVkBufferViewAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, 
		final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, 
		final long handle, final @NonNull VkBufferAsset buffer, final @NonNull Bitfield flags, 
		final @NonNull AbstractConstantOrAliasSpecExtended format, final long offset, final long range) {
		
		// Every buffer view shares the BUFFERVIEW_TRAITS spec. getLabelText reads its singular
		// name for the label prefix.
		super(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, 
			handle);
		
		this.buffer = buffer; 
		this.flags = flags; 
		this.format = format; 
		this.offset = offset; 
		this.range = range; 
	}


	/**
	* @return buffer for this asset instance
	*/
	public @NonNull VkBufferAsset getBuffer() {
		return buffer;
	}


	/**
	* @return flags for this asset instance
	*/
	public @NonNull Bitfield getFlags() {
		return flags;
	}


	/**
	* @return format for this asset instance
	*/
	public @NonNull AbstractConstantOrAliasSpecExtended getFormat() {
		return format;
	}


	/**
	* @return offset for this asset instance
	*/
	public long getOffset() {
		return offset;
	}


	/**
	* @return range for this asset instance
	*/
	public long getRange() {
		return range;
	}

	/**
	* @return property-view mapping of this asset instance
	*/	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("buffer",VkAssetPropertyFormatter.getAssetViewProperty(getBuffer()));
		// The cast to Object makes overload resolution pick the Object variant of
		// getAssetViewProperty rather than any Bitfield-specific one.
		properties.put("flags",VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags()));
		properties.put("format",VkAssetPropertyFormatter.getAssetViewProperty(getFormat()));
		// Numeric fields skip the formatter and show as plain decimal text via String.valueOf. For
		// example, an offset of 256 shows as "256".
		properties.put("offset",ValueAssetProperty.create(String.valueOf(getOffset())));
		properties.put("range",ValueAssetProperty.create(String.valueOf(getRange())));
		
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
		// The label and toString show the asset id formatted as a Handle, not any field value. Two
		// views with equal fields but different ids therefore show differently.
		return Handle.valueOf(getId()).toString();
	}
	
}
