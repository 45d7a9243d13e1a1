package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.lifecycle.DefaultObjectLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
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
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Can be extended by {@code GlVertexArrayObjectAsset}
 */
@NonNullByDefault({DefaultLocation.FIELD,DefaultLocation.PARAMETER,DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlVertexArrayObjectAsset extends AbstractAssetItemWithChildren<GLESApi, GlVertexArrayObjectAsset.Value, IAssetItemWithParent<GLESApi,?,GlVertexArrayObjectAsset>> {

	// Assigned in the constructor because the manager type depends on the object ID.
	private final IAssetItemLifecycleManager<GlVertexArrayObjectAsset> lifecycleManager;

	// Snapshot of the vertex array object's properties, valid over one closed range of function
	// call IDs.
	public static abstract class Value extends AbstractAssetItemValue<GlVertexArrayObjectAsset> {
		/**
		 * Nullable because no element array buffer may be bound.
		 */
		private final IAssetPropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding;

		public Value(final ClosedFunctionCallIDRange functionCallRange, final GlVertexArrayObjectAsset assetObject, final IAssetPropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding) {
			super(functionCallRange, assetObject, elementArrayBufferBinding);
			this.elementArrayBufferBinding = elementArrayBufferBinding;
		}
		
		public final IAssetPropertyValue<@Nullable GlBufferAsset> getElementArrayBufferBinding() {
			return this.elementArrayBufferBinding;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("GlVertexArrayObjectAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
			result.append("elementArrayBufferBinding = ").append(this.getElementArrayBufferBinding());
			result.append("}");
			return result.toString();
		}
	}

	public static class GlVertexArrayObjectAssetProperties {
		/**
		 * Property key; the name passed here is the label the property value is matched and shown
		 * by.
		 */
		public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_ELEMENT_ARRAY_BUFFER_BINDING = new SimpleAssetProperty<@Nullable GlBufferAsset>("elementArrayBufferBinding");
	}

	// Unlike binding points, each object gets a unique instance ID, so a deleted and recreated
	// object with the same ID stays distinct.
	protected AbstractGlVertexArrayObjectAsset(final FunctionCall creatingFunctionCall, final AssetItemID id, final UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
		// ID 0 is the default vertex array object, which cannot be deleted
		if (id.equals(AssetItemID.valueOf(0))) {
			// The cast of this is only valid because GlVertexArrayObjectAsset is the intended
			// subclass.
			this.lifecycleManager = new DefaultObjectLifecycleManager<GlVertexArrayObjectAsset>((GlVertexArrayObjectAsset) this, lifecycleManagerPrivateInterface);
		} else {
			// Every nonzero ID can be deleted, which ends its lifetime.
			this.lifecycleManager = new DeletableAssetLifecycleManager<GlVertexArrayObjectAsset>((GlVertexArrayObjectAsset) this, lifecycleManagerPrivateInterface);
		}
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Order must match the order the Value constructor hands properties to its base class.
		return Collections.<IAssetProperty<?>>unmodifiableList(Arrays.<IAssetProperty<?>>asList(GlVertexArrayObjectAssetProperties.PROPERTY_ELEMENT_ARRAY_BUFFER_BINDING));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlVertexArrayObjectAsset";
	}

	@Override
	protected GlVertexArrayObjectAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlVertexArrayObjectAssetValueProcessor.INSTANCE.execute(callbacks, monitor, (GlVertexArrayObjectAsset) this, lastCallID);
	}
	
	// Computes the next value starting from fromValue instead of replaying from the beginning.
	@Override
	protected GlVertexArrayObjectAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, GlVertexArrayObjectAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlVertexArrayObjectAssetValueProcessor.INSTANCE.update(callbacks, monitor, fromValue, lastCallID);
	}
	
	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Ties this asset type to its GLES asset table.
		return KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC;
	}

		// Narrows the accepted child type to vertex attributes; the base class does the storing.
		public void addChildAsset(GlVertexAttributeAsset newAsset) {
			super.addChildAsset(newAsset);
		}

	/**
	 * This retrieves a GlVertexAttributeAsset child asset of this asset at the given assetID and
	 * the given functionCallID. If no existing asset can be found, null will be returned.
	 * @param functionCallID the functionCallID at which this asset should be retrieved at
	 * @param id the ID of the asset that's requested
	 * @param live flag indicating if this asset should only be returned if it's live at the given functionCallID;
	 * when set to true only alive assets will be returned, when set to false only retained assets will be returned
	 *
	 * @return the specified asset or null if it's undefined at the given functionCallID or if it doesn't fulfill the 'live' property
	 */
	public @Nullable GlVertexAttributeAsset getGlVertexAttributeAssetAt(@NonNull final FunctionCallID functionCallID, @NonNull final AssetItemID id, final boolean live) {
		// The live flag is passed both to the lookup and to the check below, so the result must
		// pass both.
		GlVertexAttributeAsset result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, id, functionCallID, live);
		// With live true the asset must be live at functionCallID; with false it must be retained.
		// A live asset that is not retained is rejected when live is false.
		if (result != null && ((!live || result.getLifecycleManager().isAssetLive(functionCallID)) && (live || result.getLifecycleManager().isAssetRetained(functionCallID)))) {
			return result;
		}
		return null;
	}

	/**
	 * This retrieves a GlVertexAttributeAsset child asset of this asset at the given assetID and
	 * the given functionCallID. If no existing asset can be found, null will be returned.
	 * @param functionCallID the functionCallID at which this asset should be retrieved at
	 * @param id the ID of the asset that's requested
	 * @param specificInstanceId the unique instance ID of the asset that's requested
	 *
	 * @return the specified asset or null if it's undefined at the given functionCallID
	 */
	public @Nullable GlVertexAttributeAsset getGlVertexAttributeAssetAt(@NonNull final FunctionCallID functionCallID, @NonNull final AssetItemID id, @Nullable final Long specificInstanceId) {
		// No live or retained check here; a specific instance is returned whatever its state, or
		// null if absent.
		GlVertexAttributeAsset result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, id, functionCallID, specificInstanceId);
		return result;
	}

		// Narrows the accepted child type to vertex buffer bindings; the base class does the
		// storing.
		public void addChildAsset(GlVertexBufferBindingAsset newAsset) {
			super.addChildAsset(newAsset);
		}

	/**
	 * This retrieves a GlVertexBufferBindingAsset child asset of this asset at the given assetID and
	 * the given functionCallID. If no existing asset can be found, null will be returned.
	 * @param functionCallID the functionCallID at which this asset should be retrieved at
	 * @param id the ID of the asset that's requested
	 * @param live flag indicating if this asset should only be returned if it's live at the given functionCallID;
	 * when set to true only alive assets will be returned, when set to false only retained assets will be returned
	 *
	 * @return the specified asset or null if it's undefined at the given functionCallID or if it doesn't fulfill the 'live' property
	 */
	public @Nullable GlVertexBufferBindingAsset getGlVertexBufferBindingAssetAt(@NonNull final FunctionCallID functionCallID, @NonNull final AssetItemID id, final boolean live) {
		// The live flag is passed both to the lookup and to the check below, so the result must
		// pass both.
		GlVertexBufferBindingAsset result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, id, functionCallID, live);
		// With live true the asset must be live at functionCallID; with false it must be retained.
		if (result != null && ((!live || result.getLifecycleManager().isAssetLive(functionCallID)) && (live || result.getLifecycleManager().isAssetRetained(functionCallID)))) {
			return result;
		}
		return null;
	}

	/**
	 * This retrieves a GlVertexBufferBindingAsset child asset of this asset at the given assetID and
	 * the given functionCallID. If no existing asset can be found, null will be returned.
	 * @param functionCallID the functionCallID at which this asset should be retrieved at
	 * @param id the ID of the asset that's requested
	 * @param specificInstanceId the unique instance ID of the asset that's requested
	 *
	 * @return the specified asset or null if it's undefined at the given functionCallID
	 */
	public @Nullable GlVertexBufferBindingAsset getGlVertexBufferBindingAssetAt(@NonNull final FunctionCallID functionCallID, @NonNull final AssetItemID id, @Nullable final Long specificInstanceId) {
		// No live or retained check here; a specific instance is returned whatever its state, or
		// null if absent.
		GlVertexBufferBindingAsset result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, id, functionCallID, specificInstanceId);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("GlVertexArrayObjectAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
		// Lists children of both child tables rather than property values, which vary per function
		// call.
		result.append("GlVertexAttributeAsset = ").append(this.getAllChildren(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS)).append(", ");
		result.append("GlVertexBufferBindingAsset = ").append(this.getAllChildren(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS));
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlVertexArrayObjectAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// No property refers to an asset that stays fixed; the element array buffer binding can change
	// over time.
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		return Collections.emptySet();
	}

	// Widens the base method to this package so deletion can be recorded from here.
	@Override
	protected void setDeleted(FunctionCall deleteCall) {
		super.setDeleted(deleteCall);
	}
}
