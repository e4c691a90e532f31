// Stand-in for Baidu's UiSettings: the stand-in map has no compass and no gestures, so these switches change nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
