/*
 * Runs as a chain driven by step. onStartCommand builds the API, the store and the institute-keyed
 * request, then starts step 0. Each successful answer saves its list and calls load with the next
 * step, and step 4 stops the service. All four calls share one request object, so each sends the
 * same institute_id.
 */
package com.gallanix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.gallanix.api.DataAPI;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the institute's standard, stream, board and medium lists into DataShared one after the
 * other, then stops itself. A failed step ends the run.
 */
public class LoadDataService extends Service {
    private static final String TAG = "LoadDataService";
    private DataAPI dataAPI;
    private DataShared dataShared;
    private final JSONObject request = new JSONObject();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataShared = new DataShared(this);
        try {
            // If put throws a JSONException, it is printed and the chain still starts, with a
            // request that lacks institute_id.
            request.put("institute_id", new UserShared(this).getUserData().getUserdata().getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        load(0);
        // With START_NOT_STICKY, the system does not restart the service if its process is killed
        // mid-chain. The lists then stay as far as the chain got.
        return START_NOT_STICKY;
    }

    private void load(final int step) {
        Call<JsonObject> call;
        // Steps 0 to 3 each pick one list call. Step 4, reached after the medium list, stops the
        // service instead of making a call.
        switch (step) {
            case 0: call = dataAPI.getStandard(request); break;
            case 1: call = dataAPI.getStream(request); break;
            case 2: call = dataAPI.getBoard(request); break;
            case 3: call = dataAPI.getMedium(request); break;
            default:
                stopSelf();
                return;
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A missing body, a missing "data" or a non-array "data" throws here and is
                    // caught below. Nothing from this step is saved and the later steps never run.
                    JsonArray list = response.body().get("data").getAsJsonArray();
                    switch (step) {
                        case 0: dataShared.setStandardList(list); break;
                        case 1: dataShared.setStreamList(list); break;
                        case 2: dataShared.setBoardList(list); break;
                        default: dataShared.setMediumlist(list); break;
                    }
                    // The next call starts only from this callback, so calls never overlap and run
                    // in the order standard, stream, board, medium.
                    load(step + 1);
                } catch (Exception e) {
                    Log.e(TAG, "list " + step + " not loaded", e);
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "list " + step + " not loaded", t);
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
