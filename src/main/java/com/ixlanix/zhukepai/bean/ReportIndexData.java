/*
 * Groups report home data, a DailyTurnover and an AddDaily, behind plain accessors with no checks.
 */
package com.ixlanix.zhukepai.bean;

/**
 * 报表首页数据
 */

public class ReportIndexData {

    private DailyTurnover daily_turnover;
    /**
     * add_daily holds the AddDaily wrapper around the list of AddDailyItem entries.
     */
    private AddDaily add_daily;

    public DailyTurnover getDaily_turnover() {
        return daily_turnover;
    }

    public void setDaily_turnover(DailyTurnover daily_turnover) {
        this.daily_turnover = daily_turnover;
    }

    public AddDaily getAdd_daily() {
        return add_daily;
    }

    public void setAdd_daily(AddDaily add_daily) {
        this.add_daily = add_daily;
    }
}
