package com.belbelio.mgd.androidapp.applist;

/**
 * All the strings used in this module are concentrated in this file to allow for easier tracking.
 */
class StringWarehouse {

  /**
   * File names searched for in app and system library directories.
   */
  static final String LIBMGD = "libMGD.so";
  static final String LIBMGDVULKAN = "libVkLayerMGD.so";
  static final String LIBMGDVULKAN32 = "libVkLayerMGD32.so";
  static final String LIBMGDVULKAN64 = "libVkLayerMGD64.so";
  static final String LIBGLES_MGD = "libGLES_mgd.so";
}
