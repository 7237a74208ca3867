/*
 * Posts the given JSON to the "login" path and answers a JSON object.
 */
package com.gallanix.api;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Auth {

    @POST("login")
    Call<JsonObject> login(@Body JSONObject body);
}
