/*
 * Stores login state and other strings in the private userInfo shared preferences, encrypting
 * values with AesEncryptUtil on write. saveLoginStatus and clearLoginStatus write an encrypted
 * status marker and user name. getLoginStatus reports signed in only when
 * LattePreference.checkToken passes and the decrypted marker equals sign_in.
 */
package com.ixlanix.lib_suw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlanix.lib_suw.app.Latte;

public class AnalysisUtils {

    public static String getLoginUserName() {

        // A missing name yields an empty string, which is still passed to decrypt.
        return AesEncryptUtil.decrypt(Latte.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("loginUserName", ""));
    }

    public static void clearLoginStatus(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginStatus", AesEncryptUtil.encrypt("sign_out"));
        editor.putString("loginUserName", "");
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static void saveLoginStatus(Context ctx, String userName) {
        SharedPreferences sp = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginStatus", AesEncryptUtil.encrypt("sign_in"));
        editor.putString("loginUserName", AesEncryptUtil.encrypt(userName));
        editor.apply();

    }

    public static boolean getLoginStatus() {
        // The token check comes first, so without a valid token the stored marker is never read.
        if (!LattePreference.checkToken()) {
            return false;
        } else {
            String loginStatus = AesEncryptUtil.decrypt(getString("loginStatus"));
            return loginStatus.equals("sign_in");
        }
    }


    /**
     * Returns the raw stored value, still encrypted for keys written by setString; an absent key
     * gives an empty string.
     */
    public static String getString(String key) {
        return Latte.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * Encrypts before storing; read the value back with getString and then AesEncryptUtil.decrypt.
     */
    public static void setString(String key, String value) {
        SharedPreferences sp = Latte.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, AesEncryptUtil.encrypt(value));
        editor.apply();

    }


}
