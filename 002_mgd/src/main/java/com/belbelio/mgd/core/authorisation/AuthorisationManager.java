/*
 * Hands out reference-counted feature authorisations backed by licenses from a pluggable provider.
 * getAuthorisation answers from a cache when the feature is already held, and otherwise queues
 * checkoutLicense on a single background thread. That thread asks the provider, records a granted
 * or denied result in the shared map and completes the caller's future. releaseAuthorisation
 * counts holders down and disposes the grant when none remain. The provider must be set before any
 * checkout runs.
 */
package com.belbelio.mgd.core.authorisation;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class AuthorisationManager
{
    /**
     * Cached result for one feature: the authorisation, the license grant (null when denied) and
     * how many callers hold it, starting at 1 for the request that caused the checkout.
     */
    private class FeatureAuthorisationLicense
    {
        private final @NonNull FeatureAuthorisation featureAuthorisation;
        private final @Nullable ILicense licenseGrant;
        private int count;

        private FeatureAuthorisationLicense(@NonNull FeatureAuthorisation featureAutho, @Nullable ILicense license)
        {
            featureAuthorisation = featureAutho;
            licenseGrant = license;
            count = 1;
        }

        public void incrementCount()
        {
            count++;
        }

        public void decrementCount()
        {
            assert(count>0);
            count--;
        }
    }

    /**
     * Guarded by synchronizing on the map itself; every method here that reads or changes it holds
     * that monitor.
     */
    private final @NonNull Map<Feature, FeatureAuthorisationLicense> featuresAuthorisationLicenses = new HashMap<Feature, FeatureAuthorisationLicense>();

    private @Nullable IAuthorisationProvider authorisationProvider;

    /**
     * Runs checkouts off the caller's thread, one at a time.
     */
    private final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor("License Checkout Thread", true);

    /**
     * Requesting FULL_TRACE_REPLAY here starts its checkout at once; the future is discarded, so
     * that entry keeps a count of 1 unless something releases it.
     */
    public void setAuthorisationProvider(@NonNull IAuthorisationProvider authorisationProvider)
    {
        this.authorisationProvider = authorisationProvider;

        // Checkout licenses for some default features
        getAuthorisation(Feature.FULL_TRACE_REPLAY);
    }

    /**
     * Disposes every grant and empties the cache whatever the counts are; a later release for a
     * feature then finds no entry.
     */
    public void releaseAllLicenses()
    {
        synchronized(featuresAuthorisationLicenses)
        {
            for (FeatureAuthorisationLicense license : featuresAuthorisationLicenses.values())
            {
                if (license.licenseGrant!=null)
                    license.licenseGrant.dispose();
            }
            featuresAuthorisationLicenses.clear();
        }
    }

    /**
     * A hit completes the future at once and adds a holder. A miss completes it later on the
     * executor thread, after this lock is released and checkoutLicense takes it again.
     */
    public CompletableFuture<FeatureAuthorisation> getAuthorisation(@NonNull Feature feature)
    {
        synchronized(featuresAuthorisationLicenses)
        {
            CompletableFuture<FeatureAuthorisation> future = new CompletableFuture<>();

            final @Nullable FeatureAuthorisationLicense featureAuthorisationLicense = featuresAuthorisationLicenses.get(feature);
            if (featureAuthorisationLicense!=null)
            {
                featureAuthorisationLicense.incrementCount();
                future.complete(featureAuthorisationLicense.featureAuthorisation);
            }
            else
            {
                executor.runLater(() ->
                {
                    future.complete(checkoutLicense(feature).featureAuthorisation);
                });
            }

            return future;
        }
    }

    /**
     * Example: one miss then one hit leaves count 2, so the second release is the one that removes
     * the entry and disposes its grant.
     */
    public void releaseAuthorisation(@NonNull Feature feature)
    {
        synchronized(featuresAuthorisationLicenses)
        {
            final FeatureAuthorisationLicense featureAuthorisationLicense = featuresAuthorisationLicenses.get(feature);
            assert(featureAuthorisationLicense!=null);
            featureAuthorisationLicense.decrementCount();
            if (featureAuthorisationLicense.count==0)
            {
                featuresAuthorisationLicenses.remove(feature);
                releaseFeatureAuthorisationLicense(featureAuthorisationLicense);
            }
        }
    }

    private static void releaseFeatureAuthorisationLicense(final @Nullable FeatureAuthorisationLicense featureAuthorisationLicense)
    {
        if ((featureAuthorisationLicense!=null) && (featureAuthorisationLicense.licenseGrant!=null))
        {
            featureAuthorisationLicense.licenseGrant.dispose();
        }
    }

    /**
     * A denial is cached like a grant, so later requests for the feature get the same answer
     * without asking the provider again until the entry is released.
     */
    private FeatureAuthorisationLicense checkoutLicense(@NonNull Feature feature)
    {
        synchronized(featuresAuthorisationLicenses)
        {
            FeatureAuthorisationLicense featureAuthorisationLicense;
            try
            {
                assert (authorisationProvider != null) : "AuthorisationProvider not set";
                final ILicense licenseGrant = authorisationProvider.checkoutLicense(feature);
                featureAuthorisationLicense = new FeatureAuthorisationLicense(
                                                    new FeatureAuthorisation(true, "Authorization granted from license file."),
                                                    licenseGrant);
                trackLicenseCheckout();
            }
            catch (IAuthorisationProvider.CheckoutException | IAuthorisationProvider.LicensingNotSetupException e)
            {
                featureAuthorisationLicense = new FeatureAuthorisationLicense(
                                                new FeatureAuthorisation(false, NullUtils.neverNull(e.getMessage())),
                                                null);
            }

            // put returns any earlier entry for the feature, for example when two misses were
            // queued before either ran; its grant is disposed as it is replaced.
            final FeatureAuthorisationLicense oldFeatureAuthorisationLicense = featuresAuthorisationLicenses.put(feature, featureAuthorisationLicense);
            releaseFeatureAuthorisationLicense(oldFeatureAuthorisationLicense);

            return featureAuthorisationLicense;
        }
    }

    /**
     * Reports the checkout to the global usage tracker, with an empty name when the provider gives
     * none.
     */
    private void trackLicenseCheckout()
    {
        assert (authorisationProvider != null) : "AuthorisationProvider not set";
        String toolkitName = authorisationProvider.getToolkitName();
        if (toolkitName==null)
        {
           toolkitName = "";
        }
        UsageStatsTracker.getGlobal().trackLicenseCheckedOut(toolkitName);
    }
}
