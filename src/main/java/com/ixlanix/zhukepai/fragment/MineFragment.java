/*
 * Wires each profile-menu row to a screen in onBindView. Login state is checked at tap time rather
 * than at bind time, so logging in or out after the page is built still changes where the profile
 * row goes.
 */
package com.ixlanix.zhukepai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.login.LoginActivity;
import com.ixlanix.zhukepai.activity.mine.AboutActivity;
import com.ixlanix.zhukepai.activity.mine.CollectionHouseActivity;
import com.ixlanix.zhukepai.activity.mine.HelpActivity;
import com.ixlanix.zhukepai.activity.mine.SellActivity;
import com.ixlanix.zhukepai.activity.mine.ServiceProcessActivity;
import com.ixlanix.zhukepai.activity.mine.SettingActivity;
import com.ixlanix.zhukepai.activity.mine.ShardAPPActivity;
import com.ixlanix.zhukepai.activity.mine.UserInfoActivity;

/**
 * The "mine" tab: one row per screen; ROWS[i] opens SCREENS[i], except that a guest's profile row opens
 * login, since UserInfoActivity reads the stored user.
 */
public class MineFragment extends BaseFragment {
    /**
     * ROWS and SCREENS must keep the same length and order. The loop runs over ROWS.length, so a
     * shorter SCREENS throws ArrayIndexOutOfBoundsException and a longer one leaves screens
     * unused.
     */
    private static final int[] ROWS = {R.id.tv_mine_info, R.id.tv_mine_collection, R.id.tv_mine_sell, R.id.tv_mine_process, R.id.tv_mine_help,
            R.id.tv_mine_share, R.id.tv_mine_about, R.id.tv_mine_setting};
    private static final Class<?>[] SCREENS = {UserInfoActivity.class, CollectionHouseActivity.class, SellActivity.class, ServiceProcessActivity.class, HelpActivity.class,
            ShardAPPActivity.class, AboutActivity.class, SettingActivity.class};

    @Override
    public Object setLayout() {
        return R.layout.page_mine;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own screen.
            final Class<?> screen = SCREENS[i];
            rootView.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the profile row checks for a guest. The collection row, for example,
                    // opens CollectionHouseActivity whether or not a user is stored.
                    boolean guest = screen == UserInfoActivity.class && TextUtils.isEmpty(LattePreference.getUserInfo());
                    go(guest ? LoginActivity.class : screen);
                }
            });
        }
    }
}
