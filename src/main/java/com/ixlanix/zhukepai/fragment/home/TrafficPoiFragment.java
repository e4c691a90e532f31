/*
 * Shows one house on a Baidu map and finds transit stops within 1000 m of it with two chained
 * nearby searches, first for the keyword 地铁站 and then for 公交站. onBindView reads the house name and
 * coordinates from the arguments, sets up the map, the house marker and the list adapter, and
 * starts the first search. Each answer comes back as an EventMsg to onPOI, which appends its POIs
 * to the shared mPoiInfoList. onPOI then uses mCurrentKey to either start the bus search or call
 * setTrafficPoi, which redraws the markers, refreshes the list and writes the summary.
 */
package com.ixlanix.zhukepai.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.utils.DpUtils;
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
 * 交通: subway stations, then bus stops, within 1000 m of the house, on the map and in a list.
 */
public class TrafficPoiFragment extends BaseFragment {
    @BindView(R.id.mv_poi)
    MapView mv_poi;
    @BindView(R.id.tv_poi_info)
    TextView tv_poi_info;
    @BindView(R.id.rv_poi_list)
    RecyclerView rv_poi_list;

    /**
     * Backed by mPoiInfoList itself, so items appended in onPOI show up once setTrafficPoi calls
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<PoiInfo, BaseViewHolder> mPoiAdapter;
    /**
     * Holds subway results first, then bus results; nothing here clears it, and both the adapter
     * and the markers read it.
     */
    private List<PoiInfo> mPoiInfoList = new ArrayList<>();
    private double mLat, mLon;
    private String mHouse;
    private BaiduMap mBaiduMap;
    private LatLng mGEO;
    private PoiSearch mPoiSearch;
    /**
     * Stage of the chain: while it equals 地铁站 the next answer is the subway one, otherwise it is
     * the bus one.
     */
    private String mCurrentKey;
    /**
     * Subway count kept from the first answer until the bus answer arrives, for the summary line.
     */
    private int mSubwayNumber;

    public static TrafficPoiFragment newInstance(Bundle bundle) {
        TrafficPoiFragment fragment = new TrafficPoiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_school_poi;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        initEventBus();
        mHouse = getArguments().getString("house");
        mLat = getArguments().getDouble("lat");
        mLon = getArguments().getDouble("lon");
        mBaiduMap = mv_poi.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mGEO = new LatLng(mLat, mLon);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mGEO).zoom(14).build()));
        mv_poi.removeViewAt(1);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mv_poi.showScaleControl(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        addHouseToMap();
        // Each row's distance is measured from the house, and GetJuLiUtils takes longitude before
        // latitude; a stop 0.009 degrees of latitude north of the house shows about 1002米.
        mPoiAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_poi, mPoiInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PoiInfo item) {
                // String concatenation turns a null name or address into the text null instead of
                // throwing.
                helper.setText(R.id.tv_title, "" + item.getName());
                helper.setText(R.id.tv_distance, GetJuLiUtils.getDistance(item.getLocation().longitude,
                        item.getLocation().latitude, mLon, mLat) + "米");
                helper.setText(R.id.tv_address, "" + item.getAddress());
            }
        };
        rv_poi_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_poi_list.setAdapter(mPoiAdapter);
        mPoiSearch = PoiSearch.newInstance();
        mCurrentKey = "地铁站";
        poiSearch(mCurrentKey);
    }

    /**
     * Adds the house marker with its name label shown as an info window; setTrafficPoi calls it
     * again because clearing the map removes every overlay, this one included.
     */
    private void addHouseToMap() {
        TextView tvHouse = new TextView(getActivity());
        tvHouse.setBackgroundResource(R.drawable.bg_white_1_3dp);
        tvHouse.setPadding(DpUtils.dip2px(getActivity(), 8), DpUtils.dip2px(getActivity(), 3),
                DpUtils.dip2px(getActivity(), 8), DpUtils.dip2px(getActivity(), 3));
        tvHouse.setMaxWidth(DpUtils.dip2px(getActivity(), 100));
        tvHouse.setEllipsize(TextUtils.TruncateAt.END);
        tvHouse.setText(mHouse);
        tvHouse.setTextSize(12);
        tvHouse.setTextColor(getResources().getColor(R.color.black_3));
        InfoWindow window = new InfoWindow(tvHouse, mGEO, -70);
        mBaiduMap.addOverlay(new MarkerOptions().position(mGEO)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca))
                .infoWindow(window).draggable(true).flat(false).alpha(0.9f));
        mBaiduMap.showInfoWindow(window);
    }

    /**
     * Each call installs a fresh listener tagged TRAFFIC_POI_CODE on the one shared PoiSearch,
     * replacing the previous listener, and asks only for page 0 of the results within 1000 m of
     * the house.
     */
    private void poiSearch(String keyword) {
        SGetPoiSearchResultListener listener = new SGetPoiSearchResultListener();
        listener.setPoiCode(EventCode.TRAFFIC_POI_CODE);
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        mPoiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(mLat, mLon))
                .radius(1000).keyword(keyword).pageNum(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPOI(EventMsg msg) {
        // Answers tagged with other codes are ignored; a missing result or list counts as zero
        // found, so a failed subway search still leads on to the bus search.
        if (msg.getEventCode() != EventCode.TRAFFIC_POI_CODE) return;
        int found = 0;
        if (msg.getPoiResult() != null && msg.getPoiResult().getAllPoi() != null) {
            found = msg.getPoiResult().getAllPoi().size();
            mPoiInfoList.addAll(msg.getPoiResult().getAllPoi());
        }
        // Example: 3 subway stations and then 12 bus stops leave 15 items in the list and a
        // summary ending 3个地铁站，12个公交站.
        if ("地铁站".equals(mCurrentKey)) {
            mSubwayNumber = found;
            mCurrentKey = "公交站";
            poiSearch(mCurrentKey);
        } else {
            setTrafficPoi(found);
        }
    }

    /**
     * Redraws from scratch: it clears the map, adds the house marker again, then adds one marker
     * per collected POI sharing a single icon; with nothing collected it stops after the house
     * marker, before the adapter refresh and the summary text.
     */
    private void setTrafficPoi(int busNumber) {
        mBaiduMap.clear();
        addHouseToMap();
        if (mPoiInfoList.isEmpty()) return;
        List<OverlayOptions> markers = new ArrayList<>();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);
        for (PoiInfo poi : mPoiInfoList) {
            markers.add(new MarkerOptions().position(poi.location).icon(bitmap).draggable(true).flat(false).alpha(0.9f));
        }
        mBaiduMap.addOverlays(markers);
        mPoiAdapter.notifyDataSetChanged();
        tv_poi_info.setText("该房源附近一公里内共有" + mSubwayNumber + "个地铁站，" + busNumber + "个公交站");
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * PoiSearch is released only here, after the view is gone; it is created in onBindView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
    }
}
