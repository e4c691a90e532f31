/*
 * Pairs a time string with a list of AddDailyItem. getList hands back the held list itself, so
 * edits to it change this object.
 */
package com.ixlanix.zhukepai.bean;

import java.util.List;

public class DailyTurnover {
    private String time;
    private List<AddDailyItem> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AddDailyItem> getList() {
        return list;
    }

    public void setList(List<AddDailyItem> list) {
        this.list = list;
    }
}
