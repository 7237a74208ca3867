/*
 * Hosts VirtualViewReportFragment, built from the launching intent's extras and tagged
 * "VirtualViewReportFragment", in the frame container of the activity_add_student layout. Back
 * press finishes the activity instead of popping fragments.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.VirtualViewReportFragment;
import com.gallanix.progressreport103.R;

public class ViewReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, VirtualViewReportFragment.getInstance(getIntent().getExtras()), "VirtualViewReportFragment")
                .commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
