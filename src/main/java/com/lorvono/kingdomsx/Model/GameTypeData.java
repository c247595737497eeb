/*
 * Gson record for one game type: id, internal and display names, active and defunct flags, and
 * audit fields. Each key in SerializedName equals its field name, so the annotation fixes the
 * mapping even if a field is renamed. Every value, flags and dates included, is a String, so
 * checks compare text.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameTypeData {

    /**
     * This id shares the gametype_id key carried by bids, chart rows and played rows, which lets
     * those records be matched to a game type.
     */
    @SerializedName("gametype_id")
    @Expose
    private String gametype_id;
    @SerializedName("gametype_name")
    @Expose
    private String gametype_name;
    /**
     * Display name is kept apart from gametype_name; pick whichever a screen needs.
     */
    @SerializedName("gametype_display_name")
    @Expose
    private String gametype_display_name;
    /**
     * Active flag arrives as text, not a boolean, so compare its string value.
     */
    @SerializedName("is_active")
    @Expose
    private String is_active;
    /**
     * Upper-case field names produce accessors such as getDB_CREATED_BY; renaming a field changes
     * its accessor but not the JSON key.
     */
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
    @SerializedName("defunct")
    @Expose
    private String defunct;

    public String getGametype_id() {
        return gametype_id;
    }

    public void setGametype_id(String gametype_id) {
        this.gametype_id = gametype_id;
    }

    public String getGametype_name() {
        return gametype_name;
    }

    public void setGametype_name(String gametype_name) {
        this.gametype_name = gametype_name;
    }

    public String getGametype_display_name() {
        return gametype_display_name;
    }

    public void setGametype_display_name(String gametype_display_name) {
        this.gametype_display_name = gametype_display_name;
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
}
