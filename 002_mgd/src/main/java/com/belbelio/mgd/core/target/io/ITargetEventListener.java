package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.data.TraceDataModel;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Listener of the life cycle of a target. Every method does nothing unless overridden.
 */
public interface ITargetEventListener {
    /**
     * Called when a process of the target delivers its first function call.
     *
     * @param target The target.
     * @param newModel The model of the process.
     */
    default void onNewTargetModelEvent(@NonNull AbstractTarget target, @NonNull TraceDataModel newModel) {
    }

    /**
     * Called when the connection of the target has ended.
     *
     * @param target The target.
     */
    default void onTargetDisconnected(@NonNull AbstractTarget target) {
    }

    /**
     * Called when the target is closed.
     *
     * @param target The target.
     */
    default void onTargetClose(@NonNull AbstractTarget target) {
    }
}
