/*
 * Binds a framebuffer-zero attachment asset to the GLES lightweight model as a concrete subclass
 * of the generated abstract asset, adding no state of its own, only constructors and a factory.
 * Every instance is created with a GlFramebufferAsset parent, a creating function call and an
 * AssetItemID. When a midstream trace is read, the unique instance identity is derived from the
 * trace attachment; the plain constructor gives the asset none. Value snapshots pair a
 * ClosedFunctionCallIDRange with the eight property values and hand them all to the generated
 * base.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlFramebufferZeroAttachmentAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlFramebufferZeroAttachmentAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlFramebufferZeroAttachmentAsset extends AbstractGlFramebufferZeroAttachmentAsset {
	/**
	 * The value of a {@link GlFramebufferZeroAttachmentAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlFramebufferZeroAttachmentAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferZeroAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize) {
			// Arguments are passed by position, and six of the eight properties share the type
			// IAssetPropertyValue<Long>. Swapping alphaSize, blueSize, depthSize, greenSize,
			// redSize or stencilSize here would still compile but would misreport the attachment.
			super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
		}
	}

	public GlFramebufferZeroAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlFramebufferZeroAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id) {
		// Delegates so that every instance is built through the four-argument constructor, using
		// the shared no-identity constant.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlFramebufferZeroAttachmentAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlFramebufferAsset parentAsset,
			AssetItemID id) {
		// Builds a new asset on every call; the attachment supplies only the unique instance
		// identity.
		return new GlFramebufferZeroAttachmentAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
