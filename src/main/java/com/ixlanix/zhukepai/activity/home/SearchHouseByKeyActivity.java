/*
 * Shows house search results for a keyword passed in the starting intent. init reads the keyword,
 * shows it in the header and hands it to a HouseResListView, whose inflated view is placed in
 * fl_content. That list reports its total back through a listener that fills tv_house_num.
 * onDestroy releases the list before the activity's own teardown.
 */
package com.ixlanix.zhukepai.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.view.HouseResListView;

/**
 * 搜索结果界面
 */

public class SearchHouseByKeyActivity extends BaseActivity {
    /**
     * Created in init and used again in onDestroy, so init must have run before the activity is
     * destroyed.
     */
    private HouseResListView mHouseResListView;
    
    /*******************************************************************
     *************************** 控件绑定 *****************************
     *******************************************************************/
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.tv_keyword)
    TextView tv_keyword;
    @BindView(R.id.tv_house_num)
    TextView tv_house_num;

    @Override
    public Object setLayout() {
        return R.layout.activity_search_house_by_key;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("房源搜索", null, null);

        // The intent must carry extras, since getExtras() is dereferenced directly.
        String keyword = getIntent().getExtras().getString("keyword");

        tv_keyword.setText(keyword);

        mHouseResListView = new HouseResListView();
        // The keyword is set before getHouseResListView builds the view, so the list is created
        // for this keyword.
        mHouseResListView.setKeyword(keyword);
        View inflate = mHouseResListView.getHouseResListView(this, null);
        fl_content.addView(inflate);

        mHouseResListView.setOnTotalListener(new HouseResListView.OnTotalListener() {
            @Override
            public void onTotal(long num) {
                // A total of 12 is shown as "(12套)".
                tv_house_num.setText("(" + num + "套)");
            }
        });

    }

    @Override
    public void onDestroy() {
        mHouseResListView.destroyView();
        super.onDestroy();
    }
}
