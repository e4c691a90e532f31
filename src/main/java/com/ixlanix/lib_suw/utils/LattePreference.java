/*
 * Keeps app settings in the application's default SharedPreferences through static helpers: a
 * profile string, city, city id, latitude and longitude, boolean flags, and values under custom
 * keys. Every write goes through edit() and apply(), so the in-memory value changes at once while
 * the disk write happens later. Registration ID and user info pass through AesEncryptUtil on save
 * and load. The token entry is read back decrypted and split on '%' into a token part and a MAC
 * part, and checkToken compares the MAC part with this device's MAC.
 */
package com.ixlanix.lib_suw.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlanix.lib_suw.app.Latte;

public class LattePreference {
    private static final String APP_PREFERENCES_KEY = "profile";
    private static final String APP_CITY_KEY = "city";
    private static final String APP_LAT_KEY = "Lat";
    private static final String APP_LNG_KEY = "Lng";
    private static final String APP_CITY_ID_KEY = "city_id";

    /**
     * Created when the class is first loaded, so Latte.getApplication() must already return the
     * application by then.
     */
    private static final SharedPreferences PREFERENCES = PreferenceManager.getDefaultSharedPreferences(Latte.getApplication());

    private static SharedPreferences getAppPreference() {
        return PREFERENCES;
    }

    public static void setAppProfile(String message) {
        getAppPreference()
                .edit()
                .putString(APP_PREFERENCES_KEY, message)
                .apply();
    }

    public static void setCity(String city) {
        getAppPreference()
                .edit()
                .putString(APP_CITY_KEY, city)
                .apply();
    }

    public static String getCity() {
        return getAppPreference().getString(APP_CITY_KEY, "");
    }

    public static void setCityId(String cityId) {
        getAppPreference()
                .edit()
                .putString(APP_CITY_ID_KEY, cityId)
                .apply();
    }

    public static String getCityId() {
        return getAppPreference().getString(APP_CITY_ID_KEY, "");
    }

    public static void setLatLng(String lat,String lng) {
        getAppPreference()
                .edit()
                .putString(APP_LAT_KEY, lat)
                .putString(APP_LNG_KEY, lng)
                .apply();
    }

    public static String getLat() {
        return getAppPreference().getString(APP_LAT_KEY, "");
    }

    public static String getLng() {
        return getAppPreference().getString(APP_LNG_KEY, "");
    }

    /**
     * Unlike the other string getters, which fall back to an empty string, this one returns null
     * when no profile is stored.
     */
    public static String getAppProfile() {
        return getAppPreference().getString(APP_PREFERENCES_KEY, null);
    }

    public static JSONObject getAppProfileJson() {
        return JSON.parseObject(getAppProfile());
    }

    public static void removeAppProfile() {
        getAppPreference()
                .edit()
                .remove(APP_PREFERENCES_KEY)
                .apply();
    }

    /**
     * Removes every key in these preferences, including token, city, location, flags and custom
     * entries, not just the profile.
     */
    public static void clearAppPreferences() {
        getAppPreference()
                .edit()
                .clear()
                .apply();
    }

    public static void setAppFlag(String key, boolean flag) {
        getAppPreference()
                .edit()
                .putBoolean(key, flag)
                .apply();
    }

    /**
     * Returns false for a key that was never set.
     */
    public static boolean getAppFlag(String key) {
        return getAppPreference()
                .getBoolean(key, false);
    }

    public static void addCustomAppProfile(String key, String val) {
        getAppPreference()
                .edit()
                .putString(key, val)
                .apply();
    }

    /**
     * Stores under the constant's name, so the Enum and String overloads address the same entry;
     * for example, an enum constant CITY maps to the key "CITY".
     */
    public static void addCustomAppProfile(Enum key, String val) {
        addCustomAppProfile(key.name(), val);
    }

    public static String getCustomAppProfile(String key) {
        return getAppPreference().getString(key, null);
    }

    public static String getCustomAppProfile(Enum key) {
        return getCustomAppProfile(key.name());
    }

    public static void removeCustomAppProfile(String key) {
        getAppPreference()
                .edit()
                .remove(key)
                .apply();
    }

    public static void removeCustomAppProfile(Enum key) {
        removeCustomAppProfile(key.name());
    }

    public static void saveToken(String val) {
        getAppPreference()
                .edit()
                .putString("token", val)
                .apply();
    }

    /**
     * Saved encrypted, and getRegistrationID decrypts it, so the two must be used as a pair.
     */
    public static void saveRegistrationID(String val) {
        getAppPreference()
                .edit()
                .putString("registrationID", AesEncryptUtil.encrypt(val))
                .apply();
    }

    public static String getRegistrationID() {
        return AesEncryptUtil.decrypt(getCustomAppProfile("registrationID"));
    }

    public static void saveUserInfo(String val) {
        getAppPreference()
                .edit()
                .putString("user", AesEncryptUtil.encrypt(val))
                .apply();
    }

    public static String getUserInfo() {
        return AesEncryptUtil.decrypt(getCustomAppProfile("user"));
    }

    private static String getOriginalToken() {
        return AesEncryptUtil.decrypt(getCustomAppProfile("token")) ;
    }

    /**
     * True only when this device's MAC address equals the MAC part of the stored token.
     */
    public static boolean checkToken() {
        String localMac = MacUtils.getMacAddr();//本机
        if (localMac.equals(getTokenMac()))
            return true;
        else
            return false;
    }

    /**
     * For a decrypted token "abc%AA:BB" this returns "AA:BB"; an empty token gives an empty
     * string.
     */
    private static String getTokenMac() {
        if (TextUtils.isEmpty(getOriginalToken()))
            return "";
        else
            return getOriginalToken().split("%")[1];
    }

    /**
     * Takes the part before the first '%', so "abc%AA:BB" returns "abc"; with no stored token it
     * returns an empty string.
     */
    public static String getToken() {
        String token = getOriginalToken();
        if (TextUtils.isEmpty(token))
            return "";
        else
            return token.split("%")[0];
    }

}
