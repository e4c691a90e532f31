/*
 * Shows a three-page image guide with a radio-button indicator kept in step with the pager, and
 * records that the guide was seen. Tapping a radio button moves the pager, and selecting a page
 * checks the matching button, so each drives the other. On the last page a start button appears.
 * Tapping it sets GUIDE_FLAG through LattePreference and opens LoginActivity. LaunchActivity reads
 * the same flag to decide whether to show this guide.
 */
package com.ixlanix.zhukepai.activity.launch;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.login.LoginActivity;
import com.ixlanix.zhukepai.adapter.CommonPageAdapter;

/**
 * @Description: 引导页
 */

public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    @BindView(R.id.rg_nav)
    RadioGroup rg_nav;
    @BindView(R.id.tv_start)
    TextView tv_start;

    /**
     * Preference key shared with LaunchActivity, which checks it before routing to this screen.
     */
    protected static final String GUIDE_FLAG = "GUIDE_FLAG";

    @Override
    public Object setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void init() {
        rg_nav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids rb_1, rb_2 and rb_3 map to pages 0, 1 and 2; any other id is ignored.
                switch (checkedId){
                    case R.id.rb_1:
                        vp_guide.setCurrentItem(0);
                        break;
                    case R.id.rb_2:
                        vp_guide.setCurrentItem(1);
                        break;
                    case R.id.rb_3:
                        vp_guide.setCurrentItem(2);
                        break;
                }
            }
        });

        // The adapter is given a page count of 3, which must match the length of imageIds because
        // convert indexes it by position.
        final int[] imageIds = new int[]{R.mipmap.guidepageone,R.mipmap.guidepagetwo,R.mipmap.guidepagetre};
        vp_guide.setAdapter(new CommonPageAdapter(this, 3, R.layout.item_guide, new CommonPageAdapter.OnBindListener() {
            @Override
            public void convert(View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_image);
                // Glide is bound to this activity, so image loads follow its lifecycle.
                Glide.with(GuideActivity.this).load(imageIds[position]).into(imageView);
            }
        }));

        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checking the button by child index assumes rg_nav's children are the three
            // RadioButtons in page order. Checking also fires the group listener, which sets the
            // pager to the page already shown.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton)rg_nav.getChildAt(position)).setChecked(true);
                // With three images the last index is 2, so only page 2 shows the start button.
                // The click listener is set again on each visit to that page, replacing the
                // earlier one.
                if (position == imageIds.length - 1) {
                    tv_start.setVisibility(View.VISIBLE);
                    tv_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LattePreference.setAppFlag(GUIDE_FLAG, true);
                            go(LoginActivity.class,true);
                        }
                    });
                } else {
                    // GONE hides the button on other pages so that it takes no space.
                    tv_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
