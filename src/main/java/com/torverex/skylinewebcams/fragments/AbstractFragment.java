/*
 * Base fragment that stores a Context in ctx once it is attached. It picks whichever attach
 * callback the running API level delivers, and subclasses can override onAttachToContext to react.
 */
package com.torverex.skylinewebcams.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

public class AbstractFragment extends Fragment {
    protected Context ctx;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 onAttach(Context context) is not called
        // Deprecated in API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // From M onward the Context overload is called as well, so calling here only below M
            // runs onAttachToContext once; below M the application context is stored rather than
            // the activity.
            onAttachToContext(activity.getApplicationContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static final Context getCurrentContext(Fragment f) {
        // Below M this reads f.getActivity(), so the fragment must be attached when it is called.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? f.getContext() : f.getActivity().getApplicationContext();
    }

    protected void onAttachToContext(Context context) {
        ctx = context;
    }
}
