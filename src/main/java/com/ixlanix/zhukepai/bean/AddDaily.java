/*
 * Wraps the list of AddDailyItem entries that ReportIndexData nests as add_daily.
 */
package com.ixlanix.zhukepai.bean;

import java.util.List;

/**
 * 新增日报
 */

public class AddDaily {
    private List<AddDailyItem> list;

    public List<AddDailyItem> getList() {
        return list;
    }

    public void setList(List<AddDailyItem> list) {
        this.list = list;
    }
}
