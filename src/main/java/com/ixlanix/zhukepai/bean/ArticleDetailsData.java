/*
 * Holds five text fields with plain getters and setters and no logic; every field is null until it
 * is set.
 */
package com.ixlanix.zhukepai.bean;

public class ArticleDetailsData {
    private String title;
    private String content;
    /**
     * create_time is kept as raw text; nothing here parses it into a date.
     */
    private String create_time;
    /**
     * img_url and video_url are independent of each other; nothing here requires either one to be
     * set.
     */
    private String img_url;
    private String video_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
