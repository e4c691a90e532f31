/*
 * Int codes that EventMsg carries to tell EventBus subscribers what happened; the Baidu location
 * listeners post LOCATION_SUCCESS and LOCATION_FAIL.
 */
package com.ixlanix.zhukepai.bean;

public class EventCode {
    public final static int LOCATION_SUCCESS = 1;//获取定位成功
    public final static int STOP_PLAY = 2;//停止播放
    public final static int SCHOOL_POI_CODE = 3;//学校
    public final static int TRAFFIC_POI_CODE = 4;//交通
    public final static int LIFE_POI_CODE = 5;//生活
    public final static int HOSPITAL_POI_CODE = 6;//医疗
    public final static int AVATAR_UPDATE = 7;//更新头像
    public final static int ARCHIVES_UPDATE = 8;//更新档案
    public final static int RESET_LOCATION = 9;//重新定位
    public final static int LOCATION_FAIL = 10;//定位失败
    public static final int ONLY_SELECT_CITY = 11; //单独选择城市
    /**
     * The values run from 1 to 12 with no repeats, and subscribers compare by int, so a new code
     * needs an unused value.
     */
    public static final int SELECT_CITY_SUCCESS = 12;//城市选择成功
}
