package com.belbelio.mgd.core.replay;

/**
 * Told when the overrides of a frame change.
 */
public interface OverridesChangedListener {

    /** Called once per change of the list of overrides. */
    void onOverridesChanged();
}
