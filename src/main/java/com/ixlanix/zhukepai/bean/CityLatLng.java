/*
 * Holds an id, a full name, a count and a location with plain getters and setters and no logic.
 */
package com.ixlanix.zhukepai.bean;

public class CityLatLng {
    private int id;
    private String fullname;
    /**
     * housing_total is an int, so an unset count reads 0. location stays a single String that the
     * reader must parse.
     */
    private int housing_total;
    private String location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getHousing_total() {
        return housing_total;
    }

    public void setHousing_total(int housing_total) {
        this.housing_total = housing_total;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
