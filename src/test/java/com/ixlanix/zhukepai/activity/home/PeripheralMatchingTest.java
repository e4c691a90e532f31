/*
 * Tests the nearby-facilities screen reached from a house's details screen, one pager tab per kind
 * of facility. tab() polls the activity's fragment manager until a fragment of the wanted class
 * has a view whose summary already carries the expected prefix. After that, info() and poi() can
 * read its summary line and list rows. The first test starts from the traffic entry, switches tabs
 * through their radio buttons and compares summaries and rows. The second test opens all four
 * tabs, destroys the activity through its controller and checks each tab's map view.
 */
package com.ixlanix.zhukepai.activity.home;

import static com.ixlanix.zhukepai.activity.home.HouseDetailsTest.open;
import static com.ixlanix.zhukepai.activity.home.HouseDetailsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.fragment.home.HospitalPoiFragment;
import com.ixlanix.zhukepai.fragment.home.LifePoiFragment;
import com.ixlanix.zhukepai.fragment.home.SchoolPoiFragment;
import com.ixlanix.zhukepai.fragment.home.TrafficPoiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PeripheralMatchingTest extends AppTestBase {

    /** The tab page of class `tab` once its searches have filled the summary. */
    static Fragment tab(PeripheralMatchingActivity p, Class<?> tab) throws Exception {
        // A lambda can only capture effectively final locals, so the match is stored in a one-slot
        // array that the lambda writes into.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : p.getSupportFragmentManager().getFragments()) {
                // The class is compared with ==, so subclasses do not match. The prefix check
                // skips a page whose view exists but whose summary has not been written yet.
                if (f.getClass() == tab && f.getView() != null && info(f).startsWith("该房源")) found[0] = f;
            }
            // If several fragments match, the last one in the manager's list is kept.
            return found[0] != null;
        });
        return found[0];
    }

    static String info(Fragment f) {
        // Needs a fragment with a view; tab() only returns fragments whose getView() is non-null.
        return ((TextView) f.getView().findViewById(R.id.tv_poi_info)).getText().toString();
    }

    static String poi(Fragment f, int position) {
        RecyclerView list = f.getView().findViewById(R.id.rv_poi_list);
        // Joins title, distance and address with single spaces, the format the expected strings in
        // the tests use.
        return row(list, position, R.id.tv_title) + " " + row(list, position, R.id.tv_distance) + " " + row(list, position, R.id.tv_address);
    }

    @Test
    public void nearbyFacilitiesTabsListPoisNearTheHouseWithDistances() throws Exception {
        HouseDetailsActivity d = open("1001");
        click(d, R.id.tv_poi_traffic);
        PeripheralMatchingActivity p = follow(d, PeripheralMatchingActivity.class);
        // Opening from the traffic entry selects pager index 1, so traffic is the second tab. This
        // matches the school, traffic, life, medical order of the buttons in the second test.
        assertEquals(1, ((ViewPager) p.findViewById(R.id.nvp_poi)).getCurrentItem());
        Fragment traffic = tab(p, TrafficPoiFragment.class);
        assertEquals("该房源附近一公里内共有2个地铁站，1个公交站", info(traffic));
        assertEquals("武林广场地铁站 56米 地铁1号线、3号线", poi(traffic, 0));
        // Row 2 is the bus stop: rows 0 and 1 are the two subway stations that the summary counts.
        assertEquals("体育场路公交站 415米 7路、27路、155路", poi(traffic, 2));

        click(p, R.id.rb_school);
        Fragment school = tab(p, SchoolPoiFragment.class);
        assertEquals("该房源附近一公里内共有1所中学，1所小学，1所幼儿园", info(school));
        assertEquals("西子中学 708米 杭州市西湖区环城西路30号", poi(school, 2));

        click(p, R.id.rb_life);
        assertEquals("该房源附近一公里内共有2所银行，1家药店，1家超市", info(tab(p, LifePoiFragment.class)));
        click(p, R.id.rb_medical_care);
        Fragment hospital = tab(p, HospitalPoiFragment.class);
        assertEquals("该房源附近一公里内共有1家医院", info(hospital));
        assertEquals("杭州市第一人民医院 559米 杭州市上城区浣纱路261号", poi(hospital, 0));
    }

    @Test
    public void closingTheScreenReleasesEachTabsMap() throws Exception {
        HouseDetailsActivity d = open("1001");
        click(d, R.id.tv_poi_school);
        waitFor(() -> started(d) != null);
        // The screen is built through a controller from the intent the details screen started, so
        // the test can drive pause, stop and destroy itself.
        ActivityController<PeripheralMatchingActivity> c = Robolectric.buildActivity(PeripheralMatchingActivity.class, shadowOf(d).getNextStartedActivity()).setup();
        int[] buttons = {R.id.rb_school, R.id.rb_traffic, R.id.rb_life, R.id.rb_medical_care};
        Class<?>[] tabs = {SchoolPoiFragment.class, TrafficPoiFragment.class, LifePoiFragment.class, HospitalPoiFragment.class};
        // Four slots, filled in the same index order as buttons and tabs.
        MapView[] maps = new MapView[4];
        for (int i = 0; i < 4; i++) {
            click(c.get(), buttons[i]);
            maps[i] = tab(c.get(), tabs[i]).getView().findViewById(R.id.mv_poi);
        }
        c.pause().stop().destroy();
        // Each map's first child must be a ViewGroup, and it is expected to hold no children once
        // the activity is destroyed.
        for (MapView map : maps) assertEquals(0, ((ViewGroup) map.getChildAt(0)).getChildCount());
    }
}
