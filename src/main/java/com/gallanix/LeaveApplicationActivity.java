/*
 * Hosts LeaveApplicationFragment in frame_container of the shared activity_add_student layout and
 * forwards the starting intent's extras through getInstance. Back calls finish directly, so the
 * default back handling never runs.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.LeaveApplicationFragment;
import com.gallanix.progressreport103.R;

public class LeaveApplicationActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,LeaveApplicationFragment.getInstance(getIntent().getExtras()),"LeaveApplicationFragment").commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
