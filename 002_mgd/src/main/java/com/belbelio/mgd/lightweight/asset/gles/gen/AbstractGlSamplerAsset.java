/*
 * Models one GLES sampler asset and the snapshots of its sampling state. The asset holds its
 * identity, its creating call and a deletable lifecycle manager, while filter, wrap, compare,
 * level-of-detail and border-colour settings live in nested Value objects bound to a valid
 * function-call range. New Values come from the shared GlSamplerAssetValueProcessor, either
 * computed for the asset as of a given call or updated forward from an earlier Value.
 * GlSamplerAssetProperties defines the ten property keys, listed by getAllProperties in the same
 * alphabetical order in which the Value constructor takes its values.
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
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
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
 * Generated abstract definition of GlSamplerAsset asset.
 * <p>
 * This source is automatically generated. You should not edit it.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlSamplerAsset extends AbstractAssetItem<GLESApi, GlSamplerAsset.Value> {
	/**
	 * Generated abstract definition of GlSamplerAsset.Value value object.
	 * <p>
	 * This source is automatically generated. You should not edit it.
	 */
	public static abstract class Value extends AbstractAssetItemValue<GlSamplerAsset> {
		private final IAssetPropertyValue<float[]> borderColor;
		/**
		 * The compare, filter and wrap settings are each held as a constant-or-alias spec rather
		 * than a raw number.
		 */
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter;
		/**
		 * The level-of-detail bounds are the only Float-valued properties.
		 */
		private final IAssetPropertyValue<@NonNull Float> maxLod;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter;
		private final IAssetPropertyValue<@NonNull Float> minLod;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT;

		/**
		 * Receives the valid call range, the owning asset and one value per property,
		 * alphabetically from borderColor to wrapT. This is the same order as getAllProperties and
		 * the superclass arguments, so all three must change together when a property is added or
		 * removed.
		 */
		public Value(final ClosedFunctionCallIDRange functionCallRange, final GlSamplerAsset assetObject, final IAssetPropertyValue<float[]> borderColor, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter, final IAssetPropertyValue<@NonNull Float> maxLod, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter, final IAssetPropertyValue<@NonNull Float> minLod, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS, final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT) {
			super(functionCallRange, assetObject, borderColor, compareFunc, compareMode, magFilter, maxLod, minFilter, minLod, wrapR, wrapS, wrapT);
			this.borderColor = borderColor;
			this.compareFunc = compareFunc;
			this.compareMode = compareMode;
			this.magFilter = magFilter;
			this.maxLod = maxLod;
			this.minFilter = minFilter;
			this.minLod = minLod;
			this.wrapR = wrapR;
			this.wrapS = wrapS;
			this.wrapT = wrapT;
		}

		/**
		 * Each getter returns the stored property value object directly. The getters are final, so
		 * subclasses cannot substitute another value.
		 */
		public final IAssetPropertyValue<float[]> getBorderColor() {
			return this.borderColor;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getCompareFunc() {
			return this.compareFunc;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getCompareMode() {
			return this.compareMode;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getMagFilter() {
			return this.magFilter;
		}
		public final IAssetPropertyValue<@NonNull Float> getMaxLod() {
			return this.maxLod;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getMinFilter() {
			return this.minFilter;
		}
		public final IAssetPropertyValue<@NonNull Float> getMinLod() {
			return this.minLod;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapR() {
			return this.wrapR;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapS() {
			return this.wrapS;
		}
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapT() {
			return this.wrapT;
		}

		/**
		 * Produces, for example, "GlSamplerAsset#<id>.Value@<range>{borderColor = <v>, ..., wrapT
		 * = <v>}". How borderColor appears depends on how its property value object renders the
		 * array.
		 */
		@Override
		public String toString() {
			final StringBuilder result = new StringBuilder();
			result.append("GlSamplerAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{")
				.append("borderColor = ").append(this.getBorderColor()).append(", ")
				.append("compareFunc = ").append(this.getCompareFunc()).append(", ")
				.append("compareMode = ").append(this.getCompareMode()).append(", ")
				.append("magFilter = ").append(this.getMagFilter()).append(", ")
				.append("maxLod = ").append(this.getMaxLod()).append(", ")
				.append("minFilter = ").append(this.getMinFilter()).append(", ")
				.append("minLod = ").append(this.getMinLod()).append(", ")
				.append("wrapR = ").append(this.getWrapR()).append(", ")
				.append("wrapS = ").append(this.getWrapS()).append(", ")
				.append("wrapT = ").append(this.getWrapT())
				.append("}");

			return result.toString();
		}
	}

	/**
	 * Generated definition of GlSamplerAsset asset's properties.
	 * <p>
	 * This source is automatically generated. You should not edit it.
	 */
	public static class GlSamplerAssetProperties {
		/**
		 * These keys name the sampler properties and fix their value types. Their string names
		 * match the labels in Value.toString and the getter names without the "get" prefix.
		 */
		public static final SimpleAssetProperty<float[]> PROPERTY_BORDER_COLOR = new SimpleAssetProperty<>("borderColor");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COMPARE_FUNC = new SimpleAssetProperty<>("compareFunc");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COMPARE_MODE = new SimpleAssetProperty<>("compareMode");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_MAG_FILTER = new SimpleAssetProperty<>("magFilter");
		public static final SimpleAssetProperty<@NonNull Float> PROPERTY_MAX_LOD = new SimpleAssetProperty<>("maxLod");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_MIN_FILTER = new SimpleAssetProperty<>("minFilter");
		public static final SimpleAssetProperty<@NonNull Float> PROPERTY_MIN_LOD = new SimpleAssetProperty<>("minLod");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_R = new SimpleAssetProperty<>("wrapR");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_S = new SimpleAssetProperty<>("wrapS");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_T = new SimpleAssetProperty<>("wrapT");
	}

	// Assigned once in the constructor. getLifecycleManager returns this same instance for the
	// asset's whole lifetime.
	private final IAssetItemLifecycleManager<GlSamplerAsset> lifecycleManager;

	/**
	 * Construct AbstractGlSamplerAsset.
	 * @param creatingFunctionCall Function call creating the asset.
	 * @param id Identifier of the asset.
	 * @param uniqueInstanceId Unique instance identifier of the asset.
	 */
	protected AbstractGlSamplerAsset(final FunctionCall creatingFunctionCall, final AssetItemID id, final UniqueInstanceId uniqueInstanceId){
		// The super call must come first, because the following line reads the inherited
		// lifecycleManagerPrivateInterface.
		super(creatingFunctionCall, id, uniqueInstanceId);
		// The cast means any concrete subclass must be a GlSamplerAsset. Otherwise construction
		// fails with a ClassCastException before the object can be used.
		this.lifecycleManager = new DeletableAssetLifecycleManager<>((GlSamplerAsset) this, lifecycleManagerPrivateInterface);
	}

	// Computes the sampler's Value as of lastCallID from scratch through the singleton processor,
	// passing this asset, with the same cast as in the constructor. Any exception from the
	// processor is passed on unchanged.
	@Override
	protected GlSamplerAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final ICoreProgressMonitor progressMonitor, final FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlSamplerAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlSamplerAsset) this, lastCallID);
	}

	// Advances an existing fromValue to lastCallID instead of recomputing it. The asset is reached
	// through fromValue, so it is not passed separately.
	@Override
	protected GlSamplerAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final ICoreProgressMonitor progressMonitor, final GlSamplerAsset.Value fromValue, final FunctionCallID lastCallID) throws Exception {
		return GlesAssetValueProcessor.GlSamplerAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	// The sampler reports no other assets as dependencies of its immutable properties, so this is
	// always the shared empty set, which cannot be modified.
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		return Collections.emptySet();
	}

	// Type label matching the "GlSamplerAsset#" prefix written by both toString methods.
	@Override
	public String getAssetTypeLabel() {
		return "GlSamplerAsset";
	}

	// Returns the single manager created in the constructor.
	@Override
	public IAssetItemLifecycleManager<GlSamplerAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Returns a fresh fixed-size list on each call. The unmodifiable wrapper rejects set, add and
	// remove with UnsupportedOperationException, so callers cannot reorder or replace the keys.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
			GlSamplerAssetProperties.PROPERTY_BORDER_COLOR,
			GlSamplerAssetProperties.PROPERTY_COMPARE_FUNC,
			GlSamplerAssetProperties.PROPERTY_COMPARE_MODE,
			GlSamplerAssetProperties.PROPERTY_MAG_FILTER,
			GlSamplerAssetProperties.PROPERTY_MAX_LOD,
			GlSamplerAssetProperties.PROPERTY_MIN_FILTER,
			GlSamplerAssetProperties.PROPERTY_MIN_LOD,
			GlSamplerAssetProperties.PROPERTY_WRAP_R,
			GlSamplerAssetProperties.PROPERTY_WRAP_S,
			GlSamplerAssetProperties.PROPERTY_WRAP_T
		));
	}

	// Links the sampler to the sampler traits table of the GLES 2 spec.
	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS.SPEC;
	}

	// Shows only the id and creating call, for example "GlSamplerAsset#<id>@<call>{}". The braces
	// are always empty because the asset holds no property values itself.
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append("GlSamplerAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{")
			.append("}");

		return result.toString();
	}

}
