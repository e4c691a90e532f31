/*
 * Builds the settings screen. On init it sizes the status bar spacer, sets the title, asks the
 * server whether a newer app version exists, and measures the image disk cache in the background.
 * Taps reach the handlers here through the generated binding. Clearing the cache wipes disk and
 * then memory and measures again. Updating downloads the APK only after a successful version check
 * has stored a download URL. The protocol and privacy entries fetch their rich text once, keep it
 * in fields, and open a web screen. Logging out blanks the saved token and user info and stops
 * push.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlanix.lib_suw.app.Latte;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.login.ForgetPasswordActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.util.AppDownloadManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.WeakHashMap;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.tv_update_app)
    TextView tv_update_app;

    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    // 升级客户端接口，返回200表示请求成功
    private static final int UPDATE_SUCCESS = 200;
    // 是否需要更新
    private static final int IS_UPDATE = 1;
    /**
     * Holds the is_update value from the last successful version check. It stays 0 until the
     * server reports IS_UPDATE, and update() ignores taps while it is 0.
     */
    private int isUpdate = 0;

    /**
     * Filled in only together with isUpdate when a newer version is reported, and handed to the
     * download manager as the source of the package.
     */
    private String mDownloadUrl;
    /**
     * Read only by the download progress listener, which checks for null before each use.
     */
    private Dialog mProgressDialog;
    private ProgressBar mPb_progress;

    /**
     * Privacy and agreement rich text, kept after the first successful fetch so later taps open
     * the page without another request. An empty value sends the next tap back to the server.
     */
    private String privacyText;
    private String protocoText;


    @OnClick(R.id.tv_clear)
    void clear() {
        // Cache clearing runs only from the positive button. The negative button closes the dialog
        // and does nothing else.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定清除所有缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定按键之后的事件
                        clearCache();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下返回按键之后的事件
                    }
                }).create();
        dialog.show();

    }

    @OnClick(R.id.tv_exit)
    void exitLogin() {
        // Saving empty strings over the token and user info is how the session is ended here,
        // before push is stopped and the home screen opened.
        LattePreference.saveToken("");
        LattePreference.saveUserInfo("");
        JPushInterface.stopPush(getApplicationContext()); //停止推送

        go(HomeActivity.class, true);
    }

    @OnClick(R.id.tv_update_app)
    void update() {
        // Taps do nothing until checkVersion has set isUpdate to 1. That same branch also stores
        // mDownloadUrl, so the URL is present whenever the update path runs.
        if (isUpdate == 0) return;

        updateApp();
    }

    private void updateApp() {
        // A new manager is created on each tap and captured by the confirm listener. Nothing
        // downloads unless the user confirms.
        final AppDownloadManager mDownloadManager = new AppDownloadManager(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定更新到最新版本？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定按键之后的事件
                        ToastUtil.show("正在后台下载更新包");
                        mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                            @Override
                            public void update(int progress, int max) {
                                if(mPb_progress != null){
                                    mPb_progress.setProgress(progress);
                                    mPb_progress.setMax(max);
                                }
                                // The max != 0 check stops a first report of 0 of 0 from counting
                                // as finished. For example, progress 0 with max 0 is ignored, and
                                // 2048 with max 2048 dismisses the dialog.
                                if(progress == max && max != 0 && mProgressDialog != null){
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
                        // Starts the download from the URL stored by the version check. Progress
                        // comes back through the listener set just above.
                        mDownloadManager.downloadApk(mDownloadUrl,"下载助客拍更新包","助客拍更新");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下返回按键之后的事件
                    }
                }).create();
        dialog.show();

    }

    @OnClick(R.id.iv_modify_password)
    void modifyPassword() {
        go(ForgetPasswordActivity.class, false);
    }


    @Override
    public Object setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        // The version check and the cache measurement both run asynchronously, so the update label
        // and the size label fill in after the screen is shown.
        setStatusBarHeight(status_view);
        initTitleBar("设置", "", null);
        checkVersion();

        // clearCache measures this same folder again after clearing, so the label reflects what
        // was removed.
        new GetDiskCacheSizeTask().execute(new File(Latte.getApplication().getCacheDir(), "image_manager_disk_cache"));

    }

    /**
     * 计算缓存大小
     */
    @SuppressLint("StaticFieldLeak")
    private class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(File... files) {
            // Each argument is measured recursively and added to the total. The running total is
            // published before each file, but onProgressUpdate does nothing with it.
            long totalSize = 0L;

            try {
                for (File file : files) {
                    publishProgress(totalSize);

                    // This may take a long time
                    long fileSize = calculateSize(file);

                    totalSize += fileSize;
                }

                return totalSize;
            } catch (RuntimeException e) {
                // Report a size of zero instead of letting the task crash the app
               return 0L;
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected void onPostExecute(Long size) {
            DecimalFormat df = new DecimalFormat("0.00");   //构造方法的字符格式这里如果小数不足2位,会以0补足.
            // Bytes are divided by 1024 twice to give megabytes. For example, 1572864 bytes gives
            // 1.5, shown as 1.50M, and 5242880 bytes shows as 5.00M.
            double dSize=(0l+size)/1024.00/1024.00 ;
            tv_clear.setText(df.format(dSize) + "M");
        }
    }

    /**
     * Walks the tree depth first. Null counts as 0, a plain file adds its length, and a directory
     * adds the sum of its children.
     */
    private long calculateSize(File file) {
        if (file == null) {
            return 0L;
        } else if (!file.isDirectory()) {
            return file.length();
        } else {
            File[] fileList = file.listFiles();
            long totalSize = 0L;

            // listFiles returns null when a directory cannot be listed, so such a folder counts as
            // 0 instead of throwing.
            if (fileList != null) {
                for (File f : fileList) {
                    totalSize += calculateSize(f);
                }
            }

            return totalSize;
        }
    }

    /**
     * 清除图片磁盘缓存
     */
    public void clearCache() {
        //Glide 清除磁盘缓存需要在子线程执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(Latte.getApplication()).clearDiskCache();
                // Posting through status_view moves the rest onto the UI thread after the disk
                // clear has returned. The size measured next therefore sees the emptied folder.
                status_view.post(new Runnable() {
                    @Override
                    public void run() {
                        //Glide 清除内存缓存必须在UI线程中进行
                        Glide.get(getApplicationContext()).clearMemory();
                        ToastUtil.show("清除成功");

                        new GetDiskCacheSizeTask().execute(new File(getApplication().getCacheDir(), "image_manager_disk_cache"));

                    }
                });
            }
        }).start();
    }

    private void checkVersion() {

        // Sends the installed versionName and the fixed os value android.
        WeakHashMap<String, Object> params = new WeakHashMap<>();

        // 版本号
        params.put("version", getVersionName(this));
        // 操作系统
        params.put("os", "android");

        RestClient.builder()
                .url("other/checkAppVersion")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse entity = JSON.parseObject(response, BaseResponse.class);
                        // Only code 200 counts as success. Any other code shows the server message
                        // and leaves isUpdate, the URL and the label unchanged.
                        if (entity.getCode() == UPDATE_SUCCESS) {
                            if(entity.getIs_update() == IS_UPDATE){
                                tv_update_app.setText("发现新版本");
                                // isUpdate and the download URL are stored only in this branch, so
                                // an up-to-date response keeps update() inactive.
                                isUpdate = entity.getIs_update();
                                mDownloadUrl = entity.getApp_android_download_url();
                            }else{
                                tv_update_app.setText("已经是最新版本");
                            }

                        } else {
                            ToastUtil.show(entity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 403 and 415 show a toast. Other error codes are just logged, as are
                        // transport failures below.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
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
                })
                .builder()
                .post();
    }

    private String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Falls back to 1.0.0 when the package lookup throws NameNotFoundException, so the version
        // check still sends a value.
        String versionName = "1.0.0";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @OnClick(R.id.tv_protocol)
    void protocol() {
        // The first tap fetches the text and opens it in one step, and later taps reuse the cached
        // text. If the fetch fails, the field stays empty and the next tap tries again.
        if(TextUtils.isEmpty(protocoText)){
            loadProtocol();
        }else{
           goWeb("用户协议",protocoText);
        }
    }

    @OnClick(R.id.tv_privacy)
    void privacy() {
        if(TextUtils.isEmpty(privacyText)){
            loadPrivacy();
        }else{
            goWeb("隐私政策",privacyText);
        }
    }
    private void loadPrivacy(){
        RestClient.builder()
                .url("other/privacyPolicy")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse entity = JSON.parseObject(response, BaseResponse.class);
                        // On code 200 the text is cached and opened. Otherwise the server message
                        // is shown and nothing is cached, so the next tap retries.
                        if (entity.getCode() == UPDATE_SUCCESS) {
                            privacyText =entity.getPrivacyPolicy();
                            goWeb("隐私政策",privacyText);
                        } else {
                            ToastUtil.show(entity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        ToastUtil.show("请求失败:"+msg);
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
    private void loadProtocol(){
        RestClient.builder()
                .url("other/relatedAgreements")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse entity = JSON.parseObject(response, BaseResponse.class);
                        // Same flow as loadPrivacy: code 200 caches the agreement text before
                        // opening it, and any other code leaves protocoText empty.
                        if (entity.getCode() == UPDATE_SUCCESS) {
                            protocoText =entity.getRelated_agreements();
                             goWeb("用户协议",protocoText);
                        } else {
                            ToastUtil.show(entity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        ToastUtil.show("请求失败:"+msg);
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
    /**
     * Passes the title and rich text as Bundle extras under the keys title and richText.
     */
    private void goWeb(String title,String richText){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("richText", richText);
        go(bundle, WebInfoActivity.class, false);
    }
}
