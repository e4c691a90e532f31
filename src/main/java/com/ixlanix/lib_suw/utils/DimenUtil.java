/*
 * Reads the width from the application context stored by Latte.init(), which must run first.
 */
package com.ixlanix.lib_suw.utils;

import com.ixlanix.lib_suw.app.Latte;

public class DimenUtil {
    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Latte.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
