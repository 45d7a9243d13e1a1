/*
 * Keeps one Properties object as the in-memory copy of the authorisations, loaded once in the
 * constructor from the IPropertiesProvider and written back whole on every setAuthorisation. Each
 * feature uses two keys, its enum name plus ".allowed" and plus ".reason", for example
 * FULL_TRACE_REPLAY.allowed=true. Reads and writes synchronise on the instance, and the one
 * listener is told after each write.
 */
package com.belbelio.mgd.androidapp.features;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.Properties;

/**
 * The feature authorisations the desktop program sent to the device, kept across runs in an
 * encrypted properties file.
 *
 * A feature the device was never told about is not allowed.
 */
public class FeatureAuthorisation {

  private static final String TAG = "MGD Feature Authorisation";
  private static final String ALLOWED_SUFFIX = ".allowed";
  private static final String REASON_SUFFIX = ".reason";
  private static final String NOT_RECEIVED_REASON =
      "No authorisation has been received from the MGD host. "
          + "Connect to the device from MGD to request one.";

  public enum Feature {
    FULL_TRACE_REPLAY
  }

  /**
   * Whether a feature is allowed, and the reason given for it.
   */
  public static class Authorisation {
    private final boolean allowed;
    @NonNull
    private final String reason;

    public Authorisation(final boolean allowed, @Nullable final String reason) {
      this.allowed = allowed;
      // A null reason becomes empty, so getReason never returns null; getAuthorisation relies on
      // this when the reason key is missing.
      this.reason = reason == null ? "" : reason;
    }

    public boolean isAllowed() {
      return allowed;
    }

    @NonNull
    public String getReason() {
      return reason;
    }
  }

  public interface FeaturesAuthorisedChangedListener {
    void featuresAuthorisedChanged();
  }

  @NonNull
  private final IPropertiesProvider propertiesProvider;
  @NonNull
  private final Properties properties;
  @Nullable
  private FeaturesAuthorisedChangedListener listener;

  /**
   * Loads the stored authorisations; a missing or unreadable file leaves every feature not allowed.
   *
   * @param propertiesProvider Storage of the authorisations, with its file name already set.
   */
  public FeatureAuthorisation(@NonNull final IPropertiesProvider propertiesProvider) {
    this.propertiesProvider = propertiesProvider;

    Properties stored;
    try {
      stored = propertiesProvider.getProperties();
    } catch (FileNotFoundException ex) {
      stored = new Properties();
    } catch (IPropertiesProvider.PropertyStorageException ex) {
      Log.e(TAG, "Stored authorisations ignored: " + ex.getMessage());
      stored = new Properties();
    }
    properties = stored;
  }

  /**
   * Records what the device was told about a feature, stores it and tells the listener.
   */
  public void setAuthorisation(@NonNull final Feature feature,
      @NonNull final Authorisation authorisation) {
    final FeaturesAuthorisedChangedListener current;

    synchronized (this) {
      properties.setProperty(feature.name() + ALLOWED_SUFFIX,
          Boolean.toString(authorisation.isAllowed()));
      properties.setProperty(feature.name() + REASON_SUFFIX, authorisation.getReason());

      try {
        // The whole Properties is written, so both keys of every feature are stored together; if
        // the write fails, the value set above still holds until the process ends.
        propertiesProvider.storeProperties(properties);
      } catch (IPropertiesProvider.PropertyStorageException ex) {
        Log.e(TAG, "Authorisation kept for this run only: " + ex.getMessage());
      }
      // The listener is read under the lock but called after it is released, so its code does not
      // run while holding this object's monitor.
      current = listener;
    }

    if (current != null) {
      current.featuresAuthorisedChanged();
    }
  }

  @NonNull
  public synchronized Authorisation getAuthorisation(@NonNull final Feature feature) {
    final String allowed = properties.getProperty(feature.name() + ALLOWED_SUFFIX);

    if (allowed == null) {
      return new Authorisation(false, NOT_RECEIVED_REASON);
    }

    // parseBoolean gives true only for "true" in any letter case; any other stored text reads as
    // not allowed.
    return new Authorisation(Boolean.parseBoolean(allowed),
        properties.getProperty(feature.name() + REASON_SUFFIX));
  }

  /**
   * Sets the one listener told of changes; null removes it.
   */
  public synchronized void setListener(@Nullable final FeaturesAuthorisedChangedListener listener) {
    this.listener = listener;
  }
}
