package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of the login answer: who logged in, as what, and the institute details.
 */
public class User {

    @SerializedName("userid")
    private int mUserId;
    @SerializedName("user_type")
    private String mUserType;
    @SerializedName("userdata")
    private Userdata mUserdata;

    public int getUserId() {
        return mUserId;
    }

    public String getUserType() {
        return mUserType;
    }

    public Userdata getUserdata() {
        return mUserdata;
    }
}
