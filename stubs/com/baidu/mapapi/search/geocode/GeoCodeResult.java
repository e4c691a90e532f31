// Stand-in for Baidu's GeoCodeResult: part of the geocoder listener's contract; the stand-in only does reverse geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
