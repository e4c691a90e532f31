// Stand-in for JPush's JPushInterface: no push service; init gives this install a registration id once and keeps it, with the stopped flag, in the SharedPreferences file "jpush_standin".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_ID)) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        if (sDebug) {
            Log.d("JPush", "init, registration id " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
