/*
 * Hosts SnapShareFragment in the frame container of the activity_add_student layout, built from
 * the launching intent's extras and tagged "SnapShareFragment". Back press simply finishes the
 * activity, so no fragment transaction is ever popped.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.SnapShareFragment;
import com.gallanix.progressreport103.R;

public class SnapShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, SnapShareFragment.getInstance(getIntent().getExtras()), "SnapShareFragment")
                .commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
