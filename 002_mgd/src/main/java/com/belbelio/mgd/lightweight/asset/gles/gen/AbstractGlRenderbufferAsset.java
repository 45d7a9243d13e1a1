/*
 * Models one GLES renderbuffer asset and the snapshots of its state. The asset object itself keeps
 * only its identity, its creating call and a deletable lifecycle manager. The ten property values
 * live in nested Value objects, each tagged with the function-call range over which it holds.
 * Values come from the shared GlRenderbufferAssetValueProcessor: one overload builds a Value for
 * the asset as of a given call, and the other advances an existing Value to a later call.
 * GlRenderbufferAssetProperties holds the property keys that getAllProperties reports, in the same
 * order in which the Value constructor receives its property values.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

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
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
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
 * Generated abstract definition of GlRenderbufferAsset asset.
 * <p>
 * This source is automatically generated. You should not edit it.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlRenderbufferAsset extends AbstractAssetItem<GLESApi, GlRenderbufferAsset.Value> {
	/**
	 * Generated abstract definition of GlRenderbufferAsset.Value value object.
	 * <p>
	 * This source is automatically generated. You should not edit it.
	 */
	public static abstract class Value extends AbstractAssetItemValue<GlRenderbufferAsset> {
		/**
		 * Typed references to the property values that are also handed to the superclass
		 * constructor, so the getters can return them without casts. The references are final, so
		 * a Value always reports the same property objects.
		 */
		private final IAssetPropertyValue<@NonNull Long> alphaSize;
		private final IAssetPropertyValue<@NonNull Long> blueSize;
		private final IAssetPropertyValue<@NonNull Long> depthSize;
		private final IAssetPropertyValue<@NonNull Long> greenSize;
		private final IAssetPropertyValue<@NonNull Integer> height;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat;
		private final IAssetPropertyValue<@NonNull Long> redSize;
		private final IAssetPropertyValue<@NonNull Long> samples;
		private final IAssetPropertyValue<@NonNull Long> stencilSize;
		private final IAssetPropertyValue<@NonNull Integer> width;

		/**
		 * Takes the valid call range, the owning asset and one value per property, in alphabetical
		 * order of property name. This is the same order as the keys in getAllProperties. The
		 * superclass receives all ten values as well, so keep the parameter order, the super call
		 * and the property list in step when a property is added or removed.
		 */
		public Value(final ClosedFunctionCallIDRange functionCallRange, final GlRenderbufferAsset assetObject, final IAssetPropertyValue<@NonNull Long> alphaSize, final IAssetPropertyValue<@NonNull Long> blueSize, final IAssetPropertyValue<@NonNull Long> depthSize, final IAssetPropertyValue<@NonNull Long> greenSize, final IAssetPropertyValue<@NonNull Integer> height, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat, final IAssetPropertyValue<@NonNull Long> redSize, final IAssetPropertyValue<@NonNull Long> samples, final IAssetPropertyValue<@NonNull Long> stencilSize, final IAssetPropertyValue<@NonNull Integer> width) {
			super(functionCallRange, assetObject, alphaSize, blueSize, depthSize, greenSize, height, internalFormat, redSize, samples, stencilSize, width);
			this.alphaSize = alphaSize;
			this.blueSize = blueSize;
			this.depthSize = depthSize;
			this.greenSize = greenSize;
			this.height = height;
			this.internalFormat = internalFormat;
			this.redSize = redSize;
			this.samples = samples;
			this.stencilSize = stencilSize;
			this.width = width;
		}

		/**
		 * Each getter returns its stored property value object directly, with no lookup.
		 */
		public final IAssetPropertyValue<@NonNull Long> getAlphaSize() {
			return this.alphaSize;
		}
		public final IAssetPropertyValue<@NonNull Long> getBlueSize() {
			return this.blueSize;
		}
		public final IAssetPropertyValue<@NonNull Long> getDepthSize() {
			return this.depthSize;
		}
		public final IAssetPropertyValue<@NonNull Long> getGreenSize() {
			return this.greenSize;
		}
		public final IAssetPropertyValue<@NonNull Integer> getHeight() {
			return this.height;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getInternalFormat() {
			return this.internalFormat;
		}
		public final IAssetPropertyValue<@NonNull Long> getRedSize() {
			return this.redSize;
		}
		public final IAssetPropertyValue<@NonNull Long> getSamples() {
			return this.samples;
		}
		public final IAssetPropertyValue<@NonNull Long> getStencilSize() {
			return this.stencilSize;
		}
		public final IAssetPropertyValue<@NonNull Integer> getWidth() {
			return this.width;
		}

		/**
		 * Yields, for example, "GlRenderbufferAsset#<id>.Value@<range>{alphaSize = <v>, ..., width
		 * = <v>}". Each property is printed through its own toString, and no separator follows the
		 * last one.
		 */
		@Override
		public String toString() {
			final StringBuilder result = new StringBuilder();
			result.append("GlRenderbufferAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{")
				.append("alphaSize = ").append(this.getAlphaSize()).append(", ")
				.append("blueSize = ").append(this.getBlueSize()).append(", ")
				.append("depthSize = ").append(this.getDepthSize()).append(", ")
				.append("greenSize = ").append(this.getGreenSize()).append(", ")
				.append("height = ").append(this.getHeight()).append(", ")
				.append("internalFormat = ").append(this.getInternalFormat()).append(", ")
				.append("redSize = ").append(this.getRedSize()).append(", ")
				.append("samples = ").append(this.getSamples()).append(", ")
				.append("stencilSize = ").append(this.getStencilSize()).append(", ")
				.append("width = ").append(this.getWidth())
				.append("}");

			return result.toString();
		}
	}

	/**
	 * Generated definition of GlRenderbufferAsset asset's properties.
	 * <p>
	 * This source is automatically generated. You should not edit it.
	 */
	public static class GlRenderbufferAssetProperties {
		/**
		 * Each key pairs a property name with its value type: the channel sizes and the sample
		 * count are Long, width and height are Integer, and internalFormat is a constant-or-alias
		 * spec. The names match the labels used in Value.toString.
		 */
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ALPHA_SIZE = new SimpleAssetProperty<>("alphaSize");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_BLUE_SIZE = new SimpleAssetProperty<>("blueSize");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEPTH_SIZE = new SimpleAssetProperty<>("depthSize");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_GREEN_SIZE = new SimpleAssetProperty<>("greenSize");
		public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_HEIGHT = new SimpleAssetProperty<>("height");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_INTERNAL_FORMAT = new SimpleAssetProperty<>("internalFormat");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_RED_SIZE = new SimpleAssetProperty<>("redSize");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_SAMPLES = new SimpleAssetProperty<>("samples");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_STENCIL_SIZE = new SimpleAssetProperty<>("stencilSize");
		public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_WIDTH = new SimpleAssetProperty<>("width");
	}

	// Created once in the constructor and returned by getLifecycleManager. Because it is final,
	// the asset always reports the same manager.
	private final IAssetItemLifecycleManager<GlRenderbufferAsset> lifecycleManager;

	/**
	 * Construct AbstractGlRenderbufferAsset.
	 * @param creatingFunctionCall Function call creating the asset.
	 * @param id Identifier of the asset.
	 * @param uniqueInstanceId Unique instance identifier of the asset.
	 */
	protected AbstractGlRenderbufferAsset(final FunctionCall creatingFunctionCall, final AssetItemID id, final UniqueInstanceId uniqueInstanceId){
		// The superclass must be initialised first, because the next line hands the inherited
		// lifecycleManagerPrivateInterface to the manager.
		super(creatingFunctionCall, id, uniqueInstanceId);
		// The cast requires every concrete subclass to be a GlRenderbufferAsset. Any other
		// subclass fails here with a ClassCastException during construction.
		this.lifecycleManager = new DeletableAssetLifecycleManager<>((GlRenderbufferAsset) this, lifecycleManagerPrivateInterface);
	}

	// Computes a fresh Value for this asset as of lastCallID by delegating to the singleton
	// processor. The same cast as in the constructor applies here, and exceptions from the
	// processor propagate to the caller.
	@Override
	protected GlRenderbufferAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final ICoreProgressMonitor progressMonitor, final FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlRenderbufferAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlRenderbufferAsset) this, lastCallID);
	}

	// Derives the Value at lastCallID from an earlier fromValue instead of starting from scratch.
	// The asset itself is not passed, because fromValue already refers to it.
	@Override
	protected GlRenderbufferAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final ICoreProgressMonitor progressMonitor, final GlRenderbufferAsset.Value fromValue, final FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlRenderbufferAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	// No other asset is reported as a dependency of this asset's immutable properties. The
	// returned set is empty and cannot be modified.
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		return Collections.emptySet();
	}

	// The plain type name, which is also the prefix used by both toString methods.
	@Override
	public String getAssetTypeLabel() {
		return "GlRenderbufferAsset";
	}

	// Returns the manager built in the constructor, never a new one.
	@Override
	public IAssetItemLifecycleManager<GlRenderbufferAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Builds a new list of fixed size on each call. Wrapping it as unmodifiable makes set, add and
	// remove all throw UnsupportedOperationException.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
			GlRenderbufferAssetProperties.PROPERTY_ALPHA_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_BLUE_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_DEPTH_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_GREEN_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_HEIGHT,
			GlRenderbufferAssetProperties.PROPERTY_INTERNAL_FORMAT,
			GlRenderbufferAssetProperties.PROPERTY_RED_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_SAMPLES,
			GlRenderbufferAssetProperties.PROPERTY_STENCIL_SIZE,
			GlRenderbufferAssetProperties.PROPERTY_WIDTH
		));
	}

	// Maps this asset type to the renderbuffer traits table of the GLES 2 spec.
	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC;
	}

	// Prints only identity and creating call, for example "GlRenderbufferAsset#<id>@<call>{}". The
	// braces stay empty because property values are held in Value objects, not in the asset.
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append("GlRenderbufferAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{")
			.append("}");

		return result.toString();
	}

}
