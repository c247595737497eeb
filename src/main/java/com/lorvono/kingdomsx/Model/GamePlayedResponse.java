/*
 * Gson shape of a reply carrying a status flag, a message and a list of played bids. Each
 * GamePlayedData row repeats the bid, user, game type, market and audit keys of BitData and adds
 * market, game type and user names, but has no totals. Only the outer fields carry Expose; the row
 * fields rely on SerializedName alone.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamePlayedResponse {

    @SerializedName("data")
    @Expose
    private List<GamePlayedData> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this response.
     */
    public List<GamePlayedData> getData() {
        return data;
    }

    public void setData(List<GamePlayedData> data) {
        this.data = data;
    }

    /**
     * Row fields have SerializedName but no Expose, so a Gson instance set to exclude fields
     * without Expose would leave every row field null.
     */
    public class GamePlayedData {

        @SerializedName("bid_id")
        private String bidId;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("gametype_id")
        private String gametypeId;
        @SerializedName("market_id")
        private String marketId;
        @SerializedName("bid_type")
        private String bidType;
        @SerializedName("bid_no")
        private String bidNo;
        /**
         * Points are text; parse them before totalling a list of rows.
         */
        @SerializedName("bid_points")
        private String bidPoints;
        @SerializedName("bid_time")
        private String bidTime;
        /**
         * Date and time come as separate raw strings with no parsing here.
         */
        @SerializedName("bid_date")
        private String bidDate;
        /**
         * Win flag and status are strings, so compare their text rather than treating them as
         * booleans.
         */
        @SerializedName("win_flag")
        private String winFlag;
        @SerializedName("status")
        private String status;
        /**
         * Object-typed audit values keep whatever JSON type arrives, such as String, Double, map
         * or null.
         */
        @SerializedName("DB_CREATED_BY")
        private Object dbCreatedBy;
        @SerializedName("DB_CREATED_ON")
        private String dbCreatedOn;
        @SerializedName("DB_MODIFIED_BY")
        private Object dbModifiedBy;
        @SerializedName("DB_MODIFIED_ON")
        private Object dbModifiedOn;
        /**
         * The three name fields are what a row adds over the keys BitData carries.
         */
        @SerializedName("market_name")
        private String marketName;
        @SerializedName("gametype_name")
        private String gametypeName;
        @SerializedName("user_name")
        private String userName;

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
}
