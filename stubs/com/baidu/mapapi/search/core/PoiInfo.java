// Stand-in for Baidu's PoiInfo: one point of interest (name, address, city, phone, description, location).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public String detail;
    public LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getDetail() {
        return detail;
    }

    public LatLng getLocation() {
        return location;
    }
}
