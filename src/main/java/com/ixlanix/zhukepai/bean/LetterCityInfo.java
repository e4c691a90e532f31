/*
 * Groups a list of CityInfo under a single firstLetter char. Nothing here checks that each city in
 * the list matches that letter.
 */
package com.ixlanix.zhukepai.bean;

import java.util.List;

public class LetterCityInfo {
    private char firstLetter;
    private List<CityInfo> cityInfoList;

    public char getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<CityInfo> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(List<CityInfo> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }
}
