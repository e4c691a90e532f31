/*
 * Wraps one keyword String, with a getter and a setter and nothing else.
 */
package com.ixlanix.zhukepai.bean;

public class SearchHistoryData {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
