/*
 * A SearchListFragment over getInquiry. Each row shows name, mobile, note and any comments. The
 * add menu item opens the new-inquiry form, and tapping a row opens the comment form with that
 * row's "inquiry_id".
 */
package com.gallanix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.gallanix.AddInquiryActivity;
import com.gallanix.AddInquiryCommentActivity;
import com.gallanix.progressreport103.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class InquiryFragment extends SearchListFragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new InquiryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String title() {
        return "INQUIRIES";
    }

    @Override
    protected Call<JsonObject> list(JSONObject request) {
        return dataAPI.getInquiry(request);
    }

    @Override
    protected String rowText(JsonObject row) {
        // Example: name "N", mobile "M", note "T" and comments ["x","y"] give "N - M\nT\nComments:
        // x; y". An empty comment array leaves out the third line. "comment" must be an array of
        // strings.
        return row.get("name").getAsString() + " - " + row.get("mobile").getAsString() + "\n" + row.get("note").getAsString()
                + (row.getAsJsonArray("comment").size() == 0 ? "" : "\nComments: " + TextUtils.join("; ", new Gson().fromJson(row.get("comment"), String[].class)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add item must already be in the menu after the super call, or findItem returns null.
        // This screen only makes it visible.
        menu.findItem(R.id.action_add).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(getActivity(), AddInquiryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRow(JsonObject row) {
        // The id travels as an intent extra named "inquiry_id", the same key
        // AddInquiryCommentFragment reads from its arguments.
        startActivity(new Intent(getActivity(), AddInquiryCommentActivity.class).putExtra("inquiry_id", row.get("inquiry_id").getAsString()));
    }
}
