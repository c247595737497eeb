/*
 * Represents one balance row for a user, filled by Gson from a JSON object using the keys in each
 * @SerializedName. The opening, credit, debit, played, win and closing amounts are held as
 * Strings. Any arithmetic on them needs parsing plus a null check, since an absent key leaves the
 * field null. Instances appear as the elements of the data list in PlayerListResponse.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerBalanceData {
    /**
     * Distinct from user_id below: id comes from the "id" key and user_id from "user_id". The
     * class keeps both without relating them.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The first three keys start with a capital letter while the rest are lower-case. Because Gson
     * matching is case-sensitive, a JSON key "opening_amt" would leave openingAmt null.
     */
    @SerializedName("Opening_amt")
    @Expose
    private String openingAmt;
    @SerializedName("Credit_amt")
    @Expose
    private String creditAmt;
    @SerializedName("Debit_amt")
    @Expose
    private String debitAmt;
    @SerializedName("played_amt")
    @Expose
    private String playedAmt;
    @SerializedName("win_amt")
    @Expose
    private String winAmt;
    @SerializedName("closing_amt")
    @Expose
    private String closingAmt;
    /**
     * The JSON key is "entrydate" with no underscore; the camel case exists only on the Java side.
     */
    @SerializedName("entrydate")
    @Expose
    private String entryDate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * These fields keep the upper-case JSON names as their Java names, so their accessors are
     * getDB_CREATED_BY and the like rather than camel case.
     */
    @SerializedName("DB_CREATED_BY")
    @Expose
    private String DB_CREATED_BY;
    @SerializedName("DB_CREATED_ON")
    @Expose
    private String DB_CREATED_ON;
    @SerializedName("DB_MODIFIED_BY")
    @Expose
    private String DB_MODIFIED_BY;
    @SerializedName("DB_MODIFIED_ON")
    @Expose
    private String DB_MODIFIED_ON;
    /**
     * Bound from the key "username", whereas UserGamePlayedData reads a user's name from
     * "user_name".
     */
    @SerializedName("username")
    @Expose
    private String userName;

    public String getOpeningAmt() {
        return openingAmt;
    }

    public void setOpeningAmt(String openingAmt) {
        this.openingAmt = openingAmt;
    }

    public String getCreditAmt() {
        return creditAmt;
    }

    public void setCreditAmt(String creditAmt) {
        this.creditAmt = creditAmt;
    }

    public String getDebitAmt() {
        return debitAmt;
    }

    public void setDebitAmt(String debitAmt) {
        this.debitAmt = debitAmt;
    }

    public String getPlayedAmt() {
        return playedAmt;
    }

    public void setPlayedAmt(String playedAmt) {
        this.playedAmt = playedAmt;
    }

    public String getWinAmt() {
        return winAmt;
    }

    public void setWinAmt(String winAmt) {
        this.winAmt = winAmt;
    }

    public String getClosingAmt() {
        return closingAmt;
    }

    public void setClosingAmt(String closingAmt) {
        this.closingAmt = closingAmt;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDB_CREATED_BY() {
        return DB_CREATED_BY;
    }

    public void setDB_CREATED_BY(String DB_CREATED_BY) {
        this.DB_CREATED_BY = DB_CREATED_BY;
    }

    public String getDB_CREATED_ON() {
        return DB_CREATED_ON;
    }

    public void setDB_CREATED_ON(String DB_CREATED_ON) {
        this.DB_CREATED_ON = DB_CREATED_ON;
    }

    public String getDB_MODIFIED_BY() {
        return DB_MODIFIED_BY;
    }

    public void setDB_MODIFIED_BY(String DB_MODIFIED_BY) {
        this.DB_MODIFIED_BY = DB_MODIFIED_BY;
    }

    public String getDB_MODIFIED_ON() {
        return DB_MODIFIED_ON;
    }

    public void setDB_MODIFIED_ON(String DB_MODIFIED_ON) {
        this.DB_MODIFIED_ON = DB_MODIFIED_ON;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
