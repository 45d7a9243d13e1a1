/*
 * Common view of anything with indexed child arguments, so callers can walk calls, structures and
 * arrays in the same way; positions count from 0 and are shared by getArgument and
 * getChildArgumentSpec.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Something that holds arguments: a function call, or a structure or array argument holding
 * members.
 */
public interface IArgumentParent extends Serializable {

    /**
     * @param argId the position of the argument, from 0
     * @return the argument
     */
    @NonNull
    IArgument getArgument(int argId);

    /**
     * @return the arguments in order
     */
    @NonNull
    List<@NonNull IArgument> getArguments();

    /**
     * @param argId the position of the argument, from 0
     * @return the specification of the argument
     */
    @NonNull
    ArgumentSpec getChildArgumentSpec(int argId);

    /**
     * An argument value held as an attachment is its own argument; any other value is wrapped as an
     * argument of this parent.
     *
     * @param value the value of the argument
     * @param argId the position of the argument, from 0
     * @return the argument
     */
    default @NonNull IArgument getSerializableArgValueAsIArgument(final @NonNull Serializable value, final int argId) {
        // A value that already is an argument is returned unchanged, so it is never wrapped a
        // second time.
        if (value instanceof IArgument) {
            return (IArgument) value;
        }
        // Any other value goes to AbstractArgument.fromSerializable together with this parent and
        // its position, which builds the argument.
        return AbstractArgument.fromSerializable(value, this, argId);
    }
}
