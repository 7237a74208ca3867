package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallanix.model.Subject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The institute's reference lists (standard, stream, board, medium, batch, subject) as the server
 * sent them, kept under their type name, and the credentials of the last login.
 */
public class DataShared {

    private static final String PREFS = "data_shared";
    private final SharedPreferences preferences;

    public DataShared(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setSwitchuser(String email, String password, int uid) {
        preferences.edit().putString("switch_email", email).putString("switch_password", password)
                .putInt("switch_uid", uid).apply();
    }

    public void setStandardList(JsonArray list) {
        setList("standard", list);
    }

    public void setStreamList(JsonArray list) {
        setList("stream", list);
    }

    public void setBoardList(JsonArray list) {
        setList("board", list);
    }

    public void setMediumlist(JsonArray list) {
        setList("medium", list);
    }

    public void setBatchList(JsonArray list) {
        setList("batch", list);
    }

    public void setSubjectList(JsonArray list) {
        setList("subject", list);
    }

    public List<Subject> getSubjectList() {
        return new Gson().fromJson(getList("subject"), new TypeToken<List<Subject>>() { }.getType());
    }

    /** Rows of one type, each with "<type>_id" and "<type>_name"; empty when none was saved. */
    public JsonArray getList(String type) {
        return new Gson().fromJson(preferences.getString(type, "[]"), JsonArray.class);
    }

    public void setList(String type, JsonArray list) {
        preferences.edit().putString(type, list.toString()).apply();
    }
}
