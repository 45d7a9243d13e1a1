/*
 * Models an OpenGL ES API version as a value object compared by its major and minor numbers.
 * fromVersion is the public way in: it folds every major-1 version into the shared GLES1x
 * constant, whose minor is -1, and folds major 0 into UNKNOWN, so these compare equal whatever
 * minor is given. Other pairs get new instances that compare by value. getName, which toString
 * also uses, turns the numbers into a label.
 */
package com.belbelio.mgd.core.state;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An OpenGL ES API version requested for a context, made of major and minor numbers. All 1.x
 * versions are one version, {@link #GLES1x}, since they share the fixed-function pipeline.
 */
public class GLESApiVersion implements Serializable {

  private static final long serialVersionUID = -2284153092630858166L;

  /** The version of a context whose version is not known. */
  public static final @NonNull GLESApiVersion UNKNOWN = new GLESApiVersion(0, 0);

  /** Any OpenGL ES 1.x version. */
  public static final @NonNull GLESApiVersion GLES1x = new GLESApiVersion(1, -1);

  /**
   * Major version specifier
   */
  private final int majorVersion;

  /**
   * Minor version specifier, -1 for {@link #GLES1x}
   */
  private final int minorVersion;

  private GLESApiVersion(final int majorVersion, final int minorVersion) {
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
  }

  /**
   * @return The version with the given numbers; {@link #GLES1x} for any major version 1 and
   *         {@link #UNKNOWN} for major version 0.
   */
  public static final @NonNull GLESApiVersion fromVersion(final long major, final long minor) {
    if (major == 1) {
      return GLES1x;
    }
    if (major == 0) {
      return UNKNOWN;
    }
    // Every other pair makes a new object, so two calls with 3 and 2 give distinct but equal
    // versions.
    return new GLESApiVersion((int) major, (int) minor);
  }

  /** @return Name based on the major and minor value. */
  public @NonNull String getName() {
    // Example: version 3.1 gives "GLES_3_1", and any 1.x version "GLES_1_x".
    if (this.majorVersion == 0) {
      // Major 0 is only reached through UNKNOWN, since the constructor is private and fromVersion
      // maps major 0 to that constant.
      return "GLES_UNKNOWN";
    }
    return new StringBuilder("GLES_").append(this.majorVersion).append("_")
        .append(this.minorVersion < 0 ? "x" : String.valueOf(this.minorVersion)).toString();
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  public int hashCode() {
    // Example: 3.1 hashes to 31*3+1 = 94, GLES1x to 31-1 = 30 and UNKNOWN to 0.
    return 31 * this.majorVersion + this.minorVersion;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GLESApiVersion)) {
      return false;
    }
    final GLESApiVersion other = (GLESApiVersion)obj;
    return this.majorVersion == other.majorVersion && this.minorVersion == other.minorVersion;
  }

  /**
   * @return Major version number.
   */
  public int getMajorVersion() {
    return this.majorVersion;
  }

  /**
   * @return Minor version number, -1 for {@link #GLES1x}.
   */
  public int getMinorVersion() {
    return this.minorVersion;
  }
}
