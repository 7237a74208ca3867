/*
 * Models one student record decoded by Gson from JSON, with each field filled from the key in its
 * @SerializedName annotation and exposed through a getter/setter pair. Identity, contact,
 * placement and fee values are all kept as strings, except subject ids, which arrive as a list. It
 * implements Serializable, so a whole record can be written with Java serialization. The type
 * field is the one member without an annotation.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the field
 * set makes older serialized records fail to read with InvalidClassException.
 */
public class Student implements Serializable {

    /**
     * Identity and phone numbers are kept as text, so leading zeros and symbols such as a + prefix
     * survive exactly as sent.
     */
    @SerializedName("aadhar_no")
    private String mAadharNo;
    /**
     * batch_id is a single string here, for example "7", whereas Material keeps a list under the
     * same JSON key.
     */
    @SerializedName("batch_id")
    private String mBatchId;
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("birth_date")
    private String mBirthDate;
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("extra_charges")
    private String mExtraCharges;
    /**
     * The annotation value must stay extra_chrages_name as written; renaming the Java field is
     * harmless, but changing that string makes Gson stop matching the key and the field stays
     * null.
     */
    @SerializedName("extra_chrages_name")
    private String mExtraChragesName;
    @SerializedName("father_ph_no")
    private String mFatherPhNo;
    /**
     * Fee values (fees_paid, student_fees, total_fees, extra_charges) are strings. A balance such
     * as total_fees "12000" minus fees_paid "5000", giving 7000, must be computed by the caller
     * after parsing both.
     */
    @SerializedName("fees_paid")
    private String mFeesPaid;
    /**
     * installment and installment_start_date are stored raw; this class derives no schedule or due
     * dates from them.
     */
    @SerializedName("installment")
    private String mInstallment;
    @SerializedName("installment_start_date")
    private String mInstallmentStartDate;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("join_date")
    private String mJoinDate;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("mother_ph_no")
    private String mMotherPhNo;
    @SerializedName("referance_by")
    private String mReferanceBy;
    @SerializedName("roll_no")
    private String mRollNo;
    @SerializedName("school_name")
    private String mSchoolName;
    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("standard_name")
    private String mStandardName;
    /**
     * status is an opaque string; nothing in this class interprets or validates its values.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("student_address")
    private String mStudentAddress;
    @SerializedName("student_fees")
    private String mStudentFees;
    @SerializedName("student_id")
    private String mStudentId;
    @SerializedName("student_name")
    private String mStudentName;
    @SerializedName("student_ph_no")
    private String mStudentPhNo;
    /**
     * subject_id is a JSON array while subject_name is a single string, so this class does no
     * index-by-index pairing of ids with names. A plain string under subject_id makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("subject_id")
    private List<String> mSubjectId;
    @SerializedName("subject_name")
    private String mSubjectName;
    @SerializedName("total_fees")
    private String mTotalFees;
    @SerializedName("uid")
    private String mUid;
    /**
     * Timestamps such as updated_datetime and last_login_time stay as received, with no parsing
     * into date types, so comparing them needs the caller to parse them.
     */
    @SerializedName("updated_datetime")
    private String mUpdatedDatetime;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("username")
    private String mUsername;
    /**
     * These two fields keep the JSON spelling as their Java names, giving accessors such as
     * getLast_login_time and getReport_url.
     */
    @SerializedName("last_login_time")
    private String last_login_time;
    @SerializedName("report_url")
    private String report_url;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAadharNo() {
        return mAadharNo;
    }

    public void setAadharNo(String mAadharNo) {
        this.mAadharNo = mAadharNo;
    }

    public String getBatchId() {
        return mBatchId;
    }

    public void setBatchId(String mBatchId) {
        this.mBatchId = mBatchId;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String mBirthDate) {
        this.mBirthDate = mBirthDate;
    }

    public String getBoardId() {
        return mBoardId;
    }

    public void setBoardId(String mBoardId) {
        this.mBoardId = mBoardId;
    }

    public String getBoardName() {
        return mBoardName;
    }

    public void setBoardName(String mBoardName) {
        this.mBoardName = mBoardName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getExtraCharges() {
        return mExtraCharges;
    }

    public void setExtraCharges(String mExtraCharges) {
        this.mExtraCharges = mExtraCharges;
    }

    public String getExtraChragesName() {
        return mExtraChragesName;
    }

    public void setExtraChragesName(String mExtraChragesName) {
        this.mExtraChragesName = mExtraChragesName;
    }

    public String getFatherPhNo() {
        return mFatherPhNo;
    }

    public void setFatherPhNo(String mFatherPhNo) {
        this.mFatherPhNo = mFatherPhNo;
    }

    public String getFeesPaid() {
        return mFeesPaid;
    }

    public void setFeesPaid(String mFeesPaid) {
        this.mFeesPaid = mFeesPaid;
    }

    public String getInstallment() {
        return mInstallment;
    }

    public void setInstallment(String mInstallment) {
        this.mInstallment = mInstallment;
    }

    public String getInstallmentStartDate() {
        return mInstallmentStartDate;
    }

    public void setInstallmentStartDate(String mInstallmentStartDate) {
        this.mInstallmentStartDate = mInstallmentStartDate;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getJoinDate() {
        return mJoinDate;
    }

    public void setJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
    }

    public String getMediumId() {
        return mMediumId;
    }

    public void setMediumId(String mMediumId) {
        this.mMediumId = mMediumId;
    }

    public String getMediumName() {
        return mMediumName;
    }

    public void setMediumName(String mMediumName) {
        this.mMediumName = mMediumName;
    }

    public String getMotherPhNo() {
        return mMotherPhNo;
    }

    public void setMotherPhNo(String mMotherPhNo) {
        this.mMotherPhNo = mMotherPhNo;
    }

    public String getReferanceBy() {
        return mReferanceBy;
    }

    public void setReferanceBy(String mReferanceBy) {
        this.mReferanceBy = mReferanceBy;
    }

    public String getRollNo() {
        return mRollNo;
    }

    public void setRollNo(String mRollNo) {
        this.mRollNo = mRollNo;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public void setSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
    }

    public String getStandardId() {
        return mStandardId;
    }

    public void setStandardId(String mStandardId) {
        this.mStandardId = mStandardId;
    }

    public String getStandardName() {
        return mStandardName;
    }

    public void setStandardName(String mStandardName) {
        this.mStandardName = mStandardName;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStreamId() {
        return mStreamId;
    }

    public void setStreamId(String mStreamId) {
        this.mStreamId = mStreamId;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String mStreamName) {
        this.mStreamName = mStreamName;
    }

    public String getStudentAddress() {
        return mStudentAddress;
    }

    public void setStudentAddress(String mStudentAddress) {
        this.mStudentAddress = mStudentAddress;
    }

    public String getStudentFees() {
        return mStudentFees;
    }

    public void setStudentFees(String mStudentFees) {
        this.mStudentFees = mStudentFees;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getStudentPhNo() {
        return mStudentPhNo;
    }

    public void setStudentPhNo(String mStudentPhNo) {
        this.mStudentPhNo = mStudentPhNo;
    }

    /**
     * Returns the list Gson built, not a copy, so adding or removing ids through it changes this
     * record.
     */
    public List<String> getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(List<String> mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getTotalFees() {
        return mTotalFees;
    }

    public void setTotalFees(String mTotalFees) {
        this.mTotalFees = mTotalFees;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getUpdatedDatetime() {
        return mUpdatedDatetime;
    }

    public void setUpdatedDatetime(String mUpdatedDatetime) {
        this.mUpdatedDatetime = mUpdatedDatetime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
