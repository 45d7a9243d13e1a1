package com.belbelio.analytics;

import com.belbelio.analytics.logging.LoggerProvider;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the outside usage-statistics library: a set of usage statistics recorded under one
 * key. This stand-in keeps the values in memory and writes each change to the library's
 * {@link LoggerProvider logger}; nothing is ever sent anywhere. Nothing is recorded while tracking
 * is disabled (see {@link UsageStatsTracker#setTrackingState(boolean)}).
 */
public abstract class UsageStatsTrackerBase {

    private final Map<String, Object> values = new TreeMap<>();

    /**
     * @return The name under which this set of statistics is recorded.
     */
    protected abstract String getKey();

    /**
     * @return True if usage statistics are being recorded.
     */
    public boolean isTrackingEnabled() {
        return UsageStatsTracker.isTrackingEnabled();
    }

    /** @param key The count to add one to. */
    public void incrementCount(TrackingKey key) {
        addToCount(key, null, 1);
    }

    /**
     * @param key The prefix key.
     * @param suffix The member of the key to add one to.
     */
    public void incrementCount(TrackingKey key, String suffix) {
        addToCount(key, suffix, 1);
    }

    /**
     * @param key The count.
     * @param value The amount to add.
     */
    public void addToCount(TrackingKey key, long value) {
        addToCount(key, null, value);
    }

    /**
     * @param key The prefix key.
     * @param suffix The member of the key.
     * @param value The amount to add.
     */
    public synchronized void addToCount(TrackingKey key, String suffix, long value) {
        final Object previous = this.values.get(key.getFullName(suffix));
        final long base = (previous instanceof Long) ? ((Long) previous).longValue() : 0;
        record(key, suffix, Long.valueOf(base + value));
    }

    /**
     * @param key The count.
     * @param value The new value.
     */
    public void setCount(TrackingKey key, long value) {
        record(key, null, Long.valueOf(value));
    }

    /**
     * Keeps the largest value reported.
     *
     * @param key The count.
     * @param value The value reported.
     */
    public void setCountIfLarger(TrackingKey key, long value) {
        setCountIfLarger(key, null, value);
    }

    /**
     * Keeps the largest value reported.
     *
     * @param key The prefix key.
     * @param suffix The member of the key.
     * @param value The value reported.
     */
    public synchronized void setCountIfLarger(TrackingKey key, String suffix, long value) {
        final Object previous = this.values.get(key.getFullName(suffix));
        if (!(previous instanceof Long) || ((Long) previous).longValue() < value) {
            record(key, suffix, Long.valueOf(value));
        }
    }

    /**
     * @param key The key.
     * @param value The new value; null records nothing.
     */
    public void setString(TrackingKey key, String value) {
        if (value != null) {
            record(key, null, value);
        }
    }

    /**
     * @param key The key.
     * @param value The new value.
     */
    public void setBoolean(TrackingKey key, boolean value) {
        setBoolean(key, null, value);
    }

    /**
     * @param key The prefix key.
     * @param suffix The member of the key.
     * @param value The new value.
     */
    public void setBoolean(TrackingKey key, String suffix, boolean value) {
        record(key, suffix, Boolean.valueOf(value));
    }

    /**
     * @return The values recorded so far, by full key name.
     */
    public synchronized Map<String, Object> getRecordedValues() {
        return Collections.unmodifiableMap(new TreeMap<>(this.values));
    }

    private synchronized void record(TrackingKey key, String suffix, Object value) {
        if (!isTrackingEnabled()) {
            return;
        }
        final String name = key.getFullName(suffix);
        this.values.put(name, value);
        LoggerProvider.get().trace("usage statistic " + getKey() + ": " + name + " = " + value);
    }
}
