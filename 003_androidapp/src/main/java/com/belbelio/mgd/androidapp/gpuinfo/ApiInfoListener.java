/*
 * Callback the renderer uses to hand queried GL and EGL strings onward.
 */
package com.belbelio.mgd.androidapp.gpuinfo;

interface ApiInfoListener {
    void apiInfoReady(ApiInfo info);
}
