package com.belbelio.mgd.core.authorisation;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public interface IAuthorisationProvider
{
    /**
     * Thrown when a checkout attempt fails; its message becomes the reason in the unauthorised
     * result.
     */
    public static class CheckoutException extends Exception
    {
        private static final long serialVersionUID = 2199624440262954150L;

        public CheckoutException(String message, Throwable cause)
        {
            super(message, cause);
        }

        public CheckoutException(Throwable cause)
        {
            super(cause);
        }
    }

    /**
     * Thrown when licensing has not been configured; it is handled the same way as a failed
     * checkout.
     */
    public static class LicensingNotSetupException extends Exception
    {
        private static final long serialVersionUID = 5376633931933067569L;

        public LicensingNotSetupException(String message)
        {
            super(message);
        }
    }

	/**
	 * Check to see if a feature is authorised by the current user.
	 *
	 * @param feature the feature to check
	 * @return the result of checking authorisation for the given feature. If grant is successful, the ILicense returned can be used to checkin at some later time
	 * @throws CheckoutException
	 */
    public @NonNull ILicense checkoutLicense(@NonNull Feature feature) throws CheckoutException, LicensingNotSetupException;

	/**
	 * Check if the licensing is setup and ready to be used.
	 *
	 * @return true if licensing is setup. Otherwise false.
	 */
	default boolean isSetup()
	{
	    return true;
	}

	/**
	 * Return the name of the toolkit or null if not applicable.
	 * @return string toolkit name */
    default @Nullable String getToolkitName()
    {
        return null;
    }
}
