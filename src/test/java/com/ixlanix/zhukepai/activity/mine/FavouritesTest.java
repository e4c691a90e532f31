/*
 * Tests the favourites list: listing and opening houses, edit-mode deletion, paging with retry,
 * remarks, side-by-side comparison, and the empty and guest states. favourites() logs in and
 * favourites each house from its details screen, waiting each time for the server's favourites
 * array to grow by one. It then opens the list from the mine page and drains the recorded starts,
 * so later started() checks see only new ones. The row helpers bind a fresh view holder from the
 * list's adapter instead of reading on-screen children, so any position can be read or ticked.
 * server.data is the record the tests compare against.
 */
package com.ixlanix.zhukepai.activity.mine;

import static com.ixlanix.zhukepai.activity.mine.SettingsTest.fromMinePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.home.HouseDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FavouritesTest extends AppTestBase {

    /** Logs in, favourites the houses through their details screens and opens the favourites from the mine page. */
    private CollectionHouseActivity favourites(String... houses) throws Exception {
        loginAsDemoUser();
        for (String id : houses) {
            HouseDetailsActivity d = launch(HouseDetailsActivity.class, new Intent().putExtra("id", id));
            // Waits for the house name to load before tapping favourite.
            waitFor(() -> text(d, R.id.tv_house_name).length() > 0);
            // The count is taken before the click, so the wait detects exactly this house's
            // record.
            int before = favouriteRecords().size();
            click(d, R.id.tv_collection);
            waitFor(() -> favouriteRecords().size() == before + 1);
        }
        CollectionHouseActivity c = fromMinePage(R.id.tv_mine_collection, CollectionHouseActivity.class);
        // The adapter may hold non-house items; rows() counts only houses.
        waitFor(() -> rows(c) == houses.length);
        while (shadowOf(c).getNextStartedActivity() != null) ;
        return c;
    }

    private JSONArray favouriteRecords() {
        return server.data.getJSONArray("favourites");
    }

    private static RecyclerView list(CollectionHouseActivity c) {
        return c.findViewById(R.id.rv_collect_house);
    }

    /** The number of house rows (without the empty page and the load-more footer). */
    private static int rows(CollectionHouseActivity c) {
        int n = 0;
        for (int i = 0; i < list(c).getAdapter().getItemCount(); i++) {
            // View type 0 is a house row. For example, two houses plus a footer give an item count
            // of 3 and a rows() result of 2.
            if (list(c).getAdapter().getItemViewType(i) == 0) n++;
        }
        return n;
    }

    /** Row `position` of the list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(CollectionHouseActivity c, int position) {
        RecyclerView.Adapter adapter = list(c).getAdapter();
        // The holder is created for the type at that position, so a footer position yields a
        // footer view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(c), adapter.getItemViewType(position));
        // Each call builds and binds a new view, so two calls never return the same view object.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String rowText(CollectionHouseActivity c, int position, int id) {
        return ((TextView) row(c, position).findViewById(id)).getText().toString();
    }

    private static void tick(CollectionHouseActivity c, int position) {
        // Ticks through the checkbox of a freshly bound row; the selection has to be kept by the
        // adapter's click handling, not by this throwaway view.
        row(c, position).findViewById(R.id.cb_select).performClick();
    }

    @Test
    public void favouritesAreListedAndOpenTheirHouse() throws Exception {
        CollectionHouseActivity c = favourites("1001", "1002");
        // Expected texts are house 1001's server record as the row formats it.
        assertEquals("起拍时间：2024-07-01 10:00", rowText(c, 0, R.id.tv_date));
        assertEquals("拱墅区武林小区3室2厅", rowText(c, 0, R.id.tv_title));
        assertEquals("面积:89.5㎡,楼层:12/28", rowText(c, 0, R.id.tv_info));
        assertEquals("起拍价356.00", rowText(c, 0, R.id.tv_starting_price));
        assertEquals("评估价510.50", rowText(c, 0, R.id.tv_valuation));
        // Row 1 is house 1002 because the favourites were added in that order.
        row(c, 1).performClick();
        Intent details = started(c);
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("id"));
    }

    @Test
    public void editModeDeletesTheSelectedFavourites() throws Exception {
        CollectionHouseActivity c = favourites("1001", "1002", "1003");
        click(c, R.id.tv_bar_right);
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_edit_bar).getVisibility());
        // The compare button is hidden while editing.
        assertEquals(View.GONE, c.findViewById(R.id.tv_compared).getVisibility());
        click(c, R.id.tv_delete_house);
        // With nothing ticked, the delete is refused locally, so the toast is read at once.
        assertEquals("请至少选择一个房源", toast());
        // Rows 0 and 2 are ticked, so only house 1002 should survive.
        tick(c, 0);
        tick(c, 2);
        click(c, R.id.tv_delete_house);
        waitFor(() -> rows(c) == 1);
        assertEquals(View.GONE, c.findViewById(R.id.rl_edit_bar).getVisibility());
        assertEquals(1, favouriteRecords().size());
        assertEquals(1002, favouriteRecords().getJSONObject(0).getIntValue("fid"));
        // The survivor's title must equal that of the house at index 1 of the server's houses
        // array.
        assertEquals(server.data.getJSONArray("houses").getJSONObject(1).getString("title"), rowText(c, 0, R.id.tv_title));
    }

    @Test
    public void aFailedPageLoadsOnATapAndADeleteReloadsFromPageOne() throws Exception {
        loginAsDemoUser();
        JSONArray houses = server.data.getJSONArray("houses");
        // Seventeen favourites are written straight into the server data, with ids 1 to 17 and fid
        // taken from the first 17 houses.
        for (int i = 0; i < 17; i++) {
            favouriteRecords().add(new JSONObject().fluentPut("id", i + 1).fluentPut("mobile", "13800000000")
                    .fluentPut("fid", houses.getJSONObject(i).getIntValue("id")).fluentPut("remark", ""));
        }
        CollectionHouseActivity c = fromMinePage(R.id.tv_mine_collection, CollectionHouseActivity.class);
        // The first page shows 15 rows, so 17 records leave a second page of 2.
        waitFor(() -> rows(c) == 15);
        // Clearing preferences logs the user out, so the next page request fails with the login
        // toast.
        LattePreference.clearAppPreferences();
        // Position 15 is the item after the 15 house rows; scrolling there asks for the next page.
        list(c).scrollToPosition(15);
        waitFor(() -> "请先登录".equals(toast()));
        loginAsDemoUser();
        waitFor(() -> list(c).findViewHolderForAdapterPosition(15) != null);
        // After logging in again, tapping the item at position 15 retries the failed page, which
        // brings the total to 17.
        list(c).findViewHolderForAdapterPosition(15).itemView.performClick();
        waitFor(() -> rows(c) == 17);
        list(c).scrollToPosition(17);
        click(c, R.id.tv_bar_right);
        tick(c, 0);
        click(c, R.id.tv_delete_house);
        // Deleting one of 17 shows 15 rows, not 16, so the list reloaded from page one.
        waitFor(() -> rows(c) == 15);
        list(c).scrollToPosition(15);
        // Scrolling fetches the rest: 17 - 1 = 16 rows.
        waitFor(() -> rows(c) == 16);
        // Row 0 (house index 0) was deleted, so house index 1 now comes first.
        assertEquals(houses.getJSONObject(1).getString("title"), rowText(c, 0, R.id.tv_title));
    }

    @Test
    public void remarkIsSavedAndShown() throws Exception {
        CollectionHouseActivity c = favourites("1001");
        row(c, 0).findViewById(R.id.tv_add_remarks).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText remark = dialog.findViewById(R.id.et_remark);
        // A newly favourited house starts with an empty remark.
        assertEquals("", remark.getText().toString());
        dialog.findViewById(R.id.tv_save).performClick();
        // An empty remark is refused locally.
        assertEquals("请输入备注", toast());
        remark.setText("靠近地铁");
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "备注成功".equals(toast()));
        assertEquals("靠近地铁", favouriteRecords().getJSONObject(0).getString("remark"));
        row(c, 0).findViewById(R.id.tv_add_remarks).performClick();
        // Reopening the dialog on the same list shows the saved text.
        assertEquals("靠近地铁", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark)).getText().toString());
        // A new list screen must read the remark back from the server.
        CollectionHouseActivity again = fromMinePage(R.id.tv_mine_collection, CollectionHouseActivity.class);
        waitFor(() -> rows(again) == 1);
        row(again, 0).findViewById(R.id.tv_add_remarks).performClick();
        assertEquals("靠近地铁", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark)).getText().toString());
    }

    @Test
    public void twoPickedFavouritesAreComparedSideBySide() throws Exception {
        CollectionHouseActivity c = favourites("1001", "1002", "1003");
        tick(c, 0);
        click(c, R.id.tv_compared);
        // A single pick is refused and nothing is started.
        assertEquals("请选择两套房源", toast());
        assertNull(started(c));
        tick(c, 1);
        tick(c, 2);
        click(c, R.id.tv_compared);
        HouseComparedActivity compared = follow(c, HouseComparedActivity.class);
        // The compare screen's two titles must match list rows 1 and 2.
        assertEquals(rowText(c, 1, R.id.tv_title), text(compared, R.id.tv_house_title_1));
        assertEquals(rowText(c, 2, R.id.tv_title), text(compared, R.id.tv_house_title_2));
        JSONArray houses = server.data.getJSONArray("houses");
        // Side 1 and side 2 are checked against houses index 1 and 2 of the server data.
        for (int side = 1; side <= 2; side++) {
            com.alibaba.fastjson.JSONObject h = houses.getJSONObject(side);
            String n = "_" + side;
            assertEquals(h.getString("consultPrice"), text(compared, id("tv_total_price" + n)));
            assertEquals(h.getString("average_price"), text(compared, id("tv_total_area" + n)));
            assertEquals(h.getString("start"), text(compared, id("tv_start_date" + n)));
            assertEquals(h.getString("type"), text(compared, id("tv_round" + n)));
            assertEquals(h.getString("fullname"), text(compared, id("tv_position" + n)));
            assertEquals(h.getString("enroll") + "人", text(compared, id("tv_enroll" + n)));
            assertEquals(h.getString("views") + "次", text(compared, id("tv_view" + n)));
            assertEquals(h.getString("area"), text(compared, id("tv_area" + n)));
            assertEquals(h.getString("floor"), text(compared, id("tv_floor" + n)));
        }
    }

    private static int id(String name) {
        // Resolves view ids by name so the loop can add the "_1" or "_2" suffix; getIdentifier
        // returns 0 for an unknown name.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ixlanix.zhukepai");
    }

    @Test
    public void noFavouritesShowsTheEmptyPageAndAGuestIsAskedToLogIn() throws Exception {
        CollectionHouseActivity guest = fromMinePage(R.id.tv_mine_collection, CollectionHouseActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
        // A guest gets the login toast and an adapter with no items at all.
        assertEquals(0, list(guest).getAdapter().getItemCount());
        loginAsDemoUser();
        CollectionHouseActivity c = fromMinePage(R.id.tv_mine_collection, CollectionHouseActivity.class);
        waitFor(() -> list(c).getAdapter().getItemCount() == 1);
        // Logged in with no favourites, the adapter holds one item that is not a house row.
        assertEquals(0, rows(c));
    }
}
