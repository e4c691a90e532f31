/*
 * Collects set-up values into the configuration map it is handed, one chained call at a time. The
 * constructor marks the map not ready and stores its own interceptor list there by reference, so
 * later withInterceptor calls show up in the map without another put. configure() then marks the
 * map ready.
 */
package com.ixlanix.lib_suw.app;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * Fluent set-up returned by Latte.init(..).
 */
public class Configurator {
    private final HashMap<Object, Object> configs;
    private final ArrayList<Interceptor> interceptors = new ArrayList<>();

    /**
     * Each new Configurator resets the ready flag and puts in a fresh empty list, so a second init
     * drops earlier interceptors from the map.
     */
    Configurator(HashMap<Object, Object> configs) {
        this.configs = configs;
        configs.put(ConfigType.CONFIG_READY, false);
        configs.put(ConfigType.INTERCEPTOR, interceptors);
    }

    public Configurator withApiHost(String host) {
        configs.put(ConfigType.API_HOST, host);
        return this;
    }

    public Configurator withInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public void configure() {
        configs.put(ConfigType.CONFIG_READY, true);
    }
}
