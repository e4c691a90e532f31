/*
 * Holds an int id, a String title and an int type. Both ints are 0 until set, so an unset type and
 * type 0 look the same.
 */
package com.ixlanix.zhukepai.bean;

public class HouseType {
    private int id;
    private String title;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
