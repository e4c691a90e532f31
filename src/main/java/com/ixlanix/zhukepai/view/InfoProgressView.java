/*
 * Draws a vertical node progress indicator: a gray line through evenly spaced dots, a colored
 * segment and halo up to the current node, and an optional title to the right of each node. init
 * reads colors, sizes and the node count from XML attributes once. onMeasure splits the measured
 * height into two rows per node, and onDraw puts node k on odd row 2k-1. setProgress turns a
 * 1-based node number into that row index and redraws. setTitleArr supplies one title per node,
 * which shows on the next draw.
 */
package com.ixlanix.zhukepai.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixlanix.lib_suw.utils.DpUtils;
import com.ixlanix.zhukepai.R;

/**
 * 节点进度点图标
 */
public class InfoProgressView extends View {

    //画笔
    private Paint mLineDefaultPaint,mLineSelectedPaint,mDotPaint,mHaloPaint,mTextPaint,mDotDefaultPaint;

    //节点半径
    private float mDotRadius;
    //行高
    private int itemHeight;
    //节点距左边距离
    private float mDotPadding;
    //文字基线偏移
    private float mDistance;
    //默认颜色，选中背景颜色
    private int mLineDefaultColor,mLineSelectedColor;
    //文字大小
    private float mTextSize;
    //文字颜色
    private int mTextColor;

    //总进度
    private int mMaxProgress = 10;
    //当前进度
    private int mProgress = 0;

    /**
     * Never changed here, so every i * (itemHeight + mSpace) in onDraw equals i * itemHeight and
     * the dots line up with the titles and progress line.
     */
    private float mSpace = 0;
    private int viewWidth;
    private int viewHeight;

    private String[] mTitleArr;

    public InfoProgressView(Context context) {
        super(context);
        init(null);
    }

    public InfoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InfoProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public InfoProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Must run before the first measure, because initWH sets the text size on mTextPaint created
     * here. Radius and padding defaults are raw pixels, while the text size default is 16dp
     * converted to pixels.
     */
    private void init(AttributeSet attrs){
        Context context = getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InfoProgressView);

        mLineDefaultColor = ta.getColor(R.styleable.InfoProgressView_ipv_lineDefaultColor, Color.parseColor("#999999"));
        mLineSelectedColor = ta.getColor(R.styleable.InfoProgressView_ipv_lineSelectedColor,Color.parseColor("#48CCCC"));
        mTextColor = ta.getColor(R.styleable.InfoProgressView_ipv_textColor,Color.parseColor("#333333"));
        mTextSize = ta.getDimension(R.styleable.InfoProgressView_ipv_textSize, DpUtils.dip2px(context, 16));
        mDotRadius = ta.getDimension(R.styleable.InfoProgressView_ipv_dotRadius, 5f);
        mDotPadding = ta.getDimension(R.styleable.InfoProgressView_ipv_dotPadding, 20f);
        // Each node takes two rows and the node sits in the first row of its pair, so the default
        // 5 nodes give 10 rows.
        mMaxProgress = ta.getInt(R.styleable.InfoProgressView_ipv_nodeCount,5) * 2;

        ta.recycle();

        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(mLineSelectedColor);
        dotPaint.setStrokeWidth(DpUtils.dip2px(context, 5));
        dotPaint.setStyle(Paint.Style.FILL);
        this.mDotPaint = dotPaint;

        Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setColor(Color.parseColor("#6648CCCC"));
        haloPaint.setStrokeWidth(DpUtils.dip2px(context, 5));
        haloPaint.setStyle(Paint.Style.FILL);
        this.mHaloPaint = haloPaint;

        Paint lineDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineDefaultPaint.setColor(mLineDefaultColor);
        lineDefaultPaint.setStrokeWidth(DpUtils.dip2px(context, 1));
        lineDefaultPaint.setStyle(Paint.Style.FILL);
        this.mLineDefaultPaint = lineDefaultPaint;

        Paint lineSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineSelectedPaint.setColor(mLineSelectedColor);
        lineSelectedPaint.setStrokeWidth(DpUtils.dip2px(context, 1));
        lineSelectedPaint.setStyle(Paint.Style.FILL);
        this.mLineSelectedPaint = lineSelectedPaint;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.FILL);
        this.mTextPaint = textPaint;

        this.mLineSelectedPaint = lineSelectedPaint;

        Paint dotDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotDefaultPaint.setColor(mLineDefaultColor);
        dotDefaultPaint.setStrokeWidth(DpUtils.dip2px(context, 5));
        dotDefaultPaint.setStyle(Paint.Style.FILL);
        this.mDotDefaultPaint = dotDefaultPaint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initWH();
    }

    private void initWH(){
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Integer division, so with a 400px height and 10 rows each row is 40px, and nodes sit at
        // y = 40, 120, 200, 280, 360.
        itemHeight = viewHeight/mMaxProgress;
        mTextPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Half the font box height minus the part below the baseline, added to a dot's y so the
        // title's vertical middle lines up with the dot centre.
        mDistance = (fm.bottom - fm.top)/2-fm.bottom;
    }

    public void setTitleArr(String[] titleArr){
        this.mTitleArr = titleArr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gray track runs from row 1 (first node) to row mMaxProgress - 1 (last node); with 10
        // rows of 40px that is y = 40 to 360.
        canvas.save();

        //画线
        canvas.drawLine(mDotPadding,itemHeight,mDotPadding,(mMaxProgress-1)* (itemHeight + mSpace),mLineDefaultPaint);

        // mProgress is 0 until setProgress is called with 1 or more, so no colored segment or halo
        // is drawn before that. The halo is a translucent circle 5px wider than the dot around the
        // current node.
        if(mProgress!=0){
            //画进度线
            canvas.drawLine(mDotPadding,itemHeight,mDotPadding,mProgress * itemHeight,mLineSelectedPaint);
            //选中点外环
            canvas.drawCircle(mDotPadding,mProgress * itemHeight,mDotRadius+5,mHaloPaint);
        }

        //画节点和标题
        for(int i=1;i<=mMaxProgress;i+=2){
            // The loop visits only the odd rows 1, 3, 5, …, one per node; nodes at or above the
            // current one get the selected color.
            if(i>mProgress){
                canvas.drawCircle(mDotPadding,i * (itemHeight + mSpace),mDotRadius,mDotDefaultPaint);
            }else{
                canvas.drawCircle(mDotPadding,i * (itemHeight + mSpace),mDotRadius,mDotPaint);
            }
            // Row i maps to title index i / 2, so rows 1, 3, 5 read titles 0, 1, 2 and the array
            // needs an entry for each node. Titles start at twice the dot padding from the left
            // edge.
            if(mTitleArr!=null && !TextUtils.isEmpty(mTitleArr[i/2])){
                canvas.drawText(mTitleArr[i/2], mDotPadding*2, i*itemHeight+mDistance, mTextPaint);
            }
        }

        canvas.restore();
    }



    /**
     * Node 3 becomes row 5. Values below 1 are ignored, so this method cannot return the view to
     * the no-progress state.
     */
    public void setProgress(int progress){
        if(progress<1)
            return;
        this.mProgress = progress * 2 - 1;
        invalidate();
    }
}
