/*
 * Holds everything shown for one listing: titles and address, prices, a time span, location,
 * pictures, bidding records and counters. Each field sits behind a plain getter and setter with no
 * checks. Snake_case fields keep their underscores in the accessor names, such as getAli_id and
 * getShare_url, so a JavaBean mapper sees them under the same names as the fields. Int fields
 * start at 0 and the rest at null, so a reader cannot tell a missing count from a zero one.
 */
package com.ixlanix.zhukepai.bean;

import java.util.List;

public class HouseDetails {
    /**
     * id is an int, while ali_id beside it is a String. They are separate fields, and nothing here
     * ties one to the other.
     */
    private int id;
    private String title;
    private String name;
    private String type;
    private String address;
    private String ali_id;
    private String announcement;
    private String area;
    private String average_price;
    /**
     * Null until set, so a caller iterating it has to check for null. An empty list and a missing
     * one are different states here.
     */
    private List<BiddingRecordData> bidding_record;
    private String bond;
    /**
     * consultPrice, initialPrice, marketPrice, average_price and bond are all Strings. Comparing
     * or adding them needs parsing, and an unset one is null rather than zero.
     */
    private String consultPrice;
    private String initialPrice;
    private String marketPrice;
    /**
     * start and end are kept as the strings they were set with. Nothing here parses them or checks
     * that start comes before end.
     */
    private String start;
    private String end;
    private int enroll;
    private String floor;
    private String housing;
    /**
     * An int rather than a boolean, and this class puts no range on it. Like remind, it is 0 until
     * set.
     */
    private int is_collection;
    /**
     * Latitude and longitude are Strings, so code that places the listing on a map must parse both
     * and handle null.
     */
    private String latitude;
    private String longitude;
    /**
     * getPics returns the stored list itself, so adding to it or clearing it changes this object
     * too.
     */
    private List<String> pics;
    private int remind;
    private String school;
    private String share_url;
    private String traffic;
    private int views;
    private String years;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAli_id() {
        return ali_id;
    }

    public void setAli_id(String ali_id) {
        this.ali_id = ali_id;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    public List<BiddingRecordData> getBidding_record() {
        return bidding_record;
    }

    public void setBidding_record(List<BiddingRecordData> bidding_record) {
        this.bidding_record = bidding_record;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getConsultPrice() {
        return consultPrice;
    }

    public void setConsultPrice(String consultPrice) {
        this.consultPrice = consultPrice;
    }

    public String getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(String initialPrice) {
        this.initialPrice = initialPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getEnroll() {
        return enroll;
    }

    public void setEnroll(int enroll) {
        this.enroll = enroll;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHousing() {
        return housing;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
