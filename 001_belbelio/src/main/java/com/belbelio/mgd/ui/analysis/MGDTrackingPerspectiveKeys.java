/*
 * Holds one key object per perspective, each made once when the class loads from a fixed suffix
 * string, so callers share these constants instead of repeating the strings.
 */
package com.belbelio.mgd.ui.analysis;

import com.belbelio.analytics.TrackingPerspectiveSuffix;

import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Names that can be used to reference perspectives dynamically.
 */
@NonNullByDefault
public class MGDTrackingPerspectiveKeys
{
    public static final TrackingPerspectiveSuffix OPENGLESEGL = new TrackingPerspectiveSuffix("opengles_egl_perspective");
    public static final TrackingPerspectiveSuffix OPENCL = new TrackingPerspectiveSuffix("opencl_perspective");
    public static final TrackingPerspectiveSuffix VULKAN = new TrackingPerspectiveSuffix("vulkan_perspective");
    /**
     * Its suffix names no graphics API, unlike the three above.
     */
    public static final TrackingPerspectiveSuffix CUSTOM = new TrackingPerspectiveSuffix("custom_perspective");
}
