/*
 * Drives the home page's house list from location and city-selection events. onBindView registers
 * for events, builds a HouseResListView and adds its view to fl_content. On LOCATION_SUCCESS the
 * page posts the stored city to "index/return_city_id", saves the returned id through
 * LattePreference and then reloads the list. A chosen city reloads the list at once. The list
 * helper is torn down in onDestroy.
 */
package com.ixlanix.zhukepai.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.home.InfoActivity;
import com.ixlanix.zhukepai.activity.home.SearchHouseActivity;
import com.ixlanix.zhukepai.activity.home.SelectCityActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.fragment.BaseFragment;
import com.ixlanix.zhukepai.view.HouseResListView;
import com.ixlanix.zhukepai.view.IndexHeadView;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page with a location label, search and info buttons, and the house list placed in
 * fl_content. It reacts to event codes LOCATION_SUCCESS, LOCATION_FAIL and SELECT_CITY_SUCCESS.
 */
public class IndexFragment extends BaseFragment {

    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * List helper created in onBindView; loadType is how the event handlers and the city lookup
     * reload it.
     */
    private HouseResListView mHouseResListView;


    @OnClick(R.id.tv_search_house)
    void searchHouse(){
        go(SearchHouseActivity.class);
    }

    /**
     * Tapping the city label opens SelectCityActivity, the same screen a failed location leads to.
     */
    @OnClick(R.id.tv_location)
    void location(){
        go(SelectCityActivity.class);
    }

    @OnClick(R.id.ib_info)
    void info(){
        go(InfoActivity.class);
    }

    public static Fragment newInstance() {
        return new IndexFragment();
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_index;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        initEventBus();
        mHouseResListView=new HouseResListView();
        // The list is built with the activity and an IndexHeadView, and the View it returns is
        // added to fl_content.
        View list=mHouseResListView.getHouseResListView(getActivity(),new IndexHeadView());
        fl_content.addView(list);
    }

    @Override
    public void onDestroy() {
        mHouseResListView.destroyView();
        super.onDestroy();
    }

    /**
     * Every subscriber here receives each EventMsg and filters by code. LOCATION_SUCCESS shows the stored
     * city and resolves it to an id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg msg){
        switch (msg.getEventCode()){
            case EventCode.LOCATION_SUCCESS:
                // The city is read from LattePreference, not from the message.
                tv_location.setText(LattePreference.getCity());
                loadIdByCity(LattePreference.getCity());
                break;
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg msg){
        switch (msg.getEventCode()){
            // SELECT_CITY_SUCCESS reloads the list straight away without asking the server for a city id,
            // unlike LOCATION_SUCCESS.
            case EventCode.SELECT_CITY_SUCCESS:
                tv_location.setText(LattePreference.getCity());
                mHouseResListView.loadType();
                break;
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationFail(EventMsg msg){
        switch (msg.getEventCode()){
            // LOCATION_FAIL sends the user to pick a city by hand.
            case EventCode.LOCATION_FAIL:
                go(SelectCityActivity.class);
                break;
            default:break;
        }
    }

    /**
     * Looks up the server's id for a city name. Only when the response is JSON with code 200 does
     * it store the id with LattePreference.setCityId and reload the house list.
     */
    private void loadIdByCity(String city){
        WeakHashMap<String,Object> params=new WeakHashMap<>();
        params.put("city_name",city);
        RestClient.builder()
                .url("index/return_city_id")
                .params(params)
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        // Non-JSON responses are caught before parsing, so JSON.parseObject only
                        // sees JSON text.
                        if(!StrUtils.isJson(response)){
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse res= JSON.parseObject(response,BaseResponse.class);
                        if (res.getCode()!=200){
                            ToastUtil.show(res.getMessage());
                            return;
                        }
                        CityInfo city= JSON.parseObject(res.getInfo(),CityInfo.class);
                        // The id is stored as a string, e.g. 310 becomes "310", and only then does
                        // loadType reload the list.
                        LattePreference.setCityId(city.getId()+"");
                        mHouseResListView.loadType();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);
                        // Only 403 and 415 show a toast; other error codes, like the transport
                        // failure below, are only logged and leave the stored id and the list as
                        // they were.
                        switch (code){
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                            break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            default:break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }




}
