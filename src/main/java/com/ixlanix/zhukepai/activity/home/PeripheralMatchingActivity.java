/*
 * Shows four nearby-facility lists (schools, traffic, daily life and hospitals) as fragments in a
 * pager that the user switches only through a radio group. Every fragment gets the same intent
 * extras, and the extra position picks which tab is selected when the screen opens.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.adapter.CommonFragmentAdapter;
import com.ixlanix.zhukepai.fragment.home.HospitalPoiFragment;
import com.ixlanix.zhukepai.fragment.home.LifePoiFragment;
import com.ixlanix.zhukepai.fragment.home.SchoolPoiFragment;
import com.ixlanix.zhukepai.fragment.home.TrafficPoiFragment;
import com.ixlanix.zhukepai.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PeripheralMatchingActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;

    @BindView(R.id.rg_poi)
    RadioGroup rg_poi;
    @BindView(R.id.nvp_poi)
    NoScrollViewPager nvp_poi;

    @Override
    public Object setLayout() {
        return R.layout.activity_peripheral_matching;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("周边配套", null, null);
        // The order here fixes page indices 0 to 3, which the switch below and the position extra
        // both rely on.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(SchoolPoiFragment.newInstance(getIntent().getExtras()));
        fragments.add(TrafficPoiFragment.newInstance(getIntent().getExtras()));
        fragments.add(LifePoiFragment.newInstance(getIntent().getExtras()));
        fragments.add(HospitalPoiFragment.newInstance(getIntent().getExtras()));
        //nvp_poi绑定Adapter
        nvp_poi.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments.size(), new CommonFragmentAdapter.OnBindListener() {
            @Override
            public Fragment onBind(int position) {
                return fragments.get(position);
            }
        }));
        //切换ViewPager
        rg_poi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids not listed leave the page unchanged.
                switch (checkedId) {
                    case R.id.rb_school:
                        nvp_poi.setCurrentItem(0);
                        break;
                    case R.id.rb_traffic:
                        nvp_poi.setCurrentItem(1);
                        break;
                    case R.id.rb_life:
                        nvp_poi.setCurrentItem(2);
                        break;
                    case R.id.rb_medical_care:
                        nvp_poi.setCurrentItem(3);
                        break;
                }
            }
        });
        // getExtras must be non-null, and a missing position key reads as 0. The listener is set
        // first so that checking the button here also moves the pager; for example, position 3
        // checks the fourth child and, if that is rb_medical_care, shows page 3.
        int position = getIntent().getExtras().getInt("position");
        RadioButton button = (RadioButton) rg_poi.getChildAt(position);
        button.setChecked(true);
    }
}
