/*
 * Binds the generated multiview texture attachment base to a concrete asset and value type. The
 * attachment is a child of a GlFramebufferAsset and refers to an array texture at a given level,
 * covering a run of views from baseViewIndex, along with a sample count. Every multiview value is
 * non-null: the constructor takes them as primitives, and the Value declares them @NonNull. It can
 * be created with or without a UniqueInstanceId, or from a midstream trace attachment.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlFramebufferTextureMultiviewAttachmentAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlFramebufferTextureMultiviewAttachmentAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlFramebufferTextureMultiviewAttachmentAsset extends AbstractGlFramebufferTextureMultiviewAttachmentAsset {
	/**
	 * The value of a {@link GlFramebufferTextureMultiviewAttachmentAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlFramebufferTextureMultiviewAttachmentAsset.Value {
		/**
		 * arrayTextureLevel and baseViewIndex are Long while numViews and samples are Integer, so
		 * a swap within either pair would compile. Positions must match the superclass.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferTextureMultiviewAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<@NonNull GlTextureAsset> arrayTexture,
				IAssetPropertyValue<@NonNull Long> arrayTextureLevel,
				IAssetPropertyValue<@NonNull Long> baseViewIndex,
				IAssetPropertyValue<@NonNull Integer> numViews,
				IAssetPropertyValue<@NonNull Integer> samples) {
			// The five multiview values follow the eight shared format values, in declaration
			// order.
			super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
		}
	}

	// The level and the base index are long, while the view count and the sample count are int.
	// Because they are primitives, none of these values can be null.
	public GlFramebufferTextureMultiviewAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			GlTextureAsset arrayTexture,
			long arrayTextureLevel,
			long baseViewIndex,
			int numViews,
			int samples) {
		// The superclass receives the multiview description together with the parent, the id and
		// the identity, in the same order as here.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlFramebufferTextureMultiviewAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlTextureAsset arrayTexture,
			long arrayTextureLevel,
			long baseViewIndex,
			int numViews,
			int samples) {
		// Delegates with NO_UNIQUE_INSTANCE_ID and passes the multiview arguments through in the
		// same positions.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlFramebufferTextureMultiviewAttachmentAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlTextureAsset arrayTexture,
			long arrayTextureLevel,
			long baseViewIndex,
			int numViews,
			int samples) {
		// The identity is made from the trace attachment, and createdByFunction becomes the
		// creating call. The builder is not used.
		return new GlFramebufferTextureMultiviewAttachmentAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
	}
}
