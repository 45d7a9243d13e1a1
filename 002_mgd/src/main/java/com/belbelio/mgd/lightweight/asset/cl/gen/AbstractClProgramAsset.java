package com.belbelio.mgd.lightweight.asset.cl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.ReferenceCountedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 *
 * This abstract base-class is specific to the CL_2 API extension. Users of this
 * class should consult the KAPI
 * {@see com.belbelio.mgd.core.kapi.KapiSpec#CL_2}.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractClProgramAsset extends AbstractAssetItem<CLApi, ClProgramAsset.Value> {

	/*
	 * All properties of this asset are immutable and this field therefore does not
	 * get modified after creation. If this changes, consider making a deep copy in
	 * the constructor, otherwise consider updating the affected methods.
	 */
	private final ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset;

	// Owned per instance and bound to this asset in the constructor.
	private final IAssetItemLifecycleManager<ClProgramAsset> lifecycleManager;

	/**
	 * The AssetValue record is the primary data-structure for how some particular
	 * asset value is represented. For this type of asset, we store an immutable
	 * representation of whatever properties in the asset class need to be
	 * value-dependent.
	 *
	 * @see com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue
	 * @see ClProgramAsset
	 *
	 */
	public abstract static class Value extends AbstractAssetItemValue<ClProgramAsset> {

		/**
		 * Build options are nullable, unlike the context asset, so a program may exist with no
		 * options recorded.
		 */
		private final IAssetPropertyValue<@Nullable String> buildOptions;

		private final IAssetPropertyValue<@NonNull ClContextAsset> contextAsset;

		/**
		 * Property values go to the superclass in getAllProperties order: buildOptions, then
		 * contextAsset.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange, ClProgramAsset assetObject,
				IAssetPropertyValue<@Nullable String> buildOptions,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset) {
			super(functionCallRange, assetObject, buildOptions, contextAsset);
			this.buildOptions = buildOptions;
			this.contextAsset = contextAsset;
		}

		public final IAssetPropertyValue<@Nullable String> getBuildOptions() {
			return this.buildOptions;
		}

		public final IAssetPropertyValue<@NonNull ClContextAsset> getContextAsset() {
			return this.contextAsset;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("ClProgramAsset#").append(getAssetObject().getId()).append(".Value@")
					.append(getValidFunctionCallRange()).append("{").append("buildOptions = ").append(getBuildOptions())
					.append(", ").append("contextAsset = ").append(getContextAsset()).append("}");
			return result.toString();
		}
	}

	// Only the context asset is a constructor-time immutable property; buildOptions exists only on
	// values, so it has no immutable field or getter on the asset.
	public static class ClProgramAssetProperties {

		public static final SimpleAssetProperty<@Nullable String> PROPERTY_BUILD_OPTIONS = new SimpleAssetProperty<>(
				"buildOptions");

		public static final SimpleAssetProperty<@NonNull ClContextAsset> PROPERTY_CONTEXT_ASSET = new SimpleAssetProperty<>(
				"contextAsset");
	}

	/**
	 * Initialize a new asset.
	 *
	 * This constructor initializes the ClProgramAsset with the specified data;
	 * however, the internal asset will store the specified objects directly without
	 * deep-copying. If any of those objects is required to be immutable, ensure
	 * that no references to it are retained outside of this class and consult
	 * documentation of the passed objects for details on their mutability.
	 *
	 * @param creatingFunctionCall
	 *            The function-call which is responsible for the creation of this
	 *            asset.
	 * @param id
	 *            The asset-ID of this asset.
	 * @param uniqueInstanceId
	 *            The UniqueInstanceId object describing this asset-item's
	 *            uniqueness, comparability and hash properties.
	 * @param contextAsset
	 *            Initializer for immutable property contextAsset.
	 */
	protected AbstractClProgramAsset(FunctionCall creatingFunctionCall, AssetItemID id,
			UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset) {
		// The superclass is set up before the property and lifecycle manager, which both take this
		// asset as owner.
		super(creatingFunctionCall, id, uniqueInstanceId);
		this.contextAsset = new ImmutablePropertyValue<@NonNull ClContextAsset>(this,
				ClProgramAssetProperties.PROPERTY_CONTEXT_ASSET, contextAsset);
		// The cast requires every concrete subclass to be a ClProgramAsset.
		lifecycleManager = new ReferenceCountedAssetLifecycleManager<ClProgramAsset>((ClProgramAsset) this,
				lifecycleManagerPrivateInterface);
	}

	// Includes buildOptions even though the asset holds no field for it, because the list
	// describes the properties of the asset's values.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(ClProgramAssetProperties.PROPERTY_BUILD_OPTIONS,
				ClProgramAssetProperties.PROPERTY_CONTEXT_ASSET));
	}

	public ImmutablePropertyValue<@NonNull ClContextAsset> getImmutablePropertyContextAsset() {
		return this.contextAsset;
	}

	@Override
	public String getAssetTypeLabel() {
		return "ClProgramAsset";
	}

	// Builds this program's first value up to lastCallID using the shared processor.
	@Override
	protected ClProgramAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor,
			FunctionCallID lastCallID) throws Exception {
		return ClAssetValueProcessor.ClProgramAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
				(ClProgramAsset) this, lastCallID);
	}

	// Updates an earlier value forward to lastCallID.
	@Override
	protected ClProgramAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor,
			ClProgramAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		return ClAssetValueProcessor.ClProgramAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue,
				lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC;
	}

	// buildOptions is left out here because the asset itself has no such field; Value.toString
	// shows it.
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ClProgramAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
				.append("contextAsset = ").append(getImmutablePropertyContextAsset()).append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<ClProgramAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// The context asset is the only dependency; if it has no value the set is empty.
	@Override
	public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
		Set<@NonNull IAssetItem<CLApi, ?>> result = new HashSet<>();
		IAssetItem<CLApi, ?> assetValue = getImmutablePropertyContextAsset().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		return result;
	}
}
