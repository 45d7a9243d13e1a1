package com.belbelio.productconfig.licensing;

import com.belbelio.productconfig.ILicenseGrant;
import com.belbelio.productconfig.LicenseException;

import java.io.IOException;

/**
 * Stand-in for the outside licensing library and its licence server. No licence server can be had here, so this
 * stand-in always refuses: no manager is created, no feature is listed and no licence is granted.
 */
public final class LicensingManager {
    private static final String REFUSAL = "No licence server is available in this build.";

    private LicensingManager() {
    }

    /**
     * @throws LicenseException always: there is no licence server
     */
    public static LicensingManager createInstance(LicensingInformation information, Object listener) throws LicenseException {
        throw new LicenseException(REFUSAL);
    }

    /**
     * @return the features the licence holds: none
     */
    public String[] listFeatures() {
        return new String[0];
    }

    /**
     * @throws LicenseException always: there is no licence server
     */
    public ILicenseGrant checkoutLicense(String feature, String version) throws LicenseException, IOException {
        throw new LicenseException(REFUSAL);
    }
}
