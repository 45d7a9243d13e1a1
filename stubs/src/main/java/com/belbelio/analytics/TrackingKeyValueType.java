package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: how new reports for a {@link TrackingKey}
 * combine with the value already recorded.
 */
public enum TrackingKeyValueType {
    /** Reports add up. */
    COUNT,
    /** Only the largest report is kept. */
    MAX,
    /** The latest report replaces the previous one. */
    VALUE
}
