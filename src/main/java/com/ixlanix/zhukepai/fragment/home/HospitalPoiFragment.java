/*
 * Shows a Baidu map centred on a house passed in the arguments, marks the house with a labelled
 * pin, and lists hospitals within 1000 m of it. onBindView reads the house name and coordinates,
 * sets up the map and then the list adapter, and starts a nearby search whose listener is tagged
 * with HOSPITAL_POI_CODE. onPOI takes an EventMsg carrying that code and a PoiResult on the main
 * thread, adds the POIs to the list shared with the adapter, and redraws the markers. The MapView
 * follows the fragment's resume, pause and view-destroy callbacks, and the POI search is released
 * in onDestroy.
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

public class HospitalPoiFragment extends BaseFragment {

    @BindView(R.id.mv_poi)
    MapView mv_poi;
    @BindView(R.id.tv_poi_info)
    TextView tv_poi_info;
    @BindView(R.id.rv_poi_list)
    RecyclerView rv_poi_list;

    private BaseQuickAdapter<PoiInfo, BaseViewHolder> mPoiAdapter;
    private List<PoiInfo> mPoiInfoList=new ArrayList<>();
    /**
     * House coordinates from the arguments, used as the map centre, the search centre and the
     * origin for each listed distance.
     */
    private double mLat,mLon;
    private String mHouse;
    private UiSettings mUiSettings;
    private BaiduMap mBaiduMap;
    /**
     * The house position, shared by the initial camera target, the house marker and its info
     * window.
     */
    private LatLng mGEO;
    private PoiSearch mPoiSearch;

    public static HospitalPoiFragment newInstance(Bundle bundle) {
        HospitalPoiFragment fragment=new HospitalPoiFragment();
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
        Bundle data=getArguments();
        // Expects arguments set through newInstance holding "house", "lat" and "lon"; a missing
        // lat or lon reads as 0.0.
        mHouse=data.getString("house");
        mLat=data.getDouble("lat");
        mLon=data.getDouble("lon");
        initMap();
        initPoiAdapter();
        // Created before poiSearch, which calls into mPoiSearch.
        mPoiSearch = PoiSearch.newInstance();
        // HOSPITAL_POI_CODE is the event code that onPOI handles as the hospital result.
        poiSearch("医院",EventCode.HOSPITAL_POI_CODE);
    }


    private void initMap(){
        mBaiduMap = mv_poi.getMap();
        //普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mGEO=new LatLng(mLat,mLon);
        // Camera centred on the house at zoom level 14.
        MapStatus mapStatus = new MapStatus.Builder()
                .target(mGEO)
                .zoom(14)
                .build();
        MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // Removes the MapView's child at index 1, so the map must have at least two child views at
        // this point.
        mv_poi.removeViewAt(1);
        mUiSettings=mBaiduMap.getUiSettings();
        // The compass, the scale bar and the overlook and rotate gestures are turned off.
        mUiSettings.setCompassEnabled(false);
        mv_poi.showScaleControl(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        addHouseToMap();
    }

    /**
     * Draws the house as a marker with a text label: a 12sp TextView padded 8dp by 3dp and capped
     * at 100dp wide with an end ellipsis, shown as an InfoWindow offset by -70 on y from the
     * point.
     */
    private void addHouseToMap() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.common_icon_loca);
        TextView tvHouse=new TextView(getActivity());
        tvHouse.setBackgroundResource(R.drawable.bg_white_1_3dp);
        tvHouse.setPadding(DpUtils.dip2px(getActivity(),8),DpUtils.dip2px(getActivity(),3),
                DpUtils.dip2px(getActivity(),8),DpUtils.dip2px(getActivity(),3));
        tvHouse.setMaxWidth(DpUtils.dip2px(getActivity(),100));
        tvHouse.setEllipsize(TextUtils.TruncateAt.END);
        tvHouse.setText(mHouse);
        tvHouse.setTextSize(12);
        tvHouse.setTextColor(getResources().getColor(R.color.black_3));
        InfoWindow window=new InfoWindow(tvHouse,mGEO,-70);
        OverlayOptions option = new MarkerOptions()
                .position(mGEO)
                .icon(bitmap)
                .infoWindow(window)
                .draggable(true)
                .flat(false)
                .alpha(0.9f);
        mBaiduMap.addOverlay(option);
        // The info window is shown directly, so the label appears without tapping the marker.
        mBaiduMap.showInfoWindow(window);
    }

    private void poiSearch(String type,int poiCode){
        // Each call installs a new listener on the single PoiSearch, carrying poiCode so that
        // onPOI can tell the result apart.
        final SGetPoiSearchResultListener listener = new SGetPoiSearchResultListener();
        listener.setPoiCode(poiCode);
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        // Searches a 1000 m radius around the house for the keyword and asks for the first result
        // page only (pageNum 0).
        mPoiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(mLat,mLon))
                .radius(1000)
                .keyword(type)
                .pageNum(0));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPOI(EventMsg msg){
        switch (msg.getEventCode()){
            case EventCode.HOSPITAL_POI_CODE:
                // A null result or POI list adds nothing, but setHospitalPoi still runs and
                // redraws the house marker.
                if(msg.getPoiResult()!=null) {
                    if (msg.getPoiResult().getAllPoi() != null) {
                        // Results are appended to the list the adapter renders.
                        mPoiInfoList.addAll(msg.getPoiResult().getAllPoi());
                    }
                }
                setHospitalPoi();
            break;
            default:break;
        }
    }

    private void setHospitalPoi(){
        // clear() removes every overlay, including the house marker, so the house marker is added
        // back before the POI markers.
        mBaiduMap.clear();
        addHouseToMap();
        int length=mPoiInfoList.size();
        // With no POIs it returns before notifying the adapter or setting tv_poi_info, so both
        // keep their previous contents.
        if(length==0) {
            return;
        }
        List<OverlayOptions> markers=new ArrayList<>();
        // One bitmap descriptor is shared by all POI markers, and they are added in a single
        // addOverlays call.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.common_icon_loca);
        for (int i = 0; i <length ; i++) {
            LatLng geo=mPoiInfoList.get(i).location;
            OverlayOptions option =new MarkerOptions()
                    .position(geo)
                    .icon(bitmap)
                    .draggable(true)
                    .flat(false)
                    .alpha(0.9f);
            markers.add(option);
        }
        mBaiduMap.addOverlays(markers);
        mPoiAdapter.notifyDataSetChanged();
        // The summary states the count, e.g. 7 hospitals within one kilometre of the house.
        tv_poi_info.setText("该房源附近一公里内共有"+length+"家医院");
    }

    private void initPoiAdapter(){
        mPoiAdapter=new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_poi,mPoiInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PoiInfo item) {
                helper.setText(R.id.tv_title,""+item.getName());
                // The distance is computed with longitude before latitude for both points, POI
                // first and then house, and is shown with a metre suffix.
                helper.setText(R.id.tv_distance, GetJuLiUtils.getDistance(item.getLocation().longitude,
                        item.getLocation().latitude,mLon,mLat)+"米");
                helper.setText(R.id.tv_address,""+item.getAddress());
            }
        };
        rv_poi_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_poi_list.setAdapter(mPoiAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView's resume and pause follow the fragment's own.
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
        // The POI search is released after super.onDestroy, once the view and its map are already
        // gone.
        mPoiSearch.destroy();
    }
}
