/*
 * Presents one state variable, described by a state spec, through the core StateItem interface by
 * reading it from the lightweight EGL or GLES model at the currently selected function call. Each
 * read goes through getCachedValue, which asks the owning bridge for the current function info.
 * When that info object differs from the one last seen, it maps the spec to a lightweight state
 * item, waits for its value at the selected call and converts the raw values into a StateValue
 * array. Queries for the last, next and all modifying calls delegate to the mapped lightweight
 * item relative to the selection. The cache and function info are transient and rebuilt after
 * deserialization.
 */
package com.belbelio.mgd.lightweight.bridge;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.StateValue;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.ApiName;
import com.belbelio.mgd.kapi.gen.AssetObjectSpec;
import com.belbelio.mgd.kapi.gen.StateVariableTypeSpec;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateItems;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;

import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
final class LightweightStateBridgeStateItem implements StateItem {
    // Result of one resolution: the lightweight item (null when the spec cannot be mapped), its
    // raw value at the selected call (null if there is none) and the converted values, which fall
    // back to spec defaults or UNKNOWN entries.
    private static class ValueCache {
        public final @Nullable IStateItem<?> stateItem;
        public final StateValue[] convertedStateValue;
        public final @Nullable IStateItemValue<?> stateItemValue;

        public ValueCache(@Nullable IStateItem<?> stateItem, @Nullable IStateItemValue<?> stateItemValue,
                StateValue[] convertedStateValue) {
            this.stateItem = stateItem;
            this.stateItemValue = stateItemValue;
            this.convertedStateValue = convertedStateValue;
        }
    }

    private static final long serialVersionUID = -6501650638339974871L;
    // Null until the first read; replaced together with currentFunctionInfo under the object's
    // lock in getCachedValue.
    private transient LightweightStateBridgeStateItem.@Nullable ValueCache cachedValue;
    private final LightweightStateBridgeTargetStateMap parentMap;
    // The info object the cache was built for, compared by identity with the bridge's current info
    // to detect a changed selection.
    private transient LightweightStateBridgeCurrentFunctionInfo currentFunctionInfo;
    private final StateSpec stateSpec;

    /**
     * map state spec to the lightweight state item of the given contexts.
     * 
     * @param eglStateItems egl state items
     * @param glesContext gles context
     * @param stateSpec state spec
     * @param targetfunction target function
     * @return state item
     */
    private static @Nullable IStateItem<?> mapStateSpec(@Nullable EglStateItems eglStateItems,
            @Nullable GlesContext glesContext, StateSpec stateSpec, FunctionCall targetfunction) {
        // Only EGL and GLES specs are handled; any other API raises AssertionError rather than
        // returning null.
        switch (stateSpec.getKapiSpec().getApi().getApiInfo().getName()) {
            case GLES:
            case EGL: {
                if (eglStateItems == null) {
                    return null;
                }
                // EGL states come straight from the per-thread EGL items, while GLES states also
                // need the context current at the call and need its context group's processor to
                // have handled that call.
                if (stateSpec.getKapiSpec().getApi().getApiInfo().getName() == ApiName.EGL) {
                    return eglStateItems.lookupStateItem(stateSpec);
                } else {
                    if (glesContext == null) {
                        return null;
                    }
                    // If the wait fails, the item is left unmapped, so callers see default values
                    // instead of a partially processed state.
                    if (IPushProcessor.waitForFunctionCallToBeProcessed(
                            glesContext.getContextGroup().getProcessor(), targetfunction, null)) {
                        return glesContext.getGlesStateItems().lookupStateItem(stateSpec);
                    }
                    return null;
                }
            }
            default:
                throw new AssertionError(stateSpec);
        }
    }

    public LightweightStateBridgeStateItem(LightweightStateBridgeTargetStateMap parentMap, StateSpec stateSpec) {
        this.parentMap = parentMap;
        this.stateSpec = stateSpec;
        this.cachedValue = null;
        // Capturing the info here only seeds the field; cachedValue is null, so the first read
        // still resolves the value.
        currentFunctionInfo = parentMap.getLightweightStateBridge().getCurrentFunctionInfo();
    }

    @Override
    public SortedSet<FunctionCall> getAllModifyingFunctions(int from, int to) {
        // The range is half-open: from=10, to=20 keeps calls with index 10 through 19, and to must
        // be strictly greater than from.
        assert from >= 0;
        assert from < to;
        SortedSet<FunctionCall> result = new TreeSet<FunctionCall>();
        ValueCache value = getCachedValue();
        IStateItem<?> localStateItem = value.stateItem;
        if (localStateItem != null) {
            for (FunctionCall functionCall : localStateItem.waitForListOfModifyingFunctionCalls()) {
                if (functionCall.getIndex() >= from && functionCall.getIndex() < to) {
                    result.add(functionCall);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("null")
    @Override
    public final Class<StateItem> getIDiffableTClass() {
        return StateItem.class;
    }

    @Override
    public String getItemAsString() {
        // Asset-typed states prefer the asset's label; if no asset can be resolved, the value text
        // is used instead.
        if (stateSpec.getAssetClass() != null) {
            IAssetItem assetItem = getValueAsAsset();
            if (assetItem != null) {
                return assetItem.getLabelText();
            }
        }
        return getValuesAsString();
    }

    @Override
    public @Nullable FunctionCall getLastAffectedByFunction() {
        @SuppressWarnings("null")
        ValueCache value = getCachedValue();
        IStateItem<?> localStateItem = value.stateItem;
        if (localStateItem != null) {
            // Uses the info stored by getCachedValue rather than asking the bridge again, so the
            // search matches the value cached for the same selection.
            FunctionCall functionCall = currentFunctionInfo.selectedFunction;
            if (functionCall != null) {
                return localStateItem.findLastAffectingCallBefore(functionCall);
            }
        }
        return null;
    }

    @Override
    public @Nullable FunctionCall getNextAffectedByFunction() {
        ValueCache value = getCachedValue();
        IStateItem<?> localStateItem = value.stateItem;
        if (localStateItem != null) {
            FunctionCall functionCall = currentFunctionInfo.selectedFunction;
            if (functionCall != null) {
                return localStateItem.findNextAffectingCallAfter(functionCall);
            }
        }
        return null;
    }

    @Override
    public @NonNull StateSpec getStateSpec() {
        return stateSpec;
    }

    @Override
    public StateValue[] getValue() {
        ValueCache value = getCachedValue();
        return value.convertedStateValue;
    }

    @SuppressWarnings("unused")
    @Override
    public @Nullable IAssetItem getValueAsAsset() {
        ValueCache value = getCachedValue();
        IStateItem<?> stateItem = value.stateItem;
        // Without a value at the selected call, the item's default value is used; only when there
        // is no item at all does the ID come from AssetProcessorBase.asAssetID.
        IStateItemValue<?> stateItemValue = (value.stateItemValue != null) ? value.stateItemValue
                : (stateItem != null) ? stateItem.getDefaultValue() : null;
        @Nullable Long assetItemId;
        if (stateItemValue != null) {
            // Assumes the value type carries an asset; a value whose asset is null gives a null ID
            // and thus no asset.
            assert stateItemValue instanceof IStateItemValueWithAssetValue;
            com.belbelio.mgd.lightweight.asset.@Nullable IAssetItem<?, ?> lwAssetValue =
                    ((IStateItemValueWithAssetValue<?, ?>) stateItemValue).getAssetValue();
            assetItemId = lwAssetValue != null ? lwAssetValue.getId().asLong() : null;
        } else {
            assetItemId = AssetProcessorBase.asAssetID(this);
        }
        if (assetItemId == null) {
            return null;
        }
        // The spec must name both an asset class and its table; if either is missing, no asset is
        // returned even when an ID was found.
        AssetObjectSpec assetClass = stateSpec.getAssetClass();
        if (assetClass == null) {
            return null;
        }
        AssetTableSpec assetTableSpec = assetClass.getAssetTable();
        if (assetTableSpec == null) {
            return null;
        }
        @SuppressWarnings("null")
        @NonNull
        AssetTable assetTable = parentMap.getStateSnapshot().getAssetTableBySpec(assetTableSpec);
        return assetTable.get(assetItemId);
    }

    @Override
    public boolean isAffectedBySelectedFunctionCall() {
        return isModifiedByCurrentFunction();
    }

    @Override
    public boolean isChanged() {
        // Changed means some call before the selection affected the item, not that the selection
        // itself did; isModifiedByCurrentFunction answers the latter.
        if (getLastAffectedByFunction() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isModifiedByCurrentFunction() {
        ValueCache value = getCachedValue();
        IStateItem<?> localStateItem = value.stateItem;
        if (localStateItem != null) {
            FunctionCall functionCall = currentFunctionInfo.selectedFunction;
            if (functionCall != null) {
                return localStateItem.isAffectedBy(functionCall);
            }
        }
        return false;
    }

    /**
     * get cached value from state item.
     * 
     * @return value cache value
     */
    private synchronized ValueCache getCachedValue() {
        LightweightStateBridgeCurrentFunctionInfo newState =
                parentMap.getLightweightStateBridge().getCurrentFunctionInfo();
        ValueCache cachedValue = this.cachedValue;
        // Rebuild when nothing is cached yet or the bridge has published a new info instance since
        // the last read; otherwise the cached arrays are returned unchanged.
        if (cachedValue == null || this.currentFunctionInfo != newState) {
            this.currentFunctionInfo = newState;
            FunctionCall function = this.currentFunctionInfo.selectedFunction;
            if (function != null) {
                IStateItem<?> newStateItem = mapStateSpec(currentFunctionInfo.eglStateItems,
                        currentFunctionInfo.glesContext, stateSpec, function);
                @Nullable
                IStateItemValue<?> newStateItemValue =
                        newStateItem != null ? newStateItem.waitForValue(function.getID()) : null;
                cachedValue = new ValueCache(newStateItem, newStateItemValue,
                        updateConvertedValue(newStateItemValue));
                this.cachedValue = cachedValue;
            } else {
                // With no selection there is nothing to map, so the cache holds only the spec's
                // default or UNKNOWN values.
                cachedValue = new ValueCache(null, null, updateConvertedValue(null));
                this.cachedValue = cachedValue;
            }
        }
        return NullUtils.neverNull(this.cachedValue);
    }

    /**
     * get string representation of values.
     * 
     * @return string
     */
    private String getValuesAsString() {
        StringBuilder sb = new StringBuilder();
        @SuppressWarnings("null")
        StateValue @NonNull [] convertedStateValue = getCachedValue().convertedStateValue;
        boolean first = true;
        // Values are joined with a comma and a space, e.g. three values give "1, 2, 3".
        for (StateValue stateValue : convertedStateValue) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            if (NumberUtils.isIntNumber(stateValue.value)) {
                Number n = (Number) stateValue.value;
                // Integers above 0xffff are shown in upper-case hex and smaller ones in decimal:
                // 65535 prints as 65535 and 65536 as 0x10000, while negative numbers stay decimal.
                if (n.longValue() > 0xffffL) {
                    sb.append("0x").append(Long.toHexString(((Number) stateValue.value).longValue()).toUpperCase());
                } else {
                    sb.append(n);
                }
            } else {
                sb.append(stateValue.value);
            }
        }
        return NullUtils.neverNull(sb.toString());
    }

    /**
     * make state values from object.
     * 
     * @param data object
     * @return list of state value
     */
    private List<@NonNull StateValue> makeStateValues(@Nullable Object data) {
        if (data instanceof AssetItemID) {
            // Asset IDs become a Pointer for Y-typed states and a plain long otherwise.
            if (stateSpec.getStateType().getStateVariableType() == StateVariableTypeSpec.Y) {
                return Arrays.asList(new StateValue(Pointer.valueOf(((AssetItemID) data).asLong())));
            } else {
                return Arrays.asList(new StateValue((((AssetItemID) data).asLong())));
            }
        } else if (data instanceof RGBAStateItemValue.RGBA) {
            // One RGBA value expands to four StateValues in r, g, b, a order, so the converted
            // array can be longer than the raw value list.
            RGBAStateItemValue.RGBA rgba = (RGBAStateItemValue.RGBA) data;
            @NonNull
            List<@NonNull StateValue> asList = Arrays.asList(new StateValue(rgba.r), new StateValue(rgba.g),
                    new StateValue(rgba.b), new StateValue(rgba.a));
            return asList;
        } else if (data instanceof Boolean) {
            boolean b = (Boolean) data;
            // Booleans become the API's own TRUE/FALSE constants for EGL_2 and GLES_2; for any
            // other spec the Boolean is kept as is.
            if (stateSpec.getKapiSpec() == KapiSpec.EGL_2) {
                return Arrays.asList(
                        new StateValue(b ? KapiSpec.EGL_2.constants.EGL_TRUE : KapiSpec.EGL_2.constants.EGL_FALSE));
            } else if (stateSpec.getKapiSpec() == KapiSpec.GLES_2) {
                return Arrays.asList(
                        new StateValue(b ? KapiSpec.GLES_2.constants.GL_TRUE : KapiSpec.GLES_2.constants.GL_FALSE));
            }
            return Arrays.asList(new StateValue(data));
        } else {
            // Anything else is wrapped unchanged; the assertion lists the only other types
            // expected from lightweight values.
            assert data == null || data instanceof Number || data instanceof String || data instanceof Pointer
                    || data instanceof AbstractConstantOrAliasSpecExtended;
            return Arrays.asList(new StateValue(data));
        }
    }

    /**
     * read resolve serialized object.
     * 
     * @return deserialized object
     */
    private Object readResolve() {
        // Transient fields are lost on deserialization, so the info is fetched again from the
        // bridge and the cache is cleared to force a rebuild on the next read.
        this.currentFunctionInfo = parentMap.getLightweightStateBridge().getCurrentFunctionInfo();
        this.cachedValue = null;
        return this;
    }


    /**
     * update converted value.
     * 
     * @param stateItemValue state item value
     * @return converted state values
     */
    private StateValue[] updateConvertedValue(@Nullable IStateItemValue<?> stateItemValue) {
        // A value that no call has affected is treated like a missing one and shown as the spec
        // default, not as the model's value.
        if (stateItemValue == null || !stateItemValue.hasAffectingFunctions()) {
            if (!stateSpec.getDefaultValue().isEmpty()) {
                return stateSpec.getDefaultValue().stream()
                        .map(v -> new StateValue(v.getValue()))
                        .toArray(StateValue[]::new);
            } else {
                int length;
                // Without defaults, the array holds one UNKNOWN per component: cardinality 4 gives
                // four entries, while a null or zero cardinality still gives one.
                if (stateSpec.getStateType().getCardinality() != null) {
                    length = Math.max(1, stateSpec.getStateType().getCardinality().intValue());
                } else {
                    length = 1;
                }
                StateValue[] result = new StateValue[length];
                Arrays.fill(result, StateValue.UNKNOWN);
                return result;
            }
        } else {
            assert stateItemValue != null;
            // Each raw value may expand into several StateValues through makeStateValues, and the
            // results are flattened in order.
            return stateItemValue.getValues().stream()
                    .flatMap(n -> makeStateValues(n).stream())
                    .toArray(StateValue[]::new);
        }
    }
}
