/*
 * Wraps one private SharedPreferences file. setLogin and setUserData write with apply, and the
 * getters read back with defaults: false for the flag, 0 for uid, and an empty JSON object for
 * user data. An app that never logged in therefore gets a User object whose fields are unset, not
 * a null User.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallanix.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The logged-in session: the login flag, the user's id and the login answer's "data" object.
 */
public class UserShared {

    private static final String PREFS = "user_shared";
    private final SharedPreferences preferences;

    public UserShared(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean login, int uid) {
        preferences.edit().putBoolean("login", login).putInt("uid", uid).apply();
    }

    public boolean isLogin() {
        return preferences.getBoolean("login", false);
    }

    public int getUid() {
        return preferences.getInt("uid", 0);
    }

    public void setUserData(JsonObject data) {
        preferences.edit().putString("user_data", data.toString()).apply();
    }

    public User getUserData() {
        return new Gson().fromJson(preferences.getString("user_data", "{}"), User.class);
    }
}
