/*
 * Shows houses on two maps held in a two-page ViewPager: page 0 marks each region of the current
 * city with its listing count, and page 1 marks the communities of one region. Tapping a region
 * label moves to page 1, recentres and clears that map, and fetches the region's communities;
 * tapping a community label opens HouseDetailsActivity. The city id comes from preferences, from a
 * location event resolved through loadIdByCity, or from the city selection screen, after which
 * loadAreaHouseInfo runs again. The MapView and BaiduMap lists are filled as pages bind.
 */
package com.ixlanix.zhukepai.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.adapter.CommonPageAdapter;
import com.ixlanix.zhukepai.bean.AreaLatLng;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.CityInfo;
import com.ixlanix.zhukepai.bean.CityLatLng;
import com.ixlanix.zhukepai.bean.CityLatLngLocation;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapHouseActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.vp_map)
    ViewPager vp_map;
    @BindView(R.id.iv_back_map)
    ImageView iv_back_map;
    /**
     * Filled by the page adapter as pages bind; index equals page position only if page 0 binds
     * before page 1, and lifecycle forwarding waits until both are present.
     */
    List<MapView> mMapViews = new ArrayList<>();
    List<BaiduMap> mBaiduMaps = new ArrayList<>();
    /**
     * Reassigned by each initMap call, so it holds the settings of the last map set up; the
     * settings are applied right after each assignment.
     */
    private UiSettings mUiSettings;
    /**
     * Regions of the current city from the last area_map response, drawn on map 0.
     */
    private List<CityLatLng> mCityLatLngList;
    /**
     * Communities of the selected region from the last area_map_list response, drawn on map 1.
     */
    private List<AreaLatLng> mAreaLatLngList;

    @OnClick(R.id.iv_back_map)
    void backMap() {
        // Returns to the region map and restores the city title; map 1 keeps its markers until the
        // next region tap clears them.
        vp_map.setCurrentItem(0);
        iv_back_map.setVisibility(View.GONE);
        initTitleBar("地图找房", LattePreference.getCity(), null);
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_map_house;
    }

    @Override
    public void init() {
        // Registers for EventMsg so location and city-selection results reach onLocation and
        // onSelect.
        initEventBus();
        setStatusBarHeight(status_view);
        initTitleBar("地图找房", LattePreference.getCity(), null);

        initViewPage();
    }

    private void initViewPage() {
        // Both pages use the page_map layout and each bind appends its map to the lists; only page
        // 0 starts a request, because page 1 is filled on demand when a region label is tapped.
        vp_map.setAdapter(new CommonPageAdapter(this, 2, R.layout.page_map, new CommonPageAdapter.OnBindListener() {
            @Override
            public void convert(View view, int position) {
                MapView mapView = (MapView) view.findViewById(R.id.mv_house);
                mMapViews.add(mapView);
                BaiduMap baiduMap = mapView.getMap();
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                mBaiduMaps.add(baiduMap);
                if (0 == position) {
                    initMap(mapView, position);
                    loadAreaHouseInfo();
                } else {
                    initMap(mapView, position);
                }
            }
        }));
    }

    /**
     * 区域内小区列表
     *
     * @param regionId
     */
    private void loadAreaDetailHouseInfo(String regionId) {
        // Posts region_id to area_map_list; on code 200 the info payload is parsed as AreaLatLng
        // items and drawn on map 1, and any other code shows the server message and leaves map 1
        // unchanged.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("region_id", regionId);
        RestClient.builder()
                .url("map_resources/area_map_list")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        } else {
                            mAreaLatLngList = JSON.parseArray(baseResponse.getInfo(), AreaLatLng.class);
                            addAreaHouseInfo();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 403 and 415 produce a toast; every other error code is only logged.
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

    private void addAreaHouseInfo() {
        // An empty list returns before touching the map, so map 1 stays blank after the clear done
        // by the region click.
        int size = mAreaLatLngList.size();
        if (0 == size)
            return;
        List<OverlayOptions> options = new ArrayList<>();
        List<InfoWindow> infoWindowList = new ArrayList<>();
        // One bitmap descriptor is shared by every marker in this batch.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);
        for (int i = 0; i < size; i++) {
            final AreaLatLng latLng = mAreaLatLngList.get(i);
            final LatLng point = new LatLng(Double.valueOf(latLng.getLatitude()), Double.valueOf(latLng.getLongitude()));
            TextView textView = new TextView(MapHouseActivity.this);
            textView.setBackgroundResource(R.drawable.bg_white_1_3dp);
            // Padding is 8 dp left and right and 3 dp top and bottom, converted to pixels for the
            // device density.
            textView.setPadding(DpUtils.dip2px(MapHouseActivity.this, 8), DpUtils.dip2px(MapHouseActivity.this, 3), DpUtils.dip2px(MapHouseActivity.this, 8), DpUtils.dip2px(MapHouseActivity.this, 3));
            // Width is capped at 100 dp, with end ellipsizing requested, so long community titles
            // do not widen the label.
            textView.setMaxWidth(DpUtils.dip2px(MapHouseActivity.this, 100.0f));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(latLng.getTitle());
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.black_3));
            // Opens the detail page with the community id passed as a string under the key id.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + latLng.getId());
                    go(bundle, HouseDetailsActivity.class, false);
                }
            });
            // The label is anchored at the community's point with a vertical offset of -70, and it
            // is this label view that receives the tap.
            InfoWindow infoWindow = new InfoWindow(textView, point, -70);

            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .infoWindow(infoWindow)
                    .draggable(true)
                    .flat(false)
                    .alpha(0.9f);
            options.add(option);
            infoWindowList.add(infoWindow);
        }
        // Info windows and markers are each added as one batch, both on map 1, which must already
        // be in mBaiduMaps.
        mBaiduMaps.get(1).showInfoWindows(infoWindowList);
        mBaiduMaps.get(1).addOverlays(options);
    }

    private void loadAreaHouseInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Without a stored city id nothing is requested; the user is sent to pick a city, and the
        // SELECT_CITY_SUCCESS event then reruns this method.
        if (TextUtils.isEmpty(LattePreference.getCityId())) {
            ToastUtil.show("请选择当前城市");
            go(SelectCityActivity.class, false);
            return;
        }
        params.put("city_id", LattePreference.getCityId());
        RestClient.builder()
                .url("map_resources/area_map")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        } else {
                            // info holds a JSON array string, parsed into regions for map 0.
                            mCityLatLngList = JSON.parseArray(baseResponse.getInfo(), CityLatLng.class);
                            addHouseInfo();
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

    private void initMap(MapView mapView, int position) {
        // Centres this map on the coordinates kept in preferences.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(LattePreference.getLat()), Double.valueOf(LattePreference.getLng())));
        mBaiduMaps.get(position).setMapStatus(update);
        // Relies on the MapView having a child at index 1, which is removed from its view
        // hierarchy.
        mapView.removeViewAt(1);
        // Compass, scale bar, zoom buttons, tilt and rotation are all turned off, leaving a flat,
        // north-up map.
        mUiSettings = mBaiduMaps.get(position).getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        //关闭地图俯仰
        mUiSettings.setOverlookingGesturesEnabled(false);
        //关闭地图旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
    }

    private void addHouseInfo() {
        int size = mCityLatLngList.size();
        if (0 == size)
            return;
        List<OverlayOptions> options = new ArrayList<>();
        List<InfoWindow> infoWindowList = new ArrayList<>();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_icon_loca);
        for (int i = 0; i < size; i++) {
            final CityLatLng latLng = mCityLatLngList.get(i);
            // Each region's location is itself a JSON string, parsed separately to get lat and
            // lng.
            CityLatLngLocation latLngLocation = JSON.parseObject(latLng.getLocation(), CityLatLngLocation.class);
            final LatLng point = new LatLng(Double.valueOf(latLngLocation.getLat()), Double.valueOf(latLngLocation.getLng()));
            TextView textView = new TextView(MapHouseActivity.this);
            textView.setBackgroundResource(R.drawable.bg_white_1_3dp);
            textView.setPadding(DpUtils.dip2px(MapHouseActivity.this, 8), DpUtils.dip2px(MapHouseActivity.this, 3), DpUtils.dip2px(MapHouseActivity.this, 8), DpUtils.dip2px(MapHouseActivity.this, 3));
            // The label is the name plus the listing count; for example, a region A with 12 houses
            // shows A(12套).
            textView.setText(latLng.getFullname() + "(" + latLng.getHousing_total() + "套)");
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.black_3));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches to page 1 and shows the back button before loading, so the region
                    // map is visible while its markers are fetched.
                    vp_map.setCurrentItem(1);
                    iv_back_map.setVisibility(View.VISIBLE);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMaps.get(1).setMapStatus(update);
                    // clear removes the previous region's markers and info windows so only the new
                    // region's communities remain.
                    mBaiduMaps.get(1).clear();
                    // A fixed zoom of 13 is applied after centring on the region point.
                    mBaiduMaps.get(1).setMapStatus(MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder().zoom(13).build()));
                    // The title switches to the region name; backMap restores the city name.
                    initTitleBar("地图找房", latLng.getFullname(), null);
                    loadAreaDetailHouseInfo("" + latLng.getId());
                }
            });
            InfoWindow infoWindow = new InfoWindow(textView, point, -70);


            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .infoWindow(infoWindow)
                    .draggable(true)
                    .flat(false)
                    .alpha(0.9f);
            options.add(option);
            infoWindowList.add(infoWindow);
        }
        // Region labels and markers go to map 0.
        mBaiduMaps.get(0).showInfoWindows(infoWindowList);
        mBaiduMaps.get(0).addOverlays(options);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls reach the maps only once both pages have bound; before that they are
        // skipped.
        if (mMapViews.size() == 2) {
            mMapViews.get(0).onResume();
            mMapViews.get(1).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapViews.size() == 2) {
            mMapViews.get(0).onPause();
            mMapViews.get(1).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapViews.size() == 2) {
            mMapViews.get(0).onDestroy();
            mMapViews.get(1).onDestroy();
        }
    }

    /**
     * Both subscribers receive every EventMsg and act only on their own code: LOCATION_SUCCESS
     * here, SELECT_CITY_SUCCESS in onSelect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(EventMsg eventMsg) {
        if (EventCode.LOCATION_SUCCESS == eventMsg.getEventCode()) {
            // LOCATION_SUCCESS resolves the stored city name to an id. loadAreaHouseInfo then
            // needs that id.
            loadIdByCity(LattePreference.getCity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(EventMsg eventMsg) {
        // After a city is chosen, the region map is reloaded; loadAreaHouseInfo reads the new id
        // from preferences.
        if (EventCode.SELECT_CITY_SUCCESS == eventMsg.getEventCode()) {
            loadAreaHouseInfo();
        }
    }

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
                        // Non-JSON bodies are rejected before parsing, so a malformed reply shows
                        // a toast instead of reaching the parser.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        } else {
                            CityInfo cityInfo = JSON.parseObject(baseResponse.getInfo(), CityInfo.class);
                            // The id is stored in preferences before loadAreaHouseInfo runs,
                            // because that method reads it back from there.
                            LattePreference.setCityId(cityInfo.getId() + "");
                            loadAreaHouseInfo();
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
