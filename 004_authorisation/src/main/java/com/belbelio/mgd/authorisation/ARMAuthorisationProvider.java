/*
 * Sets up licensing once, at construction, from an encrypted license map resource picked by the
 * toolkit name in an environment variable, and afterwards checks out per-feature licenses. Setup
 * failures are stored, not thrown, and come back as checkout exceptions that carry the toolkit
 * name. A static table turns each Feature into its license feature name. A successful checkout
 * returns an ILicense whose dispose releases the underlying grant. The constructor registers
 * BundleURLResolver first so that resource URLs inside plugins can be turned into file paths.
 */
package com.belbelio.mgd.authorisation;

import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.authorisation.IAuthorisationProvider;
import com.belbelio.mgd.core.authorisation.ILicense;
import com.belbelio.productconfig.ILicenseGrant;
import com.belbelio.productconfig.LicenseException;
import com.belbelio.productconfig.ProductBuildDate;
import com.belbelio.productconfig.licensing.LicensingInformation;
import com.belbelio.productconfig.licensing.LicensingManager;
import com.belbelio.util.URLResolver;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Authorisation provider for the ARM Lic product
 * 
 *
 */
public class ARMAuthorisationProvider implements IAuthorisationProvider {
    /**
     * Non-null when setup failed; licensingManager may then be null.
     */
    private final @Nullable Exception intialisationException;
    /**
     * False only when setup succeeded but the manager lists no features; a failed setup leaves it
     * true, so isSetup returns true in that case.
     */
    private final boolean licenseExists;
    private final @Nullable LicensingManager licensingManager;

    /**
     * Filled once by the static block below and only read afterwards.
     */
    private static Map<Feature, String> featureLicenseNames = new HashMap<>();

    static {
        for (Feature feature : Feature.values()) {
            switch (feature) {
                case FULL_TRACE_REPLAY:
                    featureLicenseNames.put(Feature.FULL_TRACE_REPLAY, "gd_full_trace_replay");
					break;
                case USER_SCRIPTING:
                    featureLicenseNames.put(Feature.USER_SCRIPTING, "gd_user_scripting");
					break;
                case NON_MALI_DEVICE:
                    featureLicenseNames.put(Feature.NON_MALI_DEVICE, "gd_non_mali_device");
					break;
                default:
                    // Fires only when JVM assertions are enabled; otherwise the feature silently
                    // gets no entry.
                    assert false : "Unknown Feature: " + feature;
            }
        }                   
    }

    /**
     * Constructor
     */
    public ARMAuthorisationProvider() {
        // Must happen before the resolve call below, which may receive a bundleresource URL from
        // getResource.
        URLResolver.addURLResolver(new BundleURLResolver());
        LicensingManager _licensingManager = null;
        Exception _intialisationException = null;
        boolean _licenseExists = true;
        String toolkit = getToolkitName();
        // Unset or empty falls back, e.g. no variable gives
        // "/resources/encryptedLicenseMaps/product.elmap".
        if (toolkit == null || toolkit.isEmpty()) {
            toolkit = "product";
        }
        try {
            URL licenseMapURL =
                ARMAuthorisationProvider.class.getResource("/resources/encryptedLicenseMaps/" + toolkit + ".elmap");
            if (licenseMapURL == null) {
                throw new LicenseException("MGD does not support the chosen toolkit.");
            }
            String licenseMapPath = URLResolver.resolve(licenseMapURL).getCanonicalPath();
            _licensingManager = LicensingManager.createInstance(new LicensingInformation(licenseMapPath, null, null), null);
            // A map that loads but grants nothing counts as no license, not as an error.
            if (_licensingManager.listFeatures().length == 0) {
                _licenseExists = false;
            }
        } catch (LicenseException | IOException e) {
            _intialisationException = e;
        }
        // Locals are used so each final field is assigned exactly once whichever path the try
        // took.
        this.intialisationException = _intialisationException;
        this.licensingManager = _licensingManager;
        this.licenseExists = _licenseExists;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.belbelio.mgd.core.authorisation.IAuthorisationProvider#checkoutLicense(com.belbelio.mgd.core.authorisation.Feature)
     */
    @Override
    public @NonNull ILicense checkoutLicense(final @NonNull Feature feature) throws CheckoutException, LicensingNotSetupException {
        // Checked before the stored setup error, so an empty license reports "not set up" rather
        // than a checkout failure.
        if (!licenseExists) {
            throw new LicensingNotSetupException("No license has been set or the license location is incorrect. See the Help for more information.");
        }
        if (intialisationException != null) {
            throw new CheckoutExceptionWithToolkit(intialisationException);
        }
        try {
            // Version is the fixed prefix followed directly by the build date string.
            final String version = ("5.0" + new ProductBuildDate().getBuildDate());
            assert licensingManager != null;
            final ILicenseGrant license = licensingManager.checkoutLicense(featureLicenseNames.get(feature), version);
            // The caller owns the returned license and must dispose it to release the grant.
            return new ILicense() {

                @Override
                public void dispose() {
                    license.dispose();
                }
            };
        } catch (LicenseException | IOException e) {
            throw new CheckoutExceptionWithToolkit(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.belbelio.mgd.core.authorisation.IAuthorisationProvider#isSetup()
     */
    @Override
    public boolean isSetup() {
        return licenseExists;
    }

    /**
     * @return the selected toolkit
     */
    public @Nullable
    String getToolkitName() {
	    return System.getenv("ARM_TOOL_VARIANT"); 
    }

    /**
     * Wrapper exception for {@link IAuthorisationProvider.CheckoutException} messages which adds the selected toolkit
     */
    private class CheckoutExceptionWithToolkit extends CheckoutException {
        /**
         * Generated serial id
         */
        private static final long serialVersionUID = -3912299102029236434L;

        /**
         * Constructor
         * 
         * @param e
         *            wrapped exception to add the toolkit to the message of
         */
        public CheckoutExceptionWithToolkit(Exception e) {
            // Reads the variable again, so an unset variable shows as 'null', not as the "product"
            // fallback; the cause passed on is e's cause, not e itself.
            super(e.getMessage() + "\nToolkit is '" + getToolkitName()
                                + "', taken from the ARM_TOOL_VARIANT environment variable.", e.getCause());
        }
    }
}
