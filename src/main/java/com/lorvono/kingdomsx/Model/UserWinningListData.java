/*
 * Holds one winning record that Gson maps from JSON. Each private field is bound to the key named
 * in its @SerializedName, and the getters and setters read and replace those fields with no
 * conversion. Every value is kept as a String, including ids, points and timestamps, so callers
 * parse numbers and dates themselves. A key missing from the JSON leaves its field null.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Binds the same JSON keys as WinningData except transaction_status. The audit and name fields
 * keep DB_ and snake_case Java names, so their accessors are getDB_CREATED_BY, getMarket_name and
 * so on.
 */
public class UserWinningListData {

    @SerializedName("winner_id")
    @Expose
    private String winnerId;

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gson reads a JSON number into these String fields as its text, so a win_points of 150
     * arrives as "150". The value is neither validated nor normalised.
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
     * These display names are sent alongside the ids. Nothing here checks that market_name matches
     * market_id or that gametype_name matches gametype_id.
     */
    @SerializedName("market_name")
    @Expose
    private String market_name;
    @SerializedName("gametype_name")
    @Expose
    private String gametype_name;
    @SerializedName("user_name")
    @Expose
    private String user_name;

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

    /**
     * Returns the text exactly as received, so arithmetic needs a parse such as Integer.parseInt,
     * which throws on null or non-numeric text.
     */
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

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getGametype_name() {
        return gametype_name;
    }

    public void setGametype_name(String gametype_name) {
        this.gametype_name = gametype_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
