/*
 * Holds one user record decoded by Gson: email, institute id and name, logo, two mobile numbers
 * and a sir_name value. All are strings filled from the annotated JSON keys and are null when a
 * key is absent. Unlike Material and Student, the class is not Serializable.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class Userdata {

    @SerializedName("email")
    private String mEmail;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("institute_name")
    private String mInstituteName;
    @SerializedName("logo")
    private String mLogo;
    /**
     * Mobile numbers are strings, so leading zeros and a + prefix survive as sent. Either one
     * stays null when its key is missing from the JSON.
     */
    @SerializedName("mobileno1")
    private String mMobileno1;
    @SerializedName("mobileno2")
    private String mMobileno2;
    @SerializedName("sir_name")
    private String mSirName;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public void setInstituteName(String mInstituteName) {
        this.mInstituteName = mInstituteName;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getMobileno1() {
        return mMobileno1;
    }

    public void setMobileno1(String mMobileno1) {
        this.mMobileno1 = mMobileno1;
    }

    public String getMobileno2() {
        return mMobileno2;
    }

    public void setMobileno2(String mMobileno2) {
        this.mMobileno2 = mMobileno2;
    }

    public String getSirName() {
        return mSirName;
    }

    public void setSirName(String mSirName) {
        this.mSirName = mSirName;
    }

}
