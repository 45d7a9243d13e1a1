package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingMapSpec;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

    // ---------------------------------------------------------------------------
    // State handles
    // ---------------------------------------------------------------------------

    public final class States {
        public final StateSpec EGL_CURRENT_API;
        public final StateSpec EGL_CURRENT_CONTEXT;
        public final StateSpec EGL_CURRENT_DISPLAY;
        public final StateSpec EGL_CURRENT_DRAW_SURFACE;
        public final StateSpec EGL_CURRENT_READ_SURFACE;
        public final StateSpec EGL_EXTENSIONS;

        protected States() {
            // Each field is non-null under the class-level default, so every STATE_ key read here
            // must be present in stateSpecMap when States is built.
            EGL_CURRENT_API = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_api"));
            EGL_CURRENT_CONTEXT = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_context"));
            EGL_CURRENT_DISPLAY = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_display"));
            EGL_CURRENT_DRAW_SURFACE = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_draw_surface"));
            EGL_CURRENT_READ_SURFACE = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_read_surface"));
            EGL_EXTENSIONS = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_extensions"));
        }
    }

    // ---------------------------------------------------------------------------
    // Asset table lookup
    // ---------------------------------------------------------------------------

    public final AssetTables assetTables = new AssetTables();

    // Maps asset names to their traits for the EGL API. It also maps back from a core or
    // lightweight asset class to the name.
    public final class AssetTables implements IAssetClassLookup<EGLApi> {

        /**
         * Each traits field is assigned and then registered under its key. A new asset kind needs
         * both steps, and its AT_ key must exist in assetTableMap.
         */
        protected AssetTables() {
            EGLDISPLAY_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLDisplay")),
                AllAssetClasses.EGL_DISPLAY_ASSET,
                    EglDisplayAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.Value.class);
            assetTraitsTable.put("EglDisplayAsset", EGLDISPLAY_TRAITS);
            // The generic surface entry passes null where every other entry passes an
            // AllAssetClasses value. It also shares the AT_EGLSurface table with the window,
            // pbuffer and pixmap entries that follow, so four keys resolve to one table.
            EGLSURFACE_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                null,
                    EglSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.Value.class);
            assetTraitsTable.put("EglSurfaceAsset", EGLSURFACE_TRAITS);
            // Window, pbuffer and pixmap surfaces each get their own traits and key even though
            // they read the same AT_EGLSurface table. This lets the name and class lookups tell
            // the surface kinds apart.
            EGL_WINDOW_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_WINDOW_SURFACE_ASSET,
                    EglWindowSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.Value.class);
            assetTraitsTable.put("EglWindowSurfaceAsset", EGL_WINDOW_SURFACE_ASSET_TRAITS);
            EGL_PBUFFER_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_PBUFFER_SURFACE_ASSET,
                    EglPbufferSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.Value.class);
            assetTraitsTable.put("EglPbufferSurfaceAsset", EGL_PBUFFER_SURFACE_ASSET_TRAITS);
            EGL_PIXMAP_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_PIXMAP_SURFACE_ASSET,
                    EglPixmapSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.Value.class);
            assetTraitsTable.put("EglPixmapSurfaceAsset", EGL_PIXMAP_SURFACE_ASSET_TRAITS);
            EGLCONTEXT_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLContext")),
                AllAssetClasses.EGL_CONTEXT_ASSET,
                    EglContextAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.Value.class);
            assetTraitsTable.put("EglContextAsset", EGLCONTEXT_TRAITS);
            EGLCONFIG_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLConfig")),
                AllAssetClasses.EGL_CONFIG_ASSET,
                    EglConfigAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.Value.class);
            assetTraitsTable.put("EglConfigAsset", EGLCONFIG_TRAITS);
            EGLSYNC_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSync")),
                AllAssetClasses.EGL_SYNC_ASSET,
                    EglSyncAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.Value.class);
            assetTraitsTable.put("EglSyncAsset", EGLSYNC_TRAITS);
            EGLIMAGE_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLImage")),
                AllAssetClasses.EGL_IMAGE_ASSET,
                    EglImageAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.Value.class);
            assetTraitsTable.put("EglImageAsset", EGLIMAGE_TRAITS);
        }

        /**
         * Declared below the constructor, but Java runs field initialisers before the constructor
         * body, so the map already exists when the put calls run.
         */
        private final Map<String, AssetTraits<?,? extends IAssetItem<EGLApi,?>,?>> assetTraitsTable = new HashMap<>();

        public final AssetTraits<EglConfigAsset, com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset, com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.Value> EGLCONFIG_TRAITS;
        public final AssetTraits<EglContextAsset, com.belbelio.mgd.lightweight.asset.egl.EglContextAsset, com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.Value> EGLCONTEXT_TRAITS;
        public final AssetTraits<EglDisplayAsset, com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset, com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.Value> EGLDISPLAY_TRAITS;
        public final AssetTraits<EglImageAsset, com.belbelio.mgd.lightweight.asset.egl.EglImageAsset, com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.Value> EGLIMAGE_TRAITS;
        public final AssetTraits<EglSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset<?,?>, com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.Value<?,?>> EGLSURFACE_TRAITS;
        public final AssetTraits<EglSyncAsset, com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset, com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.Value> EGLSYNC_TRAITS;
        public final AssetTraits<EglPbufferSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.Value> EGL_PBUFFER_SURFACE_ASSET_TRAITS;
        public final AssetTraits<EglPixmapSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.Value> EGL_PIXMAP_SURFACE_ASSET_TRAITS;
        public final AssetTraits<EglWindowSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.Value> EGL_WINDOW_SURFACE_ASSET_TRAITS;

        @Override
        public @Nullable AssetTraits<?,? extends IAssetItem<EGLApi,?>,?> getAssetTraitsByName(String classname) {
            // Keys are the exact strings used in the put calls, e.g. "EglPixmapSurfaceAsset". Any
            // other string, including one that differs only in case, gives null.
            return assetTraitsTable.get(classname);
        }

        @Override
        public @Nullable String getAssetNameByClass(Class<? extends com.belbelio.mgd.core.asset.IAssetItem> clazz) {
            // This is a linear scan of a HashMap, whose iteration order is unspecified. The answer
            // is only deterministic while no two entries share an ASSET_CLASS, which holds for the
            // nine classes registered above. A class that was never registered gives null.
            for (Map.Entry<String, AssetTraits<?, ? extends IAssetItem<EGLApi, ?>, ?>> entry : assetTraitsTable.entrySet()) {
                if (clazz.equals(entry.getValue().ASSET_CLASS)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public @Nullable String getLightweightAssetNameByClass(Class<? extends IAssetItem<?, ?>> clazz) {
            // The same rule applies to LIGHTWEIGHT_ASSET_CLASS: each entry must name a distinct
            // lightweight class, or the key returned depends on hash order.
            for (Map.Entry<String, AssetTraits<?, ? extends IAssetItem<EGLApi, ?>, ?>> entry : assetTraitsTable.entrySet()) {
                if (clazz.equals(entry.getValue().LIGHTWEIGHT_ASSET_CLASS)) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }

    // This returns the single AssetTables instance held by this spec, not a fresh copy, so lookups
    // share one table.
    @Override
    public IAssetClassLookup<EGLApi> getAssetClassLookup() {
        return assetTables;
    }

    // ---------------------------------------------------------------------------
    // Target bindings
    // ---------------------------------------------------------------------------

    public static final class TargetBindingMaps {
        protected TargetBindingMaps(TargetBindingMapSpec targetBindingMapSpec) {
        }
    }

    // ---------------------------------------------------------------------------
    // Argument decorators
    // ---------------------------------------------------------------------------

    @NonNullByDefault({})
    public static final class EglBindAPIDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            // This check runs only with assertions enabled. Without them, a FunctionCall for
            // another function is read by position as if it were eglBindAPI.
            assert KapiSpec.EGL_2.functions.EGLBINDAPI.equals(functionCall.getFunctionSpec());
            // Unlike the argument getters, the result is not wrapped in neverNull and the return
            // type is not annotated non-null.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglBindAPI.<return value>");
        }

        // Argument 'api'
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentApi(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDAPI.equals(functionCall.getFunctionSpec());
            // The last argument is the label for the cast, in the form function.parameter.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(0), "eglBindAPI.api"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_api(List<Serializable> args) {
            // args holds the arguments in parameter order. api is the only parameter, so it sits
            // at index 0.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(0), "eglBindAPI.api");
        }
    }

    // The empty default switches off the outer non-null default. Unannotated parameters and
    // returns in this class carry no null contract; only those marked @NonNull do.
    @NonNullByDefault({})
    public static final class EglBindTexImageDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglBindTexImage.<return value>");
        }

        // Argument 'dpy'
        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglBindTexImage.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglBindTexImage.dpy");
        }

        // Argument 'surface'
        public static @NonNull Pointer getArgumentSurface(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            // The surface handle is parameter 1, after dpy at 0. The converter below must use the
            // same index.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglBindTexImage.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglBindTexImage.surface");
        }

        // Argument 'buffer'
        public static @NonNull Integer getArgumentBuffer(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            // buffer is returned boxed. The neverNull wrapper backs the @NonNull return for
            // callers that unbox it.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglBindTexImage.buffer"));
        }

        public static Integer convertArgument_buffer(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglBindTexImage.buffer");
        }
    }

    @NonNullByDefault({})
    public static final class EglChooseConfigDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglChooseConfig.<return value>");
        }

        // Argument 'dpy'
        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglChooseConfig.dpy"));
        }

        // The indices in every getter and converter must match eglChooseConfig's parameter order:
        // dpy 0, attrib_list 1, configs 2, config_size 3, num_config 4.
        public static Pointer convertArgument_dpy(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglChooseConfig.dpy");
        }

        // Argument 'attrib_list'
        public static @NonNull LongsArgAttachment getArgumentAttrib_list(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            // Array and out-pointer parameters are read with getArgument and cast to an attachment
            // type. Scalar and handle parameters use getArgValue instead.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(1), "eglChooseConfig.attrib_list"));
        }

        public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, args.get(1), "eglChooseConfig.attrib_list");
        }

        // Argument 'configs'
        public static @NonNull LongsArgAttachment getArgumentConfigs(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglChooseConfig.configs"));
        }

        public static LongsArgAttachment convertArgument_configs(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, args.get(2), "eglChooseConfig.configs");
        }

        // Argument 'config_size'
        public static @NonNull Integer getArgumentConfig_size(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglChooseConfig.config_size"));
        }

        public static Integer convertArgument_config_size(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(3), "eglChooseConfig.config_size");
        }

        // Argument 'num_config'
        public static @NonNull LongPtrArgAttachment getArgumentNum_config(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            // num_config is an out-parameter, so it is read as a LongPtrArgAttachment rather than
            // as a plain value.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(4), "eglChooseConfig.num_config"));
        }

        public static LongPtrArgAttachment convertArgument_num_config(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class, args.get(4), "eglChooseConfig.num_config");
        }
    }
}
