package com.gallanix.util;

import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewHelper {

    /** Keeps every item's label shown and the items in place when one is selected. */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
