/*
 * Drives the house-browsing screens against the test API server and checks what they show: keyword
 * search with suggestions, hot words and history; the district list; the map's per-district
 * counts; the city report; daily new listings and deals with date and district pickers; and the
 * screens that first need a city. Most tests start by choosing Hangzhou, and the expected names,
 * ids and counts are the ones the server returns for it. Screens that open are checked through the
 * intent the activity started, and a city picked elsewhere must reach screens that stay open.
 */
package com.ixlanix.zhukepai.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.R;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.util.Arrays;

/** Search, district, map, city report, daily new listings and deals. */
public class BrowseTest extends HomeScreens {

    /**
     * Formats a date the way the date picker's text shows it, without zero padding, so the fifth
     * of March becomes year-3-5.
     */
    static String day(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Turns the date wheels one day back. */
    static void yesterday(android.app.Activity a) {
        // Spins the day wheel one step, or the month wheel on the first of a month, or the year
        // wheel on the first of January, then checks that the shown date is today minus one day.
        LocalDate today = LocalDate.now();
        spin(a.findViewById(today.getDayOfMonth() > 1 ? R.id.wv_day : today.getMonthValue() > 1 ? R.id.wv_month : R.id.wv_year), 1);
        assertEquals(day(today.minusDays(1)), text(a, R.id.tv_time));
    }

    /**
     * Consumes the next started intent and checks its target class and its id extra.
     */
    static void opens(android.app.Activity from, Class<?> screen, String id) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("id"));
    }

    @Test
    public void keywordSearchSuggestsShowsHotWordsAndHistoryAndFindsHouses() throws Exception {
        inHangzhou();
        SearchHouseActivity search = launch(SearchHouseActivity.class);
        settle();
        assertEquals("清波花园", texts(search, R.id.tv_title).get(0));
        assertEquals("上城区   清波街道192号", texts(search, R.id.tv_address).get(0));
        assertEquals("4套", texts(search, R.id.tv_num).get(0));
        // Typing and then clearing the field must bring the hot-word list back.
        type(search, R.id.et_search_house, "翠苑");
        type(search, R.id.et_search_house, "");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_hot_search_list).getVisibility());
        type(search, R.id.et_search_house, "翠苑");
        settle();
        // The four suggestions for 翠苑 come in server order, and tapping the first one opens house
        // 1103.
        assertEquals(Arrays.asList("西湖区翠苑一区3室1厅", "西湖区翠苑一区1室2厅", "西湖区翠苑一区3室2厅", "西湖区翠苑一区2室1厅"),
                texts(search.findViewById(R.id.rv_search_list), R.id.tv_str));
        tapRow(search, R.id.rv_search_list, 0);
        opens(search, HouseDetailsActivity.class, "1103");
        ((EditText) search.findViewById(R.id.et_search_house)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An IME search action opens the keyword results, which count and list the four 翠苑 houses.
        SearchHouseByKeyActivity found = follow(search, SearchHouseByKeyActivity.class);
        settle();
        assertEquals("翠苑", text(found, R.id.tv_keyword));
        assertEquals("(4套)", text(found, R.id.tv_house_num));
        assertEquals(4, column(found, R.id.rv_house, R.id.tv_house_res_name).stream().filter(t -> t.contains("翠苑")).count());
        // A new search screen lists 翠苑 in its history once the history has been read; waitFor
        // keeps running the looper until then.
        SearchHouseActivity again = launch(SearchHouseActivity.class);
        waitFor(() -> find(again.findViewById(R.id.tfl_search_history), "翠苑") != null);
        type(again, R.id.et_search_house, "没有这个小区");
        ((EditText) again.findViewById(R.id.et_search_house)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchHouseByKeyActivity none = follow(again, SearchHouseByKeyActivity.class);
        // An unknown name gives (0套) and the empty-list text 暂无数据.
        settle();
        assertEquals("(0套)", text(none, R.id.tv_house_num));
        assertNotNull(find(none.findViewById(R.id.rv_house), "暂无数据"));
    }

    @Test
    public void searchesMadeBeforeTheHistoryIsReadAddToIt() throws Exception {
        inHangzhou();
        // Holds AsyncTask work until runAll, so each search is made while that screen's queued
        // history work has not run yet. The last pass, with an empty word, only reopens the screen
        // to read the history, which must then hold both earlier words.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SearchHouseActivity search = null;
        for (String word : new String[]{"翠苑", "清波", ""}) {
            search = launch(SearchHouseActivity.class);
            type(search, R.id.et_search_house, word);
            ((EditText) search.findViewById(R.id.et_search_house)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            background.runAll();
            settle();
        }
        assertNotNull(find(search.findViewById(R.id.tfl_search_history), "翠苑"));
        assertNotNull(find(search.findViewById(R.id.tfl_search_history), "清波"));
    }

    @Test
    public void browseByDistrict() throws Exception {
        inHangzhou();
        AreaSelectedActivity area = launch(AreaSelectedActivity.class);
        settle();
        assertEquals("不限", text(area, R.id.tv_district));
        // With no district chosen the list shows 15 houses; 西湖区 narrows it to four, and 余杭区,
        // confirmed through the more panel as well, narrows it to three.
        assertEquals(15, rows(area, R.id.rv_house));
        click(area, R.id.cb_district);
        tap(area.findViewById(R.id.ll_district), "西湖区");
        click(area, R.id.tv_select_district);
        settle();
        assertEquals("西湖区", text(area, R.id.tv_district));
        assertEquals(Arrays.asList("西湖区翠苑一区3室1厅", "西湖区翠苑一区1室2厅", "西湖区翠苑一区3室2厅", "西湖区翠苑一区2室1厅"),
                column(area, R.id.rv_house, R.id.tv_house_res_name));
        click(area, R.id.cb_district);
        tap(area.findViewById(R.id.ll_district), "余杭区");
        click(area, R.id.tv_select_district);
        click(area, R.id.cb_more);
        click(area, R.id.tv_select_more);
        settle();
        assertEquals(Arrays.asList("余杭区梦想小镇公寓2室1厅", "余杭区梦想小镇公寓4室1厅", "余杭区梦想小镇公寓3室2厅"),
                column(area, R.id.rv_house, R.id.tv_house_res_name));
        lastDistrictThenShanghai(area);
    }

    @Test
    public void mapShowsDistrictCountsAndATapListsThatDistrictsHouses() throws Exception {
        inHangzhou();
        MapHouseActivity map = launch(MapHouseActivity.class);
        settle();
        // Each district bubble shows its count; tapping 西湖区 moves the pager to page 1 titled with
        // that district, and a house there opens 1121.
        for (String label : new String[]{"上城区(5套)", "拱墅区(6套)", "西湖区(4套)", "滨江区(4套)", "萧山区(3套)", "余杭区(3套)"}) {
            assertNotNull(label, find(map.getWindow().getDecorView(), label));
        }
        tap(map, "西湖区(4套)");
        settle();
        assertEquals(1, ((ViewPager) map.findViewById(R.id.vp_map)).getCurrentItem());
        assertEquals("西湖区", text(map, R.id.tv_bar_right));
        tap(map, "西湖区翠苑一区2室1厅");
        opens(map, HouseDetailsActivity.class, "1121");
    }

    @Test
    public void cityReportShowsTheLatestDealsAndNewListings() throws Exception {
        inHangzhou();
        CityReportActivity report = launch(CityReportActivity.class);
        settle();
        // The heading uses LocalDate's zero-padded ISO text, unlike day(); the first deal's price,
        // the four deal names and ten new listings follow.
        assertEquals("(" + LocalDate.now() + ")", text(report, R.id.tv_date_1));
        assertEquals("成交价125.02", texts(report.findViewById(R.id.rv_transaction), R.id.tv_house_res_starting_price).get(0));
        assertEquals(Arrays.asList("萧山区金色家园2室1厅", "上城区清波花园4室1厅", "西湖区翠苑一区1室1厅", "浦东新区陆家嘴花园4室1厅"),
                column(report, R.id.rv_transaction, R.id.tv_house_res_name));
        assertEquals(10, rows(report, R.id.rv_increase));
        click(report, R.id.tv_all_transaction);
        assertEquals(AllTransactionActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyNewListingsOfTheCityWithDateAndDistrictPickers() throws Exception {
        inHangzhou();
        AllIncreaseActivity a = launch(AllIncreaseActivity.class);
        settle();
        // Today there are 8 new listings citywide and 0 in 拱墅区; yesterday 拱墅区 has 4, each titled
        // with that district.
        assertEquals("8套", text(a, R.id.tv_new_increase_num));
        assertEquals(day(LocalDate.now()), text(a, R.id.tv_time));
        assertEquals("不限", text(a, R.id.tv_district));
        assertEquals("上城区清波花园3室2厅", texts(a, R.id.tv_house_res_name).get(0));
        click(a, R.id.cb_district);
        tap(a.findViewById(R.id.ll_district), "拱墅区");
        click(a, R.id.tv_select_district);
        settle();
        assertEquals("拱墅区", text(a, R.id.tv_district));
        assertEquals("0套", text(a, R.id.tv_new_increase_num));
        click(a, R.id.cb_time);
        yesterday(a);
        click(a, R.id.cb_time);
        settle();
        assertEquals("4套", text(a, R.id.tv_new_increase_num));
        assertTrue(column(a, R.id.rv_all_transaction, R.id.tv_house_res_name).stream().allMatch(t -> t.startsWith("拱墅区")));
        lastDistrictThenShanghai(a);
    }

    @Test
    public void dailyDealsFollowTheDateAndDistrict() throws Exception {
        inHangzhou();
        AllTransactionActivity a = launch(AllTransactionActivity.class);
        settle();
        // Deals are 3 today and 2 yesterday, 1 of them in 拱墅区, and that row opens house 1126.
        assertEquals("3套", text(a, R.id.tv_new_transaction_num));
        click(a, R.id.cb_time);
        yesterday(a);
        click(a, R.id.cb_time);
        settle();
        assertEquals("2套", text(a, R.id.tv_new_transaction_num));
        click(a, R.id.cb_district);
        tap(a.findViewById(R.id.ll_district), "拱墅区");
        click(a, R.id.tv_select_district);
        settle();
        assertEquals("1套", text(a, R.id.tv_new_transaction_num));
        assertEquals(Arrays.asList("拱墅区大关苑1室1厅"), column(a, R.id.rv_all_transaction, R.id.tv_house_res_name));
        tapRow(a, R.id.rv_all_transaction, 0);
        opens(a, HouseDetailsActivity.class, "1126");
        lastDistrictThenShanghai(a);
    }

    /** Highlights Hangzhou's last district, then Shanghai is picked: the district types reload from the first. */
    static void lastDistrictThenShanghai(android.app.Activity a) throws Exception {
        // Opens the district panel, highlights 余杭区 and closes the panel again without confirming.
        click(a, R.id.cb_district);
        tap(a.findViewById(R.id.ll_district), "余杭区");
        click(a, R.id.cb_district);
        // The city is picked on a separate screen while the tested one stays open, so the change
        // must reach it in place and reset its district to 不限.
        SelectCityActivity pick = launch(SelectCityActivity.class);
        settle();
        tap(pick.findViewById(R.id.rv_hot), "上海市");
        settle();
        assertEquals("不限", text(a, R.id.tv_district));
        click(a, R.id.cb_district);
        assertEquals(Arrays.asList("不限", "黄浦区", "徐汇区", "闵行区", "浦东新区"), texts(a.findViewById(R.id.ll_district), R.id.tv_type));
    }

    @Test
    public void screensThatNeedACitySendTheUserToPickOneAndLoadOnceItIsPicked() throws Exception {
        // Without a city, each of these screens shows a toast and starts SelectCityActivity.
        for (Class<? extends android.app.Activity> screen : Arrays.asList(SearchHouseActivity.class, AreaSelectedActivity.class, AllIncreaseActivity.class)) {
            android.app.Activity a = launch(screen);
            assertEquals("请选择当前城市", toast());
            assertEquals(SelectCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // For deals, picking 杭州市 finishes the picker, stores the city id 3301 and loads the open
        // deals screen without relaunching it.
        AllTransactionActivity deals = launch(AllTransactionActivity.class);
        SelectCityActivity pick = follow(deals, SelectCityActivity.class);
        settle();
        tap(pick.findViewById(R.id.rv_hot), "杭州市");
        settle();
        assertTrue(pick.isFinishing());
        assertEquals("3301", LattePreference.getCityId());
        assertEquals("3套", text(deals, R.id.tv_new_transaction_num));
    }
}
