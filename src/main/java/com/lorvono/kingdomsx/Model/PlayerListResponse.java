/*
 * Wraps a list response: a success flag, a message, four totals and a data list of
 * PlayerBalanceData rows, all filled by Gson from the matching JSON keys. The totals are Strings,
 * like the per-row amounts. Nothing here recomputes the totals from the rows; each is just the
 * value of its own key.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerListResponse {

    /**
     * A primitive boolean, so a response with no "status" key reads as false rather than null.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("total_credit_amt")
    @Expose
    private String total_credit_amt;

    public String getTotal_credit_amt() {
        return total_credit_amt;
    }

    public void setTotal_credit_amt(String total_credit_amt) {
        this.total_credit_amt = total_credit_amt;
    }

    public String getTotal_debit_amt() {
        return total_debit_amt;
    }

    public void setTotal_debit_amt(String total_debit_amt) {
        this.total_debit_amt = total_debit_amt;
    }

    public String getTotal_played_amt() {
        return total_played_amt;
    }

    public void setTotal_played_amt(String total_played_amt) {
        this.total_played_amt = total_played_amt;
    }

    public String getTotal_win_amt() {
        return total_win_amt;
    }

    public void setTotal_win_amt(String total_win_amt) {
        this.total_win_amt = total_win_amt;
    }

    @SerializedName("total_debit_amt")
    @Expose
    private String total_debit_amt;

    @SerializedName("total_played_amt")
    @Expose
    private String total_played_amt;

    @SerializedName("total_win_amt")
    @Expose
    private String total_win_amt;

    /**
     * Null when the JSON lacks "data"; an empty JSON array gives an empty list instead. Code that
     * iterates over it needs a null check, not just an emptiness check.
     */
    @SerializedName("data")
    @Expose
    private List<PlayerBalanceData> data;

    public List<PlayerBalanceData> getData() {
        return data;
    }

    public void setData(List<PlayerBalanceData> data) {
        this.data = data;
    }
}
