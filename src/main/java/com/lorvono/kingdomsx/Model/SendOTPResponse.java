package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the send-OTP reply; data is a single object.
 */
public class SendOTPResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private SendOTPData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SendOTPData getData() {
        return data;
    }

    /**
     * The OTP session id, under the capitalised key "Details".
     */
    public static class SendOTPData {

        @SerializedName("Details")
        @Expose
        private String details;

        public String getDetails() {
            return details;
        }
    }
}
