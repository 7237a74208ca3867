/*
 * Shows InquiryFragment in frame_container of the shared activity_add_student layout and passes it
 * the intent extras. It holds the layout's searchview because back handling depends on whether a
 * search is open.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.InquiryFragment;
import com.gallanix.progressreport103.R;

import org.cryse.widget.persistentsearch.PersistentSearchView;

public class InquiryActivity extends AppCompatActivity {
    private PersistentSearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        mSearchView = (PersistentSearchView) findViewById(R.id.searchview);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,InquiryFragment.getInstance(getIntent().getExtras()),"InquiryFragment").commit();
    }

    /**
     * While the searchview is searching, back only closes the search. Otherwise back finishes the
     * activity, so leaving from an open search takes two presses.
     */
    @Override
    public void onBackPressed() {
        if (mSearchView.isSearching()) {
            mSearchView.closeSearch();
        } else {
            finish();
        }
    }


}
