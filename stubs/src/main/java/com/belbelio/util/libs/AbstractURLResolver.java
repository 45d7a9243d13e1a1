package com.belbelio.util.libs;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for the outside URL resolver library: turns URLs of one protocol into files.
 */
public abstract class AbstractURLResolver {
    /**
     * @return the protocol this resolver handles, such as "file"
     */
    public abstract String getSupportedProtocol();

    /**
     * @return the file the URL names
     */
    public abstract File resolve(URL url) throws IOException;

    /**
     * @return targetFile, holding the content the URL names
     */
    public abstract File resolve(URL url, File targetFile) throws IOException;

    /**
     * @throws IOException if the URL is not of this resolver's protocol
     */
    protected void checkSupportedProtocol(URL url) throws IOException {
        if (!getSupportedProtocol().equals(url.getProtocol())) {
            throw new IOException("Protocol " + url.getProtocol() + " is not handled by the " + getSupportedProtocol() + " resolver: " + url);
        }
    }
}
