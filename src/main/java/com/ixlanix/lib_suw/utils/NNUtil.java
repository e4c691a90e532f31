/*
 * Converts string values into Android colors, ints and pixel sizes, mapping null or empty input to
 * white, 0 or an empty string.
 */
package com.ixlanix.lib_suw.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.ixlanix.lib_suw.app.Latte;

public class NNUtil {
    /**
     * 解析颜色字符串，为空时返回白色
     */
    public static int toColor(String color) {
        if (TextUtils.isEmpty(color))
            return Color.parseColor("#ffffff");

        return Color.parseColor(color);
    }

    public static int toInt(String num) {
        if(TextUtils.isEmpty(num))
            return 0;

        // Non-numeric text such as "12.5" throws NumberFormatException.
        return Integer.parseInt(num);
    }

    public static String wrapStr(String str){
        return TextUtils.isEmpty(str)?"":str;
    }

    /**
     * An empty value becomes 0 before the dp-to-pixel conversion.
     */
    public static int toPx(String dpValue){
        return DpUtils.dip2px(Latte.getApplication(),toInt(dpValue));
    }

}
