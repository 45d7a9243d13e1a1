package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Provides the GL vendor, renderer and version strings of the target device.
 */
public interface ITargetDeviceInfo {
    /**
     * Every getter is declared non-null, so an implementation must return a string even when the
     * device did not report one.
     */
    public @NonNull String getGlVendor();
    public @NonNull String getGlRenderer();
    public @NonNull String getGlVersion();
}
