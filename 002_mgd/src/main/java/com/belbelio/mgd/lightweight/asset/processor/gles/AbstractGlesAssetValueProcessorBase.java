/*
 * Supplies the initial values of GLES asset properties that cannot be a fixed constant because
 * they depend on the asset itself. A framebuffer's draw and read buffers depend on whether it is
 * framebuffer 0, and a vertex attribute's non-array data source is another asset. Each static
 * method is used on its own. Both framebuffer defaults go through one private helper, so the draw
 * and read defaults always agree.
 */
package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Base of the per-function processors that compute GLES asset values, with the initial values
 * the GLES specification gives to the properties that have no constant default.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class AbstractGlesAssetValueProcessorBase extends AbstractLightweightAssetProcessorBase<GLESApi> {

	/**
	 * @return GL_BACK for the default framebuffer (name 0), GL_COLOR_ATTACHMENT0 for the others
	 */
	private static AbstractConstantOrAliasSpecExtended getInitialColorBuffer(GlFramebufferAsset framebuffer) {
		// The test uses equals on AssetItemID, not identity. For example, framebuffer ID 0 picks
		// GL_BACK, while IDs 1 or 7 both pick GL_COLOR_ATTACHMENT0.
		return framebuffer.getId().equals(AssetItemID.ZERO)
				? KapiSpec.GLES_2.constants.GL_BACK
				: KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0;
	}

	/**
	 * The initial draw buffers: one, the framebuffer's initial color buffer
	 */
	public static List<@NonNull AbstractConstantOrAliasSpecExtended> getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks, GlFramebufferAsset framebuffer) {
		// Collections.singletonList gives an unmodifiable one-element list, so a caller that wants
		// to change the draw buffers must copy it first.
		return NullUtils.neverNull(Collections.singletonList(getInitialColorBuffer(framebuffer)));
	}

	/**
	 * The initial read buffer: the framebuffer's initial color buffer
	 */
	public static AbstractConstantOrAliasSpecExtended getDefaultPropertyValueForGlFramebufferAssetReadBuffer(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks, GlFramebufferAsset framebuffer) {
		return getInitialColorBuffer(framebuffer);
	}

	/**
	 * The source of an attribute's value while its array is disabled: the context's current
	 * value of the generic attribute of the same index
	 */
	public static GlVertexAttributeNonArrayValueAsset getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall, AssetItemID id) {
		// The attribute's own ID is passed through, so the non-array value asset found or made
		// here is the one keyed by that same index.
		return getOrCreateNewGlVertexAttributeNonArrayValueAsset(callbacks, functionCall, id);
	}

	/**
	 * The initial current value of a generic vertex attribute: (0, 0, 0, 1)
	 */
	public static Number[] getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks, GlVertexAttributeNonArrayValueAsset asset) {
		// A fresh array is built on every call, so a caller may change the returned values without
		// touching any other attribute's default.
		return new Number[] { Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(1f) };
	}
}
