/*
 * Records where an argument sits in its function's list, or where a member sits in its structure's
 * list, and passes the function's KapiSpec on to resolve the argument's usage. The position is set
 * by resolve, or else worked out from the JAXB parent the first time it is asked for.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.kapi.gen.BasicTypeContainerSpec;
import com.belbelio.mgd.kapi.gen.XArgumentSpec;

/**
 * Provides functionality specific to function arguments and structure members.
 */
@SuppressWarnings("serial")
public class ArgumentSpec extends XArgumentSpec {

    /**
     * Position in the owning function's argument list; -1 until resolved.
     */
    private transient int argIndex = -1;

    /**
     * Links the argument to its function and resolves its usage.
     *
     * @param function the function this argument belongs to
     */
    public void resolve(FunctionSpec function) throws DuplicateSpecItemException {
        // indexOf finds the first element equal to this argument and gives -1 if there is none.
        argIndex = function.getArg().indexOf(this);
        if (getUsage() != null) {
            getUsage().resolve(function.getKapiSpec());
        }
    }

    /**
     * @return the position of this argument in its function, or of this member in its structure
     */
    public int getArgIndex() {
        // An index that stays negative because no list holds this argument makes the search run
        // again on every call.
        if (argIndex < 0) {
            Object parent = getParent();
            if (parent instanceof FunctionSpec) {
                argIndex = ((FunctionSpec) parent).getArg().indexOf(this);
            } else if (parent instanceof BasicTypeContainerSpec) {
                argIndex = ((BasicTypeContainerSpec) parent).getMember().indexOf(this);
            }
        }
        return argIndex;
    }

    /**
     * @return the function this argument belongs to, or null for a structure member
     */
    public FunctionSpec getParentFunctionSpec() {
        return findAncestor(FunctionSpec.class);
    }

    @Override
    public String toString() {
        return new StringBuilder("Argument '").append(getName()).append("'").toString();
    }
}
