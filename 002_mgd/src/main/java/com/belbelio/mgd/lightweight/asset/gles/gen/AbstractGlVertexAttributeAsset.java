/*
 * Models one vertex attribute slot that belongs to a parent vertex array object asset. The asset
 * object holds only what never changes, which is its non-array data source, and that source is
 * also the only asset it reports as a dependency. Everything that varies over the trace is kept in
 * immutable Value snapshots, one per closed range of function call IDs, with ten property values
 * each. Values are produced by the GlesAssetValueProcessor singleton for this asset type, either
 * built up to a given call ID or updated from an earlier Value.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.StaticAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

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
 * Several places cast this to GlVertexAttributeAsset: the constructor when it creates the
 * lifecycle manager, and both processor calls. Any concrete subclass must therefore be a
 * GlVertexAttributeAsset, or construction fails with a ClassCastException.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlVertexAttributeAsset
                                extends AbstractAssetItemWithParent<GLESApi, GlVertexAttributeAsset.Value, GlVertexArrayObjectAsset> {


	// One snapshot of the attribute's properties for the call range given at construction. All
	// fields are final, so a changed property needs a new Value rather than a mutation.
	public abstract static class Value
	                                        extends AbstractAssetItemValue<GlVertexAttributeAsset> {


		private final IAssetPropertyValue<@NonNull Boolean> arrayEnabled;
		private final IAssetPropertyValue<@NonNull Boolean> arrayInteger;
		private final IAssetPropertyValue<@NonNull Boolean> arrayNormalized;
		private final IAssetPropertyValue<@Nullable Pointer> arrayPointer;
		private final IAssetPropertyValue<@NonNull Long> arraySize;
		private final IAssetPropertyValue<@NonNull Long> arrayStride;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType;
		private final IAssetPropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource;
		private final IAssetPropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding;
		private final IAssetPropertyValue<@NonNull Long> vboRelativeOffset;


		public Value(ClosedFunctionCallIDRange functionCallRange,
		             GlVertexAttributeAsset assetObject,
		             IAssetPropertyValue<@NonNull Boolean> arrayEnabled,
		             IAssetPropertyValue<@NonNull Boolean> arrayInteger,
		             IAssetPropertyValue<@NonNull Boolean> arrayNormalized,
		             IAssetPropertyValue<@Nullable Pointer> arrayPointer,
		             IAssetPropertyValue<@NonNull Long> arraySize,
		             IAssetPropertyValue<@NonNull Long> arrayStride,
		             IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType,
		             IAssetPropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource,
		             IAssetPropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding,
		             IAssetPropertyValue<@NonNull Long> vboRelativeOffset) {
			// The property values go to the base class in the same order in which getAllProperties
			// lists their keys; keep both lists in step when adding a property.
			super(functionCallRange,
			      assetObject,
			      arrayEnabled,
			      arrayInteger,
			      arrayNormalized,
			      arrayPointer,
			      arraySize,
			      arrayStride,
			      arrayType,
			      nonArrayDataSource,
			      vboBinding,
			      vboRelativeOffset);

			// The base class gets the values as well, but this class keeps its own typed reference
			// to each one so the final getters below can return them directly.
			this.arrayEnabled = arrayEnabled;
			this.arrayInteger = arrayInteger;
			this.arrayNormalized = arrayNormalized;
			this.arrayPointer = arrayPointer;
			this.arraySize = arraySize;
			this.arrayStride = arrayStride;
			this.arrayType = arrayType;
			this.nonArrayDataSource = nonArrayDataSource;
			this.vboBinding = vboBinding;
			this.vboRelativeOffset = vboRelativeOffset;
		}


		public final IAssetPropertyValue<@NonNull Boolean> getArrayEnabled() {
			return this.arrayEnabled;
		}


		public final IAssetPropertyValue<@NonNull Boolean> getArrayInteger() {
			return this.arrayInteger;
		}


		public final IAssetPropertyValue<@NonNull Boolean> getArrayNormalized() {
			return this.arrayNormalized;
		}


		public final IAssetPropertyValue<@Nullable Pointer> getArrayPointer() {
			return this.arrayPointer;
		}


		public final IAssetPropertyValue<@NonNull Long> getArraySize() {
			return this.arraySize;
		}


		public final IAssetPropertyValue<@NonNull Long> getArrayStride() {
			return this.arrayStride;
		}


		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getArrayType() {
			return this.arrayType;
		}


		public final IAssetPropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> getNonArrayDataSource() {
			return this.nonArrayDataSource;
		}


		public final IAssetPropertyValue<@Nullable GlVertexBufferBindingAsset> getVboBinding() {
			return this.vboBinding;
		}


		public final IAssetPropertyValue<@NonNull Long> getVboRelativeOffset() {
			return this.vboRelativeOffset;
		}


		/**
		 * Yields a string like "GlVertexAttributeAsset#<id>.Value@<range>{arrayEnabled = ..., ...,
		 * vboRelativeOffset = ...}", built from the owning asset's ID and this snapshot's call
		 * range. It relies on the asset object being set.
		 */
		@Override
		public String toString() {
			final StringBuilder result = new StringBuilder();
			result.append("GlVertexAttributeAsset#")
			      .append(getAssetObject().getId())
			      .append(".Value@")
			      .append(getValidFunctionCallRange())
			      .append("{")
			      .append("arrayEnabled = ")
			      .append(getArrayEnabled())
			      .append(", ")
			      .append("arrayInteger = ")
			      .append(getArrayInteger())
			      .append(", ")
			      .append("arrayNormalized = ")
			      .append(getArrayNormalized())
			      .append(", ")
			      .append("arrayPointer = ")
			      .append(getArrayPointer())
			      .append(", ")
			      .append("arraySize = ")
			      .append(getArraySize())
			      .append(", ")
			      .append("arrayStride = ")
			      .append(getArrayStride())
			      .append(", ")
			      .append("arrayType = ")
			      .append(getArrayType())
			      .append(", ")
			      .append("nonArrayDataSource = ")
			      .append(getNonArrayDataSource())
			      .append(", ")
			      .append("vboBinding = ")
			      .append(getVboBinding())
			      .append(", ")
			      .append("vboRelativeOffset = ")
			      .append(getVboRelativeOffset())
			      .append("}");

			return result.toString();
		}
	}


	// Shared static keys that name each property. Their string names are the same words that the
	// two toString methods print.
	public static class GlVertexAttributeAssetProperties {
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_ARRAY_ENABLED = new SimpleAssetProperty<>("arrayEnabled");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_ARRAY_INTEGER = new SimpleAssetProperty<>("arrayInteger");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_ARRAY_NORMALIZED = new SimpleAssetProperty<>("arrayNormalized");
		public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_ARRAY_POINTER = new SimpleAssetProperty<>("arrayPointer");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ARRAY_SIZE = new SimpleAssetProperty<>("arraySize");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ARRAY_STRIDE = new SimpleAssetProperty<>("arrayStride");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_ARRAY_TYPE = new SimpleAssetProperty<>("arrayType");
		/**
		 * The same key also backs the asset-level immutable property created in the constructor,
		 * so the data source shows up both on the asset and in every Value.
		 */
		public static final SimpleAssetProperty<@NonNull GlVertexAttributeNonArrayValueAsset> PROPERTY_NON_ARRAY_DATA_SOURCE = new SimpleAssetProperty<>("nonArrayDataSource");
		public static final SimpleAssetProperty<@Nullable GlVertexBufferBindingAsset> PROPERTY_VBO_BINDING = new SimpleAssetProperty<>("vboBinding");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_VBO_RELATIVE_OFFSET = new SimpleAssetProperty<>("vboRelativeOffset");
	}


	// Set once in the constructor and fixed for the asset's lifetime;
	// getImmutablePropertyAssetDependencies reads it.
	private final ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource;
	private final IAssetItemLifecycleManager<GlVertexAttributeAsset> lifecycleManager;


	/**
	 * Constructor
	 * 
	 * @param creatingFunctionCall
	 *            The {@link FunctionCall} that created this asset
	 * @param parentAsset
	 *            The parent asset object of this asset object
	 * @param id
	 *            This asset object's ID
	 * @param nonArrayDataSource
	 *            This asset's value for {@link GlVertexAttributeAssetProperties#PROPERTY_NON_ARRAY_DATA_SOURCE}
	 */
	@SuppressWarnings("null")
	protected AbstractGlVertexAttributeAsset(FunctionCall creatingFunctionCall, GlVertexArrayObjectAsset parentAsset, AssetItemID id, GlVertexAttributeNonArrayValueAsset nonArrayDataSource) {
		// No unique instance ID is supplied, so this asset is identified only by its AssetItemID
		// and parent.
		super(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
		// Binds the given data source to this asset under the non-array data source key.
		this.nonArrayDataSource = new ImmutablePropertyValue<>(this, GlVertexAttributeAssetProperties.PROPERTY_NON_ARRAY_DATA_SOURCE, nonArrayDataSource);
		// Uses the static lifecycle manager with lifecycleManagerPrivateInterface, a member
		// inherited from the base classes; see the cast rule on the class.
		this.lifecycleManager = new StaticAssetLifecycleManager<GlVertexAttributeAsset>((GlVertexAttributeAsset)this, lifecycleManagerPrivateInterface);
	}


	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a new unmodifiable list of the ten property keys on each call, in the same order
		// that Value's constructor passes them on.
		return Collections.unmodifiableList(Arrays.asList(GlVertexAttributeAssetProperties.PROPERTY_ARRAY_ENABLED, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_INTEGER, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_NORMALIZED, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_POINTER, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_SIZE, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_STRIDE, GlVertexAttributeAssetProperties.PROPERTY_ARRAY_TYPE, GlVertexAttributeAssetProperties.PROPERTY_NON_ARRAY_DATA_SOURCE, GlVertexAttributeAssetProperties.PROPERTY_VBO_BINDING, GlVertexAttributeAssetProperties.PROPERTY_VBO_RELATIVE_OFFSET));
	}


	public ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> getImmutablePropertyNonArrayDataSource() {
		return this.nonArrayDataSource;
	}


	@Override
	public String getAssetTypeLabel() {
		return "GlVertexAttributeAsset";
	}


	@SuppressWarnings("null")
	@Override
	protected GlVertexAttributeAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		// Computes a Value covering calls up to lastCallID with no earlier Value to start from.
		return GlesAssetValueProcessor.GlVertexAttributeAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlVertexAttributeAsset)this, lastCallID);
	}


	@SuppressWarnings("null")
	@Override
	protected GlVertexAttributeAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, GlVertexAttributeAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Computes the Value at lastCallID starting from fromValue, so the processor can work
		// forward from a known snapshot instead of starting over.
		return GlesAssetValueProcessor.GlVertexAttributeAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}


	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Ties this asset type to the GLES 2 vertex attribute asset table spec.
		return KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS.SPEC;
	}


	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		// Prints only the immutable data, e.g. "GlVertexAttributeAsset#<id>@<creating
		// call>{nonArrayDataSource = ...}"; the per-range properties appear only in
		// Value.toString.
		result.append("GlVertexAttributeAsset#")
		      .append(getId())
		      .append("@")
		      .append(getCreatingFunction())
		      .append("{")
		      .append("nonArrayDataSource = ")
		      .append(getImmutablePropertyNonArrayDataSource())
		      .append("}");

		return result.toString();
	}


	@Override
	public IAssetItemLifecycleManager<GlVertexAttributeAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}


	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// A new mutable HashSet is returned on each call, so a caller may change it without
		// affecting this asset.
		final Set<@NonNull IAssetItem<GLESApi, ?>> result = new HashSet<>();
		final IAssetItem<GLESApi, ?> assetValue;

		assetValue = getImmutablePropertyNonArrayDataSource().getValue();
		// The value is declared @NonNull but is still checked, so the set ends up with either zero
		// or one entry.
		if(assetValue != null) {
			result.add(assetValue);
		}

		return result;
	}
}
