/*
 * Holds one rate chart entry as Gson reads it from a JSON object. It carries a chart id, a game
 * type id and name, a bid amount, a price ratio and a win amount, plus active and defunct flags
 * and four audit fields. Each field maps to the key in its @SerializedName and is a String, so an
 * absent key leaves null and any numeric use needs parsing first. Getters and setters only store
 * and return values; nothing here derives the win amount from the other two.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRateChartListData {

    @SerializedName("ratechart_id")
    @Expose
    private String ratechartId;

    @SerializedName("gametype_id")
    @Expose
    private String gametypeId;

    @SerializedName("bid_amount")
    @Expose
    private String bidAmount;

    /**
     * A ratio such as "9.5" needs Double.parseDouble, because Integer.parseInt would throw on the
     * decimal point.
     */
    @SerializedName("price_ratio")
    @Expose
    private String priceRatio;

    @SerializedName("win_amount")
    @Expose
    private String winAmount;

    /**
     * Unlike the camel-case fields above, this keeps the JSON spelling as its Java name, so its
     * accessors are getIs_active and setIs_active.
     */
    @SerializedName("is_active")
    @Expose
    private String is_active;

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
     * Uses the same "defunct" key as MarketResultList and NoticeData, held as a String; the class
     * does not interpret its value.
     */
    @SerializedName("defunct")
    @Expose
    private String defunct;

    @SerializedName("gametype_name")
    @Expose
    private String gametypeName;

    public String getRatechartId() {
        return ratechartId;
    }

    public void setRatechartId(String ratechartId) {
        this.ratechartId = ratechartId;
    }

    public String getGametypeId() {
        return gametypeId;
    }

    public void setGametypeId(String gametypeId) {
        this.gametypeId = gametypeId;
    }

    public String getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(String bidAmount) {
        this.bidAmount = bidAmount;
    }

    public String getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(String priceRatio) {
        this.priceRatio = priceRatio;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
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

    public String getDefunct() {
        return defunct;
    }

    public void setDefunct(String defunct) {
        this.defunct = defunct;
    }

    public String getGametypeName() {
        return gametypeName;
    }

    public void setGametypeName(String gametypeName) {
        this.gametypeName = gametypeName;
    }
}
