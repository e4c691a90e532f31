/*
 * Shows an about page. On init it sizes the status bar spacer, sets the title, configures the
 * WebView and posts a request for the about content. A reply with code 200 passes its about text
 * to loadHtml, which unescapes entities, wraps fragments in a minimal page and loads the result
 * into mWebView. Any other code toasts the server's message, the error callback toasts only for
 * 415 and 403, and failures are only logged.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.content.pm.ApplicationInfo;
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

public class AboutActivity extends BaseActivity {

    @BindView(R.id.wv_info)
    WebView mWebView;
    @BindView(R.id.status_view)
    View status_view;

    @Override
    public Object setLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("关于我们", "", null);

        // initWebView runs before loadData so that loadHtml writes into a WebView whose settings
        // are already in place.
        initWebView();

        loadData();
    }

    private void initWebView() {
        // Remote debugging of web contents is enabled only when the app's FLAG_DEBUGGABLE bit is
        // set; this static setting covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setDrawingCacheEnabled(true);
        WebSettings ws = mWebView.getSettings();
        ws.getUserAgentString();
        ws.setBuiltInZoomControls(false);

        ws.setDisplayZoomControls(false);
        ws.setSupportZoom(false);
        // Local file access stays off in all three forms, while JavaScript, DOM storage and the
        // database are enabled for the loaded markup.
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());

    }

    private void loadData() {

        RestClient.builder()
                .url("opinion/aboutApp")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        BaseResponse aboutData = JSON.parseObject(response, BaseResponse.class);
                        // A non-200 code in the body counts as failure even though the request
                        // itself succeeded, so nothing is loaded.
                        if (aboutData.getCode() != 200) {
                            ToastUtil.show(aboutData.getMessage());
                            return;
                        }
                        loadHtml(aboutData.getAbout());

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Any code other than 415 or 403 is only logged above.
                        switch (code) {
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                }).builder().post();

    }

    /**
     * 加载Html：还原转义字符，不完整的片段包成带全宽样式的页面
     */
    private void loadHtml(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        // TextUtils.isEmpty is true for null as well as zero length, so a missing about field
        // leaves the WebView unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Turns escaped markup back into tags, e.g. "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>".
        // "&amp;" goes last, so "&amp;lt;" stays a literal "&lt;".
        if (content.contains("&quot;")) {
            content = content.replaceAll("&quot;", "\"");
        }
        if (content.contains("&lt;")) {
            content = content.replaceAll("&lt;", "<");
        }
        if (content.contains("&gt;")) {
            content = content.replaceAll("&gt;", ">");
        }
        if (content.contains("&amp;")) {
            content = content.replaceAll("&amp;", "&");
        }
        String html;
        // The check is case-sensitive: "<p>Hi</p>" becomes "<!DOCTYPE
        // html>...<body><p>Hi</p></body></html>" with every element at full width and no padding
        // or margin, while text already holding "</body>" loads unchanged and text with "</BODY>"
        // would still be wrapped.
        if (!content.contains("</body>")) {
            html = stringBuilder.append("<!DOCTYPE html><html><head><style " + "type=\"text/css\">*{padding: 0px;margin: 0px; width:100%}</style></head><body>").append(content).append("</body></html>").toString();
        } else
            html = content;

        // loadDataWithBaseURL takes the markup as it is, whereas loadData would need characters
        // such as '#' and '%' encoded.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
