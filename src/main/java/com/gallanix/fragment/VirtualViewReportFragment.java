package com.gallanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class VirtualViewReportFragment extends Fragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new VirtualViewReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
