/*
 * Holds one article or video entry. ArticleFragment fills a list of them with JSON.parseArray and
 * shows title, create_time, description and img_url in each row.
 */
package com.ixlanix.zhukepai.bean;

public class NewsVideoData {
    /**
     * ArticleFragment turns this int into a String with + "" before putting it in the detail
     * Bundle, so an unset entry sends "0".
     */
    private int id;
    private String title;
    private String description;
    private String create_time;
    private String img_url;
    private String video_url;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
