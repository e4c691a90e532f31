/*
 * Builds the home page header: a banner carousel that appears endless, a row of dots marking the
 * current banner, and three shortcut buttons that open other screens. Callers first inflate and
 * bind the view with getIndexHeadView, then call initBanner, then initDotIndicator. That order
 * matters because a page change notifies mDotAdapter, which only initDotIndicator creates. The
 * carousel advances itself through mHandler: each message schedules a page step three seconds
 * later, and that step sends the next message. mCurrentBannerPosition is shared by the page
 * listener, the dot adapter and that loop, and destroyView stops the loop and releases the
 * bindings.
 */
package com.ixlanix.zhukepai.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.web.WebActivity;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.home.AreaSelectedActivity;
import com.ixlanix.zhukepai.activity.home.CityReportActivity;
import com.ixlanix.zhukepai.activity.home.MapHouseActivity;
import com.ixlanix.zhukepai.activity.mine.WebInfoActivity;
import com.ixlanix.zhukepai.adapter.CommonPageAdapter;
import com.ixlanix.zhukepai.bean.IndexBannerData;

import java.util.List;

public class IndexHeadView {
    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.rv_dot)
    RecyclerView rv_dot;

    /**
     * Returned by ButterKnife.bind; destroyView uses it to clear the bound fields and click
     * listeners.
     */
    private Unbinder mUnbinder;
    private Context mContext;

    /**
     * Banner width in pixels, computed in initBanner; the banner height is derived from it.
     */
    private int mWidth;
    private BaseQuickAdapter<IndexBannerData, BaseViewHolder> mDotAdapter;


    /**
     * Has to run before the other methods, because it stores the context they use and binds
     * vp_banner, rv_dot and the click handlers. The layout is inflated with no parent, so the
     * caller attaches the returned view.
     */
    public View getIndexHeadView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_index_head, null);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Both steps are guarded, so this also works when getIndexHeadView never ran. Nulling mHandler
     * makes the null checks in initDotIndicator and in the scroll step stop sending further
     * messages.
     */
    public void destroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mHandler != null) {
            // 同时移除已投递的轮播任务，避免解绑后访问 vp_banner
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    public void initBanner(final List<IndexBannerData> indexBannerList) {
        //设置Banner图片尺寸，屏幕的尺寸
        mWidth = DimenUtil.getScreenWidth() - DpUtils.dip2px(mContext, 15 * 2);
        ViewGroup.LayoutParams layoutParams = vp_banner.getLayoutParams();
        layoutParams.width = mWidth;
        // Integer division rounds the 16:9 height down: a 1050 px width gives 1050 / 16 = 65,
        // times 9 = 585 px.
        layoutParams.height = mWidth / 16 * 9;
        vp_banner.setLayoutParams(layoutParams);

        // Reporting Integer.MAX_VALUE pages lets the user and the timer keep scrolling forward;
        // each page position is mapped back to a real banner with position modulo the list size.
        vp_banner.setAdapter(new CommonPageAdapter(
                mContext,
                Integer.MAX_VALUE,
                R.layout.item_radius_banner_index,
                new CommonPageAdapter.OnBindListener() {
                    @Override
                    public void convert(View convertView, final int position) {
                        final ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                        iv_image.post(new Runnable() {
                            @Override
                            public void run() {
                                // For a three-item list, position 3001 gives 3001 % 3 = 1, the
                                // second banner. An empty list would make this modulo throw
                                // ArithmeticException, so the list must hold at least one item.
                                final String img_url = indexBannerList.get(position % indexBannerList.size()).getImg_url();
                                // An empty URL leaves the image view as it is instead of starting
                                // a load.
                                if (TextUtils.isEmpty(img_url)) {
                                    return;
                                }
                                Glide.with(mContext)
                                    .load(img_url)
                                    .apply(new RequestOptions().centerCrop())
                                    .into(iv_image);
                            }
                        });

                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IndexBannerData data = indexBannerList.get(position % indexBannerList.size());
                                // Link type 1 with non-empty contents opens the rich text in
                                // WebInfoActivity, and type 2 with a non-empty URL opens that URL
                                // in WebActivity. Any other combination does nothing on click.
                                if (data.getLink_type() == 1 && !TextUtils.isEmpty(data.getContents())) {
                                    //富文本
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "详情");
                                    bundle.putString("richText", data.getContents());
                                    go(WebInfoActivity.class, bundle);
                                } else if (data.getLink_type() == 2 && !TextUtils.isEmpty(data.getLink_url())) {
                                    //网页
                                    Intent intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("url", data.getLink_url());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                }
        ));
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Storing the selected page lets the timer continue from wherever the user swiped;
                // refreshing the adapter redraws which dot is highlighted.
                mCurrentBannerPosition = position;
                mDotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initDotIndicator(List<IndexBannerData> list) {
        final int dotSize = list.size();
        mDotAdapter = new BaseQuickAdapter<IndexBannerData, BaseViewHolder>(R.layout.item_banner_dot, list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBannerData item) {
                View view = helper.getView(R.id.iv_dot);
                // The dot whose row position equals the current page modulo the dot count is drawn
                // green and the rest white; with four dots, page 4001 highlights the second dot.
                if (helper.getLayoutPosition() == (mCurrentBannerPosition % dotSize)) {
                    view.setBackgroundResource(R.drawable.bg_green_1_100dp);
                } else {
                    view.setBackgroundResource(R.drawable.bg_white_1_100dp);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_dot.setLayoutManager(layoutManager);
        rv_dot.setAdapter(mDotAdapter);

        // Starting at a multiple of the list size shows the first banner while leaving many pages
        // on both sides; four banners start at page 4000, and 4000 % 4 = 0.
        vp_banner.setCurrentItem(list.size() * 1000, true);

        // This first message starts the auto-scroll loop; once destroyView has nulled the handler,
        // nothing is sent.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    private int mCurrentBannerPosition;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The loop stops when there is no context or the hosting Activity is finishing.
            // Because of the cast, the context given to getIndexHeadView has to be an Activity.
            if (mContext == null) return;
            if (((Activity) mContext).isFinishing()) return;

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Pre-incrementing moves to the next page, which also fires onPageSelected
                    // with the same value; the null check ends the loop once destroyView has run.
                    vp_banner.setCurrentItem(++mCurrentBannerPosition);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }, 3000);
        }
    };

    public void go(Class c) {
        mContext.startActivity(new Intent(mContext, c));
    }

    public void go(Class c, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, c).putExtras(bundle));
    }

    /**
     * Each of the three shortcut buttons starts its screen through go, with no extras.
     */
    @OnClick(R.id.tv_area)
    void area() {
        go(AreaSelectedActivity.class);
    }

    @OnClick(R.id.tv_map)
    void map() {
        go(MapHouseActivity.class);
    }

    @OnClick(R.id.tv_report)
    void report() {
        go(CityReportActivity.class);
    }
}
