/*
 * Carries a name, a mobile number and an int star, each with a plain getter and setter. Star is 0
 * until set; name and mobile are null.
 */
package com.ixlanix.zhukepai.bean;

public class ConsultantData {
    private String name;
    private String mobile;
    private int star;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
