/*
 * Student main screen: a bottom navigation bar swaps the home, material and report fragments into
 * the frame container through Utils.loadFragment, using each class name as its tag. Any open
 * persistent search is closed before a tab switch and on back. Back from a non-home tab reloads
 * home and re-checks the home item, while back on home finishes. The back logic expects the frame
 * container view's tag to hold the name of the fragment currently shown.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.gallanix.fragment.MaterialFragment;
import com.gallanix.fragment.StudentHomeFragment;
import com.gallanix.fragment.VirtualViewReportFragment;
import com.gallanix.progressreport103.R;
import com.gallanix.util.BottomNavigationViewHelper;
import com.gallanix.util.Utils;

import org.cryse.widget.persistentsearch.PersistentSearchView;

public class StudentMainActivity extends AppCompatActivity {

    private BottomNavigationView navigation;
    private PersistentSearchView mSearchView;
    private TextView mTextMessage;

    /**
     * Returns true for the three known item ids so the bar marks the item as selected; for any
     * other id it returns false and the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Closes an active search first, so the new tab never opens beneath an open search.
            if(mSearchView.isSearching()){
                mSearchView.closeSearch();
            }
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Utils.loadFragment(StudentMainActivity.this, new StudentHomeFragment(),"StudentHomeFragment");
                    return true;
                case R.id.navigation_material:
                    Utils.loadFragment(StudentMainActivity.this, new MaterialFragment(), "MaterialFragment");
                    return true;
                case R.id.navigation_report:
                    Utils.loadFragment(StudentMainActivity.this, new VirtualViewReportFragment(),"VirtualViewReportFragment");
                    return true;

            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_activity_main);

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);

        mSearchView = (PersistentSearchView) findViewById(R.id.searchview);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Loads the home fragment directly on start rather than through the listener.
        Utils.loadFragment(this, new StudentHomeFragment(), "StudentHomeFragment");
    }

    @Override
    public void onBackPressed() {
        // Back goes first to closing the search, then to the home check, and only then to
        // navigation.
        if(mSearchView.isSearching()){
            mSearchView.closeSearch();
        }else if(findViewById(R.id.frame_container).getTag().toString().equals("StudentHomeFragment")){
            finish();
        }else{
            Utils.loadFragment(this, new StudentHomeFragment(),"StudentHomeFragment");
            // Keeps the highlighted bar item in step with the home fragment that was just loaded.
            navigation.getMenu().findItem(R.id.navigation_home).setChecked(true);
        }
    }

    /**
     * Treats the name of the top back-stack entry as a fragment tag and looks it up. With an empty
     * back stack the index is -1 and getBackStackEntryAt throws.
     */
    private Fragment getCurrentFragment(){
        FragmentManager fm = getSupportFragmentManager();
        String fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
        return fm.findFragmentByTag(fragmentTag);
    }
}
