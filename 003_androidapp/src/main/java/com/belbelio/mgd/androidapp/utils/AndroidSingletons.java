/*
 * Holds one FeatureAuthorisation per process, wired to an EncryptedPropertiesProvider that reads
 * and writes the file feature_authorisations among the application's private files. Its Crypto
 * takes its key from feature_authorisations.key. Both static fields are read and set only inside
 * the synchronized getter, so concurrent callers receive the same instance.
 */
package com.belbelio.mgd.androidapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelio.mgd.androidapp.features.EncryptedPropertiesProvider;
import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Objects shared by the services and the fragments of one application.
 */
public final class AndroidSingletons {

  private static final String AUTHORISATION_FILENAME = "feature_authorisations";
  private static final String KEY_FILENAME = "feature_authorisations.key";
  /**
   * 32 bytes, the size of the 256-bit key Crypto.generateKey makes, so a stored key is read back
   * whole.
   */
  private static final int KEY_LENGTH = 32;

  @Nullable
  private static Context owner;
  @Nullable
  private static FeatureAuthorisation featureAuthorisation;

  private AndroidSingletons() {
  }

  /**
   * The feature authorisations of the application the context belongs to, stored encrypted in the
   * application's private files.
   */
  @NonNull
  public static synchronized FeatureAuthorisation getAndroidFeatureAuthorisation(
      @NonNull final Context context) {
    // An activity and a service of the same app give the same application context, so they share
    // one instance.
    final Context application = context.getApplicationContext();

    // A different application context, as a new test application gives, drops the old instance and
    // loads the stored authorisations again.
    if (featureAuthorisation == null || owner != application) {
      final IFileProvider fileProvider = new PrivateFileProvider(application);
      final EncryptedPropertiesProvider propertiesProvider = new EncryptedPropertiesProvider(
          fileProvider, new KeyFileCryptoProvider(fileProvider));
      propertiesProvider.setFilename(AUTHORISATION_FILENAME);

      owner = application;
      featureAuthorisation = new FeatureAuthorisation(propertiesProvider);
    }

    return featureAuthorisation;
  }

  /**
   * Files private to the application.
   */
  private static final class PrivateFileProvider implements IFileProvider {
    @NonNull
    private final Context context;

    PrivateFileProvider(@NonNull final Context context) {
      this.context = context;
    }

    @Override
    public FileInputStream openFileInput(final String name) throws FileNotFoundException {
      return context.openFileInput(name);
    }

    @Override
    public FileOutputStream openFileOutput(final String name) throws FileNotFoundException {
      // MODE_PRIVATE truncates an existing file, so each write replaces its whole content.
      return context.openFileOutput(name, Context.MODE_PRIVATE);
    }
  }

  /**
   * A {@code Crypto} with a random key made on first use and kept in a private file.
   */
  private static final class KeyFileCryptoProvider implements ICryptoProvider {
    @NonNull
    private final IFileProvider fileProvider;
    @Nullable
    private Crypto crypto;

    KeyFileCryptoProvider(@NonNull final IFileProvider fileProvider) {
      this.fileProvider = fileProvider;
    }

    @Override
    public synchronized Crypto getCrypto() throws CryptoProviderException {
      // The Crypto is made once and kept; later calls reuse the key already read.
      if (crypto == null) {
        try {
          crypto = new Crypto(readOrMakeKey());
        } catch (IOException ex) {
          throw new CryptoProviderException("Cannot read or store the key.", ex);
        } catch (Crypto.CryptoException ex) {
          throw new CryptoProviderException("Cannot make a key.", ex);
        }
      }
      return crypto;
    }

    private byte[] readOrMakeKey() throws IOException, Crypto.CryptoException {
      final byte[] key = new byte[KEY_LENGTH];

      try (DataInputStream in = new DataInputStream(fileProvider.openFileInput(KEY_FILENAME))) {
        // readFully needs all 32 bytes; a shorter file throws an EOFException, which getCrypto
        // reports as a CryptoProviderException instead of making a new key.
        in.readFully(key);
        return key;
      } catch (FileNotFoundException ex) {
        // Only a missing key file makes a new key; it is written before being returned, so the
        // next run reads the same key.
        final byte[] newKey = Crypto.generateKey();
        try (FileOutputStream out = fileProvider.openFileOutput(KEY_FILENAME)) {
          out.write(newKey);
        }
        return newKey;
      }
    }
  }
}
