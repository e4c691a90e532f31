/*
 * Static helpers for WeChat through the Tencent OpenSDK: sharing plain text, sharing a web page
 * with a thumbnail, and starting OAuth login. Each first checks through the package manager that
 * WeChat is installed, and shows a toast and returns if not. The share methods build and register
 * a new IWXAPI on each call, while login uses the instance stored in the app configuration. The
 * int type argument becomes the request scene, which selects where WeChat posts the share.
 */
package com.ixlanix.zhukepai.wxapi;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixlanix.lib_suw.app.ConfigType;
import com.ixlanix.lib_suw.app.Latte;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXUtils {
    public static void shareTextToWx(String text, int type) {
        if(!isWxInstall()){
            ToastUtil.show("请先安装微信");
            return;
        }
        // Empty or null text is dropped silently, after the install check.
        if (text == null || text.length() == 0) {
            return;
        }
        // 初始化一个WXTextObject对象，填写分享的文本内容
        IWXAPI api = WXAPIFactory.createWXAPI(Latte.getApplication(),"YOUR_WX_APP_ID",true);
        api.registerApp("YOUR_WX_APP_ID");
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp tags the request so its later response can be matched to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        req.scene = type;
        api.sendReq(req);
    }

    public static void shareWebPageToWx(String webpageUrl,String title,Bitmap bitmap,String description, int type) {
        if(!isWxInstall()){
            ToastUtil.show("请先安装微信");
            return;
        }
        if(TextUtils.isEmpty(webpageUrl))
            return;
        // 分享网页
        IWXAPI api = WXAPIFactory.createWXAPI(Latte.getApplication(),"YOUR_WX_APP_ID",true);
        api.registerApp("YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // A missing thumbnail falls back to the launcher icon, so thumbData is always set.
        if(bitmap ==null){
            bitmap = BitmapFactory.decodeResource(Latte.getApplication().getResources(), R.mipmap.ic_launcher);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 10 keeps the thumbnail bytes small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);//质量压缩，把压缩后的数据存放到baos中

        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = type;
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    public static void login() {
        if(!isWxInstall()){
            ToastUtil.show("请先安装微信");
            return;
        }
        // Login depends on an IWXAPI stored under WX_API in the app configuration beforehand; if
        // none is there, a toast is shown and nothing is sent.
        IWXAPI api = (IWXAPI) Latte.getConfiguration().get(ConfigType.WX_API);
        if(api==null){
            ToastUtil.show("Api is NULL");
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat sends the state value back with the login result, so the response handler can
        // tell it came from this request.
        req.state = "wx_login";
        api.sendReq(req);//此处api为微信的实例
    }

    public static boolean isWxInstall() {
        final PackageManager packageManager = Latte.getApplication().getPackageManager();// 获取packagemanager
        boolean isInstallWx = false;
        try {
            if (packageManager.getPackageInfo("com.tencent.mm", 256) != null) {
                isInstallWx = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstallWx;
    }
}
