/*
 * Holds the EGL state items tracked for one thread (current API, context, display, draw and read
 * surfaces, extensions) and answers lookups for them by state spec, by parameter constant or
 * through a target binding group. The constructor creates each item once with this container as
 * its parent, puts it in a map keyed by its StateSpec and appends it to two ordered lists. Each
 * item computes its value from successful eglBindAPI, eglMakeCurrent and eglReleaseThread calls,
 * or copies it from a captured midstream value. The context and surface items turn handles into
 * assets through the current display item's value at the same call ID. The asset items report each
 * change of held asset to the asset's lifecycle manager while holding the base class's
 * functionCallMutex.
 */
package com.belbelio.mgd.lightweight.state.egl.gen;

import static com.belbelio.mgd.core.kapi.KapiSpec.EGL_2;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL.EglBindAPIDecorator;
import com.belbelio.mgd.core.kapi.spec.EGL.EglMakeCurrentDecorator;
import com.belbelio.mgd.core.kapi.spec.EGL.EglReleaseThreadDecorator;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;
import com.belbelio.mgd.lightweight.asset.egl.AllEglAssets.CurrentAssetProvider;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.model.EglPerThreadData;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.internal.AbstractAssetStateItem;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItem;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemContainer;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;
import com.belbelio.mgd.lightweight.state.value.StringStateItemValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Generated state items for EGL
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EglStateItems extends AbstractStateItemContainer {

    /**
     * EGL_CURRENT_API state item.
     */
    public final IStateItem<EnumStateItemValue> EGL_CURRENT_API;

    /**
     * EGL_CURRENT_CONTEXT state item.
     */
    public final IStateItem<AssetStateItemValue<EglContextAsset>> EGL_CURRENT_CONTEXT;

    /**
     * EGL_CURRENT_DISPLAY state item.
     */
    public final IStateItem<AssetStateItemValue<EglDisplayAsset>> EGL_CURRENT_DISPLAY;

    /**
     * EGL_CURRENT_DRAW_SURFACE state item.
     */
    public final IStateItem<AssetStateItemValue<EglSurfaceAsset<?, ?>>> EGL_CURRENT_DRAW_SURFACE;

    /**
     * EGL_CURRENT_READ_SURFACE state item.
     */
    public final IStateItem<AssetStateItemValue<EglSurfaceAsset<?, ?>>> EGL_CURRENT_READ_SURFACE;

    /**
     * EGL_EXTENSIONS state item.
     */
    public final IStateItem<StringStateItemValue> EGL_EXTENSIONS;

    // Filled once in the constructor, one entry per item keyed by that item's own StateSpec; spec
    // lookups use it directly and constant lookups scan its values.
    private final @NonNull Map<@NonNull StateSpec, @NonNull IStateItem<?>> stateMap;
    private final @NonNull Map<@NonNull StateSpec, @NonNull IIndexedStateItem<?>> indexedStateMap;
    // Per-thread data that owns this container; it supplies the parent model for the asset
    // provider, the creating function and the last processed function call.
    private final @NonNull EglPerThreadData owner;
    // Kept in construction order, so getAllStateItems lists the items in the order the constructor
    // registers them.
    private final @NonNull List<@NonNull IStateItem<?>> allStateItems;
    private final @NonNull List<@NonNull IIndexedStateItem<?>> allIndexedStateItems;
    private final @NonNull List<@NonNull IStateItemBase> bothIndexedAndNormalStateItems;
    // Built from the owner's parent model; the display item resolves display handles through it
    // instead of through another state item.
    private final CurrentAssetProvider currentAssetProvider;

    /**
     * Construct instance.
     * @param owner the per-thread data that is parent of this container
     */
    public EglStateItems(@NonNull EglPerThreadData owner) {
        super();
        this.owner = owner;
        // The maps and lists must exist before any item is registered below, because registration
        // writes into them.
        stateMap = new HashMap<>();
        indexedStateMap = new HashMap<>();
        allStateItems = new ArrayList<>();
        allIndexedStateItems = new ArrayList<>();
        bothIndexedAndNormalStateItems = new ArrayList<>();
        currentAssetProvider = new CurrentAssetProvider(owner.getParentModel());

        // Each item is registered the same way: create it, key it by its own StateSpec, then add
        // it to both lists. The context item is built before the display item, which is fine
        // because its resolver reads parent.EGL_CURRENT_DISPLAY only when a handle is resolved,
        // not during construction.
        EGL_CURRENT_API = new EglCurrentApiStateItem(this);
        stateMap.put(EGL_CURRENT_API.getStateSpec(), EGL_CURRENT_API);
        allStateItems.add(EGL_CURRENT_API);
        bothIndexedAndNormalStateItems.add(EGL_CURRENT_API);
        EGL_CURRENT_CONTEXT = new EglCurrentContextStateItem(this);
        stateMap.put(EGL_CURRENT_CONTEXT.getStateSpec(), EGL_CURRENT_CONTEXT);
        allStateItems.add(EGL_CURRENT_CONTEXT);
        bothIndexedAndNormalStateItems.add(EGL_CURRENT_CONTEXT);
        EGL_CURRENT_DISPLAY = new EglCurrentDisplayStateItem(this);
        stateMap.put(EGL_CURRENT_DISPLAY.getStateSpec(), EGL_CURRENT_DISPLAY);
        allStateItems.add(EGL_CURRENT_DISPLAY);
        bothIndexedAndNormalStateItems.add(EGL_CURRENT_DISPLAY);
        EGL_CURRENT_DRAW_SURFACE = new EglCurrentDrawSurfaceStateItem(this);
        stateMap.put(EGL_CURRENT_DRAW_SURFACE.getStateSpec(), EGL_CURRENT_DRAW_SURFACE);
        allStateItems.add(EGL_CURRENT_DRAW_SURFACE);
        bothIndexedAndNormalStateItems.add(EGL_CURRENT_DRAW_SURFACE);
        EGL_CURRENT_READ_SURFACE = new EglCurrentReadSurfaceStateItem(this);
        stateMap.put(EGL_CURRENT_READ_SURFACE.getStateSpec(), EGL_CURRENT_READ_SURFACE);
        allStateItems.add(EGL_CURRENT_READ_SURFACE);
        bothIndexedAndNormalStateItems.add(EGL_CURRENT_READ_SURFACE);
        EGL_EXTENSIONS = new EglExtensionsStateItem(this);
        stateMap.put(EGL_EXTENSIONS.getStateSpec(), EGL_EXTENSIONS);
        allStateItems.add(EGL_EXTENSIONS);
        bothIndexedAndNormalStateItems.add(EGL_EXTENSIONS);
    }

    // Linear scan asking each item whether it answers this parameter constant; returns the first
    // match or null. HashMap iteration order is not fixed, so if two items matched the same
    // constant the one returned could differ between runs.
    @Override
    public @Nullable IStateItem<?> lookupStateItem(@NonNull AbstractConstantOrAliasSpecExtended byConstant) {
        for (IStateItem<?> stateItem : stateMap.values()) {
            if (stateItem.isForPName(byConstant)) {
                return stateItem;
            }
        }
        return null;
    }

    // Same scan as the constant lookup above, but over the indexed map.
    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(@NonNull AbstractConstantOrAliasSpecExtended byConstant) {
        for (IIndexedStateItem<?> stateItem : indexedStateMap.values()) {
            if (stateItem.isForPName(byConstant)) {
                return stateItem;
            }
        }
        return null;
    }

    // Direct hash lookup on the item's StateSpec; null when no item here was registered under that
    // spec.
    @Override
    public @Nullable IStateItem<?> lookupStateItem(@NonNull StateSpec stateSpec) {
        return stateMap.get(stateSpec);
    }
    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(@NonNull StateSpec stateSpec) {
        return indexedStateMap.get(stateSpec);
    }

    // Resolves a target through a binding group. If the group binds the target, the bound state
    // spec picks the item; otherwise, when mixed is true, the target constant itself is tried as a
    // parameter name; when mixed is false the result is null. For example, a target the group does
    // not bind, with mixed set, falls through to the constant scan.
    @Override
    public @Nullable IStateItem<?> lookupStateItem(@NonNull TargetBindingGroupSpec tbgSpec, boolean mixed, @NonNull AbstractConstantOrAliasSpecExtended target) {
        TargetBindingSpec binding = tbgSpec.getTargetBinding(target);
        if (binding != null) {
            // Only checked when assertions are enabled; without them a binding with no state goes
            // straight to the spec lookup.
            assert(binding.getState() != null) : ("Missing state value for TargetBindingGroupSpec " + tbgSpec.getName());
            return lookupStateItem(binding.getState());
        } else if (mixed) {
            return lookupStateItem(target);
        } else {
            return null;
        }
    }

    // Indexed counterpart of the binding-group lookup above, with the same three-way choice
    // between bound spec, mixed fallback and null.
    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(@NonNull TargetBindingGroupSpec tbgSpec, boolean mixed, @NonNull AbstractConstantOrAliasSpecExtended target) {
        TargetBindingSpec binding = tbgSpec.getTargetBinding(target);
        if (binding != null) {
            assert(binding.getState() != null) : ("Missing state value for TargetBindingGroupSpec " + tbgSpec.getName());
            return lookupIndexedStateItem(binding.getState());
        } else if (mixed) {
            return lookupIndexedStateItem(target);
        } else {
            return null;
        }
    }

    // Read-only view of the live list, so callers see the registration order but cannot add or
    // remove items.
    @Override
    public List<@NonNull IStateItem<?>> getAllStateItems() {
        return Collections.unmodifiableList(allStateItems);
    }

    @Override
    public List<@NonNull IIndexedStateItem<?>> getAllIndexedStateItems() {
        return Collections.unmodifiableList(allIndexedStateItems);
    }

    @Override
    public List<@NonNull IStateItemBase> getBothIndexedAndNormalStateItems() {
        return Collections.unmodifiableList(bothIndexedAndNormalStateItems);
    }

    // Delegates to the owning per-thread data rather than tracking calls in this container.
    @Override
    public @Nullable FunctionCall getLastProcessedFunctionCall() {
        return owner.getLastProcessedStateProcessorFunctionCall();
    }

    // Also delegated to the owner, so every item in this container reports the same creating
    // function.
    @Override
    public @NonNull FunctionCall getCreatingFunction() {
        return owner.getCreatingFunction();
    }

    /**
     * EGL_CURRENT_API state item.
     */
    private static final class EglCurrentApiStateItem extends AbstractStateItem<EnumStateItemValue> {

        /**
         * Back reference to the container, returned as this item's parent.
         */
        private final @NonNull EglStateItems parent;

        public EglCurrentApiStateItem(@NonNull EglStateItems parent) {
            // Binds this item to EGL_2's EGL_CURRENT_API state spec.
            super(EGL_2.states.EGL_CURRENT_API, 1);
            this.parent = parent;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        /**
         * Returns a new value object on each call, so callers never share one default instance.
         */
        @Override
        public @NonNull EnumStateItemValue getDefaultValue() {
            return new EnumStateItemValue(this);
        }

        /**
         * Changes the value only for successful calls. A successful eglBindAPI stores its api
         * argument, and a successful eglReleaseThread resets it to EGL_OPENGL_ES_API. Any other
         * function, or either call returning something other than EGL_TRUE, leaves the value
         * untouched and returns false; for example eglBindAPI returning EGL_FALSE changes nothing.
         */
        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull EnumStateItemValue value) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            // Calls reaching this method are expected to carry no error; with assertions disabled
            // nothing is checked here.
            assert (!functionCall.hasError());
            if (functionSpec.equals(EGL_2.functions.EGLBINDAPI)) {
                AbstractConstantOrAliasSpecExtended api = EglBindAPIDecorator.getArgumentApi(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglBindAPIDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, api);
                    return true;
                }
            }
            if (functionSpec.equals(EGL_2.functions.EGLRELEASETHREAD)) {
                AbstractConstantOrAliasSpecExtended returnValue = EglReleaseThreadDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_OPENGL_ES_API);
                    return true;
                }
            }
            return false;
        }

        /**
         * Copies the captured value into the item; a midstream entry with no value leaves it
         * unchanged. The cast expects the descriptor to yield a constant spec when asked for that
         * class.
         */
        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull EnumStateItemValue value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, (AbstractConstantOrAliasSpecExtended) dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), AbstractConstantOrAliasSpecExtended.class));
            }
        }

    }

    /**
     * EGL_CURRENT_CONTEXT state item.
     */
    private static final class EglCurrentContextStateItem extends AbstractAssetStateItem<AssetStateItemValue<EglContextAsset>> {

        /**
         * Back reference used both as parent and to reach the display item while resolving
         * handles.
         */
        private final @NonNull EglStateItems parent;
        /**
         * Context asset this item held after the previous added call, compared with the new one so
         * the lifecycle manager hears of each release.
         */
        private @Nullable EglContextAsset assetObjectAtLastAdd; // for tracking release

        public EglCurrentContextStateItem(@NonNull EglStateItems parent) {
            super(EGL_2.states.EGL_CURRENT_CONTEXT, 1);
            this.parent = parent;
            assetObjectAtLastAdd = null;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        /**
         * The resolver maps a context handle at a given call to an asset. It reads the display
         * item's value for that call's ID through waitForValue and asks that display for the
         * context; with no current display asset it yields null.
         */
        @Override
        public @NonNull AssetStateItemValue<EglContextAsset> getDefaultValue() {
            return new AssetStateItemValue<>(EglContextAsset.class, this, (functionCall, id) -> {
                AssetStateItemValue<EglDisplayAsset> parentAssetValue = parent.EGL_CURRENT_DISPLAY.waitForValue(functionCall.getID());
                EglDisplayAsset parentAsset = parentAssetValue.getAssetValue();
                if (parentAsset != null) {
                    return parentAsset.getEglContextAssetAt(functionCall.getID(), id, false);
                }
                return null;
            });
        }

        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglContextAsset> value) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            assert (!functionCall.hasError());
            if (functionSpec.equals(EGL_2.functions.EGLMAKECURRENT)) {
                // Only the ctx argument is kept; the other argument reads here do not affect the
                // value.
                EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                EglMakeCurrentDecorator.getArgumentRead(functionCall);
                Pointer ctx = EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglMakeCurrentDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    // The handle is passed as a one-element Pointer array, which is the form
                    // updateValue takes for handles here.
                    value.updateValue(functionCall, new Pointer[]{ctx});
                    return true;
                }
            }
            if (functionSpec.equals(EGL_2.functions.EGLRELEASETHREAD)) {
                AbstractConstantOrAliasSpecExtended returnValue = EglReleaseThreadDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_NO_CONTEXT);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void addFunctionCall(@NonNull FunctionCall functionCall) {
            synchronized (functionCallMutex) {
                super.addFunctionCall(functionCall);
                AssetStateItemValue<EglContextAsset> afterValue = getDefaultValue();
                boolean result = processFunctionCallValue(functionCall, afterValue);
                // Calls added here are expected to be ones this item handles; with assertions
                // disabled a false result goes on with the default value's asset.
                assert(result) : ("EglCurrentContextStateItem.processFunctionCallValue returned false");
                EglContextAsset beforeAsset = assetObjectAtLastAdd;
                EglContextAsset afterAsset = afterValue.getAssetValue();
                // The stored asset is replaced before reporting, so the next add compares against
                // this call's asset.
                assetObjectAtLastAdd = afterAsset;
                if (beforeAsset != null) beforeAsset.getLifecycleManager().trackReleasedFromStateItem(functionCall, this);
                if (afterAsset != null) afterAsset.getLifecycleManager().trackRetainedByStateItem(functionCall, this);
            }
        }

        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglContextAsset> value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, new Pointer[]{dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), Pointer.class)});
            }
        }

    }

    /**
     * EGL_CURRENT_DISPLAY state item.
     */
    private static final class EglCurrentDisplayStateItem extends AbstractAssetStateItem<AssetStateItemValue<EglDisplayAsset>> {

        private final @NonNull EglStateItems parent;
        /**
         * Display asset held after the previous added call, used to report its release when the
         * current display changes.
         */
        private @Nullable EglDisplayAsset assetObjectAtLastAdd; // for tracking release

        public EglCurrentDisplayStateItem(@NonNull EglStateItems parent) {
            super(EGL_2.states.EGL_CURRENT_DISPLAY, 1);
            this.parent = parent;
            assetObjectAtLastAdd = null;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        @Override
        public @NonNull AssetStateItemValue<EglDisplayAsset> getDefaultValue() {
            // Display handles are resolved through the container's asset provider, not through
            // another state item, so this resolver does not wait on any sibling item.
            return new AssetStateItemValue<>(EglDisplayAsset.class, this, (functionCall, id) -> {
                return parent.currentAssetProvider.getEglDisplayAssetAt(functionCall, id, false);
            });
        }

        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglDisplayAsset> value) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            assert (!functionCall.hasError());
            if (functionSpec.equals(EGL_2.functions.EGLMAKECURRENT)) {
                Pointer dpy = EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                EglMakeCurrentDecorator.getArgumentRead(functionCall);
                Pointer ctx = EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglMakeCurrentDecorator.getReturnValue(functionCall);
                // A null ctx is treated as address 0, so it follows the same path as a zero
                // handle.
                long ctxAddress = (ctx != null) ? ctx.address() : 0L;
                if (returnValue.equals(EGL_2.constants.EGL_TRUE) && ctxAddress != 0) {
                    value.updateValue(functionCall, new Pointer[]{dpy});
                    return true;
                }
            }
            // The address tests in the two eglMakeCurrent branches are opposites, so at most one
            // of them updates the value for a given call.
            if (functionSpec.equals(EGL_2.functions.EGLMAKECURRENT)) {
                EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                EglMakeCurrentDecorator.getArgumentRead(functionCall);
                Pointer ctx = EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglMakeCurrentDecorator.getReturnValue(functionCall);
                long ctxAddress = (ctx != null) ? ctx.address() : 0L;
                if (returnValue.equals(EGL_2.constants.EGL_TRUE) && ctxAddress == 0L) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_NO_DISPLAY);
                    return true;
                }
            }
            if (functionSpec.equals(EGL_2.functions.EGLRELEASETHREAD)) {
                AbstractConstantOrAliasSpecExtended returnValue = EglReleaseThreadDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_NO_DISPLAY);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void addFunctionCall(@NonNull FunctionCall functionCall) {
            synchronized (functionCallMutex) {
                super.addFunctionCall(functionCall);
                AssetStateItemValue<EglDisplayAsset> afterValue = getDefaultValue();
                boolean result = processFunctionCallValue(functionCall, afterValue);
                assert(result) : ("EglCurrentDisplayStateItem.processFunctionCallValue returned false");
                EglDisplayAsset beforeAsset = assetObjectAtLastAdd;
                EglDisplayAsset afterAsset = afterValue.getAssetValue();
                assetObjectAtLastAdd = afterAsset;
                if (beforeAsset != null) beforeAsset.getLifecycleManager().trackReleasedFromStateItem(functionCall, this);
                if (afterAsset != null) afterAsset.getLifecycleManager().trackRetainedByStateItem(functionCall, this);
            }
        }

        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglDisplayAsset> value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, new Pointer[]{dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), Pointer.class)});
            }
        }

    }

    /**
     * EGL_CURRENT_DRAW_SURFACE state item.
     */
    private static final class EglCurrentDrawSurfaceStateItem extends AbstractAssetStateItem<AssetStateItemValue<EglSurfaceAsset<?, ?>>> {

        private final @NonNull EglStateItems parent;
        /**
         * Surface asset held after the previous added call, for release tracking when the draw
         * surface changes.
         */
        private @Nullable EglSurfaceAsset<?, ?> assetObjectAtLastAdd; // for tracking release

        public EglCurrentDrawSurfaceStateItem(@NonNull EglStateItems parent) {
            super(EGL_2.states.EGL_CURRENT_DRAW_SURFACE, 1);
            this.parent = parent;
            assetObjectAtLastAdd = null;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        @Override
        public @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> getDefaultValue() {
            return new AssetStateItemValue<>(EglSurfaceAsset.class, this, (functionCall, id) -> {
                AssetStateItemValue<EglDisplayAsset> parentAssetValue = parent.EGL_CURRENT_DISPLAY.waitForValue(functionCall.getID());
                EglDisplayAsset parentAsset = parentAssetValue.getAssetValue();
                if (parentAsset != null) {
                    return parentAsset.getEglSurfaceAssetAt(functionCall.getID(), id, false);
                }
                return null;
            });
        }

        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> value) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            assert (!functionCall.hasError());
            if (functionSpec.equals(EGL_2.functions.EGLMAKECURRENT)) {
                EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                Pointer draw = EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                EglMakeCurrentDecorator.getArgumentRead(functionCall);
                EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglMakeCurrentDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, new Pointer[]{draw});
                    return true;
                }
            }
            if (functionSpec.equals(EGL_2.functions.EGLRELEASETHREAD)) {
                AbstractConstantOrAliasSpecExtended returnValue = EglReleaseThreadDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_NO_SURFACE);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void addFunctionCall(@NonNull FunctionCall functionCall) {
            synchronized (functionCallMutex) {
                super.addFunctionCall(functionCall);
                AssetStateItemValue<EglSurfaceAsset<?, ?>> afterValue = getDefaultValue();
                boolean result = processFunctionCallValue(functionCall, afterValue);
                assert(result) : ("EglCurrentDrawSurfaceStateItem.processFunctionCallValue returned false");
                EglSurfaceAsset<?, ?> beforeAsset = assetObjectAtLastAdd;
                EglSurfaceAsset<?, ?> afterAsset = afterValue.getAssetValue();
                assetObjectAtLastAdd = afterAsset;
                if (beforeAsset != null) beforeAsset.getLifecycleManager().trackReleasedFromStateItem(functionCall, this);
                if (afterAsset != null) afterAsset.getLifecycleManager().trackRetainedByStateItem(functionCall, this);
            }
        }

        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, new Pointer[]{dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), Pointer.class)});
            }
        }

    }

    /**
     * EGL_CURRENT_READ_SURFACE state item.
     */
    private static final class EglCurrentReadSurfaceStateItem extends AbstractAssetStateItem<AssetStateItemValue<EglSurfaceAsset<?, ?>>> {

        private final @NonNull EglStateItems parent;
        /**
         * Surface asset held after the previous added call, for release tracking when the read
         * surface changes.
         */
        private @Nullable EglSurfaceAsset<?, ?> assetObjectAtLastAdd; // for tracking release

        public EglCurrentReadSurfaceStateItem(@NonNull EglStateItems parent) {
            super(EGL_2.states.EGL_CURRENT_READ_SURFACE, 1);
            this.parent = parent;
            assetObjectAtLastAdd = null;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        @Override
        public @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> getDefaultValue() {
            return new AssetStateItemValue<>(EglSurfaceAsset.class, this, (functionCall, id) -> {
                AssetStateItemValue<EglDisplayAsset> parentAssetValue = parent.EGL_CURRENT_DISPLAY.waitForValue(functionCall.getID());
                EglDisplayAsset parentAsset = parentAssetValue.getAssetValue();
                if (parentAsset != null) {
                    return parentAsset.getEglSurfaceAssetAt(functionCall.getID(), id, false);
                }
                return null;
            });
        }

        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> value) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            assert (!functionCall.hasError());
            if (functionSpec.equals(EGL_2.functions.EGLMAKECURRENT)) {
                EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                Pointer read = EglMakeCurrentDecorator.getArgumentRead(functionCall);
                EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EglMakeCurrentDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, new Pointer[]{read});
                    return true;
                }
            }
            if (functionSpec.equals(EGL_2.functions.EGLRELEASETHREAD)) {
                AbstractConstantOrAliasSpecExtended returnValue = EglReleaseThreadDecorator.getReturnValue(functionCall);
                if (returnValue.equals(EGL_2.constants.EGL_TRUE)) {
                    value.updateValue(functionCall, EGL_2.constants.EGL_NO_SURFACE);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void addFunctionCall(@NonNull FunctionCall functionCall) {
            synchronized (functionCallMutex) {
                super.addFunctionCall(functionCall);
                AssetStateItemValue<EglSurfaceAsset<?, ?>> afterValue = getDefaultValue();
                boolean result = processFunctionCallValue(functionCall, afterValue);
                assert(result) : ("EglCurrentReadSurfaceStateItem.processFunctionCallValue returned false");
                EglSurfaceAsset<?, ?> beforeAsset = assetObjectAtLastAdd;
                EglSurfaceAsset<?, ?> afterAsset = afterValue.getAssetValue();
                assetObjectAtLastAdd = afterAsset;
                if (beforeAsset != null) beforeAsset.getLifecycleManager().trackReleasedFromStateItem(functionCall, this);
                if (afterAsset != null) afterAsset.getLifecycleManager().trackRetainedByStateItem(functionCall, this);
            }
        }

        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull AssetStateItemValue<EglSurfaceAsset<?, ?>> value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, new Pointer[]{dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), Pointer.class)});
            }
        }

    }

    /**
     * EGL_EXTENSIONS state item.
     */
    private static final class EglExtensionsStateItem extends AbstractStateItem<StringStateItemValue> {

        /**
         * Back reference to the container, returned as this item's parent.
         */
        private final @NonNull EglStateItems parent;

        public EglExtensionsStateItem(@NonNull EglStateItems parent) {
            super(EGL_2.states.EGL_EXTENSIONS, 1);
            this.parent = parent;
        }

        @Override
        public @NonNull EglStateItems getParentContainer() {
            return parent;
        }

        @Override
        public @NonNull KapiSpec getKapiSpec() {
            return EGL_2;
        }

        @Override
        public @NonNull StringStateItemValue getDefaultValue() {
            return new StringStateItemValue(this);
        }

        @Override
        protected boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull StringStateItemValue value) {
            functionCall.getFunctionSpec();
            assert (!functionCall.hasError());
            return false;
        }

        @Override
        protected void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull StringStateItemValue value, @NonNull MidstreamStateItem midstreamItem) {
            FunctionCallArgumentDescriptor dataValue = midstreamItem.getValue();
            if (dataValue != null) {
                value.updateValue(functionCall, (String) dataValue.getObjectValue(getIConstantOrAliasSpecContainer(), String.class));
            }
        }

    }

}
