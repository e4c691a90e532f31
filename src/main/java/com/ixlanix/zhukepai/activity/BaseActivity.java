/*
 * Base for activities. onCreate lets the content draw under a translucent status bar, sets the
 * content from setLayout(), binds ButterKnife views and then calls init(), so subclasses can use
 * bound fields in init(). onDestroy undoes the EventBus registration made by initEventBus() and
 * then the view binding, before the platform teardown. The other helpers size a status-bar
 * placeholder, switch the status-bar text colour, wire a shared title bar and start other
 * activities.
 */
package com.ixlanix.zhukepai.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixlanix.zhukepai.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen: inflates setLayout(), binds its views, then runs init(); title bar, status bar,
 * navigation and EventBus helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    /**
     * Must return either a View or an Integer layout resource id. Any other type, or null, fails
     * in onCreate.
     */
    public abstract Object setLayout();

    public abstract void init();

    public interface OnRightClickListener {
        void OnRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Object layout = setLayout();
        if (layout instanceof View) {
            setContentView((View) layout);
        } else {
            setContentView((Integer) layout);
        }
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Only screens that called initEventBus() are registered; the check keeps all other
        // screens away from unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    public void initEventBus() {
        // The check makes repeated calls harmless, since EventBus throws when the same subscriber
        // is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Gives the placeholder view the height of the status bar that the content is drawn under.
     */
    public void setStatusBarHeight(View view) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it wasn't
        // found, and the view then gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, as a view inflated from a layout does.
        view.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.requestLayout();
    }

    public void setStatusBarTextColorBlack(boolean black) {
        // The light-status-bar flag exists from API 23; on older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; the other system UI flags are kept
            // as they were read.
            decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initTitleBar(String title, String rightText, OnRightClickListener listener) {
        // Passes 0, so the right text keeps its colour from the layout.
        initTitleBar(title, rightText, 0, listener);
    }

    /**
     * Back arrow, title and an optional right text (in the given colour resource when not 0).
     */
    public void initTitleBar(String title, String rightText, int rightColor, final OnRightClickListener listener) {
        // The current layout must hold iv_bar_back, tv_bar_title and tv_bar_right. The back arrow
        // simply finishes this activity.
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
        TextView right = findViewById(R.id.tv_bar_right);
        right.setText(rightText);
        // Null or empty right text hides the view, so its click listener can't fire.
        right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        if (rightColor != 0) {
            right.setTextColor(getResources().getColor(rightColor));
        }
        // A null listener clears any earlier click handler, so calling this again with null
        // removes it.
        right.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnRightClick();
            }
        });
    }

    public void go(Class<?> clazz, boolean finish) {
        go(null, clazz, finish);
    }

    public void go(Bundle bundle, Class<?> clazz, boolean finish) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The caller chooses whether this screen stays in the back stack. True finishes it right
        // after the new screen is started.
        if (finish) {
            finish();
        }
    }
}
