/*
 * Models an EGL window surface as an asset item owned by an EglDisplayAsset, adding a nullable
 * native window pointer to the inherited surface state. The config and native window are fixed
 * when the item is created. The nested Value carries the state for one function-call range, which
 * the window-surface processor in EglAssetValueProcessor builds or updates. An auto-retained
 * lifecycle manager over the concrete subclass is created in the constructor. The config asset,
 * when present, is reported as the only dependency.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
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
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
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
 * Parent class for EglWindowSurfaceAsset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglWindowSurfaceAsset extends EglSurfaceAsset<EglWindowSurfaceAsset, EglWindowSurfaceAsset.Value>  {

	/**
	 * Property extensions specific to EglWindowSurfaceAsset
	 */
	public static class EglWindowSurfaceAssetProperties extends AbstractEglSurfaceAsset.EglSurfaceAssetProperties {

		/**
		 * Property that maintains a reference to the native window for this surface
		 */
		public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_NATIVE_WINDOW = new SimpleAssetProperty<>("nativeWindow");
	}

	/** Asset value class for {@link EglWindowSurfaceAsset}. */
	public static abstract class Value extends EglSurfaceAsset.Value<EglWindowSurfaceAsset, EglWindowSurfaceAsset.Value>  {
		/**
		 * Same object that is also passed to the parent constructor; kept here so getNativeWindow
		 * returns it with its Pointer type.
		 */
		private final IAssetPropertyValue<@Nullable Pointer> nativeWindow;

		public Value(ClosedFunctionCallIDRange functionCallRange, EglWindowSurfaceAsset assetObject, 
					IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes, 
					IAssetPropertyValue<@NonNull EglConfigAsset> config, 
					IAssetPropertyValue<@Nullable Boolean> locked, 
					IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes, 
					IAssetPropertyValue<@Nullable Pointer> nativeWindow) {
			// The native window follows the four inherited surface properties when passed to the
			// parent, and is also stored in the field below.
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
			this.nativeWindow = nativeWindow;
		}


		/**
		 * Property that maintains a reference to the native window for this surface
		 */
		public final IAssetPropertyValue<@Nullable Pointer> getNativeWindow() {
			return nativeWindow;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			// Produces text such as EglWindowSurfaceAsset#<id>.Value@<range>{attributes = ...,
			// nativeWindow = ...}, naming the owning asset and the range this value covers.
			result.append("EglWindowSurfaceAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");
			result.append("attributes = ").append(getAttributes());
			result.append(", ");
			result.append("config = ").append(getConfig());
			result.append(", ");
			result.append("locked = ").append(getLocked());
			result.append(", ");
			result.append("pendingAttributes = ").append(getPendingAttributes());
			result.append(", ");
			result.append("nativeWindow = ").append(getNativeWindow());
			result.append("}");
			return result.toString();
		}
	}
	
	// Fixed for the life of the item; the wrapped pointer may be null when no native window was
	// supplied.
	private final ImmutablePropertyValue<@Nullable Pointer> nativeWindow;

	// Built once in the constructor and returned unchanged by getLifecycleManager.
	private final IAssetItemLifecycleManager<EglWindowSurfaceAsset> lifecycleManager;

	protected AbstractEglWindowSurfaceAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id, 
										UniqueInstanceId uniqueInstanceId, EglConfigAsset config, @Nullable Pointer nativeWindow) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config);
		// Wraps the possibly null argument in a property value tagged with PROPERTY_NATIVE_WINDOW
		// and owned by this item.
		this.nativeWindow = new ImmutablePropertyValue<>(this, EglWindowSurfaceAssetProperties.PROPERTY_NATIVE_WINDOW, nativeWindow);
		
		// The cast succeeds only when the concrete object is an EglWindowSurfaceAsset;
		// lifecycleManagerPrivateInterface is not declared in this class and comes from the parent
		// chain.
		lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglWindowSurfaceAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Inherited surface properties come first in their own order, then the native window is
		// appended; each call returns a new unmodifiable list.
		List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
		
		result.add(EglWindowSurfaceAssetProperties.PROPERTY_NATIVE_WINDOW);
		return Collections.unmodifiableList(result);
	}

	/**
	 * Property that maintains a reference to the native window for this surface
	 */
	public ImmutablePropertyValue<@Nullable Pointer> getImmutablePropertyNativeWindow() {
		return nativeWindow;
	}

	@Override
	public String getAssetTypeLabel() {
		return "EglWindowSurfaceAsset";
	}

	@Override
	protected EglWindowSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, FunctionCallID lastCallID) throws Exception {
		// Delegates to the singleton window-surface processor's execute with this asset itself;
		// the overload below passes an earlier Value to update instead.
		return EglAssetValueProcessor.EglWindowSurfaceAssetValueProcessor.INSTANCE.execute(callbacks, analyisProgressMonitor, (EglWindowSurfaceAsset)this, lastCallID);
	}

	@Override
	protected EglWindowSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, EglWindowSurfaceAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Same processor as above, starting from fromValue instead of the asset.
		return EglAssetValueProcessor.EglWindowSurfaceAssetValueProcessor.INSTANCE.update(callbacks, analyisProgressMonitor, fromValue, lastCallID);
	}
	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Returns the same EGL surface table spec as the pixmap surface asset.
		return KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Prints only creation-time properties, for example
		// EglWindowSurfaceAsset#<id>@<call>{config = ..., nativeWindow = ...}; per-range state is
		// printed by Value.toString.
		result.append("EglWindowSurfaceAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");
		result.append("config = ").append(getImmutablePropertyConfig());
		result.append(", ");
		result.append("nativeWindow = ").append(getImmutablePropertyNativeWindow());
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<EglWindowSurfaceAsset> getLifecycleManager() {
		return lifecycleManager;
	}

    // Config is the only immutable property that refers to another asset; the native window is a
    // pointer and adds no dependency.
    @Override
    public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
        Set<@NonNull IAssetItem<EGLApi, ?>> result = new HashSet<>();
        
        // Depend on the config asset
        IAssetItem<EGLApi, ?> assetValue = getImmutablePropertyConfig().getValue();
        // Leaving out a missing config keeps null out of a set whose elements are declared
        // @NonNull; a fresh mutable set is built per call.
        if (assetValue != null) {
            result.add(assetValue);
        }
		return result;
	}

}
