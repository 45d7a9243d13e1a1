/*
 * Tracks an asset reference as a single AssetItemID that changes across function calls, and turns
 * that ID into a live asset object through the BiFunction given at construction. Each input form
 * (long varargs, boxed Long, float or long attachments, pointers, asset objects, zero constants)
 * becomes an AssetItemID. Except for constants and asset objects, which are routed through the
 * AssetItemID overload, it is written at index 0 under the values lock after updateValidCallRange
 * receives the call. ensureAssetObjectIsValidAt resets the ID to ZERO when it no longer resolves
 * or its asset is no longer retained.
 */
package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import java.util.List;
import java.util.function.BiFunction;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * {@link IStateItemValue} that stores values as an {@link IAssetItem} ID
 * {@link AssetItemID}, with association {@link BiFunction} to tie an
 * {@link AssetItemID} to a specific {@link IAssetItem}.
 * 
 * @param <T> the type of {@link IAssetItem} that this is linked to
 */
public class AssetStateItemValue<T extends IAssetItem<?, ?>> extends AbstractStateItemValue<AssetItemID> implements IStateItemValueWithAssetValue<T, AssetItemID> {
    private final @NonNull Class<? super T> assetClass;
    /**
     * May return null; getAssetValue passes that straight through, and ensureAssetObjectIsValidAt
     * treats it as a stale nonzero ID.
     */
    private final @NonNull BiFunction<@NonNull FunctionCall, @NonNull AssetItemID, @Nullable T> assetProvider;
    public AssetStateItemValue(@NonNull Class<? super T> assetClass, @NonNull IStateItem<AssetStateItemValue<T>> owner, @NonNull BiFunction<@NonNull FunctionCall, @NonNull AssetItemID, @Nullable T> assetProvider, long ...values) {
        super(owner);
        this.assetClass = assetClass;
        this.assetProvider = assetProvider;
        assert values.length <= 1; // only 1 value per call is supported
        
        // Initial values go through the index-only overload, which takes no FunctionCall, so
        // updateValidCallRange is not called for them.
        for (int i=0;i<values.length;++i) {
            updateValue(i, AssetItemID.valueOf(values[i]));
        }
    }
    
    @Override
    public void ensureAssetObjectIsValidAt(FunctionCallID at) {
        FunctionCall lastAffectingFunctionCall = getLastAffectingFunctionCall();
        // Preconditions: no call later than at may have changed the value, and at most one entry
        // is held.
        assert lastAffectingFunctionCall == null || lastAffectingFunctionCall.getID().compareTo(at) <= 0;
        assert values.size() <= 1;
        
        AssetItemID id = getValue();
        @Nullable T assetObject = getAssetValue();
        // A null or ZERO ID names no asset, so there is nothing to check and the value is left as
        // is.
        if (id != null && !id.equals(AssetItemID.ZERO)) {
            // non zero ID, make sure that the asset object is valid
            if (assetObject == null) {
                // last recorded value is non zero id, but the asset object is null
                // either is was destroyed, or not correctly mapping to the value.
                if (lastAffectingFunctionCall != null) {
                    // Resets to ZERO at the call that last set the ID; with no such call it uses
                    // the container's creating function, the same fallback getAssetValue applies.
                    updateValue(lastAffectingFunctionCall, getDefaultValue());
                } else {
                    updateValue(parent.getParentContainer().getCreatingFunction(), getDefaultValue());
                }
            } else if (!assetObject.getLifecycleManager().isAssetRetained(at)) {
                // The asset still resolves but is not retained at the checked call, so the reset
                // is recorded at the asset's releasing function rather than at at.
                updateValue(assetObject.getLifecycleManager().getReleasingFunction(), getDefaultValue());
            }
        }
    }
    
    @Override
    public Class<? super T> getAssetClass() {
        return assetClass;
    }
    
    @Override
    public @Nullable T getAssetValue() {
        // The provider receives the call that last set the value, or the container's creating
        // function when no call has, together with the ID; a null ID returns null without calling
        // it.
        FunctionCall lastAffectingFunctionCall = getLastAffectingFunctionCall();
        if (lastAffectingFunctionCall == null) {
            lastAffectingFunctionCall = parent.getParentContainer().getCreatingFunction();
        }
        AssetItemID idValue = getValue();
        if (idValue == null) {
            return null;
        }
        return (@Nullable T) assetProvider.apply(lastAffectingFunctionCall, idValue);
    }
    
    @Override
    public @Nullable AssetItemID getValueAsAssetItemID() {
        return getValue();
    }
    
    @Override
    public long getValueAsLong() {
        AssetItemID value = getValue();
        return value != null ? value.asLong() : 0;
    }
    
    @Override
    public void updateValue(@NonNull FunctionCall functionCall, @Nullable AssetItemID value) {
        // Null is rejected by assertion, so every reset path passes getDefaultValue (ZERO) instead
        // of null.
        assert value != null;
        super.updateValue(functionCall, value);
    }
    
    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable FloatsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        // Only one float is expected; it is truncated to long before becoming an ID, so 7.0f and
        // 7.9f both give 7, and floats hold whole numbers exactly only up to 16777216.
        assert attachment.getValues().size() <= 1;
        // Every multi-step update in this class locks values, so one update's call-range change
        // and index writes are not interleaved with another update made here.
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Float> ids = attachment.getValues();
            for (int i = 0; i < ids.size(); ++i) {
                updateValue(i, AssetItemID.valueOf(ids.get(i).longValue()));
            }
        }
    }
    
    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull AbstractConstantOrAliasSpecExtended eglNoXXX) {
        // Only EGL_NO_* or zero-valued constants are expected; they map to the zero asset ID.
        assert eglNoXXX == KapiSpec.EGL_2.constants.EGL_NO_DISPLAY ||
               eglNoXXX == KapiSpec.EGL_2.constants.EGL_NO_SURFACE ||
               eglNoXXX == KapiSpec.EGL_2.constants.EGL_NO_CONTEXT || eglNoXXX.getResolvedValue().longValue() == 0;

        updateValue(functionCall, AssetItemID.ZERO);
    }
    
    /**
     * Empty varargs still pass the call to updateValidCallRange while writing no value.
     */
    public void updateValue(final @NonNull FunctionCall functionCall, final long ...ids) {
        assert ids.length <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0; i < ids.length; ++i) {
                updateValue(i, AssetItemID.valueOf(ids[i]));
            }
        }
    }
    
    /**
     * Unlike the varargs forms, this always writes index 0 and has no length check.
     */
    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull Long id) {
        synchronized(values) {
            updateValidCallRange(functionCall);
            updateValue(0, AssetItemID.valueOf(id));
        }
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable LongsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        assert attachment.getValues().size() <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Long> ids = attachment.getValues();
            for (int i = 0; i < ids.size(); ++i) {
                updateValue(i, AssetItemID.valueOf(ids.get(i)));
            }
        }
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull Pointer ...ids) {
        assert ids.length <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0; i < ids.length; ++i) {
                updateValue(i, AssetItemID.valueOf(ids[i]));
            }
        }
    }
    
    /**
     * A null asset object clears the reference to ZERO; otherwise the asset's own ID is stored, at
     * the given call either way.
     */
    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable T assetObject) {
        if (assetObject == null) {
            updateValue(functionCall, getDefaultValue());
        } else {
            updateValue(functionCall, assetObject.getId());
        }
    }
    
    @Override
    protected @NonNull AssetItemID getDefaultValue() {
        // ZERO is the no-asset ID: ensureAssetObjectIsValidAt skips it and every reset writes it.
        return AssetItemID.ZERO;
    }
    
    @Override
    protected void updateValue(int index, @Nullable AssetItemID value) {
        // All index writes funnel through here, so the non-null rule covers the constructor and
        // every overload alike.
        assert value != null;
        super.updateValue(index, value);
    }
    
    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        return visitor.visit(this);
    }
}
