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
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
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

/**
 * Base for transform feedback objects, whose value is whether feedback is active and whether it is
 * paused.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlTransformFeedbackAsset extends AbstractAssetItem<
		GLESApi,
		GlTransformFeedbackAsset.Value> {
	/**
	 * GlTransformFeedbackAssets by default have dynamic lifecycles, meaning their
	 * values may change over their modeled lifecycle.
	 */
	private final IAssetItemLifecycleManager<GlTransformFeedbackAsset> lifecycleManager;

	/**
	 * The actual value type of a GlTransformFeedbackAsset.
	 */
	public static abstract class Value extends AbstractAssetItemValue<GlTransformFeedbackAsset> {
		/**
		 * Both flags are never null; the pair gives the feedback state, and a paused object is
		 * expected to be active too.
		 */
		private final IAssetPropertyValue<@NonNull Boolean> active;
		private final IAssetPropertyValue<@NonNull Boolean> paused;
		
		/**
		 * Sole constructor.
		 * 
		 * @param functionCallRange Inclusive range over function calls that leave this value unchanged.
		 * @param assetObject Asset object of this value.
		 * @param active Value of the active property.
		 * @param paused Value of the paused property.
		 */
    	public Value(@NonNull ClosedFunctionCallIDRange functionCallRange, @NonNull GlTransformFeedbackAsset assetObject,
    			IAssetPropertyValue<@NonNull Boolean> active,
    			IAssetPropertyValue<@NonNull Boolean> paused) {
			super(functionCallRange, assetObject, active, paused);

			this.active = active;
			this.paused = paused;
		}

		/**
		 * Gets the value of the active property.
		 * 
		 * @return The {@link IAssetPropertyValue value} of the active property.
		 */
		public final IAssetPropertyValue<@NonNull Boolean> getActive() {
			return active;
		}

		/**
		 * Gets the value of the paused property.
		 * 
		 * @return The {@link IAssetPropertyValue value} of the paused property.
		 */
		public final IAssetPropertyValue<@NonNull Boolean> getPaused() {
			return paused;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();

			result.append("GlTransformFeedbackAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");

			result.append("active").append(" = ").append(getActive());
			result.append(", ");
			result.append("paused").append(" = ").append(getPaused());

			result.append("}");

			return result.toString();
		}
	}

	/**
	 * An abstract grouping for all the individual asset property objects defined by the GlTransformFeedbackAsset type.
	 */
	public static class GlTransformFeedbackAssetProperties {
	    /**
	     * The names must match the property names that the value processor uses when it builds
	     * values.
	     */
	    public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_ACTIVE = new SimpleAssetProperty<>("active");
	    public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_PAUSED = new SimpleAssetProperty<>("paused");
	}

	/**
	 * Protected constructor allowing instantiation of subclasses.
	 * 
	 * @param creatingFunctionCall Function call that created the newly instantiated asset item.
	 * @param id Identifier to use for the newly instantiated asset item.
	 * @param uniqueInstanceId Unique Instance identifier, if any.
	 */
	protected AbstractGlTransformFeedbackAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		// The superclass must be set up before the manager is created, because the manager is
		// given this and the private interface.
		super(creatingFunctionCall, id, uniqueInstanceId);
		
		// Object 0 is the default transform feedback object
		if (id.equals(AssetItemID.valueOf(0))) {
			this.lifecycleManager = 
					new DefaultObjectLifecycleManager<>((GlTransformFeedbackAsset) this, lifecycleManagerPrivateInterface);
		} else {
			// Named objects can be deleted, so their lifecycle ends at deletion.
			this.lifecycleManager = 
					new DeletableAssetLifecycleManager<>((GlTransformFeedbackAsset) this, lifecycleManagerPrivateInterface);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// The order, active then paused, matches the constructor arguments and Value.toString.
		return Collections.unmodifiableList(Arrays.asList(
		    GlTransformFeedbackAssetProperties.PROPERTY_ACTIVE,
		    GlTransformFeedbackAssetProperties.PROPERTY_PAUSED));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlTransformFeedbackAsset";
	}

	@Override
	protected GlTransformFeedbackAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, FunctionCallID maxRequestedId) throws Exception {
		// The cast is valid only while every concrete subclass is a GlTransformFeedbackAsset.
		return GlesAssetValueProcessor.GlTransformFeedbackAssetValueProcessor.INSTANCE.execute(processorCallbacks, progressMonitor, (GlTransformFeedbackAsset) this, maxRequestedId);
	}

	@Override
	protected GlTransformFeedbackAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, GlTransformFeedbackAsset.Value value, FunctionCallID maxRequestedId) throws Exception {
		// Extends the given value up to maxRequestedId instead of recomputing it from the creating
		// call.
		return GlesAssetValueProcessor.GlTransformFeedbackAssetValueProcessor.INSTANCE.update(processorCallbacks, progressMonitor, value, maxRequestedId);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		result.append("GlTransformFeedbackAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");

		
		result.append("}");

		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlTransformFeedbackAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// The active and paused flags refer to no other asset, so there is never a dependency.
		return Collections.emptySet();
	}
}
