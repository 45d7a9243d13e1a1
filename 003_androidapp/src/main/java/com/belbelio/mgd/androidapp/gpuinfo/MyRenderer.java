/*
 * Clears the GL surface to a given ARGB background colour. Each time the surface is created, it
 * reads the EGL extension string and the GL vendor, renderer, version and extension strings and
 * hands them to the listener as an ApiInfo. That listener call happens on the GL thread.
 */
package com.belbelio.mgd.androidapp.gpuinfo;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MyRenderer implements GLSurfaceView.Renderer {
    private final ApiInfoListener infoListener;
    private final int backgroundColour;

    private String eglExtensions;
    private String glVendor;
    private String glRenderer;
    private String glVersion;
    private String glExtensions;

    MyRenderer(ApiInfoListener infoListener, int backgroundColour) {
        this.infoListener = infoListener;
        this.backgroundColour = backgroundColour;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // onSurfaceCreated runs with the context current, so the EGL display and GL strings can be
        // queried here.
        GLES20.glClearColor(getRed(), getGreen(), getBlue(), getAlpha());
        eglExtensions = EGL14.eglQueryString(EGL14.eglGetCurrentDisplay(), EGL14.EGL_EXTENSIONS);
        glVendor = gl.glGetString(GL10.GL_VENDOR);
        glRenderer = gl.glGetString(GL10.GL_RENDERER);
        glVersion = gl.glGetString(GL10.GL_VERSION);
        glExtensions = gl.glGetString(GL10.GL_EXTENSIONS);
        infoListener.apiInfoReady(new ApiInfo(eglExtensions, glVendor, glRenderer, glVersion, glExtensions));
    }

    private float getAlpha() {
        // Masking after the shift drops sign-extended bits: for 0xFF000000, >> 24 gives -1, then &
        // 0xff gives 255, so alpha is 1.0.
        return ((backgroundColour & 0xFF000000) >> 24 & 0xff) / 255.0f;
    }

    private float getRed() {
        return ((backgroundColour & 0x00FF0000) >> 16 & 0xff) / 255.0f;
    }

    private float getGreen() {
        return ((backgroundColour & 0x0000FF00) >> 8 & 0xff) / 255.0f;
    }

    private float getBlue() {
        return (backgroundColour & 0x000000FF) / 255.0f;
    }
}
