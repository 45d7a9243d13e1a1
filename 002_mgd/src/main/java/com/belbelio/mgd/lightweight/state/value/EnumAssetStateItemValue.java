/*
 * Treats one enum constant as an asset reference. The owning item converts constants to
 * AssetItemIDs and back, and the BiFunction given at construction turns an ID into a live asset
 * object at a given call. Numeric updates from longs, boxed Longs or float and long attachments
 * are looked up as constants through the item's getKapiSpec() before being stored at index 0 under
 * the values lock. ensureAssetObjectIsValidAt converts the stored constant to an ID. When that ID
 * is nonzero but unresolvable or no longer retained, it replaces the constant with the owner's
 * default enum value.
 */
package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;
import com.belbelio.mgd.lightweight.state.IStateItemWithEnumAssetMappedValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import java.util.List;
import java.util.function.BiFunction;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

// Stores an enum constant that the owning state item maps to and from an asset item ID.
public class EnumAssetStateItemValue<T extends IAssetItem<?, ?>> extends AbstractStateItemValue<AbstractConstantOrAliasSpecExtended> implements IStateItemValueWithAssetValue<T, AbstractConstantOrAliasSpecExtended> {
    private final @NonNull Class<? super T> assetClass;
    /**
     * May return null; getAssetValue passes that through, and ensureAssetObjectIsValidAt treats it
     * as a stale reference.
     */
    private final @NonNull BiFunction<@NonNull FunctionCall, @NonNull AssetItemID, @Nullable T> assetProvider;
    public EnumAssetStateItemValue(@NonNull Class<? super T> assetClass, @NonNull IStateItemWithEnumAssetMappedValue<T> owner, @NonNull BiFunction<@NonNull FunctionCall, @NonNull AssetItemID, @Nullable T> assetProvider, @NonNull AbstractConstantOrAliasSpecExtended ...values) {
        super(owner);
        this.assetClass = assetClass;
        this.assetProvider = assetProvider;
        assert values.length <= 1; // only 1 value per call is supported
        
        // Constructor values are stored as given, with no spec lookup, through the index-only
        // overload that rejects null.
        for (int i=0;i<values.length;++i) {
            updateValue(i, values[i]);
        }
    }
    
    @Override
    public void ensureAssetObjectIsValidAt(FunctionCallID at) {
        FunctionCall lastAffectingFunctionCall = getLastAffectingFunctionCall();
        // Preconditions: no call later than at may have changed the value, and at most one entry
        // is held.
        assert lastAffectingFunctionCall == null || lastAffectingFunctionCall.getID().compareTo(at) <= 0;
        assert values.size() <= 1;
        
        AbstractConstantOrAliasSpecExtended constant = getValue();
        // A null constant has no ID to check; otherwise it is converted through parent cast to the
        // mapped-item type the constructor requires for its owner, as every asset method here
        // does.
        if (constant != null) {
            AssetItemID id = ((IStateItemWithEnumAssetMappedValue<T>)parent).convertEnumToAssetItemID(constant);
            @Nullable T assetObject = getAssetValue();
            // Only a nonzero ID names an asset; a constant that maps to ZERO is left alone.
            if (!id.equals(AssetItemID.ZERO)) {
                // non zero ID, make sure that the asset object is valid
                if (assetObject == null) {
                    // last recorded value is non zero id, but the asset object is null
                    // either is was destroyed, or not correctly mapping to the value.
                    if (lastAffectingFunctionCall != null) {
                        // Falls back to the owner's default enum value at the call that set the
                        // constant, or at the container's creating function when there is none.
                        updateValue(lastAffectingFunctionCall, getDefaultValue());
                    } else {
                        updateValue(parent.getParentContainer().getCreatingFunction(), getDefaultValue());
                    }
                } else if (!assetObject.getLifecycleManager().isAssetRetained(at)) {
                    // The asset resolves but is not retained at at, so the default is written at
                    // the asset's releasing function.
                    updateValue(assetObject.getLifecycleManager().getReleasingFunction(), getDefaultValue());
                }
            }
        }
    }
    
    @Override
    public Class<? super T> getAssetClass() {
        return assetClass;
    }
    
    @Override
    public @Nullable T getAssetValue() {
        FunctionCall lastAffectingFunctionCall = getLastAffectingFunctionCall();
        if (lastAffectingFunctionCall == null) {
            lastAffectingFunctionCall = parent.getParentContainer().getCreatingFunction();
        }
        AbstractConstantOrAliasSpecExtended constant = getValue();
        if (constant == null) {
            return null;
        }
        // The ID comes from the owner's mapping, and the provider gets the last affecting call, or
        // the creating function when none exists, to resolve it.
        AssetItemID idValue = ((IStateItemWithEnumAssetMappedValue<T>)parent).convertEnumToAssetItemID(constant);
        return (@Nullable T) assetProvider.apply(lastAffectingFunctionCall, idValue);
    }
    
    @Override
    public @Nullable AssetItemID getValueAsAssetItemID() {
        AbstractConstantOrAliasSpecExtended constant = getValue();
        if (constant == null) {
            return null;
        }
        return ((IStateItemWithEnumAssetMappedValue<T>)parent).convertEnumToAssetItemID(constant);
    }
    
    @Override
    public long getValueAsLong() {
        AssetItemID id = getValueAsAssetItemID();
        // Reports the mapped asset ID, not the constant's resolved value as EnumStateItemValue
        // does; a null constant reads as 0.
        return id != null ? id.asLong() : 0;
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable FloatsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        
        assert attachment.getValues().size() <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Float> constants = attachment.getValues();
            for (int i = 0; i < constants.size(); ++i) {
                // Each float is truncated to long before the constant lookup, so 3.9f looks up 3;
                // if the lookup gives null, the index-level assert rejects it when assertions are
                // enabled.
                updateValue(i, parent.getKapiSpec().getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(constants.get(i).longValue()))));
            }
        }
    }
    
    @Override
    public void updateValue(@NonNull FunctionCall functionCall, @Nullable AbstractConstantOrAliasSpecExtended value) {
        // Null is rejected, so clears must pass getDefaultValue rather than null.
        assert value != null;
        super.updateValue(functionCall, value);
    }
    
    public void updateValue(final @NonNull FunctionCall functionCall, final long ...constants) {
        // Empty varargs still pass the call to updateValidCallRange but change no entry.
        assert constants.length <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0; i < constants.length; ++i) {
                updateValue(i, parent.getKapiSpec().getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(constants[i]))));
            }
        }
    }
    
    /**
     * Always writes index 0, with no length check.
     */
    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull Long constant) {
        synchronized(values) {
            updateValidCallRange(functionCall);
            updateValue(0, parent.getKapiSpec().getConstantSpecByValue(constant));
        }
    }
    
    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable LongsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        assert attachment.getValues().size() <= 1;
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Long> constants = attachment.getValues();
            for (int i = 0; i < constants.size(); ++i) {
                updateValue(i, parent.getKapiSpec().getConstantSpecByValue(constants.get(i)));
            }
        }
    }
    
    public void updateValue(@NonNull FunctionCall functionCall, final @Nullable T assetObject) {
        if (assetObject == null) {
            updateValue(functionCall, getDefaultValue());
        } else {
            // The reverse mapping turns the asset's ID back into the enum constant that names it;
            // a null asset stores the default enum value instead.
            AbstractConstantOrAliasSpecExtended enumValue = ((IStateItemWithEnumAssetMappedValue<T>) parent).convertAssetItemIDToEnum(assetObject.getId());
            updateValue(functionCall, enumValue);
        }
    }
    
    @Override
    protected @NonNull AbstractConstantOrAliasSpecExtended getDefaultValue() {
        // The owner supplies the default, so the state item decides what every reset writes.
        return ((IStateItemWithEnumAssetMappedValue<T>)parent).getDefaultEnumValue();
    }
    
    @Override
    protected void updateValue(int index, @Nullable AbstractConstantOrAliasSpecExtended value) {
        assert value != null;
        super.updateValue(index, value);
    }
    
    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        return visitor.visit(this);
    }
}
