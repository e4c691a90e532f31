/*
 * Shows the launch image for one second, then sends the user on to the guide, home or login
 * screen.
 */
package com.ixlanix.zhukepai.activity.launch;

import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.login.LoginActivity;
import com.ixlanix.zhukepai.bean.UserInfo;

/**
 * @Description: 启动页
 */

public class LaunchActivity extends BaseActivity {
    @BindView(R.id.iv_launch)
    ImageView iv_launch;

    @Override
    public Object setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void init() {
        // Posting on iv_launch runs the routing on the main thread after 1000 ms.
        iv_launch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the guide was never completed, GuideActivity opens. Otherwise the stored user
                // info decides: if it parses to a UserInfo, HomeActivity opens, and if parsing
                // gives null, LoginActivity opens.
                if (LattePreference.getAppFlag(GuideActivity.GUIDE_FLAG)) {
                    UserInfo user = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
                    // A null result from parsing the stored user info means the user must log in.
                    if (user == null){
                        go(LoginActivity.class,true);
                    }else {
                        go(HomeActivity.class,true);
                    }
                } else {
                    go(GuideActivity.class, true);
                }
            }
        },1000);
    }
}
