/*
 * A SearchListFragment filled from getGallery. Each row shows its "caption", and tapping a row
 * hands its "image" string to whatever app handles ACTION_VIEW for that URI.
 */
package com.gallanix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class GalleryFragment extends SearchListFragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String title() {
        return "GALLERY";
    }

    @Override
    protected Call<JsonObject> list(JSONObject request) {
        return dataAPI.getGallery(request);
    }

    @Override
    protected String rowText(JsonObject row) {
        return row.get("caption").getAsString();
    }

    @Override
    protected void onRow(JsonObject row) {
        // Uri.parse does not validate the string. If no installed app can view the URI,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.get("image").getAsString())));
    }
}
