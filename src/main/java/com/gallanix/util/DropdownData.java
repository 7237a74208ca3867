/*
 * Fills form fields from reference lists. showListTypeDialog turns the rows DataShared holds for a
 * type into searchable name and id items; a pick stores the id as the field's tag and the name as
 * its text. getStd and getSubject first fetch a fresh list from the server and overwrite the saved
 * list of that type, then open the same dialog. Their requests start from the logged-in user's
 * institute_id.
 */
package com.gallanix.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Toast;

import com.gallanix.api.DataAPI;
import com.gallanix.model.SampleModel;
import com.gallanix.progressreport103.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The form dropdowns: a searchable list of one reference type from DataShared (the picked row's
 * name goes in the field's text, its id in the field's tag), and a date picker.
 */
public class DropdownData {

    private final Activity activity;
    private final DataShared dataShared;
    private final UserShared userShared;
    private final DataAPI dataAPI;

    public DropdownData(Activity activity) {
        this.activity = activity;
        this.dataShared = new DataShared(activity);
        this.userShared = new UserShared(activity);
        this.dataAPI = ServiceGenerator.createService(DataAPI.class);
    }

    /** Lists the saved rows of type ("stream", "medium", "board", "batch", "standard", "subject"). */
    public void showListTypeDialog(final EditText field, String type) {
        ArrayList<SampleModel> rows = new ArrayList<>();
        // Each row must carry <type>_name and <type>_id; for type "board" these are board_name and
        // board_id. A row missing either one throws NullPointerException at getAsString.
        for (JsonElement element : dataShared.getList(type)) {
            JsonObject row = element.getAsJsonObject();
            rows.add(new SampleModel(row.get(type + "_name").getAsString(), row.get(type + "_id").getAsString()));
        }
        new SimpleSearchDialogCompat<>(activity, "Select " + type, rows, (dialog, item, position) -> {
            // The id goes in the tag, so callers read it with getTag while the user sees only the
            // name.
            field.setTag(item.getId());
            field.setText(item.getTitle());
            dialog.dismiss();
        }).show();
    }

    /** Asks the server for the standards of the stream (all of them for an empty id) and lists them. */
    public void getStd(EditText field, String streamId, Fragment fragment) {
        JSONObject request = instituteRequest();
        try {
            request.put("stream_id", streamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is made only while the fragment is attached. Otherwise the request is built and
        // dropped, and no dialog opens.
        if (fragment.isAdded()) {
            load(dataAPI.getStandard(request), field, "standard");
        }
    }

    /**
     * The four ids are sent along with institute_id. The answer replaces the saved "subject" list
     * before the dialog shows it.
     */
    public void getSubject(EditText field, String standardId, String streamId, String boardId, String mediumId) {
        JSONObject request = instituteRequest();
        try {
            request.put("standard_id", standardId);
            request.put("stream_id", streamId);
            request.put("board_id", boardId);
            request.put("medium_id", mediumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        load(dataAPI.getSubject(request), field, "subject");
    }

    /** Opens a date picker on today and writes the picked day as yyyy-MM-dd. */
    public void setDate(final EditText field) {
        Calendar today = Calendar.getInstance();
        // DatePicker months run from 0 to 11, hence month + 1: a picked month value of 2 is
        // written as 03 and day 5 as 05. Locale.US keeps the digits ASCII whatever the device
        // locale.
        new DatePickerDialog(activity, (view, year, month, day) ->
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    private JSONObject instituteRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Shared by getStd and getSubject. On HTTP 200 the data array replaces the saved list of the
     * type and the dialog opens on it. Otherwise the error body's message is shown if it has one.
     */
    private void load(Call<JsonObject> call, final EditText field, final String type) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        // The list is saved before the dialog opens because showListTypeDialog
                        // reads only from DataShared, not from this answer.
                        dataShared.setList(type, response.body().get("data").getAsJsonArray());
                        showListTypeDialog(field, type);
                    } else {
                        // An error body that is not JSON makes the JSONObject constructor throw,
                        // and the catch below turns that into the generic message.
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.has("message")) {
                            toast(activity.getString(R.string.failed) + ", " + error.getString("message"));
                        } else {
                            toast(activity.getString(R.string.oops) + ", " + activity.getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    toast(activity.getString(R.string.oops) + ", " + activity.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows only "Fail", without any detail from t.
                toast("Fail");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
