/*
 * Shows a paged list of houses newly added on a chosen day, with a district filter and a year,
 * month and day wheel picker, both opened from two mutually exclusive check boxes. init first asks
 * the server for the district types of the stored city id. When that succeeds, it parses them,
 * picks the lowest id and loads page 1 of the list. Each list request sends the text of tv_time as
 * the date, together with the chosen district id, page and page size. Paging state lives in mPage,
 * mHouseDataList and mHouseResTotal, and every load path writes to them. Location and city events
 * first refresh the city id and then reload the types.
 */
package com.ixlanix.zhukepai.activity.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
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
import com.ixlanix.zhukepai.bean.HouseResList;
import com.ixlanix.zhukepai.bean.HouseResourcesData;
import com.ixlanix.zhukepai.bean.HouseType;
import com.ixlanix.zhukepai.view.SmailLoadMoreView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Field names follow the view ids they are bound to; the district panel and the date panel each
 * open under their own check box.
 */
public class AllIncreaseActivity extends BaseActivity {
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.cb_district)
    CheckBox cb_district;
    @BindView(R.id.ll_district)
    LinearLayout ll_district;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.rv_district)
    RecyclerView rv_district;
    @BindView(R.id.tv_new_increase_num)
    TextView tv_new_increase_num;
    @BindView(R.id.cb_time)
    CheckBox cb_time;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.wv_year)
    WheelView wv_year;
    @BindView(R.id.wv_month)
    WheelView wv_month;
    @BindView(R.id.wv_day)
    WheelView wv_day;
    @BindView(R.id.rv_all_transaction)
    RecyclerView rv_all_transaction;
    /**
     * Adapter over mHouseDataList; list loads change that list in place and then notify this
     * adapter, so the adapter must never be given a different list.
     */
    private BaseQuickAdapter<HouseResourcesData, BaseViewHolder> mHouseResourcesAdapter;
    List<HouseResourcesData> mHouseDataList = new ArrayList<>();
    /**
     * Total count reported by the server; the load-more listener compares it with the rows held to
     * decide whether another page exists.
     */
    private long mHouseResTotal;
    /**
     * Index of the selected year wheel item. The month and day lists are stored per year, so the
     * month and day listeners need it to pick the right sublists.
     */
    private int mYPosition = 0;
    /**
     * Opening the district panel closes the date panel. If the date panel was open, that
     * setChecked call fires operatingTime(false), which reloads page 1 with the shown date.
     */
    @OnCheckedChanged(R.id.cb_district)
    void operatingDistrict(boolean isCheck) {
        if (isCheck) {
            cb_time.setChecked(false);
            ll_district.setVisibility(View.VISIBLE);
            // The district adapter is created lazily here, because initAdapter skips creation
            // while the type list is still empty, for example before the types request has
            // answered.
            if (mDistrictTypeAdapter == null) {
                initAdapter();
            }
        } else {
            ll_district.setVisibility(View.GONE);
        }
    }
    /**
     * Closing the date panel is what applies the date: the picked value already sits in tv_time,
     * and reloading page 1 sends it as start_time.
     */
    @OnCheckedChanged(R.id.cb_time)
    void operatingTime(boolean isCheck) {
        if (isCheck) {
            cb_district.setChecked(false);
            ll_date.setVisibility(View.VISIBLE);
        } else {
            mPage = 1;
            loadHouseListData();
            ll_date.setVisibility(View.GONE);
        }
    }
    /**
     * Reset only moves the highlight and the label back to the first type. mSelectDistrictTypeId
     * stays as it was until tv_select_order applies the choice.
     */
    @OnClick(R.id.tv_reset)
    void resetMore() {
        if (mDistrictTypeAdapter != null) {
            // Position 0 holds the lowest id, because analysisType sorts the list ascending.
            updateSelectDistrictTypePosition(0);
            tv_district.setText(mDistrictTypeList.get(0).getTitle());
        }
    }
    /**
     * Applies the highlighted district: copies its id into mSelectDistrictTypeId, shows its title
     * and reloads from page 1. Unchecking cb_district then hides the panel through
     * operatingDistrict.
     */
    @OnClick(R.id.tv_select_order)
    void selectDistrict() {
        if (mDistrictTypeList.size() != 0) {
            mSelectDistrictTypeId = mDistrictTypeList.get(mSelectDistrictTypePosition).getId();
            tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
            mPage = 1;
            loadHouseListData();
        }
        cb_district.setChecked(false);
    }

    /**
     * Backing list of the district grid adapter. analysisType refills it in place, so an adapter
     * created earlier still sees the new items.
     */
    List<HouseType> mDistrictTypeList = new ArrayList<>();
    private BaseQuickAdapter<HouseType, BaseViewHolder> mDistrictTypeAdapter;
    @Override
    public Object setLayout() {
        return R.layout.activity_all_increase;
    }

    @Override
    public void init() {
        // loadHouseListData reads mHouseResourcesAdapter, which initHouseList creates, and reads
        // tv_time, which initDate fills.
        initEventBus();
        setStatusBarHeight(status_view);
        initTitleBar("每日新增",null,null);
        loadType();
        initDate();
        initHouseList();
    }

    /**
     * Builds three nested lists indexed as [year][month][day] for the cascading wheels. Years run
     * from the current year down to 2001, and months and days run in descending order. For the
     * current year, only months up to the current one are listed, and the current month only lists
     * days up to today. So if the current month index is 2, the current year's month list reads 3,
     * 2, 1.
     */
    private void initDate() {
        final Calendar dateNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        List<String> years = new ArrayList<>();
        List<List<String>> months = new ArrayList<>();
        List<List<List<String>>> days = new ArrayList<>();
        for (int y = dateNow.get(Calendar.YEAR); y > 2000; y--) {
            List<String> tempMon = new ArrayList<>();
            List<List<String>> tempDay = new ArrayList<>();
            years.add(y + "");
            int monthCount = y == dateNow.get(Calendar.YEAR) ? dateNow.get(Calendar.MONTH) + 1 : 12;
            for (int m = monthCount; m > 0; m--) {
                tempMon.add(m + "");
                calendar.set(Calendar.YEAR, y);  // 年
                calendar.set(Calendar.MONTH, m - 1); // 月
                calendar.set(Calendar.DATE, 1); // 日
                // roll changes only the day field, without carrying into the month, so rolling day
                // 1 back by one wraps to the last day of the same month; for the second month of a
                // leap year, dCount becomes 29.
                calendar.roll(Calendar.DATE, -1); // 日期回滚一天
                List<String> tempD = new ArrayList<>();
                int dCount = calendar.get(Calendar.DATE);
                if (y == dateNow.get(Calendar.YEAR) && m == dateNow.get(Calendar.MONTH) + 1) {
                    dCount = dateNow.get(Calendar.DATE);
                }
                for (int d = dCount; d > 0; d--) {
                    tempD.add(d+"");
                }
                tempDay.add(tempD);
            }
            days.add(tempDay);
            months.add(tempMon);
        }
        // The initial text is today's date with no zero padding, and it is what the first list
        // request sends as start_time.
        tv_time.setText(dateNow.get(Calendar.YEAR)+"-"+(dateNow.get(Calendar.MONTH)+1)+"-"+dateNow.get(Calendar.DAY_OF_MONTH));
        wv_year.setCyclic(false);
        wv_year.setTextSize(14);
        wv_year.setTypeface(Typeface.SANS_SERIF);
        wv_year.setLineSpacingMultiplier(2.0f);
        wv_year.setDividerColor(Color.WHITE);
        wv_year.setAdapter(new ArrayWheelAdapter<String>(years));
        // When the year changes, the month wheel gets that year's month list, and the day wheel
        // gets the days of the month item currently selected.
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mYPosition = index;
                // Index 0 of each year's month list is its latest month, so the wheels show the
                // newest dates first.
                wv_month.setAdapter(new ArrayWheelAdapter<String>(months.get(index)));
                wv_day.setAdapter(new ArrayWheelAdapter<String>(days.get(index).get(wv_month.getCurrentItem())));
                upTimeText(years,months,days);
            }
        });

        wv_month.setCyclic(false);
        wv_month.setTextSize(14);
        wv_month.setTypeface(Typeface.SANS_SERIF);
        wv_month.setLineSpacingMultiplier(2.0f);
        wv_month.setDividerColor(Color.WHITE);
        wv_month.setAdapter(new ArrayWheelAdapter<String>(months.get(0)));
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Uses mYPosition rather than the year wheel's index, so it reads the month
                // sublists of the year last chosen in the year listener.
                wv_day.setAdapter(new ArrayWheelAdapter<String>(days.get(mYPosition).get(index)));
                upTimeText(years,months,days);
            }
        });
        wv_day.setCyclic(false);
        wv_day.setTextSize(14);
        wv_day.setTypeface(Typeface.SANS_SERIF);
        wv_day.setLineSpacingMultiplier(2.0f);
        wv_day.setDividerColor(Color.WHITE);
        wv_day.setAdapter(new ArrayWheelAdapter<String>(days.get(0).get(0)));
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                upTimeText(years,months,days);
            }
        });
    }
    /**
     * Rebuilds the date text from the three wheels' current items, looked up through mYPosition.
     * The text only reaches the server when the date panel closes.
     */
    private void upTimeText(List<String> years, List<List<String>> months, List<List<List<String>>> days){
        tv_time.setText(years.get(wv_year.getCurrentItem())+"-"+months.get(mYPosition).get(wv_month.getCurrentItem())+"-"+days.get(mYPosition).get(wv_month.getCurrentItem()).get(wv_day.getCurrentItem()));
    }
    /**
     * Requests the parameter lists for type "7", the same type analysisType handles, scoped to the
     * stored city id. Without a city id it prompts and opens SelectCityActivity instead, and
     * SELECT_CITY_SUCCESS later calls this method again.
     */
    private void loadType() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("type", "7");
        if (!TextUtils.isEmpty(LattePreference.getCityId())){
            params.put("city_id", LattePreference.getCityId());
        }else {
            ToastUtil.show("请选择当前城市");
            this.go(SelectCityActivity.class,false);
            return;
        }
        RestClient.builder()
                .url("index/parameter")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Only a 200 code refreshes the district types and then page 1 of the
                        // list, so the list request runs with the newly chosen region id.
                        if (baseResponse.getCode() == 200) {
                            analysisTypeData(response);
                            mPage = 1;
                            loadHouseListData();
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only codes 403 and 415 get a toast; any other error code is just logged.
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

    /**
     * 解析类别数据
     */
    private void analysisTypeData(String data) {
        // The response is read as a top-level key-to-string map. The LinkedHashMap keeps the
        // server's key order, and only values that start with "{" are treated as type groups
        // holding a "type" number and a "child" array.
        Map<String, String> mapResponse = JSON.parseObject(data,
                new TypeReference<LinkedHashMap<String, String>>() {
                });
        Set<Map.Entry<String, String>> set = mapResponse.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String strData = entry.getValue();
            String firstChar = strData.substring(0, 1);
            if ("{".equals(firstChar)) {
                analysisType(JSON.parseObject(entry.getValue()).getInteger("type"),
                        JSON.parseObject(entry.getValue()).getString("child"));

            }
        }
    }

    /**
     * Position in the sorted type list that is highlighted in the grid; it can move ahead of
     * mSelectDistrictTypeId until tv_select_order copies it across.
     */
    private int mSelectDistrictTypePosition;
    /**
     * Region id sent with every list request; analysisType sets it to the lowest id, and
     * selectDistrict changes it.
     */
    private int mSelectDistrictTypeId;

    /**
     * 解析类型数据到页面
     */
    private void analysisType(int type, String data) {
        // Only type 7 is handled; other groups in the response are ignored.
        switch (type) {
            case 7:
                mDistrictTypeList.clear();
                mDistrictTypeList.addAll(JSON.parseArray(data, HouseType.class));
                // Sorting by id ascending gives a fixed order no matter how the server ordered the
                // children, and makes the lowest id the default selection.
                Collections.sort(mDistrictTypeList, new Comparator<HouseType>() {

                    @Override
                    public int compare(HouseType o1, HouseType o2) {
                        // 正序
                        return o1.getId() - o2.getId();
                    }
                });
                // An empty child list leaves the previous selection, id and label untouched.
                if (mDistrictTypeList.size()>0){
                    mSelectDistrictTypeId  = mDistrictTypeList.get(0).getId();
                    mSelectDistrictTypePosition = 0;
                    tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
                }
                if (mDistrictTypeAdapter != null) {
                    mDistrictTypeAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }
    /**
     * Loads one page of 15 houses for the date in tv_time, the selected region and mPage. Page 1
     * replaces the rows, and later pages are appended.
     */
    private void loadHouseListData(){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("start_time",tv_time.getText().toString());
        params.put("region_id",mSelectDistrictTypeId);
        params.put("page",mPage);
        params.put("pageSize",15);
        RestClient.builder()
                .url("city_report/add_daily")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A body that is not JSON counts as a failed load, so a pending load-more
                        // gets its page back.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            loadMoreFailed();
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            // Clearing here, inside the success handler, keeps the old rows on
                            // screen until the new page has actually arrived.
                            if (mPage == 1) {
                                mHouseDataList.clear();
                            }
                            // Page 1 also reopens paging that an earlier end or failure closed.
                            if (mPage == 1 || mHouseResourcesAdapter.isLoading()) {
                                mHouseResourcesAdapter.loadMoreComplete();
                            }
                            HouseResList houseResListData = JSON.parseObject(baseResponse.getInfo(), HouseResList.class);
                            // The total is stored on every page, so the load-more check always
                            // compares against the newest count.
                            mHouseResTotal = houseResListData.getTotal();
                            mHouseDataList.addAll(houseResListData.getData());
                            tv_new_increase_num.setText(mHouseResTotal+"套");
                            // The empty view is only set when the merged list is empty, which can
                            // only happen after a page-1 load.
                            if (mHouseDataList.size() == 0) {
                                mHouseResourcesAdapter.setEmptyView(R.layout.page_empty);
                            }
                            mHouseResourcesAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(baseResponse.getMessage());
                            // A non-200 code is handled like a network failure for paging
                            // purposes.
                            loadMoreFailed();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // The paging rollback runs before the code-specific toasts, so every error
                        // code rolls back a pending load-more.
                        loadMoreFailed();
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
                        loadMoreFailed();
                    }
                })
                .builder()
                .post();
    }

    /** A failed load-more shows the retry footer and gives its page back, so a retry asks for it again. */
    private void loadMoreFailed() {
        // isLoading is only true while a load-more is in progress, so a failed page-1 load leaves
        // mPage at 1 and shows no footer.
        if (mHouseResourcesAdapter.isLoading()) {
            mPage--;
            mHouseResourcesAdapter.loadMoreFail();
        }
    }
    /**
     * Page number of the next or current request; only the load-more listener increments it, and
     * each filter change resets it to 1.
     */
    private int mPage = 1;
    private void initHouseList() {
        mHouseResourcesAdapter = new BaseQuickAdapter<HouseResourcesData, BaseViewHolder>(R.layout.item_transaction_house_res, mHouseDataList) {
            @Override
            protected void convert(BaseViewHolder helper, HouseResourcesData item) {
                // Each row shows the start time, title, area and floor, the deal price and the
                // average price, with prices formatted by StrUtils.toTwoDecimal, and a
                // center-cropped cover image loaded through Glide.
                helper.setText(R.id.tv_start_time,"起拍时间："+item.getStart());
                helper.setText(R.id.tv_house_res_name,item.getTitle());
                helper.setText(R.id.tv_house_res_info,"面积:"+item.getArea()+",楼层:"+item.getFloor());
                helper.setText(R.id.tv_house_res_starting_price,"成交价"+StrUtils.toTwoDecimal(item.getConsultPrice()));
                helper.setText(R.id.tv_house_res_evaluation_price,StrUtils.toTwoDecimal(item.getAverage_price()));
                Glide.with(AllIncreaseActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) helper.getView(R.id.iv_house_img));
            }
        };
        rv_all_transaction.setLayoutManager(new LinearLayoutManager(this));
        rv_all_transaction.setAdapter(mHouseResourcesAdapter);
        mHouseResourcesAdapter.setLoadMoreView(new SmailLoadMoreView());
        // Load-more is triggered by scrolling rv_all_transaction. With a total of 40 and 30 rows
        // held, it asks for the next page; with 40 rows held, it calls loadMoreEnd and stops.
        mHouseResourcesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //最后一页时 不加载
                if (mHouseResTotal > mHouseDataList.size()) {
                    mPage++;
                    loadHouseListData();
                } else {
                    mHouseResourcesAdapter.loadMoreEnd();
                }
            }
        },rv_all_transaction);
        mHouseResourcesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    /**
     * Builds the three-column district grid only once and only when types exist. Each cell is
     * styled as selected or unselected by comparing its layout position with
     * mSelectDistrictTypePosition.
     */
    private void initAdapter() {
        if (mDistrictTypeList.size()>0&&mDistrictTypeAdapter==null){
            mDistrictTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mDistrictTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tv_type = helper.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    if (mSelectDistrictTypePosition != helper.getLayoutPosition()) {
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
                    // Tapping the cell that is already highlighted does nothing, which avoids two
                    // redundant item refreshes.
                    if (mSelectDistrictTypePosition == position){
                        return;
                    }
                    switch (view.getId()) {
                        default:
                            // 将上一个点击的position传出去，用于调整选中状态。
                            updateSelectDistrictTypePosition(position);
                            break;
                    }
                }
            });
            rv_district.setLayoutManager(new GridLayoutManager(this,3));
            rv_district.setAdapter(mDistrictTypeAdapter);
        }
    }
    /**
     * 更新选中的区域位置，并刷新上一个和当前选中项
     */
    private void updateSelectDistrictTypePosition( int pos) {
        // Both the old and new positions are refreshed so that convert restyles exactly those two
        // cells; refreshing only the new one would leave two cells highlighted.
        int lastPosition = mSelectDistrictTypePosition;
        mSelectDistrictTypePosition = pos;
        //更新点击
        mDistrictTypeAdapter.notifyItemChanged(lastPosition);
        mDistrictTypeAdapter.notifyItemChanged(mSelectDistrictTypePosition);
    }
    /**
     * Both subscribers receive every EventMsg on the main thread, as ThreadMode.MAIN asks, and
     * each one reacts only to its own event code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg messageEvent){
        // LOCATION_SUCCESS carries no id. The city name in LattePreference is first turned into an
        // id, and then the types are reloaded.
        if (messageEvent.getEventCode()==EventCode.LOCATION_SUCCESS){
            loadIdByCity(LattePreference.getCity());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg messageEvent){
        // SELECT_CITY_SUCCESS reloads the types, and the house list after them, using the stored
        // city id.
        if (messageEvent.getEventCode()==EventCode.SELECT_CITY_SUCCESS){
            loadType();
        }
    }
    /**
     * Looks up the city id for a city name, stores it through LattePreference.setCityId, and then
     * calls loadType, which reads that stored id. A body that is not JSON, or a non-200 code, only
     * shows a toast, and the stored id stays as it was.
     */
    private void loadIdByCity(String city) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("city_name", city);
        RestClient.builder()
                .url("index/return_city_id")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() == 200) {
                            CityInfo cityInfo = JSON.parseObject(baseResponse.getInfo(), CityInfo.class);
                            // The id is written before loadType runs, because loadType reads the
                            // city id from LattePreference rather than taking it as an argument.
                            LattePreference.setCityId(""+cityInfo.getId());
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
