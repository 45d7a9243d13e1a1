/*
 * Models a GLES program as a tracked asset that owns ShaderUniform child assets and keeps its
 * state over ranges of function calls in immutable Value snapshots. Those snapshots hold eight
 * properties, among them maps of attached and linked shaders keyed by constant-or-alias specs.
 * Value computation is handed to the shared GLES program processor, which either builds a first
 * snapshot or advances an earlier one. Uniform children are found through the inherited
 * getLastAssetBefore in the uniform asset table. A uniform can be filtered by live or retained
 * state, or picked by a specific instance id. Deleting the program also deletes all of its uniform
 * children at the same call, and an AutoRetainedAssetLifecycleManager tracks the program's own
 * lifecycle.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlProgramAsset extends AbstractAssetItemWithChildren<GLESApi, GlProgramAsset.Value, IAssetItemWithParent<GLESApi, ?, GlProgramAsset>>
{
	// Snapshot of a program's properties for its function-call range; all fields are final and set
	// only once in the constructor.
	public abstract static class Value extends AbstractAssetItemValue<GlProgramAsset>
	{
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> attachedShaders;
		private final IAssetPropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize;
		private final IAssetPropertyValue<@NonNull Boolean> deleted;
		private final IAssetPropertyValue<@NonNull Boolean> linked;
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> linkedShaders;
		private final IAssetPropertyValue<@NonNull String> programInfoLog;
		private final IAssetPropertyValue<@NonNull Boolean> separable;
		private final IAssetPropertyValue<@NonNull Boolean> validated;
		
		public Value(ClosedFunctionCallIDRange functionCallRange,
			GlProgramAsset assetObject,
			IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> attachedShaders,
			IAssetPropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
			IAssetPropertyValue<@NonNull Boolean> deleted,
			IAssetPropertyValue<@NonNull Boolean> linked,
			IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> linkedShaders,
			IAssetPropertyValue<@NonNull String> programInfoLog,
			IAssetPropertyValue<@NonNull Boolean> separable,
			IAssetPropertyValue<@NonNull Boolean> validated
		)
		{
			// Passes all eight values to the superclass in the same order as getAllProperties
			// lists the keys, and keeps typed references for the getters.
			super(functionCallRange, assetObject, attachedShaders, computeWorkGroupSize, deleted, linked, linkedShaders, programInfoLog, separable, validated);
			this.attachedShaders = attachedShaders;
			this.computeWorkGroupSize = computeWorkGroupSize;
			this.deleted = deleted;
			this.linked = linked;
			this.linkedShaders = linkedShaders;
			this.programInfoLog = programInfoLog;
			this.separable = separable;
			this.validated = validated;
		}
		
		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> getAttachedShaders()
		{
			return attachedShaders;
		}
		
		public final IAssetPropertyValue<@Nullable ComputeWorkgroupSize> getComputeWorkGroupSize()
		{
			return computeWorkGroupSize;
		}
		
		public final IAssetPropertyValue<@NonNull Boolean> getDeleted()
		{
			return deleted;
		}
		
		public final IAssetPropertyValue<@NonNull Boolean> getLinked()
		{
			return linked;
		}
		
		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> getLinkedShaders()
		{
			return linkedShaders;
		}
		
		public final IAssetPropertyValue<@NonNull String> getProgramInfoLog()
		{
			return programInfoLog;
		}
		
		public final IAssetPropertyValue<@NonNull Boolean> getSeparable()
		{
			return separable;
		}
		
		public final IAssetPropertyValue<@NonNull Boolean> getValidated()
		{
			return validated;
		}
		
		@Override @SuppressWarnings("all")
		public String toString()
		{
			final StringBuilder result = new StringBuilder();
			// Produces GlProgramAsset#<id>.Value@<range>{attachedShaders = ..., validated = ...},
			// relying on each property value's toString, including the map contents.
			result.append("GlProgramAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange())
				.append("{").append("attachedShaders = ").append(this.getAttachedShaders()).append(", ")
				.append("computeWorkGroupSize = ").append(this.getComputeWorkGroupSize()).append(", ")
				.append("deleted = ").append(this.getDeleted()).append(", ")
				.append("linked = ").append(this.getLinked()).append(", ")
				.append("linkedShaders = ").append(this.getLinkedShaders()).append(", ")
				.append("programInfoLog = ").append(this.getProgramInfoLog()).append(", ")
				.append("separable = ").append(this.getSeparable()).append(", ")
				.append("validated = ").append(this.getValidated())
				.append("}");
			return result.toString();
		}
	}
	
	// Shared static keys for the eight program properties, each named by the same string as its
	// Value field.
	public static class GlProgramAssetProperties {
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> PROPERTY_ATTACHED_SHADERS = new SimpleAssetProperty<>("attachedShaders");
		public static final SimpleAssetProperty<@Nullable ComputeWorkgroupSize> PROPERTY_COMPUTE_WORK_GROUP_SIZE = new SimpleAssetProperty<>("computeWorkGroupSize");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_DELETED = new SimpleAssetProperty<>("deleted");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_LINKED = new SimpleAssetProperty<>("linked");
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset>> PROPERTY_LINKED_SHADERS = new SimpleAssetProperty<>("linkedShaders");
		public static final SimpleAssetProperty<@NonNull String> PROPERTY_PROGRAM_INFO_LOG = new SimpleAssetProperty<>("programInfoLog");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_SEPARABLE = new SimpleAssetProperty<>("separable");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_VALIDATED = new SimpleAssetProperty<>("validated");
	}
	
	protected AbstractGlProgramAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId)
	{
		// Unlike the image unit, a program takes its unique instance id from the caller and passes
		// it on unchanged.
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties()
	{
		// Returns a new unmodifiable list on each call, so the key order cannot be changed by
		// callers.
		return Collections.unmodifiableList(Arrays.asList(
			GlProgramAssetProperties.PROPERTY_ATTACHED_SHADERS,
			GlProgramAssetProperties.PROPERTY_COMPUTE_WORK_GROUP_SIZE,
			GlProgramAssetProperties.PROPERTY_DELETED,
			GlProgramAssetProperties.PROPERTY_LINKED,
			GlProgramAssetProperties.PROPERTY_LINKED_SHADERS,
			GlProgramAssetProperties.PROPERTY_PROGRAM_INFO_LOG,
			GlProgramAssetProperties.PROPERTY_SEPARABLE,
			GlProgramAssetProperties.PROPERTY_VALIDATED
		));
	}
	
	@Override
    public String getAssetTypeLabel()
	{
		return "GlProgramAsset";
	}
	
	@Override
	protected GlProgramAsset.Value executeLightweightValueProcessor(
		ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		ICoreProgressMonitor progressMonitor,
		FunctionCallID lastCallID
	) throws Exception
	{
		// Builds a first snapshot up to lastCallID; the cast of this throws ClassCastException if
		// the concrete object is not a GlProgramAsset.
		return GlesAssetValueProcessor.GlProgramAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlProgramAsset) this, lastCallID);
	}

	@Override
	@SuppressWarnings("null")
	protected GlProgramAsset.Value executeLightweightValueProcessor(
		ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		ICoreProgressMonitor progressMonitor,
		GlProgramAsset.@NonNull Value fromValue,
		FunctionCallID lastCallID
	) throws Exception
	{
		// Derives a newer snapshot from fromValue up to lastCallID through update instead of
		// recomputing from the start.
		return GlesAssetValueProcessor.GlProgramAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
    public AssetTableSpec getAssetTableSpec()
	{
		return KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC;
	}

	// Typed overload that forwards a ShaderUniform to the inherited addChildAsset, which makes it
	// a child that getShaderUniformAt and setDeleted can then reach.
	public void addChildAsset(ShaderUniform newAsset)
	{
		super.addChildAsset(newAsset);
	}

	public @Nullable ShaderUniform getShaderUniformAt(
		@NonNull FunctionCallID functionCallID,
		@NonNull AssetItemID id,
		boolean live
	)
	{
		// The inherited lookup picks the last uniform with this id before functionCallID in the
		// uniform table, with live passed through to it as well.
		ShaderUniform result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS, id, functionCallID, live);
		// A found uniform is returned only if it meets the chosen mode: it must be live at
		// functionCallID when live is true, and retained there when live is false. For example,
		// with live false and a uniform that was found but is not retained at that call, the
		// result is null.
		if ((result != null) &&
			(!live || result.getLifecycleManager().isAssetLive(functionCallID)) &&
			(live || result.getLifecycleManager().isAssetRetained(functionCallID)))
		{
			return result;
		}
		return null;
	}

	public @Nullable ShaderUniform getShaderUniformAt(
		@NonNull FunctionCallID functionCallID,
		@NonNull AssetItemID id,
		@Nullable Long specificInstanceId
	)
	{
		// Selects by specificInstanceId instead of by mode and returns the lookup result
		// unfiltered; a null specificInstanceId is passed to the lookup as is.
		final ShaderUniform result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS, id, functionCallID, specificInstanceId);
		return result;
	}

	@Override @SuppressWarnings("all")
	public String toString()
	{
		final StringBuilder result = new StringBuilder();
		// Unlike the Value text, this lists every ShaderUniform child found in the uniform table,
		// so its length grows with the number of uniforms.
		result.append("GlProgramAsset#").append(this.getId()).append("@").append(this.getCreatingFunction())
			.append("{").append("ShaderUniform = ").append(this.getAllChildren(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS)).append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlProgramAsset> getLifecycleManager()
	{
		return lifecycleManager;
	}
	
	// Initialized after the superclass constructor, so the inherited
	// lifecycleManagerPrivateInterface is already set when this auto-retained manager is built.
	private final IAssetItemLifecycleManager<GlProgramAsset> lifecycleManager = new AutoRetainedAssetLifecycleManager<>
	(
		(GlProgramAsset) this,
		this.lifecycleManagerPrivateInterface
	);

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies()
	{
		// Returns an immutable empty set: no asset is recorded as a dependency of the program's
		// immutable properties.
		return Collections.emptySet();
	}

	@Override
	protected void setDeleted(FunctionCall functionCall)
	{
		// Marks the program itself deleted first, then deletes every uniform child at the same
		// function call, so the uniforms end together with the program.
		super.setDeleted(functionCall);
		deleteAllChildren(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS, functionCall);
	}
}
