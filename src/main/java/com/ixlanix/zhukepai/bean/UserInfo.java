/*
 * Puts code and message beside token, mobile, nick_name, avatar and sex in one object. Each field
 * sits behind a plain getter and setter with no checks.
 */
package com.ixlanix.zhukepai.bean;

/**
 * The logged-in user, as the login answers give it and as it is stored.
 */
public class UserInfo {
    /**
     * code and sex are ints starting at 0, so an object that was never set reads code 0 and sex 0.
     */
    private int code;
    private String message;
    /**
     * Null until set, and this class does not check it for being empty.
     */
    private String token;
    private String mobile;
    private String nick_name;
    private String avatar;
    private int sex;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
