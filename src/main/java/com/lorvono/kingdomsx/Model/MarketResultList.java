/*
 * Holds one market entry as Gson reads it from a JSON object. Each field is bound to the key in
 * its @SerializedName and kept as a String, so any key missing from the JSON stays null. Most
 * accessors return their field as stored, but three getters fall back to another field.
 * getMarket_name and getName each return the other field when their own is null, and
 * getClosing_time returns market_close when closing_time is null. These fallbacks let one class
 * read objects that carry a name or closing value under either key.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketResultList {
    @SerializedName("marketresult_id")
    @Expose
    private String marketresult_id;


    public String getMarketresult_id() {
            return marketresult_id;
        }

        public void setMarketresult_id(String marketresult_id) {
            this.marketresult_id = marketresult_id;
        }

    @SerializedName("market_id")
    @Expose
    private String market_id;

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    @SerializedName("result_date")
    @Expose
    private String result_date;

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    @SerializedName("market_open_ank")
    @Expose
    private String market_open_ank;
    @SerializedName("market_open_date")
    @Expose
    private String market_open_date;
    @SerializedName("market_close")
    @Expose
    private String market_close;
    @SerializedName("market_close_ank")
    @Expose
    private String market_close_ank;
    @SerializedName("is_active")
    @Expose
    private String is_active;
    @SerializedName("defunct")
    @Expose
    private String defunct;
    @SerializedName("market_name")
    @Expose
    private String market_name;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("opening_time")
    @Expose
    private String opening_time;
    @SerializedName("closing_time")
    @Expose
    private String closing_time;
    /**
     * The Java name differs from the JSON key "weekly_off". Renaming the field leaves binding
     * intact, but changing the annotation value breaks it.
     */
    @SerializedName("weekly_off")
    @Expose
    private String weeklyOff;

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

    /**
     * Falls back to name when market_name is null, so JSON {"name":"A"} gives "A" here and from
     * getName. If both keys are missing the result is null. An empty string is not null, so it is
     * returned as is with no fallback.
     */
    public String getMarket_name() {
        return (market_name==null)?name:market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    /**
     * Mirrors getMarket_name: it prefers name and uses market_name only when name is null. The two
     * getters therefore differ only when both fields hold different non-null values.
     */
    public String getName() {
        return (name==null)?market_name:name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    /**
     * When closing_time is null, the value of market_close is returned instead. So
     * {"market_close":"X"} yields "X" here as well as from getMarket_close.
     */
    public String getClosing_time() {
        return (closing_time==null)?market_close:closing_time;
    }

    public void setClosing_time(String closing_time) {
        this.closing_time = closing_time;
    }



    public String getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(String weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    /**
     * Declared after its accessors; Gson binds by annotation, not by field order, so the position
     * does not matter.
     */
    @SerializedName("is_holiday")
    @Expose
    private String isHoliday;

}
