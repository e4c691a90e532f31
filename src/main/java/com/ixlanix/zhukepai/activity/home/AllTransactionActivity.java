/*
 * Shows a paged list of one day's transactions for the current city, filtered by a date picked on
 * three linked wheels and by a district picked in a grid panel. init starts loadType, which needs
 * a stored city id (otherwise it opens city selection) and fetches the district options. On
 * success the lowest-id district becomes the filter and page 1 of the list is requested.
 * loadHouseListData sends the date text in tv_time, the committed district id and mPage; the
 * load-more callback and both filter panels all reuse it, so these fields are shared state. City
 * changes arrive over EventBus and lead back to loadType, which refetches districts and reloads
 * from page 1.
 */
package com.ixlanix.zhukepai.activity.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日成交列表
 */

public class AllTransactionActivity extends BaseActivity {

    @BindView(R.id.rv_all_transaction)
    RecyclerView rv_all_transaction;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.tv_new_transaction_num)
    TextView tv_new_transaction_num;//总套数
    /**
     * Year, month and day wheels are linked: a year change swaps the month and day lists, and a
     * month change swaps the day list.
     */
    @BindView(R.id.wv_year)
    WheelView wv_year;
    @BindView(R.id.wv_month)
    WheelView wv_month;
    @BindView(R.id.wv_day)
    WheelView wv_day;
    /**
     * Index of the chosen year in the year wheel; the month and day lookups go through it, since
     * each year has its own month and day lists.
     */
    private int mYPosition = 0;
    private BaseQuickAdapter<HouseResourcesData, BaseViewHolder> mHouseResourcesAdapter;
    /**
     * Backing list handed to the list adapter, so it is cleared and appended in place rather than
     * replaced; its size compared with mHouseResTotal decides whether more pages exist.
     */
    private List<HouseResourcesData> mHouseDataList = new ArrayList<>();
    /**
     * Total row count the server reports for the current filter, refreshed on every successful
     * page.
     */
    private long mHouseResTotal;
    /**
     * 1-based page sent with each list request; load-more raises it before requesting, and
     * loadMoreFailed lowers it again when that request fails.
     */
    private int mPage = 1;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.cb_district)
    CheckBox cb_district;
    @BindView(R.id.cb_time)
    CheckBox cb_time;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ll_district)
    LinearLayout ll_district;
    @BindView(R.id.rv_district)
    RecyclerView rv_district;
    private BaseQuickAdapter<HouseType, BaseViewHolder> mDistrictTypeAdapter;
    /**
     * Highlighted index in the district grid. It can move without changing mSelectDistrictTypeId,
     * which only follows it when the confirm button is pressed.
     */
    private int mSelectDistrictTypePosition;
    /**
     * Backing list of the district adapter, refilled in place by analysisType and kept sorted by
     * ascending id.
     */
    List<HouseType> mDistrictTypeList = new ArrayList<>();
    /**
     * District id sent as region_id; it keeps its previous value if a district response comes back
     * empty.
     */
    private int mSelectDistrictTypeId;
    private boolean isReset;

    @OnCheckedChanged(R.id.cb_district)
    void operatingDistrict(boolean isShow) {
        // Opening the district panel unchecks the date box, so only one panel is open at a time.
        if (isShow) {
            cb_time.setChecked(false);
            ll_district.setVisibility(View.VISIBLE);
            // The adapter is built on the first open after districts have loaded; if they have not
            // arrived yet, initAdapter does nothing and the next open tries again.
            if (mDistrictTypeAdapter == null) {
                initAdapter();
            }
        } else {
            ll_district.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.cb_time)
    void operatingTime(boolean isShow) {
        if (isShow) {
            // Unchecking the district box fires operatingDistrict(false), which hides that panel.
            resetDistrict();
            ll_date.setVisibility(View.VISIBLE);
        } else {
            // Closing the date panel is what applies the date: the list restarts at page 1 with
            // the text now in tv_time, even if the date is unchanged.
            mPage = 1;
            loadHouseListData();
            ll_date.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_reset_district)
    void resetDistrictSelection() {
        if (mDistrictTypeAdapter != null) {
            // Moves the highlight and the shown title back to the first district but leaves
            // mSelectDistrictTypeId alone; the request filter changes only on confirm.
            updateSelectDistrictTypePosition(0);
            tv_district.setText(mDistrictTypeList.get(0).getTitle());
        }
    }

    @OnClick(R.id.ll_ENSURE)
    void selectDistrict() {
        // With no districts loaded nothing is committed or reloaded, but the panel is still closed
        // below.
        if (mDistrictTypeList.size() != 0) {
            // Commits the highlighted district as the request filter and restarts the list from
            // page 1.
            mSelectDistrictTypeId = mDistrictTypeList.get(mSelectDistrictTypePosition).getId();
            tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
            mPage = 1;
            loadHouseListData();
        }
        resetDistrict();
    }
    private void resetDistrict() {
        cb_district.setChecked(false);
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_all_transaction;
    }

    @Override
    public void init() {
        // EventBus registration comes first so city events are received; loadType is started
        // before the list adapter and date wheels are set up, and its success is what requests the
        // first page.
        initEventBus();
        setStatusBarHeight(status_view);
        initTitleBar("每日成交", null, null);
        loadType();
        initHouseList();
        initDate();

    }

    /**
     * Builds year, month and day choices as parallel nested lists in descending order, so index 0
     * at each level is the latest entry and the wheels start on today.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        Calendar monthCalendar = Calendar.getInstance();
        List<String> yearList = new ArrayList<>();
        List<List<String>> monthList = new ArrayList<>();
        // dayList is indexed by year, then by month, and holds that month's day strings.
        List<List<List<String>>> dayList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        // The loop stops above 2000, so the years run from the current one down to 2001: with
        // current year Y there are Y - 2000 entries, and monthList and dayList get one entry per
        // year in the same order.
        for (int i = year; i > 2000; i--) {

            yearList.add("" + i);
            initMonth(monthList, dayList, monthCalendar, calendar, i);
        }
        // Starting text is today in the same unpadded year-month-day form that upTimeText writes,
        // so single-digit months and days get no leading zero.
        tv_time.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        // 设置是否循环滚动
        wv_year.setCyclic(false);
        // 设置字体大小
        wv_year.setTextSize(14);
        wv_year.setTypeface(Typeface.SANS_SERIF);
        wv_year.setLineSpacingMultiplier(2);
        wv_year.setDividerColor(Color.WHITE);
        //设置适配器
        wv_year.setAdapter(new ArrayWheelAdapter(yearList));
        //设置选择监听
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Saved first because the month listener and upTimeText read it to pick this
                // year's lists.
                mYPosition = index;
                wv_month.setAdapter(new ArrayWheelAdapter(monthList.get(index)));
                // The day list is picked by whatever item the month wheel shows after its new
                // adapter is set.
                wv_day.setAdapter(new ArrayWheelAdapter(dayList.get(index).get(wv_month.getCurrentItem())));
                upTimeText(yearList, monthList, dayList);
            }
        });

        // 设置是否循环滚动
        wv_month.setCyclic(false);
        // 设置字体大小
        wv_month.setTextSize(14);
        wv_month.setTypeface(Typeface.SANS_SERIF);
        wv_month.setLineSpacingMultiplier(2);
        wv_month.setDividerColor(Color.WHITE);
        //设置适配器
        wv_month.setAdapter(new ArrayWheelAdapter(monthList.get(0)));
        //设置选择监听
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Days are looked up under the saved year index, since a month index alone does
                // not say which year's day list applies.
                wv_day.setAdapter(new ArrayWheelAdapter(dayList.get(mYPosition).get(index)));
                upTimeText(yearList, monthList, dayList);
            }
        });

        // 设置是否循环滚动
        wv_day.setCyclic(false);
        // 设置字体大小
        wv_day.setTextSize(14);
        wv_day.setTypeface(Typeface.SANS_SERIF);
        wv_day.setLineSpacingMultiplier(2);
        wv_day.setDividerColor(Color.WHITE);
        //设置适配器
        wv_day.setAdapter(new ArrayWheelAdapter(dayList.get(0).get(0)));
        //设置选择监听
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                upTimeText(yearList, monthList, dayList);
            }
        });

    }

    /**
     * Rebuilds the date text from the three wheel positions; the year comes from the year wheel
     * directly, while month and day are read through mYPosition.
     */
    private void upTimeText(List<String> yearList, List<List<String>> monthList, List<List<List<String>>> dayList) {
        tv_time.setText(yearList.get(wv_year.getCurrentItem()) + "-" + monthList.get(mYPosition).get(wv_month.getCurrentItem()) + "-" +
                dayList.get(mYPosition).get(wv_month.getCurrentItem()).get(wv_day.getCurrentItem()));
    }

    /**
     * Appends one year's months and, in parallel, one day list per month. For the current year
     * only months up to the present are listed, and for the present month only days up to today.
     */
    private void initMonth(List<List<String>> monthList, List<List<List<String>>> dayList, Calendar monthCalendar, Calendar calendar, int year) {
        int currentYear = calendar.get(Calendar.YEAR);
        List<String> month = new ArrayList<>();
        List<List<String>> dayListM = new ArrayList<>();
        //默认全年12个月
        int monthCount = 12;
        //当年时截止到本月
        if (year == currentYear) {
            monthCount = calendar.get(Calendar.MONTH) + 1;
        }
        // Months go from highest to lowest, so within a year index 0 is the latest month; x is the
        // 1-based month while Calendar.MONTH is 0-based, hence x - 1.
        for (int x = monthCount; x > 0; x--) {
            month.add("" + x);
            int lastDay;
            // monthCalendar is reused for every month. Year, month and day are all set before it
            // is read, so a day left over from an earlier month cannot push the date into the next
            // month.
            monthCalendar.set(Calendar.YEAR, year);
            monthCalendar.set(Calendar.MONTH, x - 1);
            monthCalendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
            // roll changes only the day field and wraps inside the month instead of carrying into
            // the previous one, so from the 1st it lands on the month's length: 31 for month 1, 28
            // or 29 for month 2.
            monthCalendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是本月最后一天
            List<String> dayLists = new ArrayList<>();
            lastDay = monthCalendar.get(Calendar.DAY_OF_MONTH);
            //本月只到今天
            if (year == currentYear && x == calendar.get(Calendar.MONTH) + 1)
                lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Days are listed from lastDay down to 1; a 30-day month gives 30, 29, down to 1.
            for (int y = lastDay; y > 0; y--) {
                dayLists.add("" + y);
            }
            dayListM.add(dayLists);
        }
        monthList.add(month);
        dayList.add(dayListM);
    }

    /**
     * Fetches the options of type 7, which analysisType treats as districts, for the stored city.
     */
    private void loadType() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("type", "7");
        // Without a stored city id no request is sent; the user is sent to city selection, and a
        // later SELECT_CITY_SUCCESS event calls loadType again.
        if (!TextUtils.isEmpty(LattePreference.getCityId())){
            param.put("city_id", LattePreference.getCityId());
        }else {
            ToastUtil.show("请选择当前城市");
            go(SelectCityActivity.class,false);
            return;
        }
        RestClient.builder()
                .url("index/parameter")
                .params(param)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // A code other than 200 shows the server message and stops; the district
                        // list and the house list stay as they were.
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // The raw response is passed on, not its info field, because
                        // analysisTypeData scans the top-level values itself.
                        analysisTypeData(response);
                        // Each successful district load restarts the list at page 1 with the newly
                        // chosen district.
                        mPage = 1;
                        loadHouseListData();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Codes 403 and 415 get their own toast; any other code is only logged.
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            default:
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
     * Reads the response as an ordered string map, so each top-level value arrives as raw text.
     * Only values whose text starts with an opening brace are parsed as objects; their type and
     * child fields go to analysisType, and other values are skipped.
     */
    private void analysisTypeData(String data) {
        Map<String, String> mapType = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, String>>() {
        });
        Iterator<Map.Entry<String, String>> it = mapType.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if ("{".equals(entry.getValue().substring(0, 1))) {
                int typeId = JSON.parseObject(entry.getValue()).getInteger("type");
                String typeData = JSON.parseObject(entry.getValue()).getString("child");
                analysisType(typeId, typeData);
            }
        }
    }

    private void analysisType(int typeId, String typeData) {
        // Only type 7 is handled; any other type id is ignored.
        switch (typeId) {
            case 7:
                mDistrictTypeList.clear();
                mDistrictTypeList.addAll(JSON.parseArray(typeData, HouseType.class));
                // Sorted by ascending id, so the default district picked below is the one with the
                // lowest id.
                Collections.sort(mDistrictTypeList, new Comparator<HouseType>() {
                    @Override
                    public int compare(HouseType o1, HouseType o2) {
                        return o1.getId() - o2.getId();
                    }
                });
                // With an empty result the previous id, position and title are kept.
                if (mDistrictTypeList.size() > 0) {
                    mSelectDistrictTypeId = mDistrictTypeList.get(0).getId();
                    mSelectDistrictTypePosition = 0;
                    tv_district.setText(mDistrictTypeList.get(mSelectDistrictTypePosition).getTitle());
                }
                // The adapter may not exist yet; when it is built later it reads this same list.
                if (mDistrictTypeAdapter != null) {
                    mDistrictTypeAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of 15 rows for the date in tv_time and the committed district; mPage must
     * already hold the wanted page.
     */
    private void loadHouseListData() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("start_time", tv_time.getText().toString());
        param.put("region_id", mSelectDistrictTypeId);
        param.put("page", mPage);
        param.put("pageSize", 15);
        RestClient.builder()
                .url("city_report/daily_turnover")
                .params(param)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // Non-JSON text and non-200 codes both go to loadMoreFailed, which acts
                        // only if a load-more is running.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            loadMoreFailed();
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            loadMoreFailed();
                            return;
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (mPage == 1) {
                            mHouseDataList.clear();
                        }
                        // A load-more spinner may be showing for this page. It is closed before
                        // the new rows are added; page 1 also reopens paging that an earlier end
                        // or failure closed.
                        if (mPage == 1 || mHouseResourcesAdapter.isLoading()) {
                            mHouseResourcesAdapter.loadMoreComplete();
                        }
                        // The rows sit in the info field; total is the full count for the filter,
                        // used by the load-more check.
                        HouseResList houseResList = JSON.parseObject(baseResponse.getInfo(), HouseResList.class);
                        mHouseResTotal = houseResList.getTotal();
                        mHouseDataList.addAll(houseResList.getData());
                        // Shows the server total, not the number of rows loaded so far.
                        tv_new_transaction_num.setText(mHouseResTotal+"套");
                        // The empty view is set only when no rows are held at all after this page.
                        if (mHouseDataList.size() == 0){
                            mHouseResourcesAdapter.setEmptyView(R.layout.page_empty);
                        }
                        mHouseResourcesAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Load-more state is rolled back for every error code, before any toast.
                        loadMoreFailed();
                        switch (code) {
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            default:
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
        // A page-1 request made while no load-more is running leaves mPage and the footer
        // untouched.
        if (mHouseResourcesAdapter.isLoading()) {
            mPage--;
            mHouseResourcesAdapter.loadMoreFail();
        }
    }

    private void initHouseList() {
        // Sets up the transaction list over mHouseDataList with load-more paging and item clicks.
        mHouseResourcesAdapter = new BaseQuickAdapter<HouseResourcesData, BaseViewHolder>(R.layout.item_transaction_house_res, mHouseDataList) {
            @Override
            protected void convert(BaseViewHolder holder, HouseResourcesData item) {
                // This row layout is shared; here it hides the start time and shows the
                // transaction label.
                holder.getView(R.id.tv_start_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_transaction).setVisibility(View.VISIBLE);

                //资源名称
                holder.setText(R.id.tv_house_res_name, item.getTitle());
                //面积楼层
                holder.setText(R.id.tv_house_res_info, "面积:" + item.getArea() + ",楼层:" + item.getFloor());
                //成交价
                holder.setText(R.id.tv_house_res_starting_price, "成交价" + StrUtils.toTwoDecimal(item.getConsultPrice()));
                //均价
                holder.setText(R.id.tv_house_res_evaluation_price, StrUtils.toTwoDecimal(item.getAverage_price()));
                //房源图片
                Glide.with(AllTransactionActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) holder.getView(R.id.iv_house_img));
            }
        };
        rv_all_transaction.setLayoutManager(new LinearLayoutManager(this));
        rv_all_transaction.setAdapter(mHouseResourcesAdapter);
        mHouseResourcesAdapter.setLoadMoreView(new SmailLoadMoreView());
        mHouseResourcesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only while fewer rows are held than the server total.
                // With total 32: page 1 holds 15, page 2 raises it to 30, page 3 to 32, and the
                // next call ends paging.
                if (mHouseResTotal > mHouseDataList.size()) {
                    mPage++;
                    loadHouseListData();
                } else {
                    mHouseResourcesAdapter.loadMoreEnd();
                }
            }
        }, rv_all_transaction);
        mHouseResourcesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked row's id is passed as a string under key id.
                bundle.putString("id", "" + mHouseDataList.get(position).getId());
                go(bundle, HouseDetailsActivity.class, false);
            }
        });
    }

    /**
     * Created lazily when the panel first opens, and only once districts exist. While it stays
     * null, resetDistrictSelection does nothing.
     */
    private void initAdapter() {
        if (mDistrictTypeList.size() > 0 && mDistrictTypeAdapter == null) {
            mDistrictTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mDistrictTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tvType = helper.getView(R.id.tv_type);
                    tvType.setText(item.getTitle());
                    // Highlighting is recomputed on every bind from mSelectDistrictTypePosition,
                    // so changing it and notifying the affected rows moves the green style.
                    if (mSelectDistrictTypePosition != helper.getLayoutPosition()) {
                        tvType.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tvType.setTextColor(getResources().getColor(R.color.black_3));
                    } else {
                        tvType.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tvType.setTextColor(getResources().getColor(R.color.green_1));
                    }
                }
            };
            mDistrictTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the already highlighted item does nothing.
                    if (mSelectDistrictTypePosition == position) {
                        return;
                    }
                    updateSelectDistrictTypePosition(position);
                }
            });
            // Districts are laid out three per row.
            rv_district.setLayoutManager(new GridLayoutManager(this, 3));
            rv_district.setAdapter(mDistrictTypeAdapter);
        }
    }

    private void updateSelectDistrictTypePosition(int position) {
        // Only the old and new rows are rebound, not the whole grid.
        int previous = mSelectDistrictTypePosition;
        mSelectDistrictTypePosition = position;
        mDistrictTypeAdapter.notifyItemChanged(previous);
        mDistrictTypeAdapter.notifyItemChanged(mSelectDistrictTypePosition);
    }

    /**
     * Both subscribers receive every EventMsg on the main thread and act only on their own code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg msg) {
        switch (msg.getEventCode()) {
            case EventCode.LOCATION_SUCCESS:
                // A located city name is first turned into an id by loadIdByCity, which then calls
                // loadType.
                loadIdByCity(LattePreference.getCity());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg msg) {
        switch (msg.getEventCode()) {
            case EventCode.SELECT_CITY_SUCCESS:
                loadType();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the id for a city name, stores it as the current city id, and reloads districts and
     * the list through loadType.
     */
    private void loadIdByCity(String city) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("city_name", city);
        RestClient.builder()
                .url("index/return_city_id")
                .params(param)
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
                        // On a non-200 code the stored city id is left unchanged and nothing is
                        // reloaded.
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        CityInfo cityInfo = JSON.parseObject(baseResponse.getInfo(), CityInfo.class);
                        // The stored id is what the loadType call right after reads.
                        LattePreference.setCityId("" + cityInfo.getId());
                        loadType();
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
                            default:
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
