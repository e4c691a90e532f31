/*
 * Static holder, for the whole process, of the application context and one configuration map.
 * init() stores the context and returns a Configurator that writes into that same map, so it must
 * run before code that reads either.
 */
package com.ixlanix.lib_suw.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the application context and the configuration that the library reads.
 */
public final class Latte {
    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();
    private static Context sApplication;

    public static Configurator init(Context context) {
        // When getApplicationContext() returns null, the passed context itself is kept.
        sApplication = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return new Configurator(CONFIGS);
    }

    public static Context getApplication() {
        return sApplication;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it reach every reader.
     */
    public static HashMap<Object, Object> getConfiguration() {
        return CONFIGS;
    }
}
