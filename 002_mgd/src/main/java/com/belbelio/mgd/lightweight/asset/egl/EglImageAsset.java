/*
 * Represents an EGL image created on an EGL display as a lightweight asset, while the properties,
 * lifecycle and value processing come from the generated base class. Each image is tied to a
 * parent EglDisplayAsset and records three things at creation: a client object pointer, an
 * optional source context and a target constant. All creation routes converge on the
 * seven-argument constructor and differ only in the source of the UniqueInstanceId. Value carries
 * four property values for a range of function calls.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglImageAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglImageAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglImageAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglImageAsset extends AbstractEglImageAsset {
	/**
	 * The value of a {@link EglImageAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglImageAsset.Value {
		/**
		 * The property values are forwarded to the base class in the order attributes,
		 * clientObjectID, sourceContext, target. The attributes map maps attribute constants to
		 * non-null long values, while the pointer and the context values may be null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglImageAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@Nullable Pointer> clientObjectID,
				IAssetPropertyValue<@Nullable EglContextAsset> sourceContext,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target) {
			super(functionCallRange, assetObject, attributes, clientObjectID, sourceContext, target);
		}
	}

	// The creating call, the parent display, the id and the target are required, while
	// clientObjectID and sourceContext may be null. Attributes are not taken here; they appear
	// only in Value.
	public EglImageAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			@Nullable Pointer clientObjectID,
			@Nullable EglContextAsset sourceContext,
			AbstractConstantOrAliasSpecExtended target) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, clientObjectID, sourceContext, target);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglImageAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			@Nullable Pointer clientObjectID,
			@Nullable EglContextAsset sourceContext,
			AbstractConstantOrAliasSpecExtended target) {
		// Same as the main constructor, but it uses NO_UNIQUE_INSTANCE_ID, so the image is not
		// linked to any trace attachment.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, clientObjectID, sourceContext, target);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglImageAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			@Nullable Pointer clientObjectID,
			@Nullable EglContextAsset sourceContext,
			AbstractConstantOrAliasSpecExtended target) {
		// Derives the identity from assetAttachment and passes createdByFunction as the creating
		// call. The parent, the pointer, the context and the target are kept as given.
		return new EglImageAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), clientObjectID, sourceContext, target);
	}
}
