package com.belbelio.mgd.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Utilities for generating "About" information.
 */
public class VersionProperties
{
    /**
     * These keys are looked up in the bundled version.properties resource.
     */
    public static final String BUILD_PROPERTY = "com.belbelio.mgd.build";
    public static final String RELEASE_BUILD = "com.belbelio.mgd.release";
    public static final String VERSION_PROPERTY = "com.belbelio.mgd.version";
    public static final String EDITION_PROPERTY = "com.belbelio.mgd.edition";

    /**
     * Checks if the underlying product is a release build. Failure to read the data results in a
     * non-release build being assumed.
     */
    public static boolean isReleaseBuild()
    {
        // Only a failure to read the resource is turned into a non-release answer. Other
        // exceptions still reach the caller.
        try {
            Properties properties = getVersionProperties();
            String value = properties.getProperty(VersionProperties.RELEASE_BUILD);

            // Comparing against the literal "true" means a missing key counts as a non-release
            // build, and so does any other spelling of the value.
            return "true".equals(value);
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * Get the version properties from the JAR
     */
    public static Properties getVersionProperties()
            throws IOException
    {
        // The leading slash resolves the name from the classpath root, not from this class's
        // package.
        InputStream stream = VersionProperties.class.getResourceAsStream("/version.properties");
        Properties result = new Properties();
        result.load(stream);
        // The stream is not closed if load throws.
        stream.close();

        return result;
    }

    /**
     * Get just the version string from {@link #getVersionProperties()}
     *
     * @return version {@link String}
     */
    public static String getProductVersionString()
    {
        try {
            // The version is printed as "null" if the key is absent.
            return String.format("Mali Graphics Debugger %s", getVersionProperties().getProperty(VERSION_PROPERTY));
        }
        catch (IOException e) {
            // A missing version file here is treated as a broken installation, not as a condition
            // to recover from.
            throw new AssertionError(e);
        }
    }
}
