// Stand-in for Baidu's MarkerOptions: builds a marker overlay; draggable and flat change nothing on a map without gestures or tilt.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private InfoWindow mInfoWindow;
    private float mAlpha = 1f;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions infoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPosition == null || mIcon == null) {
            throw new IllegalArgumentException("marker needs a position and an icon");
        }
        return new Overlay(mPosition, mIcon, mInfoWindow, mAlpha);
    }
}
