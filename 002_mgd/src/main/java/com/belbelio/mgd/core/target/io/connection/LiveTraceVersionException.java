package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a Exception reading a Live Trace version.
 */
public class LiveTraceVersionException extends TraceVersionException {
    /**
     * Kept so callers can read the offending version after catching; the message built by the
     * constructor embeds the same value.
     */
    private final @NonNull String daemonVersion;

    /**
     * Resolved once at class load from the live marshaller, so the message always names the
     * version(s) that marshaller accepts, e.g. "D015" or "D014, D015".
     */
    private static final @NonNull String EXPECTED_VERSION = AbstractLiveTraceMarshaller.getAcceptedLiveTargetVersion();

    /**
     * Creates a live version exception
     *
     * @param daemonVersion the version found during reading
     */
    public LiveTraceVersionException(@NonNull String daemonVersion) {
        super(new StringBuilder("Invalid live trace version: ").append(daemonVersion).toString());
        this.daemonVersion = daemonVersion;
    }

    public @NonNull String getDaemonVersion() {
        return this.daemonVersion;
    }

    /**
     * Generates and returns a user-friendly error message explaining what versions MGD was expecting, and what was found
     * instead. If any of the versions provided match the expected value, they will not be reported.
     *
     * @param androidAppVersion The version reported by the Android App, or {@code null}.
     * @param daemonVersion The version reported by the Daemon, or {@code null}.
     * @param interceptorVersion The version reported by the Interceptor, or {@code null}.
     * @return the error message
     */
    public static @NonNull String getVersionErrorMessage(@Nullable String androidAppVersion,
            @Nullable String daemonVersion, @Nullable String interceptorVersion) {
        // A component is out of date only when it reported a version that is not contained in the
        // expected text; a null version is treated as matching and is left out of the message.
        boolean androidAppOutOfDate = (androidAppVersion != null)
                ? !EXPECTED_VERSION.contains(androidAppVersion)
                : false;
        boolean daemonOutOfDate = (daemonVersion != null)
                ? !EXPECTED_VERSION.contains(daemonVersion)
                : false;
        boolean interceptorOutOfDate = (interceptorVersion != null)
                ? !EXPECTED_VERSION.contains(interceptorVersion)
                : false;

        // Callers must pass at least one mismatching version, otherwise the dialog would list only
        // the expected version.
        assert (androidAppOutOfDate || daemonOutOfDate || interceptorOutOfDate) : "Component version error dialog launched, but the versions provided match the expected version number(s) or were null.";

        // Each line after the expected version is added only for an out-of-date component, so a
        // message names between one and three components.
        StringBuilder messageBuilder = new StringBuilder(
                "A connection between the MGD components was rejected due to a version error. Make sure that any components you have installed are from the most recent version of MGD.");
        messageBuilder.append(System.lineSeparator());
        messageBuilder.append(System.lineSeparator());
        messageBuilder.append(new StringBuilder("MGD was expecting version: ").append(EXPECTED_VERSION).append(".").toString());
        if (androidAppOutOfDate) {
            messageBuilder.append(System.lineSeparator());
            messageBuilder.append(new StringBuilder("The Android application was version: ").append(androidAppVersion).append(".").toString());
        }
        if (daemonOutOfDate) {
            messageBuilder.append(System.lineSeparator());
            messageBuilder.append(new StringBuilder("The MGD Daemon was version: ").append(daemonVersion).append(".").toString());
        }
        if (interceptorOutOfDate) {
            messageBuilder.append(System.lineSeparator());
            messageBuilder.append(new StringBuilder("The interceptor was version: ").append(interceptorVersion).append(".").toString());
        }

        return NullUtils.buildString(messageBuilder);
    }
}
