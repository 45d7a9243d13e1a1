/*
 * Wraps javax.crypto for one SecretKeySpec. encrypt draws a random IV, seals the data and puts the
 * IV in front, and decrypt splits the IV off the front and hands the rest to the cipher, which
 * checks the tag. A new Cipher is made on every call, so only the SecureRandom is shared between
 * calls.
 */
package com.belbelio.mgd.androidapp.utils;

import android.support.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption with one key.
 *
 * The cipher text is a fresh 12-byte IV followed by the encrypted data and its 16-byte tag, so a
 * changed or truncated cipher text fails to decrypt.
 */
public class Crypto {

  private static final String ALGORITHM = "AES";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  /**
   * 256 bits makes 32-byte keys, the length AndroidSingletons reads back.
   */
  private static final int KEY_BITS = 256;
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;

  @NonNull
  private final SecretKeySpec key;
  @NonNull
  private final SecureRandom random = new SecureRandom();

  /**
   * @param key The raw AES key, 16, 24 or 32 bytes long.
   */
  public Crypto(@NonNull final byte[] key) {
    this.key = new SecretKeySpec(key, ALGORITHM);
  }

  /**
   * @return A new random raw key for the constructor.
   */
  @NonNull
  public static byte[] generateKey() throws CryptoException {
    try {
      final KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
      generator.init(KEY_BITS);
      return generator.generateKey().getEncoded();
    } catch (GeneralSecurityException ex) {
      throw new CryptoException("Cannot make a key.", ex);
    }
  }

  @NonNull
  public byte[] encrypt(@NonNull final byte[] clearText) throws CryptoException {
    final byte[] iv = new byte[IV_LENGTH];
    // A fresh IV on every call, since GCM must never reuse an IV with one key.
    random.nextBytes(iv);

    try {
      final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
      final byte[] sealed = cipher.doFinal(clearText);

      // copyOf keeps the 12 IV bytes and pads to the full length; the sealed bytes then fill the
      // rest, so 5 bytes of clear text give 12 + 5 + 16 = 33 bytes.
      final byte[] cipherText = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
      System.arraycopy(sealed, 0, cipherText, IV_LENGTH, sealed.length);
      return cipherText;
    } catch (GeneralSecurityException ex) {
      throw new CryptoException("Encryption failed.", ex);
    }
  }

  @NonNull
  public byte[] decrypt(@NonNull final byte[] cipherText) throws CryptoException {
    // Without this check GCMParameterSpec would throw an IllegalArgumentException, which the catch
    // below does not take.
    if (cipherText.length < IV_LENGTH) {
      throw new CryptoException("The cipher text is too short.", null);
    }

    try {
      final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, cipherText, 0, IV_LENGTH));
      // The sealed part starts right after the IV; doFinal checks its tag and throws a
      // GeneralSecurityException on a mismatch.
      return cipher.doFinal(cipherText, IV_LENGTH, cipherText.length - IV_LENGTH);
    } catch (GeneralSecurityException ex) {
      throw new CryptoException("Decryption failed.", ex);
    }
  }

  /*
   * Exception indicating that encryption or decryption failed.
   */
  public static class CryptoException extends Exception {
    public CryptoException(final String s, final Throwable throwable) {
      super(s, throwable);
    }
  }
}
