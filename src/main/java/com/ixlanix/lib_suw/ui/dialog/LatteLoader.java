/*
 * Keeps one shared loading dialog. showLoading dismisses any dialog already held, then creates and
 * shows a fresh one. stopLoading dismisses the held dialog from a one-shot timer task.
 */
package com.ixlanix.lib_suw.ui.dialog;

import android.content.Context;

import com.ixlanix.lib_suw.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: HTTP请求时显示的loading标志
 * <p/>
 */

public class LatteLoader {
    /**
     * loading标志
     */
    private static LoadingDialog dialog;

    /**
     * 显示loading标志
     *
     * @param context
     */
    public static void showLoading(Context context) {
        //如果加载对话框不为空，关闭
        if (dialog != null) {
            dialog.dismiss();
        }
        //加载对话框
        dialog = new LoadingDialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0f);
        dialog.show();
    }

    /**
     * loading标志结束
     */
    public static void stopLoading() {
        if (dialog != null) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread rather than the calling thread. The timer
                    // cancels itself after this single run.
                    dialog.dismiss();
                    timer.cancel();
                }
            };
            timer.schedule(task, 0);
        }
    }
}
