/*
 * Pairs a long total with one list of HouseResourcesData. total is set apart from data, so it need
 * not equal data.size().
 */
package com.ixlanix.zhukepai.bean;

import java.util.List;

public class HouseResList {
    private long total;
    private List<HouseResourcesData> data;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<HouseResourcesData> getData() {
        return data;
    }

    public void setData(List<HouseResourcesData> data) {
        this.data = data;
    }
}
