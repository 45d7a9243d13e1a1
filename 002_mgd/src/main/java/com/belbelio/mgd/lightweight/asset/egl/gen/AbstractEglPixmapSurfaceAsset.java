/*
 * Models an EGL pixmap surface as an asset item owned by an EglDisplayAsset, adding a nullable
 * native pixmap pointer to the surface state it inherits. The item holds the values fixed at
 * creation, which are the config and the native pixmap. The nested Value holds the state for one
 * function-call range, which the pixmap-surface processor in EglAssetValueProcessor builds or
 * updates. The constructor sets up an auto-retained lifecycle manager over the concrete subclass.
 * The config asset, when present, is the one asset this item reports as a dependency.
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
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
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
 * Parent class for EglPixmapSurfaceAsset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglPixmapSurfaceAsset extends EglSurfaceAsset<EglPixmapSurfaceAsset, EglPixmapSurfaceAsset.Value>  {

	/**
	 * Property extensions specific to EglPixmapSurfaceAsset
	 */
	public static class EglPixmapSurfaceAssetProperties extends AbstractEglSurfaceAsset.EglSurfaceAssetProperties {

		/**
		 * Property that maintains a reference to the native pixmap for this surface
		 */
		public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_NATIVE_PIXMAP = new SimpleAssetProperty<>("nativePixmap");
	}

	/** Asset value class for {@link EglPixmapSurfaceAsset}. */
	public static abstract class Value extends EglSurfaceAsset.Value<EglPixmapSurfaceAsset, EglPixmapSurfaceAsset.Value>  {
		/**
		 * Same object that is also handed to the parent constructor; kept here so the getter below
		 * can return it with its Pointer type.
		 */
		private final IAssetPropertyValue<@Nullable Pointer> nativePixmap;

		public Value(ClosedFunctionCallIDRange functionCallRange, EglPixmapSurfaceAsset assetObject, 
					IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes, 
					IAssetPropertyValue<@NonNull EglConfigAsset> config, 
					IAssetPropertyValue<@Nullable Boolean> locked, 
					IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes, 
					IAssetPropertyValue<@Nullable Pointer> nativePixmap) {
			// The native pixmap follows the four inherited surface properties in the call to the
			// parent, and is also stored in the field below.
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, nativePixmap);
			this.nativePixmap = nativePixmap;
		}


		/**
		 * Property that maintains a reference to the native pixmap for this surface
		 */
		public final IAssetPropertyValue<@Nullable Pointer> getNativePixmap() {
			return nativePixmap;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			// Produces text such as EglPixmapSurfaceAsset#<id>.Value@<range>{attributes = ...,
			// nativePixmap = ...}, naming both the owning asset and the function-call range this
			// value covers.
			result.append("EglPixmapSurfaceAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");
			result.append("attributes = ").append(getAttributes());
			result.append(", ");
			result.append("config = ").append(getConfig());
			result.append(", ");
			result.append("locked = ").append(getLocked());
			result.append(", ");
			result.append("pendingAttributes = ").append(getPendingAttributes());
			result.append(", ");
			result.append("nativePixmap = ").append(getNativePixmap());
			result.append("}");
			return result.toString();
		}
	}
	
	// Fixed for the life of the item; the wrapped pointer may be null when the creating call
	// supplied none.
	private final ImmutablePropertyValue<@Nullable Pointer> nativePixmap;

	// Built once in the constructor and returned unchanged by getLifecycleManager.
	private final IAssetItemLifecycleManager<EglPixmapSurfaceAsset> lifecycleManager;

	protected AbstractEglPixmapSurfaceAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id, 
										UniqueInstanceId uniqueInstanceId, EglConfigAsset config, @Nullable Pointer nativePixmap) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config);
		// Wraps the possibly null constructor argument in a property value tagged with
		// PROPERTY_NATIVE_PIXMAP and owned by this item.
		this.nativePixmap = new ImmutablePropertyValue<>(this, EglPixmapSurfaceAssetProperties.PROPERTY_NATIVE_PIXMAP, nativePixmap);
		
		// The cast succeeds only when the concrete object is an EglPixmapSurfaceAsset;
		// lifecycleManagerPrivateInterface is not declared in this class and comes from the parent
		// chain.
		lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglPixmapSurfaceAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Copies the inherited surface properties first so their order is kept, then appends the
		// native pixmap; a new unmodifiable list is built on every call.
		List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
		
		result.add(EglPixmapSurfaceAssetProperties.PROPERTY_NATIVE_PIXMAP);
		return Collections.unmodifiableList(result);
	}

	/**
	 * Property that maintains a reference to the native pixmap for this surface
	 */
	public ImmutablePropertyValue<@Nullable Pointer> getImmutablePropertyNativePixmap() {
		return nativePixmap;
	}

	@Override
	public String getAssetTypeLabel() {
		return "EglPixmapSurfaceAsset";
	}

	@Override
	protected EglPixmapSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, FunctionCallID lastCallID) throws Exception {
		// Delegates to the singleton pixmap-surface processor's execute, passing this asset
		// itself; the overload below passes an earlier Value to update instead.
		return EglAssetValueProcessor.EglPixmapSurfaceAssetValueProcessor.INSTANCE.execute(callbacks, analyisProgressMonitor, (EglPixmapSurfaceAsset)this, lastCallID);
	}

	@Override
	protected EglPixmapSurfaceAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks, ICoreProgressMonitor analyisProgressMonitor, EglPixmapSurfaceAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		// Same processor as above, but starting from fromValue rather than from the asset.
		return EglAssetValueProcessor.EglPixmapSurfaceAssetValueProcessor.INSTANCE.update(callbacks, analyisProgressMonitor, fromValue, lastCallID);
	}
	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Returns the same EGL surface table spec as the window surface asset.
		return KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Prints only the properties fixed at creation, for example
		// EglPixmapSurfaceAsset#<id>@<call>{config = ..., nativePixmap = ...}; per-range state is
		// printed by Value.toString.
		result.append("EglPixmapSurfaceAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");
		result.append("config = ").append(getImmutablePropertyConfig());
		result.append(", ");
		result.append("nativePixmap = ").append(getImmutablePropertyNativePixmap());
		result.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<EglPixmapSurfaceAsset> getLifecycleManager() {
		return lifecycleManager;
	}

    // Config is the only immutable property that holds another asset; the native pixmap is a
    // pointer, so it adds no dependency.
    @Override
    public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
        Set<@NonNull IAssetItem<EGLApi, ?>> result = new HashSet<>();
        
        // Depend on the config asset
        IAssetItem<EGLApi, ?> assetValue = getImmutablePropertyConfig().getValue();
        // Skipping a missing config keeps null out of a set whose elements are declared @NonNull;
        // a fresh mutable set is returned on each call.
        if (assetValue != null) {
            result.add(assetValue);
        }
		return result;
	}

}
