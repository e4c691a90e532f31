// Stand-in for Baidu's ReverseGeoCodeResult: the place found for a point, as a POI list whose entries carry the city.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        mPoiList = poiList;
        error = poiList == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
