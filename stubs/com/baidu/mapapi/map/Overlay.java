// Stand-in for Baidu's Overlay: a marker on the map (icon, point, alpha and the info window a tap shows).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final InfoWindow infoWindow;
    final float alpha;

    Overlay(LatLng position, BitmapDescriptor icon, InfoWindow infoWindow, float alpha) {
        this.position = position;
        this.icon = icon;
        this.infoWindow = infoWindow;
        this.alpha = alpha;
    }
}
