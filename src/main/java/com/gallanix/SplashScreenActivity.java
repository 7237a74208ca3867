/*
 * Shows a full-screen splash layout, then after a delay picks the next screen from the stored
 * login state. Logged-in "institute" users start LoadDataService and open MainActivity, other
 * logged-in users open StudentMainActivity, and logged-out users open LoginActivity; every route
 * clears the task. A separate public chain, getStandard → getStream → getBoard → getMedium,
 * fetches lookup lists for the user's institute. Each step stores its list in DataShared before
 * starting the next, and the last step opens MainActivity. Any error ends the chain with a toast.
 */
package com.gallanix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Userdata;
import com.gallanix.progressreport103.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private static final String TAG = "SplashScreenActivity";
    private static int splashInterval = 2000; //2 seconds
    /**
     * Retrofit service built in onCreate; all four fetch methods send their requests through it.
     */
    private DataAPI dataAPI;
    /**
     * Source of the login flag, the user type and the institute id read by the delayed routing and
     * by every fetch.
     */
    private UserShared userShared;
    /**
     * Receives the standard, stream, board and medium lists in that order as the chain proceeds.
     */
    private DataShared dataShared;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        userShared = new UserShared(this);
        dataShared = new DataShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        // Only logs the stored id; it does not affect routing.
        displayFirebaseRegId();

        // The Handler is bound to the main looper, so the routing runs on the UI thread
        // splashInterval milliseconds (2000) after onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent;

                if(userShared.isLogin()){
                    // Exact, case-sensitive match; every logged-in user whose type is not
                    // "institute" lands on StudentMainActivity.
                    if(userShared.getUserData().getUserType().equals("institute")) {
                        // LoadDataService is started only on the institute route, just before
                        // MainActivity opens.
                        startService(new Intent(SplashScreenActivity.this, LoadDataService.class));
                        intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    }else{
                       intent = new Intent(SplashScreenActivity.this, StudentMainActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK empties the current task, so back from the
                    // new screen cannot return to the splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, splashInterval);

    }

    private void displayFirebaseRegId() {
        // Reads the private "ah_firebase" preference file; if "regId" was never stored, the
        // default null is what gets logged.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e("", "Firebase reg id: " + regId);
    }

    /*shared data loading method*/
    public void getStandard(){
        // The request body is just {"institute_id": <id>} built from the stored user data; the
        // other three steps send the same body.
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getStandard(jsonObject);
        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they can show toasts and start activities.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    // Only an exact 200 counts as success. Any other code goes to the error-body
                    // branch, and an exception raised there falls to the catch below.
                    if(response.code() == 200 ){
                        JsonObject jsonObject = response.body();
                        // The body must carry a top-level "data" array; a missing key or a
                        // non-array value throws and ends in the generic toast.
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        dataShared.setStandardList(jsonArray);
                        // The next step starts only after this list is stored, which keeps the
                        // fixed order standard, stream, board, medium.
                        getStream();
                    }else{
                        // The error body is parsed as JSON. If it has "message", that text is
                        // shown under the "failed" title; a non-JSON body throws into the catch.
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if(obj.has("message")) {
                            showErrorToast(getString(R.string.failed), obj.getString("message"));
                        }else{
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }catch(Exception e){
                    // Also catches exceptions thrown while getStream is being started, since that
                    // call sits inside the try.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers network errors and responses that cannot be converted. The chain stops
                // here and is not retried.
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Second step: same body and error handling as getStandard, storing the stream list and then
     * calling getBoard.
     */
    public void getStream(){
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getStream(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    if(response.code() == 200 ){
                        JsonObject jsonObject = response.body();
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        dataShared.setStreamList(jsonArray);
                        // Starts the third step only once the stream list is saved.
                        getBoard();
                    }else{
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if(obj.has("message")) {
                            showErrorToast(getString(R.string.failed), obj.getString("message"));
                        }else{
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }catch(Exception e){
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Third step: stores the board list, then hands off to getMedium.
     */
    public void getBoard(){
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getBoard(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    if(response.code() == 200 ){
                        JsonObject jsonObject = response.body();
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        dataShared.setBoardList(jsonArray);
                        getMedium();
                    }else{
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if(obj.has("message")) {
                            showErrorToast(getString(R.string.failed), obj.getString("message"));
                        }else{
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }catch(Exception e){
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Last step: besides storing the medium list, it is the only step that leaves this screen,
     * doing so only after all four lists are saved.
     */
    public void getMedium(){
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getMedium(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    if(response.code() == 200 ){
                        JsonObject jsonObject = response.body();
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        dataShared.setMediumlist(jsonArray);
                        // Opens MainActivity whatever the user type, with the same task-clearing
                        // flags used by the splash routing.
                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }else{
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if(obj.has("message")) {
                            showErrorToast(getString(R.string.failed), obj.getString("message"));
                        }else{
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }catch(Exception e){
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Shows a long toast formatted as "title, message".
     */
    private void showErrorToast(String title, String message) {
        // For example, showErrorToast(getString(R.string.failed), "Invalid id") shows the failed
        // string followed by ", Invalid id".
        Toast.makeText(this, title+", "+message, Toast.LENGTH_LONG).show();

    }

}
