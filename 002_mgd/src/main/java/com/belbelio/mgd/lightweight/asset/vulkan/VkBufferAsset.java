/*
 * Declares the buffer asset type. Construction arguments and per-range Value snapshots go straight
 * to the generated base class AbstractVkBufferAsset, which owns the properties and their handling.
 * A Value pairs a closed function-call range with one property value per buffer property. The two
 * constructors differ only in whether a unique instance id is given.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkBufferAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkBufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkBufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkBufferAsset extends AbstractVkBufferAsset {
	/**
	 * The value of a {@link VkBufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkBufferAsset.Value {
		/**
		 * Parameters follow the base class's alphabetical order. flags and usage are both
		 * Bitfield, so swapping them still compiles but mixes up the two properties.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkBufferAsset assetObject,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode,
				IAssetPropertyValue<@NonNull Long> size,
				IAssetPropertyValue<@NonNull Bitfield> usage) {
			super(functionCallRange, assetObject, flags, queueFamilyIndices, sharingMode, size, usage);
		}
	}

	// @NonNullByDefault makes every parameter here non-null. size is a primitive long, so it is
	// always present at creation, while the Value holds it as a non-null Long.
	public VkBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			Bitfield flags,
			LongsArgAttachment queueFamilyIndices,
			AbstractConstantOrAliasSpecExtended sharingMode,
			long size,
			Bitfield usage) {
		super(creatingFunctionCall, id, uniqueInstanceId, flags, queueFamilyIndices, sharingMode, size, usage);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			Bitfield flags,
			LongsArgAttachment queueFamilyIndices,
			AbstractConstantOrAliasSpecExtended sharingMode,
			long size,
			Bitfield usage) {
		// Delegates with UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, so both constructors end in the
		// same base-class call.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, flags, queueFamilyIndices, sharingMode, size, usage);
	}
}
