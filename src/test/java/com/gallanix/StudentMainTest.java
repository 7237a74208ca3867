/*
 * Drives the student main screen under Robolectric after logging in, checking which fragment the
 * frame container shows as bottom navigation items are picked. Back presses should unwind in
 * order: close an open search, then return to the home tab, and only then finish the activity.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;

import com.gallanix.progressreport103.R;

import org.cryse.widget.persistentsearch.PersistentSearchView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentMainTest extends AppTest {

    /**
     * Reads the fragment container's tag, which the assertions compare with fragment class names;
     * an untagged container makes this throw.
     */
    private static String shown(StudentMainActivity activity) {
        return activity.findViewById(R.id.frame_container).getTag().toString();
    }

    @Test
    public void bottomNavigationAndBack() throws Exception {
        loginAs("asha@sunrise.test", "asha123");
        StudentMainActivity activity = Robolectric.setupActivity(StudentMainActivity.class);
        assertEquals("StudentHomeFragment", shown(activity));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        navigation.setSelectedItemId(R.id.navigation_report);
        assertEquals("VirtualViewReportFragment", shown(activity));
        navigation.setSelectedItemId(R.id.navigation_material);
        assertEquals("MaterialFragment", shown(activity));

        PersistentSearchView search = activity.findViewById(R.id.searchview);
        search.openSearch();
        // With the search open, this back press should only close it and leave the Material tab
        // showing.
        activity.onBackPressed();
        assertFalse(search.isSearching());
        assertEquals("MaterialFragment", shown(activity));

        activity.onBackPressed();
        assertEquals("StudentHomeFragment", shown(activity));
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
