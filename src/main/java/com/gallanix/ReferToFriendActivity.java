/*
 * Puts ReferFriendFragment in frame_container of the shared activity_add_student layout and hands
 * it the launching intent's extras through getInstance. A back press calls finish directly and
 * skips the default back handling.
 */
package com.gallanix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanix.fragment.ReferFriendFragment;
import com.gallanix.progressreport103.R;

public class ReferToFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,ReferFriendFragment.getInstance(getIntent().getExtras()),"ReferFriendFragment").commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
