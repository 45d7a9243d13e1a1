/*
 * Shows the GPU's GL vendor, renderer, version and extension list, plus the EGL extension list.
 * The fragment puts a one-pixel-high GL surface view into its layout so that a GL context gets
 * created. The view's renderer queries the strings on the GL thread and passes them back through
 * apiInfoReady, which hops to the UI thread to fill the text view.
 */
package com.belbelio.mgd.androidapp.gpuinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ApiInfoFragment extends Fragment implements ApiInfoListener {
    private static final String TAG = "MGD GL Info View";

    private MyGLSurfaceView mGlView;

    private ApiInfo apiInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_api_info, container, false);
        Log.v(TAG, "Creating new GL View");
        LinearLayout apiInfoLayout = (LinearLayout) rootView.findViewById(R.id.apiInfoWrapper);
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.separator1);
        // The stub's index is read before removal so the GL view takes exactly its place; the
        // 1-pixel height keeps the surface in the layout, so it is still created, while hiding it.
        int viewStubIndex = apiInfoLayout.indexOfChild(stub);
        apiInfoLayout.removeView(stub);
        mGlView = new MyGLSurfaceView(getActivity(), this);
        apiInfoLayout.addView(mGlView, viewStubIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return rootView;
    }

    @Override
    public void apiInfoReady(final ApiInfo info) {
        // Runs on the renderer's GL thread; if the fragment is detached there is nowhere to post,
        // so the info is dropped.
        final FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "ApiInfoReady");
                // Only the first info received is kept; later calls redraw from the stored value.
                if(apiInfo == null)
                    apiInfo = info;
                View rootView = getView();
                if(rootView == null)
                    return;
                TextView textView = (TextView) rootView.findViewById(R.id.apiInfo);
                if(textView != null) {

                    // Extension strings are space-separated; GL extensions are shown sorted, while
                    // EGL extensions keep the order the driver gave them.
                    List<String> eglExtensions = Arrays.asList(apiInfo.getEglExtensions().split(" "));
                    List<String> glExtensions = Arrays.asList(apiInfo.getGlExtensions().split(" "));
                    Collections.sort(glExtensions);

                    textView.setText(
                            "GL_VENDOR : " + apiInfo.getGlVendor() + "\n" +
                            "GL_RENDERER : " + apiInfo.getGlRenderer() + "\n" +
                            "GL_VERSION : " + apiInfo.getGlVersion() + "\n" +
                            "GL_EXTENSIONS:\n\t\t" + TextUtils.join("\n\t\t", glExtensions) + "\n" +
                            "EGL_EXTENSIONS:\n\t\t" + TextUtils.join("\n\t\t", eglExtensions));
                }
            }
        });
    }
}
