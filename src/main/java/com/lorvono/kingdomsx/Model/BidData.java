/*
 * One bid entry made of type, number and points, all kept as strings and gathered in the list held
 * by AddBidRequest.
 */
package com.lorvono.kingdomsx.Model;

public class BidData {
   private String bid_type;
   private String bid_no;
   /**
    * Points are text, so summing entries needs parsing first.
    */
   private String bid_points;

    public String getBid_type() {
        return bid_type;
    }

    public void setBid_type(String bid_type) {
        this.bid_type = bid_type;
    }

    public String getBid_no() {
        return bid_no;
    }

    public void setBid_no(String bid_no) {
        this.bid_no = bid_no;
    }

    public String getBid_points() {
        return bid_points;
    }

    public void setBid_points(String bid_points) {
        this.bid_points = bid_points;
    }
}
