/*
 * Maps the two supported ARM ABIs to library directory suffixes and system search paths. Apps are
 * classified by matching the tail of their native library directory against libPaths. The device's
 * preferred architecture comes from the first ABI the platform reports.
 */
package com.belbelio.mgd.androidapp.applist;

import android.os.Build;

import java.lang.reflect.Field;

/**
 * Describes target architecture of the Android application.
 */
enum TargetArch {

  /**
   * The empty suffix makes a directory ending in plain lib/ count as 32-bit, as does lib/arm.
   */
  ARM32_V7A(false, "armeabi-v7a", "/vendor/lib", "/system/lib/egl",
      "", "arm"),
  ARM64_V8A(true, "arm64-v8a", "/vendor/lib64", "/system/lib64/egl",
      "arm64");

  final boolean is64bit;
  final String abi;
  final String[] libPaths;
  final String vendorPath;
  final String systemPath;

  static TargetArch getTargetArchForPreferredABI() {
    int preferredAbi = 0;

    final String[] supportedABIs = getSupportedABIs();

    // Returns null, not a default, when there is no ABI list or when its first entry (e.g. x86)
    // matches no constant.
    if ((supportedABIs == null) || (supportedABIs.length == 0)) {
      return null;
    }

    final String abi = supportedABIs[preferredAbi];

    for (TargetArch arch : TargetArch.values()) {
      if (arch.abi.equals(abi)) {
        return arch;
      }
    }

    return null;
  }

  static String[] getSupportedABIs() {
    String[] supportedABIs;
    try {
      // Read by reflection; where it fails, the catch uses the older CPU_ABI and CPU_ABI2 fields
      // instead.
      Field field = Build.class.getDeclaredField("SUPPORTED_ABIS");
      supportedABIs = (String[]) field.get(null);
    } catch (Throwable e) {
      // Sized to the non-null fields: both set gives length 2, and only one set gives length 1,
      // filled at index 0.
      supportedABIs = new String[((Build.CPU_ABI != null) ? 1 : 0) +
          ((Build.CPU_ABI2 != null) ? 1 : 0)];
      int indx = 0;
      if (Build.CPU_ABI != null) {
        supportedABIs[indx++] = Build.CPU_ABI;
      }
      if (Build.CPU_ABI2 != null) {
        supportedABIs[indx] = Build.CPU_ABI2;
      }
    }
    return supportedABIs;
  }

  TargetArch(final boolean is64bit, final String abi, final String vendorPath,
      final String systemPath,
      final String... libPaths) {
    this.is64bit = is64bit;
    this.abi = abi;
    this.libPaths = libPaths;
    this.vendorPath = vendorPath;
    this.systemPath = systemPath;
  }

  boolean matchLibraryPath(final String nativeLibraryDir) {
    boolean found = false;
    for (String path : libPaths) {
      if (nativeLibraryDir.endsWith("lib/" + path)) {
        found = true;
        break;
      }
    }
    return found;
  }
}
