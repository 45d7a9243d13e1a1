/*
 * Binds the generated framebuffer base to a concrete asset and value type, and adds a factory for
 * the default framebuffer. That factory builds the asset with id ZERO and attaches three
 * GlFramebufferZeroAttachmentAsset children, one each for GL_BACK, GL_DEPTH_ATTACHMENT and
 * GL_STENCIL_ATTACHMENT. Framebuffers can also be created with or without a UniqueInstanceId, or
 * from a midstream trace attachment. The Value keeps the attachment map, the default size and
 * sample settings, and the draw and read buffer selection.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlFramebufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlFramebufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlFramebufferAsset extends AbstractGlFramebufferAsset {
	/**
	 * The value of a {@link GlFramebufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlFramebufferAsset.Value {
		/**
		 * attachments maps each attachment constant to its attachment asset, and the map and its
		 * entries are non-null. defaultHeight, defaultLayers, defaultSamples and defaultWidth are
		 * all Long, so their order must match the superclass.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>>> attachments,
				IAssetPropertyValue<@NonNull Boolean> defaultFixedSampleLocations,
				IAssetPropertyValue<@NonNull Long> defaultHeight,
				IAssetPropertyValue<@NonNull Long> defaultLayers,
				IAssetPropertyValue<@NonNull Long> defaultSamples,
				IAssetPropertyValue<@NonNull Long> defaultWidth,
				IAssetPropertyValue<@NonNull List<@NonNull AbstractConstantOrAliasSpecExtended>> drawBuffers,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer) {
			// Forwards the eight property values to the superclass in declaration order.
			super(functionCallRange, assetObject, attachments, defaultFixedSampleLocations, defaultHeight, defaultLayers, defaultSamples, defaultWidth, drawBuffers, readBuffer);
		}
	}

	public GlFramebufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlFramebufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Used by createFboZero, so the default framebuffer carries NO_UNIQUE_INSTANCE_ID.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlFramebufferAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// The identity is taken from the trace attachment, while the builder goes unused by this
		// factory.
		return new GlFramebufferAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}

	/**
	 * Creates the default framebuffer (name 0) of a context, with its back, depth and stencil
	 * attachments.
	 *
	 * @param creatingFunction the call that created the context
	 */
	public static GlFramebufferAsset createFboZero(FunctionCall creatingFunction) {
		// The id is AssetItemID.ZERO, and the two-argument constructor is used, so no unique
		// instance id is attached.
		final GlFramebufferAsset result = new GlFramebufferAsset(creatingFunction, AssetItemID.ZERO);
		// The children are created in the order back, depth, stencil. Changing this array changes
		// which default attachments exist.
		for (final AbstractConstantOrAliasSpecExtended attachment : new AbstractConstantOrAliasSpecExtended[] {
				KapiSpec.GLES_2.constants.GL_BACK, KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT,
				KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT }) {
			// Each child receives result as its parent and is also added with addChildAsset. Its
			// id is the constant's resolved numeric value, so the attachment children are keyed by
			// the same constants the attachments map uses. NullUtils.neverNull is applied to
			// getResolvedValue so that it fits the non-null parameter of AssetItemID.valueOf.
			result.addChildAsset(new GlFramebufferZeroAttachmentAsset(creatingFunction, result,
					AssetItemID.valueOf(NullUtils.neverNull(attachment.getResolvedValue()))));
		}
		return result;
	}
}
