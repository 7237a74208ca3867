/*
 * A list screen built on SearchListFragment. The base class loads the rows through getNotification
 * with the current search text, and each row shows its message above its date. Taps do nothing
 * because onRow keeps the base class's empty body.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class NotificationFragment extends SearchListFragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String title() {
        return "NOTIFICATIONS";
    }

    @Override
    protected Call<JsonObject> list(JSONObject request) {
        return dataAPI.getNotification(request);
    }

    @Override
    protected String rowText(JsonObject row) {
        return row.get("message").getAsString() + "\n" + row.get("date").getAsString();
    }
}
