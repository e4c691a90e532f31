/*
 * Shows one auction house listing, fetched by the "id" extra, and offers the actions a visitor can
 * take on it. init starts two independent requests, one for the house details and one for the loan
 * status. When the details arrive, mHouseDetails is set and the banner, text fields and map are
 * built in that order. Most click handlers read mHouseDetails and do nothing, or show a toast,
 * until it is set. The banner is auto-played by mHandler, and onDestroy clears that handler's
 * queue to end the loop. Favourite, consultant and loan state are kept in fields and updated
 * locally after each successful server call.
 */
package com.ixlanix.zhukepai.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.ixlanix.zhukepai.activity.mine.WebInfoActivity;
import com.ixlanix.zhukepai.adapter.CommonPageAdapter;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.BiddingRecordData;
import com.ixlanix.zhukepai.bean.ConsultantData;
import com.ixlanix.zhukepai.bean.HouseDetails;
import com.ixlanix.zhukepai.bean.QQShardListener;
import com.ixlanix.zhukepai.view.ListenerScrollView;
import com.ixlanix.zhukepai.wxapi.WXUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

/**
 * Each view field is bound through ButterKnife from activity_house_details, which setLayout
 * supplies. Fields are only usable once init runs. The network callbacks and the share thread
 * write the non-view fields, and the click handlers read them.
 */
public class HouseDetailsActivity extends BaseActivity {

    /**
     * Shows a fixed, non-interactive map preview centred on the house, configured in initMap.
     */
    @BindView(R.id.mv_house_position)
    MapView mv_house_position;

    /**
     * When the scroll view passes a threshold it shows the collapsed top title; see initNestView.
     */
    @BindView(R.id.sv_page)
    ListenerScrollView sv_page;
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;

    /**
     * Banner pager whose adapter is given Integer.MAX_VALUE as its page count. Page positions are
     * mapped back to images with modulo, so swiping appears endless in both directions.
     */
    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.tv_banner_index)
    TextView tv_banner_index;
    /**
     * Absolute pager position, not an image index. The auto-play runnable and onPageSelected both
     * write it, and it stays in the thousands range set by initBanner.
     */
    private int mCurrentBannerPosition;
    private UiSettings mUiSettings;
    /**
     * Used by both QQ share targets. init creates it before any data loads, so it exists by the
     * time the share dialog can open.
     */
    private Tencent mTencent;
    /**
     * Null until the details request succeeds with code 200. Every method that dereferences it
     * depends on that having happened.
     */
    private HouseDetails mHouseDetails;
    /**
     * Cache of the consultant list. It stays null until the first successful load, so null here
     * means the next tap should fetch again.
     */
    private List<ConsultantData> mConsultantDataList;
    /**
     * Set by loadLoanStatus. It stays false until a 200 response carries a non-null status, so
     * taps that come before the response treat the user as having no loan.
     */
    private boolean hasLoan=false;

    //========================UI=================================
    @BindView(R.id.tv_number_favorites)
    TextView tv_number_favorites;
    @BindView(R.id.tv_viewing_count)
    TextView tv_viewing_count;
    @BindView(R.id.tv_enroll_count)
    TextView tv_enroll_count;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_auction_period)
    TextView tv_auction_period;
    @BindView(R.id.tv_starting_price)
    TextView tv_starting_price;
    @BindView(R.id.tv_evaluation_price)
    TextView tv_evaluation_price;
    @BindView(R.id.tv_market_price)
    TextView tv_market_price;
    @BindView(R.id.tv_bond)
    TextView tv_bond;
    @BindView(R.id.tv_unit_price)
    TextView tv_unit_price;
    @BindView(R.id.tv_floor)
    TextView tv_floor;
    @BindView(R.id.tv_particular_year)
    TextView tv_particular_year;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_estate)
    TextView tv_estate;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_traffic)
    TextView tv_traffic;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_flaw)
    TextView tv_flaw;
    @BindView(R.id.tv_house_id)
    TextView tv_house_id;
    @BindView(R.id.tv_transaction_record)
    TextView tv_transaction_record;
    @BindView(R.id.rv_transaction_record)
    RecyclerView rv_transaction_record;
    @BindView(R.id.tv_arrears)
    TextView tv_arrears;
    @BindView(R.id.tv_loan)
    TextView tv_loan;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.status_view)
    View status_view;

    /**
     * Auto-play loop. Each message schedules a runnable 3000 ms later that moves the banner and
     * then sends the next message. One message therefore keeps the banner moving every 3 s until
     * the activity is destroyed. Every extra message sent starts a second, parallel chain.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This check and onDestroy, which drops what is still queued, end the chain.
            if (isFinishing()) return;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is a pre-increment. The stored index moves one ahead and that page is
                    // shown; onPageSelected then stores the selected page.
                    vp_banner.setCurrentItem(++mCurrentBannerPosition);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }, 3000);
        }
    };
    /**
     * URL of the first banner image. It is passed as the QQ share image and is set in getShardImg
     * only when the house has pictures.
     */
    private String mShardImgPath;
    /**
     * Thumbnail for WeChat shares, written from the background thread in getShardImg. If the house
     * has no pictures, or the load fails, it stays null.
     */
    private Bitmap mShardBmp;

    /**
     * Builds a share dialog with four targets. WeChat chat and WeChat moments differ only in the
     * scene constant. QQ and Qzone differ only in the Qzone auto-open flag.
     */
    @OnClick(R.id.tv_shard)
    void shard() {
        // Before details load there is no share URL, so no dialog is shown at all.
        if (mHouseDetails == null) return;
        final Dialog bottomDialog = new Dialog(this, R.style.WhiteDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_shard, null);
        bottomDialog.setContentView(contentView);

        ImageView iv_close = contentView.findViewById(R.id.iv_close_dialog);
        TextView tv_title = contentView.findViewById(R.id.tv_info_title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty share URL makes the tap a no-op, and the dialog stays open.
                String shareUrl = mHouseDetails.getShare_url();
                if (TextUtils.isEmpty(shareUrl)) return;
                // Sends a web page card with the app name as title, mShardBmp as thumbnail and a
                // fixed promotional line as description, into a single chat.
                WXUtils.shareWebPageToWx(shareUrl, getResources().getString(R.string.app_name), mShardBmp, "法拍就来" + getResources().getString(R.string.app_name) + "，为您提供最优质的的房源信息", SendMessageToWX.Req.WXSceneSession);
            }
        });
        // Same card as the chat target, but posted to the WeChat moments timeline scene.
        contentView.findViewById(R.id.iv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareUrl = mHouseDetails.getShare_url();
                if (TextUtils.isEmpty(shareUrl)) return;
                WXUtils.shareWebPageToWx(shareUrl, getResources().getString(R.string.app_name), mShardBmp, "法拍就来" + getResources().getString(R.string.app_name) + "，为您提供最优质的的房源信息", SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        // QQ share takes the image as a URL rather than a bitmap. For that reason mShardImgPath is
        // used here and mShardBmp is not.
        contentView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareUrl = mHouseDetails.getShare_url();
                if (TextUtils.isEmpty(shareUrl)) return;
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));// 标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "法拍就来" + getResources().getString(R.string.app_name) + "，为您提供最优质的的房源信息");// 摘要
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 内容地址
                // The value is the first banner image URL, or null when the house has no pictures.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShardImgPath);// 网络图片地址　　
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
                mTencent.shareToQQ(HouseDetailsActivity.this, params, new QQShardListener());
            }
        });
        // Qzone share reuses the QQ share call. The extra flag below makes the QQ client open the
        // Qzone share page directly.
        contentView.findViewById(R.id.iv_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareUrl = mHouseDetails.getShare_url();
                if (TextUtils.isEmpty(shareUrl)) return;
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.app_name));// 标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "法拍就来" + getResources().getString(R.string.app_name) + "，为您提供最优质的的房源信息");// 摘要
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 内容地址
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShardImgPath);// 网络图片地址　　
                // This flag is the only difference from the QQ chat share above.
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
                mTencent.shareToQQ(HouseDetailsActivity.this, params, new QQShardListener());
            }
        });

        tv_title.setText("分享到");

        //获取屏幕宽度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The dialog is screen width minus 20 dp on each side. For example, on a 1080 px wide
        // screen where 40 dp converts to 120 px, the width is 960 px.
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 20 * 2);
        contentView.setLayoutParams(layoutParams);

        // Only vertical centring is requested. The horizontal position follows from the width
        // computed above.
        bottomDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        bottomDialog.show();
    }

    /**
     * Opens the full bidding history. The page itself previews at most two entries; see
     * initAdapter.
     */
    @OnClick(R.id.tv_transaction_record)
    void transactionRecord() {
        // An empty or missing record list means there is nothing to show, so the tap does nothing.
        if (mHouseDetails.getBidding_record() == null || mHouseDetails.getBidding_record().size() == 0)
            return;
        Bundle bundle = new Bundle();
        // The whole list travels as one JSON string under "data", and TransactionRecordActivity
        // must parse it back.
        bundle.putString("data", JSON.toJSONString(mHouseDetails.getBidding_record()));
        go(bundle, TransactionRecordActivity.class, false);
    }

    /**
     * Opens the surroundings screen on the school tab, the same as poiSchool.
     */
    @OnClick(R.id.tv_all_poi)
    void toPoiAll() {
        toPeripheralMatching(0);
    }

    /**
     * Order matters. The scroll listener and the Tencent instance are set up before the two
     * requests start, because the request callbacks and later taps rely on them.
     */
    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("房源详情", null, null);

        // Hides the top title immediately so it only appears after scrolling.
        initNestView();

        // Single Tencent instance shared by both QQ share handlers, built from the application
        // context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        // The details request drives the banner, text and map. Nothing else on the page is filled
        // until it succeeds.
        loadHouseData();

        // Runs independently of the details request. The two responses may arrive in either order.
        loadLoanStatus();
    }

    @OnClick(R.id.iv_nav_back)
    void nav_back() {
        finish();
    }

    /**
     * Clearing the handler before super.onDestroy ends the banner loop even if a delayed runnable
     * is pending.
     */
    @Override
    protected void onDestroy() {
        // Passing null removes both queued messages and posted runnables. The handler uses both,
        // so both must be removed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Toggles the favourite state. The action is chosen from the locally held flag, not from a
     * fresh server read.
     */
    @OnClick(R.id.tv_collection)
    void collectionHouse() {
        if (mHouseDetails == null) {
            ToastUtil.show("暂无数据");
            return;
        }
        // Only 0 counts as not collected. Any other value sends a delete request.
        if (mHouseDetails.getIs_collection() == 0) {
            collection();
        } else {
            delCollection();
        }
    }

    /**
     * Removes the favourite. On code 200 the local flag and count are updated without reloading
     * the details.
     */
    private void delCollection() {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The delete call identifies the house as "cid" with type 2, while collection() sends it
        // as "fid".
        params.put("cid", mHouseDetails.getId());
        params.put("type", 2);
        RestClient.builder()
                .url("collection_house/delCollection")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A non-JSON body shows a toast and leaves the local state unchanged.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Any other code is ignored silently. The icon and count then still show
                        // the old state.
                        if (baseResponse.getCode() == 200) {
                            mHouseDetails.setIs_collection(0);
                            // The count is decremented locally. For example, 12 favourites become
                            // "11人收藏", and a concurrent change by another user is not reflected.
                            mHouseDetails.setRemind(mHouseDetails.getRemind() - 1);
                            tv_number_favorites.setText(mHouseDetails.getRemind() + "人收藏");
                            resetCollection();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 403 and 415 get a toast. Every other error code is only logged.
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

    /**
     * Adds the favourite, mirroring delCollection. On code 200 the flag becomes 1 and the count
     * goes up by one.
     */
    private void collection() {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The add call sends the house id under "fid", not "cid".
        params.put("fid", mHouseDetails.getId());
        RestClient.builder()
                .url("collection_house/index")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // The flag becomes 1, which is the value resetCollection checks to show
                        // the selected icon.
                        if (baseResponse.getCode() == 200) {
                            mHouseDetails.setIs_collection(1);
                            mHouseDetails.setRemind(mHouseDetails.getRemind() + 1);
                            tv_number_favorites.setText(mHouseDetails.getRemind() + "人收藏");
                            resetCollection();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                        LOG.E("Error--" + code + "---" + msg);
                        // Here a 415 code is shown as "already collected", unlike the other
                        // requests, where 415 means the account is not registered.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("已经收藏过了！");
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

    /**
     * The consultant is fetched once and then reused. Only a tap made while the cache is still
     * null triggers a network call.
     */
    @OnClick(R.id.tv_consultant)
    void consultant() {
        // After a failed load the cache stays null, so the next tap retries. An empty list from a
        // successful load is kept, and later taps only show the "no data" toast.
        if (mConsultantDataList == null) {
            loadConsultantData();
        } else {
            showConsultantDialog();
        }
    }

    /**
     * Loads the consultant list with no parameters. On success it caches the list and immediately
     * opens the dialog.
     */
    private void loadConsultantData() {
        RestClient.builder()
                .url("adviser/index")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            // The list is stored even when it is empty, and that stops later taps
                            // from refetching.
                            mConsultantDataList = JSON.parseArray(baseResponse.getLists(), ConsultantData.class);
                            showConsultantDialog();
                        } else {
                            // A non-200 response shows the server message and leaves the cache
                            // null.
                            ToastUtil.show(baseResponse.getMessage());
                        }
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

    /**
     * Shows only the first consultant in the list. Any further entries are ignored.
     */
    private void showConsultantDialog() {
        // The list must be non-empty and its first entry non-null, because the dialog dereferences
        // get(0) directly.
        if (mConsultantDataList == null || mConsultantDataList.isEmpty() || mConsultantDataList.get(0) == null) {
            ToastUtil.show("暂无数据");
            return;
        }
        final Dialog bottomDialog = new Dialog(this, R.style.WhiteDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_consultant_info, null);
        bottomDialog.setContentView(contentView);

        ImageView iv_close = contentView.findViewById(R.id.iv_close_dialog);
        TextView tv_title = contentView.findViewById(R.id.tv_info_title);
        TextView tv_info1 = contentView.findViewById(R.id.tv_info_1);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Because of that, no call permission is needed.
        contentView.findViewById(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is read again at tap time, from the same first entry shown in the
                // dialog text.
                Uri data = Uri.parse("tel:" + mConsultantDataList.get(0).getMobile());
                intent.setData(data);
                startActivity(intent);
            }
        });

        tv_title.setText("专属顾问");
        // Shown as "name / mobile", for example "Li / 13800000000".
        tv_info1.setText(mConsultantDataList.get(0).getName() + " / " + mConsultantDataList.get(0).getMobile());

        //获取屏幕宽度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 20 * 2);
        contentView.setLayoutParams(layoutParams);

        bottomDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        bottomDialog.show();
    }

    /**
     * Opens loan review unless a loan status is already on record. hasLoan may still be false if
     * loadLoanStatus has not returned yet.
     */
    @OnClick(R.id.tv_loan)
    void loan() {
        // True only after loadLoanStatus saw a non-null status in a 200 response.
        if (hasLoan){
            ToastUtil.show("贷款审核中");
        }else {
            go(LoanReviewActivity.class, false);
        }
    }

    /**
     * Tab positions 0 to 3 here must match the order expected by PeripheralMatchingActivity, as
     * listed on toPeripheralMatching.
     */
    @OnClick(R.id.tv_poi_school)
    void poiSchool() {
        toPeripheralMatching(0);
    }

    @OnClick(R.id.tv_poi_traffic)
    void poiTraffic() {
        toPeripheralMatching(1);
    }

    @OnClick(R.id.tv_poi_life)
    void poiLife() {
        toPeripheralMatching(2);
    }

    @OnClick(R.id.tv_poi_medical_care)
    void poiMedicalCare() {
        toPeripheralMatching(3);
    }

    /**
     * The position selects the tab to open: 0 school, 1 traffic, 2 life, 3 medical care. Before the
     * details have loaded nothing opens. Latitude and longitude must be numeric strings, because
     * Double.valueOf throws on anything else.
     */
    private void toPeripheralMatching(int position) {
        if (mHouseDetails == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("house", mHouseDetails.getHousing());
        bundle.putDouble("lat", Double.valueOf(mHouseDetails.getLatitude()));
        bundle.putDouble("lon", Double.valueOf(mHouseDetails.getLongitude()));
        go(bundle, PeripheralMatchingActivity.class, false);
    }

    /**
     * Copies the displayed house number, so it works from the text view even if the details object
     * is later changed.
     */
    @OnClick(R.id.tv_copy)
    void copyHouseId() {
        String houseId = tv_house_id.getText().toString().trim();
        if (TextUtils.isEmpty(houseId)) {
            ToastUtil.show("房源号为空");
            return;
        }
        copy(houseId);
    }

    /**
     * The boolean result is not used by copyHouseId. Success is signalled only by the toast.
     */
    private boolean copy(String text) {
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtil.show("房源号复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the court announcement as rich text in WebInfoActivity. It requires loaded details and
     * a non-empty announcement.
     */
    @OnClick(R.id.ll_announcement)
    void announcement() {
        if (mHouseDetails == null) return;
        // A missing announcement makes the tap a no-op, with no toast.
        if (TextUtils.isEmpty(mHouseDetails.getAnnouncement())) return;

        Bundle bundle = new Bundle();
        bundle.putString("title", "法院公告");
        bundle.putString("richText", mHouseDetails.getAnnouncement());
        go(bundle, WebInfoActivity.class, false);
    }

    //==========================PRIVATE FUNCTION==========================
    private void initNestView() {
        // The collapsed title is shown only while scrollY exceeds the pixel value of 40 dp, and it
        // hides again when the user scrolls back above it.
        ll_top_title.setVisibility(View.GONE);
        sv_page.setOnScrollListener(new ListenerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY > DpUtils.dip2px(HouseDetailsActivity.this, 40)) {
                    ll_top_title.setVisibility(View.VISIBLE);
                } else {
                    ll_top_title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * BaseActivity uses this resource id to inflate the layout before init and view binding run.
     */
    @Override
    public Object setLayout() {
        return R.layout.activity_house_details;
    }

    /**
     * Builds the looping banner from the house pictures and starts auto-play. It does nothing when
     * there are no pictures, so no auto-play starts.
     */
    private void initBanner() {
        if (mHouseDetails.getPics() == null || mHouseDetails.getPics().size() == 0)
            return;
        // This list is captured by the adapter and the listener, and every position is reduced
        // modulo its size.
        final List<String> imgList = mHouseDetails.getPics();

        // The first picture doubles as the share image for both QQ and WeChat.
        getShardImg(imgList.get(0));

        // The counter starts at "1/n" because the initial position chosen below maps to image 0.
        tv_banner_index.setText("1/" + imgList.size());
        ViewGroup.LayoutParams vpParams = vp_banner.getLayoutParams();
        vpParams.width = DimenUtil.getScreenWidth();
        // Width is divided by 4 before multiplying, so integer division rounds down. For example,
        // 1080 gives 810, and 1081 also gives 270 × 3 = 810.
        vpParams.height = (DimenUtil.getScreenWidth() / 4) * 3;
        vp_banner.setLayoutParams(vpParams);
        // Integer.MAX_VALUE is passed as the page count so the user can swipe far in either
        // direction.
        vp_banner.setAdapter(new CommonPageAdapter(this, Integer.MAX_VALUE, R.layout.item_banner_index, new CommonPageAdapter.OnBindListener() {
            @Override
            public void convert(View convertView, final int position) {
                final ImageView iv_image = convertView.findViewById(R.id.iv_image);
                // The Glide load is posted to the image view's queue, so it runs after the bind
                // call returns rather than inside it.
                iv_image.post(new Runnable() {
                    @Override
                    public void run() {
                        // Modulo maps the huge pager index onto the image list. For example, with
                        // 5 images, position 5003 shows image 3.
                        String url = imgList.get(position % imgList.size());
                        if (TextUtils.isEmpty(url)) return;
                        Glide.with(HouseDetailsActivity.this)
                                .load(url)
                                .apply(new RequestOptions().centerCrop())
                                .into(iv_image);
                    }
                });
            }
        }));
        // Keeps the counter and the stored position in step with every page change, whether it
        // comes from a swipe, from auto-play or from the initial jump below.
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index is stored so auto-play continues from where the user
                // swiped.
                mCurrentBannerPosition = position;
                // For example, with 5 images, position 5003 gives 3 + 1 = 4, shown as "4/5".
                tv_banner_index.setText((position % imgList.size() + 1) + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting at size × 1000 leaves about a thousand loops of room to swipe backwards. It is
        // a multiple of size, so it maps to image 0 and matches "1/n".
        vp_banner.setCurrentItem(imgList.size() * 1000, true);

        // Starts the single auto-play chain. initBanner runs once per successful details load, so
        // one chain is started each time.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds a static map preview. The centre and marker both come from the house coordinates, and
     * all gestures are turned off.
     */
    private void initMap() {
        BaiduMap baiduMap = mv_house_position.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Double.valueOf throws on a null or non-numeric coordinate. This runs last in the success
        // callback, so the banner and text are already filled if it fails.
        LatLng center = new LatLng(Double.valueOf(mHouseDetails.getLatitude()), Double.valueOf(mHouseDetails.getLongitude()));//中心定位
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(center)
                .zoom(14)
                .build()));

        // Removes the MapView's child at index 1. It throws if the MapView has fewer than two
        // children.
        mv_house_position.removeViewAt(1);
        mUiSettings = baiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mv_house_position.showScaleControl(false);
        mv_house_position.showZoomControls(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);//取消手势旋转
        // Disabling all gestures already covers the individual rotate, overlook and zoom settings
        // around it. The map stays a fixed picture at zoom 14.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);//取消手势俯视
        mUiSettings.setZoomGesturesEnabled(false);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);
        // 创建InfoWindow展示的view
        TextView view = new TextView(this);
        view.setBackgroundResource(R.drawable.bg_white_1_3dp);
        view.setPadding(DpUtils.dip2px(this, 8), DpUtils.dip2px(this, 3),
                DpUtils.dip2px(this, 8), DpUtils.dip2px(this, 3));
        view.setMaxWidth(DpUtils.dip2px(this, 100));
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(mHouseDetails.getHousing());
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.black_3));
        // The offset of -70 places the label above the marker's anchor point, so the two do not
        // overlap.
        final InfoWindow mInfoWindow = new InfoWindow(view, center, -70);
        OverlayOptions options = new MarkerOptions()
                .position(center)//设置覆盖物的位置
                .icon(descriptor)//设置覆盖物的图标
                .infoWindow(mInfoWindow)//当 marker 被点击时，要显示的 InfoWindow
                .draggable(true)
                .flat(false)  //设置标点是否贴地显示
                .alpha(0.9f);//设置覆盖物的透明度，默认为 1.0f，0.0f--1.0f
        // The marker is added first, then its info window is shown at once instead of waiting for
        // a tap.
        baiduMap.addOverlay(options);
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Fetches the details for the "id" extra. On code 200 it parses them into mHouseDetails and
     * builds the page.
     */
    private void loadHouseData() {
        Bundle bundle = getIntent().getExtras();
        // Reads the id from the launching intent's extras, so callers must pass it under "id".
        String id = bundle.getString("id");
        // Without an id, no request is made, mHouseDetails stays null and the page stays empty.
        if (TextUtils.isEmpty(id)) return;
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("detail_id", id);
        RestClient.builder()
                .url("housing_resources/housing_details")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            // The details are parsed from the response's info field, not from the
                            // whole body.
                            mHouseDetails = JSON.parseObject(baseResponse.getInfo(), HouseDetails.class);
                            // mHouseDetails is assigned above first, because all three steps read
                            // it. The banner also starts the share image load.
                            initBanner();
                            fillDataIntoPages();
                            // The map goes last, so a coordinate parse failure does not stop the
                            // text from being filled.
                            initMap();
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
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

    /**
     * Copies the details into the text views. It also refreshes the favourite icon and shows the
     * bidding preview only when records exist.
     */
    private void fillDataIntoPages() {
        tv_number_favorites.setText(mHouseDetails.getRemind() + "人收藏");
        tv_viewing_count.setText(mHouseDetails.getViews() + "次围观");
        tv_enroll_count.setText(mHouseDetails.getEnroll() + "人报名");
        tv_house_name.setText(mHouseDetails.getTitle());
        // Type and name are optional. When empty, each view is hidden instead of showing a blank
        // field.
        if (!TextUtils.isEmpty(mHouseDetails.getType())) {
            tv_type.setText(mHouseDetails.getType());
        } else {
            tv_type.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mHouseDetails.getName())) {
            tv_name.setText(mHouseDetails.getName());
        } else {
            tv_name.setVisibility(View.GONE);
        }
        // The auction period is shown as "start 至 end", using the server strings exactly as they
        // arrive.
        tv_auction_period.setText(mHouseDetails.getStart() + " 至 " + mHouseDetails.getEnd());
        // Only the three prices pass through StrUtils.toTwoDecimal. Bond and unit price are shown
        // as received.
        tv_starting_price.setText(StrUtils.toTwoDecimal(mHouseDetails.getInitialPrice()));
        tv_evaluation_price.setText(StrUtils.toTwoDecimal(mHouseDetails.getConsultPrice()));
        tv_market_price.setText(StrUtils.toTwoDecimal(mHouseDetails.getMarketPrice()));
        tv_bond.setText(mHouseDetails.getBond());
        tv_unit_price.setText(mHouseDetails.getAverage_price());
        tv_floor.setText(mHouseDetails.getFloor());
        tv_particular_year.setText(mHouseDetails.getYears() + "年");
        tv_area.setText(mHouseDetails.getArea());
        tv_estate.setText(mHouseDetails.getHousing());
        tv_school.setText(mHouseDetails.getSchool());
        tv_traffic.setText(mHouseDetails.getTraffic());
        tv_position.setText(mHouseDetails.getAddress());
        tv_house_id.setText(mHouseDetails.getAli_id());

        resetCollection();

        // With no records, the "transaction record" header keeps its layout visibility and the
        // list stays empty.
        if (mHouseDetails.getBidding_record() == null || mHouseDetails.getBidding_record().size() == 0)
            return;
        initAdapter(mHouseDetails.getBidding_record());
    }

    /**
     * Fills the preview list. The caller has already checked that at least one record exists, so
     * get(0) is always present here.
     */
    private void initAdapter(List<BiddingRecordData> biddingRecordData) {
        tv_transaction_record.setVisibility(View.VISIBLE);
        List<BiddingRecordData> biddingRecordDataList = new ArrayList<>();
        // The preview shows at most the first two records. The full list opens through
        // transactionRecord.
        biddingRecordDataList.add(biddingRecordData.get(0));
        if (biddingRecordData.size() > 1)
            biddingRecordDataList.add(biddingRecordData.get(1));
        BaseQuickAdapter biddingAdapter = new BaseQuickAdapter<BiddingRecordData, BaseViewHolder>(R.layout.item_bidding, biddingRecordDataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BiddingRecordData item) {
                // The bidding time is in seconds. Multiplying by 1000L gives milliseconds and
                // keeps the product in long range.
                helper.setText(R.id.tv_time, "竞拍时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getBidding_time() * 1000L)));
                helper.setText(R.id.tv_status, "竞拍状态：" + item.getBidding_status());
                helper.setText(R.id.tv_number, "竞买号：" + item.getBid_number());
            }
        };
        rv_transaction_record.setLayoutManager(new LinearLayoutManager(this));
        rv_transaction_record.setAdapter(biddingAdapter);
    }

    /**
     * Keeps the favourite icon in sync with the local flag. It is called after the initial fill
     * and after each successful toggle.
     */
    private void resetCollection() {
        // Only the value 1 shows the selected icon. Every other value shows the plain one.
        int resId = mHouseDetails.getIs_collection() == 1 ? R.mipmap.detail_icon_col_sel : R.mipmap.detail_icon_col;
        Drawable des = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds, so they must be set first or the icon
        // has no size.
        des.setBounds(0, 0, des.getMinimumWidth(), des.getMinimumHeight());
        tv_collection.setCompoundDrawables(null, des, null, null);
    }

    /**
     * Asks whether the user already has a loan in progress. The result only affects what a later
     * tap on the loan button does.
     */
    private void loadLoanStatus() {
        RestClient.builder()
                .url("loan/getLoanStatus")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            // Any non-null status counts as an existing loan, whatever its value.
                            // A non-200 response leaves hasLoan unchanged.
                            if (baseResponse.getStatus() == null) {
                                hasLoan=false;
                            } else {
                                hasLoan=true;
                            }
                        }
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

    /**
     * Records the URL for QQ sharing, then fetches the same image as a bitmap for WeChat sharing
     * on a separate thread.
     */
    private void getShardImg(final String url) {
        // This is set synchronously, so QQ sharing has its image URL even before the bitmap
        // arrives.
        mShardImgPath = url;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // submit().get() blocks until the image is decoded, so it runs on its own
                    // thread rather than the main thread.
                    mShardBmp = Glide.with(HouseDetailsActivity.this).asBitmap()
                            .load(url)
                            .submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
