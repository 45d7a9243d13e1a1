/*
 * Represents a GLES program pipeline in the lightweight model, adding only constructors and a
 * midstream factory to the generated base. Its Value snapshots hold, for each shader stage, the
 * GlProgramAsset that supplies that stage, plus the active program; any of these references may be
 * null when no program is set. Every construction path ends in the three-argument constructor,
 * with either an identity taken from a trace attachment or NO_UNIQUE_INSTANCE_ID.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlProgramPipelineAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlProgramPipelineAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlProgramPipelineAsset extends AbstractGlProgramPipelineAsset {
	/**
	 * The value of a {@link GlProgramPipelineAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlProgramPipelineAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlProgramPipelineAsset assetObject,
				IAssetPropertyValue<@Nullable GlProgramAsset> activeProgram,
				IAssetPropertyValue<@Nullable GlProgramAsset> computeShader,
				IAssetPropertyValue<@Nullable GlProgramAsset> fragmentShader,
				IAssetPropertyValue<@Nullable GlProgramAsset> geometryShader,
				IAssetPropertyValue<@Nullable GlProgramAsset> tessControlShader,
				IAssetPropertyValue<@Nullable GlProgramAsset> tessEvaluationShader,
				IAssetPropertyValue<@Nullable GlProgramAsset> vertexShader) {
			// All seven properties have the same type, so the argument order is the only thing
			// tying each program to its stage. A swap compiles cleanly and reports the wrong
			// stage.
			super(functionCallRange, assetObject, activeProgram, computeShader, fragmentShader, geometryShader, tessControlShader, tessEvaluationShader, vertexShader);
		}
	}

	public GlProgramPipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlProgramPipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Passes the shared no-identity constant rather than null, because parameters are non-null
		// by default in this class.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlProgramPipelineAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Each call makes a new pipeline asset whose identity comes from the attachment.
		return new GlProgramPipelineAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
