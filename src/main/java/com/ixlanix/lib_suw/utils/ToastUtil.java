/*
 * Shows a short toast through the application context, so Latte.init() must have run first.
 */
package com.ixlanix.lib_suw.utils;

import android.widget.Toast;

import com.ixlanix.lib_suw.app.Latte;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(Latte.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
