// Stand-in for Baidu's BaiduMap: keeps the map status, marker overlays and info windows and shows them on its MapView's layer (no tiles).
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView.Layer mLayer;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<InfoWindow> mInfoWindows = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);

    BaiduMap(MapView.Layer layer) {
        mLayer = layer;
    }

    MapStatus status() {
        return mStatus;
    }

    // Only the normal type exists here, and no tiles are drawn for it.
    public void setMapType(int type) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.apply(mStatus);
        mLayer.requestLayout();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Gives a plain Overlay, where the SDK gives a Marker for marker options.
     */
    public Overlay addOverlay(OverlayOptions options) {
        final Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        ImageView icon = new ImageView(mLayer.getContext());
        icon.setImageResource(overlay.icon.resId);
        icon.setAlpha(overlay.alpha);
        if (overlay.infoWindow != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoWindow(overlay.infoWindow);
                }
            });
        }
        mLayer.place(icon, overlay.position, 0);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions option : options) {
            overlays.add(addOverlay(option));
        }
        return overlays;
    }

    // Like the SDK, showing one info window hides those shown before.
    public void showInfoWindow(InfoWindow window) {
        for (InfoWindow shown : mInfoWindows) {
            mLayer.removeView(shown.view);
        }
        mInfoWindows.clear();
        showInfoWindows(Collections.singletonList(window));
    }

    public void showInfoWindows(List<InfoWindow> windows) {
        for (InfoWindow window : windows) {
            if (window.view.getParent() != null) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            mInfoWindows.add(window);
            mLayer.place(window.view, window.position, window.yOffset);
        }
    }

    public void clear() {
        mOverlays.clear();
        mInfoWindows.clear();
        mLayer.removeAllViews();
    }
}
