/*
 * Represents an EGL display as a lightweight asset. This class adds only constructors and a
 * factory on top of the generated base class, which holds the properties, the lifecycle and the
 * value processing. Every creation path ends in the four-argument constructor, and the paths
 * differ only in where the UniqueInstanceId comes from: it is passed in explicitly, replaced by
 * NO_UNIQUE_INSTANCE_ID, or derived from a midstream attachment. Value pairs a function-call range
 * with the single nativeDisplayID property value.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglDisplayAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglDisplayAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglDisplayAsset extends AbstractEglDisplayAsset {
	/**
	 * The value of a {@link EglDisplayAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglDisplayAsset.Value {
		/**
		 * Holds the nativeDisplayID property value that is valid over functionCallRange. Per its
		 * annotation, that value may wrap a null pointer.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglDisplayAsset assetObject,
				IAssetPropertyValue<@Nullable Pointer> nativeDisplayID) {
			super(functionCallRange, assetObject, nativeDisplayID);
		}
	}

	// A display takes no parent asset, whereas every other EGL asset in this package is given an
	// EglDisplayAsset parent. So only the creating call, the id, the instance identity and the
	// native display pointer are needed, and the pointer may be null.
	public EglDisplayAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			@Nullable Pointer nativeDisplayID) {
		super(creatingFunctionCall, id, uniqueInstanceId, nativeDisplayID);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglDisplayAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			@Nullable Pointer nativeDisplayID) {
		// Delegates to the main constructor with NO_UNIQUE_INSTANCE_ID, so an asset built this way
		// has no identity tied to a trace attachment.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, nativeDisplayID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglDisplayAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id,
			@Nullable Pointer nativeDisplayID) {
		// Builds the instance identity from assetAttachment through UniqueInstanceId.createFor and
		// uses createdByFunction as the creating call. The id and the native display pointer pass
		// through unchanged.
		return new EglDisplayAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment), nativeDisplayID);
	}
}
