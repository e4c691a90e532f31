/*
 * Callback receiving a successful response as a single string.
 */
package com.ixlanix.lib_suw.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
