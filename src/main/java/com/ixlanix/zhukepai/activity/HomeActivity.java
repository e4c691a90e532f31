/*
 * Switches four fragment pages, each created on first use, in one container as the checked tab
 * changes. Pages are hidden rather than replaced, so they stay alive. init sets the tab listener
 * before checking the first tab, which is what shows page 0, then registers for events and starts
 * the location client. onResetLocation restarts that client, and onDestroy stops it.
 */
package com.ixlanix.zhukepai.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.LocationClient;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.baiduMap.BaiduLocationListener;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.fragment.MineFragment;
import com.ixlanix.zhukepai.fragment.NewsFragment;
import com.ixlanix.zhukepai.fragment.ServiceFragment;
import com.ixlanix.zhukepai.fragment.home.IndexFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: a tab bar over the page of the checked tab. It owns the location
 * client: one fix at start, another on RESET_LOCATION.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Indexed by the tab's position in the RadioGroup, so the group's children must be these tabs
     * in page order, no more than four.
     */
    private final Fragment[] mPages = new Fragment[4];
    private Fragment mShown;
    private LocationClient mLocationClient;

    @Override
    public Object setLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
        RadioGroup tabs = findViewById(R.id.rg_home);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page index is the checked button's position among the group's children, not
                // its id.
                showPage(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        // Registers for the reset event below; BaseActivity.onDestroy unregisters it.
        initEventBus();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BaiduLocationListener());
        mLocationClient.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetLocation(EventMsg msg) {
        if (msg.getEventCode() == EventCode.RESET_LOCATION) {
            mLocationClient.stop();
            mLocationClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the base teardown unregisters EventBus and unbinds the
        // views.
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * Index 3 builds MineFragment directly; any index outside 0 to 3 returns null.
     */
    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return IndexFragment.newInstance();
            case 1:
                return NewsFragment.newInstance();
            case 2:
                return ServiceFragment.newInstance();
            case 3:
                return new MineFragment();
            default:
                return null;
        }
    }

    private void showPage(int index) {
        // Each page is created once, on its first selection, and reused afterwards.
        if (mPages[index] == null) {
            mPages[index] = newPage(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShown != null) {
            transaction.hide(mShown);
        }
        mShown = mPages[index];
        // A page seen before is only shown again, while a new one is added to fl_home, so its view
        // and state survive tab switches.
        if (mShown.isAdded()) {
            transaction.show(mShown);
        } else {
            transaction.add(R.id.fl_home, mShown);
        }
        transaction.commit();
    }
}
