/*
 * Signs a user in by posting the entered email, password, device type and a stored device token to
 * Auth.login through Retrofit. On an HTTP 200 reply it reads data.userid and data.user_type and
 * saves the session in UserShared and the credentials in DataShared. It then opens MainActivity
 * for institutes, after starting LoadDataService, or StudentMainActivity for students, in a
 * cleared task. Every other outcome ends in a toast. initialize must run before any click, because
 * it creates the auth service and the progress dialog that login uses.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.gallanix.api.Auth;
import com.gallanix.progressreport103.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.subhrajyoti.passwordview.PasswordView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editEmail;
    private TextView txtlogin;
    private UserShared userShared;
    private DataShared dataShared;
    private PasswordView editpassword;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    public void initialize() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is
        // pending. Each callback path below dismisses it.
        progressdialog = new ProgressDialog(LoginActivity.this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");
        dataShared = new DataShared(LoginActivity.this);
        editEmail = (EditText) findViewById(R.id.editemail);
        editpassword = (PasswordView) findViewById(R.id.editpassword);
        editpassword.setTypeface(Typeface.DEFAULT);
        txtlogin = (TextView) findViewById(R.id.txtlogin);
        userShared = new UserShared(LoginActivity.this);

        // The auth field is set here, and login relies on it being non-null. The click listener is
        // attached only afterwards.
        auth = ServiceGenerator.createService(Auth.class);
        txtlogin.setOnClickListener(this);
    }

    private Auth auth;

    @Override
    public void onClick(View view) {
        if (view == txtlogin) {
            String email = editEmail.getText().toString();
            String password = editpassword.getText().toString();
            // Both fields must differ from the empty string. Whitespace-only input such as " "
            // still passes and is sent as typed.
            if (!email.equals("") && !password.equals("")) {
                // The token is read from the "ah_firebase" preferences under "regId". If that key
                // was never stored, an empty string is sent.
                login(email, password, "01", getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", ""));
            } else {
                Toast.makeText(LoginActivity.this, "Please Enter Emailid & Password !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void login(final String email, final String pass, final String deviceType, final String deviceToken) {
        progressdialog.show();
        JSONObject parms = new JSONObject();
        // If a put fails, the stack trace is printed and the request is still sent with the keys
        // added so far.
        try {
            parms.put("email", email);
            parms.put("password", pass);
            parms.put("device_type", deviceType);
            parms.put("device_token", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> loginCall = auth.login(parms);
        // The call is enqueued asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread. That lets the callbacks touch the dialog and start
        // activities directly.
        loginCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success. Any other code goes to the error branch.
                    if (response.code() == 200) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        JsonObject jsonObject = response.body();

                        // A missing "data", "userid" or "user_type" throws here. The catch below
                        // turns that into the generic error toast.
                        JsonObject dataObj = jsonObject.get("data").getAsJsonObject();
                        int userID = dataObj.get("userid").getAsInt();
                        String userType = dataObj.get("user_type").getAsString();
                        // Of the two accepted user types, only institutes also start
                        // LoadDataService.
                        if (userType.equals("institute")) {
                            userShared.setLogin(true, userID);
                            userShared.setUserData(dataObj);
                            // The email and password are stored with the user id through
                            // setSwitchuser.
                            dataShared.setSwitchuser(email, pass, userID);
                            startService(new Intent(LoginActivity.this, LoadDataService.class));
                            Intent login = new Intent(LoginActivity.this, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK drops LoginActivity and anything under it,
                            // so back from the next screen does not return here.
                            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(login);
                            finish();
                        } else if (userType.equals("student")) {
                            userShared.setLogin(true, userID);
                            userShared.setUserData(dataObj);
                            dataShared.setSwitchuser(email, pass, userID);
                            Intent login = new Intent(LoginActivity.this, StudentMainActivity.class);
                            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(login);
                            finish();

                        } else {
                            Toast.makeText(LoginActivity.this, "Please Enter Institute Login!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // The error body must be JSON. When it has a "message", that text is shown
                        // under the failed title, and an unparseable body falls into the catch.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(LoginActivity.this.getString(R.string.failed), jObjError.getString("message"));
                        } else {

                            showErrorToast(LoginActivity.this.getString(R.string.oops), LoginActivity.this.getString(R.string.something_went_wrong_please_try_again));
                        }
                    }

                } catch (Exception e) {
                    showErrorToast(LoginActivity.this.getString(R.string.oops), LoginActivity.this.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                // The request never got an HTTP response, so only a short "Fail" toast is shown.
                Toast.makeText(LoginActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dismisses the dialog if it is showing and then shows a long toast of the title and message
     * joined by ", ". For example, "A" and "B" become "A, B".
     */
    private void showErrorToast(String title, String message) {

        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }

        Toast.makeText(LoginActivity.this, title + ", " + message, Toast.LENGTH_LONG).show();

    }


}
