/*
 * Retrofit service interface, turned into a working client by ServiceGenerator.createService. Each
 * method POSTs to its named path and returns a Call that runs once, through enqueue in the shown
 * screens. Every shown caller builds the body with BaseFragment.request or, in MainActivity, by
 * hand, and both always include institute_id. Callers check for code 200 and read the Gson
 * JsonObject answer.
 */
package com.gallanix.api;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts the JSONObject's text as its body and answers a JSON object: lists under
 * "data", adds and updates with a "message".
 */
public interface DataAPI {

    /**
     * Lookup endpoints for dropdowns. In the shown screens, BaseFragment.pick stores getBatch's
     * and getSubject's "data" array through DataShared before showing the picker.
     */
    @POST("getStandard")
    Call<JsonObject> getStandard(@Body JSONObject body);

    @POST("getStream")
    Call<JsonObject> getStream(@Body JSONObject body);

    @POST("getBoard")
    Call<JsonObject> getBoard(@Body JSONObject body);

    @POST("getMedium")
    Call<JsonObject> getMedium(@Body JSONObject body);

    @POST("getBatch")
    Call<JsonObject> getBatch(@Body JSONObject body);

    /**
     * Called with "batch_id" from the picked batch, so a batch's subjects can be listed only after
     * the batch is chosen.
     */
    @POST("getSubject")
    Call<JsonObject> getSubject(@Body JSONObject body);

    @POST("addStudent")
    Call<JsonObject> addStudent(@Body JSONObject body);

    @POST("updateStudent")
    Call<JsonObject> updateStudent(@Body JSONObject body);

    /**
     * MainActivity parses "data" into a Dashboard, with string counts and a student list.
     */
    @POST("getDashboard")
    Call<JsonObject> getDashboard(@Body JSONObject body);

    @POST("getMaterial")
    Call<JsonObject> getMaterial(@Body JSONObject body);

    @POST("getReport")
    Call<JsonObject> getReport(@Body JSONObject body);

    @POST("addExam")
    Call<JsonObject> addExam(@Body JSONObject body);

    @POST("addMaterial")
    Call<JsonObject> addMaterial(@Body JSONObject body);

    /**
     * AttendanceFragment sends "batch_id" and reads "student_id" and "student_name" from each row
     * of "data".
     */
    @POST("getStudent")
    Call<JsonObject> getStudent(@Body JSONObject body);

    /**
     * "student_id" here is a JSON array holding only the ids of students ticked present.
     */
    @POST("addAttendance")
    Call<JsonObject> addAttendance(@Body JSONObject body);

    @POST("sendSms")
    Call<JsonObject> sendSms(@Body JSONObject body);

    @POST("getExam")
    Call<JsonObject> getExam(@Body JSONObject body);

    @POST("addResult")
    Call<JsonObject> addResult(@Body JSONObject body);

    /**
     * InquiryFragment reads "name", "mobile", "note", an array of strings under "comment", and
     * "inquiry_id" from each row.
     */
    @POST("getInquiry")
    Call<JsonObject> getInquiry(@Body JSONObject body);

    @POST("addInquiry")
    Call<JsonObject> addInquiry(@Body JSONObject body);

    @POST("addInquiryComment")
    Call<JsonObject> addInquiryComment(@Body JSONObject body);

    /**
     * GalleryFragment reads "caption" and "image" from each row.
     */
    @POST("getGallery")
    Call<JsonObject> getGallery(@Body JSONObject body);

    @POST("addGallery")
    Call<JsonObject> addGallery(@Body JSONObject body);

    @POST("getNotification")
    Call<JsonObject> getNotification(@Body JSONObject body);

    /**
     * LeaveApplicationFragment sends "uid", "from_date", "to_date" and "reason" along with
     * institute_id.
     */
    @POST("addLeave")
    Call<JsonObject> addLeave(@Body JSONObject body);

    @POST("referFriend")
    Call<JsonObject> referFriend(@Body JSONObject body);
}
