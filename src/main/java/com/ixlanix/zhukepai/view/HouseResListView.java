/*
 * Builds and drives a filterable, paged list of auction housing listings, with an optional banner
 * header on top. getHouseResListView inflates and binds the layout, sets up the listing adapter,
 * and then requests the filter options; once they arrive, each group gets a default selection and
 * the first page of listings is requested. Five filter panels (type, sort, price, sale time, more)
 * share one set of per-group selected positions and ids. Confirming a panel copies the highlighted
 * position's id into the query, resets to page 1 and reloads. Scrolling to the end requests the
 * next page until the server total is reached, and every successful load reports that total to the
 * registered listener.
 */
package com.ixlanix.zhukepai.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.ixlanix.zhukepai.activity.home.HouseDetailsActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.HouseResList;
import com.ixlanix.zhukepai.bean.HouseResQueryType;
import com.ixlanix.zhukepai.bean.HouseResourcesData;
import com.ixlanix.zhukepai.bean.HouseType;
import com.ixlanix.zhukepai.bean.IndexBannerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Not itself a View: the caller gets the inflated tree from getHouseResListView and must call
 * destroyView when done, because ButterKnife-bound fields stay attached until then.
 */
public class HouseResListView {

    private Context mContext;

    private Unbinder mUnbinder;

    /**
     * Optional header; when null, no banner request is made and nothing is added to ll_head.
     */
    private IndexHeadView mIndexHeadView;

    /**
     * Receives the server's listing total after each successful listing load; stays null unless
     * setOnTotalListener is called.
     */
    private OnTotalListener mListener;

    /**
     * Created in initHouseList and used by every listing callback, so it must exist before
     * loadHouseListData runs.
     */
    private BaseQuickAdapter<HouseResourcesData, BaseViewHolder> mHouseResourcesAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mHouseTypeAdapter;

    private BaseQuickAdapter<String, BaseViewHolder> mSortTypeAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mPriceIntervalAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mSellTimeAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mDistrictTypeAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mAreaTypeAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mAgeTypeAdapter;

    private BaseQuickAdapter<HouseType, BaseViewHolder> mRoundsTypeAdapter;

    /**
     * The two POI strings stay null until the More panel is confirmed. Any empty or null value,
     * the keyword included, is left out of the request parameters.
     */
    private String mSchoolPoi, mTrafficPoi, mKeyword = "";

    /**
     * Records whether the last tap on ll_sort opened the sort panel; it is only written, never
     * read back for decisions.
     */
    private boolean isCheckedSort;

    /**
     * Every selected position starts at 0, matching the default ids that analysisType takes from
     * the first (smallest id) entry of each sorted group, so the highlighted chip and the queried
     * id agree before any tap.
     */
    private int mSelectHouseTypePosition;//类型选中位置

    private int mSelectSortTypePosition;//排序类型选中位置

    private int mSelectPricePosition;//价格区间选中位置

    private int mSelectSellTimePosition;//拍卖时间选中位置

    private int mSelectAreaTypePosition;//面积区间选中位置

    private int mSelectDistrictTypePosition;//区域选中位置

    private int mSelectAgeTypePosition;//房屋年代选中位置

    private int mSelectRoundsTypePosition;//房源轮数选中位置

    /**
     * An id of -1 means the group is left out of the criteria that generateQueryStr builds;
     * analysisType replaces it with the first option's id once the groups load.
     */
    private int mSelectHouseTypeId = -1;//类型选中ID

    private int mSelectPriceId = -1;//价格区间选中ID

    private int mSelectSellTimeId = -1;//拍卖时间选中ID

    private int mSelectAreaTypeId = -1;//面积区间选中ID

    private int mSelectDistrictTypeId = -1;//区域选中ID

    private int mSelectAgeTypeId = -1;//房屋年代选中ID

    private int mSelectRoundsTypeId = -1;//房源轮数选中ID

    /**
     * Zero means no bound: loadHouseListData sends price_rang_start or price_rang_end only when
     * the value is non-zero.
     */
    private int mLowestPrice, mHighestPrice;//最低价，最高价

    /**
     * Pages start at 1; page 1 replaces the rows and higher pages append. A failed later page is
     * taken back.
     */
    private int mPage = 1;

    /**
     * Total reported by the latest listing response; the load-more listener compares it with the
     * rows held to decide whether another page exists.
     */
    private long mHouseResTotal;

    /**
     * The same list object is handed to mHouseResourcesAdapter, so rows are changed here in place
     * and then announced with notifyDataSetChanged.
     */
    private List<HouseResourcesData> mHouseDataList = new ArrayList<>();

    private ScrollableLinearLayoutManager mScrollableLinearLayoutManager;

    /**
     * Each option list is passed by reference to its adapter; addTypeToList clears and refills the
     * same object, so an adapter already built sees the new rows once notified.
     */
    List<HouseType> mPriceTypeList = new ArrayList<>();//价格区间

    List<HouseType> mHouseTypeList = new ArrayList<>();//房屋类型

    List<HouseType> mSellTimeTypeList = new ArrayList<>();//拍卖时间

    List<HouseType> mAreaTypeList = new ArrayList<>();//面积区间

    List<HouseType> mDistrictTypeList = new ArrayList<>();//区域

    List<HouseType> mAgeTypeList = new ArrayList<>();//房屋年代

    List<HouseType> mRoundsTypeList = new ArrayList<>();//房源轮数

    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;

    @BindView(R.id.rv_sort_type)
    RecyclerView rv_sort_type;

    @BindView(R.id.ll_price_interval)
    LinearLayout ll_price_interval;

    @BindView(R.id.rv_price_interval)
    RecyclerView rv_price_interval;

    @BindView(R.id.et_lowest_price)
    EditText et_lowest_price;

    @BindView(R.id.et_highest_price)
    EditText et_highest_price;

    @BindView(R.id.ll_sell_time)
    LinearLayout ll_sell_time;

    @BindView(R.id.rv_sell_time)
    RecyclerView rv_sell_time;

    @BindView(R.id.ll_type)
    LinearLayout ll_type;

    @BindView(R.id.rv_house_type)
    RecyclerView rv_house_type;

    @BindView(R.id.cb_type)
    CheckBox cb_type;

    @BindView(R.id.cb_price)
    CheckBox cb_price;

    @BindView(R.id.cb_sell_time)
    CheckBox cb_sell_time;

    @BindView(R.id.cb_more)
    CheckBox cb_more;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.rv_district)
    RecyclerView rv_district;

    @BindView(R.id.rv_area)
    RecyclerView rv_area;

    @BindView(R.id.rv_age)
    RecyclerView rv_age;

    @BindView(R.id.rv_rounds)
    RecyclerView rv_rounds;

    @BindView(R.id.et_school)
    EditText et_school;

    @BindView(R.id.et_traffic)
    EditText et_traffic;

    @BindView(R.id.rv_house)
    RecyclerView rv_house;

    /**
     * Inflates without a parent, so layout params of the root come from the caller's container
     * when it is added. Returns the root view.
     */
    public View getHouseResListView(Context context, IndexHeadView indexHeadView) {
        this.mContext = context;
        this.mIndexHeadView = indexHeadView;
        View view = LayoutInflater.from(context).inflate(R.layout.view_house_res_list, null);
        // Binding must happen before any bound field is touched; every later method relies on
        // these fields being set.
        mUnbinder = ButterKnife.bind(this, view);
        if (this.mIndexHeadView != null) {
            LinearLayout ll_head = view.findViewById(R.id.ll_head);
            // The header's own view is placed inside ll_head, and the banner data for it is then
            // fetched asynchronously.
            ll_head.addView(this.mIndexHeadView.getIndexHeadView(context));
            loadBannerList();
        }
        // The listing adapter is created before loadType, because the type response triggers
        // loadHouseListData, whose callbacks call the adapter.
        initHouseList();
        loadType();
        return view;
    }

    /**
     * Releases the ButterKnife bindings and lets the header tear itself down; calling it twice is
     * harmless for the null checks shown, but bound fields are unusable afterwards.
     */
    public void destroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mIndexHeadView != null) {
            mIndexHeadView.destroyView();
        }
    }

    /**
     * 房源总数回调接口
     */
    public interface OnTotalListener {
        /**
         * Called with the total count from each successful listing response, including page 1
         * after any filter change.
         */
        void onTotal(long total);
    }

    public void setOnTotalListener(OnTotalListener listener) {
        this.mListener = listener;
    }

    /**
     * The four checkboxes act as mutually exclusive tabs: checking one unchecks the others, which
     * fires their own handlers with false and hides their panels, and the sort panel is hidden
     * too.
     */
    @OnCheckedChanged(R.id.cb_type)
    void operatingType(boolean isChecked) {
        if (isChecked) {
            cb_price.setChecked(false);
            cb_sell_time.setChecked(false);
            cb_more.setChecked(false);
            ll_sort.setVisibility(View.GONE);
            ll_type.setVisibility(View.VISIBLE);
            // Built lazily on first open; if the type options have not arrived yet,
            // initHouseTypeAdapter leaves the adapter null and the next open tries again.
            if (mHouseTypeAdapter == null) {
                initHouseTypeAdapter();
            }
        } else {
            ll_type.setVisibility(View.GONE);
        }
    }

    /**
     * Only moves the highlight back to the first option; the query id changes only when the
     * confirm button is pressed.
     */
    @OnClick(R.id.tv_reset_type)
    void resetType() {
        if (mHouseTypeAdapter != null) {
            updateSelectHouseTypePosition(0);
        }
    }

    /**
     * Copies the highlighted option's id into the query, closes the panel by unchecking its box,
     * and reloads from page 1. With no options loaded, the previous id (possibly -1) is kept.
     */
    @OnClick(R.id.btn_select_type)
    void selectType() {
        if (mHouseTypeList.size() != 0) {
            mSelectHouseTypeId = mHouseTypeList.get(mSelectHouseTypePosition).getId();
        }
        cb_type.setChecked(false);
        mPage = 1;
        loadHouseListData();
    }

    @OnClick(R.id.ll_sort)
    void sort() {
        // The panel's own visibility is the toggle state: a tap while hidden opens it, a tap while
        // shown closes it.
        isCheckedSort = ll_sort.getVisibility() != View.VISIBLE;
        if (isCheckedSort) {
            // Unchecking the tab boxes closes any other open panel through their change handlers
            // before the sort panel is shown.
            cb_type.setChecked(false);
            cb_price.setChecked(false);
            cb_sell_time.setChecked(false);
            cb_more.setChecked(false);
            ll_sort.setVisibility(View.GONE);
            ll_sort.setVisibility(View.VISIBLE);
            if (mSortTypeAdapter == null) {
                initSortTypeAdapter();
            }
        } else {
            ll_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Same tab behaviour as operatingType, for the price panel.
     */
    @OnCheckedChanged(R.id.cb_price)
    void operatingPrice(boolean isChecked) {
        if (isChecked) {
            cb_type.setChecked(false);
            cb_sell_time.setChecked(false);
            cb_more.setChecked(false);
            ll_sort.setVisibility(View.GONE);
            ll_price_interval.setVisibility(View.VISIBLE);
            if (mPriceIntervalAdapter == null) {
                initPriceIntervalAdapter();
            }
        } else {
            ll_price_interval.setVisibility(View.GONE);
        }
    }

    /**
     * Resets only the highlighted chip; the typed bounds in the edit boxes are left as they are.
     */
    @OnClick(R.id.tv_reset_price_interval)
    void resetPriceInterval() {
        if (mPriceIntervalAdapter != null) {
            updateSelectPriceIntervalPosition(0);
        }
    }

    /**
     * Applies both the highlighted price chip and the typed bounds together; each request can
     * therefore carry a chip id and a typed range at the same time.
     */
    @OnClick(R.id.btn_select_price_interval)
    void selectPriceInterval() {
        if (mPriceTypeList.size() != 0) {
            mSelectPriceId = mPriceTypeList.get(mSelectPricePosition).getId();
        }
        cb_price.setChecked(false);
        String lowest = et_lowest_price.getText().toString();
        String highest = et_highest_price.getText().toString();
        // Bounds are cleared first so an emptied box removes its previous bound; for example
        // lowest "100" and highest "" give mLowestPrice 100 and mHighestPrice 0, so only
        // price_rang_start is sent.
        mLowestPrice = 0;
        mHighestPrice = 0;
        if (!TextUtils.isEmpty(lowest)) {
            mLowestPrice = Integer.valueOf(lowest);
        }
        if (!TextUtils.isEmpty(highest)) {
            mHighestPrice = Integer.valueOf(highest);
        }
        mPage = 1;
        loadHouseListData();
    }

    /**
     * Same tab behaviour as operatingType, for the auction-time panel.
     */
    @OnCheckedChanged(R.id.cb_sell_time)
    void operatingSellTime(boolean isChecked) {
        if (isChecked) {
            cb_type.setChecked(false);
            cb_price.setChecked(false);
            cb_more.setChecked(false);
            ll_sort.setVisibility(View.GONE);
            ll_sell_time.setVisibility(View.VISIBLE);
            if (mSellTimeAdapter == null) {
                initSellTimeAdapter();
            }
        } else {
            ll_sell_time.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_reset_sell_time)
    void resetSellTime() {
        if (mSellTimeAdapter != null) {
            updateSelectSellTimePosition(0);
        }
    }

    /**
     * Same confirm pattern as selectType: copy the highlighted id, close the panel, reload page 1.
     */
    @OnClick(R.id.btn_select_sell_time)
    void selectSellTime() {
        if (mSellTimeTypeList.size() != 0) {
            mSelectSellTimeId = mSellTimeTypeList.get(mSelectSellTimePosition).getId();
        }
        cb_sell_time.setChecked(false);
        mPage = 1;
        loadHouseListData();
    }

    /**
     * Unlike the other panels, initMoreAdapter runs on every open; it builds only the group
     * adapters that are still null and whose options have loaded.
     */
    @OnCheckedChanged(R.id.cb_more)
    void operatingMore(boolean isChecked) {
        if (isChecked) {
            cb_price.setChecked(false);
            cb_sell_time.setChecked(false);
            cb_type.setChecked(false);
            ll_sort.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
            initMoreAdapter();
        } else {
            ll_more.setVisibility(View.GONE);
        }
    }

    /**
     * Each group is reset only if its adapter exists; the school and transport boxes are cleared,
     * but the stored POI values change only on confirm.
     */
    @OnClick(R.id.tv_reset_more)
    void resetMore() {
        if (mAgeTypeAdapter != null) {
            updateSelectAgeTypePosition(0);
        }
        if (mAreaTypeAdapter != null) {
            updateSelectAreaTypePosition(0);
        }
        if (mDistrictTypeAdapter != null) {
            updateSelectDistrictTypePosition(0);
        }
        if (mRoundsTypeAdapter != null) {
            updateSelectRoundsTypePosition(0);
        }
        et_school.setText("");
        et_traffic.setText("");
    }

    /**
     * Applies all four groups and both POI boxes in one step, then reloads from page 1.
     */
    @OnClick(R.id.btn_select_more)
    void selectMore() {
        if (mAgeTypeList.size() != 0) {
            mSelectAgeTypeId = mAgeTypeList.get(mSelectAgeTypePosition).getId();
        }
        if (mAreaTypeList.size() != 0) {
            mSelectAreaTypeId = mAreaTypeList.get(mSelectAreaTypePosition).getId();
        }
        if (mDistrictTypeList.size() != 0) {
            mSelectDistrictTypeId = mDistrictTypeList.get(mSelectDistrictTypePosition).getId();
        }
        if (mRoundsTypeList.size() != 0) {
            mSelectRoundsTypeId = mRoundsTypeList.get(mSelectRoundsTypePosition).getId();
        }
        // Trimming makes a box holding only spaces count as empty, so its parameter is left out of
        // the request.
        mSchoolPoi = et_school.getText().toString().trim();
        mTrafficPoi = et_traffic.getText().toString().trim();
        cb_more.setChecked(false);
        mPage = 1;
        loadHouseListData();
    }

    /**
     * 初始化房源类型
     */
    private void initHouseTypeAdapter() {
        // No adapter is built for an empty option list; the caller's null check then retries on
        // the next panel open.
        if (mHouseTypeList.size() < 1) return;
        mHouseTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mHouseTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, HouseType item) {
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText(item.getTitle());
                // Highlight is decided by comparing the shared selected position with the row's
                // layout position, so each rebind reflects the current selection.
                if (mSelectHouseTypePosition != helper.getLayoutPosition()) {
                    tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                } else {
                    tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                }
            }
        };
        mHouseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the chip already selected does nothing, which avoids needless rebinds.
                if (mSelectHouseTypePosition == position) return;
                updateSelectHouseTypePosition(position);
            }
        });
        // House type options are laid out four per row; the other filter grids use three.
        rv_house_type.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_house_type.setAdapter(mHouseTypeAdapter);
    }

    /**
     * 初始化排序类型
     */
    private void initSortTypeAdapter() {
        // The label order is the sort code: the selected position (0 to 5) is sent as sort_type,
        // so reordering these labels changes what the server is asked for.
        List<String> data = new ArrayList<>();
        data.add("默认排序");
        data.add("最新发布");
        data.add("价格从低到高");
        data.add("价格从高到低");
        data.add("拍卖时间从近到远");
        data.add("拍卖时间从远到近");
        mSortTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_string_text, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_str = helper.getView(R.id.tv_str);
                tv_str.setText(item);
                if (mSelectSortTypePosition != helper.getLayoutPosition()) {
                    tv_str.setTextColor(mContext.getResources().getColor(R.color.black_3));
                } else {
                    tv_str.setTextColor(mContext.getResources().getColor(R.color.green_1));
                }
            }
        };
        mSortTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSelectSortTypePosition == position) return;
                // Unlike the other panels, a sort choice takes effect at once: the panel closes
                // and page 1 is requested without a confirm button.
                updateSelectSortTypePosition(position);
                ll_sort.setVisibility(View.GONE);
                mPage = 1;
                loadHouseListData();
            }
        });
        rv_sort_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_sort_type.setAdapter(mSortTypeAdapter);
    }

    /**
     * 更新房源类型选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectHouseTypePosition(final int newSelectPosition) {
        // Only the old and new rows are rebound, so exactly two chips redraw: the old one loses
        // its highlight and the new one gains it.
        final int oldSelectPosition = mSelectHouseTypePosition;
        mSelectHouseTypePosition = newSelectPosition;
        mHouseTypeAdapter.notifyItemChanged(oldSelectPosition);
        mHouseTypeAdapter.notifyItemChanged(mSelectHouseTypePosition);
    }

    /**
     * 更新排序类型选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectSortTypePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectSortTypePosition;
        mSelectSortTypePosition = newSelectPosition;
        mSortTypeAdapter.notifyItemChanged(oldSelectPosition);
        mSortTypeAdapter.notifyItemChanged(mSelectSortTypePosition);
    }

    /**
     * 更新拍卖时间选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectSellTimePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectSellTimePosition;
        mSelectSellTimePosition = newSelectPosition;
        mSellTimeAdapter.notifyItemChanged(oldSelectPosition);
        mSellTimeAdapter.notifyItemChanged(mSelectSellTimePosition);
    }

    /**
     * 更新面积区间选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectAreaTypePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectAreaTypePosition;
        mSelectAreaTypePosition = newSelectPosition;
        mAreaTypeAdapter.notifyItemChanged(oldSelectPosition);
        mAreaTypeAdapter.notifyItemChanged(mSelectAreaTypePosition);
    }

    /**
     * 更新房屋年代选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectAgeTypePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectAgeTypePosition;
        mSelectAgeTypePosition = newSelectPosition;
        // This and the district variant may run before their adapter exists; the position is still
        // stored so the adapter shows it when built.
        if (mAgeTypeAdapter == null) return;
        mAgeTypeAdapter.notifyItemChanged(oldSelectPosition);
        mAgeTypeAdapter.notifyItemChanged(mSelectAgeTypePosition);
    }

    /**
     * 更新房源轮数选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectRoundsTypePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectRoundsTypePosition;
        mSelectRoundsTypePosition = newSelectPosition;
        mRoundsTypeAdapter.notifyItemChanged(oldSelectPosition);
        mRoundsTypeAdapter.notifyItemChanged(mSelectRoundsTypePosition);
    }

    /**
     * 更新价格区间选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectPriceIntervalPosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectPricePosition;
        mSelectPricePosition = newSelectPosition;
        mPriceIntervalAdapter.notifyItemChanged(oldSelectPosition);
        mPriceIntervalAdapter.notifyItemChanged(mSelectPricePosition);
    }

    /**
     * 更新区域选中位置
     *
     * @param newSelectPosition
     */
    private void updateSelectDistrictTypePosition(final int newSelectPosition) {
        final int oldSelectPosition = mSelectDistrictTypePosition;
        mSelectDistrictTypePosition = newSelectPosition;
        // The district adapter is built when the More panel first opens.
        if (mDistrictTypeAdapter == null) return;
        mDistrictTypeAdapter.notifyItemChanged(oldSelectPosition);
        mDistrictTypeAdapter.notifyItemChanged(mSelectDistrictTypePosition);
    }

    /**
     * 初始化价格区间
     */
    private void initPriceIntervalAdapter() {
        // Same lazy pattern as initHouseTypeAdapter, over the price options, in a three-column
        // grid.
        if (mPriceTypeList.size() < 1) return;
        mPriceIntervalAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mPriceTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, HouseType item) {
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText(item.getTitle());
                if (mSelectPricePosition != helper.getLayoutPosition()) {
                    tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                } else {
                    tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                }
            }
        };
        mPriceIntervalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSelectPricePosition == position) return;
                updateSelectPriceIntervalPosition(position);
            }
        });
        rv_price_interval.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_price_interval.setAdapter(mPriceIntervalAdapter);
    }

    /**
     * 初始化拍卖时间
     */
    private void initSellTimeAdapter() {
        // Same lazy pattern, over the auction-time options.
        if (mSellTimeTypeList.size() < 1) return;
        mSellTimeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mSellTimeTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, HouseType item) {
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText(item.getTitle());
                if (mSelectSellTimePosition != helper.getLayoutPosition()) {
                    tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                } else {
                    tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                }
            }
        };
        mSellTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSelectSellTimePosition == position) return;
                updateSelectSellTimePosition(position);
            }
        });
        rv_sell_time.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_sell_time.setAdapter(mSellTimeAdapter);
    }

    /**
     * 初始化更多
     */
    private void initMoreAdapter() {
        // Each of the four groups is built independently, so a group whose options have not
        // arrived is skipped while the others appear.
        if (mDistrictTypeList.size() > 0 && mDistrictTypeAdapter == null) {
            mDistrictTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mDistrictTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tv_type = helper.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    if (mSelectDistrictTypePosition != helper.getLayoutPosition()) {
                        tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                    } else {
                        tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    }
                }
            };
            mDistrictTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mSelectDistrictTypePosition == position) return;
                    updateSelectDistrictTypePosition(position);
                }
            });
            rv_district.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_district.setAdapter(mDistrictTypeAdapter);
        }
        if (mAreaTypeList.size() > 0 && mAreaTypeAdapter == null) {
            mAreaTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mAreaTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tv_type = helper.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    if (mSelectAreaTypePosition != helper.getLayoutPosition()) {
                        tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                    } else {
                        tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    }
                }
            };
            mAreaTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mSelectAreaTypePosition == position) return;
                    updateSelectAreaTypePosition(position);
                }
            });
            rv_area.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_area.setAdapter(mAreaTypeAdapter);
        }
        if (mAgeTypeList.size() > 0 && mAgeTypeAdapter == null) {
            mAgeTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mAgeTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tv_type = helper.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    if (mSelectAgeTypePosition != helper.getLayoutPosition()) {
                        tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                    } else {
                        tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    }
                }
            };
            mAgeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mSelectAgeTypePosition == position) return;
                    updateSelectAgeTypePosition(position);
                }
            });
            rv_age.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_age.setAdapter(mAgeTypeAdapter);
        }
        if (mRoundsTypeList.size() > 0 && mRoundsTypeAdapter == null) {
            mRoundsTypeAdapter = new BaseQuickAdapter<HouseType, BaseViewHolder>(R.layout.item_index_type, mRoundsTypeList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseType item) {
                    TextView tv_type = helper.getView(R.id.tv_type);
                    tv_type.setText(item.getTitle());
                    if (mSelectRoundsTypePosition != helper.getLayoutPosition()) {
                        tv_type.setBackgroundResource(R.drawable.bg_gray_3_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.black_3));
                    } else {
                        tv_type.setBackgroundResource(R.drawable.bg_green_1_stroke_2dp);
                        tv_type.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    }
                }
            };
            mRoundsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mSelectRoundsTypePosition == position) return;
                    updateSelectRoundsTypePosition(position);
                }
            });
            rv_rounds.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_rounds.setAdapter(mRoundsTypeAdapter);
        }
    }

    /**
     * 加载banner并初始化页面
     */
    private void loadBannerList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The banner request carries the stored login token.
        params.put("token", LattePreference.getToken());
        RestClient.builder().url("banner/lists").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LOG.E("--Success--" + response);
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                // A non-200 business code shows the server's message and leaves the header without
                // banners.
                if (baseResponse.getCode() != 200) {
                    ToastUtil.show(baseResponse.getMessage());
                    return;
                }
                //轮播图数据
                List<IndexBannerData> data = JSON.parseArray(baseResponse.getInfo(), IndexBannerData.class);
                // The head view maps its endless pages onto the list, so it is set up only with banners.
                if (data == null || data.isEmpty()) {
                    return;
                }
                mIndexHeadView.initBanner(data);
                mIndexHeadView.initDotIndicator(data);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Transport-level error codes 403 and 415 show account messages; any other code is
                // only logged.
                if (code == 403) {
                    ToastUtil.show("账户或密码错误！");
                } else if (code == 415) {
                    ToastUtil.show("账户未注册！");
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

    /**
     * 加载房源类型
     * 2价格区间 5年代 6轮数 7区域 8房产类型 9面积区间 10拍卖时间
     */
    public void loadType() {
        // Requests every option group for the current city in one call; its success starts the
        // first listing load through analysisTypeData.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Group 1 is requested as well, but analysisType ignores it and generateQueryStr always
        // sends type 1 with a fixed value of 1.
        params.put("type", "1,2,5,6,7,8,9,10");
        params.put("city_id", LattePreference.getCityId());
        RestClient.builder().url("index/parameter").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LOG.E("--Success--" + response);
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                if (baseResponse.getCode() != 200) {
                    ToastUtil.show(baseResponse.getMessage());
                    return;
                }
                // The whole raw response, not just its info field, is scanned for option groups.
                analysisTypeData(response);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                if (code == 403) {
                    ToastUtil.show("账户或密码错误！");
                } else if (code == 415) {
                    ToastUtil.show("账户未注册！");
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
            }
        }).builder().post();
    }

    /**
     * 解析type数据
     *
     * @param response
     */
    private void analysisTypeData(String response) {
        // Reads the response's top-level fields as strings in their original order; only values
        // that begin with "{" are treated as option groups, each giving an integer type and a JSON
        // array named child. A value that is an empty string would make substring throw here.
        LinkedHashMap<String, String> typeMap = JSON.parseObject(response, new TypeReference<LinkedHashMap<String, String>>() {
        });
        for (Map.Entry<String, String> entry : typeMap.entrySet()) {
            String firstChar = entry.getValue().substring(0, 1);
            if ("{".equals(firstChar)) {
                // The same field text is parsed twice, once for type and once for child.
                int type = JSON.parseObject(typeMap.get(entry.getKey())).getInteger("type");
                String child = JSON.parseObject(typeMap.get(entry.getKey())).getString("child");
                analysisType(type, child);
            }
        }
        // The first listing request is sent only after the defaults are set, so its criteria
        // already include each group's first option id.
        loadHouseListData();
    }

    /**
     * 解析具体类型子类数组
     *
     * @param typeId
     * @param typeDatas
     */
    private void analysisType(int typeId, String typeDatas) {
        // Dispatches one group by type id; unknown ids fall through without effect. Each group
        // fills its list and takes the first (smallest id) entry as the default.
        switch (typeId) {
            case 1:
                break;
            case 2://价格区间
                addTypeToList(typeDatas, mPriceTypeList);
                if (mPriceTypeList.size() > 0) {
                    mSelectPriceId = mPriceTypeList.get(0).getId();
                }
                break;
            case 5://房屋年代
                addTypeToList(typeDatas, mAgeTypeList);
                if (mAgeTypeList.size() > 0) {
                    mSelectAgeTypeId = mAgeTypeList.get(0).getId();
                }
                break;
            case 6://房源轮数
                addTypeToList(typeDatas, mRoundsTypeList);
                if (mRoundsTypeList.size() > 0) {
                    mSelectRoundsTypeId = mRoundsTypeList.get(0).getId();
                }
                break;
            case 7://区域
                addTypeToList(typeDatas, mDistrictTypeList);
                // District keeps an id already chosen through setSelectDistrictTypeId: only a -1
                // id is replaced by the first option, and an existing adapter is told its rows
                // changed.
                if (mDistrictTypeList.size() > 0 && mSelectDistrictTypeId == -1) {
                    mSelectDistrictTypeId = mDistrictTypeList.get(0).getId();
                    if (mDistrictTypeAdapter != null) {
                        mDistrictTypeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 8://房产类型
                addTypeToList(typeDatas, mHouseTypeList);
                if (mHouseTypeList.size() > 0) {
                    mSelectHouseTypeId = mHouseTypeList.get(0).getId();
                }
                break;
            case 9://面积区间
                addTypeToList(typeDatas, mAreaTypeList);
                if (mAreaTypeList.size() > 0) {
                    mSelectAreaTypeId = mAreaTypeList.get(0).getId();
                }
                break;
            case 10://拍卖时间
                addTypeToList(typeDatas, mSellTimeTypeList);
                if (mSellTimeTypeList.size() > 0) {
                    mSelectSellTimeId = mSellTimeTypeList.get(0).getId();
                }
                break;
        }
    }

    /**
     * 添加类型到类型列表
     *
     * @param typeData
     * @param listType
     */
    private void addTypeToList(String typeData, List<HouseType> listType) {
        // Replaces the list contents in place rather than assigning a new list, because adapters
        // hold this same object.
        listType.clear();
        listType.addAll(JSON.parseArray(typeData, HouseType.class));
        // Sorting by id makes index 0 the smallest id, which is the default used by analysisType
        // and the reset buttons.
        sortById(listType);
    }

    /**
     * 加载房源列表数据
     */
    public void loadHouseListData() {
        // Sends the current filters, sort and page for the stored city and handles the reply. The
        // page number must be set by the caller first: 1 replaces rows, higher pages append.
        // Requires initHouseList to have run.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("criteria", generateQueryStr());
        params.put("page", mPage);
        // Page size is fixed at 15, so page 2 covers rows 16 to 30.
        params.put("pageSize", 15);
        // The position in the sort list is sent as the sort code; 0 is the first label.
        params.put("sort_type", mSelectSortTypePosition);
        params.put("city_id", LattePreference.getCityId());
        if (mLowestPrice != 0) {
            params.put("price_rang_start", mLowestPrice);
        }
        if (mHighestPrice != 0) {
            params.put("price_rang_end", mHighestPrice);
        }
        if (!TextUtils.isEmpty(mSchoolPoi)) {
            params.put("peripheral_schools", mSchoolPoi);
        }
        if (!TextUtils.isEmpty(mTrafficPoi)) {
            params.put("surrounding_metro", mTrafficPoi);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            params.put("title", mKeyword);
        }

        RestClient.builder().url("housing_resources/resources_index").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LOG.E("--Success--" + response);
                // Bad JSON and business errors both go through loadMoreFailed, which restores the
                // page number only when a later page failed; a failed page 1 keeps the old rows.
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
                // Clearing happens only after the reply is checked, so a failed page-1 reload
                // keeps the rows already shown.
                if (mPage == 1) {
                    mHouseDataList.clear();
                }
                // Ends the load-more spinner when this request came from scrolling; page-1 reloads
                // skip it.
                if (mHouseResourcesAdapter.isLoading()) {
                    mHouseResourcesAdapter.loadMoreComplete();
                }
                HouseResList houseResList = JSON.parseObject(baseResponse.getList(), HouseResList.class);
                mHouseResTotal = houseResList.getTotal();
                mHouseDataList.addAll(houseResList.getData());
                // The empty view is set only when no rows remain after merging; it is not removed
                // here once rows come back.
                if (mHouseDataList.size() == 0) {
                    mHouseResourcesAdapter.setEmptyView(R.layout.page_empty);
                }
                mHouseResourcesAdapter.notifyDataSetChanged();
                //回调房源总数
                if (mListener != null) {
                    mListener.onTotal(mHouseResTotal);
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                loadMoreFailed();
                if (code == 403) {
                    ToastUtil.show("账户或密码错误！");
                } else if (code == 415) {
                    ToastUtil.show("账户未注册！");
                } else {
                    // For error codes other than 403 and 415, the empty page is shown in addition
                    // to the load-more rollback.
                    mHouseResourcesAdapter.setEmptyView(R.layout.page_empty);
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
                loadMoreFailed();
            }
        }).builder().post();
    }

    /** A failed later page gives its number back and shows the retry footer, so a tap asks for it again. */
    private void loadMoreFailed() {
        if (mPage > 1) {
            mPage--;
            mHouseResourcesAdapter.loadMoreFail();
        }
    }

    /**
     * 拼接查询字符串
     *
     * @return
     */
    private String generateQueryStr() {
        // Builds a JSON array of type/value entries. Type 1 with value 1 is always first, then one
        // entry per group whose id is not -1, in the order 2, 8, 5, 7, 9, 10, 6. For example, with
        // only a price id of 3 set, it holds type 1 and then type 2 with value "3".
        List<HouseResQueryType> queryTypeList = new ArrayList<>();
        HouseResQueryType houseResQueryType = new HouseResQueryType();
        houseResQueryType.setType("1");
        houseResQueryType.setValue("1");
        queryTypeList.add(houseResQueryType);
        if (mSelectPriceId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("2");
            houseResQueryType.setValue(mSelectPriceId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectHouseTypeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("8");
            houseResQueryType.setValue(mSelectHouseTypeId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectAgeTypeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("5");
            houseResQueryType.setValue(mSelectAgeTypeId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectDistrictTypeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("7");
            houseResQueryType.setValue(mSelectDistrictTypeId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectAreaTypeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("9");
            houseResQueryType.setValue(mSelectAreaTypeId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectSellTimeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("10");
            houseResQueryType.setValue(mSelectSellTimeId + "");
            queryTypeList.add(houseResQueryType);
        }
        if (mSelectRoundsTypeId != -1) {
            houseResQueryType = new HouseResQueryType();
            houseResQueryType.setType("6");
            houseResQueryType.setValue(mSelectRoundsTypeId + "");
            queryTypeList.add(houseResQueryType);
        }
        // Serialised through fastjson, so the entry field names come from HouseResQueryType's
        // getters.
        return JSON.toJSONString(queryTypeList);
    }

    /**
     * 展示房源列表数据
     */
    private void initHouseList() {
        // The adapter shares mHouseDataList; each row shows start time, title, area and floor,
        // round, type name, two prices and a cover image.
        mHouseResourcesAdapter = new BaseQuickAdapter<HouseResourcesData, BaseViewHolder>(R.layout.item_house_res, mHouseDataList) {

            @Override
            protected void convert(BaseViewHolder helper, HouseResourcesData item) {
                helper.setText(R.id.tv_start_time, "起拍时间:" + item.getStart());
                helper.setText(R.id.tv_house_res_name, item.getTitle());
                helper.setText(R.id.tv_house_res_info, "面积:" + item.getArea() + ",楼层:" + item.getFloor());
                helper.setText(R.id.tv_house_res_round, item.getType());
                helper.setText(R.id.tv_house_res_type, item.getName());
                // Both prices go through StrUtils.toTwoDecimal before the label is prefixed.
                helper.setText(R.id.tv_house_res_starting_price, "起拍价" + StrUtils.toTwoDecimal(item.getInitialPrice()));
                helper.setText(R.id.tv_house_res_evaluation_price, "评估价" + StrUtils.toTwoDecimal(item.getConsultPrice()));
                // The cover is loaded with Glide, center-cropped into the row's image view, using
                // mContext for the request lifecycle.
                Glide.with(mContext).load(item.getCoverImg()).apply(new RequestOptions().centerCrop()).into((ImageView) helper.getView(R.id.iv_house_img));
            }
        };
        rv_house.setLayoutManager(new LinearLayoutManager(mContext));
        rv_house.setAdapter(mHouseResourcesAdapter);
        mHouseResourcesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is asked for only while the server total exceeds the rows held; for
                // example a total of 40 with 30 rows loads page 3, while 30 of 30 ends loading.
                // The page is increased before the request and restored by loadMoreFailed if it
                // fails.
                if (mHouseResTotal > mHouseDataList.size()) {
                    mPage++;
                    loadHouseListData();
                } else {
                    mHouseResourcesAdapter.loadMoreEnd();
                }
            }
        }, rv_house);

        mHouseResourcesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's id is passed as a string extra named "id" to the details
                // screen.
                bundle.putString("id", mHouseDataList.get(position).getId() + "");
                go(HouseDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * data:id升序排列
     *
     * @param data
     */
    private void sortById(List<HouseType> data) {
        // Orders options by ascending id using the difference of the two ids as the comparison
        // result.
        Collections.sort(data, new Comparator<HouseType>() {
            public int compare(HouseType o1, HouseType o2) {
                return o1.getId() - o2.getId();
            }
        });
    }

    /**
     * 快速activity跳转[不带参数]
     */
    public void go(final Class activity) {
        // Starts the target activity directly from mContext with no extras.
        Intent intent = new Intent(mContext, activity);
        mContext.startActivity(intent);
    }

    /**
     * 快速activity跳转[带参数]
     */
    public void go(final Class activity, Bundle bundle) {
        // Same as the one-argument form, but copies the bundle's entries into the intent first.
        Intent intent = new Intent(mContext, activity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 设置搜索关键字
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // Stored only; it takes effect on the next loadHouseListData, where a non-empty keyword is
        // sent as title.
        this.mKeyword = keyword;
    }

    /**
     * 设置页码
     *
     * @param page
     */
    public void setPage(int page) {
        // Stored only; set it to 1 before loadHouseListData so the results replace the current
        // rows instead of being appended.
        this.mPage = page;
    }

    /**
     * 设置区域选中类型
     *
     * @param selectDistrictTypeId
     * @param selectDistrictTypePosition
     */
    public void setSelectDistrictTypeId(int selectDistrictTypeId, int selectDistrictTypePosition) {
        // Sets the district id for the query and moves the highlight. Calling it before the option
        // groups load keeps this choice, because analysisType only fills a district id that is
        // still -1.
        mSelectDistrictTypeId = selectDistrictTypeId;
        updateSelectDistrictTypePosition(selectDistrictTypePosition);
    }

}
