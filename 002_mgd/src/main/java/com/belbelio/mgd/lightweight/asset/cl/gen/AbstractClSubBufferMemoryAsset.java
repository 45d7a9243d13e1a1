package com.belbelio.mgd.lightweight.asset.cl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.ReferenceCountedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.ArrayList;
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
public abstract class AbstractClSubBufferMemoryAsset
		extends ClMemoryAsset<ClSubBufferMemoryAsset, ClSubBufferMemoryAsset.Value> {

	/*
	 * All properties of this asset are immutable and this field therefore does not
	 * get modified after creation. If this changes, consider making a deep copy in
	 * the constructor, otherwise consider updating the affected methods.
	 */
	private final ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion;

	/*
	 * All properties of this asset are immutable and this field therefore does not
	 * get modified after creation. If this changes, consider making a deep copy in
	 * the constructor, otherwise consider updating the affected methods.
	 */
	private final ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset;

	// Owned per instance and bound to this asset in the constructor.
	private final IAssetItemLifecycleManager<ClSubBufferMemoryAsset> lifecycleManager;

	/**
	 * The AssetValue record is the primary data-structure for how some particular
	 * asset value is represented. For this type of asset, we store an immutable
	 * representation of whatever properties in the asset class need to be
	 * value-dependent.
	 *
	 * @see com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue
	 * @see ClSubBufferMemoryAsset
	 *
	 */
	public abstract static class Value
			extends ClMemoryAsset.Value<ClSubBufferMemoryAsset, ClSubBufferMemoryAsset.Value> {

		private final IAssetPropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion;

		private final IAssetPropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset;

		/**
		 * The superclass receives all four property values, inherited ones first, in the same
		 * order as getAllProperties: contextAsset, flags, bufferRegion, parentBufferAsset.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange, ClSubBufferMemoryAsset assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion,
				IAssetPropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset) {
			// Only the two sub-buffer properties are kept here; contextAsset and flags are read
			// back through the inherited getters.
			super(functionCallRange, assetObject, contextAsset, flags, bufferRegion, parentBufferAsset);
			this.bufferRegion = bufferRegion;
			this.parentBufferAsset = parentBufferAsset;
		}

		public final IAssetPropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> getBufferRegion() {
			return this.bufferRegion;
		}

		public final IAssetPropertyValue<@NonNull ClMemoryAsset<?, ?>> getParentBufferAsset() {
			return this.parentBufferAsset;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("ClSubBufferMemoryAsset#").append(getAssetObject().getId()).append(".Value@")
					.append(getValidFunctionCallRange()).append("{").append("contextAsset = ").append(getContextAsset())
					.append(", ").append("flags = ").append(getFlags()).append(", ").append("bufferRegion = ")
					.append(getBufferRegion()).append(", ").append("parentBufferAsset = ")
					.append(getParentBufferAsset()).append("}");
			return result.toString();
		}
	}

	// Extends the memory property keys so the inherited context and flags keys are reachable under
	// this class as well.
	public static class ClSubBufferMemoryAssetProperties extends AbstractClMemoryAsset.ClMemoryAssetProperties {

		/**
		 * Keys for the sub-buffer's region and parent; they must match the names the value
		 * processor and the memory asset table use.
		 */
		public static final SimpleAssetProperty<CL.Structs.@NonNull ClBufferRegionStruct> PROPERTY_BUFFER_REGION = new SimpleAssetProperty<>(
				"bufferRegion");

		public static final SimpleAssetProperty<@NonNull ClMemoryAsset<?, ?>> PROPERTY_PARENT_BUFFER_ASSET = new SimpleAssetProperty<>(
				"parentBufferAsset");
	}

	/**
	 * Initialize a new asset.
	 *
	 * This constructor initializes the ClSubBufferMemoryAsset with the specified
	 * data; however, the internal asset will store the specified objects directly
	 * without deep-copying. If any of those objects is required to be immutable,
	 * ensure that no references to it are retained outside of this class and
	 * consult documentation of the passed objects for details on their mutability.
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
	 * @param flags
	 *            Initializer for immutable property flags.
	 * @param bufferRegion
	 *            Initializer for immutable property bufferRegion.
	 * @param parentBufferAsset
	 *            Initializer for immutable property parentBufferAsset.
	 */
	protected AbstractClSubBufferMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id,
			UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset, Bitfield flags,
			CL.Structs.ClBufferRegionStruct bufferRegion, ClMemoryAsset<?, ?> parentBufferAsset) {
		// The parent memory asset stores context and flags; only the two sub-buffer properties are
		// set up here.
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags);
		this.bufferRegion = new ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct>(this,
				ClSubBufferMemoryAssetProperties.PROPERTY_BUFFER_REGION, bufferRegion);
		this.parentBufferAsset = new ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>>(this,
				ClSubBufferMemoryAssetProperties.PROPERTY_PARENT_BUFFER_ASSET, parentBufferAsset);
		// The cast requires every concrete subclass to be a ClSubBufferMemoryAsset.
		lifecycleManager = new ReferenceCountedAssetLifecycleManager<ClSubBufferMemoryAsset>(
				(ClSubBufferMemoryAsset) this, lifecycleManagerPrivateInterface);
	}

	// Starts from the parent's list so the inherited properties come first, then adds bufferRegion
	// and parentBufferAsset; a copy is made because the parent's list may not be modifiable.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
		result.add(ClSubBufferMemoryAssetProperties.PROPERTY_BUFFER_REGION);
		result.add(ClSubBufferMemoryAssetProperties.PROPERTY_PARENT_BUFFER_ASSET);
		return Collections.unmodifiableList(result);
	}

	public ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> getImmutablePropertyBufferRegion() {
		return this.bufferRegion;
	}

	public ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> getImmutablePropertyParentBufferAsset() {
		return this.parentBufferAsset;
	}

	@Override
	public String getAssetTypeLabel() {
		return "ClSubBufferMemoryAsset";
	}

	// Builds this sub-buffer's first value up to lastCallID using the shared processor.
	@Override
	protected ClSubBufferMemoryAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor,
			FunctionCallID lastCallID) throws Exception {
		return ClAssetValueProcessor.ClSubBufferMemoryAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
				(ClSubBufferMemoryAsset) this, lastCallID);
	}

	// Updates an earlier value forward to lastCallID.
	@Override
	protected ClSubBufferMemoryAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor,
			ClSubBufferMemoryAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		return ClAssetValueProcessor.ClSubBufferMemoryAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor,
				fromValue, lastCallID);
	}

	// Sub-buffers share the memory table with other memory assets, not a table of their own.
	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ClSubBufferMemoryAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
				.append("contextAsset = ").append(getImmutablePropertyContextAsset()).append(", ").append("flags = ")
				.append(getImmutablePropertyFlags()).append(", ").append("bufferRegion = ")
				.append(getImmutablePropertyBufferRegion()).append(", ").append("parentBufferAsset = ")
				.append(getImmutablePropertyParentBufferAsset()).append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<ClSubBufferMemoryAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Depends on both the context and the parent buffer; a set is used so a shared object is
	// counted once, and a property with no value adds nothing.
	@Override
	public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
		Set<@NonNull IAssetItem<CLApi, ?>> result = new HashSet<>();
		IAssetItem<CLApi, ?> assetValue = getImmutablePropertyContextAsset().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		assetValue = getImmutablePropertyParentBufferAsset().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		return result;
	}
}
