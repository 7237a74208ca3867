/*
 * Holds one dashboard response decoded by Gson, where each field is filled from the JSON key named
 * in its @SerializedName annotation, not from its Java name. Counts, quotas and profile names
 * arrive as strings. Gallery, batch, student, exam and material entries arrive as lists of the
 * sibling model types, and admin message, online exam and chart arrive as nested objects. A key
 * missing from a response leaves its field null, so callers reading through the getters must check
 * for null before use.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Does not implement Serializable, unlike Material and Student in this package, so writing an
 * instance with ObjectOutputStream throws NotSerializableException.
 */
public class Dashboard {

    /**
     * Counts are kept as text, for example "25". A caller that sums or compares them must parse
     * them with Integer.parseInt, which throws NumberFormatException on a null, empty or
     * non-numeric value.
     */
    @SerializedName("no_of_student")
    private String mNoOfStudent;
    @SerializedName("no_of_batch")
    private String mNoOfBatch;
    @SerializedName("no_of_material")
    private String mNoOfMaterial;
    @SerializedName("no_of_exam")
    private String mNoOfExam;
    @SerializedName("institute_name")
    private String mInstituteName;
    @SerializedName("user_type")
    private String mUserType;
    /**
     * This field has no m prefix, unlike its neighbours. Gson reads the annotation either way, so
     * renaming the Java field does not change the JSON key it binds to.
     */
    @SerializedName("admin_message")
    private AdminMessage admin_message;

    /**
     * Quotas come in allocated/used pairs: allocate_sms with used_sms, email_allocate with
     * email_used, and audio_allocate with audio_used. Remaining capacity is a subtraction the
     * caller does after parsing both, for example "500" allocated and "120" used gives 380.
     */
    @SerializedName("allocate_sms")
    private String mAllocateSms;
    @SerializedName("used_sms")
    private String mUsedSms;

    /**
     * This field and the email, audio and notification fields below have getters but no setters.
     * Gson writes private fields by reflection, so they are still filled from JSON, but other code
     * can only read them.
     */
    @SerializedName("sms_used_paid")
    private String mSmsUsedPaid;

    @SerializedName("email_allocate")
    private String mAllocateEmail;
    @SerializedName("email_used")
    private String mUsedEmail;

    @SerializedName("audio_allocate")
    private String mAllocateAudio;
    @SerializedName("audio_used")
    private String mUsedAudio;

    @SerializedName("notification_used")
    private String mNotificationUsed;



    /**
     * Gson fills only the keys present in the JSON. A response that carries just the count block
     * above leaves these profile names null, and the reverse also holds.
     */
    @SerializedName("student_name")
    private String mStudentName;
    @SerializedName("batch_name")
    private String mBatchName;
    @SerializedName("board_name")
    private String mBoardName;
    @SerializedName("medium_name")
    private String mMediumName;
    @SerializedName("standard_name")
    private String mStandardName;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("subject_name")
    private String mSubjectName;
    /**
     * List fields keep whatever list Gson built. The getters hand out that same reference, so a
     * caller that adds or removes entries changes this object's data too.
     */
    @SerializedName("gallery")
    private List<Gallery> mGallery;
    @SerializedName("last_login")
    private String mLastLogin;
    @SerializedName("facebook")
    private String mFacebook;
    @SerializedName("website")
    private String mWebsite;
    @SerializedName("twitter")
    private String mTwitter;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("batch")
    private List<Batch> mBatch;
    @SerializedName("student")
    private List<Student> mStudent;
    @SerializedName("exam")
    private List<Exam> mExam;
    @SerializedName("material")
    private List<Material> mMaterial;
    @SerializedName("linkedin")
    private String mLinkedin;
    /**
     * Nested objects such as online_exam and chart are decoded into their own model types. They
     * are null when the key is missing or its value is JSON null.
     */
    @SerializedName("online_exam")
    private OnlineExam mOnlineExam;
    @SerializedName("chart")
    private ChartModel chartModel;
    @SerializedName("aboutus")
    private String aboutus;

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public ChartModel getChartModel() {
        return chartModel;
    }

    public void setChartModel(ChartModel chartModel) {
        this.chartModel = chartModel;
    }

    /**
     * Accessor names keep the m prefix for some fields (getmAllocateSms, getmNoOfStudent) and drop
     * it for others (getBatchName). Callers must use the names exactly as written.
     */
    public String getmAllocateSms() {
        return mAllocateSms;
    }

    public void setmAllocateSms(String mAllocateSms) {
        this.mAllocateSms = mAllocateSms;
    }

    public String getmUsedSms() {
        return mUsedSms;
    }

    public void setmUsedSms(String mUsedSms) {
        this.mUsedSms = mUsedSms;
    }

    public String getmNoOfStudent() {
        return mNoOfStudent;
    }

    public void setmNoOfStudent(String mNoOfStudent) {
        this.mNoOfStudent = mNoOfStudent;
    }

    public String getmNoOfBatch() {
        return mNoOfBatch;
    }

    public void setmNoOfBatch(String mNoOfBatch) {
        this.mNoOfBatch = mNoOfBatch;
    }

    public String getmNoOfMaterial() {
        return mNoOfMaterial;
    }

    public void setmNoOfMaterial(String mNoOfMaterial) {
        this.mNoOfMaterial = mNoOfMaterial;
    }

    public String getmNoOfExam() {
        return mNoOfExam;
    }

    public void setmNoOfExam(String mNoOfExam) {
        this.mNoOfExam = mNoOfExam;
    }

    public List<Batch> getmBatch() {
        return mBatch;
    }

    public void setmBatch(List<Batch> mBatch) {
        this.mBatch = mBatch;
    }

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
    }

    public String getBoardName() {
        return mBoardName;
    }

    public void setBoardName(String mBoardName) {
        this.mBoardName = mBoardName;
    }

    public List<Exam> getExam() {
        return mExam;
    }

    public void setExam(List<Exam> mExam) {
        this.mExam = mExam;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String mFacebook) {
        this.mFacebook = mFacebook;
    }

    public List<Gallery> getGallery() {
        return mGallery;
    }

    public void setGallery(List<Gallery> mGallery) {
        this.mGallery = mGallery;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public void setInstituteName(String mInstituteName) {
        this.mInstituteName = mInstituteName;
    }

    public String getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(String mLastLogin) {
        this.mLastLogin = mLastLogin;
    }

    public String getLinkedin() {
        return mLinkedin;
    }

    public void setLinkedin(String mLinkedin) {
        this.mLinkedin = mLinkedin;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public List<Material> getMaterial() {
        return mMaterial;
    }

    public void setMaterial(List<Material> mMaterial) {
        this.mMaterial = mMaterial;
    }

    public String getMediumName() {
        return mMediumName;
    }

    public void setMediumName(String mMediumName) {
        this.mMediumName = mMediumName;
    }

    public String getStandardName() {
        return mStandardName;
    }

    public void setStandardName(String mStandardName) {
        this.mStandardName = mStandardName;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String mStreamName) {
        this.mStreamName = mStreamName;
    }

    public List<Student> getStudent() {
        return mStudent;
    }

    public void setStudent(List<Student> mStudent) {
        this.mStudent = mStudent;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getTwitter() {
        return mTwitter;
    }

    public void setTwitter(String mTwitter) {
        this.mTwitter = mTwitter;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String mWebsite) {
        this.mWebsite = mWebsite;
    }

    public OnlineExam getmOnlineExam() {
        return mOnlineExam;
    }

    public void setmOnlineExam(OnlineExam mOnlineExam) {
        this.mOnlineExam = mOnlineExam;
    }

    public AdminMessage getAdmin_message() {
        return admin_message;
    }

    public void setAdmin_message(AdminMessage admin_message) {
        this.admin_message = admin_message;
    }

    public String getmSmsUsedPaid() {
        return mSmsUsedPaid;
    }

    public String getmAllocateEmail() {
        return mAllocateEmail;
    }

    public String getmUsedEmail() {
        return mUsedEmail;
    }

    public String getmAllocateAudio() {
        return mAllocateAudio;
    }

    public String getmUsedAudio() {
        return mUsedAudio;
    }

    public String getmNotificationUsed() {
        return mNotificationUsed;
    }
}
