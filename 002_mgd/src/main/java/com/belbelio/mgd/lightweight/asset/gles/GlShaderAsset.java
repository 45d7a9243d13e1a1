/*
 * Represents a GLES shader object in the lightweight model. Unlike most sibling assets, its
 * constructors and factory take the shader type as a creation argument, which is passed to the
 * base along with the call, the id and the identity. Value snapshots hold the binary format (which
 * may be null), the compiled, deleted and flagged-for-deletion flags, the info log, the source and
 * a type property. The underscore-prefixed parameters are passed straight through to the generated
 * base, by position.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlShaderAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlShaderAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlShaderAsset extends AbstractGlShaderAsset {
	/**
	 * The value of a {@link GlShaderAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlShaderAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlShaderAsset assetObject,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> _binaryFormat,
				IAssetPropertyValue<@NonNull Boolean> _compiled,
				IAssetPropertyValue<@NonNull Boolean> _deleted,
				IAssetPropertyValue<@NonNull Boolean> _flaggedForDeletion,
				IAssetPropertyValue<@NonNull String> _shaderInfoLog,
				IAssetPropertyValue<@NonNull String> _shaderSource,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> _type) {
			// _shaderInfoLog and _shaderSource are both String, and the three flags are all
			// Boolean. Swapping within either group compiles and quietly corrupts the snapshot.
			super(functionCallRange, assetObject, _binaryFormat, _compiled, _deleted, _flaggedForDeletion, _shaderInfoLog, _shaderSource, _type);
		}
	}

	public GlShaderAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			AbstractConstantOrAliasSpecExtended type) {
		// The type is passed after the identity on every path, including the factory.
		super(creatingFunctionCall, id, uniqueInstanceId, type);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlShaderAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Uses the no-identity constant, because a parameter here may not be null.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, type);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlShaderAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Creates a new shader asset on each call, identified through the attachment and carrying
		// the given type.
		return new GlShaderAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment), type);
	}
}
