/*
 * Binds the generated GL buffer base to a concrete asset and value type. It offers three ways to
 * create one: with an explicit UniqueInstanceId, without one (using NO_UNIQUE_INSTANCE_ID), or
 * from a midstream trace attachment. The Value carries the buffer contents, the mapping state, the
 * size and the usage for a range of function calls.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlBufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlBufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlBufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlBufferAsset extends AbstractGlBufferAsset {
	/**
	 * The value of a {@link GlBufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlBufferAsset.Value {
		/**
		 * accessFlags, mapLength, mapOffset and size are all Long, and firstBinding and
		 * lastBoundTarget share a type. The order must match the superclass exactly, because a
		 * swap would not be caught by the compiler.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlBufferAsset assetObject,
				IAssetPropertyValue<@NonNull Long> accessFlags,
				IAssetPropertyValue<byte @NonNull []> data,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
				IAssetPropertyValue<@NonNull Long> mapLength,
				IAssetPropertyValue<@NonNull Long> mapOffset,
				IAssetPropertyValue<@NonNull Pointer> mapPointer,
				IAssetPropertyValue<@NonNull Boolean> mapped,
				IAssetPropertyValue<@NonNull Long> size,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> usage) {
			// The eleven property values are forwarded in declaration order with no checks or
			// changes.
			super(functionCallRange, assetObject, accessFlags, data, firstBinding, lastBoundTarget, mapLength, mapOffset, mapPointer, mapped, size, usage);
		}
	}

	public GlBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Delegates to the three-argument constructor, so every asset made this way shares the
		// NO_UNIQUE_INSTANCE_ID marker instead of having an identity of its own.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlBufferAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// The identity comes from the trace attachment through UniqueInstanceId.createFor, which
		// tells this path apart from the two-argument constructor. The builder is not consulted.
		return new GlBufferAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
