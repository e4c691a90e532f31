// Replacement for Android-PickerView's WheelView: draws the current item and its neighbours as text; a vertical drag or fling moves to another item and tells the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private float mLineSpacing = 1.6f;
    private int mCurrent;
    private float mPosition;
    private float mLastY;
    private VelocityTracker mVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterPaint.setColor(0xFF2A2A2A);
        mOuterPaint.setColor(0xFFA8A8A8);
        mDividerPaint.setColor(0xFFD5D5D5);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().density;
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        mCenterPaint.setTypeface(typeface);
        mOuterPaint.setTypeface(typeface);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacing = multiplier;
        requestLayout();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrent = Math.max(0, Math.min(mCurrent, count() - 1));
        mPosition = mCurrent;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mCenterPaint.getTextSize() * mLineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, mCenterPaint.measureText(String.valueOf(mAdapter.getItem(i))));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * Items are drawn flat at equal spacing in two plain colours, while the library draws them
     * bent around a cylinder, shrinking and fading rows away from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        if (count == 0) {
            return;
        }
        int base = Math.round(mPosition);
        float shift = (mPosition - base) * itemHeight;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = base + i;
            if (mCyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), centerX, y + baseline, i == 0 ? mCenterPaint : mOuterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mPosition += (mLastY - event.getY()) / itemHeight();
                if (!mCyclic) {
                    mPosition = Math.max(0, Math.min(mPosition, count() - 1));
                }
                mLastY = event.getY();
                invalidate();
                break;
            // A tap without a drag settles back on the current item here, while in the library a
            // tap on an outer row scrolls that row to the centre.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                float fling = event.getActionMasked() == MotionEvent.ACTION_UP ? -mVelocity.getYVelocity() * 0.2f : 0;
                mVelocity.recycle();
                mVelocity = null;
                settle(mPosition + fling / itemHeight());
                break;
        }
        return true;
    }

    /**
     * Jumps straight to the rounded item and calls the listener at once, while the library
     * animates the wheel into place and reports the selection only after the scroll stops.
     */
    private void settle(float target) {
        int count = count();
        int index = Math.round(target);
        index = mCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        mPosition = index;
        invalidate();
        if (index != mCurrent) {
            mCurrent = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }
}
