/*
 * Draws an endless loading spinner: three arcs of 20, 50 and 80 degrees on one oval, inset 10 px
 * from the view's edges. Each arc advances by a different step per frame, so they drift apart and
 * overlap. init builds the three stroke paints once. onDraw sizes the oval on the first draw,
 * paints the arcs, advances their angles and calls invalidate to request the next frame.
 */
package com.ixlanix.lib_suw.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 加载视图
 * <p/>
 */

public class LoadView extends View {

    /**
     * Built lazily on the first onDraw from the size at that moment, and not rebuilt if the view
     * is later resized.
     */
    private RectF rectF;
    private int mWidth;
    private int mHeight;

    Paint mArcPaint_1;
    Paint mArcPaint_2;
    Paint mArcPaint_3;

    /**
     * Start angles in degrees, advanced on every draw and never wrapped back below 360.
     */
    int startAngle_1 = 0;
    int startAngle_2 = 0;
    int startAngle_3 = 0;


    public LoadView(Context context) {
        super(context);
        init();
    }

    public LoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        Paint arcPaint_1 = new Paint();
        arcPaint_1.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the path, so the 10 px inset in onDraw keeps this 10 px stroke
        // inside the view with 5 px to spare.
        arcPaint_1.setStrokeWidth(10);
        arcPaint_1.setStrokeCap(Paint.Cap.ROUND);
        // Same base colour for all three paints; the other two add an alpha prefix for partial
        // transparency.
        arcPaint_1.setColor(Color.parseColor("#48CCCC"));
        arcPaint_1.setAntiAlias(true);
        arcPaint_1.setDither(true);
        mArcPaint_1 = arcPaint_1;

        Paint arcPaint_2 = new Paint();
        arcPaint_2.setStyle(Paint.Style.STROKE);
        arcPaint_2.setStrokeWidth(10);
        arcPaint_2.setStrokeCap(Paint.Cap.ROUND);
        arcPaint_2.setColor(Color.parseColor("#4D48CCCC"));
        arcPaint_2.setAntiAlias(true);
        arcPaint_2.setDither(true);
        mArcPaint_2 = arcPaint_2;

        Paint arcPaint_3 = new Paint();
        arcPaint_3.setStyle(Paint.Style.STROKE);
        arcPaint_3.setStrokeWidth(10);
        arcPaint_3.setStrokeCap(Paint.Cap.ROUND);
        arcPaint_3.setColor(Color.parseColor("#8048CCCC"));
        arcPaint_3.setAntiAlias(true);
        arcPaint_3.setDither(true);
        mArcPaint_3 = arcPaint_3;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Width and height are read here rather than in a constructor because the view has no size
        // until laid out.
        if (rectF == null) {

            mWidth = this.getWidth();
            mHeight = this.getHeight();
            rectF = new RectF(10, 10, mWidth - 10, mHeight - 10);
        }

        // Sweeps of 20, 50 and 80 degrees; false means no lines to the centre, so only open arcs
        // are drawn.
        canvas.drawArc(rectF, startAngle_1, 20, false, mArcPaint_1);
        canvas.drawArc(rectF, startAngle_2, 50, false, mArcPaint_2);
        canvas.drawArc(rectF, startAngle_3, 80, false, mArcPaint_3);
        // Different steps turn the arcs at different speeds: after 45 frames the first has moved
        // 360 degrees, the second 270, the third 180.
        startAngle_1 += 8;
        startAngle_2 += 6;
        startAngle_3 += 4;
        canvas.restore();
        // Requests another draw at once, so the animation keeps running for as long as the view is
        // drawn.
        invalidate();
    }
}
