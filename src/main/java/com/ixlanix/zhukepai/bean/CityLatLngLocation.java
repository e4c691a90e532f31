/*
 * Holds a latitude and longitude pair as two Strings. Numeric use needs parsing, which throws on
 * non-numeric text.
 */
package com.ixlanix.zhukepai.bean;

public class CityLatLngLocation {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
