/*
 * Stores a Properties set as one encrypted file. storeProperties serialises the set in memory,
 * encrypts the bytes and writes them through the file provider. getProperties reads the whole
 * file, decrypts it and parses the result. Both fetch the cipher from the crypto provider on each
 * call and wrap I/O and crypto failures in PropertyStorageException. Both read the filename set
 * through setFilename.
 */
package com.belbelio.mgd.androidapp.features;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belbelio.mgd.androidapp.utils.Crypto;
import com.belbelio.mgd.androidapp.utils.ICryptoProvider;
import com.belbelio.mgd.androidapp.utils.IFileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Load and store properties encrypted with an {@code ICryptoProvider}.
 */
public class EncryptedPropertiesProvider implements IPropertiesProvider {

  @NonNull
  private final IFileProvider fileProvider;
  @NonNull
  private final ICryptoProvider cryptoProvider;

  /**
   * Null until setFilename runs, and both reading and writing assert that it is set.
   */
  @Nullable
  private String propertyFilename;

  public EncryptedPropertiesProvider(
      @NonNull final IFileProvider fileProvider,
      @NonNull final ICryptoProvider cryptoProvider) {
    this.fileProvider = fileProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public Properties getProperties()
      throws PropertyStorageException, FileNotFoundException {
    assert (propertyFilename != null);

    // A missing file escapes as FileNotFoundException instead of being wrapped, so callers can
    // tell it apart from a read or decryption failure.
    final FileInputStream file = fileProvider.openFileInput(propertyFilename);

    final byte[] cipher_text;
    try {
      // The whole file goes into one buffer sized from the channel, because decrypt takes the
      // complete ciphertext as a single array.
      final int size = (int) (file.getChannel().size());
      cipher_text = new byte[size];
      file.read(cipher_text, 0, size);
      final byte[] clear_text = cryptoProvider.getCrypto().decrypt(cipher_text);
      final Properties properties = new Properties();
      // Properties.load parses the decrypted bytes as key=value text in ISO-8859-1.
      properties.load(new ByteArrayInputStream(clear_text));
      file.close();
      return properties;
    } catch (IOException ex) {
      // Each failure kind gets its own message, which separates I/O, engine lookup and decryption
      // errors.
      throw new PropertyStorageException(
          "Error while reading authorisations from the file.", ex.getCause());
    } catch (ICryptoProvider.CryptoProviderException ex) {
      throw new PropertyStorageException(
          "Error getting encryption engine.", ex.getCause());
    } catch (Crypto.CryptoException ex) {
      throw new PropertyStorageException(
          "Error while decrypting authorisations.", ex.getCause());
    }
  }

  @Override
  public void storeProperties(@NonNull final Properties properties)
      throws PropertyStorageException {
    assert (propertyFilename != null);

    // Open the file for writing.
    final FileOutputStream file;
    try {
      file = fileProvider.openFileOutput(propertyFilename);
    } catch (FileNotFoundException ex) {
      // An open failure is wrapped here, unlike in getProperties, because this method declares
      // only PropertyStorageException.
      throw new PropertyStorageException(
          "Couldn't open the authorisation file for writing.", ex.getCause());
    }

    //Encrypt the properties before storing them in the file.
    final ByteArrayOutputStream properties_stream = new ByteArrayOutputStream();

    try {
      // Serialised into memory first so that only ciphertext reaches the file; Properties.store
      // also writes a comment line and a timestamp line.
      properties.store(properties_stream, "");
      properties_stream.close();
      final byte[] cipher_text =
          cryptoProvider.getCrypto().encrypt(properties_stream.toByteArray());
      file.write(cipher_text);
      file.close();
    } catch (IOException ex) {
      throw new PropertyStorageException(
          "Error while writing authorisations to a file." , ex.getCause());
    } catch (ICryptoProvider.CryptoProviderException ex) {
      throw new PropertyStorageException(
          "Error getting encryption engine.", ex.getCause());
    } catch (Crypto.CryptoException ex) {
      throw new PropertyStorageException(
          "Error while encrypting authorisations.", ex.getCause());
    }
  }

  /**
   * Set the name of the property file.
   *
   * This method must be called before any interaction with this object.
   *
   * @param propertyFilename To name of the file where the properties are stored.
   */
  @Override
  public void setFilename(@NonNull final String propertyFilename) {
    // Can be called again to point later reads and writes at another file.
    this.propertyFilename = propertyFilename;
  }
}
