/*
 * Holds per-game-type figures from a JSON object: a name and five amounts that Gson reads into
 * boxed Double fields. Unlike the String amounts in the other models, these arrive as numbers
 * ready for arithmetic.
 */
package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfitLossData {

    @SerializedName("gametype_name")
    @Expose
    private String gametypeName;

    public String getGametypeName() {
        return gametypeName;
    }

    public void setGametypeName(String gametypeName) {
        this.gametypeName = gametypeName;
    }

    public Double getPlayedList() {
        return playedList;
    }

    public void setPlayedList(Double playedList) {
        this.playedList = playedList;
    }

    public Double getTotalAmtSpends() {
        return totalAmtSpends;
    }

    public void setTotalAmtSpends(Double totalAmtSpends) {
        this.totalAmtSpends = totalAmtSpends;
    }

    public Double getTotalAmtWinning() {
        return totalAmtWinning;
    }

    public void setTotalAmtWinning(Double totalAmtWinning) {
        this.totalAmtWinning = totalAmtWinning;
    }

    public Double getFinalTotalAmtSpends() {
        return finalTotalAmtSpends;
    }

    public void setFinalTotalAmtSpends(Double finalTotalAmtSpends) {
        this.finalTotalAmtSpends = finalTotalAmtSpends;
    }

    public Double getFinalTotalAmtWinning() {
        return finalTotalAmtWinning;
    }

    public void setFinalTotalAmtWinning(Double finalTotalAmtWinning) {
        this.finalTotalAmtWinning = finalTotalAmtWinning;
    }

    /**
     * A boxed Double, so a missing key yields null. Unboxing that null, as in double x =
     * getPlayedList(), throws NullPointerException.
     */
    @SerializedName("played_list")
    @Expose
    private Double playedList;
    @SerializedName("total_amt_spends")
    @Expose
    private Double totalAmtSpends;
    @SerializedName("total_amt_winning")
    @Expose
    private Double totalAmtWinning;
    /**
     * The final_ pair sits next to total_amt_spends and total_amt_winning, but the class computes
     * nothing linking them. Each field is only the value read from its own key.
     */
    @SerializedName("final_total_amt_spends")
    @Expose
    private Double finalTotalAmtSpends;
    @SerializedName("final_total_amt_winning")
    @Expose
    private Double finalTotalAmtWinning;
}
