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
import com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset;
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

/**
 *
 * This abstract base-class is specific to the CL_2 API extension. Users of this
 * class should consult the KAPI
 * {@see com.belbelio.mgd.core.kapi.KapiSpec#CL_2}.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractClKernelAsset extends AbstractAssetItem<CLApi, ClKernelAsset.Value> {

	/*
	 * All properties of this asset are immutable and this field therefore does not
	 * get modified after creation. If this changes, consider making a deep copy in
	 * the constructor, otherwise consider updating the affected methods.
	 */
	private final ImmutablePropertyValue<@NonNull String> kernelName;

	/*
	 * All properties of this asset are immutable and this field therefore does not
	 * get modified after creation. If this changes, consider making a deep copy in
	 * the constructor, otherwise consider updating the affected methods.
	 */
	private final ImmutablePropertyValue<@NonNull ClProgramAsset> programAsset;

	// Owned per instance; it is built in the constructor with this asset as its subject, so it is
	// never shared between assets.
	private final IAssetItemLifecycleManager<ClKernelAsset> lifecycleManager;

	/**
	 * The AssetValue record is the primary data-structure for how some particular
	 * asset value is represented. For this type of asset, we store an immutable
	 * representation of whatever properties in the asset class need to be
	 * value-dependent.
	 *
	 * @see com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue
	 * @see ClKernelAsset
	 *
	 */
	public abstract static class Value extends AbstractAssetItemValue<ClKernelAsset> {

		/**
		 * Per-value snapshot of the kernel name, separate from the asset's immutable field so each
		 * value carries its own property record.
		 */
		private final IAssetPropertyValue<@NonNull String> kernelName;

		private final IAssetPropertyValue<@NonNull ClProgramAsset> programAsset;

		/**
		 * The property values are handed to the superclass in the same order as getAllProperties
		 * lists them: kernelName, then programAsset.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange, ClKernelAsset assetObject,
				IAssetPropertyValue<@NonNull String> kernelName,
				IAssetPropertyValue<@NonNull ClProgramAsset> programAsset) {
			super(functionCallRange, assetObject, kernelName, programAsset);
			this.kernelName = kernelName;
			this.programAsset = programAsset;
		}

		public final IAssetPropertyValue<@NonNull String> getKernelName() {
			return this.kernelName;
		}

		public final IAssetPropertyValue<@NonNull ClProgramAsset> getProgramAsset() {
			return this.programAsset;
		}

		/**
		 * Renders the asset id and the call range this value is valid for, so two values of one
		 * asset differ in the text only by range and properties.
		 */
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("ClKernelAsset#").append(getAssetObject().getId()).append(".Value@")
					.append(getValidFunctionCallRange()).append("{").append("kernelName = ").append(getKernelName())
					.append(", ").append("programAsset = ").append(getProgramAsset()).append("}");
			return result.toString();
		}
	}

	// Property keys shared by every kernel asset; their names must match the ones the value
	// processor and the asset table look up.
	public static class ClKernelAssetProperties {

		public static final SimpleAssetProperty<@NonNull String> PROPERTY_KERNEL_NAME = new SimpleAssetProperty<>(
				"kernelName");

		public static final SimpleAssetProperty<@NonNull ClProgramAsset> PROPERTY_PROGRAM_ASSET = new SimpleAssetProperty<>(
				"programAsset");
	}

	/**
	 * Initialize a new asset.
	 *
	 * This constructor initializes the ClKernelAsset with the specified data;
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
	 * @param kernelName
	 *            Initializer for immutable property kernelName.
	 * @param programAsset
	 *            Initializer for immutable property programAsset.
	 */
	protected AbstractClKernelAsset(FunctionCall creatingFunctionCall, AssetItemID id,
			UniqueInstanceId uniqueInstanceId, String kernelName, ClProgramAsset programAsset) {
		// The superclass must be set up first, because the property values and lifecycle manager
		// below take this asset as their owner.
		super(creatingFunctionCall, id, uniqueInstanceId);
		this.kernelName = new ImmutablePropertyValue<@NonNull String>(this,
				ClKernelAssetProperties.PROPERTY_KERNEL_NAME, kernelName);
		this.programAsset = new ImmutablePropertyValue<@NonNull ClProgramAsset>(this,
				ClKernelAssetProperties.PROPERTY_PROGRAM_ASSET, programAsset);
		// The cast relies on every concrete subclass being a ClKernelAsset; any other subclass
		// fails here with a ClassCastException at construction.
		lifecycleManager = new ReferenceCountedAssetLifecycleManager<ClKernelAsset>((ClKernelAsset) this,
				lifecycleManagerPrivateInterface);
	}

	// Lists only this asset's own two properties, in a fixed order, and the caller cannot modify
	// the list.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(ClKernelAssetProperties.PROPERTY_KERNEL_NAME,
				ClKernelAssetProperties.PROPERTY_PROGRAM_ASSET));
	}

	public ImmutablePropertyValue<@NonNull String> getImmutablePropertyKernelName() {
		return this.kernelName;
	}

	public ImmutablePropertyValue<@NonNull ClProgramAsset> getImmutablePropertyProgramAsset() {
		return this.programAsset;
	}

	@Override
	public String getAssetTypeLabel() {
		return "ClKernelAsset";
	}

	// Builds the first value of this asset up to lastCallID; the shared processor instance does
	// the work, given this asset as a ClKernelAsset.
	@Override
	protected ClKernelAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		return ClAssetValueProcessor.ClKernelAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
				(ClKernelAsset) this, lastCallID);
	}

	// Advances an existing value to lastCallID instead of rebuilding it from the creating call.
	@Override
	protected ClKernelAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			ICoreProgressMonitor progressMonitor, ClKernelAsset.Value fromValue, FunctionCallID lastCallID)
			throws Exception {
		return ClAssetValueProcessor.ClKernelAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue,
				lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ClKernelAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
				.append("kernelName = ").append(getImmutablePropertyKernelName()).append(", ").append("programAsset = ")
				.append(getImmutablePropertyProgramAsset()).append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<ClKernelAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// The program asset is the only asset this one depends on; the null check guards against a
	// property with no value, in which case an empty set is returned.
	@Override
	public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
		Set<@NonNull IAssetItem<CLApi, ?>> result = new HashSet<>();
		IAssetItem<CLApi, ?> assetValue = getImmutablePropertyProgramAsset().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		return result;
	}
}
