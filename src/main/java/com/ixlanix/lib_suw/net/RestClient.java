/*
 * Sends a form-encoded POST built by RestClientBuilder and reports the outcome through one of
 * three callbacks. post() turns the params into a form body, joins host() with the relative url,
 * shows the loader if one is set, and enqueues the call on one shared OkHttp client. The response
 * is read on the network thread. deliver() then posts to the main looper, which closes the loader
 * before the success, error or failure callback runs.
 */
package com.ixlanix.lib_suw.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixlanix.lib_suw.app.ConfigType;
import com.ixlanix.lib_suw.app.Latte;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.ui.dialog.LatteLoader;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One POST request: form params to the configured host joined with the url; the callbacks run on
 * the main thread.
 */
public class RestClient {
    /**
     * Built once, on the first request, from the interceptor list in the configuration.
     * Interceptors added after that first call never reach it.
     */
    private static OkHttpClient sClient;
    /**
     * Bound to the main looper, so every callback and every loader call made from deliver() runs
     * on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final WeakHashMap<String, Object> mParams;
    /**
     * Null when no loader should show. Both showing and stopping the loader test this same field.
     */
    private final Context mLoaderContext;
    private final ISuccess mSuccess;
    private final IError mError;
    private final IFailure mFailure;

    RestClient(String url, WeakHashMap<String, Object> params, Context loaderContext,
               ISuccess success, IError error, IFailure failure) {
        mUrl = url;
        mParams = params;
        mLoaderContext = loaderContext;
        mSuccess = success;
        mError = error;
        mFailure = failure;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    @SuppressWarnings("unchecked")
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Object interceptors = Latte.getConfiguration().get(ConfigType.INTERCEPTOR);
            if (interceptors != null) {
                for (Interceptor interceptor : (List<Interceptor>) interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            sClient = builder.build();
        }
        return sClient;
    }

    /**
     * The system property api.host, when set, takes the place of the configured host.
     */
    private static String host() {
        String host = System.getProperty("api.host", (String) Latte.getConfiguration().get(ConfigType.API_HOST));
        // A slash is appended only when missing, so host "api" and "api/" both give "api/", and
        // url "user/login" then becomes "api/user/login".
        return host.endsWith("/") ? host : host + "/";
    }

    public void post() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // Entries with a null key or value are dropped. Other values go through
            // String.valueOf, so Integer 5 is sent as "5".
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(host() + mUrl).post(form.build()).build();
        if (mLoaderContext != null) {
            LatteLoader.showLoading(mLoaderContext);
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as no connection, a timeout or a cancelled call, goes to
                // the failure callback. That callback takes no arguments, so the exception is not
                // passed on.
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (mFailure != null) {
                            mFailure.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String reason = response.message();
                // The body is read here on the network thread, because string() blocks and the
                // body can be read only once. A missing body becomes "".
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 counts as success. Any other code, 201 and 404 alike,
                        // goes to the error callback with the code and the reason phrase.
                        if (code == 200) {
                            if (mSuccess != null) {
                                mSuccess.onSuccess(body);
                            }
                        } else if (mError != null) {
                            mError.onError(code, reason);
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Runnable callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper; the loader is closed first, and then the chosen
                // callback runs.
                if (mLoaderContext != null) {
                    LatteLoader.stopLoading();
                }
                callback.run();
            }
        });
    }
}
