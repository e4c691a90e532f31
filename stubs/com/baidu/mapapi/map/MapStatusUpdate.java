// Stand-in for Baidu's MapStatusUpdate: a change of centre and/or zoom applied to the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus mChange;

    MapStatusUpdate(MapStatus change) {
        mChange = change;
    }

    MapStatus apply(MapStatus current) {
        return new MapStatus(mChange.target != null ? mChange.target : current.target,
                Float.isNaN(mChange.zoom) ? current.zoom : Math.max(3, Math.min(21, mChange.zoom)));
    }
}
