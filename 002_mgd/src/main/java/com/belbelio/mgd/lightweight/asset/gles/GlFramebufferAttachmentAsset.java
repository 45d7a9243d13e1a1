/*
 * Places a GLES-level abstract type between the generated framebuffer attachment base and the
 * concrete attachment kinds shown alongside it: renderbuffer, texture and multiview texture. The
 * constructor narrows the parent to a GlFramebufferAsset. Its Value fixes the eight shared format
 * sizes and encodings, while each subclass adds its own values through the varargs tail.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Common type of the assets that are an attachment point of a framebuffer.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class GlFramebufferAttachmentAsset<A extends IAssetItem<GLESApi, V>, V extends IAssetItem.Value<? extends IAssetItem<GLESApi, V>>> extends AbstractGlFramebufferAttachmentAsset<A, V> {
	/**
	 * The value of a {@link GlFramebufferAttachmentAsset} over a range of function calls.
	 */
	public abstract static class Value<A extends GlFramebufferAttachmentAsset<?, ?>, V> extends AbstractGlFramebufferAttachmentAsset.Value<A, V> {
		/**
		 * The component sizes are all Long, and colorEncoding and componentType share a type.
		 * Subclasses must keep the same positions, because the compiler will not flag a swap.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<?>... moreProperties) {
			// Passes moreProperties on unchanged, so the values that subclasses append follow the
			// eight shared ones.
			super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, moreProperties);
		}
	}

	// The parent type is GlFramebufferAsset, so every attachment asset of this family belongs to a
	// framebuffer.
	protected GlFramebufferAttachmentAsset(FunctionCall creatingFunctionCall, GlFramebufferAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}
}
