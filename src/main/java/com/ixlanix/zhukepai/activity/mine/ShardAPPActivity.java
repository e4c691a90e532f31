/*
 * Shows a screen for sharing the app's link. `init` posts to "other/download_share_url". On a 200
 * response it writes the returned link into `tv_url` and draws it as a square QR bitmap in
 * `iv_code`. The click handlers then work from that state. Tapping the image saves `mQRBitmap` to
 * the gallery after a confirm dialog, and tapping the text copies the link. Four icons send the
 * link from `tv_url` to QQ, QQ with the QZone flag, or WeChat scene 0 or 1. Each handler first
 * returns when the bitmap is null or the link text is empty.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.QQShardListener;
import com.ixlanix.zhukepai.util.ZXingUtils;
import com.ixlanix.zhukepai.wxapi.WXUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShardAPPActivity extends BaseActivity {
    /**
     * Created in `init` and used by both QQ share handlers, so those clicks rely on `init` having
     * run first.
     */
    private Tencent mTencent;
    /**
     * Set only by a successful response and null before that; `saveQRcode` treats null as nothing
     * to save.
     */
    private Bitmap mQRBitmap;

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_url)
    TextView tv_url;

    @Override
    public Object setLayout() {
        return R.layout.activity_shard_app;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);
        initTitleBar("分享APP",null,null);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        loadData();
    }

    /**
     * Each callback runs on a different outcome: `success` for a body, `error` for a status code,
     * `failure` for no usable response.
     */
    private void loadData(){
        RestClient.builder()
                .url("other/download_share_url")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A non-JSON body is not parsed; the user only sees a parse-failure toast,
                        // and the text and image stay unchanged.
                        if (StrUtils.isJson(response)) {
                            BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                            // On any code other than 200 the server message is shown and the view
                            // is left untouched, so `mQRBitmap` stays null.
                            if (baseResponse.getCode() != 200) {
                                ToastUtil.show(baseResponse.getMessage());
                                return;
                            }
                            tv_url.setText(baseResponse.getInfo());

                            // If `getScreenWidth` returns 1080 and `dip2px` returns 300, the view
                            // and bitmap are both 780 by 780 pixels.
                            int width = DimenUtil.getScreenWidth() - DpUtils.dip2px(ShardAPPActivity.this, 100);
                            // The cast requires `iv_code`'s parent to be a `LinearLayout`; any
                            // other parent makes this throw `ClassCastException`.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_code.getLayoutParams();
                            lp.width = width;
                            lp.height = width;
                            iv_code.setLayoutParams(lp);

                            // The bitmap is made at the view's own pixel size, so the view does
                            // not need to scale it.
                            mQRBitmap = ZXingUtils.createQRImage(baseResponse.getInfo(), width, width);
                            iv_code.setImageBitmap(mQRBitmap);
                        } else {
                            ToastUtil.show("数据解析失败，请刷新！");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---"+msg);
                        // Only 415 and 403 produce a toast; every other code is only logged.
                        switch (code){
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
                        // A failure is only logged, so the user gets no message.
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    @OnClick(R.id.iv_code)
    void saveQRcode(){
        if (mQRBitmap == null)
            return;
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("保存二维码到相册？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The name is the current time in milliseconds plus "_qr_code", with no
                        // extension, so saves in different milliseconds do not overwrite each
                        // other. A false result shows no toast.
                        if(ShardAPPActivity.saveImageToGallery(ShardAPPActivity.this,mQRBitmap,System.currentTimeMillis()+"_qr_code")){
                            ToastUtil.show("保存成功");
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    @OnClick(R.id.tv_url)
    void copyUrl(){
        // Uses whatever text the view currently shows, which is the link once loading has
        // succeeded.
        String url = tv_url.getText().toString();
        if (TextUtils.isEmpty(url))
            return;
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip carries only the link; "Label" is just the clip's description.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
            ToastUtil.show("复制成功");
        }catch (Exception e){
            ToastUtil.show("复制失败");
        }
    }

    @OnClick(R.id.iv_qq)
    void shardQQ() {
        String url = tv_url.getText().toString();
        if (TextUtils.isEmpty(url))
            return;
        final Bundle bundle = new Bundle();
        // The default type shares a link card: title, summary, target URL, and an image URL set to
        // the same link.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "法拍就来"+ getResources().getString(R.string.app_name)
                + "，为您提供最优质的的房源信息");
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,url);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        // A new `QQShardListener` is passed on each call to receive that share's result.
        mTencent.shareToQQ(this, bundle, new QQShardListener());
    }


    @OnClick(R.id.iv_kj)
    void shardQQkj() {
        String url = tv_url.getText().toString();
        if (TextUtils.isEmpty(url))
            return;
        final Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "法拍就来"+ getResources().getString(R.string.app_name)
                + "，为您提供最优质的的房源信息");
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,url);
        // This QZone flag is the only difference from `shardQQ`; it asks QQ to open the QZone
        // share.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT,QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        mTencent.shareToQQ(this, bundle, new QQShardListener());
    }

    @OnClick(R.id.iv_wx)
    void shardWX() {
        // The WeChat handlers share the same title and summary as the QQ ones, and the null third
        // argument is passed through to `WXUtils`.
        String url = tv_url.getText().toString();
        if (TextUtils.isEmpty(url))
            return;
        // scene 0: WeChat chat session
        WXUtils.shareWebPageToWx(url,
                getResources().getString(R.string.app_name),
                null,
                "法拍就来"+ getResources().getString(R.string.app_name)
                        + "，为您提供最优质的的房源信息",
                0);
    }

    @OnClick(R.id.iv_pyq)
    void shardPYQ() {
        String url = tv_url.getText().toString();
        if (TextUtils.isEmpty(url))
            return;
        // scene 1: WeChat moments timeline
        WXUtils.shareWebPageToWx(url,
                getResources().getString(R.string.app_name),
                null,
                "法拍就来"+ getResources().getString(R.string.app_name)
                        + "，为您提供最优质的的房源信息",
                1);
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp,String fileName) {

        // Files go into a single folder named "qrcode" at the external storage root; `mkdir` makes
        // only that one level, and its result is not checked.
        String qrCode = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        // 首先保存图片
        File appDir = new File(qrCode);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 80. The method returns this result, yet the file is still flushed,
            // closed, inserted and scanned when it is false.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG,80, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            try {
                // `insertImage` adds a gallery entry from the file's path; a
                // `FileNotFoundException` there is only printed, and the method goes on.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the file in the "qrcode" folder
            // too.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
