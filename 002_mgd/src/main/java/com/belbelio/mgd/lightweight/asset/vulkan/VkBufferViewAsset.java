/*
 * Declares the buffer view asset type, which refers to its VkBufferAsset as an asset object rather
 * than a handle. All property handling lives in the generated AbstractVkBufferViewAsset, and both
 * constructors and the Value constructor forward their arguments to it unchanged. The shorter
 * constructor fills in UniqueInstanceId.NO_UNIQUE_INSTANCE_ID.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkBufferViewAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkBufferViewAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkBufferViewAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkBufferViewAsset extends AbstractVkBufferViewAsset {
	/**
	 * The value of a {@link VkBufferViewAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkBufferViewAsset.Value {
		/**
		 * buffer is typed as VkBufferAsset, so a view's Value yields the buffer asset object
		 * itself and not a raw handle.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkBufferViewAsset assetObject,
				IAssetPropertyValue<@NonNull VkBufferAsset> buffer,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
				IAssetPropertyValue<@NonNull Long> offset,
				IAssetPropertyValue<@NonNull Long> range) {
			super(functionCallRange, assetObject, buffer, flags, format, offset, range);
		}
	}

	// offset and range are both primitive longs passed in that order. Swapping them still
	// compiles, so callers must keep offset before range as the base constructor expects.
	public VkBufferViewAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			VkBufferAsset buffer,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			long offset,
			long range) {
		super(creatingFunctionCall, id, uniqueInstanceId, buffer, flags, format, offset, range);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkBufferViewAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			VkBufferAsset buffer,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			long offset,
			long range) {
		// Forwards the same arguments in the same order, adding only NO_UNIQUE_INSTANCE_ID after
		// id.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, buffer, flags, format, offset, range);
	}
}
