package com.belbelio.productconfig.licensing;

/**
 * Stand-in for the outside licensing library: where the licence map and the licence lie.
 */
public class LicensingInformation {
    private final String licenseMapPath;

    /**
     * @param licenseMapPath path of the encrypted licence map
     * @param licensePath    path of the licence file, or null for the default
     * @param serverAddress  address of the licence server, or null for the default
     */
    public LicensingInformation(String licenseMapPath, String licensePath, String serverAddress) {
        this.licenseMapPath = licenseMapPath;
    }

    public String getLicenseMapPath() {
        return licenseMapPath;
    }
}
