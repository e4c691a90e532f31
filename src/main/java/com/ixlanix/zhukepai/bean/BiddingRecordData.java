package com.ixlanix.zhukepai.bean;

/**
 * Holds one bidding record: an int id, the bidding time as a long, and the status, bid number and
 * price as strings. It has only getters and setters, with no validation.
 */
public class BiddingRecordData {

    private int id;
    private long bidding_time;
    private String bidding_status;
    private String bid_number;
    /**
     * The price is kept as a String, so no numeric conversion or rounding happens here.
     */
    private String bidding_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBidding_time() {
        return bidding_time;
    }

    public void setBidding_time(long bidding_time) {
        this.bidding_time = bidding_time;
    }

    public String getBidding_status() {
        return bidding_status;
    }

    public void setBidding_status(String bidding_status) {
        this.bidding_status = bidding_status;
    }

    public String getBid_number() {
        return bid_number;
    }

    public void setBid_number(String bid_number) {
        this.bid_number = bid_number;
    }

    public String getBidding_price() {
        return bidding_price;
    }

    public void setBidding_price(String bidding_price) {
        this.bidding_price = bidding_price;
    }
}
