package com.belbelio.mgd.androidapp.gpuinfo;

import android.content.Context;
import android.opengl.GLSurfaceView;

class MyGLSurfaceView extends GLSurfaceView {
    private final MyRenderer renderer;

    MyGLSurfaceView(Context context, ApiInfoListener infoListener) {
        super(context);
        // Create an OpenGL ES 2.0 context
        setEGLContextClientVersion(2);

        // The colour is unpacked by MyRenderer into separate float channels for glClearColor.
        int backgroundColour = getResources().getColor(android.R.color.black);

        // Set the Renderer for drawing on the GLSurfaceView
        renderer = new MyRenderer(infoListener, backgroundColour);
        // setRenderer must come after setEGLContextClientVersion, and setRenderMode is only valid
        // once a renderer is set.
        setRenderer(renderer);

        // Render the view only when there is a change in the drawing data
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
}
