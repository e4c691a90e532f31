package com.ixlanix.lib_suw.app;

/**
 * Keys of Latte's configuration map.
 */
public enum ConfigType {
    API_HOST,
    INTERCEPTOR,
    CONFIG_READY,
    WX_API
}
