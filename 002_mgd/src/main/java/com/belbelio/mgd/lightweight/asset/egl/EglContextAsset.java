/*
 * Adds public constructors and a trace factory for an EGL context asset, which is created under a
 * parent display asset. At creation a context fixes its config and an optional shared context. Its
 * value adds an attribute map, which is given only there. The trace factory, unlike the config's,
 * derives a unique instance identity from the midstream attachment.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglContextAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglContextAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglContextAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglContextAsset extends AbstractEglContextAsset {
	/**
	 * The value of a {@link EglContextAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglContextAsset.Value {
		/**
		 * Attributes and config are non-null here, while sharedContext may be null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglContextAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable EglContextAsset> sharedContext) {
			super(functionCallRange, assetObject, attributes, config, sharedContext);
		}
	}

	// The config is required, while sharedContext may be null.
	public EglContextAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			EglConfigAsset config,
			@Nullable EglContextAsset sharedContext) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config, sharedContext);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglContextAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable EglContextAsset sharedContext) {
		// Delegates with NO_UNIQUE_INSTANCE_ID as the identity and passes sharedContext through
		// even when it is null.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, config, sharedContext);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglContextAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable EglContextAsset sharedContext) {
		// The identity comes from UniqueInstanceId.createFor on the attachment, so contexts from a
		// trace carry one, whereas configs from a trace do not.
		return new EglContextAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), config, sharedContext);
	}
}
