/*
 * Gson record of one holiday span for a market, with from and to values, a reason, flags, audit
 * fields and the market name. Dates stay as raw strings, so any range check must parse them first.
 * The marketId field reads the same market_id key as MarketData, which lets a holiday be paired
 * with its market. Every field has Expose and a SerializedName key.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HolidayData {

    @SerializedName("holiday_id")
    @Expose
    private String holidayId;
    /**
     * From and to come as text with no parsing or ordering check here, so nothing ensures that
     * from is not later than to.
     */
    @SerializedName("holiday_from")
    @Expose
    private String holidayFrom;
    @SerializedName("holiday_to")
    @Expose
    private String holidayTo;
    @SerializedName("holiday_reason")
    @Expose
    private String holidayReason;
    /**
     * Reads the same market_id key used by MarketData, MarketResultData and the bid records.
     */
    @SerializedName("market_id")
    @Expose
    private String marketId;
    @SerializedName("done_by")
    @Expose
    private String doneBy;
    /**
     * Active flag and defunct are strings; compare their text.
     */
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
     * Keeps the snake_case spelling of its JSON key, unlike its camelCase neighbours, so its
     * accessors are getMarket_name and setMarket_name.
     */
    @SerializedName("market_name")
    @Expose
    private String market_name;

    /**
     * Accessors store and return references as given, with no validation.
     */
    public String getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(String holidayId) {
        this.holidayId = holidayId;
    }

    public String getHolidayFrom() {
        return holidayFrom;
    }

    public void setHolidayFrom(String holidayFrom) {
        this.holidayFrom = holidayFrom;
    }

    public String getHolidayTo() {
        return holidayTo;
    }

    public void setHolidayTo(String holidayTo) {
        this.holidayTo = holidayTo;
    }

    public String getHolidayReason() {
        return holidayReason;
    }

    public void setHolidayReason(String holidayReason) {
        this.holidayReason = holidayReason;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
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

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }
}
