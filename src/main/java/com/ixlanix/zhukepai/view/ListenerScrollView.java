/*
 * ScrollView that forwards each change of scroll position to one optional listener, passing only
 * the new vertical offset. Setting a listener replaces the previous one, and setting null stops
 * the callbacks.
 */
package com.ixlanix.zhukepai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenerScrollView extends ScrollView {
    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollListener listener;

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            // Runs after the superclass has handled the change, so the offset passed on is the
            // position already applied.
            listener.onScroll(y);
        }
    }

    public interface OnScrollListener {
        public void onScroll(int y);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

}
