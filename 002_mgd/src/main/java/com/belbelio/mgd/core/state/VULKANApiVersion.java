package com.belbelio.mgd.core.state;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A Vulkan API version, made of major, minor and patch numbers.
 */
public class VULKANApiVersion implements Serializable {

  private static final long serialVersionUID = 4573311684056437281L;

  /**
   * Subclass only to give the 0.0.0 version a distinct name; it still equals any other 0.0.0
   * version.
   */
  public static final @NonNull VULKANApiVersion UNKNOWN = new VULKANApiVersion(0, 0, 0) {

    private static final long serialVersionUID = 7770533379818786442L;

    @Override
    public @NonNull String getName() {
      return "VULKAN_UNKNOWN";
    }
  };

  /**
   * Major version specifier
   */
  private final int majorVersion;

  /**
   * Minor version specifier
   */
  private final int minorVersion;

  /**
   * Patch version specifier
   */
  private final int patchVersion;

  /**
   * Private constructor used by the factory methods and the UNKNOWN field
   */
  private VULKANApiVersion(final int majorVersion, final int minorVersion, final int patchVersion) {
    // Bounds match the packed layout: 10 bits major, 10 bits minor, 12 bits patch.
    assert majorVersion < 1024;
    assert minorVersion < 1024;
    assert patchVersion < 4096;
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
    this.patchVersion = patchVersion;
  }

  /**
   * @return Constructed Vulkan API version from the given packed version integer.
   */
  public static final VULKANApiVersion fromVersion(final int vulkanVersion) {
    // Example: 0x00401003 unpacks to major 1, minor 0, patch 3. The mask on major makes
    // sign-extension of a negative int harmless.
    final int major = (vulkanVersion >> 22) & 0x3FF;
    final int minor = (vulkanVersion >> 12) & 0x3FF;
    final int patch = vulkanVersion & 0xFFF;
    return new VULKANApiVersion(major, minor, patch);
  }

  /**
   * @return Constructed Vulkan API version from the given major, minor and patch version.
   */
  public static final VULKANApiVersion fromVersion(final int major, final int minor, final int patch) {
    return new VULKANApiVersion(major, minor, patch);
  }

  /** @return Name based on the major, minor and patch value. */
  public @NonNull String getName() {
    // Example: version 1.2.3 gives "VULKAN_1_2_3".
    return new StringBuilder("VULKAN_").append(this.majorVersion).append("_").append(this.minorVersion).append("_")
        .append(this.patchVersion).toString();
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + this.majorVersion;
    result = prime * result + this.minorVersion;
    result = prime * result + this.patchVersion;
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof VULKANApiVersion)) {
      return false;
    }
    final VULKANApiVersion other = (VULKANApiVersion)obj;
    if (this.majorVersion == other.majorVersion && this.minorVersion == other.minorVersion
        && this.patchVersion == other.patchVersion) {
      return true;
    }
    return false;
  }

  /**
   * @return Major version number.
   */
  public int getMajorVersion() {
    return this.majorVersion;
  }

  /**
   * @return Minor version number.
   */
  public int getMinorVersion() {
    return this.minorVersion;
  }

  /**
   * @return Patch revision number.
   */
  public int getPatchVersion() {
    return this.patchVersion;
  }

}
