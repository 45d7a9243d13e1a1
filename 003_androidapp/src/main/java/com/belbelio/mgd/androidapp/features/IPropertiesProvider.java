package com.belbelio.mgd.androidapp.features;

import java.io.FileNotFoundException;
import java.util.Properties;

/**
 * Abstract properties provider.
 *
 * Implementations of this interface provide access to property sets stored in
 * an encrypted file.  Implementations must ensure that the security properties
 * of the provided storage are upheld.
 */
public interface IPropertiesProvider {

  /**
   * Get the persisted properties.
   *
   * @return The stored properties.
   * @throws PropertyStorageException Thrown if an error occurred while reading the file.
   * @throws FileNotFoundException Thrown if the properties file cannot be found.
   */
  Properties getProperties()
      throws PropertyStorageException, FileNotFoundException;

  /**
   * Store persistent properties.
   *
   * @param properties The properties to store.
   * @throws PropertyStorageException Thrown if an error occurred.
   */
  void storeProperties(final Properties properties)
      throws PropertyStorageException;

  /**
   * Set the name of the property file.
   *
   * This method must be called before any interaction with this object.
   *
   * @param propertyFilename To name of the file where the properties are stored.
   */
  void setFilename(final String propertyFilename);

  /*
   * Exception indicating that there was an error while reading or writing the property file.
   */
  class PropertyStorageException extends Exception {
    /**
     * The throwable may be null; callers pass only the cause of the caught exception.
     */
    public PropertyStorageException(final String s, final Throwable throwable) {
      super(s, throwable);
    }
  }
}
