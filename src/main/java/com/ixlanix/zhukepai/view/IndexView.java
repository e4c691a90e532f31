/*
 * Draws a vertical strip of 28 index labels, '#', '热' and A to Z, and turns a finger's position on
 * it into the label under it. Touch events set mCurrentChoice, which onDraw paints in a highlight
 * color. They also show the chosen label in an optional TextView and report it to an optional
 * listener. Lifting or cancelling the touch clears the choice and hides that TextView.
 */
package com.ixlanix.zhukepai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.lib_suw.utils.DpUtils;

public class IndexView extends View {
    public interface OnIndexChoiceChangedListener {
        /**
         * 触摸中时回调
         */
        void onIndexChoiceChanged(String index);
    }

    private String [] mLetters = new String[]{"#", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint mTextPaint = new Paint();
    /**
     * Index into mLetters of the highlighted label, or -1 when nothing is touched.
     */
    private int mCurrentChoice = -1;
    /**
     * Optional view that shows the current label; every use checks it for null.
     */
    private TextView mIndexView;
    private OnIndexChoiceChangedListener mListener;


    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public IndexView(Context context) {
        this(context, null);
        init(null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setTextSize(DpUtils.dip2px(getContext(), 12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        // Each label gets an equal band of the height less 5 px. At a height of 845 px each band
        // is (845 - 5) / 28 = 30 px, so '#' sits on baseline 30 and 'Z' on 840.
        int singleHeight = (this.getHeight() - 5) / this.mLetters.length;

        for (int i = 0; i < this.mLetters.length; ++i) {
            this.mTextPaint.setColor(Color.parseColor("#AEAEAE"));
            if (i == this.mCurrentChoice) {
                this.mTextPaint.setColor(Color.parseColor("#48CCCC"));
            }

            float textWidth = this.mTextPaint.measureText(this.mLetters[i]);
            // Centers each label by subtracting half its measured width from the view's midpoint.
            float textX = width / 2 - textWidth / 2.0F;
            float textY = singleHeight * i + singleHeight;
            canvas.drawText(this.mLetters[i], textX, textY, this.mTextPaint);
            this.invalidate();
        }
    }

    /**
     * 滑动监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float wordY = event.getY();
        int oldChoiceIndex = this.mCurrentChoice;
        OnIndexChoiceChangedListener listener = this.mListener;
        // Maps the touch Y to a label by its share of the full height. At 840 px tall, y = 100
        // gives 100 / 840 * 28 = 3.33, truncated to 3, the letter B. Touches above or below the
        // view fall outside 0 to 27 and are skipped.
        int newChoiceIndex = (int) (wordY / this.getHeight() * this.mLetters.length);
        // Every action other than ACTION_UP and ACTION_CANCEL is treated as a touch.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            //选中项变化时更新提示并重绘
            if (oldChoiceIndex != newChoiceIndex && newChoiceIndex >= 0 && newChoiceIndex < this.mLetters.length) {
                if (this.mIndexView != null) {
                    this.mIndexView.setText(this.mLetters[newChoiceIndex]);
                    this.mIndexView.setVisibility(View.VISIBLE);
                }
                this.mCurrentChoice = newChoiceIndex;
                this.invalidate();
            }

            // The listener is called on every in-range event, even when the label has not changed.
            if (listener != null && newChoiceIndex >= 0 && newChoiceIndex < this.mLetters.length) {
                listener.onIndexChoiceChanged(this.mLetters[newChoiceIndex]);
            }
        } else {
            this.setBackgroundColor(Color.parseColor("#00000000"));
            this.mCurrentChoice = -1;
            this.invalidate();
            if (this.mIndexView != null) {
                this.mIndexView.setVisibility(View.INVISIBLE);
            }
        }

        // Returning true consumes the down event, so this view keeps receiving the move and up
        // events of the gesture.
        return true;
    }

    public void setIndexViewer(TextView textView) {
        this.mIndexView = textView;
    }

    public void setOnIndexChoiceChangedListener(OnIndexChoiceChangedListener listener) {
        this.mListener = listener;
    }
}
