/*
 * Gson record of one market: id, name, opening and closing times, weekly off, who acted on it,
 * active and defunct flags, and audit fields. Each field is mapped by the key in its
 * SerializedName and has Expose. All values are strings, so times must be parsed before any
 * comparison against the clock.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketData {

    /**
     * The market_id key is the one other records, such as holidays, results and bids, use to point
     * at a market.
     */
    @SerializedName("market_id")
    @Expose
    private String marketId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Opening and closing times are unparsed text, so comparing them as strings orders correctly
     * only when both share one zero-padded format; for example, 9:00 sorts after 10:00 as text.
     */
    @SerializedName("opening_time")
    @Expose
    private String openingTime;
    @SerializedName("closing_time")
    @Expose
    private String closingTime;
    /**
     * Weekly off is kept as one raw string, not as a set of days.
     */
    @SerializedName("weekly_off")
    @Expose
    private String weeklyOff;
    @SerializedName("done_by")
    @Expose
    private String doneBy;
    @SerializedName("is_active")
    @Expose
    private String isActive;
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

    /**
     * Getters return the stored strings as they are; nothing trims or validates them.
     */
    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(String weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public String getDoneBy() {
        return doneBy;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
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
