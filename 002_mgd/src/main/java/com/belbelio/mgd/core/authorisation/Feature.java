/*
 * Enumerates licensable features, each with a display label, and maps protocol-buffer feature
 * values onto them.
 */
package com.belbelio.mgd.core.authorisation;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;

import org.eclipse.jdt.annotation.NonNull;

public enum Feature
{
    FULL_TRACE_REPLAY("Full Trace Replay"),
    USER_SCRIPTING("User Scripting"),
    NON_MALI_DEVICE("Non-Mali Device");

    private final @NonNull String label;

    Feature(@NonNull String label)
    {
        this.label = label;
    }

    public @NonNull String getLabel()
    {
        return label;
    }

    /**
     * Only FULL_TRACE_REPLAY has a mapping; any other ProfessionalFeatures value falls out of the
     * switch and throws AssertionError.
     */
    public static @NonNull Feature getCoreFeature(MgdProtosV2.@NonNull ProfessionalFeatures feature)
    {
        switch (feature)
        {
            case FULL_TRACE_REPLAY:
                return Feature.FULL_TRACE_REPLAY;
        }
        throw new AssertionError("Unknown feature: "+feature);
    }
}
