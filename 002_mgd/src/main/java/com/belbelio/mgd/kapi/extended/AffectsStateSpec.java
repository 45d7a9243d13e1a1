/*
 * Checks, while a function is resolved, that its affects-state entry found its state.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XAffectsStateSpec;

/**
 * Provides functionality specific to the states a function sets.
 */
@SuppressWarnings("serial")
public class AffectsStateSpec extends XAffectsStateSpec {

    /**
     * Checks that the affected state exists.
     */
    public void resolve(FunctionSpec function) throws UnresolvedSpecItemException {
        if (getState() == null) {
            // The function's toString supplies the name shown in the message.
            throw new UnresolvedSpecItemException(function + " affects a state the spec does not hold.");
        }
    }
}
