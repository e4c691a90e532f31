/*
 * Drives the home tab and the screens it opens against the test server, mostly starting from
 * home(), which leaves a logged-in home screen on Hangzhou with 15 listings. Each test acts
 * through the HomeScreens helpers, then waits for asynchronous reloads with waitFor or settle
 * before reading rows and texts back. The system properties api.host, location.lat and
 * location.lng steer where the app sends requests and where the device reports it is; the location
 * tests clear theirs in finally blocks. Tests that change server.data do so before the screen
 * loads it.
 */
package com.ixlanix.zhukepai.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.web.WebActivity;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.mine.WebInfoActivity;
import com.ixlanix.zhukepai.activity.news.NewsArticleDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The home tab: listing feed, banner, filters and sort, city, location, messages. */
public class HomeTabTest extends HomeScreens {

    @Test
    public void listingFeedShowsBannersAndPagesOfTheCityAndOpensDetails() throws Exception {
        HomeActivity home = home();
        assertEquals("杭州市", text(home, R.id.tv_location));
        // One dot per banner; the test with no banners expects none.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_dot)).getChildCount());
        assertEquals("拱墅区武林小区3室2厅", texts(home, R.id.tv_house_res_name).get(0));
        assertEquals("面积:89.5㎡,楼层:12/28", texts(home, R.id.tv_house_res_info).get(0));
        assertEquals("起拍价356.00", texts(home, R.id.tv_house_res_starting_price).get(0));
        assertEquals("评估价510.50", texts(home, R.id.tv_house_res_evaluation_price).get(0));
        scrollToEnd(home, R.id.rv_house);
        // Reaching the footer loads the next page, 10 more rows on top of the first 15.
        waitFor(() -> rows(home, R.id.rv_house) == 25);
        List<String> titles = column(home, R.id.rv_house, R.id.tv_house_res_name);
        assertEquals(25, titles.size());
        assertEquals("滨江区星耀城1室1厅", titles.get(24));
        // Row 24 is the last of the 25 data rows, the listing titles.get(24) names.
        tapRow(home, R.id.rv_house, 24);
        HouseDetailsActivity details = follow(home, HouseDetailsActivity.class);
        assertEquals("1122", details.getIntent().getStringExtra("id"));
        // The details screen fetches its listing after it opens, so its name is read only once
        // requests have finished.
        settle();
        assertEquals("滨江区星耀城1室1厅", text(details, R.id.tv_house_name));
    }

    @Test
    public void bannerOpensItsRichTextOrWebPage() throws Exception {
        HomeActivity home = home();
        tapBanner(home, 0);
        // getNextStartedActivity takes the intent off the queue, so the second banner's intent is
        // the next one read.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("详情", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("richText").contains("法拍房购房指南"));
        tapBanner(home, 1);
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/auction/week.html", page.getStringExtra("url"));
    }

    @Test
    public void filterAndSortReloadTheListWithMatchingHousesInOrder() throws Exception {
        HomeActivity home = home();
        // Opens the type filter, picks an option by its shown text and confirms; the list reloads
        // with the 5 matching listings.
        click(home, R.id.cb_type);
        tap(home.findViewById(R.id.ll_type), "商铺");
        click(home, R.id.tv_select_type);
        waitFor(() -> rows(home, R.id.rv_house) == 5);
        assertEquals(Arrays.asList("商铺", "商铺", "商铺", "商铺", "商铺"), column(home, R.id.rv_house, R.id.tv_house_res_type));
        click(home, R.id.iv_order);
        // The sorted list arrives asynchronously, so the wait compares the whole price column, in
        // order, until it shows ascending prices.
        tap(home.findViewById(R.id.ll_sort), "价格从低到高");
        waitFor(() -> column(home, R.id.rv_house, R.id.tv_house_res_starting_price)
                .equals(Arrays.asList("起拍价98.00", "起拍价131.91", "起拍价147.78", "起拍价264.12", "起拍价339.57")));
    }

    @Test
    public void priceBoundsLimitTheListAndNoMatchShowsTheEmptyPage() throws Exception {
        HomeActivity home = home();
        click(home, R.id.cb_price);
        type(home, R.id.et_lowest_price, "500");
        type(home, R.id.et_highest_price, "600");
        click(home, R.id.tv_select_price_interval);
        // A 500 to 600 range leaves 3 listings, in server order rather than by price.
        waitFor(() -> rows(home, R.id.rv_house) == 3);
        assertEquals(Arrays.asList("起拍价558.81", "起拍价567.46", "起拍价551.88"), column(home, R.id.rv_house, R.id.tv_house_res_starting_price));
        click(home, R.id.cb_price);
        // Only the upper bound is retyped, to 1, so the second query matches nothing and the empty
        // page replaces the rows.
        type(home, R.id.et_highest_price, "1");
        click(home, R.id.tv_select_price_interval);
        waitFor(() -> find(home.findViewById(R.id.rv_house), "暂无数据") != null);
        assertEquals(0, rows(home, R.id.rv_house));
    }

    @Test
    public void chooseACityByLetterOrHotListAndTheHomeListFollows() throws Exception {
        HomeActivity home = home();
        click(home, R.id.tv_location);
        SelectCityActivity pick = follow(home, SelectCityActivity.class);
        settle();
        assertEquals(Arrays.asList("杭州市", "上海市", "北京市", "深圳市"), texts(pick.findViewById(R.id.rv_hot), R.id.tv_name));
        RecyclerView letters = pick.findViewById(R.id.rv_city);
        // From adapter position 2 on, every row must be laid out with a nonzero height once
        // scrolled into view.
        for (int i = 2; i < letters.getAdapter().getItemCount(); i++) {
            letters.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(letters.findViewHolderForAdapterPosition(i).itemView.getHeight() > 0);
        }
        View index = pick.findViewById(R.id.iv_index);
        // Touches the letter index at 20.5/28 of its height; the test then expects the S group's
        // header among the shown rows, holding three cities.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 20.5f / 28, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View letter = find(pick.findViewById(R.id.rv_city), "S");
        assertEquals(Arrays.asList("上海市", "苏州市", "深圳市"), texts((View) letter.getParent(), R.id.tv_name));
        // Picking a city finishes the picker and the home list reloads for it: 6 listings under
        // city id 3101.
        tap((View) letter.getParent(), "上海市");
        assertTrue(pick.isFinishing());
        waitFor(() -> rows(home, R.id.rv_house) == 6);
        assertEquals("上海市", text(home, R.id.tv_location));
        assertEquals("3101", LattePreference.getCityId());
        assertEquals("黄浦区外滩花苑2室1厅", texts(home, R.id.tv_house_res_name).get(0));
    }

    @Test
    public void searchingACityWhoseListFailedToLoadFindsNone() throws Exception {
        // The same host the failing-page test uses to make requests fail, so the city list never
        // loads and a search has nothing to match.
        System.setProperty("api.host", "http://127.0.0.1:1");
        SelectCityActivity pick = launch(SelectCityActivity.class);
        settle();
        type(pick, R.id.et_search_city, "杭");
        assertEquals(0, ((RecyclerView) pick.findViewById(R.id.rv_search_list)).getAdapter().getItemCount());
    }

    @Test
    public void locationBecomesTheCityAndReLocatingFollowsTheDevice() throws Exception {
        // These set the position the device reports; with them the first fix resolves to Shanghai
        // instead of Hangzhou.
        System.setProperty("location.lat", "31.2");
        System.setProperty("location.lng", "121.5");
        try {
            loginAsDemoUser();
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            HomeActivity home = launch(HomeActivity.class);
            // Waits on both the saved city id and the reloaded list, since the location answer and
            // the listing request arrive separately.
            waitFor(() -> "3101".equals(LattePreference.getCityId()) && rows(home, R.id.rv_house) == 6);
            assertEquals("上海市", text(home, R.id.tv_location));
            assertEquals("31.2", LattePreference.getLat());
            // Moving the device before tapping reset location makes the new fix land in Hangzhou,
            // which both the picker and the home screen then show.
            System.setProperty("location.lat", "30.3");
            System.setProperty("location.lng", "120.2");
            click(home, R.id.tv_location);
            SelectCityActivity pick = follow(home, SelectCityActivity.class);
            assertEquals("上海市", text(pick, R.id.tv_location));
            click(pick, R.id.tv_reset_location);
            waitFor(() -> "3301".equals(LattePreference.getCityId()) && rows(home, R.id.rv_house) == 15);
            assertEquals("杭州市", text(pick, R.id.tv_location));
            assertEquals("杭州市", text(home, R.id.tv_location));
        } finally {
            // Cleared so later tests get the default position again.
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    @Test
    public void aPositionFarFromAnyCitySendsTheUserToPickOne() throws Exception {
        // No login here; a position at 0,0 resolves to no city, so the app toasts and opens the
        // picker while the saved city stays empty.
        System.setProperty("location.lat", "0");
        System.setProperty("location.lng", "0");
        try {
            HomeActivity home = launch(HomeActivity.class);
            waitFor(() -> started(home) != null);
            assertEquals(SelectCityActivity.class.getName(), started(home).getComponent().getClassName());
            assertEquals("抱歉，没有获取到结果！", toast());
            assertEquals("", LattePreference.getCity());
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    @Test
    public void messagesArePagedAndOpenTheirHouseOrArticle() throws Exception {
        HomeActivity home = home();
        click(home, R.id.ll_msg);
        InfoActivity info = follow(home, InfoActivity.class);
        // Messages come 10 to a page.
        waitFor(() -> rows(info, R.id.rv_info) == 10);
        assertEquals("开拍提醒", texts(info, R.id.tv_title).get(0));
        assertEquals("您关注的房源「上城区清波花园3室2厅」即将开拍", texts(info, R.id.tv_content).get(0));
        assertEquals("2024-06-20 09:00", texts(info, R.id.tv_date).get(0));
        // Clearing the token makes the next page request fail, which shows the retry footer;
        // logging back in before the tap lets the retry load the last 3 messages.
        LattePreference.saveToken("");
        scrollToEnd(info, R.id.rv_info);
        waitFor(() -> find(info.findViewById(R.id.rv_info), "加载失败，点击重试") != null);
        loginAsDemoUser();
        tap(info, "加载失败，点击重试");
        waitFor(() -> rows(info, R.id.rv_info) == 13);
        // Row 0 is a listing message and opens house details with its id; row 2 is an article
        // message and opens the article screen with type 1.
        tapRow(info, R.id.rv_info, 0);
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1101", open.getStringExtra("id"));
        tapRow(info, R.id.rv_info, 2);
        open = shadowOf(info).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("21", open.getStringExtra("id"));
        assertEquals(1, open.getIntExtra("type", 0));
        // With all 13 loaded the footer reports no more; after a refresh, paging through again
        // still gives 13, not duplicates on top of the old rows.
        scrollToEnd(info, R.id.rv_info);
        waitFor(() -> find(info.findViewById(R.id.rv_info), "没有更多了") != null);
        pullToRefresh(info);
        settle();
        scrollToEnd(info, R.id.rv_info);
        waitFor(() -> rows(info, R.id.rv_info) == 13);
    }

    @Test
    public void messagesNeedALogin() throws Exception {
        InfoActivity info = launch(InfoActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals(0, rows(info, R.id.rv_info));
        // Clears the recorded toast so the next wait sees one raised by the refresh, not the one
        // from launch.
        ShadowToast.reset();
        pullToRefresh(info);
        waitFor(() -> "请先登录".equals(toast()));
        // The spinner was switched on by pullToRefresh, so this shows the screen turns it off when
        // it refuses a guest.
        assertFalse(((SwipeRefreshLayout) info.findViewById(R.id.srl_info)).isRefreshing());
    }

    /** A pull sets the spinner and calls the listener once its animation ends (no animations run here). */
    static void pullToRefresh(InfoActivity info) throws Exception {
        SwipeRefreshLayout srl = info.findViewById(R.id.srl_info);
        // The listener is private, so it is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner goes on first, as a real pull would set it, so a test can see whether the
        // screen turns it off.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    @Test
    public void bannerAdvancesEveryThreeSeconds() throws Exception {
        ViewPager pager = home().findViewById(R.id.vp_banner);
        int first = pager.getCurrentItem();
        // Each 3 seconds of looper time moves the banner forward by exactly one item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 2, pager.getCurrentItem());
    }

    @Test
    public void noBannerLeavesTheBannerEmpty() throws Exception {
        // Emptied before home() so the first banner request already gets none.
        server.data.getJSONArray("banners").clear();
        HomeActivity home = home();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_dot)).getChildCount());
    }

    @Test
    public void aListingPageThatFailsIsAskedForAgainOnATap() throws Exception {
        HomeActivity home = home();
        // Switched after the first page has loaded, so only the second page request fails.
        System.setProperty("api.host", "http://127.0.0.1:1");
        scrollToEnd(home, R.id.rv_house);
        waitFor(() -> find(home.findViewById(R.id.rv_house), "加载失败，请点我重试") != null);
        // Points back at the test server before the retry tap, which then loads the second page
        // for 25 rows in all.
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        tap(home.findViewById(R.id.rv_house), "加载失败，请点我重试");
        scrollToEnd(home, R.id.rv_house);
        waitFor(() -> rows(home, R.id.rv_house) == 25);
    }
}
