/*
 * Resolves bundleresource URLs to local files: FileLocator turns the URL into one with another
 * protocol, then the resolver URLResolver holds for that protocol does the work. Loading the class
 * registers an instance, and so does ARMAuthorisationProvider's constructor. Every method checks
 * the protocol first, and an UnsupportedProtocolException from the delegate lookup becomes an
 * IOException.
 */
package com.belbelio.mgd.authorisation;

import com.belbelio.util.URLResolver;
import com.belbelio.util.UnsupportedProtocolException;
import com.belbelio.util.libs.AbstractURLResolver;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;

/**
 * Url resolver for bundleresource: resources (bundles from plugin jars)
 * 
 *
 */
public class BundleURLResolver extends AbstractURLResolver {
    static {
        URLResolver.addURLResolver(new BundleURLResolver());
    }

    public String getPhysicalPath(final URL url) throws IOException {
        checkSupportedProtocol(url);

        // Rewrites the platform URL into one whose protocol another registered resolver handles.
        URL realURL = FileLocator.resolve(url);
        try {
            return URLResolver.getURLResolver(realURL).resolve(realURL).getAbsolutePath();
        } catch (UnsupportedProtocolException upe) {
            throw new IOException(upe);
        }
    }

    public String getSupportedProtocol() {
        // The protocol checkSupportedProtocol matches, and the key under which this resolver is
        // registered.
        return "bundleresource";
    }

    @Override
    public File resolve(final URL url) throws IOException {
        checkSupportedProtocol(url);
        URL realURL = FileLocator.resolve(url);
        try {
            return URLResolver.getURLResolver(realURL).resolve(realURL);
        } catch (UnsupportedProtocolException upe) {
            throw new IOException(upe);
        }
    }

    @Override
    public File resolve(URL url, File targetFile) throws IOException {
        checkSupportedProtocol(url);
        URL realURL = FileLocator.resolve(url);
        try {
            // targetFile is passed to the delegate unchanged.
            return URLResolver.getURLResolver(realURL).resolve(realURL, targetFile);
        } catch (UnsupportedProtocolException upe) {
            throw new IOException(upe);
        }
    }

}
