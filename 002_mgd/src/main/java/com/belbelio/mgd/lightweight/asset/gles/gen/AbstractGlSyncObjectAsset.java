/*
 * Models a GLES sync object as an asset item tracked across a captured stream of function calls.
 * The outer class holds what is fixed when the object is created: its type, wrapped as an
 * immutable property, and an auto-retained lifecycle manager. The nested Value holds condition,
 * flags, status and type for one closed range of function call IDs. Values come from a shared
 * value processor singleton: one overload builds a value up to a given call ID, the other advances
 * an existing value. The static property descriptors link both layers, since the outer class lists
 * all four and the constructor tags the type with one of them.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * @see com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlSyncObjectAsset extends AbstractAssetItem<GLESApi, GlSyncObjectAsset.Value>
{
	// Holds the state of one sync object over one closed range of function call IDs; a later range
	// gets its own instance from the processor's update path.
	public abstract static class Value extends AbstractAssetItemValue<GlSyncObjectAsset> {

		/**
		 * The four fields keep typed references to the same property values handed to the
		 * superclass, so the getters can return them without casts.
		 */
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition;

		private final IAssetPropertyValue<@NonNull Bitfield> flags;

		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status;

		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

		public Value(
			final ClosedFunctionCallIDRange validFunctionCallRange,
			final GlSyncObjectAsset assetObject,
			final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition,
			final IAssetPropertyValue<@NonNull Bitfield> flags,
			final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
			final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
		) {
			// The property values go to the superclass in the same order as getAllProperties lists
			// their descriptors: condition, flags, status, type.
			super(validFunctionCallRange, assetObject, condition, flags, status, type );
			this.condition = condition;
			this.flags = flags;
			this.status = status;
			this.type = type;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getCondition() {
			return this.condition;
		}

		public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
			return this.flags;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getStatus() {
			return this.status;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getType() {
			return this.type;
		}

		@Override
		public String toString()
		{
			final StringBuilder result = new StringBuilder();
			// Produces text such as GlSyncObjectAsset#<id>.Value@<range>{condition = ..., flags =
			// ..., status = ..., type = ...}, naming the owning asset and the call range this
			// value covers.
			result.append("GlSyncObjectAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");
			result.append("condition = ").append(getCondition()).append(", ");
			result.append("flags = ").append(getFlags()).append(", ");
			result.append("status = ").append(getStatus()).append(", ");
			result.append("type = ").append(getType());
			result.append("}");

			return result.toString();
		}
	}

	// Shared descriptors whose string names key each property; the same instances are used by the
	// outer class and by the type property's wrapper.
	public static class GlSyncObjectAssetProperties {

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_CONDITION = new SimpleAssetProperty<>("condition");

		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_STATUS = new SimpleAssetProperty<>("status");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TYPE = new SimpleAssetProperty<>("type");
	}

	// The type given at creation, stored as an immutable property; this is separate from
	// Value.type, which is held per call range.
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

	private final IAssetItemLifecycleManager<GlSyncObjectAsset>  lifecycleManager;

	protected AbstractGlSyncObjectAsset(
		final FunctionCall creatingFunctionCall,
		final AssetItemID id,
		final UniqueInstanceId uniqueInstanceId,
		final AbstractConstantOrAliasSpecExtended type
	) {
		super(creatingFunctionCall, id, uniqueInstanceId );
		// Ties the creation-time type to the PROPERTY_TYPE descriptor and to this asset as its
		// owner.
		this.type = new ImmutablePropertyValue<>(this, GlSyncObjectAssetProperties.PROPERTY_TYPE, type);
		// The cast means construction only succeeds when the concrete instance is a
		// GlSyncObjectAsset; otherwise it throws ClassCastException.
		this.lifecycleManager = new AutoRetainedAssetLifecycleManager<>((GlSyncObjectAsset)this, this.lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a fresh unmodifiable list on each call; callers cannot add or remove descriptors,
		// and the order is fixed.
		return Collections.unmodifiableList(Arrays.asList(
				GlSyncObjectAssetProperties.PROPERTY_CONDITION,
				GlSyncObjectAssetProperties.PROPERTY_FLAGS,
				GlSyncObjectAssetProperties.PROPERTY_STATUS,
				GlSyncObjectAssetProperties.PROPERTY_TYPE
		));
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyType() {
		return this.type;
	}

	@Override
	public String getAssetTypeLabel()
	{
		return "GlSyncObjectAsset";
	}

	@Override
	protected GlSyncObjectAsset.Value executeLightweightValueProcessor(
		final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		final ICoreProgressMonitor progressMonitor,
		final FunctionCallID lastCallID
	) throws Exception {
		// Computes a value from scratch, walking the calls up to lastCallID through the processor
		// callbacks.
		return GlesAssetValueProcessor.GlSyncObjectAssetValueProcessor.INSTANCE.execute( callbacks, progressMonitor, (GlSyncObjectAsset)this, lastCallID);
	}

	@Override
	protected GlSyncObjectAsset.Value executeLightweightValueProcessor(
		final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		final ICoreProgressMonitor progressMonitor,
		final GlSyncObjectAsset.Value fromValue,
		final FunctionCallID lastCallID
	) throws Exception {
		// Advances the given fromValue up to lastCallID instead of recomputing from the creating
		// call.
		return GlesAssetValueProcessor.GlSyncObjectAssetValueProcessor.INSTANCE.update( callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Points to the sync object traits table in the GLES 2 asset table specifications.
		return KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS.SPEC;
	}

	@Override
	public String toString()
	{
		final StringBuilder result = new StringBuilder();
		// Prints the id and the creating function, followed only by the immutable type, because
		// the other properties belong to a Value.
		result.append("GlSyncObjectAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");
		result.append("type = ").append(getImmutablePropertyType());
		result.append("}");

		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlSyncObjectAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies()
	{
		// Returns an empty set, so no other asset items are reported as dependencies of the
		// creation-time properties; the type property holds a spec value.
		return Collections.emptySet();
	}
}
