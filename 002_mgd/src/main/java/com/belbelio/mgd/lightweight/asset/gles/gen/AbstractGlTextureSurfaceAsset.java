/*
 * Models a texture surface as a child of a texture asset that in turn parents texture image
 * assets. Values are computed and updated by handing this asset, cast to the concrete
 * GlTextureSurfaceAsset, to the GLES surface value processor singleton. Child images are looked up
 * via getLastAssetBefore on the surface-image asset table, optionally filtered by the child's
 * lifecycle state at a given function call. Deleting the surface cascades the deletion to its
 * image children at the same call. Both the lifecycle manager initializer and the processor calls
 * cast this, so every concrete instance must be a GlTextureSurfaceAsset.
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
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParentAndChildren;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlTextureSurfaceAsset extends AbstractAssetItemWithParentAndChildren<
		GLESApi,
		GlTextureSurfaceAsset.Value,
		GlTextureAsset,
		IAssetItemWithParent<GLESApi, ?, GlTextureSurfaceAsset>> {
	/**
	 * GlTextureSurfaceAssets are child assets of a GlTextureAsset.
	 */
	private final IAssetItemLifecycleManager<GlTextureSurfaceAsset> lifecycleManager = 
			new ChildAssetLifecycleManager<>((GlTextureSurfaceAsset) this, lifecycleManagerPrivateInterface);

	/**
	 * The actual value type of a GlTextureSurfaceAsset.
	 */
	public static abstract class Value extends AbstractAssetItemValue<GlTextureSurfaceAsset> {
		/**
		 * Sole constructor.
		 * 
		 * @param functionCallRange Inclusive range over function calls that leave this value unchanged.
		 * @param assetObject Asset object of this value.
		 */
    	public Value(@NonNull ClosedFunctionCallIDRange functionCallRange, @NonNull GlTextureSurfaceAsset assetObject) {
			super(functionCallRange, assetObject);
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();

			// The braces stay empty because the surface type carries no properties; the output
			// shows only the owning asset id and the valid call range.
			result.append("GlTextureSurfaceAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{").append("}");

			return result.toString();
		}
	}

	/**
	 * An abstract grouping for all the individual asset property objects defined by the GlTextureSurfaceAsset type.
	 */
	public static class GlTextureSurfaceAssetProperties {
	}

	/**
	 * Protected constructor allowing instantiation of subclasses.
	 * 
	 * @param creatingFunctionCall Function call that created the newly instantiated asset item.
	 * @param parentAsset Parent texture asset of the newly instantiated asset item.
	 * @param id Identifier to use for the newly instantiated asset item.
	 * @param uniqueInstanceId Unique Instance identifier, if any.
	 */
	protected AbstractGlTextureSurfaceAsset(FunctionCall creatingFunctionCall, GlTextureAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		// Java runs the lifecycleManager field initializer only after this call returns, so that
		// field is still null while the superclass constructor runs.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds an unmodifiable empty list, matching the empty GlTextureSurfaceAssetProperties
		// grouping.
		return Collections.unmodifiableList(Arrays.asList(new IAssetProperty<?>[0]));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlTextureSurfaceAsset";
	}

	@Override
	protected GlTextureSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, FunctionCallID maxRequestedId) throws Exception {
		// Computes a fresh value up to maxRequestedId; the overload below instead advances an
		// existing value.
		return GlesAssetValueProcessor.GlTextureSurfaceAssetValueProcessor.INSTANCE.execute(processorCallbacks, progressMonitor, (GlTextureSurfaceAsset) this, maxRequestedId);
	}

	@Override
	protected GlTextureSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, GlTextureSurfaceAsset.Value value, FunctionCallID maxRequestedId) throws Exception {
		// Passes only the earlier value, which already refers to its asset object, so this asset
		// itself is not passed.
		return GlesAssetValueProcessor.GlTextureSurfaceAssetValueProcessor.INSTANCE.update(processorCallbacks, progressMonitor, value, maxRequestedId);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS.SPEC;
	}

	public void addChildAsset(GlTextureImageAsset newAsset) {
		// Narrows the accepted child type to image assets before delegating to the generic parent.
		super.addChildAsset(newAsset);
	}
	
	public @Nullable GlTextureImageAsset getGlTextureImageAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
		GlTextureImageAsset result = getLastAssetBefore(
				KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS,
				id,
				functionCallID,
				live);
		// The two clauses reduce to one check chosen by live: with live true the image must be
		// live at functionCallID, with live false it must be retained there. For example, an image
		// found but not live at that call yields null when live is true.
		if (result != null && (
				(!live || result.getLifecycleManager().isAssetLive(functionCallID)) && 
				(live || result.getLifecycleManager().isAssetRetained(functionCallID)))) {
			return result;
		}

		return null;
	}
	
	// Selects by a specific instance id and applies no lifecycle filtering, so a deleted image can
	// still be returned.
	public @Nullable GlTextureImageAsset getGlTextureImageAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
		GlTextureImageAsset result = getLastAssetBefore(
				KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS,
				id,
				functionCallID,
				specificInstanceId);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		result.append("GlTextureSurfaceAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");

	    // Lists all image children across the surface-image table, not only those live at some
	    // call.
	    result.append("GlTextureImageAsset = ").append(getAllChildren(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS));

	    result.append("}");

		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlTextureSurfaceAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// Always empty, since this type declares no properties that could reference other assets.
		return Collections.emptySet();
	}
	
	@Override
	protected void setDeleted(FunctionCall functionCall) {
		// The surface is marked deleted first; its image children are then deleted at the same
		// function call, so none outlive their parent.
		super.setDeleted(functionCall);
		deleteAllChildren(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, functionCall);
	}
}
