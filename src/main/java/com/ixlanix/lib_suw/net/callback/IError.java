/*
 * Callback taking an integer code and a message for an error.
 */
package com.ixlanix.lib_suw.net.callback;

public interface IError {
    void onError(int code, String msg);
}
