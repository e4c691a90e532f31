/*
 * Lets the user pick a district from a grid and filters a house list by it. init places a
 * HouseResListView into fl_content and calls loadType, which posts the current city id and passes
 * the response through analysisTypeData to analysisType, filling mDistrictTypeList sorted by id.
 * Toggling cb_district shows the grid panel and builds its adapter lazily. Taps only move the
 * highlight, and selectDistrict confirms it by passing the chosen id to the list view and
 * reloading page 1. Two EventBus handlers restart the load: a location fix first resolves the city
 * name to an id through loadIdByCity, while a city selection reloads at once.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.HouseType;
import com.ixlanix.zhukepai.view.HouseResListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaSelectedActivity extends BaseActivity {


    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.rv_district)
    RecyclerView rv_district;
    @BindView(R.id.cb_district)
    CheckBox cb_district;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.ll_district)
    LinearLayout ll_district;

    @Override
    public Object setLayout() {
        return R.layout.activity_area_selected;
    }


    /**
     * 选择商圈
     */
    @OnCheckedChanged(R.id.cb_district)
    void operatingDistrict(boolean checked) {
        // Opening the panel builds the adapter the first time. initAdapter does nothing while the
        // list is still empty, so an open before types arrive shows an empty panel, and a later
        // open tries again.
        if (checked) {
            ll_district.setVisibility(View.VISIBLE);
            if (mDistrictTypeAdapter == null) {
                initAdapter();
            }
        } else {
            ll_district.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_reset_district)
    void resetDistrictSelection() {
        // Moves only the highlight back to the first row and sets the label to its title;
        // mSelectDistrictTypeId and the house list stay as they were until selectDistrict
        // confirms.
        if (mDistrictTypeAdapter != null) {
            updateSelectDistrictTypePosition(0);
            tv_district.setText(mDistrictTypeList.get(0).getTitle());
        }
    }

    @OnClick(R.id.tv_select_district)
    void selectDistrict() {
        // With no types loaded, nothing is confirmed and only the panel closes.
        if (mDistrictTypeList.size() != 0) {
            //选中对应ID
            mSelectDistrictTypeId = mDistrictTypeList.get(mSelectDistrictTypePosition).getId();
            tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
            // The confirmed id and position go to the list view, which is put back on page 1
            // before reloading, so results start from the first page.
            mHouseResListView.setSelectDistrictTypeId(mSelectDistrictTypeId, mSelectDistrictTypePosition);
            mHouseResListView.setPage(1);
            mHouseResListView.loadHouseListData();
        }
        // Unchecking fires the binding's checked-change listener, which calls
        // operatingDistrict(false) and hides the panel, so the panel closes whether or not
        // anything was confirmed.
        cb_district.setChecked(false);
    }

    @Override
    public void init() {
        initEventBus();
        setStatusBarHeight(status_view);
        initTitleBar("区域选房", null, null);
        // Created before loadType, and selectDistrict and onDestroy use it without a null check,
        // so it must be set here.
        mHouseResListView = new HouseResListView();
        View view = mHouseResListView.getHouseResListView(this, null);
        fl_content.addView(view);
        loadType();
    }


    private void loadType() {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // analysisType handles only type 7, which matches this parameter.
        params.put("type", "7");
        // With no stored city id the user is sent to SelectCityActivity and no request is made.
        if (TextUtils.isEmpty(LattePreference.getCityId())) {
            ToastUtil.show("请选择当前城市");
            go(SelectCityActivity.class, false);
            return;
        }
        params.put("city_id", LattePreference.getCityId());
        RestClient.builder()
                .url("index/parameter")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Only code 200 is parsed; any other code shows the server's message and
                        // leaves the list unchanged.
                        if (baseResponse.getCode() == 200) {
                            analysisTypeData(response);
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 403 and 415 get a toast; any other error code is only logged.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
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

    private void analysisTypeData(String typeData) {

        // The whole response is read as a map of string values. LinkedHashMap keeps the response's
        // key order, so several type entries are handled in the order they appear.
        Map<String, String> maps = JSON.parseObject(typeData, new TypeReference<LinkedHashMap<String, String>>() {
        });
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String value = entry.getValue();
            // Only values that are JSON objects carry a type and a child; plain values in the same
            // map are skipped. For example, a value {"type":7,"child":[...]} leads to
            // analysisType(7) with the child's JSON text.
            if (value != null && value.startsWith("{")) {
                Integer type = JSON.parseObject(value).getInteger("type");
                String child = JSON.parseObject(value).getString("child");
                analysisType(type, child);
            }
        }
    }


    /**
     * The adapter is built on this same list instance, so it is refilled in place with clear and
     * addAll rather than replaced; a new list would leave the grid showing the old one.
     */
    List<HouseType> mDistrictTypeList = new ArrayList<>();


    /**
     * Highlighted row in the grid. It changes on tap and goes back to 0 on a fresh load, while
     * mSelectDistrictTypeId changes only on confirm or on a fresh load.
     */
    private int mSelectDistrictTypePosition = 0;
    /**
     * Null until the panel is first opened with a non-empty list; resetDistrictSelection and
     * analysisType check it before use.
     */
    private BaseQuickAdapter<HouseType, BaseViewHolder> mDistrictTypeAdapter;
    private HouseResListView mHouseResListView;


    /**
     * Confirmed district id handed to the house list; it changes only in selectDistrict and on a
     * fresh load.
     */
    private int mSelectDistrictTypeId = 0;

    private void analysisType(int type, String child) {
        // Any type other than 7 is ignored.
        switch (type) {
            case 7:
                mDistrictTypeList.clear();
                List<HouseType> houseTypes = JSON.parseArray(child, HouseType.class);
                mDistrictTypeList.addAll(houseTypes);
                // Sorting by ascending id fixes the order whatever order the response uses. For
                // example, ids 9, 2, 5 become 2, 5, 9, and id 2 becomes the default selection.
                Collections.sort(mDistrictTypeList, new Comparator<HouseType>() {
                    @Override
                    public int compare(HouseType o1, HouseType o2) {
                        return o1.getId() - o2.getId();
                    }
                });
                // An empty result keeps the previous id, position and label.
                if(mDistrictTypeList.size()>0){
                    mSelectDistrictTypeId= mDistrictTypeList.get(0).getId();
                    mSelectDistrictTypePosition = 0;
                    tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
                }
                // The adapter may not exist yet; when it does, a full refresh is needed because
                // every row may have changed.
                if (mDistrictTypeAdapter != null) {
                    mDistrictTypeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initAdapter() {
        if (mDistrictTypeList.size() > 0 && mDistrictTypeAdapter == null) {
            mDistrictTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mDistrictTypeList) {
                @Override
                protected void convert(BaseViewHolder holder, HouseType item) {
                    TextView tv_type = holder.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    // Rows are styled by comparing their position with the highlight index, so
                    // moving the highlight needs only the two affected rows rebound.
                    if (mSelectDistrictTypePosition != holder.getLayoutPosition()) {
                        tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tv_type.setTextColor(getResources().getColor(R.color.black_3));
                    } else {
                        tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tv_type.setTextColor(getResources().getColor(R.color.green_1));
                    }
                }
            };
            mDistrictTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the highlighted row does nothing. Any other tap only moves the
                    // highlight, and the confirmed id waits for selectDistrict.
                    if (mSelectDistrictTypePosition == position) {
                        return;
                    }
                    updateSelectDistrictTypePosition(position);
                }
            });
            // Lays the district types out three to a row.
            rv_district.setLayoutManager(new GridLayoutManager(this, 3));
            rv_district.setAdapter(mDistrictTypeAdapter);
        }
    }

    private void updateSelectDistrictTypePosition(int position) {
        int oldPosition = mSelectDistrictTypePosition;
        mSelectDistrictTypePosition = position;
        // Rebinds just the old and new rows. For example, moving from 2 to 5 redraws rows 2 and 5,
        // so convert repaints one gray and one green.
        mDistrictTypeAdapter.notifyItemChanged(oldPosition);
        mDistrictTypeAdapter.notifyItemChanged(mSelectDistrictTypePosition);
    }


    @Override
    public void onDestroy() {
        // The house list view is released before the superclass teardown runs.
        mHouseResListView.destroyView();
        super.onDestroy();
    }

    /**
     * 接收定位到的城市名称，调接口获取城市ID
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg msg) {
        // Only LOCATION_SUCCESS is handled: the stored city name is resolved to an id, which is
        // saved before the types are reloaded.
        if (msg.getEventCode() == EventCode.LOCATION_SUCCESS) {
            loadIdByCity(LattePreference.getCity());
        }
    }

    /**
     * 重新选择了城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg msg) {
        // Both subscribers receive every EventMsg and filter by code; this one reloads types with
        // the stored city id.
        if (msg.getEventCode() == EventCode.SELECT_CITY_SUCCESS) {
            loadType();
        }
    }

    private void loadIdByCity(String city) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("city_name", city);
        RestClient.builder()
                .url("index/return_city_id")
                .params(params)
                .loader(AreaSelectedActivity.this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A body that is not JSON stops here with a toast, before parseObject is
                        // reached.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            CityInfo cityInfo = JSON.parseObject(baseResponse.getInfo(), CityInfo.class);
                            // The id is saved before loadType because loadType reads it from
                            // LattePreference; swapping the two calls would post the old id or
                            // none.
                            LattePreference.setCityId(cityInfo.getId() + "");
                            loadType();
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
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
