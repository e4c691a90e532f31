/*
 * Adds the stored session token to each outgoing request. The token is read again on every call,
 * so a token saved later applies to the next request.
 */
package com.ixlanix.lib_suw.net.Interceptors;

import android.text.TextUtils;

import com.ixlanix.lib_suw.utils.LattePreference;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session token in the "token" header of every request.
 */
public class HeaderInterceptors implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = LattePreference.getToken();
        // A null or empty token leaves the request unchanged. header() replaces any "token" header
        // already present rather than adding a second one.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
