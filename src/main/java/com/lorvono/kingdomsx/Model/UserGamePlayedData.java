/*
 * Describes a single bid made by a user, read by Gson from a JSON object. It holds ids for the
 * bid, user, game type and market, plus the bid type, number, points and time. It also carries a
 * status, four audit fields and display names for the market, game type and user. All values are
 * Strings as received, and a key absent from the JSON leaves its field null.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGamePlayedData {

    /**
     * The accessors for bid_id sit at the end of the class; field and method order has no effect
     * on Gson binding.
     */
    @SerializedName("bid_id")
    @Expose
    private String bid_id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    /**
     * The ids are kept as Strings, so comparing them needs equals rather than ==. A value such as
     * "7" also compares unequal to "07".
     */
    @SerializedName("gametype_id")
    @Expose
    private String gametype_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGametype_id() {
        return gametype_id;
    }

    public void setGametype_id(String gametype_id) {
        this.gametype_id = gametype_id;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getBid_type() {
        return bid_type;
    }

    public void setBid_type(String bid_type) {
        this.bid_type = bid_type;
    }

    public String getBid_no() {
        return bid_no;
    }

    public void setBid_no(String bid_no) {
        this.bid_no = bid_no;
    }

    public String getBid_points() {
        return bid_points;
    }

    public void setBid_points(String bid_points) {
        this.bid_points = bid_points;
    }

    public String getBid_datetime() {
        return bid_datetime;
    }

    public void setBid_datetime(String bid_datetime) {
        this.bid_datetime = bid_datetime;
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

    @SerializedName("market_id")
    @Expose
    private String market_id;
    @SerializedName("bid_type")
    @Expose
    private String bid_type;
    /**
     * Kept as a String, so a value such as "05" keeps its leading zero, which parsing it into an
     * int would drop.
     */
    @SerializedName("bid_no")
    @Expose
    private String bid_no;
    /**
     * Points arrive as text, so summing bids means parsing each one, e.g. Integer.parseInt("100").
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("bid_points")
    @Expose
    private String bid_points;
    /**
     * The datetime is stored as received; no format is assumed or checked here.
     */
    @SerializedName("bid_datetime")
    @Expose
    private String bid_datetime;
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
    @SerializedName("market_name")
    @Expose
    private String market_name;
    @SerializedName("gametype_name")
    @Expose
    private String gametype_name;
    /**
     * Bound from "user_name", whereas PlayerBalanceData reads the user's name from "username".
     */
    @SerializedName("user_name")
    @Expose
    private String user_name;

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

}
