package com.ixlanix.lib_suw.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StrUtils {
    /**
     * True for a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Object json = JSON.parse(text);
            return json instanceof JSONObject || json instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * "1234.5" gives "1234.50"; text that is not a number comes back as it is ("" for null).
     */
    public static String toTwoDecimal(String number) {
        try {
            return new DecimalFormat("0.00").format(new BigDecimal(number.trim()));
        } catch (Exception e) {
            return number == null ? "" : number;
        }
    }
}
