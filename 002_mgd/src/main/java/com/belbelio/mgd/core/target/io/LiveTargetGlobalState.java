/*
 * Lists the request keys that apply to a whole target, each with the value assumed before any
 * request is made; FILMSTRIP_MODE starts as false.
 */
package com.belbelio.mgd.core.target.io;

/**
 * Requests that apply to every process of a live target, with their value before any is made.
 */
public enum LiveTargetGlobalState {
    /**
     * Filmstrip servicing by the interceptors.
     */
    FILMSTRIP_MODE(Boolean.FALSE);

    public final Object defaultValue;

    private LiveTargetGlobalState(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
