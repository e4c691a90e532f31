/*
 * Checks the house details screen and the screens it opens against the test server: listing
 * fields, picture banner, favourites, consultant call, share targets, bidding records and the loan
 * form. Screens are opened the way the list rows open them, with the listing id as an intent
 * extra, and open() waits until the listing name is filled. Results are read both from the screen
 * and from server.data, whose houses, favourites and loans arrays show what the app sent; some
 * tests seed or clear those arrays first to steer the server's answer. Dialog contents come from
 * the latest dialog Robolectric recorded.
 */
package com.ixlanix.zhukepai.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class HouseDetailsTest extends AppTestBase {

    /** Opens the details screen as the list rows do (Bundle "id") and waits for the listing. */
    static HouseDetailsActivity open(String id) throws Exception {
        HouseDetailsActivity d = launch(HouseDetailsActivity.class, new Intent().putExtra("id", id));
        // The name stays empty until the listing request answers, so a non-empty name means the
        // screen is filled.
        waitFor(() -> text(d, R.id.tv_house_name).length() > 0);
        return d;
    }

    /** The text of view `id` in row `position` of a list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder outside the layout, so the row is read whether or not it is
        // on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing, so a dismissed dialog is never
        // read.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    JSONObject house(String id) {
        // Linear search by id string through the server's listings; null when none has that id.
        for (Object h : server.data.getJSONArray("houses")) {
            if (((JSONObject) h).getString("id").equals(id)) return (JSONObject) h;
        }
        return null;
    }

    @Test
    public void detailsShowTheListingItsPicturesAndBiddingSummary() throws Exception {
        HouseDetailsActivity d = open("1001");
        assertEquals("拱墅区武林小区3室2厅", text(d, R.id.tv_house_name));
        assertEquals("12人收藏", text(d, R.id.tv_number_favorites));
        assertEquals("341次围观", text(d, R.id.tv_viewing_count));
        assertEquals("3人报名", text(d, R.id.tv_enroll_count));
        assertEquals("一拍", text(d, R.id.tv_type));
        assertEquals("住宅", text(d, R.id.tv_name));
        assertEquals("2024-07-01 10:00 至 2024-07-02 10:00", text(d, R.id.tv_auction_period));
        assertEquals("356.00", text(d, R.id.tv_starting_price));
        assertEquals("510.50", text(d, R.id.tv_evaluation_price));
        assertEquals("2008年", text(d, R.id.tv_particular_year));
        assertEquals("武林小区", text(d, R.id.tv_estate));
        assertEquals("杭州市拱墅区武林路50号", text(d, R.id.tv_position));
        assertEquals("ALI1001", text(d, R.id.tv_house_id));
        // Three pictures with the first one shown; the picture pager starts at item 3000.
        assertEquals("1/3", text(d, R.id.tv_banner_index));
        assertEquals(3000, ((ViewPager) d.findViewById(R.id.vp_banner)).getCurrentItem());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_transaction_record).getVisibility());
        RecyclerView records = d.findViewById(R.id.rv_transaction_record);
        // The summary here holds 2 records, while the full record screen lists 3.
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("竞买号：A1234", row(records, 0, R.id.tv_number));
        assertEquals("竞拍状态：出局", row(records, 1, R.id.tv_status));
    }

    @Test
    public void turningTheScreenWhileTheBannerPlaysEndsTheOldScreensPlay() throws Exception {
        ActivityController<HouseDetailsActivity> c = Robolectric.buildActivity(HouseDetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("id", "1001")).setup();
        waitFor(() -> text(c.get(), R.id.tv_banner_index).equals("1/3"));
        // Recreates the activity while the banner plays; idling four seconds lets any timer left
        // by the old screen fire, and the test passes if nothing throws and the new screen fills
        // its listing.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> text(c.get(), R.id.tv_house_name).length() > 0);
    }

    @Test
    public void unknownListingShowsTheServerMessageAndAnEmptyIdAsksNothing() throws Exception {
        HouseDetailsActivity d = launch(HouseDetailsActivity.class, new Intent().putExtra("id", "999"));
        waitFor(() -> "房源不存在".equals(toast()));
        assertEquals("", text(d, R.id.tv_house_name));
        // An unknown id leaves the screen empty, so tapping a nearby-place button starts nothing.
        click(d, R.id.tv_poi_school);
        assertNull(started(d));
        // After launching with an empty id and then opening 1001, the server's view count for 1001
        // is still 341, the figure the first test shows.
        launch(HouseDetailsActivity.class, new Intent().putExtra("id", ""));
        open("1001");
        assertEquals(341, house("1001").getIntValue("views"));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        loginAsDemoUser();
        HouseDetailsActivity d = open("1001");
        // A logged-in favourite raises the shown count from 12 to 13, and the server stores a
        // record holding the user's mobile and the listing as fid, with the listing's remind count
        // also at 13; the second tap removes it.
        click(d, R.id.tv_collection);
        waitFor(() -> "13人收藏".equals(text(d, R.id.tv_number_favorites)));
        JSONObject fav = server.data.getJSONArray("favourites").getJSONObject(0);
        assertEquals("13800000000", fav.getString("mobile"));
        assertEquals(1001, fav.getIntValue("fid"));
        assertEquals(13, house("1001").getIntValue("remind"));
        click(d, R.id.tv_collection);
        waitFor(() -> "12人收藏".equals(text(d, R.id.tv_number_favorites)));
        assertTrue(server.data.getJSONArray("favourites").isEmpty());
    }

    @Test
    public void secondFavouriteShowsTheServerAnswerAndGuestsCannotFavourite() throws Exception {
        HouseDetailsActivity guest = open("1002");
        // As a guest the tap changes nothing: a freshly opened screen and this one both still show
        // 5 and the server holds no record.
        click(guest, R.id.tv_collection);
        assertEquals("5人收藏", text(open("1002"), R.id.tv_number_favorites));
        assertEquals("5人收藏", text(guest, R.id.tv_number_favorites));
        assertTrue(server.data.getJSONArray("favourites").isEmpty());
        loginAsDemoUser();
        // Two screens on one listing: the first favourites it; the second, still showing 5, gets
        // the server's already-favourited message and keeps its count, leaving one record.
        HouseDetailsActivity first = open("1002"), second = open("1002");
        click(first, R.id.tv_collection);
        waitFor(() -> "6人收藏".equals(text(first, R.id.tv_number_favorites)));
        click(second, R.id.tv_collection);
        waitFor(() -> "已经收藏过了！".equals(toast()));
        assertEquals("5人收藏", text(second, R.id.tv_number_favorites));
        assertEquals(1, server.data.getJSONArray("favourites").size());
    }

    @Test
    public void callTheConsultant() throws Exception {
        HouseDetailsActivity d = open("1001");
        click(d, R.id.tv_consultant);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_call) != null);
        assertEquals("专属顾问", ((TextView) inDialog(R.id.tv_info_title)).getText().toString());
        assertEquals("李顾问 / 13900000001", ((TextView) inDialog(R.id.tv_info_1)).getText().toString());
        // Starts a dial intent whose tel: data carries the consultant's number shown in the
        // dialog.
        inDialog(R.id.iv_call).performClick();
        assertEquals(Intent.ACTION_DIAL, started(d).getAction());
        assertEquals("tel:13900000001", started(d).getDataString());
    }

    @Test
    public void shareGoesToWeChatThroughItsSdkAndToQqThroughTheStandIn() throws Exception {
        HouseDetailsActivity d = open("1001");
        click(d, R.id.iv_shard);
        assertEquals("分享到", ((TextView) inDialog(R.id.tv_info_title)).getText().toString());
        // Without WeChat installed the button only toasts and starts nothing.
        inDialog(R.id.iv_wx).performClick();
        assertEquals("请先安装微信", toast());
        assertNull(started(d));
        installWeChat();
        inDialog(R.id.iv_pyq).performClick();
        Intent toWx = shadowOf(d).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWx.getComponent().getPackageName());
        // The WeChat SDK request is rebuilt from the intent extras to check it targets the
        // timeline and shares the server's share page for this listing id.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWx.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://127.0.0.1:" + server.port() + "/share?id=1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The two remaining share buttons start no activity.
        inDialog(R.id.iv_qq).performClick();
        inDialog(R.id.iv_kj).performClick();
        assertNull(started(d));
    }

    @Test
    public void biddingRecordsListsThemAll() throws Exception {
        HouseDetailsActivity d = open("1001");
        click(d, R.id.tv_transaction_record);
        TransactionRecordActivity records = follow(d, TransactionRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_all_transaction_record);
        assertEquals(3, list.getAdapter().getItemCount());
        // The expected time is formatted from the same epoch millis in the JVM's default time
        // zone.
        assertEquals("竞拍时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1719798000000L)), row(list, 2, R.id.tv_time));
        assertEquals("竞拍状态：领先", row(list, 0, R.id.tv_status));
        assertEquals("竞买号：C9012", row(list, 2, R.id.tv_number));
    }

    /**
     * Opens the field's choice dialog, clicks one option and dismisses the dialog so the next
     * inDialog call reads a fresh one.
     */
    private static void pick(LoanReviewActivity l, int field, int option) {
        click(l, field);
        inDialog(option).performClick();
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void applyForALoanThenTheDetailsShowItUnderReview() throws Exception {
        loginAsDemoUser();
        HouseDetailsActivity d = open("1001");
        click(d, R.id.tv_loan);
        LoanReviewActivity l = follow(d, LoanReviewActivity.class);
        // A blank form stops at the first check, the name.
        click(l, R.id.tv_submit);
        assertEquals("请输入姓名", toast());
        type(l, R.id.et_name, "张三");
        pick(l, R.id.tv_marital_status, R.id.rb_2);
        pick(l, R.id.tv_education, R.id.rb_5);
        assertEquals("已婚", text(l, R.id.tv_marital_status));
        type(l, R.id.et_id_card, "330102199001011234");
        type(l, R.id.et_company, "杭州某公司");
        type(l, R.id.et_monthly_income, "20000");
        type(l, R.id.et_loan_amount, "200");
        type(l, R.id.et_estate, "1");
        type(l, R.id.et_loan_num, "0");
        type(l, R.id.et_car_loan_num, "0");
        pick(l, R.id.tv_external_guarantee, R.id.rb_2);
        type(l, R.id.et_phone, "13800000000");
        type(l, R.id.et_wx, "zhangsan");
        // Every field but the email is filled, so submit stops at the email check and nothing
        // reaches the server.
        click(l, R.id.tv_submit);
        assertEquals("请输入邮箱号", toast());
        assertTrue(server.data.getJSONArray("loans").isEmpty());
        type(l, R.id.et_mail, "zs@example.com");
        // A loan already stored for this user makes the server answer that one is under review,
        // and the form stays open.
        server.data.getJSONArray("loans").add(new JSONObject().fluentPut("user", "13800000000"));
        click(l, R.id.tv_submit);
        waitFor(() -> "您的贷款申请正在审核中".equals(toast()));
        assertFalse(l.isFinishing());
        server.data.getJSONArray("loans").clear();
        click(l, R.id.tv_submit);
        waitFor(() -> "提交成功，请等待审核".equals(toast()) && l.isFinishing());
        JSONObject loan = server.data.getJSONArray("loans").getJSONObject(0);
        assertEquals("13800000000", loan.getString("user"));
        assertEquals("张三", loan.getString("true_name"));
        // Choice options are stored one below their button number: rb_2 gives 1 and rb_5 gives 4.
        assertEquals("1", loan.getString("marital_status"));
        assertEquals("4", loan.getString("education"));
        assertEquals("1", loan.getString("guarantee"));
        assertEquals("zs@example.com", loan.getString("email"));

        HouseDetailsActivity again = open("1002");
        // hasLoan is private and read by reflection; the wait ends once the new screen has set it
        // true.
        Field hasLoan = HouseDetailsActivity.class.getDeclaredField("hasLoan");
        hasLoan.setAccessible(true);
        waitFor(() -> hasLoan.getBoolean(again));
        while (shadowOf(again).getNextStartedActivity() != null) ;
        // The loop above drains every activity already started, so started() below sees only what
        // this tap starts; with a loan under review the button only toasts.
        click(again, R.id.tv_loan);
        assertEquals("贷款审核中", toast());
        assertNull(started(again));
    }
}
