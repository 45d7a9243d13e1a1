package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: statistics about the program as a whole
 * (system, version, memory, licences, preferences). Recorded locally, never sent.
 */
public class GlobalUsageStatsTracker extends UsageStatsTrackerBase {

    private static final String GLOBAL = "global";

    /** Preference settings, one member per preference. */
    public static final TrackingKey UI_PREFERENCE =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.VALUE, GLOBAL, "ui_preference");
    /** Times free memory fell below the warning level. */
    public static final TrackingKey MEMORY_BELOW_WARNING_LEVEL =
        new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, GLOBAL, "memory_below_warning_level");
    /** Times free memory fell below the critical level. */
    public static final TrackingKey MEMORY_BELOW_CRITICAL_LEVEL =
        new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, GLOBAL, "memory_below_critical_level");

    private static final TrackingKey SYSTEM =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.VALUE, GLOBAL, "system");
    private static final TrackingKey PRODUCT =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.VALUE, GLOBAL, "product");
    private static final TrackingKey MEMORY =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.MAX, GLOBAL, "memory");
    private static final TrackingKey LICENSE_CHECKED_OUT =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, GLOBAL, "license_checked_out");

    @Override
    protected String getKey() {
        return "global";
    }

    /** Records the operating system, Java version and processor count. */
    public void trackSystemLevelStatistics() {
        setPrefixString(SYSTEM, "os_name", System.getProperty("os.name"));
        setPrefixString(SYSTEM, "os_arch", System.getProperty("os.arch"));
        setPrefixString(SYSTEM, "java_version", System.getProperty("java.version"));
        setCountIfLarger(SYSTEM, "processors", Runtime.getRuntime().availableProcessors());
    }

    /**
     * @param version The product version.
     * @param edition The product edition.
     * @param build The build number.
     */
    public void trackProductVersion(String version, String edition, String build) {
        setPrefixString(PRODUCT, "version", version);
        setPrefixString(PRODUCT, "edition", edition);
        setPrefixString(PRODUCT, "build", build);
    }

    /** Records the memory available to the program. */
    public void trackMemoryStatistics() {
        setCountIfLarger(MEMORY, "max", Runtime.getRuntime().maxMemory());
        setCountIfLarger(MEMORY, "total", Runtime.getRuntime().totalMemory());
    }

    /**
     * @param toolkitName The toolkit whose licence was checked out.
     */
    public void trackLicenseCheckedOut(String toolkitName) {
        incrementCount(LICENSE_CHECKED_OUT, toolkitName);
    }

    private void setPrefixString(TrackingKey key, String suffix, String value) {
        if (value != null) {
            setString(new TrackingKey(TrackingKeyType.STRING, key.valueType, key.category, key.name + "." + suffix), value);
        }
    }
}
