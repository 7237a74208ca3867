package com.gallanix.util;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.progressreport103.R;

public class Utils {

    /** Shows the fragment in frame_container, on the back stack under tag, and tags the container with it. */
    public static void loadFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
        activity.findViewById(R.id.frame_container).setTag(tag);
    }
}
