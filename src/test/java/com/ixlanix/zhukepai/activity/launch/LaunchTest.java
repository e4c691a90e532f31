/*
 * Tests launch routing and the guide screen. routeFromLaunch starts the launch screen, checks that
 * nothing has started yet, advances the main looper by one second, and returns the class name of
 * the screen started then. The first test calls it three times, changing stored preferences in
 * between, so each call sees the state left by the step before it.
 */
package com.ixlanix.zhukepai.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

public class LaunchTest extends AppTestBase {

    private String routeFromLaunch() {
        LaunchActivity launch = launch(LaunchActivity.class);
        // Nothing may start before the delay; the route only appears once the looper clock moves.
        assertEquals(null, started(launch));
        // idleFor runs tasks posted to the paused main looper with delays up to 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startGoesToGuideThenLoginThenHome() {
        // With no guide flag the route is the guide; with the flag but no stored user it is login;
        // with both it is home.
        assertEquals(GuideActivity.class.getName(), routeFromLaunch());
        LattePreference.setAppFlag(GuideActivity.GUIDE_FLAG, true);
        assertEquals(LoginActivity.class.getName(), routeFromLaunch());
        LattePreference.saveUserInfo("{\"mobile\":\"13800000000\",\"sex\":1}");
        assertEquals(HomeActivity.class.getName(), routeFromLaunch());
    }

    @Test
    public void guideStartButtonOnTheLastPageStoresTheFlagAndOpensLogin() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Three pages, indices 0 to 2, so index 2 below is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        // The rb_2 button selects page index 1.
        click(guide, R.id.rb_2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_start).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_start).getVisibility());
        assertFalse(LattePreference.getAppFlag(GuideActivity.GUIDE_FLAG));
        click(guide, R.id.tv_start);
        assertTrue(LattePreference.getAppFlag(GuideActivity.GUIDE_FLAG));
        follow(guide, LoginActivity.class);
    }

    @Test
    public void startStoresThePushRegistrationIdEncrypted() {
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        assertEquals(id, LattePreference.getRegistrationID());
        // The raw stored value differs from the id while getRegistrationID returns it unchanged,
        // so the getter decodes what was stored.
        assertNotEquals(id, LattePreference.getCustomAppProfile("registrationID"));
    }
}
