/*
 * Binds the generated renderbuffer attachment base to a concrete asset and value type. The
 * attachment is a child of a GlFramebufferAsset and refers to the GlRenderbufferAsset it attaches.
 * The renderbuffer is passed at construction and also appears as a property in each Value. It can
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
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlFramebufferRenderbufferAttachmentAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlFramebufferRenderbufferAttachmentAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlFramebufferRenderbufferAttachmentAsset extends AbstractGlFramebufferRenderbufferAttachmentAsset {
	/**
	 * The value of a {@link GlFramebufferRenderbufferAttachmentAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlFramebufferRenderbufferAttachmentAsset.Value {
		/**
		 * Takes the eight shared attachment format values from GlFramebufferAttachmentAsset.Value,
		 * followed by the renderbuffer value, which is non-null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferRenderbufferAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<@NonNull GlRenderbufferAsset> renderbuffer) {
			// The renderbuffer value is passed last, in the extra-property slot that follows the
			// eight shared values.
			super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
		}
	}

	// renderbuffer is required and has no @Nullable annotation, so an attachment of this kind
	// cannot be created without its renderbuffer.
	public GlFramebufferRenderbufferAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			GlRenderbufferAsset renderbuffer) {
		// The superclass receives the renderbuffer directly along with the parent, the id and the
		// identity.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, renderbuffer);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlFramebufferRenderbufferAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlRenderbufferAsset renderbuffer) {
		// Delegates with NO_UNIQUE_INSTANCE_ID, so assets made this way have no identity of their
		// own.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, renderbuffer);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlFramebufferRenderbufferAttachmentAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlRenderbufferAsset renderbuffer) {
		// The identity is made from the trace attachment, and every other argument is passed
		// through with createdByFunction as the creating call. The builder is not used.
		return new GlFramebufferRenderbufferAttachmentAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), renderbuffer);
	}
}
