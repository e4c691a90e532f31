/*
 * Mutable data holder with one getter and one setter per field, and no checks or conversions.
 */
package com.ixlanix.zhukepai.bean;

public class AddDailyItem {
    /**
     * Only id is numeric. When never set it stays 0, while every String field stays null.
     */
    private int id;
    private String title;
    private String area;
    private String floor;
    /**
     * The price values, area and floor are kept as text, so each is returned exactly as stored.
     * Arithmetic needs a parse first, which fails on non-numeric text.
     */
    private String consultPrice;
    private String average_price;
    private String initialPrice;
    private String marketPrice;
    private String coverImg;
    private String start;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getConsultPrice() {
        return consultPrice;
    }

    public void setConsultPrice(String consultPrice) {
        this.consultPrice = consultPrice;
    }

    /**
     * The accessor names keep the underscore in average_price, so bean-style property lookups see
     * "average_price" alongside camel-case names such as consultPrice.
     */
    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
