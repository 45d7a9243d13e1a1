package com.belbelio.productconfig;

/**
 * Stand-in for the outside licensing library: a licence could not be set up or checked out.
 */
public class LicenseException extends Exception {
    private static final long serialVersionUID = 4127035316826498612L;

    public LicenseException(String message) {
        super(message);
    }
}
