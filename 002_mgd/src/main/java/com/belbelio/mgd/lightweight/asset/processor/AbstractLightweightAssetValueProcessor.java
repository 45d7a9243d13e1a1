package com.belbelio.mgd.lightweight.asset.processor;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base implementation for processing asset values when they are inserted or updated.
 * @param <API_MODEL> The API model for the associated value/asset.
 * @param <ASSET_TYPE> The type of asset that is processed in this processor.
 * @param <VALUE_TYPE> The type of asset value that is processed in this processor.
 */
public abstract class AbstractLightweightAssetValueProcessor<API_MODEL,
                                                             ASSET_TYPE extends IAssetItem<API_MODEL, VALUE_TYPE>,
                                                             VALUE_TYPE extends IAssetItem.Value<ASSET_TYPE>> {
    /**
     * Executes the processing for the target values.
     * @param callbacks The callbacks to use for processing of the asset value.
     * @param monitor The monitor to use for processing the asset value.
     * @param assetObject The asset for which the value is processed.
     * @param lastAffectingCallID The ID of the last call that was affecting the state of the value when it was sent originally.
     * @return The created new asset value.
     * @throws Exception Any exceptions raised during processing.
     */
    public abstract @NonNull VALUE_TYPE execute(@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
                                                @NonNull ICoreProgressMonitor monitor,
                                                @NonNull ASSET_TYPE assetObject,
                                                @NonNull FunctionCallID lastAffectingCallID) throws Exception;

    /**
     * Executes the processing for updating an existing value object.
     * @param callbacks The callbacks to use for processing of the asset value.
     * @param monitor The monitor to use for processing the asset value.
     * @param valueObject The value data object to be updated.
     * @param lastAffectingCallID The ID of the last call that was affecting the state of the value when it was sent originally.
     * @return The updated asset value.
     * @throws Exception Any exceptions raised during processing.
     */
    public abstract @NonNull VALUE_TYPE update(@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
                                               @NonNull ICoreProgressMonitor monitor,
                                               @NonNull VALUE_TYPE valueObject,
                                               @NonNull FunctionCallID lastAffectingCallID) throws Exception;

    /**
     * Verifies if the provided immutable property is valid at the specified call time point (if it references other assets,
     *  they need to be all valid at this point of time).
     * @param property The property to verify.
     * @param functionCall The function call for which the assets need to be valid.
     */
    protected <T> void ensureAssetReferencesValidAt(@NonNull ImmutablePropertyValue<T> property,
                                                    @NonNull FunctionCall functionCall) {
        // The property's raw value may be null, a single asset or a list of assets; the private
        // overload below handles all three shapes.
        ensureAssetReferencesValidAt(property.getValue(), functionCall);
    }

    /**
     * Verifies if the provided value is valid at the specified call time point (if it references other assets,
     *  they need to be all valid at this point of time).
     * @param assetValue The value to verify.
     * @param functionCall The function call for which the assets need to be valid.
     */
    private <T> void ensureAssetReferencesValidAt(@Nullable T assetValue,
                                                  @NonNull FunctionCall functionCall) {
        // A null reference needs no check, so null entries in a list are skipped as well.
        if (assetValue == null) {
            return;
        }
        // This branch only asserts and never changes the property: with assertions disabled a
        // stale reference passes silently, unlike the map, list and simple overloads, which erase
        // it.
        if (assetValue instanceof IAssetItem) {
            assert ((IAssetItem<?, ?>) assetValue).getLifecycleManager().isAssetRetained(functionCall.getID())
                : "Expected an immutable property to be available at this point: " + functionCall + " @ " + functionCall.getID();
        } else if (assetValue instanceof List) {
            // Lists are walked recursively, so nested lists of assets are checked element by
            // element at the same call.
            for (@Nullable Object value : ((List<?>) assetValue)) {
                ensureAssetReferencesValidAt(value, functionCall);
            }
        } else {
            // Any other value type is a caller error; it is reported only when assertions are
            // enabled and otherwise ignored.
            assert false : "Expected the property to either be null, an IAssetItem or a list of IAssetItems: " + assetValue;
        }
    }

    /**
     * Verifies if the provided map property is valid at the specified call time point (if it references/contains
     *  other assets, they need to be all valid at this point of time). If any of the assets are no longer valid
     *  at this point in time, their keys are erased from the map at this point in time.
     * @param property The property to verify.
     * @param functionCall The function call for which the assets need to be valid.
     */
    protected <K, T extends IAssetItem<API_MODEL, ?>> void ensureAssetReferencesValidAt(@NonNull MapPropertyValue<K, T> property,
                                                                                        @NonNull FunctionCall functionCall) {
        // The map is copied first because eraseKey changes the property while the loop runs;
        // iterating the live map could fail or skip entries.
        final Map<K, T> values = new HashMap<>(property.getValue());
        for (final Map.Entry<K, T> entry : values.entrySet()) {
            final @Nullable T assetValue = entry.getValue();
            // Null map values stand for no reference and are kept as they are rather than erased.
            if (assetValue == null) {
                continue;
            }
            if (!assetValue.getLifecycleManager().isAssetRetained(functionCall.getID())) {
                // The erase is recorded at this call, so the key stays visible in the property's
                // state before this point in time.
                property.eraseKey(functionCall, entry.getKey());
            }
        }
    }

    /**
     * Verifies if the provided list property is valid at the specified call time point (if it references/contains
     *  other assets, they need to be all valid at this point of time). If any of the assets are no longer valid
     *  at this point in time, they will be removed from the list at this point in time.
     * @param property The property to verify.
     * @param functionCall The function call for which the assets need to be valid.
     */
    protected <T extends IAssetItem<API_MODEL, ?>> void ensureAssetReferencesValidAt(@NonNull ListPropertyValue<T> property,
                                                                                     @NonNull FunctionCall functionCall) {
        // The list is copied because removeValue changes the property during the loop; a duplicate
        // asset appears twice in the copy and removeValue is then called once per occurrence.
        final List<T> values = new ArrayList<>(property.getValue());
        for (final T assetValue : values) {
            if (assetValue == null) {
                continue;
            }
            if (!assetValue.getLifecycleManager().isAssetRetained(functionCall.getID())) {
                // The removal is recorded at this call, leaving earlier states of the list as they
                // were.
                property.removeValue(functionCall, assetValue);
            }
        }
    }

    /**
     * Verifies if the provided simple property is valid at the specified call time point. If the referenced asset
     *  is no longer valid at this point in time, the property is set to null.
     * @param property The property to verify.
     * @param functionCall The function call for which the assets need to be valid.
     */
    protected <T extends IAssetItem<API_MODEL, ?>> void ensureAssetReferencesValidAt(@NonNull SimplePropertyValue<@Nullable T> property,
                                                                                     @NonNull FunctionCall functionCall) {
        final @Nullable T assetValue = property.getValue();
        if (assetValue == null) {
            return;
        }
        if (!assetValue.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            // The property is cleared at this call only when it still points to an asset that is
            // no longer retained; an already null value is left untouched.
            property.setValue(functionCall, null);
        }
    }

    /**
     * Returns the range of function calls to be considered for the asset at hand.
     * @param assetObject The asset for which the processor is resolving dependencies.
     * @param lastAffectingCallID The ID of the last call that was affecting the state of the value when it was sent originally.
     * @param targetCallID The function call after which the asset's next call ends the range.
     * @param lastProcessedCall The call ending the range if the asset has no call after 'targetCallID' (may be null).
     * @return A range of function call IDs starting at 'lastAffectingCallID' and ending at the asset's first call
     *         after 'targetCallID', else at 'lastProcessedCall'; the end always lies beyond 'lastAffectingCallID'.
     */
    protected @NonNull ClosedFunctionCallIDRange getFunctionCallRange(@NonNull ASSET_TYPE assetObject,
                                                                      @NonNull FunctionCallID lastAffectingCallID,
                                                                      @NonNull FunctionCallID targetCallID,
                                                                      @Nullable FunctionCall lastProcessedCall) {
        // The end falls back in order: the asset's next call after the target, then
        // lastProcessedCall, then the call just after lastAffectingCallID.
        final FunctionCall firstCallAfterTarget = assetObject.findFirstFunctionCallAfter(targetCallID);
        final FunctionCall rangeEndCall = (firstCallAfterTarget != null) ? firstCallAfterTarget : lastProcessedCall;
        final FunctionCallID rangeEndID = (rangeEndCall != null) ? rangeEndCall.getID() : lastAffectingCallID.next();
        // Guarantees a non-empty range: if the chosen end is at or before the start, for example
        // start 10 and end 8, the end becomes start.next(), giving 10 to the next ID.
        final FunctionCallID toID = (rangeEndID.compareTo(lastAffectingCallID) > 0) ? rangeEndID : lastAffectingCallID.next();

        return new ClosedFunctionCallIDRange(lastAffectingCallID, toID);
    }

    /**
     * Helper: Determines if the specified call is ignored, as decided by the callbacks.
     * @param callbacks Reference to the callbacks used to determine ignored calls.
     * @param functionCall The function call to check.
     * @param isLocalScope True if the call (ID) is in the local (sub) capture scope.
     * @return True if the call should be ignored, false otherwise.
     */
    protected boolean isIgnoredCall(@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
                                    @NonNull FunctionCall functionCall,
                                    boolean isLocalScope) {
        // Subclasses go through this method so the ignore decision always stays with the
        // callbacks.
        return callbacks.isIgnoredCall(functionCall, isLocalScope);
    }
}
