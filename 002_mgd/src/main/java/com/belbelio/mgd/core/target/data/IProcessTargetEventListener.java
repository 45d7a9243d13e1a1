package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.io.ProcessTarget;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told about each target event a process receives, after the process has handled it.
 */
public interface IProcessTargetEventListener {

    /**
     * @param processTarget the process
     * @param targetEvent the event
     */
    void onTargetEventReceived(@NonNull ProcessTarget processTarget, @NonNull TargetEvent targetEvent);
}
