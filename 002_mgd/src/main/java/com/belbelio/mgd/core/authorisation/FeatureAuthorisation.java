/*
 * Immutable result of an authorisation check: whether the feature is granted, and a message
 * explaining the grant or the denial.
 */
package com.belbelio.mgd.core.authorisation;

import org.eclipse.jdt.annotation.NonNull;

public class FeatureAuthorisation
{
    private final boolean authorised;
    private final @NonNull String reason;

    public FeatureAuthorisation(boolean authorised, @NonNull String reason)
    {
        this.authorised = authorised;
        this.reason = reason;

        assert(authorised || (reason != null));
    }

    public boolean isAuthorised()
    {
        return authorised;
    }

    public @NonNull String getReason()
    {
        return reason;
    }
}
