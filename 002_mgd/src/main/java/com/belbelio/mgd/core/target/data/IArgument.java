package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

public interface IArgument extends Serializable {
    /**
     * @return the parent.
     */
    @NonNull public IArgumentParent getParent();

    /**
     * @return the argument ID uniquely identifying the argument in the context of the function.
     *         Note zero-based.
     */
    public int getArgumentId();

    /**
     * @return the name of the argument. Shortcut to
     *         getArgumentSpec().getName();
     */
    default public @NonNull String getArgumentName() {
        // This delegates through getArgumentSpec, so the name depends on the parent resolving this
        // argument's ID.
        ArgumentSpec argSpec = getArgumentSpec();
        return NullUtils.neverNull(argSpec.getName());
    };

    /**
     * Get the descriptive text for rendering.
     *
     * @return the descriptive text.
     */
    public @NonNull String getDescriptiveText();

    /**
     * @return the argument specification. Shortcut to getParent().getChildArgumentSpec(getArgumentId()).
     */
    default public @NonNull ArgumentSpec getArgumentSpec() {
        // The argument ID must be a valid index into the parent's argument specs; FunctionCall
        // looks it up directly in its list of argument specs.
        return getParent().getChildArgumentSpec(getArgumentId());
    }

    /**
     * @return an argument hierarchy representing the contents of this function argument.
     */
    public @NonNull ArgumentHierarchyNode getArgumentHierarchy();

}
