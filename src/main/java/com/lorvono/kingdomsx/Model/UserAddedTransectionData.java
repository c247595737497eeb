package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of a user's fund transactions; same keys as TransectionListData.
 */
public class UserAddedTransectionData {

    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("transaction_status")
    @Expose
    private String transactionStatus;

    public String getPoints() {
        return points;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
