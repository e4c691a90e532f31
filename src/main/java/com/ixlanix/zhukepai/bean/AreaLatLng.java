/*
 * Holds an id, a title and a coordinate pair, with plain getters and setters.
 */
package com.ixlanix.zhukepai.bean;

public class AreaLatLng {
    private int id;
    private String title;
    /**
     * Latitude and longitude are Strings, so numeric use needs parsing, for example with
     * Double.parseDouble, which throws on non-numeric text.
     */
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
