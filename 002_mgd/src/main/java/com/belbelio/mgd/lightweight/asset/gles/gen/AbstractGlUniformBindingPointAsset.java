/*
 * Represents a GLES uniform buffer binding point as an asset item with buffer, length and offset
 * properties, which are captured per call range in Value objects. Static property keys name the
 * three properties, and getAllProperties returns them in the order the Value constructor passes
 * its values upward. The two executeLightweightValueProcessor overloads send both fresh
 * computation and incremental update to the uniform binding point processor singleton. Lifecycle
 * is handled by a static manager created during construction, and the asset declares no children
 * and no immutable dependencies.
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
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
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
import org.eclipse.jdt.annotation.Nullable;

/**
 * Can be extended by {@code GlUniformBindingPointAsset}
 */
@NonNullByDefault({DefaultLocation.FIELD,DefaultLocation.PARAMETER,DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlUniformBindingPointAsset extends AbstractAssetItem<GLESApi, GlUniformBindingPointAsset.Value> {

	// Initialized after the superclass constructor returns, which is when the inherited
	// lifecycleManagerPrivateInterface can be read. Construction fails with ClassCastException if
	// the object is not a GlUniformBindingPointAsset. The manager type does not depend on the ID.
	private final IAssetItemLifecycleManager<GlUniformBindingPointAsset> lifecycleManager = 
			new StaticAssetLifecycleManager<GlUniformBindingPointAsset>((GlUniformBindingPointAsset) this, lifecycleManagerPrivateInterface);

	// Holds the binding point's property values for one valid function call range.
	public static abstract class Value extends AbstractAssetItemValue<GlUniformBindingPointAsset> {
		/**
		 * Only the buffer value may be null; length and offset carry non-null Long values by
		 * annotation.
		 */
		private final IAssetPropertyValue<@Nullable GlBufferAsset> buffer;
		private final IAssetPropertyValue<@NonNull Long> length;
		private final IAssetPropertyValue<@NonNull Long> offset;

		public Value(final ClosedFunctionCallIDRange functionCallRange, final GlUniformBindingPointAsset assetObject, final IAssetPropertyValue<@Nullable GlBufferAsset> buffer, final IAssetPropertyValue<@NonNull Long> length, final IAssetPropertyValue<@NonNull Long> offset) {
			// The argument order buffer, length, offset matches the key order in getAllProperties.
			// A new property needs to be added to both in the same position.
			super(functionCallRange, assetObject, buffer, length, offset);
			this.buffer = buffer;
			this.length = length;
			this.offset = offset;
		}
		
		public final IAssetPropertyValue<@Nullable GlBufferAsset> getBuffer() {
			return this.buffer;
		}
		
		public final IAssetPropertyValue<@NonNull Long> getLength() {
			return this.length;
		}
		
		public final IAssetPropertyValue<@NonNull Long> getOffset() {
			return this.offset;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			// Yields GlUniformBindingPointAsset#id.Value@range{buffer = ..., length = ..., offset
			// = ...}, with each property value's own string form.
			result.append("GlUniformBindingPointAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
			result.append("buffer = ").append(this.getBuffer()).append(", ");
			result.append("length = ").append(this.getLength()).append(", ");
			result.append("offset = ").append(this.getOffset());
			result.append("}");
			return result.toString();
		}
	}

	// Shared static keys whose names are the strings given to each SimpleAssetProperty.
	public static class GlUniformBindingPointAssetProperties {
		public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<@Nullable GlBufferAsset>("buffer");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LENGTH = new SimpleAssetProperty<@NonNull Long>("length");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<@NonNull Long>("offset");
	}

	// Always supplies NO_UNIQUE_INSTANCE_ID, so subclasses cannot set an instance ID through this
	// constructor.
	protected AbstractGlUniformBindingPointAsset(final FunctionCall creatingFunctionCall, final AssetItemID id) {
		super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// A new unmodifiable view is created on every call, with the fixed order buffer, length,
		// offset.
		return Collections.<IAssetProperty<?>>unmodifiableList(Arrays.<IAssetProperty<?>>asList(GlUniformBindingPointAssetProperties.PROPERTY_BUFFER, GlUniformBindingPointAssetProperties.PROPERTY_LENGTH, GlUniformBindingPointAssetProperties.PROPERTY_OFFSET));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlUniformBindingPointAsset";
	}

	@Override
	protected GlUniformBindingPointAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, FunctionCallID lastCallID) throws Exception {
		// Builds a Value from scratch up to lastCallID, passing this asset cast to its concrete
		// type.
		return GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.INSTANCE.execute(callbacks, monitor, (GlUniformBindingPointAsset) this, lastCallID);
	}
	
	@Override
	protected GlUniformBindingPointAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, GlUniformBindingPointAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Builds the next Value from fromValue up to lastCallID.
		return GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.INSTANCE.update(callbacks, monitor, fromValue, lastCallID);
	}
	
	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Selects the uniform binding point table of the GLES 2 asset table spec.
		return KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Shows only the ID and the creating function; the braces have nothing between them.
		result.append("GlUniformBindingPointAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlUniformBindingPointAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// The empty set is immutable, so callers cannot add dependencies through it.
		return Collections.emptySet();
	}

}
