/*
 * Fails a function's resolution with UnresolvedSpecItemException when its return type has no basic
 * type, so code that runs after resolution can count on one.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XReturnTypeSpec;

/**
 * Provides functionality specific to function return types.
 */
@SuppressWarnings("serial")
public class ReturnTypeSpec extends XReturnTypeSpec {

    /**
     * Checks that the return type names a basic type of the spec.
     *
     * @param spec the owning spec
     * @param function the function this is the return type of
     *
     * @throws UnresolvedSpecItemException if the type is missing
     */
    public void resolve(KapiSpec spec, FunctionSpec function) throws UnresolvedSpecItemException {
        // The function's toString names it in the message; nothing else is checked here.
        if (getBasicType() == null) {
            throw new UnresolvedSpecItemException("Return type of " + function + " names no basic type.");
        }
    }
}
