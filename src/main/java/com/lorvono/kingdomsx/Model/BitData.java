/*
 * Gson-mapped record of one placed bid plus two aggregate counts, filled from the JSON keys named
 * in each SerializedName. Every field also has Expose, so it is read and written even when Gson is
 * built to require that annotation. The two totals are primitive ints: a missing key leaves 0, and
 * their getters box that into an Integer that is never null. The audit fields typed Object take
 * whatever JSON shape arrives, so readers must check their runtime type before use.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BitData {

    @SerializedName("total_bid_numbers")
    @Expose
    private  int totalBidNumbers;
    /**
     * This JSON key is camelCase, unlike the snake_case keys around it, so only a key spelled
     * exactly totalBidPoints fills this field.
     */
    @SerializedName("totalBidPoints")
    @Expose
    private  int totalBidPoints;
    @SerializedName("bid_id")
    @Expose
    private String bidId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("gametype_id")
    @Expose
    private String gametypeId;
    @SerializedName("market_id")
    @Expose
    private String marketId;
    @SerializedName("bid_type")
    @Expose
    private String bidType;
    @SerializedName("bid_no")
    @Expose
    private String bidNo;
    /**
     * Bid points arrive as a string here, unlike the int totals above, so parse before any
     * arithmetic.
     */
    @SerializedName("bid_points")
    @Expose
    private String bidPoints;
    @SerializedName("bid_time")
    @Expose
    private String bidTime;
    @SerializedName("bid_date")
    @Expose
    private String bidDate;
    @SerializedName("win_flag")
    @Expose
    private String winFlag;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * With Object as the type, Gson stores a JSON string as String, a number as Double, an object
     * as a map and null as null.
     */
    @SerializedName("DB_CREATED_BY")
    @Expose
    private Object dbCreatedBy;
    /**
     * Unlike the other three audit fields this one is typed String, so its getter can be used
     * directly as text.
     */
    @SerializedName("DB_CREATED_ON")
    @Expose
    private String dbCreatedOn;
    @SerializedName("DB_MODIFIED_BY")
    @Expose
    private Object dbModifiedBy;
    @SerializedName("DB_MODIFIED_ON")
    @Expose
    private Object dbModifiedOn;

    /**
     * Returns the int field boxed, so a bid read without this key yields 0 rather than null.
     */
    public Integer getTotalBidNumbers() {
        return totalBidNumbers;
    }

    public void setTotalBidNumbers(int totalBidNumbers) {
        this.totalBidNumbers = totalBidNumbers;
    }

    public Integer getTotalBidPoints() {
        return totalBidPoints;
    }

    public void setTotalBidPoints(int totalBidPoints) {
        this.totalBidPoints = totalBidPoints;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGametypeId() {
        return gametypeId;
    }

    public void setGametypeId(String gametypeId) {
        this.gametypeId = gametypeId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getBidType() {
        return bidType;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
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

    public String getBidTime() {
        return bidTime;
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }

    public String getBidDate() {
        return bidDate;
    }

    public void setBidDate(String bidDate) {
        this.bidDate = bidDate;
    }

    public String getWinFlag() {
        return winFlag;
    }

    public void setWinFlag(String winFlag) {
        this.winFlag = winFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDbCreatedBy() {
        return dbCreatedBy;
    }

    public void setDbCreatedBy(Object dbCreatedBy) {
        this.dbCreatedBy = dbCreatedBy;
    }

    public String getDbCreatedOn() {
        return dbCreatedOn;
    }

    public void setDbCreatedOn(String dbCreatedOn) {
        this.dbCreatedOn = dbCreatedOn;
    }

    public Object getDbModifiedBy() {
        return dbModifiedBy;
    }

    public void setDbModifiedBy(Object dbModifiedBy) {
        this.dbModifiedBy = dbModifiedBy;
    }

    public Object getDbModifiedOn() {
        return dbModifiedOn;
    }

    public void setDbModifiedOn(Object dbModifiedOn) {
        this.dbModifiedOn = dbModifiedOn;
    }
}
