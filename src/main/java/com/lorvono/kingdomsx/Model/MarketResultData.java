/*
 * Gson record of one market result for a date: ids, open and close values with their ank strings
 * and dates, flags and the market name. Each field is mapped by the JSON key in its
 * SerializedName, which matches the field name except for market_open. All values are strings and
 * pass through unchanged.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketResultData {

    @SerializedName("marketresult_id")
    @Expose
    private String marketresult_id;

    @SerializedName("market_id")
    @Expose
    private String market_id;

    /**
     * Result date is raw text; filter or sort by it only after parsing.
     */
    @SerializedName("result_date")
    @Expose
    private String result_date;

    /**
     * Reads the JSON key opening_time, not market_open, so getMarket_open returns whatever
     * opening_time held; changing the key would leave this null for replies that send only
     * opening_time.
     */
    @SerializedName("opening_time")
    @Expose
    private String market_open;

    /**
     * Ank values are kept as opaque strings; nothing here derives them from the open or close
     * values.
     */
    @SerializedName("market_open_ank")
    @Expose
    private String market_open_ank;

    @SerializedName("market_open_date")
    @Expose
    private String market_open_date;

    /**
     * Close reads the key market_close, so open and close come from keys named in different
     * styles.
     */
    @SerializedName("market_close")
    @Expose
    private String market_close;

    @SerializedName("market_close_ank")
    @Expose
    private String market_close_ank;

    @SerializedName("market_close_date")
    @Expose
    private String market_close_date;

    @SerializedName("is_active")
    @Expose
    private String is_active;

    @SerializedName("defunct")
    @Expose
    private String defunct;

    /**
     * Market name arrives alongside market_id in the same record.
     */
    @SerializedName("market_name")
    @Expose
    private String market_name;

    public String getMarketresult_id() {
        return marketresult_id;
    }

    public void setMarketresult_id(String marketresult_id) {
        this.marketresult_id = marketresult_id;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    public String getMarket_open() {
        return market_open;
    }

    public void setMarket_open(String market_open) {
        this.market_open = market_open;
    }

    public String getMarket_open_ank() {
        return market_open_ank;
    }

    public void setMarket_open_ank(String market_open_ank) {
        this.market_open_ank = market_open_ank;
    }

    public String getMarket_open_date() {
        return market_open_date;
    }

    public void setMarket_open_date(String market_open_date) {
        this.market_open_date = market_open_date;
    }

    public String getMarket_close() {
        return market_close;
    }

    public void setMarket_close(String market_close) {
        this.market_close = market_close;
    }

    public String getMarket_close_ank() {
        return market_close_ank;
    }

    public void setMarket_close_ank(String market_close_ank) {
        this.market_close_ank = market_close_ank;
    }

    public String getMarket_close_date() {
        return market_close_date;
    }

    public void setMarket_close_date(String market_close_date) {
        this.market_close_date = market_close_date;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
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
