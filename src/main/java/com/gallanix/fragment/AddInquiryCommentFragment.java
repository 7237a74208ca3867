package com.gallanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AddInquiryCommentFragment extends Fragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AddInquiryCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
