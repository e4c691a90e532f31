/*
 * Shows one news article fetched by id. init reads the id and type from the intent extras,
 * configures the WebView, then posts to article/details. The success callback parses the response,
 * stores the details and the download url in fields, and initPage fills the header, video
 * thumbnail and WebView body from them. The four share handlers read those same two fields and
 * return early until a successful response has set both, so a tap before the request finishes, or
 * after a failed one, does nothing. Type 1 hides the video block; any other type hides the cover
 * image.
 */
package com.ixlanix.zhukepai.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.lib_suw.web.WebActivity;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.ArticleDetailsData;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.QQShardListener;
import com.ixlanix.zhukepai.wxapi.WXUtils;
import com.tencent.tauth.Tencent;

import java.util.WeakHashMap;

public class NewsArticleDetailActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_article_title)
    TextView tv_article_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.wv_content)
    WebView mWebView;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;

    /**
     * Stays null when init returns early on an empty id; the share handlers still never reach it
     * then, because mDetailsData is also never set.
     */
    private Tencent mTencent;

    private String mId;
    /**
     * Set only by a response with code 200 and null until then, which initVideoPlayer and every
     * share handler check.
     */
    private ArticleDetailsData mDetailsData;

    /**
     * Share target url taken from the response's download_url; an empty value keeps all four share
     * buttons inert even when the details loaded.
     */
    private String mUrl;

    @Override
    public Object setLayout() {
        return R.layout.activity_news_article;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);

        // Requires the starting intent to carry extras; an empty or missing id stops setup before
        // the WebView and request are prepared, leaving the page blank.
        mId = getIntent().getExtras().getString("id");
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.show("文章Id为空");
            return;
        }

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // getInt returns 0 when the key is absent, so a missing type takes the else branch, hiding
        // the cover and showing the video block.
        int type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            rl_video.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.GONE);
        }

        // The WebView is configured before the request starts, because the success callback ends
        // in loadHtml on this view.
        initWebView();

        loadData();
    }

    /**
     * Called from initPage after mDetailsData is set; the listener reads the field at click time
     * and opens its video url in WebActivity under the extra key url.
     */
    private void initVideoPlayer() {
        if (mDetailsData != null) {
            Glide.with(this).load(mDetailsData.getImg_url()).into(iv_thumb);
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(NewsArticleDetailActivity.this, WebActivity.class);
                    mIntent.putExtra("url", mDetailsData.getVideo_url());
                    startActivity(mIntent);
                }
            });
        }
    }

    private void loadData() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("token", LattePreference.getToken());
        map.put("id", mId);

        RestClient.builder()
                .url("article/details")
                .params(map)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse mBaseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves mDetailsData and mUrl unchanged.
                        if (mBaseResponse.getCode() == 200) {
                            mUrl = mBaseResponse.getDownload_url();
                            // info holds a JSON string of its own, so it is parsed a second time
                            // into ArticleDetailsData.
                            mDetailsData = JSON.parseObject(mBaseResponse.getInfo(), ArticleDetailsData.class);
                            initPage(mDetailsData);
                        } else {
                            ToastUtil.show(mBaseResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only codes 415 and 403 get a toast; any other error code is only logged.
                        switch (code) {
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure is only logged, so the page stays blank with no
                        // message.
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    /**
     * The parameter shadows the field of the same name; from the success callback both point to
     * the same object.
     */
    private void initPage(ArticleDetailsData mDetailsData) {
        Glide.with(this).load(mDetailsData.getImg_url()).into(iv_cover);
        initTitleBar(mDetailsData.getTitle(), "", null);
        setStatusBarTextColorBlack(true);

        initVideoPlayer();

        tv_article_title.setText(mDetailsData.getTitle());
        // The create_time string is shown as received, with no date formatting, after the fixed
        // prefix.
        tv_date.setText("发布于" + mDetailsData.getCreate_time());

        loadHtml(mDetailsData.getContent());
    }

    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setDrawingCacheEnabled(true);

        mWebSettings.getUserAgentString();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
    }

    private void loadHtml(String content) {
        StringBuilder html = new StringBuilder();

        // Null or empty content returns before the WebView is touched, so it keeps what it showed,
        // blank on first load.
        if (TextUtils.isEmpty(content)) return;

        //还原返回内容中转义的HTML字符
        if (content.contains("&quot;")) {
            // Entities are replaced one kind at a time; for example &lt;p&gt;hi&lt;/p&gt; becomes
            // <p>hi</p> after the next two steps.
            content = content.replaceAll("&quot;", "\"");
        }

        if (content.contains("&lt;")) {
            content = content.replaceAll("&lt;", "<");
        }

        if (content.contains("&gt;")) {
            content = content.replaceAll("&gt;", ">");
        }
        // Last, so "&amp;lt;" gives a literal "&lt;" and not a tag.
        if (content.contains("&amp;")) {
            content = content.replaceAll("&amp;", "&");
        }

        // A fragment without a closing body tag is wrapped in a full document whose style removes
        // padding and margin and stretches every element to full width; a complete document passes
        // through unchanged.
        if (!content.contains("</body>")) {
            html.append("<!DOCTYPE html><html><head>")
                    .append("<style type=\"text/css\">")
                    .append("*{padding: 0px;margin: 0px; width:100%}")
                    .append("</style></head><body>")
                    .append(content)
                    .append("</body></html>");
            content = html.toString();
        }
        // Base url and history url are null; the content is handed over as HTML in UTF-8.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * 分享到QQ
     */
    @OnClick(R.id.iv_qq)
    void shardQQ() {

        // Needs both the loaded details and a non-empty share url; otherwise the tap does nothing.
        if (mDetailsData == null || TextUtils.isEmpty(mUrl)) return;

        //分享网页到QQ
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//类型
        params.putString("title", mDetailsData.getTitle()); //标题
        // The summary is the same raw content string that loadHtml renders, passed without
        // shortening.
        params.putString("summary", mDetailsData.getContent()); //摘要
        params.putString("targetUrl", mUrl); //内容地址
        params.putString("imageUrl", mDetailsData.getImg_url());//网络图片地址
        params.putString("appName", getResources().getString(R.string.app_name));// 应用名称
        mTencent.shareToQQ(this, params, new QQShardListener());
    }

    /**
     * 分享到QQ空间
     */
    @OnClick(R.id.iv_kj)
    void shardQQkj() {
        if (mDetailsData == null || TextUtils.isEmpty(mUrl)) return;
        //分享网页到QQ空间
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);//类型
        params.putString("title", mDetailsData.getTitle());
        params.putString("summary", mDetailsData.getContent());
        params.putString("targetUrl", mUrl);
        params.putString("imageUrl", mDetailsData.getImg_url());
        params.putString("appName", getResources().getString(R.string.app_name));
        // The bundle matches shardQQ except for this added cflag of 1, and goes through the same
        // shareToQQ call.
        params.putInt("cflag", 1);

        mTencent.shareToQQ(this, params, new QQShardListener());
    }

    /**
     * 分享到微信关系
     */
    @OnClick(R.id.iv_wx)
    void shardWX() {
        if (mDetailsData == null || TextUtils.isEmpty(mUrl)) return;
        // shardWX and shardWXpyq differ only in the last argument, 0 here and 1 there; the
        // argument before the content is null in both.
        WXUtils.shareWebPageToWx(mUrl, mDetailsData.getTitle(), null, mDetailsData.getContent(), 0);
    }

    /**
     * 分享到朋友圈
     */
    @OnClick(R.id.iv_pyq)
    void shardWXpyq() {
        if (mDetailsData == null || TextUtils.isEmpty(mUrl)) return;
        WXUtils.shareWebPageToWx(mUrl, mDetailsData.getTitle(), null, mDetailsData.getContent(), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
