/*
 * Provides the three hooks SearchListFragment needs for a list screen: a title, the material list
 * call and each row's text. It also handles a tap by passing the row's file string to whatever app
 * can view it. Both rowText and onRow parse the row's JSON into a Material again.
 */
package com.gallanix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gallanix.model.Material;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/** The institute's materials, or on the student side those of the student's batch; a row opens its file. */
public class MaterialFragment extends SearchListFragment {

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String title() {
        return "MATERIALS";
    }

    @Override
    protected Call<JsonObject> list(JSONObject request) {
        try {
            // Only a student account adds its uid to the request. Other user types send the
            // request as the base class built it. If put throws a JSONException, it is printed and
            // the call still goes out without uid.
            if ("student".equals(userShared.getUserData().getUserType())) {
                request.put("uid", userShared.getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataAPI.getMaterial(request);
    }

    @Override
    protected String rowText(JsonObject row) {
        Material material = new Gson().fromJson(row, Material.class);
        // Builds two display lines: a material "Algebra" of subject "Maths" in batch "A" shows as
        // "Algebra", then "Maths - A".
        return material.getMaterialName() + "\n" + material.getSubjectName() + " - " + material.getBatchName();
    }

    @Override
    protected void onRow(JsonObject row) {
        String file = new Gson().fromJson(row, Material.class).getFile();
        // ACTION_VIEW with the parsed file string lets the system choose the viewer. If no
        // installed app handles that URI, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file)));
    }
}
