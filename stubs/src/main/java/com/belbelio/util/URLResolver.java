package com.belbelio.util;

import com.belbelio.util.libs.AbstractURLResolver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside URL resolver library: a registry of resolvers by protocol, with the file: resolver
 * registered from the start. A resolver added for a protocol replaces the one before it.
 */
public final class URLResolver {
    private static final Map<String, AbstractURLResolver> RESOLVERS = new ConcurrentHashMap<>();

    static {
        addURLResolver(new FileURLResolver());
    }

    private URLResolver() {
    }

    public static void addURLResolver(AbstractURLResolver resolver) {
        RESOLVERS.put(resolver.getSupportedProtocol(), resolver);
    }

    public static AbstractURLResolver getURLResolver(URL url) throws UnsupportedProtocolException {
        final AbstractURLResolver resolver = RESOLVERS.get(url.getProtocol());
        if (resolver == null) {
            throw new UnsupportedProtocolException("No resolver for protocol " + url.getProtocol() + ": " + url);
        }
        return resolver;
    }

    /**
     * @return the file the URL names
     * @throws IOException if no resolver handles the URL's protocol or the resolver fails
     */
    public static File resolve(URL url) throws IOException {
        try {
            return getURLResolver(url).resolve(url);
        } catch (UnsupportedProtocolException e) {
            throw new IOException(e);
        }
    }

    private static final class FileURLResolver extends AbstractURLResolver {
        @Override
        public String getSupportedProtocol() {
            return "file";
        }

        @Override
        public File resolve(URL url) throws IOException {
            checkSupportedProtocol(url);
            try {
                return new File(url.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                throw new IOException("Not a file URL: " + url, e);
            }
        }

        @Override
        public File resolve(URL url, File targetFile) throws IOException {
            Files.copy(resolve(url).toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return targetFile;
        }
    }
}
