/*
 * Gson reads the settings reply into a status flag, a message and a list of SettingData entries,
 * each carrying two phone numbers and three banner image URLs as strings. A missing status key
 * leaves the primitive false, and a missing data key leaves the list null.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the app settings; the callers read the first entry.
 */
public class SettingResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * An empty list here makes get(0) throw, so check the size before reading the first entry.
     */
    @SerializedName("data")
    @Expose
    private List<SettingData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SettingData> getData() {
        return data;
    }

    /**
     * WhatsApp and GPay numbers and the three banner image URLs.
     */
    public static class SettingData {

        /**
         * Phone numbers stay strings, so leading zeros or a plus sign survive.
         */
        @SerializedName("wpnumber")
        @Expose
        private String wpnumber;
        @SerializedName("gpaynumber")
        @Expose
        private String gpaynumber;
        @SerializedName("img_path1")
        @Expose
        private String imgPath1;
        @SerializedName("img_path2")
        @Expose
        private String imgPath2;
        @SerializedName("img_path3")
        @Expose
        private String imgPath3;

        public String getWpnumber() {
            return wpnumber;
        }

        public String getGpaynumber() {
            return gpaynumber;
        }

        public String getImgPath1() {
            return imgPath1;
        }

        public String getImgPath2() {
            return imgPath2;
        }

        public String getImgPath3() {
            return imgPath3;
        }
    }
}
