// Stand-in for Baidu's SDKInitializer: the stand-in map and search have no native engine or key check, so there is nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
