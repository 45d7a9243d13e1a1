/*
 * Represents a GLES program object in the lightweight model. Timeline properties such as attached
 * and linked shaders, the link and validation flags and the info log live in the generated base
 * and reach callers through Value snapshots over a call range. Alongside them, the class holds one
 * piece of state outside the timeline: the resource map from the last link, which
 * replaceTransientState writes and getProgramResources reads. The map is null until the first
 * write, and each write replaces it whole, so a reader sees only the latest link's resources.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramColour;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlProgramAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlProgramAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlProgramAsset extends AbstractGlProgramAsset {
	/**
	 * The program's resources as the interceptor reported them at the last link; they are not
	 * tracked over the call timeline.
	 */
	private volatile @Nullable ProgramResourceDescriptorMap programResources;

	/**
	 * The value of a {@link GlProgramAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlProgramAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlProgramAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> attachedShaders,
				IAssetPropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
				IAssetPropertyValue<@NonNull Boolean> deleted,
				IAssetPropertyValue<@NonNull Boolean> linked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> linkedShaders,
				IAssetPropertyValue<@NonNull String> programInfoLog,
				IAssetPropertyValue<@NonNull Boolean> separable,
				IAssetPropertyValue<@NonNull Boolean> validated) {
			// attachedShaders and linkedShaders share one map type, and deleted, linked, separable
			// and validated are all Boolean. Keep the argument order aligned with the base
			// constructor, because a swap within either group compiles unnoticed.
			super(functionCallRange, assetObject, attachedShaders, computeWorkGroupSize, deleted, linked, linkedShaders, programInfoLog, separable, validated);
		}
	}

	public GlProgramAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlProgramAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Used where no trace attachment exists, so the program has no unique instance identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlProgramAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Unlike the two-argument constructor, this path gives the program an identity taken from
		// the attachment.
		return new GlProgramAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}

	/**
	 * Replaces the state the interceptor reports with a link (colour and resources). The lightweight
	 * model keeps only the resources: the colour is used by the trace state snapshot alone.
	 */
	public void replaceTransientState(FunctionCall functionCall, ProgramColour colour, ProgramResourceDescriptorMap resources) {
		// Performs a single volatile store, so a later getProgramResources on any thread sees this
		// map. The previous map is dropped rather than merged.
		this.programResources = resources;
	}

	/**
	 * @return the resources reported at the program's last link, or null if none was reported
	 */
	public @Nullable ProgramResourceDescriptorMap getProgramResources() {
		// Reads the volatile field once. A caller that tests for null and then uses the value
		// should keep it in a local, because a concurrent link may replace it between two calls.
		return this.programResources;
	}
}
