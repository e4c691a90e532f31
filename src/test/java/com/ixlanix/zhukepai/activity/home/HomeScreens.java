/*
 * Helpers that drive the home tab and the screens it opens under Robolectric, for the tests that
 * extend this class. home() logs in, launches the home screen and blocks in settle() until the
 * app's shared OkHttp client has no running or queued calls, then checks the city and the first
 * page. The list helpers share one rule: adapter items of view type 0 are data rows and any other
 * type is a header or footer, so rows, column and tapRow count and address only type-0 items. The
 * tap helpers find views by shown text and idle the main looper after acting so posted work runs.
 */
package com.ixlanix.zhukepai.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** Helpers to drive the home tab and the screens it reaches, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h800dp")
public abstract class HomeScreens extends AppTestBase {

    /** Logs in and opens the home tab; location resolves to Hangzhou. */
    static HomeActivity home() throws Exception {
        loginAsDemoUser();
        // Logging in starts another activity; taking it off the started queue here keeps later
        // started-activity checks from seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = launch(HomeActivity.class);
        settle();
        // Checked here so every test built on home() starts from the same city and a first page of
        // 15 rows.
        assertEquals("3301", LattePreference.getCityId());
        assertEquals(15, rows(home, R.id.rv_house));
        return home;
    }

    /** Runs the main looper until no request is on its way and nothing they started is left. */
    public static void settle() throws Exception {
        // RestClient keeps its OkHttp client in a private static field, read reflectively; while
        // it is still null no request has been made, which counts as quiet.
        Field field = RestClient.class.getDeclaredField("sClient");
        field.setAccessible(true);
        // Stops after three passes in a row with no running or queued call, or after 500 passes;
        // any pass that sees a call resets quiet to zero, so a request started by another's answer
        // keeps the loop going.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            OkHttpClient client = (OkHttpClient) field.get(null);
            quiet = client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 ? 0 : quiet + 1;
            // The pause lets OkHttp's worker threads finish and post their results, which the next
            // idle() runs on the main looper.
            Thread.sleep(10);
        }
    }

    /** Rows the list holds (its adapter also counts a header and a load-more footer). */
    static int rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Starts from the full count and takes one off per item whose view type is not 0: 15 rows
        // plus a header and a footer gives 17 − 2 = 15.
        int n = rv.getAdapter().getItemCount();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) != 0) n--;
        }
        return n;
    }

    /** The texts with this id in every row of the list, scrolled into view one by one. */
    static List<String> column(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds rows near the viewport, so each position is scrolled to and
            // the looper idled before its holder is looked up; a holder still null is skipped.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && rv.getAdapter().getItemViewType(i) == 0) out.addAll(texts(h.itemView, id));
        }
        return out;
    }

    /** Taps the row at this position of the list's data. */
    static void tapRow(Activity a, int list, int row) {
        RecyclerView rv = a.findViewById(list);
        // If item 0 is not a data row it is a header and every data row sits one position later,
        // so row 24 of the feed is adapter position 25.
        int position = rv.getAdapter().getItemViewType(0) == 0 ? row : row + 1;
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void inHangzhou() {
        LattePreference.setCity("杭州市");
        LattePreference.setCityId("3301");
        LattePreference.setLatLng("30.274", "120.155");
    }

    /** Shown texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Pre-order walk; isShown drops views that are hidden themselves or under a hidden
        // ancestor.
        if (root.getId() == id && root instanceof TextView && root.isShown()) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    static List<String> texts(Activity a, int id) {
        return texts(a.getWindow().getDecorView(), id);
    }

    static View find(View root, String text) {
        // Returns the first shown TextView whose whole text equals the argument, depth first; null
        // when none matches.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the shown text (or the row holding it). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs to the nearest ancestor with a click listener, so tapping a row's
        // label clicks the row; some ancestor must have one for the climb to end on a View.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void scrollToEnd(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Showing the last item brings the load-more footer into view; the feed test relies on
        // this to load its second page, growing the list from 15 to 25 rows.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a wheel up by some items and lets go. */
    static void spin(View wheel, int items) {
        // Each item moves the finger by h pixels; at density 2, h is 14 × 2 × 2 = 56, so
        // spin(wheel, 2) drags from y 200 to 88 over half a second and ends with a cancel there.
        float h = 14 * wheel.getResources().getDisplayMetrics().density * 2, y = 200;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, y - items * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_CANCEL, 10, y - items * h, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapBanner(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_banner);
        // Offsets from item 3000, the item the details screen's picture pager is asserted to start
        // on, without smooth scrolling so the page is in place after one idle.
        pager.setCurrentItem(3000 + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages as children too; only the one whose left edge equals
        // the pager's scroll offset is on screen, and its image gets the click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).findViewById(R.id.iv_image).performClick();
        }
    }
}
