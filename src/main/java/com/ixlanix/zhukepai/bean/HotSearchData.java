/*
 * Holds a keyword with its area, a specific string and an int total, through plain getters and
 * setters with no checks.
 */
package com.ixlanix.zhukepai.bean;

public class HotSearchData {
    private String keyword;
    private String area;
    private String specific;
    /**
     * An int that starts at 0, so a missing value and a zero total read the same.
     */
    private int total;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
