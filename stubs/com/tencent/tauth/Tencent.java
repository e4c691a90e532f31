// Stand-in for the QQ SDK's Tencent: behaves as on a device without the QQ app, so every share reports an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", null));
        }
    }
}
