/*
 * Lets storage code ask for its Crypto without knowing where the key comes from; AndroidSingletons
 * supplies one that reads or makes a key file.
 */
package com.belbelio.mgd.androidapp.utils;

/**
 * Gives the {@code Crypto} engine, with its key, used for stored data.
 */
public interface ICryptoProvider {

  /**
   * @return The encryption engine.
   * @throws CryptoProviderException Thrown if the key cannot be read or made.
   */
  Crypto getCrypto() throws CryptoProviderException;

  /*
   * Exception indicating that no encryption engine could be set up.
   */
  class CryptoProviderException extends Exception {
    public CryptoProviderException(final String s, final Throwable throwable) {
      super(s, throwable);
    }
  }
}
