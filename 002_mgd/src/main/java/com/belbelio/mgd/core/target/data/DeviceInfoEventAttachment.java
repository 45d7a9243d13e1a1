/*
 * Holds the GL vendor, renderer and version strings reported by a target device, with value-based
 * equality over all three. A shared instance filled with N/A strings stands for device info that
 * is not available.
 */
package com.belbelio.mgd.core.target.data;

import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

public class DeviceInfoEventAttachment extends TargetEventAttachment implements ITargetDeviceInfo {
    private final @NonNull String glVendor;
    private final @NonNull String glRenderer;
    private final @NonNull String glVersion;

    /**
     * Created once and returned by deviceInfoNotAvailable, so every caller gets the same instance.
     * Any other instance built with three N/A strings also compares equal to it.
     */
    private static final @NonNull DeviceInfoEventAttachment deviceInfoNotAvailable = new DeviceInfoEventAttachment("N/A", "N/A", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    public DeviceInfoEventAttachment(@NonNull String vendor, @NonNull String renderer, @NonNull String version) {
        this.glVendor = vendor;
        this.glRenderer = renderer;
        this.glVersion = version;
    }

    @Override
    public @NonNull String getGlVendor() {
        return glVendor;
    }

    @Override
    public @NonNull String getGlRenderer() {
        return glRenderer;
    }

    @Override
    public @NonNull String getGlVersion() {
        return glVersion;
    }

    public static @NonNull ITargetDeviceInfo deviceInfoNotAvailable() {
        return deviceInfoNotAvailable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(glVendor, glRenderer, glVersion);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a plain instance, even when all three strings match.
        if (getClass() != obj.getClass())
            return false;
        DeviceInfoEventAttachment other = (DeviceInfoEventAttachment) obj;
        if (!glVendor.equals(other.glVendor))
            return false;
        if (!glRenderer.equals(other.glRenderer))
            return false;
        if (!glVersion.equals(other.glVersion))
            return false;

        return true;
    }
}
