/*
 * Holds a title, content, a notice time, an int type and an int source_id, with plain getters and
 * setters.
 */
package com.ixlanix.zhukepai.bean;

public class InfoData {
    private String title;
    private String content;
    /**
     * A String, so ordering by it compares text unless a caller parses it first.
     */
    private String notice_time;
    private int type;
    /**
     * 0 until set, and nothing here checks it against type.
     */
    private int source_id;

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

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }
}
