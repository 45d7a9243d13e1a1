/*
 * Models one vertex attribute of a vertex array object. It records the array setup (enabled,
 * integer, normalized, pointer, size, stride, type) and links to a vertex buffer binding with a
 * relative offset. It also links to a separate non-array value asset that supplies data while the
 * array is disabled. That non-array source has to exist before the attribute is built. The trace
 * factory obtains it from AbstractGlesAssetValueProcessorBase using the builder's callbacks, the
 * creating call and the id, then calls the constructor with the vertex array as parent.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.processor.gles.AbstractGlesAssetValueProcessorBase;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlVertexAttributeAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlVertexAttributeAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlVertexAttributeAsset extends AbstractGlVertexAttributeAsset {
	/**
	 * The value of a {@link GlVertexAttributeAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlVertexAttributeAsset.Value {
		/**
		 * Only arrayPointer and vboBinding may hold null. nonArrayDataSource is always present, so
		 * an attribute can always say where its non-array data comes from.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlVertexAttributeAsset assetObject,
				IAssetPropertyValue<@NonNull Boolean> arrayEnabled,
				IAssetPropertyValue<@NonNull Boolean> arrayInteger,
				IAssetPropertyValue<@NonNull Boolean> arrayNormalized,
				IAssetPropertyValue<@Nullable Pointer> arrayPointer,
				IAssetPropertyValue<@NonNull Long> arraySize,
				IAssetPropertyValue<@NonNull Long> arrayStride,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType,
				IAssetPropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource,
				IAssetPropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding,
				IAssetPropertyValue<@NonNull Long> vboRelativeOffset) {
			// The ten property values go to the base in its parameter order; swapping two of the
			// same type, such as the Long size and stride, would compile but store wrong data.
			super(functionCallRange, assetObject, arrayEnabled, arrayInteger, arrayNormalized, arrayPointer, arraySize, arrayStride, arrayType, nonArrayDataSource, vboBinding, vboRelativeOffset);
		}
	}

	// The non-array data source is required at construction, because the base keeps it as an
	// initial property rather than resolving it later.
	public GlVertexAttributeAsset(FunctionCall creatingFunctionCall,
			GlVertexArrayObjectAsset parentAsset,
			AssetItemID id,
			GlVertexAttributeNonArrayValueAsset nonArrayDataSource) {
		// The parent must be a GlVertexArrayObjectAsset, which ties every attribute to one vertex
		// array.
		super(creatingFunctionCall, parentAsset, id, nonArrayDataSource);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlVertexAttributeAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			GlVertexArrayObjectAsset parentAsset,
			AssetItemID id) {
		// While its array is disabled an attribute reads the context's current value of the
		// generic attribute with the same index.
		return new GlVertexAttributeAsset(createdByFunction, parentAsset, id,
				AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(
						builder.getCallbacks(), createdByFunction, id));
	}
}
