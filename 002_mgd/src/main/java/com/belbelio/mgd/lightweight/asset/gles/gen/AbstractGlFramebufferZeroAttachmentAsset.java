/*
 * Models the framebuffer attachment kind that adds no properties of its own to the shared
 * attachment base, as a child asset of a framebuffer. Its nested Value carries only the eight
 * inherited size and encoding values for each call range. Those values are produced by a shared
 * GLES value processor, either from scratch or by updating an earlier Value. With no extra
 * properties, the property list matches the parent's and the asset reports no asset dependencies.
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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlFramebufferZeroAttachmentAsset
		extends
			GlFramebufferAttachmentAsset<GlFramebufferZeroAttachmentAsset, GlFramebufferZeroAttachmentAsset.Value> {
	// Declares no keys, so code that reads it sees only the inherited attachment keys.
	public static class GlFramebufferZeroAttachmentAssetProperties
			extends
				AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties {

	}

	// Per-call-range snapshot holding only the eight inherited values; the constructor passes
	// them, the call range and the asset straight to the base constructor and stores nothing
	// itself.
	public static abstract class Value
			extends
				GlFramebufferAttachmentAsset.Value<GlFramebufferZeroAttachmentAsset, GlFramebufferZeroAttachmentAsset.Value> {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferZeroAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize) {
			super(functionCallRange, assetObject, alphaSize, blueSize,
					colorEncoding, componentType, depthSize, greenSize, redSize,
					stencilSize);
		}

		@Override
		public String toString() {
			// Renders as GlFramebufferZeroAttachmentAsset#<asset id>.Value@<call range>{alphaSize
			// = ..., ..., stencilSize = ...}, with no separator after the last field.
			StringBuilder result = new StringBuilder();
			result.append("GlFramebufferZeroAttachmentAsset") //$NON-NLS-1$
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
			result.append("stencilSize = ").append(this.getStencilSize()); //$NON-NLS-1$
			result.append("}"); //$NON-NLS-1$
			return result.toString();
		}
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Returns a read-only copy of the parent's keys unchanged, since this class adds none;
		// adding to it throws UnsupportedOperationException.
		List<IAssetProperty<?>> result = new ArrayList<>(
				super.getAllProperties());
		return Collections.unmodifiableList(result);
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlFramebufferZeroAttachmentAsset"; //$NON-NLS-1$
	}

	@Override
	protected GlFramebufferZeroAttachmentAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID)
			throws Exception {
		// Builds a Value for this asset from its creation up to lastCallID through the processor's
		// execute; the cast throws ClassCastException if this object is not a
		// GlFramebufferZeroAttachmentAsset.
		return GlesAssetValueProcessor.GlFramebufferZeroAttachmentAssetValueProcessor.INSTANCE.execute(
				callbacks, progressMonitor,
				(GlFramebufferZeroAttachmentAsset) this, lastCallID);
	}

	@Override
	protected GlFramebufferZeroAttachmentAsset.Value executeLightweightValueProcessor(
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			ICoreProgressMonitor progressMonitor,
			GlFramebufferZeroAttachmentAsset.Value fromValue,
			FunctionCallID lastCallID) throws Exception {
		// Advances an earlier Value to lastCallID through the processor's update rather than
		// rebuilding it from the start.
		return GlesAssetValueProcessor.GlFramebufferZeroAttachmentAssetValueProcessor.INSTANCE.update(callbacks,
				progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Same attachment traits table as the multiview attachment.
		return KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC;
	}

	protected AbstractGlFramebufferZeroAttachmentAsset(
			FunctionCall creatingFunctionCall, GlFramebufferAsset parentAsset,
			AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		// Only base state is set; there are no immutable properties to wrap.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("GlFramebufferZeroAttachmentAsset") //$NON-NLS-1$
				.append("#").append(this.getId()) //$NON-NLS-1$
				.append("@").append(this.getCreatingFunction()).append("{"); //$NON-NLS-1$ //$NON-NLS-2$
		// With no immutable properties the braces stay empty, for example
		// GlFramebufferZeroAttachmentAsset#<id>@<creating function>{}.
		result.append("}"); //$NON-NLS-1$
		return result.toString();
	}

	// Set in a field initialiser rather than in the constructor; Java runs field initialisers
	// right after the super constructor returns, so the manager is still built after the base
	// state, at the same point where the multiview class builds its manager.
	private final IAssetItemLifecycleManager<GlFramebufferZeroAttachmentAsset> lifecycleManager = new ChildAssetLifecycleManager<>(
			(@NonNull GlFramebufferZeroAttachmentAsset) this,
			lifecycleManagerPrivateInterface);

	@Override
	public IAssetItemLifecycleManager<GlFramebufferZeroAttachmentAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// There are no asset-valued properties, so the dependency set is empty and cannot be
		// modified.
		return Collections.emptySet();
	}
}
