package com.ixlanix.zhukepai.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.fragment.MineFragment;
import com.ixlanix.zhukepai.fragment.NewsFragment;
import com.ixlanix.zhukepai.fragment.ServiceFragment;

/**
 * The main screen after login: a tab bar over the page of the checked tab.
 */
public class HomeActivity extends BaseActivity {
    private final Fragment[] mPages = new Fragment[4];
    private Fragment mShown;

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
                showPage(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
    }

    private Fragment newPage(int index) {
        switch (index) {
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
        if (mPages[index] == null) {
            mPages[index] = newPage(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShown != null) {
            transaction.hide(mShown);
        }
        mShown = mPages[index];
        if (mShown != null) {
            if (mShown.isAdded()) {
                transaction.show(mShown);
            } else {
                transaction.add(R.id.fl_home, mShown);
            }
        }
        transaction.commit();
    }
}
