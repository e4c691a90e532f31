// Stand-in for Baidu's MapView: a FrameLayout holding a tile-less map layer (markers and info windows placed by Web Mercator projection), a logo, a scale bar and zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public final class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final View mScale;
    private final View mZoom;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Layer layer = new Layer(context);
        mMap = new BaiduMap(layer);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(label(context, "Baidu 地图"), new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        mScale = label(context, "1 km");
        addView(mScale, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        mZoom = label(context, "+  −");
        addView(mZoom, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(10);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mScale.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        mZoom.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty here because no map surface is rendered; the SDK's MapView pauses and resumes its map
     * drawing in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only drops the overlays and info windows; the SDK's onDestroy also releases the map itself.
     */
    public void onDestroy() {
        mMap.clear();
    }

    // Children are anchored bottom-centre at their point's projection, moved yOffset pixels down (negative: up).
    final class Layer extends ViewGroup {
        Layer(Context context) {
            super(context);
            setBackgroundColor(0xFFF2EFE9);
        }

        void place(View child, LatLng position, int yOffset) {
            addView(child, new PointParams(position, yOffset));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = getDefaultSize(0, widthMeasureSpec), h = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            MapStatus status = mMap.status();
            double world = 256 * Math.pow(2, status.zoom) * getResources().getDisplayMetrics().density;
            double cx = x(status.target) * world, cy = y(status.target) * world;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                PointParams lp = (PointParams) child.getLayoutParams();
                int px = (int) Math.round((r - l) / 2.0 + x(lp.position) * world - cx);
                int py = (int) Math.round((b - t) / 2.0 + y(lp.position) * world - cy) + lp.yOffset;
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                child.layout(px - w / 2, py - h, px - w / 2 + w, py);
            }
        }

        private double x(LatLng p) {
            return (p.longitude + 180) / 360;
        }

        private double y(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }
    }

    static final class PointParams extends ViewGroup.LayoutParams {
        final LatLng position;
        final int yOffset;

        PointParams(LatLng position, int yOffset) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}
