/*
 * Checks the filesystem for the interceptor library (libMGD.so) and the Vulkan layer libraries,
 * either system-wide for one architecture or inside one application's native library directory.
 * Each check comes down to FilesystemAccess.fileExists on a directory joined with a file name from
 * StringWarehouse. getAppInformation takes an app's architecture from its library path through
 * TargetArch and packs the results into an InterceptorLocatorAppInfo.
 */
package com.belbelio.mgd.androidapp.applist;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the applications for the presence of the interceptor
 */
class InterceptorLocator {

  private static final String TAG = "InterceptorLocator";

  private final Map<TargetArch, Boolean> systemInterceptorPresent;
  private final Map<TargetArch, Boolean> systemLayerPresent;

  private static final String SYSTEM_LAYER_DIRECTORY_LEGACY = "/data/local/debug/vulkan/";
  private static final String SYSTEM_LAYER_DIRECTORY_32 = "/system/fake-libs/";
  private static final String SYSTEM_LAYER_DIRECTORY_64 = "/system/fake-libs64/";

  private InterceptorLocator() {
    systemInterceptorPresent = new HashMap<>();
    systemLayerPresent = new HashMap<>();
  }

  /**
   * Looks only for libMGD.so, and basepath must already end with a separator.
   */
  private static boolean containsInterceptor(final String basepath) {
    return FilesystemAccess.fileExists(basepath + StringWarehouse.LIBMGD);
  }

  /**
   * True if any of the three layer names (plain, 32 or 64 suffix) is present, whatever the app's
   * architecture.
   */
  private static boolean containsLayer(final String basepath) {
    return FilesystemAccess.fileExists(basepath + StringWarehouse.LIBMGDVULKAN)
        || FilesystemAccess.fileExists(basepath + StringWarehouse.LIBMGDVULKAN32)
        || FilesystemAccess.fileExists(basepath + StringWarehouse.LIBMGDVULKAN64);
  }

  /**
   * Accepts libGLES_mgd.so in either the vendor directory or the system EGL directory. The
   * separator is added here because the TargetArch paths have no trailing slash.
   */
  static boolean isSystemInterceptorPresent(final TargetArch arch) {
    return FilesystemAccess.fileExists(
        arch.vendorPath + File.separator + StringWarehouse.LIBGLES_MGD)
        || FilesystemAccess.fileExists(
        arch.systemPath + File.separator + StringWarehouse.LIBGLES_MGD);
  }

  /**
   * For 32-bit, either the plain or the 32-suffixed layer in the legacy debug directory counts, as
   * does the plain layer in fake-libs. For 64-bit, only the 64-suffixed legacy name or the plain
   * name in fake-libs64 counts.
   */
  static boolean isSystemLayerPresent(final TargetArch arch) {
    switch (arch) {
      case ARM32_V7A:
        return (FilesystemAccess.fileExists(SYSTEM_LAYER_DIRECTORY_LEGACY + StringWarehouse.LIBMGDVULKAN)
            || FilesystemAccess.fileExists(
            SYSTEM_LAYER_DIRECTORY_LEGACY + StringWarehouse.LIBMGDVULKAN32)
            || FilesystemAccess.fileExists(
            SYSTEM_LAYER_DIRECTORY_32 + StringWarehouse.LIBMGDVULKAN));
      case ARM64_V8A:
        return (FilesystemAccess.fileExists(
            SYSTEM_LAYER_DIRECTORY_LEGACY + StringWarehouse.LIBMGDVULKAN64)
            || FilesystemAccess.fileExists(
            SYSTEM_LAYER_DIRECTORY_64 + StringWarehouse.LIBMGDVULKAN));
    }

    // Reached for any enum constant without a case above, which is then reported as having no
    // layer.
    return false;
  }

  static InterceptorLocatorAppInfo getAppInformation(
      final ApplicationInfo app
  ) {
    final boolean isJavaOnly = !FilesystemAccess.hasLibraries(app.nativeLibraryDir);

    TargetArch targetArch = null;

    // The first matching constant wins, so ARM32_V7A is tried first; a directory ending in
    // lib/arm64 matches only ARM64_V8A.
    for (TargetArch arch : TargetArch.values()) {
      if (arch.matchLibraryPath(app.nativeLibraryDir)) {
        targetArch = arch;
        break;
      }
    }

    // An unmatched layout, such as a path ending in lib/x86, falls back to 32-bit ARM, so the
    // result never holds a null architecture.
    if (targetArch == null) {
      Log.w(TAG, "Cannot determine target architecture for '" + app.packageName
          + "', assuming armeabi-v7a");
      targetArch = TargetArch.ARM32_V7A;
    }

    // The trailing separator lets containsInterceptor and containsLayer append bare file names.
    final String basepath = app.nativeLibraryDir + File.separator;

    Log.d(TAG, "APP " + app.packageName + " = ("
        + isJavaOnly + ", "
        + containsInterceptor(basepath) + ", "
        + targetArch + ", "
        + app.nativeLibraryDir + ", "
        + Arrays.toString(new File(app.nativeLibraryDir).list()) + ")"
    );

    return new InterceptorLocatorAppInfo(
        isJavaOnly,
        containsInterceptor(basepath),
        containsLayer(basepath),
        targetArch);
  }
}
