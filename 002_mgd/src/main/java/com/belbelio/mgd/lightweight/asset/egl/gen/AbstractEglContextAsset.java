/*
 * Provides the base for EGL context assets, which are children of a display asset and have three
 * properties: the attribute map, the config and an optional shared context. The config and the
 * shared context are fixed at construction as immutable property values and appear in each Value
 * next to the attributes, which exist only in Value. Values come from the context processor in
 * EglAssetValueProcessor, either computed from scratch up to a last call or updated from an
 * earlier value. An AutoRetainedAssetLifecycleManager tracks the lifetime. The config, and the
 * shared context when it is present, are reported as dependencies on other assets.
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
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Skeletal abstract class for EglContextAsset assets: a rendering context of an EGL display. A
 * destroyed context stays retained while it is still current.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglContextAsset extends AbstractAssetItemWithParent<EGLApi, EglContextAsset.Value, EglDisplayAsset> {

	/**
	 * Property keys of EglContextAsset
	 */
	public static class EglContextAssetProperties {
		/**
		 * The attributes the context was created with, keyed by attribute name.
		 */
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> PROPERTY_ATTRIBUTES = new SimpleAssetProperty<>("attributes"); //$NON-NLS-1$

		/**
		 * The config the context was created with.
		 */
		public static final SimpleAssetProperty<@NonNull EglConfigAsset> PROPERTY_CONFIG = new SimpleAssetProperty<>("config"); //$NON-NLS-1$

		/**
		 * The context whose objects this context shares, if any.
		 */
		public static final SimpleAssetProperty<@Nullable EglContextAsset> PROPERTY_SHARED_CONTEXT = new SimpleAssetProperty<>("sharedContext"); //$NON-NLS-1$
	}

	/** Asset value class for {@link EglContextAsset}. */
	public static abstract class Value extends AbstractAssetItemValue<EglContextAsset> {
		/**
		 * These property values are valid for this value's range. Entries in the attributes map
		 * are non-null, config is always set, and sharedContext may hold null when no context is
		 * shared.
		 */
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes;
		private final IAssetPropertyValue<@NonNull EglConfigAsset> config;
		private final IAssetPropertyValue<@Nullable EglContextAsset> sharedContext;

		public Value(ClosedFunctionCallIDRange functionCallRange, EglContextAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable EglContextAsset> sharedContext) {
			// Passes all three property values to the base class in the same order in which
			// getAllProperties lists their keys: attributes, config, sharedContext.
			super(functionCallRange, assetObject, attributes, config, sharedContext);
			this.attributes = attributes;
			this.config = config;
			this.sharedContext = sharedContext;
		}

		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> getAttributes() {
			return this.attributes;
		}

		/**
		 * Returns the config as seen over this value's range, whereas getImmutablePropertyConfig
		 * on the asset returns the config fixed at creation.
		 */
		public final IAssetPropertyValue<@NonNull EglConfigAsset> getConfig() {
			return this.config;
		}

		public final IAssetPropertyValue<@Nullable EglContextAsset> getSharedContext() {
			return this.sharedContext;
		}

		@Override
		public String toString() {
			// Produces a string such as EglContextAsset#<id>.Value@<range>{attributes = ...,
			// config = ..., sharedContext = ...}, where each part is the string form of that
			// property value.
			return "EglContextAsset#" + getAssetObject().getId() + ".Value@" + getValidFunctionCallRange() //$NON-NLS-1$ //$NON-NLS-2$
					+ "{attributes = " + getAttributes() + ", config = " + getConfig() //$NON-NLS-1$ //$NON-NLS-2$
					+ ", sharedContext = " + getSharedContext() + "}"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	// Fixed at creation under PROPERTY_CONFIG, and always wraps a non-null config.
	private final ImmutablePropertyValue<@NonNull EglConfigAsset> config;

	// Fixed at creation under PROPERTY_SHARED_CONTEXT, and wraps null when the context was created
	// without a shared context.
	private final ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext;

	private final IAssetItemLifecycleManager<EglContextAsset> lifecycleManager;

	// Unlike the config asset, which fixes nothing at construction, this constructor captures
	// config and sharedContext as immutable values tied to this asset. The attributes are left to
	// value processing. The config must be non-null, while sharedContext may be null.
	protected AbstractEglContextAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id,
			UniqueInstanceId uniqueInstanceId, EglConfigAsset config, @Nullable EglContextAsset sharedContext) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
		this.config = new ImmutablePropertyValue<>(this, EglContextAssetProperties.PROPERTY_CONFIG, config);
		this.sharedContext = new ImmutablePropertyValue<>(this, EglContextAssetProperties.PROPERTY_SHARED_CONTEXT, sharedContext);
		// Uses an AutoRetainedAssetLifecycleManager rather than the ChildAssetLifecycleManager
		// that config assets use. The cast requires every concrete subclass to be an
		// EglContextAsset; otherwise construction throws ClassCastException.
		this.lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglContextAsset) this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Arrays.asList wrapped in unmodifiableList gives a fixed, read-only list. Its order
		// (attributes, config, sharedContext) matches the order in which Value passes its property
		// values.
		return Collections.unmodifiableList(Arrays.asList(
				EglContextAssetProperties.PROPERTY_ATTRIBUTES,
				EglContextAssetProperties.PROPERTY_CONFIG,
				EglContextAssetProperties.PROPERTY_SHARED_CONTEXT));
	}

	// Returns the creation-time config, which does not change for the life of the asset.
	// Value.getConfig gives the config for a particular range of function calls.
	public ImmutablePropertyValue<@NonNull EglConfigAsset> getImmutablePropertyConfig() {
		return this.config;
	}

	// Returns the creation-time shared context. Calling getValue on the result may return null, so
	// callers must check for it, as getImmutablePropertyAssetDependencies does.
	public ImmutablePropertyValue<@Nullable EglContextAsset> getImmutablePropertySharedContext() {
		return this.sharedContext;
	}

	@Override
	public String getAssetTypeLabel() {
		return "EglContextAsset"; //$NON-NLS-1$
	}

	@Override
	protected EglContextAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		// Computes the value from scratch, passing this asset (cast to EglContextAsset) to the
		// processor, which works up to lastCallID.
		return EglAssetValueProcessor.EglContextAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (EglContextAsset) this, lastCallID);
	}

	@Override
	protected EglContextAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
			ICoreProgressMonitor progressMonitor, EglContextAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Computes the value incrementally: the processor starts from fromValue, an earlier value,
		// and advances it to lastCallID.
		return EglAssetValueProcessor.EglContextAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Takes the table description from the EGLCONTEXT_TRAITS entry of the EGL 2 asset tables
		// in KapiSpec.
		return KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		// Shows only the immutable properties, for example EglContextAsset#<id>@<creating
		// call>{config = ..., sharedContext = ...}. The attributes are left out because they exist
		// only in Value.
		return "EglContextAsset#" + getId() + "@" + getCreatingFunction() //$NON-NLS-1$ //$NON-NLS-2$
				+ "{config = " + getImmutablePropertyConfig() + ", sharedContext = " + getImmutablePropertySharedContext() + "}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	public IAssetItemLifecycleManager<EglContextAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
		// Collects the assets this context depends on through its immutable properties. For a
		// context created with config C and no shared context, the set is {C}; with a shared
		// context S, it is {C, S}.
		final Set<@NonNull IAssetItem<EGLApi, ?>> result = new HashSet<>();
		// The config is always added, because its immutable value is non-null by construction.
		result.add(getImmutablePropertyConfig().getValue());
		final EglContextAsset shared = getImmutablePropertySharedContext().getValue();
		// The check is needed because the set is declared to hold only non-null elements, while
		// the shared context may be absent.
		if (shared != null) {
			result.add(shared);
		}
		// Each call builds a new HashSet, so a caller that modifies the returned set does not
		// change the asset or later results.
		return result;
	}
}
