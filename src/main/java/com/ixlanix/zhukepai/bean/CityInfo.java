/*
 * Holds an id, a name and a location with plain getters and setters. The location is a single
 * String, so any structure inside it must be parsed by the reader.
 */
package com.ixlanix.zhukepai.bean;

public class CityInfo {
    private int id;
    private String name;
    private String location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
