/*
 * Native activity that loads two native libraries when the class is first initialised.
 */
package com.belbelio.mgd.androidapp.replay;

import android.app.NativeActivity;

public class ReplayActivity extends NativeActivity {
    static {
        System.loadLibrary("mgdreplayer");
        System.loadLibrary("GLES_mgd");
    }
}
