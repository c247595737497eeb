/*
 * Gson fills one admin transaction row: points, the user's name, the time, a type and a status,
 * all left as the reply's text so the list can show them as sent.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one transaction row in the admin transaction list. Every value is a string.
 */
public class TransectionListData {

    /**
     * Points are text; parse them before any sums, since Gson does not check that they are
     * numeric.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("username")
    @Expose
    private String userName;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("transaction_status")
    @Expose
    private String transactionStatus;

    public String getPoints() {
        return points;
    }

    public String getUserName() {
        return userName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
