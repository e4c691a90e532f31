/*
 * Tests the side screens reached from the mine page: help questions and answers, feedback, the
 * about and worry-free text pages, the drawn service process, and sharing. page() returns the HTML
 * last passed to a WebView through loadDataWithBaseURL. Content is compared with values in
 * server.data and, where something is posted, with the records the server keeps.
 */
package com.ixlanix.zhukepai.activity.mine;

import static com.ixlanix.zhukepai.activity.mine.SettingsTest.fromMinePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineScreensTest extends AppTestBase {

    private static String page(android.app.Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void helpListsTheQuestionsAndATapShowsTheAnswer() throws Exception {
        HelpActivity help = fromMinePage(R.id.tv_mine_help, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.rv_help);
        // The default help data gives three laid-out children.
        waitFor(() -> list.getChildCount() == 3);
        TextView question = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("Q：保证金什么时候退还？", question.getText().toString());
        question.performClick();
        // The answer text appears only after the tap, so it is waited for.
        waitFor(() -> ((TextView) list.getChildAt(1).findViewById(R.id.tv_info)).getText().toString()
                .equals("A：未竞得房源的，保证金在拍卖结束后三个工作日内原路退还。"));
        // A second tap on the same question hides the answer again.
        list.getChildAt(1).findViewById(R.id.tv_title).performClick();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void anOpenAnswerStaysWithItsQuestionWhenTheListScrolls() throws Exception {
        // Adds 37 entries (ids 4 to 40), giving 40 in total, so the list is longer than the screen
        // and its row views are reused while scrolling.
        for (int i = 4; i <= 40; i++) {
            server.data.getJSONArray("help").add(new JSONObject().fluentPut("id", i).fluentPut("title", "问题" + i).fluentPut("content", "回答" + i));
        }
        HelpActivity help = fromMinePage(R.id.tv_mine_help, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.rv_help);
        waitFor(() -> list.getChildCount() > 3);
        // Opens the first question's answer before scrolling away.
        list.getChildAt(0).findViewById(R.id.tv_title).performClick();
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().length() > 0);
        list.scrollToPosition(39);
        waitFor(() -> true);
        list.scrollToPosition(20);
        waitFor(() -> true);
        // After moving back to position 20, the visible rows are expected to hold no open answer.
        // A reused view that kept the first row's open state would fail here.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.tv_info).getVisibility());
        }
    }

    @Test
    public void feedbackFromHelpIsSentAndKeptByTheServer() throws Exception {
        HelpActivity help = fromMinePage(R.id.tv_mine_help, HelpActivity.class);
        click(help, R.id.tv_bar_right);
        FeedbackActivity feedback = follow(help, FeedbackActivity.class);
        type(feedback, R.id.et_feedback, "希望增加地图找房");
        type(feedback, R.id.et_phone, "13900000002");
        click(feedback, R.id.tv_submit);
        // The screen finishing is the sign that the send completed.
        waitFor(feedback::isFinishing);
        JSONArray kept = server.data.getJSONArray("feedback");
        assertEquals(1, kept.size());
        assertEquals("希望增加地图找房", kept.getJSONObject(0).getString("content"));
        assertEquals("13900000002", kept.getJSONObject(0).getString("mobile"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndAMissingOrWrongPhone() throws Exception {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        type(feedback, R.id.et_phone, "13900000002");
        click(feedback, R.id.tv_submit);
        // Checks run in order: empty feedback first, then a missing phone, then a malformed one.
        assertEquals("请输入反馈或问题", toast());
        type(feedback, R.id.et_feedback, "意见");
        type(feedback, R.id.et_phone, "");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的手机号", toast());
        type(feedback, R.id.et_phone, "1390000000");
        click(feedback, R.id.tv_submit);
        // 1390000000 has ten digits and is refused as a wrong number.
        assertEquals("请输入正确的手机号", toast());
        assertFalse(feedback.isFinishing());
        // None of the refused attempts reached the server.
        assertTrue(server.data.getJSONArray("feedback").isEmpty());
    }

    @Test
    public void aboutShowsTheServerText() throws Exception {
        AboutActivity about = fromMinePage(R.id.tv_mine_about, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_bar_title));
        waitFor(() -> shadowOf((WebView) about.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL() != null);
        // The server text must appear wrapped directly inside a body element.
        assertTrue(page(about, R.id.wv_info).contains("<body>" + server.data.getString("about") + "</body>"));
    }

    @Test
    public void worryFreeAuctionShowsTheServerText() throws Exception {
        SellActivity sell = fromMinePage(R.id.tv_mine_sell, SellActivity.class);
        assertEquals("法拍无忧", text(sell, R.id.tv_bar_title));
        waitFor(() -> shadowOf((WebView) sell.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(sell, R.id.wv_info).contains(server.data.getString("worry")));
    }

    @Test
    public void worryFreeAuctionDecodesAnEscapedAmpersandLast() throws Exception {
        // Shows the decoding order. The &lt; and &gt; entities become tags first, then &amp;
        // becomes &. So "&amp;lt;全包&amp;gt;" ends as "&lt;全包&gt;"; decoding &amp; first would turn
        // it into "<全包>".
        server.data.put("worry", "&lt;p&gt;税&amp;费 &amp;lt;全包&amp;gt;&lt;/p&gt;");
        SellActivity sell = fromMinePage(R.id.tv_mine_sell, SellActivity.class);
        waitFor(() -> shadowOf((WebView) sell.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(sell, R.id.wv_info).contains("<body><p>税&费 &lt;全包&gt;</p></body>"));
    }

    @Test
    public void serviceProcessDrawsItsNineSteps() throws Exception {
        ServiceProcessActivity process = fromMinePage(R.id.tv_mine_process, ServiceProcessActivity.class);
        assertEquals("服务流程", text(process, R.id.tv_bar_title));
        final List<String> drawn = new ArrayList<>();
        // A Canvas subclass records every drawText string instead of drawing; the 10x10 bitmap
        // only gives the canvas a target.
        process.findViewById(R.id.ip_info).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Both the count (nine labels) and their order are checked.
        assertEquals(Arrays.asList("咨询", "委托", "调查", "贷款", "报名", "竞买", "付款", "过户", "交房"), drawn);
    }

    @Test
    public void shareShowsTheQrCodeOfTheLinkAndCopiesIt() throws Exception {
        ShardAPPActivity share = fromMinePage(R.id.tv_mine_share, ShardAPPActivity.class);
        String url = server.data.getString("share_url");
        waitFor(() -> url.equals(text(share, R.id.tv_url)));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap's pixels are handed to ZXing, so the QR code must decode back to the share
        // link.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
        click(share, R.id.tv_url);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip's first item must be the link.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareThroughWeChatAndQQ() throws Exception {
        ShardAPPActivity share = launch(ShardAPPActivity.class);
        String url = server.data.getString("share_url");
        waitFor(() -> url.equals(text(share, R.id.tv_url)));
        click(share, R.id.iv_wx);
        // Before WeChat is installed, sharing is refused with a toast.
        assertEquals("请先安装微信", toast());
        installWeChat();
        // Scene 0 comes from the iv_wx button and scene 1 from iv_pyq. The default of -1 fails the
        // check if the extra is missing.
        for (int scene = 0; scene < 2; scene++) {
            click(share, scene == 0 ? R.id.iv_wx : R.id.iv_pyq);
            // The share intent is read from the application's shadow, not the activity's.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            assertEquals(url, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
        // The last two share buttons are only checked not to close the screen.
        click(share, R.id.iv_qq);
        click(share, R.id.iv_kj);
        assertFalse(share.isFinishing());
    }
}
