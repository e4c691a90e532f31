/*
 * Converts dp to pixels, adding 0.5 before truncating so the result rounds: 10dp at density 2.75
 * gives 27.5 + 0.5, so 28.
 */
package com.ixlanix.lib_suw.utils;

import android.content.Context;

public class DpUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
