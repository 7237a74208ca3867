/*
 * Gson fills the two private fields from a subject row's subject_id and subject_name. They are
 * only read back through the getters.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Subject {

    @SerializedName("subject_id")
    private String mSubjectId;
    @SerializedName("subject_name")
    private String mSubjectName;

    public String getSubjectId() {
        return mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }
}
