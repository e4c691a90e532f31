/*
 * Callback with two no-argument hooks, for request start and end.
 */
package com.ixlanix.lib_suw.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
