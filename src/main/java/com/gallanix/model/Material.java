/*
 * Describes one study material entry as Gson decodes it from JSON, using the key in each
 * @SerializedName annotation, with a getter/setter pair for every field. It implements
 * Serializable, so an instance can be written with Java serialization. That covers its String
 * fields and the batch id list, provided the list object itself is serializable. Values are
 * strings throughout, including total_mark and no_of_downloads, and any key missing from the JSON
 * leaves its field null.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes previously serialized instances fail to read with
 * InvalidClassException.
 */
public class Material implements Serializable {

    /**
     * batch_id is a JSON array here, so one entry carries several batch ids; for example ["3","7"]
     * gives a two-entry list next to a single batch_name string. A plain JSON string under this
     * key makes Gson throw JsonSyntaxException.
     */
    @SerializedName("batch_id")
    private List<String> mBatchId;
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("board_id")
    private String mBoardId;
    @SerializedName("board_name")
    private String mBoardName;
    /**
     * Exam date, id, name and time are stored as raw strings. No date or time parsing happens in
     * this class, so their format is whatever the JSON carried.
     */
    @SerializedName("exam_date")
    private String mExamDate;
    @SerializedName("exam_id")
    private String mExamId;
    @SerializedName("exam_name")
    private String mExamName;
    @SerializedName("exam_time")
    private String mExamTime;
    /**
     * Holds the file value exactly as received; this class builds no path or URL from it.
     */
    @SerializedName("file")
    private String mFile;
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("material_id")
    private String mMaterialId;
    @SerializedName("material_name")
    private String mMaterialName;
    @SerializedName("medium_id")
    private String mMediumId;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("standard_id")
    private String mStandardId;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("stream_id")
    private String mStreamId;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_id")
    private String mSubjectId;
    @SerializedName("subject_name")
    private String mSubjectName;
    /**
     * Numeric-looking values such as total_mark stay strings, for example "100". Any arithmetic
     * needs the caller to parse them first.
     */
    @SerializedName("total_mark")
    private String mTotalMark;
    /**
     * The field keeps the JSON spelling as its name, so its accessors are getNo_of_downloads and
     * setNo_of_downloads rather than following the m-prefixed pattern.
     */
    @SerializedName("no_of_downloads")
    private String no_of_downloads;

    public String getNo_of_downloads() {
        return no_of_downloads;
    }

    public void setNo_of_downloads(String no_of_downloads) {
        this.no_of_downloads = no_of_downloads;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller show up in this object.
     */
    public List<String> getBatchId() {
        return mBatchId;
    }

    public void setBatchId(List<String> mBatchId) {
        this.mBatchId = mBatchId;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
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

    public String getExamDate() {
        return mExamDate;
    }

    public void setExamDate(String mExamDate) {
        this.mExamDate = mExamDate;
    }

    public String getExamId() {
        return mExamId;
    }

    public void setExamId(String mExamId) {
        this.mExamId = mExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    public void setExamName(String mExamName) {
        this.mExamName = mExamName;
    }

    public String getExamTime() {
        return mExamTime;
    }

    public void setExamTime(String mExamTime) {
        this.mExamTime = mExamTime;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String mMaterialId) {
        this.mMaterialId = mMaterialId;
    }

    public String getMaterialName() {
        return mMaterialName;
    }

    public void setMaterialName(String mMaterialName) {
        this.mMaterialName = mMaterialName;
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

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getTotalMark() {
        return mTotalMark;
    }

    public void setTotalMark(String mTotalMark) {
        this.mTotalMark = mTotalMark;
    }

}
