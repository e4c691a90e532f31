package com.ixlanix.zhukepai.activity.home;

import static com.ixlanix.zhukepai.activity.home.HomeTabTest.inHangzhou;
import static com.ixlanix.zhukepai.activity.home.HomeTabTest.spin;
import static com.ixlanix.zhukepai.activity.home.HomeTabTest.tap;
import static com.ixlanix.zhukepai.activity.home.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlanix.zhukepai.R;

import org.junit.Test;

import java.time.LocalDate;

/** Search, district, map, city report, daily new listings and deals. */
public class BrowseTest extends HomeTabTest {

    @Test
    public void dailyNewListingsOfTheCityWithDateAndDistrictPickers() throws Exception {
        inHangzhou();
        AllIncreaseActivity a = launch(AllIncreaseActivity.class);
        waitFor(() -> text(a, R.id.tv_new_increase_num).equals("8套"));
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(a, R.id.tv_time));
        assertEquals("不限", text(a, R.id.tv_district));
        assertEquals("上城区清波花园3室2厅", texts(a, R.id.tv_house_res_name).get(0));
        click(a, R.id.cb_district);
        tap(a, "西湖区");
        click(a, R.id.tv_select_district);
        assertEquals("西湖区", text(a, R.id.tv_district));
        click(a, R.id.cb_time);
        LocalDate yesterday = today.minusDays(1);
        spin(a.findViewById(today.getDayOfMonth() > 1 ? R.id.wv_day : today.getMonthValue() > 1 ? R.id.wv_month : R.id.wv_year), 1);
        assertEquals(yesterday.getYear() + "-" + yesterday.getMonthValue() + "-" + yesterday.getDayOfMonth(), text(a, R.id.tv_time));
    }
}
