/*
 * Puts AddInquiryFragment into frame_container of the shared activity_add_student layout and gives
 * it the extras of the starting intent. Pressing back ends the activity through finish instead of
 * the default back handling.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.AddInquiryFragment;
import com.gallanix.progressreport103.R;

public class AddInquiryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,AddInquiryFragment.getInstance(getIntent().getExtras()),"AddInquiryFragment").commit();
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
