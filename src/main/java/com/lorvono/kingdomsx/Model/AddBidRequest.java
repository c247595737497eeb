/*
 * Holds one bid submission: an int user id, string game type, market and total points, and a list
 * of BidData entries that callers set.
 */
package com.lorvono.kingdomsx.Model;

import java.util.List;

public class AddBidRequest {
    private int user_id;
    private String gametype_id;
    private String market_id;
    /**
     * Stored as a String and never derived from bidDataList here, so whatever sets the list must
     * also set this total; nothing in the class keeps the two in step.
     */
    private String total_bid_points;
    private List<BidData> bidDataList;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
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

    public String getTotal_bid_points() {
        return total_bid_points;
    }

    public void setTotal_bid_points(String total_bid_points) {
        this.total_bid_points = total_bid_points;
    }

    public List<BidData> getBidDataList() {
        return bidDataList;
    }

    public void setBidDataList(List<BidData> bidDataList) {
        this.bidDataList = bidDataList;
    }
}
