/*
 * Models an EGL sync object as an asset item owned by an EglDisplayAsset. Only the sync type is
 * fixed at creation and held on the item. Attributes, status and type are carried by the nested
 * Value for a function-call range, which the sync processor in EglAssetValueProcessor produces or
 * updates. The constructor sets up an auto-retained lifecycle manager over the concrete subclass.
 * The item reports no asset dependencies, because its one immutable property is a constant rather
 * than another asset.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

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
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Parent class for EglSyncAsset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglSyncAsset extends AbstractAssetItemWithParent<EGLApi, EglSyncAsset.Value, EglDisplayAsset>  {

	/**
	 * Property extensions specific to EglSyncAsset
	 */
	public static class EglSyncAssetProperties {

		/**
		 * Property that maintains the attributes for this sync object.
		 */
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> PROPERTY_ATTRIBUTES = new SimpleAssetProperty<>("attributes");

		/**
		 * Property that maintains the status for this sync object.
		 */
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_STATUS = new SimpleAssetProperty<>("status");

		/**
		 * Property that maintains reference to the type for this sync object
		 */
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TYPE = new SimpleAssetProperty<>("type");
	}

	/** Asset value class for {@link EglSyncAsset}. */
	public static abstract class Value extends AbstractAssetItemValue<EglSyncAsset>  {
		/**
		 * Belongs to this value's function-call range rather than to the item, keyed by attribute
		 * constant.
		 */
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes;
		/**
		 * Like attributes, held only per value; the item itself has no status property.
		 */
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

		public Value(ClosedFunctionCallIDRange functionCallRange, EglSyncAsset assetObject, 
					IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes, 
					IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status, 
					IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type) {
			// All three property values go to the parent in attributes, status, type order, and
			// are also kept in typed fields for the getters below.
			super(functionCallRange, assetObject, attributes, status, type);
			this.attributes = attributes;
			this.status = status;
			this.type = type;
		}


		/**
		 * Property that maintains the attributes for this sync object.
		 *
		 * Property is keyed by attribute name.
		 */
		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> getAttributes() {
			return attributes;
		}

		/**
		 * Property that maintains the status for this sync object
		 */
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getStatus() {
			return status;
		}

		/**
		 * Property that maintains reference to the type for this sync object
		 */
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getType() {
			return type;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			// Produces text such as EglSyncAsset#<id>.Value@<range>{attributes = ..., status =
			// ..., type = ...}.
			result.append("EglSyncAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");
			result.append("attributes = ").append(getAttributes());
			result.append(", ");
			result.append("status = ").append(getStatus());
			result.append(", ");
			result.append("type = ").append(getType());
			result.append("}");
			return result.toString();
		}
	}
	
	// The one property fixed at creation; attributes and status exist only on Value.
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

	// Built once in the constructor and returned unchanged by getLifecycleManager.
	private final IAssetItemLifecycleManager<EglSyncAsset> lifecycleManager;

	protected AbstractEglSyncAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id, 
										UniqueInstanceId uniqueInstanceId, AbstractConstantOrAliasSpecExtended type) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
		// Wraps the constructor argument in a property value tagged with PROPERTY_TYPE and owned
		// by this item.
		this.type = new ImmutablePropertyValue<>(this, EglSyncAssetProperties.PROPERTY_TYPE, type);
		
		// The cast succeeds only when the concrete object is an EglSyncAsset;
		// lifecycleManagerPrivateInterface is not declared in this class and comes from the parent
		// chain.
		lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglSyncAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Does not call super.getAllProperties(); the result holds exactly these three properties,
		// in this order, and cannot be modified.
		return Collections.unmodifiableList(Arrays.asList(
				EglSyncAssetProperties.PROPERTY_ATTRIBUTES,
				EglSyncAssetProperties.PROPERTY_STATUS,
				EglSyncAssetProperties.PROPERTY_TYPE
		));
	}

	/**
	 * Property that maintains reference to the type for this sync object
	 */
	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyType() {
		return type;
	}

	@Override
	public String getAssetTypeLabel() {
		return "EglSyncAsset";
	}

	@Override
	protected EglSyncAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, FunctionCallID lastCallID) throws Exception {
		// Delegates to the singleton sync processor's execute, passing this asset itself; the
		// overload below passes an earlier Value to update instead.
		return EglAssetValueProcessor.EglSyncAssetValueProcessor.INSTANCE.execute(callbacks, analyisProgressMonitor, (EglSyncAsset)this, lastCallID);
	}

	@Override
	protected EglSyncAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, EglSyncAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Same processor as above, but starting from fromValue rather than from the asset.
		return EglAssetValueProcessor.EglSyncAssetValueProcessor.INSTANCE.update(callbacks, analyisProgressMonitor, fromValue, lastCallID);
	}
	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Sync objects use their own EGL sync table spec, unlike the surface assets, which share
		// the surface spec.
		return KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Prints only the creation-time type, for example EglSyncAsset#<id>@<call>{type = ...}.
		result.append("EglSyncAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");
		result.append("type = ").append(getImmutablePropertyType());
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<EglSyncAsset> getLifecycleManager() {
		return lifecycleManager;
	}

    @Override
    public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
		// The type is a constant rather than an asset, so there is nothing to depend on; the
		// returned empty set is immutable, so callers cannot add to it.
		return Collections.emptySet();
	}

}
