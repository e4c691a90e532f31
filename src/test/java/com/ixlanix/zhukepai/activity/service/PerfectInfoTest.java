/*
 * Tests the archive form, PerfectInfoActivity, which records a user's intended city, budget,
 * purpose and loan choice, together with the service dashboard that shows it. pick opens one of
 * the form's choice dialogs and taps a row by its label, and chooseCity goes through
 * SelectCityActivity's search. The tests check both the record saved on the server under the demo
 * mobile number and the home screen's fields afterwards. The second test covers the order the form
 * enforces, which is city, then budget, then purpose, then loan, with a toast for each choice
 * tried too early.
 */
package com.ixlanix.zhukepai.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.home.SelectCityActivity;
import com.ixlanix.zhukepai.fragment.ServiceTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class PerfectInfoTest extends AppTestBase {

    /** Picks the choice `title` in the picker that `id` opens. */
    private static void pick(PerfectInfoActivity screen, int id, String title) throws Exception {
        // Remembers the current dialog so the wait can tell the new picker apart from one already
        // shown.
        Dialog old = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The click sits inside the wait and is retried each round until a new dialog holding
            // rv_type appears, so a tap made before the form is ready is simply tried again.
            click(screen, id);
            return ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().findViewById(R.id.rv_type) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_type);
        // Rows are bound after the dialog shows, so without this wait the loop would find nothing.
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_type)).getText().toString())) {
                list.getChildAt(i).performClick();
                dialog.dismiss();
                waitFor(() -> true);
                return;
            }
        }
        // Only rows attached to the RecyclerView are searched, so a choice that is not laid out is
        // reported as missing.
        throw new AssertionError("no choice " + title);
    }

    /** Picks the city through the city screen's search box. */
    private static void chooseCity(PerfectInfoActivity screen, String name) throws Exception {
        click(screen, R.id.tv_city);
        SelectCityActivity select = follow(screen, SelectCityActivity.class);
        // The city screen is expected to open in select-only mode through the onlySelect extra.
        assertTrue(select.getIntent().getBooleanExtra("onlySelect", false));
        // mCityInfoList is read by reflection to wait until the city data has loaded, since a
        // search before that finds no match.
        waitFor(() -> !((java.util.List<?>) ReflectionHelpers.getField(select, "mCityInfoList")).isEmpty());
        type(select, R.id.et_search_city, name);
        RecyclerView found = select.findViewById(R.id.rv_search_list);
        // The typed name must give exactly one result before it is tapped.
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        // Tapping the result closes the city screen and hands the name back to the form's tv_city.
        assertTrue(select.isFinishing());
        waitFor(() -> name.equals(text(screen, R.id.tv_city)));
    }

    @Test
    public void fillingTheArchiveSavesItAndTheDashboardFollows() throws Exception {
        loginAsDemoUser();
        // Drops the started activities recorded during login, so the next-started queue only holds
        // those from the steps below.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HomeActivity home = ServiceTest.serviceTab();
        waitFor(() -> "深圳市".equals(text(home, R.id.tv_city)));
        click(home, R.id.tv_perfect_info);
        PerfectInfoActivity screen = follow(home, PerfectInfoActivity.class);
        assertEquals("档案完善", text(screen, R.id.tv_bar_title));
        // The form is prefilled from the saved archive; the budget text appearing shows that
        // loading has finished.
        waitFor(() -> "100-200万".equals(text(screen, R.id.tv_budget)));
        chooseCity(screen, "北京市");
        pick(screen, R.id.tv_budget, "200-300万");
        pick(screen, R.id.tv_purpose, "投资");
        pick(screen, R.id.tv_loan, "全款");
        type(screen, R.id.et_other, "近地铁");
        click(screen, R.id.tv_bar_right);
        waitFor(() -> "保存成功".equals(toast()));
        JSONObject saved = server.data.getJSONObject("archives").getJSONObject("13800000000");
        assertEquals(1101, (int) saved.getInteger("intentional_city_id"));
        assertEquals("全款", saved.getString("loan_funds_name"));
        waitFor(() -> "近地铁".equals(text(home, R.id.tv_other)));
        assertEquals("北京市", text(home, R.id.tv_city));
        assertEquals("200-300万", text(home, R.id.tv_budget));
        assertEquals("投资", text(home, R.id.tv_purpose));
        assertEquals("全款", text(home, R.id.tv_loan));
        // With all four choices and the extra text filled, rb_star reaches 5, against 2 for the
        // demo archive in ServiceTest's dashboard test.
        assertEquals(5, ServiceTest.progress(home, R.id.rb_star));
    }

    @Test
    public void archiveNeedsLoginAndRefusesChoicesOutOfOrderOrWithoutCity() throws Exception {
        // Without login the form only shows the login prompt toast.
        launch(PerfectInfoActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
        loginAsDemoUser();
        // Empties the stored archives so the form starts with no choices.
        server.data.getJSONObject("archives").clear();
        PerfectInfoActivity screen = launch(PerfectInfoActivity.class);
        click(screen, R.id.tv_bar_right);
        assertEquals("请选择意向城市", toast());
        click(screen, R.id.tv_budget);
        assertEquals("请先选择意向城市", toast());
        chooseCity(screen, "广州市");
        click(screen, R.id.tv_purpose);
        assertEquals("请先选择总价预算", toast());
        click(screen, R.id.tv_loan);
        assertEquals("请先选择购房目的", toast());
        // Choosing a budget is not enough for the loan choice, which still needs a purpose.
        pick(screen, R.id.tv_budget, "100万以下");
        click(screen, R.id.tv_loan);
        assertEquals("请先选择购房目的", toast());
        // Saving with only a city and a budget succeeds; the purpose left unset is absent from the
        // record, so purchase_purpose_id reads as null.
        click(screen, R.id.tv_bar_right);
        waitFor(() -> "保存成功".equals(toast()));
        JSONObject saved = server.data.getJSONObject("archives").getJSONObject("13800000000");
        assertEquals("广州市", saved.getString("intentional_city_name"));
        assertEquals(201, (int) saved.getInteger("total_budget_id"));
        assertEquals(null, saved.get("purchase_purpose_id"));
    }
}
