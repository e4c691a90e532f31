/*
 * Tests the service tab of the home screen, which shows the user's archive, a consultant and a
 * complaint phone number, and dials those numbers. serviceTab, which PerfectInfoTest also uses,
 * waits until the complaint phone text is non-empty and treats that as the tab having loaded.
 * progress reads a view's mProgress by reflection to check the star ratings and the archive
 * progress.
 */
package com.ixlanix.zhukepai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.home.HomeScreens;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ServiceTest extends AppTestBase {

    /** Opens the service tab of the home screen. */
    public static HomeActivity serviceTab() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_home_service);
        // The null check comes first because the service page's views may not be inflated yet
        // right after the tab click.
        waitFor(() -> home.findViewById(R.id.tv_complaint_phone) != null && !text(home, R.id.tv_complaint_phone).isEmpty());
        return home;
    }

    public static int progress(HomeActivity home, int id) {
        // mProgress is the field in which ProgressBar keeps its value; RatingBar extends
        // ProgressBar, so the same read serves the star views.
        return ReflectionHelpers.getField(home.findViewById(id), "mProgress");
    }

    private static void assertDials(HomeActivity home, int button, String number) {
        click(home, button);
        // Dialing is expected as an ACTION_DIAL intent with a tel: URI, which needs no call
        // permission.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void dashboardShowsUserArchiveConsultantComplaintAndDials() throws Exception {
        loginAsDemoUser();
        // Drops the activities started during login, so getNextStartedActivity in assertDials sees
        // only the dial intents.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HomeActivity home = serviceTab();
        waitFor(() -> !text(home, R.id.tv_name).isEmpty() && !text(home, R.id.tv_city).isEmpty());
        assertEquals("张三", text(home, R.id.tv_nickname));
        assertEquals("深圳市", text(home, R.id.tv_city));
        assertEquals("100-200万", text(home, R.id.tv_budget));
        assertEquals("", text(home, R.id.tv_purpose));
        // The demo archive, which has a city and a budget but no purpose, gives two stars and a
        // progress of 3.
        assertEquals(2, progress(home, R.id.rb_star));
        assertEquals(3, progress(home, R.id.ip_info));
        assertEquals("姓名：李顾问", text(home, R.id.tv_name));
        assertEquals("电话：13900000001", text(home, R.id.tv_phone));
        assertEquals(5, progress(home, R.id.rb_c_star));
        assertEquals("电话：4008001234", text(home, R.id.tv_complaint_phone));
        assertDials(home, R.id.iv_call, "13900000001");
        assertDials(home, R.id.iv_call_complaint, "4008001234");
    }

    @Test
    public void loggedOutTabAsksToLogInAndShowsNoArchive() throws Exception {
        HomeActivity home = serviceTab();
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals("", text(home, R.id.tv_nickname));
        assertEquals("", text(home, R.id.tv_city));
        // Without login the archive views stay at their zero defaults.
        assertEquals(0, progress(home, R.id.rb_star));
        assertEquals(0, progress(home, R.id.ip_info));
    }

    @Test
    public void emptyListsAndAnArchivePageThatIsNotJsonShowNoData() throws Exception {
        loginAsDemoUser();
        server.data.getJSONArray("consultants").clear();
        server.data.getJSONArray("complaint").clear();
        // The archive request answers with an HTML page instead of JSON, and the screen reports
        // that with the parse-failure toast.
        server.route("member/member_information", r -> "<html>502 Bad Gateway</html>".getBytes());
        HomeActivity home = serviceTab();
        HomeScreens.settle();
        assertEquals("数据解析失败，请刷新！", toast());
        // With empty consultant and complaint lists the phone text reads as no data, and both call
        // buttons show a toast instead of dialing.
        assertEquals("电话：暂无数据", text(home, R.id.tv_complaint_phone));
        click(home, R.id.iv_call);
        assertEquals("暂无数据", toast());
        click(home, R.id.iv_call_complaint);
        assertEquals("暂无数据", toast());
    }
}
