package com.belbelio.productconfig;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the outside licensing library: the build date of the product, taken from the time the jar or class
 * folder that holds this class was written.
 */
public class ProductBuildDate {
    /**
     * @return the build date as yyyyMMdd
     * @throws IOException if the location of the product's code cannot be read
     */
    public String getBuildDate() throws IOException {
        final URL location = ProductBuildDate.class.getProtectionDomain().getCodeSource().getLocation();
        try {
            final File file = new File(location.toURI());
            if (!file.exists()) {
                throw new IOException("Cannot read the build date from " + location);
            }
            return new SimpleDateFormat("yyyyMMdd").format(new Date(file.lastModified()));
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new IOException("Cannot read the build date from " + location, e);
        }
    }
}
