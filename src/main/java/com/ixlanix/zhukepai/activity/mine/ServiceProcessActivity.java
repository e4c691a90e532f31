/*
 * Shows a nine-step service-flow view that init labels and fills without any network request,
 * passing 9, the number of titles, as its progress.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.view.View;

import butterknife.BindView;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.view.InfoProgressView;

public class ServiceProcessActivity extends BaseActivity {

    @Override
    public Object setLayout() {
        return R.layout.activity_group_code;
    }

    @BindView(R.id.status_view)
    View status_view;

    @BindView(R.id.ip_info)
    InfoProgressView ip_info;

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("服务流程", "", null);

        ip_info.setTitleArr(new String[]{"咨询","委托","调查","贷款","报名","竞买","付款","过户","交房"});
        ip_info.setProgress(9);
    }
}
