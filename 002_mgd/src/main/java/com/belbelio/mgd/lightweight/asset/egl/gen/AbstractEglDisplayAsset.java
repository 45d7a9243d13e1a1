package com.belbelio.mgd.lightweight.asset.egl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithChildren;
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
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract base class for asset classes of type
 * {@link EglDisplayAsset}.
 * <p>
 * Asset type: EglDisplayAsset
 * <p>
 * for the EGL family of APIs
 * <p>
AUTOMATICALLY GENERATED CODE DO NOT MODIFY
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractEglDisplayAsset extends
      AbstractAssetItemWithChildren<EGLApi, EglDisplayAsset.Value, IAssetItemWithParent<EGLApi,?,EglDisplayAsset>> {
   
   /** Asset properties associated with {@link EglDisplayAsset}. */
   public static class EglDisplayAssetProperties {
      
      /**
       * Asset property:
       * <p>
       * nativeDisplayID
       * <p>
       * Arguments:
       * <ul>
       * <li>Found in: {@code EglDisplayAsset.Value.nativeDisplayID}</li>
       * <li>Reference key: {@code "nativeDisplayID"}</li>
       * </ul>
       * <p>
       */
      public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_NATIVE_DISPLAY_ID =
         new SimpleAssetProperty<>("nativeDisplayID");
      
      
   }
   
   /**
    * Value representing the state of an EGLDisplay object
    * for the EGL family of APIs
    */
   public static abstract class Value extends AbstractAssetItemValue<EglDisplayAsset> {
      
      private final IAssetPropertyValue<@Nullable Pointer> nativeDisplayID;
      
      public Value(ClosedFunctionCallIDRange functionCallRange, EglDisplayAsset assetObject, IAssetPropertyValue<@Nullable Pointer> nativeDisplayID) {
         // The property value is passed to the superclass as well as kept here, so the base value
         // class also sees it.
         super(functionCallRange, assetObject, nativeDisplayID);
         this.nativeDisplayID = nativeDisplayID;
      }
      
      /** Combined value representing the present value of {@code (eglDisplay*)} */
      public final IAssetPropertyValue<@Nullable Pointer> getNativeDisplayId() {
         return nativeDisplayID;
      }
      
      
      @Override
      public String toString() {
         final StringBuilder result = new StringBuilder();
         // Shows the asset id and the function-call range over which this value is valid, which
         // tells apart several values of one display.
         result.append("EglDisplayAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{").append("nativeDisplayID = ").append(getNativeDisplayId()).append("}");
         return result.toString();
      }
   }
   
   /**
    * The native display handle {@code (eglDisplay*)}, possibly {@code null}.
    * <p>
    */
   private final ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID;
   
   /**
    * Asset lifecycle manager
    * <p>
AUTOMATICALLY GENERATED CODE DO NOT MODIFY
    */
   private final IAssetItemLifecycleManager<EglDisplayAsset> lifecycleManager;
   
   
   
   protected AbstractEglDisplayAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId,
              @Nullable Pointer nativeDisplayID) {
      
      
      super(creatingFunctionCall, id, uniqueInstanceId);
      // The native display handle is fixed at creation and may be null; it is exposed through the
      // immutable property rather than through the per-call Value.
      this.nativeDisplayID = new ImmutablePropertyValue<>(this, EglDisplayAssetProperties.PROPERTY_NATIVE_DISPLAY_ID,
         nativeDisplayID);
      
      
      // Created last, after nativeDisplayID is set, and hands over a self reference cast to
      // EglDisplayAsset. The cast relies on every concrete subclass being an EglDisplayAsset.
      this.lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglDisplayAsset) this, lifecycleManagerPrivateInterface);
   }
   
   @Override
   public List<IAssetProperty<?>> getAllProperties() {
      // The list has one entry per declared property and cannot be changed; a new property must be
      // added both here and in EglDisplayAssetProperties.
      return Collections.unmodifiableList(Arrays.<SimpleAssetProperty<?>>asList(
      EglDisplayAssetProperties.PROPERTY_NATIVE_DISPLAY_ID));
   }
   
   /** Combined value representing the present value of {@code (eglDisplay*)} */
   public ImmutablePropertyValue<@Nullable Pointer> getImmutablePropertyNativeDisplayId() {
      return nativeDisplayID;
   }
   
   
   @Override
   public String getAssetTypeLabel() {
      // Label matches the prefix used by both toString methods.
      return "EglDisplayAsset";
   }
   
   @Override
   protected EglDisplayAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                                                          ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
      // Builds the first Value from scratch up to lastCallID.
      return EglAssetValueProcessor.EglDisplayAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
         (EglDisplayAsset)this, lastCallID);
   }
   
   @Override
   protected EglDisplayAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                                                          ICoreProgressMonitor progressMonitor,
                                                                          EglDisplayAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
      // Advances an existing Value to lastCallID instead of rebuilding it, so fromValue must
      // belong to this display.
      return EglAssetValueProcessor.EglDisplayAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue,
         lastCallID);
   }
   
   /** {@inheritDoc} */
   @Override
   public AssetTableSpec getAssetTableSpec() {
      // Ties this asset to the display table of the EGL_2 specification; child lookups use the
      // sibling tables in the same spec.
      return KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS.SPEC;
   }
   
   /** Add a new child asset for an "AssetEglConfig" asset */
   public void addChildAsset(EglConfigAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglConfigAsset getEglConfigAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      final EglConfigAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, id, functionCallID, live);
      // With live true the config must be live at functionCallID; with live false it only needs to
      // be retained there. Failing either check, or finding no asset, returns null rather than a
      // stale instance.
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : result;
   }
   
   public @Nullable EglConfigAsset getEglConfigAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // Unlike the boolean overload, no live or retained check is applied here. The result is
      // whatever the table holds for this id and specificInstanceId before functionCallID, and may
      // be null.
      final EglConfigAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, id, functionCallID, specificInstanceId);
      return result;
   }
   
   /** Add a new child asset for an "AssetEglContext" asset */
   public void addChildAsset(EglContextAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglContextAsset getEglContextAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      final EglContextAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, id, functionCallID, live);
      // Same filter as for configs: null when absent, not live (live true) or not retained (live
      // false) at functionCallID.
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : result;
   }
   
   public @Nullable EglContextAsset getEglContextAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // No lifecycle filtering; the caller gets the raw table result, possibly null.
      final EglContextAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, id, functionCallID, specificInstanceId);
      return result;
   }
   
   /** Add a new child asset for an "AssetEglImage" asset */
   public void addChildAsset(EglImageAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglImageAsset getEglImageAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      final EglImageAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, id, functionCallID, live);
      // Same live/retained filter as the other typed lookups; null means absent or filtered out.
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : result;
   }
   
   public @Nullable EglImageAsset getEglImageAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // No lifecycle filtering; the raw table result, possibly null.
      final EglImageAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, id, functionCallID, specificInstanceId);
      return result;
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglSurfaceAsset<?, ?> getEglSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      // Returns any surface kind from the shared surface table; the typed getters below narrow it
      // further.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, live);
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : result;
   }
   
   public @Nullable EglSurfaceAsset<?, ?> getEglSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // No lifecycle filtering; the raw table result, possibly null.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, specificInstanceId);
      return result;
   }
   
   /** Add a new child asset for an "AssetEglSync" asset */
   public void addChildAsset(EglSyncAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglSyncAsset getEglSyncAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      // Same live/retained filter as the other typed lookups.
      final EglSyncAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, id, functionCallID, live);
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : result;
   }
   
   public @Nullable EglSyncAsset getEglSyncAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // No lifecycle filtering; the raw table result, possibly null.
      final EglSyncAsset result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, id, functionCallID, specificInstanceId);
      return result;
   }
   
   /** Add a new child asset for an "AssetEglSurfacePbuffer" asset */
   public void addChildAsset(EglPbufferSurfaceAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglPbufferSurfaceAsset getEglPbufferSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      // Pbuffer, pixmap and window surfaces share the surface asset table, so the lookup goes
      // through that table and the result is narrowed by type afterwards. A surface of another
      // kind under the same id yields null, just as a missing or non-live one does.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, live);
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : ((result instanceof EglPbufferSurfaceAsset) ? ((EglPbufferSurfaceAsset)result) : null);
   }
   
   public @Nullable EglPbufferSurfaceAsset getEglPbufferSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // Same shared-table lookup as the live/retained variant, but with no lifecycle check. Any
      // surface found that is not a pbuffer surface yields null.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, specificInstanceId);
      return ((result instanceof EglPbufferSurfaceAsset) ? ((EglPbufferSurfaceAsset)result) : null);
   }
   
   /** Add a new child asset for an "AssetEglSurfacePixmap" asset */
   public void addChildAsset(EglPixmapSurfaceAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglPixmapSurfaceAsset getEglPixmapSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      // Lifecycle checks run on the generic surface before the type test, so a pixmap result must
      // pass both.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, live);
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : ((result instanceof EglPixmapSurfaceAsset) ? ((EglPixmapSurfaceAsset)result) : null);
   }
   
   public @Nullable EglPixmapSurfaceAsset getEglPixmapSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // Shared surface-table lookup with no lifecycle check. A non-pixmap surface under this id
      // yields null.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, specificInstanceId);
      return ((result instanceof EglPixmapSurfaceAsset) ? ((EglPixmapSurfaceAsset)result) : null);
   }
   
   /** Add a new child asset for an "AssetEglSurfaceWindow" asset */
   public void addChildAsset(EglWindowSurfaceAsset newAsset) {
      super.addChildAsset(newAsset);
   }
   
   @SuppressWarnings("argument.type.incompatible") // inference failure - expecting "EglDisplayAsset" for param #1 since bound is self type
   public @Nullable EglWindowSurfaceAsset getEglWindowSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, boolean live) {
      // Lifecycle checks run on the generic surface before the type test, so a window result must
      // pass both.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, live);
      return ((result == null) // no asset available
         || (live && !result.getLifecycleManager().isAssetLive(functionCallID)) // asset is not live
         || (!live && !result.getLifecycleManager().isAssetRetained(functionCallID))) // asset is not retained
         ? null : ((result instanceof EglWindowSurfaceAsset) ? ((EglWindowSurfaceAsset)result) : null);
   }
   
   public @Nullable EglWindowSurfaceAsset getEglWindowSurfaceAssetAt(@NonNull FunctionCallID functionCallID, @NonNull AssetItemID id, @Nullable Long specificInstanceId) {
      // Shared surface-table lookup with no lifecycle check. A non-window surface under this id
      // yields null.
      final EglSurfaceAsset<?, ?> result = getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, id, functionCallID, specificInstanceId);
      return ((result instanceof EglWindowSurfaceAsset) ? ((EglWindowSurfaceAsset)result) : null);
   }
   
   
   @Override
   public String toString() {
      final StringBuilder result = new StringBuilder();
      // Lists children per table; pbuffer, pixmap and window surfaces all appear under
      // EglSurfaceAsset because they share that table.
      result.append("EglDisplayAsset#").append(getId()).append("@").append(getCreatingFunction()).append(
         "{").append("nativeDisplayID = ").append(getImmutablePropertyNativeDisplayId()).append(
         ", ").append("EglConfigAsset = ").append(getAllChildren(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS)).append(
         ", ").append("EglContextAsset = ").append(getAllChildren(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS)).append(
         ", ").append("EglImageAsset = ").append(getAllChildren(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS)).append(
         ", ").append("EglSurfaceAsset = ").append(getAllChildren(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS)).append(
         ", ").append("EglSyncAsset = ").append(getAllChildren(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS)).append(
         "}");
      return result.toString();
   }
   
   @Override
   public IAssetItemLifecycleManager<EglDisplayAsset> getLifecycleManager() {
      return lifecycleManager;
   }
   
   @Override
   public @NonNull Set<@NonNull IAssetItem<EGLApi,?>> getImmutablePropertyAssetDependencies() {
      // The only immutable property is a raw pointer, so no other asset is a dependency.
      return Collections.emptySet();
   }
   
   @Override
   protected void setDeleted(FunctionCall functionCall) {
      // The display itself is marked deleted first, then its children are deleted with the same
      // call as their deleting call.
      super.setDeleted(functionCall);
      
      // Mark all child instances of the given type as deleted
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, functionCall);
      
      // Pbuffer, pixmap and window surfaces share the surface asset table
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, functionCall);
      deleteAllChildren(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, functionCall);
   }
   
}
