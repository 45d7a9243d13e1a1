/*
 * Models a framebuffer attachment that draws several views from one array texture, as a child
 * asset of a framebuffer in a GLES capture. Five arguments given at creation (the array texture,
 * its level, the base view index, the view count and the sample count) are wrapped once in
 * immutable property values owned by the asset. The nested Value carries the same five, plus the
 * inherited size and encoding values, as property values valid over a range of function calls.
 * Values over a call range are computed by a shared GLES value processor, either from scratch or
 * by updating an earlier Value. The property list, table spec and type label describe the asset to
 * generic code, and the array texture is reported as a dependency when present.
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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlFramebufferTextureMultiviewAttachmentAsset
		extends
			GlFramebufferAttachmentAsset<GlFramebufferTextureMultiviewAttachmentAsset, GlFramebufferTextureMultiviewAttachmentAsset.Value> {
	// Property keys for the five multiview fields, added to the keys inherited from the attachment
	// base class; each key's string is its property name, and getAllProperties lists these keys in
	// the order declared here.
	public static class GlFramebufferTextureMultiviewAttachmentAssetProperties
			extends
				AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties {
		public static final SimpleAssetProperty<@NonNull GlTextureAsset> PROPERTY_ARRAY_TEXTURE = new SimpleAssetProperty<>(
				"arrayTexture"); //$NON-NLS-1$

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ARRAY_TEXTURE_LEVEL = new SimpleAssetProperty<>(
				"arrayTextureLevel"); //$NON-NLS-1$

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_BASE_VIEW_INDEX = new SimpleAssetProperty<>(
				"baseViewIndex"); //$NON-NLS-1$

		/**
		 * Typed as Integer, like PROPERTY_SAMPLES, while the level and base view index keys are
		 * Long; the constructor and the Value parameters use the same split, so these types must
		 * change together.
		 */
		public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_NUM_VIEWS = new SimpleAssetProperty<>(
				"numViews"); //$NON-NLS-1$

		public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_SAMPLES = new SimpleAssetProperty<>(
				"samples"); //$NON-NLS-1$

	}

	// Snapshot of the attachment's state over one range of function calls. All thirteen property
	// values, the call range and the asset go to the base constructor, and the last five are also
	// kept in fields here for the typed getters below.
	public static abstract class Value
			extends
				GlFramebufferAttachmentAsset.Value<GlFramebufferTextureMultiviewAttachmentAsset, GlFramebufferTextureMultiviewAttachmentAsset.Value> {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferTextureMultiviewAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<@NonNull GlTextureAsset> arrayTexture,
				IAssetPropertyValue<@NonNull Long> arrayTextureLevel,
				IAssetPropertyValue<@NonNull Long> baseViewIndex,
				IAssetPropertyValue<@NonNull Integer> numViews,
				IAssetPropertyValue<@NonNull Integer> samples) {
			super(functionCallRange, assetObject, alphaSize, blueSize,
					colorEncoding, componentType, depthSize, greenSize, redSize,
					stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex,
					numViews, samples);
			this.arrayTexture = arrayTexture;
			this.arrayTextureLevel = arrayTextureLevel;
			this.baseViewIndex = baseViewIndex;
			this.numViews = numViews;
			this.samples = samples;
		}

		private final IAssetPropertyValue<@NonNull GlTextureAsset> arrayTexture;

		public final IAssetPropertyValue<@NonNull GlTextureAsset> getArrayTexture() {
			return arrayTexture;
		}

		private final IAssetPropertyValue<@NonNull Long> arrayTextureLevel;

		public final IAssetPropertyValue<@NonNull Long> getArrayTextureLevel() {
			return arrayTextureLevel;
		}

		private final IAssetPropertyValue<@NonNull Long> baseViewIndex;

		public final IAssetPropertyValue<@NonNull Long> getBaseViewIndex() {
			return baseViewIndex;
		}

		private final IAssetPropertyValue<@NonNull Integer> numViews;

		public final IAssetPropertyValue<@NonNull Integer> getNumViews() {
			return numViews;
		}

		private final IAssetPropertyValue<@NonNull Integer> samples;

		public final IAssetPropertyValue<@NonNull Integer> getSamples() {
			return samples;
		}

		@Override
		public String toString() {
			// Renders as GlFramebufferTextureMultiviewAttachmentAsset#<asset id>.Value@<call
			// range>{alphaSize = ..., ..., samples = ...}, with the inherited fields first, then
			// the five multiview ones, and no separator after samples.
			StringBuilder result = new StringBuilder();
			result.append("GlFramebufferTextureMultiviewAttachmentAsset") //$NON-NLS-1$
					.append("#") //$NON-NLS-1$
					.append(this.getAssetObject().getId()).append(
							".Value@").append(this.getValidFunctionCallRange()) //$NON-NLS-1$
					.append("{"); //$NON-NLS-1$
			result.append("alphaSize = ").append(this.getAlphaSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("blueSize = ").append(this.getBlueSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("colorEncoding = ").append(this.getColorEncoding()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("componentType = ").append(this.getComponentType()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("depthSize = ").append(this.getDepthSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("greenSize = ").append(this.getGreenSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("redSize = ").append(this.getRedSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("stencilSize = ").append(this.getStencilSize()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("arrayTexture = ").append(this.getArrayTexture()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("arrayTextureLevel = ").append(this.getArrayTextureLevel()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("baseViewIndex = ").append(this.getBaseViewIndex()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("numViews = ").append(this.getNumViews()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
			result.append("samples = ").append(this.getSamples()); //$NON-NLS-1$
			result.append("}"); //$NON-NLS-1$
			return result.toString();
		}
	}

	// Creation-time values of the five multiview properties, fixed once in the constructor and
	// each bound to this asset and its property key; unlike the fields in Value, they do not vary
	// by call range.
	private final ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture;

	public ImmutablePropertyValue<@NonNull GlTextureAsset> getImmutablePropertyArrayTexture() {
		return arrayTexture;
	}

	private final ImmutablePropertyValue<@NonNull Long> arrayTextureLevel;

	public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyArrayTextureLevel() {
		return arrayTextureLevel;
	}

	private final ImmutablePropertyValue<@NonNull Long> baseViewIndex;

	public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyBaseViewIndex() {
		return baseViewIndex;
	}

	private final ImmutablePropertyValue<@NonNull Integer> numViews;

	public ImmutablePropertyValue<@NonNull Integer> getImmutablePropertyNumViews() {
		return numViews;
	}

	private final ImmutablePropertyValue<@NonNull Integer> samples;

	public ImmutablePropertyValue<@NonNull Integer> getImmutablePropertySamples() {
		return samples;
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Copies the parent's list so it can be extended, appends the five multiview keys after
		// the inherited ones and returns a read-only view; if the parent gives N keys, the result
		// has N + 5, and any attempt to add to it throws UnsupportedOperationException.
		List<IAssetProperty<?>> result = new ArrayList<>(
				super.getAllProperties());
		result.add(GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_ARRAY_TEXTURE);
		result.add(GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_ARRAY_TEXTURE_LEVEL);
		result.add(GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_BASE_VIEW_INDEX);
		result.add(GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_NUM_VIEWS);
		result.add(GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_SAMPLES);
		return Collections.unmodifiableList(result);
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlFramebufferTextureMultiviewAttachmentAsset"; //$NON-NLS-1$
	}

	@Override
	protected GlFramebufferTextureMultiviewAttachmentAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID)
			throws Exception {
		// Builds a Value for this asset from its creation up to lastCallID through the shared
		// processor's execute. The cast to the concrete subclass throws ClassCastException if this
		// object is any other subclass.
		return GlesAssetValueProcessor.GlFramebufferTextureMultiviewAttachmentAssetValueProcessor.INSTANCE.execute(
				callbacks, progressMonitor,
				(GlFramebufferTextureMultiviewAttachmentAsset) this,
				lastCallID);
	}

	@Override
	protected GlFramebufferTextureMultiviewAttachmentAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			ICoreProgressMonitor progressMonitor,
			GlFramebufferTextureMultiviewAttachmentAsset.Value fromValue,
			FunctionCallID lastCallID) throws Exception {
		// Incremental form: hands an earlier Value to the processor's update, so the value is
		// advanced from that point to lastCallID instead of being rebuilt from the asset's
		// creation.
		return GlesAssetValueProcessor.GlFramebufferTextureMultiviewAttachmentAssetValueProcessor.INSTANCE.update(
				callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Uses the same GLES 2 framebuffer attachment traits table as the zero attachment asset,
		// so both attachment kinds share one table layout.
		return KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC;
	}

	protected AbstractGlFramebufferTextureMultiviewAttachmentAsset(
			FunctionCall creatingFunctionCall, GlFramebufferAsset parentAsset,
			AssetItemID id, UniqueInstanceId uniqueInstanceId,
			GlTextureAsset arrayTexture, long arrayTextureLevel,
			long baseViewIndex, int numViews, int samples) {
		// Base state is set first; each raw argument is then wrapped in an ImmutablePropertyValue
		// tied to this asset and its key, with the long and int arguments boxed.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
		this.arrayTexture = new ImmutablePropertyValue<GlTextureAsset>(
				this,
				GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_ARRAY_TEXTURE,
				arrayTexture);
		this.arrayTextureLevel = new ImmutablePropertyValue<Long>(
				this,
				GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_ARRAY_TEXTURE_LEVEL,
				arrayTextureLevel);
		this.baseViewIndex = new ImmutablePropertyValue<Long>(
				this,
				GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_BASE_VIEW_INDEX,
				baseViewIndex);
		this.numViews = new ImmutablePropertyValue<Integer>(this,
				GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_NUM_VIEWS,
				numViews);
		this.samples = new ImmutablePropertyValue<Integer>(this,
				GlFramebufferTextureMultiviewAttachmentAssetProperties.PROPERTY_SAMPLES,
				samples);
		// Created last, once the property fields are set; it receives this asset and the inherited
		// lifecycleManagerPrivateInterface, the same two arguments the zero attachment class
		// passes.
		this.lifecycleManager = new ChildAssetLifecycleManager<>(
				(@NonNull GlFramebufferTextureMultiviewAttachmentAsset) this,
				lifecycleManagerPrivateInterface);
	}

	@Override
	public String toString() {
		// Renders as GlFramebufferTextureMultiviewAttachmentAsset#<id>@<creating
		// function>{arrayTexture = ..., ..., samples = ...}, showing only the immutable properties
		// and no per-call values.
		StringBuilder result = new StringBuilder();
		result.append("GlFramebufferTextureMultiviewAttachmentAsset") //$NON-NLS-1$
				.append("#").append(this.getId()) //$NON-NLS-1$
				.append("@").append(this.getCreatingFunction()).append("{"); //$NON-NLS-1$ //$NON-NLS-2$
		result.append("arrayTexture = ") //$NON-NLS-1$
				.append(this.getImmutablePropertyArrayTexture()).append(", "); //$NON-NLS-1$
		result.append("arrayTextureLevel = ") //$NON-NLS-1$
				.append(this.getImmutablePropertyArrayTextureLevel())
				.append(", "); //$NON-NLS-1$
		result.append("baseViewIndex = ") //$NON-NLS-1$
				.append(this.getImmutablePropertyBaseViewIndex()).append(", "); //$NON-NLS-1$
		result.append("numViews = ") //$NON-NLS-1$
				.append(this.getImmutablePropertyNumViews()).append(", "); //$NON-NLS-1$
		result.append("samples = ") //$NON-NLS-1$
				.append(this.getImmutablePropertySamples());
		result.append("}"); //$NON-NLS-1$
		return result.toString();
	}

	// The single lifecycle manager for this asset, returned as is by getLifecycleManager.
	private final IAssetItemLifecycleManager<GlFramebufferTextureMultiviewAttachmentAsset> lifecycleManager;

	@Override
	public IAssetItemLifecycleManager<GlFramebufferTextureMultiviewAttachmentAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// Collects the assets referenced by immutable properties; the array texture is the only
		// asset-valued property here, so the set holds at most one element.
		Set<@NonNull IAssetItem<GLESApi, ?>> result = new HashSet<>();
		// Asset Properties
		{
			IAssetItem<GLESApi, ?> assetValue = this
					.getImmutablePropertyArrayTexture().getValue();
			// A null value is skipped, which leaves the set empty.
			if (assetValue != null) {
				result.add(assetValue);
			}
		}
		return result;
	}
}
