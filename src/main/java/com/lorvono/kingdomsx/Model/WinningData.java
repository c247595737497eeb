/*
 * Holds one winning record as Gson maps it from JSON. Each private field is bound to its
 * @SerializedName key and exposed through a getter and setter that do no conversion. Unlike
 * UserWinningListData, it also binds transaction_status and uses camelCase Java names for the
 * audit and name fields. Every field except dbModifiedBy is a String, and a key absent from the
 * JSON leaves its field null.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinningData {

    @SerializedName("winner_id")
    @Expose
    private String winnerId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    /**
     * Present only in this class and kept separate from status; neither value is interpreted here.
     */
    @SerializedName("transaction_status")
    @Expose
    private String transactionStatus;

    /**
     * Times and the date stay as raw server text with no format assumed, so comparing or ordering
     * them needs the caller's own parsing.
     */
    @SerializedName("payment_time")
    @Expose
    private String paymentTime;
    @SerializedName("gametype_id")
    @Expose
    private String gametypeId;
    @SerializedName("bid_type")
    @Expose
    private String bidType;
    @SerializedName("market_id")
    @Expose
    private String marketId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("bid_no")
    @Expose
    private String bidNo;
    /**
     * Points arrive as strings: under Gson a JSON number such as 150 becomes "150", and a missing
     * key leaves null.
     */
    @SerializedName("bid_points")
    @Expose
    private String bidPoints;
    @SerializedName("win_points")
    @Expose
    private String winPoints;
    @SerializedName("entry_datetime")
    @Expose
    private String entryDatetime;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("DB_CREATED_BY")
    @Expose
    private String dbCreatedBy;
    @SerializedName("DB_CREATED_ON")
    @Expose
    private String dbCreatedOn;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives. That is a String for text, a
     * Double for a number, a map for an object, or null, so callers must check the type before
     * casting.
     */
    @SerializedName("DB_MODIFIED_BY")
    @Expose
    private Object dbModifiedBy;
    @SerializedName("DB_MODIFIED_ON")
    @Expose
    private String dbModifiedOn;
    /**
     * These display names arrive with the ids and are stored as given, not checked against
     * marketId, gametypeId or userId.
     */
    @SerializedName("market_name")
    @Expose
    private String marketName;
    @SerializedName("gametype_name")
    @Expose
    private String gametypeName;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getGametypeId() {
        return gametypeId;
    }

    public void setGametypeId(String gametypeId) {
        this.gametypeId = gametypeId;
    }

    public String getBidType() {
        return bidType;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public String getBidPoints() {
        return bidPoints;
    }

    public void setBidPoints(String bidPoints) {
        this.bidPoints = bidPoints;
    }

    public String getWinPoints() {
        return winPoints;
    }

    public void setWinPoints(String winPoints) {
        this.winPoints = winPoints;
    }

    public String getEntryDatetime() {
        return entryDatetime;
    }

    public void setEntryDatetime(String entryDatetime) {
        this.entryDatetime = entryDatetime;
    }

    /**
     * Returns the server's status text unchanged; this class gives its values no meaning.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Returns the raw Object Gson produced. Casting it to String throws ClassCastException when
     * the server sent a number.
     */
    public Object getDbModifiedBy() {
        return dbModifiedBy;
    }

    public void setDbModifiedBy(Object dbModifiedBy) {
        this.dbModifiedBy = dbModifiedBy;
    }

    public String getDbModifiedOn() {
        return dbModifiedOn;
    }

    public void setDbModifiedOn(String dbModifiedOn) {
        this.dbModifiedOn = dbModifiedOn;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getGametypeName() {
        return gametypeName;
    }

    public void setGametypeName(String gametypeName) {
        this.gametypeName = gametypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
