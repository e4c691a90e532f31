// Stand-in for Baidu's GeoCoder: reverse geocoding to the nearest city (within 200 km) of stubs/com/baidu/mapapi/search/cities.json, answered on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.Collections;

public class GeoCoder {
    private static final double MAX_CITY_DISTANCE = 200000;
    private static JSONArray sCities;
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener == null || option.location == null) {
            return false;
        }
        PoiInfo city = nearestCity(option.location);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(city == null ? null : Collections.singletonList(city));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static synchronized JSONArray cities() {
        if (sCities == null) {
            sCities = Places.load("cities.json");
        }
        return sCities;
    }

    private static PoiInfo nearestCity(LatLng point) {
        PoiInfo nearest = null;
        double best = MAX_CITY_DISTANCE;
        for (int i = 0; i < cities().size(); i++) {
            JSONObject row = cities().getJSONObject(i);
            LatLng centre = new LatLng(row.getDoubleValue("lat"), row.getDoubleValue("lng"));
            double distance = Places.distance(point, centre);
            if (distance <= best) {
                best = distance;
                // Unlike Baidu's reverse geocoding, whose POI list holds places near the point
                // with their street addresses, the single entry here is the city itself, with the
                // province name followed by the city name as its address.
                nearest = new PoiInfo();
                nearest.name = row.getString("name");
                nearest.city = nearest.name;
                nearest.address = row.getString("province") + nearest.name;
                nearest.location = centre;
            }
        }
        return nearest;
    }
}
