/*
 * Checks, under Robolectric, that EncryptedPropertiesProvider writes properties to an app-private
 * file whose bytes do not contain the plaintext. It also checks that the provider rejects that
 * file under another key or after a one-bit change, and that FeatureAuthorisation keeps a grant
 * across instances that share the key. Every provider comes from the helper at the bottom. That
 * helper ties a Crypto for the given key to an IFileProvider over the application's private files
 * and the fixed name "auth". So two providers built with the same key read and write the same
 * file.
 */
package com.belbelio.mgd.androidapp.features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.belbelio.mgd.androidapp.utils.Crypto;
import com.belbelio.mgd.androidapp.utils.ICryptoProvider;
import com.belbelio.mgd.androidapp.utils.IFileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Authorisations kept in the encrypted properties file.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureAuthorisationTest {
    private Context context;
    private IFileProvider files;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Routes the provider's file access to the application's files directory, which is the
        // folder the tests later read the raw file from through getFilesDir.
        files = new IFileProvider() {
            @Override
            public FileInputStream openFileInput(final String name) throws FileNotFoundException {
                return context.openFileInput(name);
            }

            @Override
            public FileOutputStream openFileOutput(final String name) throws FileNotFoundException {
                return context.openFileOutput(name, Context.MODE_PRIVATE);
            }
        };
    }

    @Test
    public void encryptedPropertiesRoundTripAndStayUnreadable() throws Exception {
        final EncryptedPropertiesProvider provider = provider(Crypto.generateKey());
        final Properties properties = new Properties();
        properties.setProperty("FULL_TRACE_REPLAY.reason", "granted");

        provider.storeProperties(properties);

        assertEquals("granted", provider.getProperties().getProperty("FULL_TRACE_REPLAY.reason"));
        // Decoded as ISO-8859-1 so that every byte maps to exactly one char and no byte sequence
        // can fail to decode; the check is only that the plaintext value is absent.
        final String stored = new String(
                Files.readAllBytes(new File(context.getFilesDir(), "auth").toPath()),
                StandardCharsets.ISO_8859_1);
        assertFalse(stored.contains("granted"));
    }

    @Test
    public void otherKeyOrChangedFileIsRejected() throws Exception {
        final byte[] key = Crypto.generateKey();
        provider(key).storeProperties(new Properties());

        try {
            // A freshly generated key differs from the one used to write the file, so reading must
            // end in the storage exception rather than in wrong properties.
            provider(Crypto.generateKey()).getProperties();
            fail("read with another key");
        } catch (IPropertiesProvider.PropertyStorageException expected) {
            assertEquals("Error while decrypting authorisations.", expected.getMessage());
        }

        final File file = new File(context.getFilesDir(), "auth");
        final byte[] bytes = Files.readAllBytes(file.toPath());
        // Flips the lowest bit of the last byte, so the right key must now refuse the file too:
        // the stored form has to detect changes as well as hide content.
        bytes[bytes.length - 1] ^= 1;
        Files.write(file.toPath(), bytes);
        try {
            provider(key).getProperties();
            fail("read a changed file");
        } catch (IPropertiesProvider.PropertyStorageException expected) {
            assertEquals("Error while decrypting authorisations.", expected.getMessage());
        }
    }

    @Test
    public void authorisationIsKeptForTheNextRunAndDefaultsToRefused() throws Exception {
        final byte[] key = Crypto.generateKey();
        final FeatureAuthorisation first = new FeatureAuthorisation(provider(key));
        // For a feature never set, an empty store yields a refusal rather than an exception.
        assertFalse(first.getAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY)
                .isAllowed());

        final boolean[] told = new boolean[1];
        first.setListener(() -> told[0] = true);
        first.setAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY,
                new FeatureAuthorisation.Authorisation(true, "granted"));
        assertTrue(told[0]);

        // A new FeatureAuthorisation over a new provider with the same key can only get this grant
        // from the file, which shows that setAuthorisation stored it rather than keeping it only
        // in the first instance.
        final FeatureAuthorisation.Authorisation next = new FeatureAuthorisation(provider(key))
                .getAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY);
        assertTrue(next.isAllowed());
        assertEquals("granted", next.getReason());
    }

    /**
     * Each call builds a new Crypto and a new provider; only the key and the file name link them.
     */
    private EncryptedPropertiesProvider provider(final byte[] key) {
        final Crypto crypto = new Crypto(key);
        final ICryptoProvider cryptoProvider = () -> crypto;
        final EncryptedPropertiesProvider provider =
                new EncryptedPropertiesProvider(files, cryptoProvider);
        provider.setFilename("auth");
        return provider;
    }
}
