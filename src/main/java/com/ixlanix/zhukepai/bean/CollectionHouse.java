/*
 * Holds one collected entry: its own id and fid, a remark, a selected flag, and the listing it
 * points to in a nested House. Every field is private, with a plain getter and setter and no other
 * logic. So an object starts with ints at 0, strings and house at null, and selected false until a
 * caller or a mapper sets them.
 */
package com.ixlanix.zhukepai.bean;

public class CollectionHouse {
    private int id;
    private int fid;
    private String remark;
    /**
     * Starts false for every new object. Its getter is isSelected rather than getSelected, which
     * is the JavaBean form for a boolean property named selected.
     */
    private boolean selected;
    /**
     * Null until setHouse is called, so code that reads through getHouse() has to check for null
     * first.
     */
    private House house;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    /**
     * Static, so a House can be created with its no-argument constructor and no CollectionHouse
     * around it. It is tied to an outer object only through setHouse.
     */
    public static class House {
        private String title;
        /**
         * Prices here are Strings, not numbers, so any sum or comparison needs parsing first and
         * has to handle null.
         */
        private String initialPrice;
        private String coverImg;
        private String consultPrice;
        private String average_price;
        private String start;
        private String type;
        private int enroll;
        private String fullname;
        private String area;
        private String floor;
        private int views;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInitialPrice() {
            return initialPrice;
        }

        public void setInitialPrice(String initialPrice) {
            this.initialPrice = initialPrice;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getConsultPrice() {
            return consultPrice;
        }

        public void setConsultPrice(String consultPrice) {
            this.consultPrice = consultPrice;
        }

        public String getAverage_price() {
            return average_price;
        }

        public void setAverage_price(String average_price) {
            this.average_price = average_price;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getEnroll() {
            return enroll;
        }

        public void setEnroll(int enroll) {
            this.enroll = enroll;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }
}
