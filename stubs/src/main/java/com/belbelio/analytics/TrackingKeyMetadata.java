package com.belbelio.analytics;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside usage-statistics library: documents when a {@link TrackingKey} is
 * reported and what it measures.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TrackingKeyMetadata {

    /** When the values of a key are gathered. */
    enum SentWhen {
        /** Once per run of the program. */
        PER_SESSION,
        /** Once per trace. */
        PER_TRACE,
        /** Once per task run on an Android device. */
        PER_USER_ADB_TASK
    }

    /** @return When the key's values are gathered. */
    SentWhen sentWhen();

    /** @return What the key measures. */
    String description();
}
