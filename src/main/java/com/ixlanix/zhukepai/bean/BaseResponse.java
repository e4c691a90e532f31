/*
 * Mutable holder with a getter and setter per field and no logic. The int fields read 0 and the
 * String fields read null when never set. Any payload field may be null, and nothing here checks
 * which ones are filled.
 */
package com.ixlanix.zhukepai.bean;

/**
 * The envelope of every API answer: code and message beside the payload fields, which stay JSON text.
 */
public class BaseResponse {
    /**
     * An int, so a missing code reads 0, the same as an explicit 0.
     */
    private int code;
    private String message;
    /**
     * info, lists and list are separate fields, so a payload stored under one name can't be read
     * through the others.
     */
    private String info;
    private String lists;
    private String list;
    /**
     * total is a number, unlike the payload fields. When unset it is 0, which can't be told apart
     * from an empty result.
     */
    private int total;
    private String collection;
    private String complaint;
    private String image;
    /**
     * status is text rather than a number, so comparisons must use String equality, not ==.
     */
    private String status;
    private String about;
    private String worry;
    private String privacyPolicy;
    private String related_agreements;
    /**
     * download_url and app_android_download_url are two separate fields; nothing here falls back
     * from one to the other.
     */
    private String download_url;
    private String app_android_download_url;
    /**
     * is_update is an int that reads 0 when unset, so a missing value looks the same as 0.
     */
    private int is_update;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getWorry() {
        return worry;
    }

    public void setWorry(String worry) {
        this.worry = worry;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * The accessors keep the field's underscore form, as in getRelated_agreements, so bean-style
     * property names match the field names exactly.
     */
    public String getRelated_agreements() {
        return related_agreements;
    }

    public void setRelated_agreements(String related_agreements) {
        this.related_agreements = related_agreements;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getApp_android_download_url() {
        return app_android_download_url;
    }

    public void setApp_android_download_url(String app_android_download_url) {
        this.app_android_download_url = app_android_download_url;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }
}
