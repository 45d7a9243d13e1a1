/*
 * Immutable holder for the EGL extension string and the GL vendor, renderer, version and extension
 * strings that the renderer reads once its surface exists; the fragment reads them back to fill
 * its text view.
 */
package com.belbelio.mgd.androidapp.gpuinfo;

class ApiInfo {
    private final String eglExtensions;
    private final String glExtensions;
    private final String glRenderer;
    private final String glVendor;
    private final String glVersion;

    /**
     * Argument order differs from field order: EGL extensions come first and GL extensions last.
     */
    ApiInfo(String eglExtensions, String glVendor, String glRenderer, String glVersion, String glExtensions) {
        this.eglExtensions = eglExtensions;
        this.glVendor = glVendor;
        this.glRenderer = glRenderer;
        this.glVersion = glVersion;
        this.glExtensions = glExtensions;
    }

    String getEglExtensions() {
        return eglExtensions;
    }

    String getGlExtensions() {
        return glExtensions;
    }

    String getGlRenderer() {
        return glRenderer;
    }

    String getGlVendor()
    {
        return glVendor;
    }

    String getGlVersion()
    {
        return glVersion;
    }
}
