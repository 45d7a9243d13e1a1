/*
 * Immutable event payload that carries one interceptor execution state, fixed at construction.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The new execution state of the interceptor.
 */
public class ExecutionStateTargetEventAttachment extends TargetEventAttachment {

    /**
     * Never null, so toString can use it without a check.
     */
    private final @NonNull InterceptorExecutionState currentInterceptorExecutionState;

    /**
     * @param currentInterceptorExecutionState the new execution state
     */
    public ExecutionStateTargetEventAttachment(final @NonNull InterceptorExecutionState currentInterceptorExecutionState) {
        this.currentInterceptorExecutionState = currentInterceptorExecutionState;
    }

    /**
     * @return the new execution state
     */
    public @NonNull InterceptorExecutionState getCurrentInterceptorExecutionState() {
        return this.currentInterceptorExecutionState;
    }

    @Override
    public String toString() {
        // Prints only the enum constant's name, for example PAUSED.
        return this.currentInterceptorExecutionState.toString();
    }
}
