/*
 * EventBus message pairing an int code from EventCode with an optional Bundle; a PoiResult can be
 * attached afterwards through its setter.
 */
package com.ixlanix.zhukepai.bean;

import android.os.Bundle;

import com.baidu.mapapi.search.poi.PoiResult;

/**
 * 发送消息
 */
public class EventMsg {

    private int eventCode;

    private PoiResult poiResult;

    private Bundle data;

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * With this constructor data stays null, so getData callers must check for null.
     */
    public EventMsg(int code){
        this.eventCode = code;
    }

    public EventMsg(int code, Bundle data){
        this.eventCode = code;
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }
}
