// Stand-in helper for Baidu's search: loads the data files beside these classes (poi.json, cities.json) and measures distances.
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Places {
    private Places() {
    }

    public static JSONArray load(String name) {
        try (InputStream in = Places.class.getResourceAsStream("/com/baidu/mapapi/search/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + name);
            }
            return JSON.parseObject(in, StandardCharsets.UTF_8, JSONArray.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Great-circle distance in metres.
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
