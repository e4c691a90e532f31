// Stand-in for Baidu's PoiSearch: nearby search over stubs/com/baidu/mapapi/search/poi.json (keyword match, within the radius, nearest first, paged), answered on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the whole search on the calling thread inside searchNearby, unlike Baidu's PoiSearch, which
 * sends the request to Baidu's online service; only the listener call is posted to the main
 * looper, and it is dropped if destroy runs before it.
 */
public class PoiSearch {
    private static JSONArray sPois;
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener listener = mListener;
        if (mDestroyed || listener == null || option.location == null || option.keyword == null) {
            return false;
        }
        final PoiResult result = new PoiResult(search(option));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static synchronized JSONArray pois() {
        if (sPois == null) {
            sPois = Places.load("poi.json");
        }
        return sPois;
    }

    private static List<PoiInfo> search(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < pois().size(); i++) {
            JSONObject row = pois().getJSONObject(i);
            PoiInfo poi = new PoiInfo();
            poi.location = new LatLng(row.getDoubleValue("lat"), row.getDoubleValue("lng"));
            if (matches(row, option.keyword) && Places.distance(centre, poi.location) <= option.radius) {
                poi.name = row.getString("name");
                poi.address = row.getString("address");
                poi.city = row.getString("city");
                poi.phoneNum = row.getString("phone");
                poi.detail = row.getString("detail");
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(Places.distance(centre, a.location), Places.distance(centre, b.location));
            }
        });
        int from = option.pageNum * option.pageCapacity;
        if (from >= found.size()) {
            return null;
        }
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
    }

    private static boolean matches(JSONObject row, String keyword) {
        if (row.getString("name").contains(keyword)) {
            return true;
        }
        for (String tag : row.getString("tags").split(",")) {
            if (!tag.isEmpty() && (tag.contains(keyword) || keyword.contains(tag))) {
                return true;
            }
        }
        return false;
    }
}
