/*
 * Provides the base for EGL config assets, which are children of a display asset and carry one
 * property, the attribute map. Value holds that map for a range of function calls. Values are
 * computed by the config processor in EglAssetValueProcessor. Its execute method builds a value
 * for this asset up to a last call, and its update method carries an earlier value forward to a
 * new last call. A ChildAssetLifecycleManager bound to this asset handles the lifecycle, and no
 * immutable property refers to another asset.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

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
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Skeletal abstract class for EglConfigAsset assets: a frame buffer configuration of an EGL
 * display, which lives as long as its display.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglConfigAsset extends AbstractAssetItemWithParent<EGLApi, EglConfigAsset.Value, EglDisplayAsset> {

	/**
	 * Property keys of EglConfigAsset
	 */
	public static class EglConfigAssetProperties {
		/**
		 * The config's attributes, keyed by attribute name.
		 */
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> PROPERTY_ATTRIBUTES = new SimpleAssetProperty<>("attributes"); //$NON-NLS-1$
	}

	/** Asset value class for {@link EglConfigAsset}. */
	public static abstract class Value extends AbstractAssetItemValue<EglConfigAsset> {
		/**
		 * Kept in a field as well as being passed to the super constructor, so that getAttributes
		 * can return it directly. The map holds non-null long values keyed by attribute constant.
		 */
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes;

		public Value(ClosedFunctionCallIDRange functionCallRange, EglConfigAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes) {
			super(functionCallRange, assetObject, attributes);
			this.attributes = attributes;
		}

		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> getAttributes() {
			return this.attributes;
		}

		@Override
		public String toString() {
			// Produces a string of the form EglConfigAsset#<id>.Value@<range>{attributes =
			// <value>}. It uses the owning asset's id and the range this value is valid for.
			return "EglConfigAsset#" + getAssetObject().getId() + ".Value@" + getValidFunctionCallRange() //$NON-NLS-1$ //$NON-NLS-2$
					+ "{attributes = " + getAttributes() + "}"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	// Created once in the constructor and returned by getLifecycleManager, so every caller gets
	// the same manager instance.
	private final IAssetItemLifecycleManager<EglConfigAsset> lifecycleManager;

	protected AbstractEglConfigAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
		// The cast requires every concrete subclass to be an EglConfigAsset; otherwise
		// construction throws ClassCastException. lifecycleManagerPrivateInterface comes from the
		// base class and is used only after super has run.
		this.lifecycleManager = new ChildAssetLifecycleManager<>((EglConfigAsset) this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// singletonList returns an immutable one-element list, so callers cannot add or remove
		// properties. Any property added to Value would also have to appear here for
		// getAllProperties to report it.
		return Collections.singletonList(EglConfigAssetProperties.PROPERTY_ATTRIBUTES);
	}

	@Override
	public String getAssetTypeLabel() {
		return "EglConfigAsset"; //$NON-NLS-1$
	}

	@Override
	protected EglConfigAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		// Computes the value from scratch. The processor receives this asset, cast to
		// EglConfigAsset, and works up to lastCallID.
		return EglAssetValueProcessor.EglConfigAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (EglConfigAsset) this, lastCallID);
	}

	@Override
	protected EglConfigAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
			ICoreProgressMonitor progressMonitor, EglConfigAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Computes the value incrementally. The processor starts from fromValue, a previously
		// computed value, rather than from the asset, and advances it to lastCallID.
		return EglAssetValueProcessor.EglConfigAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Takes the table description from the EGLCONFIG_TRAITS entry of the EGL 2 asset tables in
		// KapiSpec.
		return KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		// A config has no immutable properties, so the braces stay empty, for example
		// EglConfigAsset#<id>@<creating call>{}.
		return "EglConfigAsset#" + getId() + "@" + getCreatingFunction() + "{}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	public IAssetItemLifecycleManager<EglConfigAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
		// Returns an empty set because a config holds no immutable property that refers to another
		// asset; its only property is a map of long values.
		return Collections.emptySet();
	}
}
