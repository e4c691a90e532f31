/*
 * Shows and edits the user's profile: avatar, nickname, sex, phone and loan state. init fills the
 * views from the user JSON stored in LattePreference, then asks the server for the loan state. The
 * nickname and sex dialogs both end in modifyUserInfo. A gallery image that has been picked and
 * cropped returns through onActivityResult to uploadAvatar. mSex holds the sex code that both
 * dialogs share: setSex shows 1, 2 and 3 as male, female and private, and 0 means not set. Each
 * change the server accepts with code 200 rewrites the stored user JSON and posts an AVATAR_UPDATE
 * event on EventBus.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.home.LoanReviewActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    //昵称
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    //性别
    @BindView(R.id.tv_select_sex)
    TextView tv_select_sex;
    //手机号
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    //借款状态
    @BindView(R.id.tv_loan)
    TextView tv_loan;

    /**
     * Opens a dialog filled with the current nickname. Save refuses an empty name; otherwise it
     * closes the dialog and sends the name with the current sex code. The close button only
     * dismisses, so the label and the stored data change only after a 200 reply in modifyUserInfo.
     */
    @OnClick(R.id.tv_nick_name)
    void editName() {
        final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_name, null);
        final EditText et_name = view.findViewById(R.id.et_name);
        et_name.setText(tv_nick_name.getText().toString());
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ToastUtil.show("昵称不能为空");
                    return;
                }
                // From this dialog an unset sex (0) is sent as 3. mSex is changed before the
                // request, so it stays 3 whatever the server replies.
                if(mSex == 0){
                    mSex = 3;
                }
                dialog.dismiss();
                modifyUserInfo(name, mSex);
            }
        });

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog is the screen width less 40 dp. For example, at 3 px per dp that is 120 px,
        // so a 1080 px screen gives 960 px. The view gets layout params only once it is in the
        // dialog, so this must come after setContentView.
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 40);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Sex code shared by both dialogs and setSex; it is 0 when the stored profile has none, and
     * only the dialogs change it after init.
     */
    private int mSex;
    @OnClick(R.id.tv_select_sex)
    void selectSex(){
        final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null);
        RadioGroup rg_sex = view.findViewById(R.id.rg_sex);
        // Code n selects the radio button at child index n-1, so 2 gives index 1. For 0 the index
        // is -1, and the button is then left unused.
        final RadioButton button = (RadioButton) rg_sex.getChildAt(mSex-1);
        // Sex 0 (not set) checks no button. The choice is kept apart until save.
        if (mSex > 0) {
            button.setChecked(true);
        }
        // A one-element array lets the anonymous listener write the choice. It starts at mSex and
        // becomes 1, 2 or 3 once one of the three buttons is checked.
        final int[] checked = {mSex};
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        checked[0] = 1;
                        break;
                    case R.id.rb_2:
                        checked[0] = 2;
                        break;
                    case R.id.rb_3:
                        checked[0] = 3;
                        break;
                }
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save commits the dialog's choice. If mSex was 0 and nothing was checked, 0 is
                // sent and setSex leaves the label unchanged. The label is set at once, before the
                // server replies, while modifyUserInfo stores the new sex only on code 200.
                mSex = checked[0];
                modifyUserInfo(tv_nick_name.getText().toString(), mSex);
                dialog.dismiss();
                setSex(mSex);
            }
        });

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = DimenUtil.getScreenWidth()- DpUtils.dip2px(this, 40);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Sets the sex label for codes 1 to 3; any other code leaves the current text as it is.
     */
    private void setSex(int sex){
        switch (sex){
            case 2:
                tv_select_sex.setText("女");
                break;
            case 1:
                tv_select_sex.setText("男");
                break;
            case 3:
                tv_select_sex.setText("保密");
                break;
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void init() {
        // Fills views that must already be bound. It expects a user profile to be saved in
        // LattePreference already. Glide skips both its memory and disk caches, so an avatar at an
        // unchanged URL is fetched fresh.
        setStatusBarHeight(status_view);
        initTitleBar("个人信息", "", null);
        UserInfo userInfo = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
        mSex = userInfo.getSex();
        setSex(mSex);
        Glide.with(this).load(userInfo.getAvatar()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().circleCrop())
                .into(iv_avatar);
        tv_nick_name.setText(userInfo.getNick_name());
        tv_phone.setText(userInfo.getMobile());
        loadLoanStatus();
    }

    @OnClick(R.id.iv_avatar)
    void selectAvatar(){
        // Opens the gallery for a single image, cropped to a 1:1 square and compressed. The result
        // comes back to onActivityResult under request code 188, which must match the check there.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).compress(true)
                .minimumCompressSize(100).maxSelectNum(1).enableCrop(true).showCropFrame(true)
                .showCropGrid(true).withAspectRatio(1, 1).cropCompressQuality(80).isZoomAnim(false)
                .minimumCompressSize(100).forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == 188){
                // A cancelled pick or an empty result list stops here; only the first item's
                // compressed file is uploaded.
                if(PictureSelector.obtainMultipleResult(data) == null || PictureSelector.obtainMultipleResult(data).size() == 0)return;
                final List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                uploadAvatar(result.get(0).getCompressPath());
            }
        }
    }

    private void uploadAvatar(String path){
        // The keys are string literals, which stay reachable, so this weak map keeps its entries
        // until the request reads them.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String images = imageToBase64(path);
        // A file that can't be read gives no image, so nothing is uploaded.
        if (images == null) return;
        // Size in kilobytes as a double; for example, a 51,200-byte file gives 50.0.
        params.put("image_size", (new File(path).length() / 1024.0));
        params.put("images", images);
        RestClient.builder().url("member/avatar_upload").params(params).loader(this).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LOG.E("--Success--" + response);
                if(!StrUtils.isJson(response)){
                    ToastUtil.show("数据解析失败，请刷新！");
                    return;
                }
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);

                // Only code 200 changes anything. The stored avatar is replaced by the image URL
                // the server returns, the picker's cache files are deleted, and the view loads the
                // new image. Other codes are ignored without a message.
                switch (baseResponse.getCode()){
                    case 200:
                        UserInfo userInfo = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
                        userInfo.setAvatar(baseResponse.getImage());
                        PictureFileUtils.deleteCacheDirFile(UserInfoActivity.this);
                        LattePreference.saveUserInfo(JSON.toJSONString(userInfo));
                        Glide.with(UserInfoActivity.this).load(baseResponse.getImage())
                                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().circleCrop()).into(iv_avatar);
                        EventBus.getDefault().post(new EventMsg(EventCode.AVATAR_UPDATE));
                        break;
                    default:
                        break;
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Only codes 415 and 403 show a toast; any other error code is only logged, as is
                // a transport failure.
                switch (code){
                    case 415:
                        ToastUtil.show("账户未注册！");
                        break;
                    case 403:
                        ToastUtil.show("账户或密码错误！");
                        break;
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64(String path){
        // Returns null for an empty path or any read error, and uploadAvatar then sends nothing.
        // The whole file is read into one array sized by available().
        if(TextUtils.isEmpty(path)){
            ToastUtil.show("图片地址获取失败，请重试");
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // Because NO_WRAP is not among the flags, the Base64 text has a newline after every 76
        // output characters.
        try{
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            // result is set only after a full encode, so any exception leaves it null.
            e.printStackTrace();
        }finally {
            // The stream is closed whether reading worked or not; a failure to close is only
            // printed.
            if(null !=is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }

    /**
     * 更新个人信息
     */
    private void modifyUserInfo(final String nickName, final int sex){
        // Sends the nickname and sex code to member/changeInfo. On 200 it writes both into the
        // stored user JSON and shows the new nickname; the caller sets the sex label, not this
        // method. It posts the same AVATAR_UPDATE event as the avatar upload.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("nick_name", nickName);
        params.put("sex", sex);
        RestClient.builder().url("member/changeInfo").params(params).loader(this).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LOG.E("--Success--" + response);
                if(!StrUtils.isJson(response)){
                    ToastUtil.show("数据解析失败，请刷新！");
                    return;
                }
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                switch (baseResponse.getCode()){
                    case 200:
                        UserInfo userInfo = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
                        userInfo.setSex(sex);
                        userInfo.setNick_name(nickName);
                        LattePreference.saveUserInfo(JSON.toJSONString(userInfo));
                        tv_nick_name.setText(nickName);
                        EventBus.getDefault().post(new EventMsg(EventCode.AVATAR_UPDATE));
                        break;
                    default:
                        break;
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                switch (code){
                    case 415:
                        ToastUtil.show("账户未注册！");
                        break;
                    case 403:
                        ToastUtil.show("账户或密码错误！");
                        break;
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }
// 查询借款状态
   private void loadLoanStatus() {
       // Called once from init. tv_loan gets its text and click target only after a 200 reply. A
       // non-null status shows the loan as taken and opens MineLoanActivity; a null status opens
       // LoanReviewActivity. This method sets no listener before that reply.
       RestClient.builder().url("loan/getLoanStatus").loader(this).success(new ISuccess() {
           @Override
           public void onSuccess(String response) {
               LOG.E("--Success--" + response);
               if(!StrUtils.isJson(response)){
                   ToastUtil.show("数据解析失败，请刷新！");
                   return;
               }
               BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
               switch (baseResponse.getCode()){
                   case 200:
                       if(baseResponse.getStatus() != null)
                       {
                           tv_loan.setText("已贷款");
                           //借款状态
                           tv_loan.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   go(MineLoanActivity.class, false);

                               }
                           });
                       }
                       else
                       {
                           tv_loan.setText("未贷款");
                           //借款状态
                           tv_loan.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   go(LoanReviewActivity.class, false);

                               }
                           });

                       }

                       break;
                   default:
                       // Unlike the profile requests, a non-200 reply here shows the server's
                       // message.
                       ToastUtil.show(baseResponse.getMessage());
                       break;
               }
           }
       }).error(new IError() {
           @Override
           public void onError(int code, String msg) {
               LOG.E("Error--" + code + "---" + msg);
               switch (code){
                   case 415:
                       ToastUtil.show("账户未注册！");
                       break;
                   case 403:
                       ToastUtil.show("账户或密码错误！");
                       break;
               }
           }
       }).failure(new IFailure() {
           @Override
           public void onFailure() {
               LOG.E("Failure--失败");
           }
       }).builder().post();
   }



}
