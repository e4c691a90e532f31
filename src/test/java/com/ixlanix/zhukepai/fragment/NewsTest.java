/*
 * Tests the news tab of the home screen and the detail screen NewsArticleDetailActivity for
 * articles and videos. On the video page it covers paging, an empty page and a retry after a
 * failed load; the article page is covered as well. list finds the wanted page fragment among the
 * child fragments of the home screen's fragments and waits for its row count. rows counts only
 * adapter items of view type 0, so footer and empty-state items are left out. row forces a tall
 * layout so that any row index can be fetched as a bound view holder, and the paging tests rely on
 * this to reach the list's end and start the next load.
 */
package com.ixlanix.zhukepai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlanix.lib_suw.web.WebActivity;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.news.NewsArticleDetailActivity;

import org.junit.Test;

public class NewsTest extends AppTestBase {

    private HomeActivity newsTab() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_home_news);
        return home;
    }

    /** The list of NewsFragment's page of that class, once it holds `count` rows. */
    private RecyclerView list(HomeActivity home, Class<?> page, int count) throws Exception {
        // Searches two levels: each fragment of the activity, then that fragment's child
        // fragments, where the news pages are.
        for (Fragment news : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    // Both pages are expected to use a list with id rv_video, the article page
                    // included.
                    RecyclerView rv = f.getView().findViewById(R.id.rv_video);
                    // count is matched exactly, so a test can wait for paging to raise it from 10
                    // to 12 or for an empty page to show 0.
                    waitFor(() -> rows(rv) == count);
                    return rv;
                }
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static int rows(RecyclerView rv) {
        int n = 0;
        // Other view types are not counted; the empty page has one adapter item but 0 rows.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) n += rv.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        return n;
    }

    /** Lays every row out, as if the list were scrolled to its end. */
    private static View row(RecyclerView rv, int row) {
        // 8000 px of height at 480 px width gives every row in these tests a view holder; with a
        // short height, rows past the first few would not be bound and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) row(rv, row).findViewById(id)).getText().toString();
    }

    @Test
    public void videoPageListsVideosPlaysThemAndOpensTheirDetail() throws Exception {
        HomeActivity home = newsTab();
        RecyclerView rv = list(home, VideoFragment.class, 10);
        assertEquals("法拍房是什么", rowText(rv, 0, R.id.tv_title));
        assertEquals("发布于2024-05-01", rowText(rv, 0, R.id.tv_date));
        assertEquals("三分钟看懂司法拍卖的流程", rowText(rv, 0, R.id.tv_info));
        // Row 1's play button starts WebActivity with a video URL built from the test server's
        // port.
        row(rv, 1).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/video/v2.mp4", play.getStringExtra("url"));
        row(rv, 1).findViewById(R.id.tv_view_info).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), info.getComponent().getClassName());
        // The info button passes the id as a string extra and no type extra, while the article tab
        // passes type 1.
        assertEquals("2", info.getStringExtra("id"));
        assertFalse(info.hasExtra("type"));
    }

    @Test
    public void videoPageLoadsTheNextPageAtTheEndAndShowsEmptyWhenThereIsNone() throws Exception {
        HomeActivity home = newsTab();
        RecyclerView rv = list(home, VideoFragment.class, 10);
        // Laying out up to row 9 brings the end of the list into view, which is expected to
        // request the second page and raise the rows from 10 to 12.
        row(rv, 9);
        list(home, VideoFragment.class, 12);
        assertEquals("常见误区", rowText(rv, 11, R.id.tv_title));
        // With no articles on the server, a freshly opened news tab shows 0 rows and one
        // empty-state item.
        server.data.getJSONArray("articles").clear();
        RecyclerView empty = list(newsTab(), VideoFragment.class, 0);
        waitFor(() -> empty.getAdapter().getItemCount() == 1);
        // The empty item's first child holds the no-data text.
        assertEquals("暂无数据", ((TextView) ((ViewGroup) row(empty, 0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aVideoPageThatFailsIsAskedForAgainOnATap() throws Exception {
        HomeActivity home = newsTab();
        RecyclerView rv = list(home, VideoFragment.class, 10);
        // Pointing api.host at port 1 on localhost makes the next page request fail, so the item
        // at position 10, just after the 10 rows, shows its failure view.
        System.setProperty("api.host", "http://127.0.0.1:1");
        row(rv, 9);
        waitFor(() -> row(rv, 10).findViewById(R.id.fl_load_more_fail).getVisibility() == View.VISIBLE);
        // The host is restored before the retry tap so that the retry succeeds; the layout after
        // it binds the newly loaded rows.
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        row(rv, 10).performClick();
        row(rv, 10);
        list(home, VideoFragment.class, 12);
        assertEquals("常见误区", rowText(rv, 11, R.id.tv_title));
    }

    @Test
    public void articleTabListsArticlesAndATapOpensTheArticle() throws Exception {
        HomeActivity home = newsTab();
        click(home, R.id.tv_article);
        RecyclerView rv = list(home, ArticleFragment.class, 3);
        // Switching to the article tab colours its label green_1.
        assertEquals(home.getResources().getColor(R.color.green_1), ((TextView) home.findViewById(R.id.tv_article)).getCurrentTextColor());
        assertEquals("税费全解析", rowText(rv, 1, R.id.tv_title));
        assertEquals("契税、增值税与个税", rowText(rv, 1, R.id.tv_content));
        row(rv, 1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // Article rows pass the id as a string and type 1 as an int, the same extras detail()
        // sends.
        assertEquals("22", open.getStringExtra("id"));
        assertEquals(1, open.getIntExtra("type", 0));
    }

    private NewsArticleDetailActivity detail(String id, int type) {
        return launch(NewsArticleDetailActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
    }

    @Test
    public void articleDetailShowsTitleAndRichTextAndSharesToWechatOrQq() throws Exception {
        NewsArticleDetailActivity a = detail("21", 1);
        waitFor(() -> "法拍房入门".equals(text(a, R.id.tv_article_title)));
        assertEquals("法拍房入门", text(a, R.id.tv_bar_title));
        assertEquals("发布于2024-06-01", text(a, R.id.tv_date));
        // For type 1 the video area rl_video is hidden and the content goes into the WebView
        // through loadDataWithBaseURL.
        assertEquals(View.GONE, a.findViewById(R.id.rl_video).getVisibility());
        String html = shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>拍卖公告写明起拍价、保证金和看样时间。</p>"));
        click(a, R.id.iv_wx);
        // No WeChat app is present under Robolectric, so the WeChat share stops at a toast; the
        // two other share taps must not close the screen.
        assertEquals("请先安装微信", toast());
        click(a, R.id.iv_qq);
        click(a, R.id.iv_kj);
        assertFalse(a.isFinishing());
    }

    @Test
    public void articleDetailDecodesAnEscapedAmpersandLast() throws Exception {
        for (Object o : server.data.getJSONArray("articles")) {
            // Stores article 21's content escaped once, with an ampersand escape around an escaped
            // <b>. Decoding &amp; last turns &amp;lt; into &lt; rather than into <, so the page
            // keeps the literal text <b> while the outer p tags become real markup.
            if (((JSONObject) o).getIntValue("id") == 21) ((JSONObject) o).put("content", "&lt;p&gt;税&amp;费 &amp;lt;b&amp;gt;&lt;/p&gt;");
        }
        NewsArticleDetailActivity a = detail("21", 1);
        waitFor(() -> "法拍房入门".equals(text(a, R.id.tv_article_title)));
        String html = shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>税&费 &lt;b&gt;</p></body>"));
    }

    @Test
    public void videoDetailPlaysTheVideoAndBadIdsShowTheirMessage() throws Exception {
        NewsArticleDetailActivity a = detail("3", 0);
        waitFor(() -> "竞买保证金怎么交".equals(text(a, R.id.tv_article_title)));
        // For type 0 the cover is hidden and the play button starts a player with the video's own
        // URL.
        assertEquals(View.GONE, a.findViewById(R.id.iv_cover).getVisibility());
        click(a, R.id.iv_play);
        assertEquals("http://127.0.0.1:" + server.port() + "/video/v3.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // An id the server does not know gives a not-found toast, and the share button repeats
        // that toast instead of sharing.
        NewsArticleDetailActivity missing = detail("99", 1);
        waitFor(() -> "文章不存在".equals(toast()));
        click(missing, R.id.iv_wx);
        assertEquals("文章不存在", toast());
        // An empty id is refused at once, with no wait, and the title stays blank.
        NewsArticleDetailActivity none = detail("", 1);
        assertEquals("文章Id为空", toast());
        assertEquals("", text(none, R.id.tv_article_title));
    }
}
