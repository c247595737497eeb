/*
 * Carries a single notice read by Gson from a JSON object, with each private field bound to the
 * key in its @SerializedName and reached through a plain getter and setter. Every value, including
 * the active flag and the datetime, stays a String exactly as received. A key missing from the
 * JSON leaves its field null.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeData {

    /**
     * The JSON key is "id" but the field is noticeId. Renaming the field keeps binding, while
     * editing the annotation value breaks it.
     */
    @SerializedName("id")
    @Expose
    private String noticeId;
    @SerializedName("notice_title")
    @Expose
    private String noticeTitle;
    @SerializedName("notice_description")
    @Expose
    private String noticeDescription;
    /**
     * No date parsing happens here. Code that needs a date must parse this String itself and must
     * allow for null.
     */
    @SerializedName("notice_datetime")
    @Expose
    private String noticeDatetime;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * The four audit keys are upper-case in the JSON, and Gson matches keys case-sensitively, so
     * the annotation values must keep that exact spelling.
     */
    @SerializedName("DB_CREATED_BY")
    @Expose
    private String dbCreatedBy;
    @SerializedName("DB_CREATED_ON")
    @Expose
    private String dbCreatedOn;
    @SerializedName("DB_MODIFIED_BY")
    @Expose
    private String dbModifiedBy;
    @SerializedName("DB_MODIFIED_ON")
    @Expose
    private String dbModifiedOn;
    @SerializedName("defunct")
    @Expose
    private String defunct;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDescription() {
        return noticeDescription;
    }

    public void setNoticeDescription(String noticeDescription) {
        this.noticeDescription = noticeDescription;
    }

    public String getNoticeDatetime() {
        return noticeDatetime;
    }

    public void setNoticeDatetime(String noticeDatetime) {
        this.noticeDatetime = noticeDatetime;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDbCreatedBy() {
        return dbCreatedBy;
    }

    public void setDbCreatedBy(String dbCreatedBy) {
        this.dbCreatedBy = dbCreatedBy;
    }

    public String getDbCreatedOn() {
        return dbCreatedOn;
    }

    public void setDbCreatedOn(String dbCreatedOn) {
        this.dbCreatedOn = dbCreatedOn;
    }

    public String getDbModifiedBy() {
        return dbModifiedBy;
    }

    public void setDbModifiedBy(String dbModifiedBy) {
        this.dbModifiedBy = dbModifiedBy;
    }

    public String getDbModifiedOn() {
        return dbModifiedOn;
    }

    public void setDbModifiedOn(String dbModifiedOn) {
        this.dbModifiedOn = dbModifiedOn;
    }

    public String getDefunct() {
        return defunct;
    }

    public void setDefunct(String defunct) {
        this.defunct = defunct;
    }
}
