package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: the kind of value a {@link TrackingKey} holds.
 */
public enum TrackingKeyType {
    /** A whole number. */
    LONG,
    /** A text value. */
    STRING,
    /** A true/false value. */
    BOOL,
    /** A family of whole numbers, one per suffix given when recording. */
    PREFIX
}
