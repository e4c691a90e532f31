/*
 * Collects the pieces of one request through chained setters, and builder() turns them into a
 * RestClient. Unset fields pass through as null, except params, which start as an empty map, and
 * the loader flag, which starts true.
 */
package com.ixlanix.lib_suw.net;

import android.content.Context;

import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;

import java.util.WeakHashMap;

public class RestClientBuilder {
    private String mUrl;
    private WeakHashMap<String, Object> mParams = new WeakHashMap<>();
    private Context mLoaderContext;
    /**
     * When false, builder() drops the loader context, so no loader shows even if loader() was
     * called. Setting it back to true restores the loader, because the context is kept.
     */
    private boolean mShowLoader = true;
    private ISuccess mSuccess;
    private IError mError;
    private IFailure mFailure;

    RestClientBuilder() {
    }

    public RestClientBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public RestClientBuilder params(WeakHashMap<String, Object> params) {
        // Replaces the whole map; entries set earlier are not merged in.
        mParams = params;
        return this;
    }

    public RestClientBuilder loader(Context context) {
        mLoaderContext = context;
        return this;
    }

    public RestClientBuilder showLoader(boolean show) {
        mShowLoader = show;
        return this;
    }

    public RestClientBuilder success(ISuccess success) {
        mSuccess = success;
        return this;
    }

    public RestClientBuilder error(IError error) {
        mError = error;
        return this;
    }

    public RestClientBuilder failure(IFailure failure) {
        mFailure = failure;
        return this;
    }

    public RestClient builder() {
        return new RestClient(mUrl, mParams, mShowLoader ? mLoaderContext : null, mSuccess, mError, mFailure);
    }
}
