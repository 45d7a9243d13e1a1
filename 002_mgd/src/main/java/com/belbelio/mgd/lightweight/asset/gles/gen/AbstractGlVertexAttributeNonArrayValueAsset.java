/*
 * Models a free-standing asset, with no parent, that holds an array of numbers as its only
 * property; vertex attribute assets point at it as their non-array data source. The asset object
 * itself carries no immutable properties and reports no dependencies. Its per-range state is an
 * immutable Value with that single number array, and the GlesAssetValueProcessor singleton for
 * this type produces it, either by building it up to a call ID or by updating it from an earlier
 * Value.
 */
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
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.StaticAssetLifecycleManager;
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

/**
 * The constructor and both processor calls cast this to GlVertexAttributeNonArrayValueAsset, so
 * any concrete subclass must be of that type.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlVertexAttributeNonArrayValueAsset
                                extends AbstractAssetItem<GLESApi, GlVertexAttributeNonArrayValueAsset.Value> {


	public abstract static class Value
	                                        extends AbstractAssetItemValue<GlVertexAttributeNonArrayValueAsset> {


		/**
		 * The array type argument has no nullness annotation, and type arguments are not among the
		 * default locations on the class. Its nullness is therefore left unchecked.
		 */
		private final IAssetPropertyValue<Number[]> value;


		public Value(ClosedFunctionCallIDRange functionCallRange,
		             GlVertexAttributeNonArrayValueAsset assetObject,
		             IAssetPropertyValue<Number[]> value) {
			// The single property value goes to the base class and is also kept here so that
			// getValue can return it with its array type.
			super(functionCallRange,
			      assetObject,
			      value);
			this.value = value;
		}


		public final IAssetPropertyValue<Number[]> getValue() {
			return this.value;
		}


		/**
		 * Yields a string like "GlVertexAttributeNonArrayValueAsset#<id>.Value@<range>{value =
		 * ...}", using the owning asset's ID and this snapshot's call range.
		 */
		@Override
		public String toString() {
			final StringBuilder result = new StringBuilder();
			result.append("GlVertexAttributeNonArrayValueAsset#")
			      .append(getAssetObject().getId())
			      .append(".Value@")
			      .append(getValidFunctionCallRange())
			      .append("{")
			      .append("value = ")
			      .append(getValue())
			      .append("}");

			return result.toString();
		}
	}


	public static class GlVertexAttributeNonArrayValueAssetProperties {
		public static final SimpleAssetProperty<Number[]> PROPERTY_VALUE = new SimpleAssetProperty<>("value");
	}


	private final IAssetItemLifecycleManager<GlVertexAttributeNonArrayValueAsset> lifecycleManager;


	/**
	 * Constructor
	 * 
	 * @param creatingFunctionCall
	 *            The {@link FunctionCall} that created this asset
	 * @param id
	 *            This asset object's ID
	 */
	@SuppressWarnings("null")
	protected AbstractGlVertexAttributeNonArrayValueAsset(FunctionCall creatingFunctionCall, AssetItemID id) {
		// This base class takes no parent, unlike the vertex attribute asset, and no unique
		// instance ID is given.
		super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
		this.lifecycleManager = new StaticAssetLifecycleManager<GlVertexAttributeNonArrayValueAsset>((GlVertexAttributeNonArrayValueAsset)this, lifecycleManagerPrivateInterface);
	}


	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a new unmodifiable one-element list on each call; it must match the single
		// property passed by Value's constructor.
		return Collections.unmodifiableList(Arrays.asList(GlVertexAttributeNonArrayValueAssetProperties.PROPERTY_VALUE));
	}


	@Override
	public String getAssetTypeLabel() {
		return "GlVertexAttributeNonArrayValueAsset";
	}


	@SuppressWarnings("null")
	@Override
	protected GlVertexAttributeNonArrayValueAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		// Builds the Value for calls up to lastCallID with no earlier Value to start from.
		return GlesAssetValueProcessor.GlVertexAttributeNonArrayValueAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlVertexAttributeNonArrayValueAsset)this, lastCallID);
	}


	@SuppressWarnings("null")
	@Override
	protected GlVertexAttributeNonArrayValueAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, GlVertexAttributeNonArrayValueAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Moves fromValue forward to lastCallID rather than recomputing it from the start.
		return GlesAssetValueProcessor.GlVertexAttributeNonArrayValueAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}


	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_TRAITS.SPEC;
	}


	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		// The braces are empty because this asset has no immutable properties, so the result looks
		// like "GlVertexAttributeNonArrayValueAsset#<id>@<creating call>{}".
		result.append("GlVertexAttributeNonArrayValueAsset#")
		      .append(getId())
		      .append("@")
		      .append(getCreatingFunction())
		      .append("{")
		      .append("}");

		return result.toString();
	}


	@Override
	public IAssetItemLifecycleManager<GlVertexAttributeNonArrayValueAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}


	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// Returns the shared immutable empty set; unlike the HashSet the vertex attribute asset
		// returns, callers cannot add to it.
		return Collections.emptySet();
	}
}
