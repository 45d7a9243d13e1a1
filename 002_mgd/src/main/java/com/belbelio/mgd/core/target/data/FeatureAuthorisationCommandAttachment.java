/*
 * Carries the host's decision on a feature request back to the target: the original request, a
 * yes/no flag and an optional refusal text, all fixed at construction.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The host's answer to a request of the target to use a professional feature.
 */
public class FeatureAuthorisationCommandAttachment extends CommandAttachment {

    /**
     * The request object itself is kept, so the answer can be matched with what was asked.
     */
    private final @NonNull FeatureAuthorisationRequestEventAttachment featureRequest;
    private final boolean authorised;
    /**
     * Null is accepted whatever the flag is; nothing here requires a reason when authorised is
     * false.
     */
    private final @Nullable String reason;

    /**
     * @param featureRequest the request answered
     * @param authorised true if the feature may be used
     * @param reason why it was refused, or null
     */
    public FeatureAuthorisationCommandAttachment(final @NonNull FeatureAuthorisationRequestEventAttachment featureRequest,
            final boolean authorised, final @Nullable String reason) {
        this.featureRequest = featureRequest;
        this.authorised = authorised;
        this.reason = reason;
    }

    /**
     * @return the request answered
     */
    public @NonNull FeatureAuthorisationRequestEventAttachment getFeatureRequest() {
        return this.featureRequest;
    }

    /**
     * @return true if the feature may be used
     */
    public boolean isAuthorised() {
        return this.authorised;
    }

    /**
     * @return why it was refused, or null
     */
    public @Nullable String getReason() {
        return this.reason;
    }
}
