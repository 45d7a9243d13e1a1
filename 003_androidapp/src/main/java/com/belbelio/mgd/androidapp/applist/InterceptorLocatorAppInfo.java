/*
 * Immutable record of what getAppInformation found for one app: whether it is Java-only, whether
 * its library directory holds the interceptor or a layer, and its architecture, which
 * getAppInformation never leaves null.
 */
package com.belbelio.mgd.androidapp.applist;

class InterceptorLocatorAppInfo {

  private final boolean javaOnly;
  private final boolean containsInterceptor;
  private final boolean containsLayer;
  private final TargetArch targetArch;

  InterceptorLocatorAppInfo(
      final boolean isJavaOnly,
      final boolean containsInterceptor,
      final boolean containsLayer,
      final TargetArch targetArch
  ) {
    javaOnly = isJavaOnly;
    this.containsInterceptor = containsInterceptor;
    this.containsLayer = containsLayer;
    this.targetArch = targetArch;

  }

  TargetArch getTargetArch() {
    return targetArch;
  }

  boolean containsInterceptor() {
    return containsInterceptor;
  }

  boolean containsLayer() {
    return containsLayer;
  }

  boolean isJavaOnlyApplication() {
    return javaOnly;
  }
}
