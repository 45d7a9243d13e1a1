package com.belbelio.mgd.core.target.io;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Listener of changes to the process configuration of a live target or live process.
 */
public interface IProcessConfigChangeListener {
    /**
     * @param parent The target or process target whose configuration changed.
     * @param oldConfig The configuration before the change.
     * @param newConfig The configuration after the change.
     */
    void onConfigChanged(@NonNull Object parent, @NonNull ProcessConfig oldConfig, @NonNull ProcessConfig newConfig);
}
