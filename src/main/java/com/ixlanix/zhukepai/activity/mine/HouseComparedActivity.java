/*
 * Shows two houses side by side for comparison. The houses arrive as JSON strings in the intent
 * extras house_1 and house_2. initHouseImg() parses them, sizes the two cover cards to equal
 * widths with a 4:3 shape, loads the cover images and sets the titles. initComparedInfo() then
 * fills the paired price, date, type, enrollment, location, area, floor and view-count fields. The
 * calls must run in that order, because the second method reads the items parsed by the first.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.CollectionHouse;

public class HouseComparedActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.cv_house_1)
    CardView cv_house_1;
    @BindView(R.id.cv_house_2)
    CardView cv_house_2;
    @BindView(R.id.tv_pk)
    TextView tv_pk;
    @BindView(R.id.iv_house_1)
    ImageView iv_house_1;
    @BindView(R.id.iv_house_2)
    ImageView iv_house_2;
    @BindView(R.id.tv_house_title_1)
    TextView tv_house_title_1;
    @BindView(R.id.tv_house_title_2)
    TextView tv_house_title_2;
    @BindView(R.id.tv_total_price_1)
    TextView tv_total_price_1;
    @BindView(R.id.tv_total_price_2)
    TextView tv_total_price_2;
    @BindView(R.id.tv_total_area_1)
    TextView tv_total_area_1;
    @BindView(R.id.tv_total_area_2)
    TextView tv_total_area_2;
    @BindView(R.id.tv_start_date_1)
    TextView tv_start_date_1;
    @BindView(R.id.tv_start_date_2)
    TextView tv_start_date_2;
    @BindView(R.id.tv_round_1)
    TextView tv_round_1;
    @BindView(R.id.tv_round_2)
    TextView tv_round_2;
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;
    @BindView(R.id.tv_view_1)
    TextView tv_view_1;
    @BindView(R.id.tv_view_2)
    TextView tv_view_2;
    @BindView(R.id.tv_enroll_1)
    TextView tv_enroll_1;
    @BindView(R.id.tv_enroll_2)
    TextView tv_enroll_2;
    @BindView(R.id.tv_area_1)
    TextView tv_area_1;
    @BindView(R.id.tv_area_2)
    TextView tv_area_2;
    @BindView(R.id.tv_floor_1)
    TextView tv_floor_1;
    @BindView(R.id.tv_floor_2)
    TextView tv_floor_2;

    /**
     * Both items stay null until initHouseImg() parses them from the intent.
     */
    private CollectionHouse mComparedItem_1;
    private CollectionHouse mComparedItem_2;

    @Override
    public Object setLayout() {
        return R.layout.activity_house_compared;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        // No right-hand button and no listener are given for this screen.
        initTitleBar("对比详情", null, null);
        initHouseImg();
        initComparedInfo();
    }

    /**
     * Each row writes the same getter into the _1 and _2 views, so the two houses line up.
     * Enrollment and views get a unit suffix added; the other values are shown as returned.
     */
    private void initComparedInfo() {
        tv_total_price_1.setText(mComparedItem_1.getHouse().getConsultPrice());
        tv_total_price_2.setText(mComparedItem_2.getHouse().getConsultPrice());

        tv_total_area_1.setText(mComparedItem_1.getHouse().getAverage_price());
        tv_total_area_2.setText(mComparedItem_2.getHouse().getAverage_price());

        tv_start_date_1.setText(mComparedItem_1.getHouse().getStart());
        tv_start_date_2.setText(mComparedItem_2.getHouse().getStart());

        tv_round_1.setText(mComparedItem_1.getHouse().getType());
        tv_round_2.setText(mComparedItem_2.getHouse().getType());

        // The suffix is appended through string concatenation, so a count of 12 displays as 12人.
        tv_enroll_1.setText(mComparedItem_1.getHouse().getEnroll() + "人");
        tv_enroll_2.setText(mComparedItem_2.getHouse().getEnroll() + "人");

        tv_position_1.setText(mComparedItem_1.getHouse().getFullname());
        tv_position_2.setText(mComparedItem_2.getHouse().getFullname());

        tv_area_1.setText(mComparedItem_1.getHouse().getArea());
        tv_area_2.setText(mComparedItem_2.getHouse().getArea());

        tv_floor_1.setText(mComparedItem_1.getHouse().getFloor());
        tv_floor_2.setText(mComparedItem_2.getHouse().getFloor());

        tv_view_1.setText(mComparedItem_1.getHouse().getViews() + "次");
        tv_view_2.setText(mComparedItem_2.getHouse().getViews() + "次");
    }

    private void initHouseImg() {
        // Both extras must be present; the keys here must match the ones the caller put in the
        // intent.
        mComparedItem_1 = JSON.parseObject(getIntent().getExtras().getString("house_1"), CollectionHouse.class);
        mComparedItem_2 = JSON.parseObject(getIntent().getExtras().getString("house_2"), CollectionHouse.class);

        // Splits the screen width, minus 30dp of margin and the width of the PK label, between the
        // two cards. For example, with a 1080px screen, 30dp = 90px and tv_pk at 120px: (1080 - 90
        // - 120) / 2 = 435.
        int width = (DimenUtil.getScreenWidth() - DpUtils.dip2px(this, 30) - tv_pk.getWidth()) / 2;
        // The cast requires both cards to sit directly in a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) cv_house_1.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cv_house_2.getLayoutParams();
        layoutParams1.width = width;

        // Integer division happens before multiplying, so 435 / 4 * 3 = 108 * 3 = 324, slightly
        // below the exact 326.
        layoutParams1.height = width / 4 * 3;
        layoutParams2.width = width;
        // The second card copies the first card's height, so both cards are the same size.
        layoutParams2.height = layoutParams1.height;

        cv_house_1.setLayoutParams(layoutParams1);
        cv_house_2.setLayoutParams(layoutParams2);

        // Glide loads each cover into its image view asynchronously and is tied to this activity's
        // lifecycle.
        Glide.with(this).load(mComparedItem_1.getHouse().getCoverImg()).into(iv_house_1);
        Glide.with(this).load(mComparedItem_2.getHouse().getCoverImg()).into(iv_house_2);

        tv_house_title_1.setText(mComparedItem_1.getHouse().getTitle());
        tv_house_title_2.setText(mComparedItem_2.getHouse().getTitle());
    }
}
