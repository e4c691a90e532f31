/*
 * Relays Baidu POI search results to subscribers through the default EventBus, wrapping each
 * result in an EventMsg tagged with a code the caller sets beforehand; detail and indoor results
 * are received but dropped.
 */
package com.ixlanix.zhukepai.activity.home;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.ixlanix.zhukepai.bean.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class SGetPoiSearchResultListener implements OnGetPoiSearchResultListener{
    /**
     * -1 means no code is set, and while it holds, onGetPoiResult posts nothing, so setPoiCode
     * must be called before the search completes.
     */
    int poi_code = -1;
    public void setPoiCode(int poi_code){this.poi_code=poi_code;}
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if(poi_code != -1){
            EventMsg eventMsg = new EventMsg(poi_code);
            eventMsg.setPoiResult(poiResult);
            EventBus.getDefault().post(eventMsg);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
