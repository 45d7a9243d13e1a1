/*
 * Carries the daemon and interceptor version strings as a target event attachment, so an event can
 * be searched for them by class.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The versions of the daemon and the interceptor on the target.
 */
public class VersionInfoEventAttachment extends TargetEventAttachment {

    private final @NonNull String daemonVersion;
    private final @NonNull String interceptorVersion;

    /**
     * @param daemonVersion the version of the daemon
     * @param interceptorVersion the version of the interceptor
     */
    public VersionInfoEventAttachment(final @NonNull String daemonVersion, final @NonNull String interceptorVersion) {
        // No format check is made; both strings are kept exactly as received.
        this.daemonVersion = daemonVersion;
        this.interceptorVersion = interceptorVersion;
    }

    /**
     * @return the version of the daemon
     */
    public @NonNull String getDaemonVersion() {
        return this.daemonVersion;
    }

    /**
     * @return the version of the interceptor
     */
    public @NonNull String getInterceptorVersion() {
        return this.interceptorVersion;
    }
}
