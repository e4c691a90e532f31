/*
 * Holds an image URL, an int link type, a link URL and contents, through plain getters and
 * setters.
 */
package com.ixlanix.zhukepai.bean;

public class IndexBannerData {
    private String img_url;
    /**
     * This class gives no meaning to link_type values and does not check them against link_url.
     * Readers decide what to do with each value.
     */
    private int link_type;
    private String link_url;
    private String contents;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
