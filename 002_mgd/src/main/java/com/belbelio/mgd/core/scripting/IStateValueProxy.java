/*
 * Gives a common type to the state values scripts can read. The nested visitor has one overload
 * per concrete state proxy kind, and accept lets callers convert a value without instanceof
 * checks.
 */
package com.belbelio.mgd.core.scripting;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The value of one API state at a function call, as handed to scripts.
 */
public interface IStateValueProxy {

    /**
     * A visitor over the kinds of state values.
     */
    public interface IStateValueProxyVisitor<T> {
        T visit(@NonNull BooleanStateValueProxy proxy);

        T visit(@NonNull AssetStateValueProxy proxy);

        T visit(@NonNull ConstantAssetStateValueProxy proxy);

        T visit(@NonNull ConstantStateValueProxy proxy);

        T visit(@NonNull FloatStateValueProxy proxy);

        T visit(@NonNull IntegerStateValueProxy proxy);

        T visit(@NonNull StringStateValueProxy proxy);

        T visit(@NonNull RGBAStateValueProxy proxy);

        /**
         * Indexed states hold further IStateValueProxy items, so a visitor that handles this case
         * can pass each item to accept in turn.
         */
        T visit(@NonNull IndexedStateValuesProxy proxy);
    }

    /**
     * Implementation of the visitor pattern.
     * @param visitor The visitor to call
     * @return The visitor's result
     */
    <T> T accept(@NonNull IStateValueProxyVisitor<T> visitor);
}
