/*
 * Shows a rich-text HTML fragment under a title, both read from the launching intent's "title" and
 * "richText" extras, so that extras bundle must be present. init sets up the status bar and title,
 * configures the WebView, and then loads the text. loadHtml turns escaped entities back into
 * markup and wraps a bare fragment in a minimal page before loading it.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;

public class WebInfoActivity extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView mWebView;
    @BindView(R.id.status_view)
    View status_view;

    @Override
    public Object setLayout() {
        return R.layout.activity_web_info;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);
        initTitleBar(getIntent().getExtras().getString("title"), null, null);
        initWebView();
        loadHtml(getIntent().getExtras().getString("richText"));
    }


    private void initWebView() {
        // This static call turns on remote debugging for every WebView in the app process, not
        // only this one.
        WebView.setWebContentsDebuggingEnabled(true);
        // 不显示水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);

        // 开启绘图缓存
        mWebView.setDrawingCacheEnabled(true);

        // 获取webview配置对象
        WebSettings webSettings = mWebView.getSettings();
        // 获取用户代理
        webSettings.getUserAgentString();

        webSettings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false); // 不支持缩放
        //启用或禁止WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //开启或禁用本地DOM存储API。默认值为false
        webSettings.setDomStorageEnabled(true);
        //设置是否启用数据库存储API。默认值为false
        webSettings.setDatabaseEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否允许Javascript运行
        webSettings.setJavaScriptEnabled(true);
        //设置WebView的布局行为，设置单一列，但不重新排列或重新缩放以适合屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView是否以概览模式加载页面，将内容缩小以适合可用的宽度
        webSettings.setLoadWithOverviewMode(true);

        //设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

    }


    /**
     * Null or empty content loads nothing and leaves the view blank. replaceAll takes a regex, but
     * these entity strings hold no special characters, so each is replaced literally; for example,
     * "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>".
     */
    private void loadHtml(String content) {
        StringBuilder htmlStringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.contains("&quot;")) {
            content = content.replaceAll("&quot;", "\"");
        }
        if (content.contains("&lt;")) {
            content = content.replaceAll("&lt;", "<");
        }
        if (content.contains("&gt;")) {
            content = content.replaceAll("&gt;", ">");
        }
        // "&amp;" goes last, so "&amp;lt;" stays a literal "&lt;".
        if (content.contains("&amp;")) {
            content = content.replaceAll("&amp;", "&");
        }
        // 内容不是完整页面时补上页面框架
        if (!content.contains("</body>")) {
            // The style sets padding and margin to zero and makes every element full width. For
            // example, "<p>Hi</p>" ends up as the only body content of a complete page.
            content = htmlStringBuilder.append("<!DOCTYPE html><html><head><style type=\"text/css\">*{padding: 0px;margin: 0px; width:100%}</style></head><body>").append(content).append("</body></html>").toString();
        }
        // With a null base URL, relative links and images in the text have no base to resolve
        // against; the text is loaded as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
