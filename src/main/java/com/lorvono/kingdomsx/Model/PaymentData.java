/*
 * Holds one payment row as Gson reads it: the date added, the user's name and mobile number, the
 * amount and a status, each kept as the raw string from the reply.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one payment row; the getters mirror the keys.
 */
public class PaymentData {

    @SerializedName("added_date")
    @Expose
    private String added_date;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * This status is text, unlike the boolean of the envelopes, so it holds whatever word the
     * backend sends.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    public String getAdded_date() {
        return added_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile_no() {
        return mobile_no;
    }
}
