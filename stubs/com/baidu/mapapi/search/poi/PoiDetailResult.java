// Stand-in for Baidu's PoiDetailResult: part of the POI listener's contract; the stand-in search never produces one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
