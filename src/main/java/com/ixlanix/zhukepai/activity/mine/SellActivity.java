/*
 * Shows a title bar and a WebView that renders an HTML fragment from the server. init configures
 * the WebView first and then issues a POST. Its success callback passes the worry field to
 * loadHtml, which unescapes HTML entities, wraps a bare fragment in a minimal page and loads it.
 * Non-200 codes toast the server's message, error codes 403 and 415 toast fixed texts, and
 * failures are only logged.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;

public class SellActivity extends BaseActivity {
    @BindView(R.id.wv_info)
    WebView mWebView;

    @BindView(R.id.status_view)
    View status_view;

    @Override
    public Object setLayout() {
        return R.layout.activity_sell;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("法拍无忧", "", null);

        // initWebView runs before loadData so the settings, JavaScript included, are in place by
        // the time the response's HTML is loaded.
        initWebView();

        loadData();
    }


    private void initWebView() {
        // The call is static, so turning off remote DevTools inspection applies to every WebView
        // in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.getUserAgentString();//获取手机默认的USERAGENT
        webSetting.setBuiltInZoomControls(false);//false表示不能缩放，true反之
        webSetting.setDisplayZoomControls(false);//false 去掉缩放按钮
        webSetting.setSupportZoom(false);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);//H5的存储功能
        webSetting.setDatabaseEnabled(true);//开启数据库查询功能
        // With LOAD_NO_CACHE, every resource the loaded HTML refers to is fetched from the
        // network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSetting.setJavaScriptEnabled(true);//支持javascript脚本(false表示不需要)
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient());

        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    private void loadData() {

        RestClient.builder()
                .url("opinion/worryFreeBeat")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // A 200 response with an empty worry field leaves the WebView blank,
                        // because loadHtml returns early.
                        loadHtml(baseResponse.getWorry());
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);

                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    private void loadHtml(String richText) {
        StringBuilder html = new StringBuilder();
        String result = "";
        // Null or empty text returns before loadDataWithBaseURL, so the WebView keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(richText)) {
            return;
        } else {
            // "&amp;" is turned into "&" last, so "a&amp;b" becomes "a&b" and "&amp;lt;" becomes
            // "&lt;", not "<".
            richText = richText.contains("&quot;") ? richText.replaceAll("&quot;", "\"") : richText;
            // The four patterns contain no regex metacharacters, so replaceAll matches them
            // literally. Example: &lt;p&gt;A&amp;amp;B&lt;/p&gt; becomes <p>A&amp;B</p>, which the
            // page then shows as A&B.
            richText = richText.contains("&lt;") ? richText.replaceAll("&lt;", "<") : richText;
            richText = richText.contains("&gt;") ? richText.replaceAll("&gt;", ">") : richText;
            richText = richText.contains("&amp;") ? richText.replaceAll("&amp;", "&") : richText;

            // Text without a closing body tag is treated as a fragment and wrapped in a page whose
            // style removes all padding and margins and gives every element full width. Text that
            // already has </body> is loaded as it is.
            if (!richText.contains("</body>")) {
                result = html.append("<!DOCTYPE html><html><head><style type=\"text/css\">*{padding: 0px;margin: 0px; width:100%}</style></head><body>")
                        .append(richText)
                        .append("</body></html>").toString();
            } else {
                result = richText;
            }

        }

        // With a null base URL, relative URLs in the HTML have no base to resolve against. utf-8
        // tells the WebView how to read the string.
        mWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
    }
}
