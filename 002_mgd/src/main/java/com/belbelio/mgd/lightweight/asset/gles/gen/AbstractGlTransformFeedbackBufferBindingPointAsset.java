/*
 * Models one GLES transform feedback buffer binding point as an asset item. Its state over the
 * call stream is captured in Value snapshots that hold buffer, length and offset property values.
 * The nested properties class supplies the three shared keys, and getAllProperties exposes them in
 * the same order that Value hands its values to the superclass. Building a Value is delegated to
 * this asset type's GlesAssetValueProcessor singleton, either from scratch or by advancing an
 * earlier Value. The asset has no unique instance ID, no children and no immutable asset
 * dependencies.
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
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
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
 * Can be extended by {@code GlTransformFeedbackBufferBindingPointAsset}
 */
@NonNullByDefault({DefaultLocation.FIELD,DefaultLocation.PARAMETER,DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlTransformFeedbackBufferBindingPointAsset extends AbstractAssetItem<GLESApi, GlTransformFeedbackBufferBindingPointAsset.Value> {

	// Built in a field initializer, so it runs after the superclass constructor and can use the
	// inherited lifecycleManagerPrivateInterface. The cast makes construction throw
	// ClassCastException unless the object is a GlTransformFeedbackBufferBindingPointAsset. Every
	// ID gets the same static manager type.
	private final IAssetItemLifecycleManager<GlTransformFeedbackBufferBindingPointAsset> lifecycleManager = 
			new StaticAssetLifecycleManager<GlTransformFeedbackBufferBindingPointAsset>((GlTransformFeedbackBufferBindingPointAsset) this, lifecycleManagerPrivateInterface);

	// Snapshot of the binding point's properties, tied to the function call range it was built
	// for; concrete subclasses complete it.
	public static abstract class Value extends AbstractAssetItemValue<GlTransformFeedbackBufferBindingPointAsset> {
		/**
		 * Only buffer may hold null; length and offset are annotated as non-null Long values.
		 */
		private final IAssetPropertyValue<@Nullable GlBufferAsset> buffer;
		private final IAssetPropertyValue<@NonNull Long> length;
		private final IAssetPropertyValue<@NonNull Long> offset;

		public Value(final ClosedFunctionCallIDRange functionCallRange, final GlTransformFeedbackBufferBindingPointAsset assetObject, final IAssetPropertyValue<@Nullable GlBufferAsset> buffer, final IAssetPropertyValue<@NonNull Long> length, final IAssetPropertyValue<@NonNull Long> offset) {
			// The superclass gets the values in the order getAllProperties lists their keys
			// (buffer, length, offset). The fields keep typed references for the getters.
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
			// Gives text of the form
			// GlTransformFeedbackBufferBindingPointAsset#id.Value@range{buffer = ..., length =
			// ..., offset = ...}, using each property value's own toString.
			result.append("GlTransformFeedbackBufferBindingPointAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
			result.append("buffer = ").append(this.getBuffer()).append(", ");
			result.append("length = ").append(this.getLength()).append(", ");
			result.append("offset = ").append(this.getOffset());
			result.append("}");
			return result.toString();
		}
	}

	// The keys are static, so every asset and Value of this type shares the same three instances.
	public static class GlTransformFeedbackBufferBindingPointAssetProperties {
		public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<@Nullable GlBufferAsset>("buffer");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LENGTH = new SimpleAssetProperty<@NonNull Long>("length");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<@NonNull Long>("offset");
	}

	// Every instance gets NO_UNIQUE_INSTANCE_ID rather than taking one from the caller.
	protected AbstractGlTransformFeedbackBufferBindingPointAsset(final FunctionCall creatingFunctionCall, final AssetItemID id) {
		super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Each call builds a new unmodifiable list, so callers cannot add, remove or replace keys.
		return Collections.<IAssetProperty<?>>unmodifiableList(Arrays.<IAssetProperty<?>>asList(GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_BUFFER, GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_LENGTH, GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_OFFSET));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlTransformFeedbackBufferBindingPointAsset";
	}

	@Override
	protected GlTransformFeedbackBufferBindingPointAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, FunctionCallID lastCallID) throws Exception {
		// Computes a Value from nothing up to lastCallID by passing this asset to the processor
		// singleton.
		return GlesAssetValueProcessor.GlTransformFeedbackBufferBindingPointAssetValueProcessor.INSTANCE.execute(callbacks, monitor, (GlTransformFeedbackBufferBindingPointAsset) this, lastCallID);
	}
	
	@Override
	protected GlTransformFeedbackBufferBindingPointAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor monitor, GlTransformFeedbackBufferBindingPointAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Advances an existing fromValue through lastCallID using the processor's update path.
		return GlesAssetValueProcessor.GlTransformFeedbackBufferBindingPointAssetValueProcessor.INSTANCE.update(callbacks, monitor, fromValue, lastCallID);
	}
	
	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// The braces always stay empty; property values appear only in Value.toString.
		result.append("GlTransformFeedbackBufferBindingPointAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlTransformFeedbackBufferBindingPointAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// Returns the shared immutable empty set, so no other asset is recorded as a dependency of
		// this asset's properties.
		return Collections.emptySet();
	}

}
