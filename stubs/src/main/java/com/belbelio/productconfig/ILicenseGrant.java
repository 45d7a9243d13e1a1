package com.belbelio.productconfig;

/**
 * Stand-in for the outside licensing library: a licence checked out from the licence server. The stand-in licence
 * server never grants one, so nothing implements this here.
 */
public interface ILicenseGrant {
    /**
     * Gives the licence back to the server.
     */
    void dispose();
}
