/*
 * Shows a house on a Baidu map and lists kindergartens, primary schools and secondary schools
 * within 1000 metres of it. After onBindView reads the house name and coordinates and sets up the
 * map and list, three nearby searches run one after another on a single PoiSearch. onPOI uses
 * mCurrentKey to decide which school type a result belongs to, stores its count, appends its POIs
 * to the list the adapter shows and starts the next search. The third result triggers
 * setSchoolPoi, which redraws the map with one marker per school and writes the summary.
 */
package com.ixlanix.zhukepai.fragment.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.utils.DimenUtil;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.home.SGetPoiSearchResultListener;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.fragment.BaseFragment;
import com.ixlanix.zhukepai.util.GetJuLiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校
 **/
public class SchoolPoiFragment extends BaseFragment {
    @BindView(R.id.mv_poi)
    MapView mv_poi;
    @BindView(R.id.rv_poi_list)
    RecyclerView rv_poi_list;
    @BindView(R.id.tv_poi_info)
    TextView tv_poi_info;
    /**
     * 房源信息
     */
    private String mHouse;
    /**
     * 地图数据
     */
    private double mLat;
    private double mLon;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;


    /**
     * Built from mLat and mLon in initMap and reused for the house marker and label each time the
     * map is redrawn.
     */
    private LatLng mGEO;
    /**
     * poi
     */
    private PoiSearch mPoiSearch;
    /**
     * Shared by the adapter and the marker loop; the POIs are appended in the order kindergarten,
     * primary, secondary.
     */
    private List<PoiInfo> mPoiInfoList = new ArrayList<>();
    private BaseQuickAdapter<PoiInfo, BaseViewHolder> mPoiAdapter;
    /**
     * Marks which search is in flight, so onPOI can attribute the next SCHOOL_POI_CODE result; it
     * is set just before each poiSearch call.
     */
    private String mCurrentKey;
    /**
     * Each count is the size of that keyword's first result page; it stays 0 if the result had no
     * POI list.
     */
    private int mKindergartensNumber;
    private int mPrimarySchoolsNumber;
    private int mSecondarySchoolsNumber;


    /**
     * The bundle must hold house, lat and lon; an absent coordinate reads as 0.0 from
     * Bundle.getDouble.
     */
    public static SchoolPoiFragment newInstance(Bundle bundle) {
        SchoolPoiFragment schoolPoiFragment = new SchoolPoiFragment();
        schoolPoiFragment.setArguments(bundle);
        return schoolPoiFragment;

    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_school_poi;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        // initEventBus comes before any search is sent; house and coordinates are read before
        // initMap because the marker label and mGEO depend on them.
        initEventBus();
        mHouse = getArguments().getString("house");
        mLat = getArguments().getDouble("lat");
        mLon = getArguments().getDouble("lon");

        initMap();
        initPoiAdapter();

        //POI
        mPoiSearch = PoiSearch.newInstance();
        // Kindergartens are searched first; onPOI then moves on to 小学 and 中学.
        mCurrentKey = "幼儿园";
        // SCHOOL_POI_CODE must match the check in onPOI, or the result is ignored and the chain stops.
        poiSearch(mCurrentKey, EventCode.SCHOOL_POI_CODE);
    }

    /**
     * mGEO must exist before addHouseToMap runs at the end, since both the marker position and the
     * info window use it.
     */
    private void initMap() {
        mBaiduMap = mv_poi.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); //地图类型：普通地图
        mGEO = new LatLng(mLat, mLon);

        MapStatus mapStatus = new MapStatus.Builder().target(mGEO).zoom(14f).build(); //地图大小：14f
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        mv_poi.removeViewAt(1); //移除百度LOGO

        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false); //不显示指南针
        mv_poi.showScaleControl(false); //不显示比例尺
        mUiSettings.setOverlookingGesturesEnabled(false); //手势--俯视不支持
        mUiSettings.setRotateGesturesEnabled(false); //手势--旋转不支持

        addHouseToMap();

    }

    /**
     * 地图添加标记
     */
    private void addHouseToMap() {
        //地点标记
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);
        // A TextView built in code serves as the info window content, with 8dp side padding and
        // 3dp top and bottom, and ellipsis past 100dp.
        TextView tvHouse = new TextView(getActivity());
        tvHouse.setBackgroundResource(R.drawable.bg_white_1_3dp);
        tvHouse.setPadding(DpUtils.dip2px(getActivity(), 8f), DpUtils.dip2px(getActivity(), 3f)
                , DpUtils.dip2px(getActivity(), 8f), DpUtils.dip2px(getActivity(), 3f));
        tvHouse.setMaxWidth(DpUtils.dip2px(getActivity(), 100f));
        tvHouse.setEllipsize(TextUtils.TruncateAt.END);
        tvHouse.setText(mHouse);
        tvHouse.setTextSize(12);
        tvHouse.setTextColor(getResources().getColor(R.color.black_3));
        InfoWindow infoWindow = new InfoWindow(tvHouse, mGEO, -70);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(mGEO)
                .icon(bitmap)
                .infoWindow(infoWindow)
                .draggable(true)
                .flat(false) //是否是平的
                .alpha(0.9f);
        mBaiduMap.addOverlay(overlayOptions);
        mBaiduMap.showInfoWindow(infoWindow);
    }


    /**
     * POI搜索
     *
     * @param keyword  检索key
     * @param poiCode  结果事件码
     */
    private void poiSearch(String keyword, int poiCode) {
        // A new listener tagged with poiCode replaces the previous one on the shared PoiSearch
        // before each search. Results are limited to page 0 within a 1000 m radius.
        SGetPoiSearchResultListener poiSearchResultListener = new SGetPoiSearchResultListener();
        poiSearchResultListener.setPoiCode(poiCode); //poi code
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(mLat, mLon));
        nearbySearchOption.radius(1000); //检索半径
        nearbySearchOption.keyword(keyword);
        nearbySearchOption.pageNum(0);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    //==============================================================================================
    //=========================================    EventBus    =====================================
    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPOI(EventMsg msg) {
        // A missing result does not stop the chain: the count stays 0 and the next keyword is
        // still searched. Example: 2 kindergartens, 4 primary and 1 secondary school put 7 entries
        // in mPoiInfoList.
        if (msg.getEventCode() == EventCode.SCHOOL_POI_CODE) {
            if ("幼儿园".equals(mCurrentKey)) {
                if (msg.getPoiResult() != null && msg.getPoiResult().getAllPoi() != null) {
                    mKindergartensNumber = msg.getPoiResult().getAllPoi().size();
                    mPoiInfoList.addAll(msg.getPoiResult().getAllPoi());
                }
                mCurrentKey = "小学";
                poiSearch(mCurrentKey, EventCode.SCHOOL_POI_CODE);
            } else if ("小学".equals(mCurrentKey)) {
                if (msg.getPoiResult() != null && msg.getPoiResult().getAllPoi() != null) {
                    mPrimarySchoolsNumber = msg.getPoiResult().getAllPoi().size();
                    mPoiInfoList.addAll(msg.getPoiResult().getAllPoi());
                }
                mCurrentKey = "中学";
                poiSearch(mCurrentKey, EventCode.SCHOOL_POI_CODE);
            } else if ("中学".equals(mCurrentKey)) {
                if (msg.getPoiResult() != null && msg.getPoiResult().getAllPoi() != null) {
                    mSecondarySchoolsNumber = msg.getPoiResult().getAllPoi().size();
                    mPoiInfoList.addAll(msg.getPoiResult().getAllPoi());
                }
               // The final stage draws the results; mCurrentKey is left at 中学 and no further
               // search is started.
               setSchoolPoi();
            }
        }
    }


    /**
     * 设置学校POI
     */
    private void setSchoolPoi() {
        // clear() drops all overlays, so the house marker and label are re-added first.
        mBaiduMap.clear();
        addHouseToMap();

        List<OverlayOptions> options = new ArrayList<>();
        int size = mPoiInfoList.size();
        // An empty list returns here, so the adapter is not notified and tv_poi_info is left
        // unchanged.
        if (size == 0) {
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);

        // Every collected school gets a marker with the same icon; all are added in a single
        // addOverlays call.
        for (int i = 0; i < size; i++) {
            LatLng latLng = mPoiInfoList.get(i).location; //纬度、经度
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .draggable(true) //是否可以拖拽
                    .flat(false) //是否是平的
                    .alpha(0.9f);
            options.add(overlayOptions);
        }
        mBaiduMap.addOverlays(options);
        mPoiAdapter.notifyDataSetChanged();
        // The sentence gives the counts in reverse search order; for example 2 kindergartens, 4
        // primary and 1 secondary school give 该房源附近一公里内共有1所中学，4所小学，2所幼儿园.
        tv_poi_info.setText("该房源附近一公里内共有" + mSecondarySchoolsNumber + "所中学，"
                + mPrimarySchoolsNumber + "所小学，" + mKindergartensNumber + "所幼儿园");
    }

    /**
     * show poi detail msg
     * @param poiInfo 要显示的POI
     */
    private void showPoiInfo(PoiInfo poiInfo){
        // A null POI only shows a toast and builds no dialog.
        if (poiInfo == null) {
            ToastUtil.show("暂无数据");
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.WhiteDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_poi_info, null);
        dialog.setContentView(view);

        ImageView iv_close_dialog = (ImageView) view.findViewById(R.id.iv_close_dialog);
        TextView tv_info_title = (TextView) view.findViewById(R.id.tv_info_title);
        TextView tv_info_1 = (TextView) view.findViewById(R.id.tv_info_1);
        TextView tv_info_2 = (TextView) view.findViewById(R.id.tv_info_2);
        TextView tv_info_3 = (TextView) view.findViewById(R.id.tv_info_3);
        TextView tv_info_4 = (TextView) view.findViewById(R.id.tv_info_4);

        // The close icon dismisses the same dialog the lambda captured.
        iv_close_dialog.setOnClickListener(v -> dialog.dismiss());

        tv_info_title.setText("学校简介");
        tv_info_1.setText("学校：" + poiInfo.getName());
        tv_info_2.setText("电话：" + poiInfo.getPhoneNum());
        tv_info_3.setText("地址：" + poiInfo.getAddress());
        tv_info_4.setText("简介：" + poiInfo.getDetail());

        // The dialog content is sized to the screen width less 40dp, as converted by DpUtils, and
        // is then centred vertically.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = DimenUtil.getScreenWidth() - DpUtils.dip2px(getActivity(), 40f);
        view.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * 配置POIadapter
     */
    private void initPoiAdapter() {
        // The adapter reads mPoiInfoList directly, so entries added by onPOI appear after
        // setSchoolPoi calls notifyDataSetChanged.
        mPoiAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(
                R.layout.item_poi, mPoiInfoList) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, PoiInfo poiInfo) {
                holder.setText(R.id.tv_title, "" + poiInfo.getName());
                // Distance from the school to the house, with each point passed longitude first,
                // then shown with a 米 suffix.
                holder.setText(R.id.tv_distance,""+ GetJuLiUtils.getDistance(poiInfo.getLocation().longitude
                        ,poiInfo.getLocation().latitude,mLon,mLat) + "米");
                holder.setText(R.id.tv_address, "" + poiInfo.getAddress());
            }

        };
        rv_poi_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_poi_list.setAdapter(mPoiAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView follows the fragment's resume and pause.
        mv_poi.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv_poi.onPause();
    }

    @Override
    public void onDestroyView() {
        // Before super, which unbinds mv_poi.
        mv_poi.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The PoiSearch created in onBindView is released after super.onDestroy.
        mPoiSearch.destroy();
    }
}
