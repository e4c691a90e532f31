/*
 * Draws a five-star rating that fills the measured size. onMeasure gives each star an equal fifth
 * of the width. onDraw scales the selected star bitmap into the first mProgress slots and the
 * default bitmap into the rest, and setProgress changes that count and redraws. Both bitmaps are
 * decoded once in init.
 */
package com.ixlanix.zhukepai.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.zhukepai.R;

public class RatingBar extends View {

    private Paint mSelectedPaint,mDefaultPaint;

    private Bitmap mSelectedBitmap,mDefaultBitmap;
    private int itemWidth;
    /**
     * A 1dp inset on every side of each star slot, leaving a 2dp gap between neighboring stars.
     */
    private int padding = DpUtils.dip2px(getContext(),1);
    private int viewWidth;
    private int viewHeight;
    private int mProgress = 0;
    private Rect mSelectedSrcRect,mDefaultSrcRect;

    public RatingBar(Context context) {
        super(context);
        init(null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        this.mSelectedPaint = selectedPaint;

        this.mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_icon_star_sel,null);
        this.mSelectedSrcRect = new Rect(0,0,mSelectedBitmap.getWidth(),mSelectedBitmap.getHeight());

        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setStyle(Paint.Style.FILL);
        this.mDefaultPaint = defaultPaint;

        this.mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_icon_star_default,null);
        this.mDefaultSrcRect = new Rect(0,0,mDefaultBitmap.getWidth(),mDefaultBitmap.getHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initWH();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Rect rect;
        for(int i=0;i<5;i++){
            // For a 250px wide view each slot is 50px, so with a 1px inset star 2 covers x = 101
            // to 149. Each bitmap is stretched to fill its rect whatever its own proportions.
            rect = new Rect(i*itemWidth+padding,padding,(i+1)*itemWidth-padding,viewHeight-padding);
            // Progress 0 or below shows all default stars, and 5 or more shows all selected.
            if(i<mProgress)
                canvas.drawBitmap(mSelectedBitmap,mSelectedSrcRect,rect,mSelectedPaint);
            else
                canvas.drawBitmap(mDefaultBitmap,mDefaultSrcRect,rect,mDefaultPaint);
        }
        canvas.restore();
    }

    private void initWH(){
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Integer division, so any leftover width, up to 4px, stays empty on the right.
        itemWidth = viewWidth/5;
    }

    public void setProgress(int progress){
        this.mProgress = progress;
        invalidate();
    }

}
