/*
 * Callback interface with a single no-argument failure method.
 */
package com.ixlanix.lib_suw.net.callback;

public interface IFailure {
    void onFailure();
}
