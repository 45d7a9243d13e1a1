package com.belbelio.mgd.ui.analysis;

import com.belbelio.analytics.TrackingPopUpWindowSuffix;

import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Names that can be used to reference pop-up windows dynamically.
 */
@NonNullByDefault
public class MGDTrackingPopUpWindowKeys
{
    /**
     * The suffix string is the identifier that gets recorded, so changing it breaks continuity
     * with earlier data.
     */
    public static final TrackingPopUpWindowSuffix DEVICE_MANAGER = new TrackingPopUpWindowSuffix("device_manager");
}
