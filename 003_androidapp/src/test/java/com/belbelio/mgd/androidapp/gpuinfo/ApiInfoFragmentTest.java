/*
 * Drives the GPU info tab of MainActivity under Robolectric. One test feeds MyRenderer a proxy
 * GL10 and takes EGL strings from the shadow, then checks the text the fragment shows. The other
 * test reports info to a fragment whose activity has been destroyed and passes if nothing throws.
 * The EGL shadow is installed for the whole class through @Config, so any EGL14 call the code
 * makes in either test gets these fixed answers.
 */
package com.belbelio.mgd.androidapp.gpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GPU info tab: the GL view takes the separator's place and the renderer's strings fill the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiInfoFragmentTest.ShadowEglDriver.class)
public class ApiInfoFragmentTest {

    /**
     * Stand-in for the device's EGL driver, which the host has not: it names two extensions.
     */
    @Implements(EGL14.class)
    public static class ShadowEglDriver {
        @Implementation
        protected static EGLDisplay eglGetCurrentDisplay() {
            // With no display available, this null is what reaches eglQueryString, which ignores
            // its display argument.
            return null;
        }

        @Implementation
        protected static String eglQueryString(final EGLDisplay display, final int name) {
            // Listed b before a; the expected text keeps this order for EGL extensions, whereas
            // the GL extensions appear sorted.
            return "EGL_KHR_b EGL_KHR_a";
        }
    }

    @Test
    public void rendererCallbackFillsApiInfo() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the tab at index 2 is what makes the fragment available under the tag "GPU
        // Info" used next.
        activity.getActionBar().setSelectedNavigationItem(2);
        final ApiInfoFragment fragment =
                (ApiInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("GPU Info");

        final LinearLayout wrapper = (LinearLayout) activity.findViewById(R.id.apiInfoWrapper);
        assertTrue(wrapper.getChildAt(0) instanceof MyGLSurfaceView);
        // The GL view sits first in the wrapper with a height of one pixel, so it exists for
        // rendering without taking visible space.
        assertEquals(1, wrapper.getChildAt(0).getLayoutParams().height);

        // A dynamic proxy implements GL10 with no driver: only glGetString answers, keyed on the
        // name constant, and every other method returns null.
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("glGetString")) {
                        return null;
                    }
                    switch ((Integer) args[0]) {
                        case GL10.GL_VENDOR:
                            return "Test Vendor";
                        case GL10.GL_RENDERER:
                            return "Test Renderer";
                        case GL10.GL_VERSION:
                            return "OpenGL ES 3.2";
                        default:
                            // Any other name, such as GL_EXTENSIONS, gets an unsorted list, so
                            // that the sorted output in the expected text proves the sorting.
                            return "GL_OES_b GL_EXT_a";
                    }
                });
        new MyRenderer(fragment, 0xFF000000).onSurfaceCreated(gl, null);
        // Runs whatever the renderer queued on the main looper, so the text view is updated before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        final String text = ((TextView) activity.findViewById(R.id.apiInfo)).getText().toString();
        assertEquals("GL_VENDOR : Test Vendor\nGL_RENDERER : Test Renderer\n"
                + "GL_VERSION : OpenGL ES 3.2\nGL_EXTENSIONS:\n\t\tGL_EXT_a\n\t\tGL_OES_b\n"
                + "EGL_EXTENSIONS:\n\t\tEGL_KHR_b\n\t\tEGL_KHR_a", text);
    }

    @Test
    public void infoArrivingAfterTheScreenIsGoneIsDropped() {
        final ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        final ApiInfoFragment fragment = (ApiInfoFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("GPU Info");
        // Takes the activity through pause, stop and destroy while the test keeps its own
        // reference to the fragment.
        controller.pause().stop().destroy();

        // The GL thread still reports once the fragment has left its activity.
        fragment.apiInfoReady(new ApiInfo("EGL_KHR_a", "Test Vendor", "Test Renderer",
                "OpenGL ES 3.2", "GL_EXT_a"));
        // No assertion follows: the test passes as long as running the queued work does not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
