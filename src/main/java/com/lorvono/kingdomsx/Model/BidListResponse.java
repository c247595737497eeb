package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the bids of a market, grouped by game type.
 */
public class BidListResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<BidListData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BidListData> getData() {
        return data;
    }

    /**
     * One game type and its bids. Gson fills bidList with an ArrayList, which the adapter
     * appends a totals row to.
     */
    public static class BidListData {

        @SerializedName("gametype_name")
        @Expose
        private String gametypeName;
        @SerializedName("bid_list")
        @Expose
        private List<BitData> bidList;

        public String getGametypeName() {
            return gametypeName;
        }

        public List<BitData> getBidList() {
            return bidList;
        }
    }
}
