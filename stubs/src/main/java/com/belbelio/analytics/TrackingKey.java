package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: names one usage statistic. The recorded name
 * is "category.name", with "." and a suffix added for {@link TrackingKeyType#PREFIX} keys.
 */
public class TrackingKey {

    /** The kind of value the key holds. */
    public final TrackingKeyType keyType;
    /** How reports for the key combine. */
    public final TrackingKeyValueType valueType;
    /** The group the key belongs to. */
    public final String category;
    /** The name of the key within its group. */
    public final String name;

    /**
     * @param keyType The kind of value the key holds.
     * @param valueType How reports for the key combine.
     * @param category The group the key belongs to.
     * @param name The name of the key within its group.
     */
    public TrackingKey(TrackingKeyType keyType, TrackingKeyValueType valueType, String category, String name) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.category = category;
        this.name = name;
    }

    /**
     * @param suffix The suffix of a prefix key's member, or null for the key itself.
     * @return The name under which a value of this key is recorded.
     */
    public String getFullName(String suffix) {
        final String fullName = this.category + "." + this.name;
        return suffix == null ? fullName : fullName + "." + suffix;
    }

    @Override
    public String toString() {
        return getFullName(null);
    }
}
