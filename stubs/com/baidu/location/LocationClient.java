// Stand-in for Baidu's LocationClient: once started, reports the device position on the main looper as a network fix. The position comes from the system properties location.lat / location.lng / location.city (default: Hangzhou).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    /**
     * The context is neither kept nor used here, since no location service is bound; the SDK's
     * client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void report() {
        if (!mStarted) {
            return;
        }
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.lat", "30.274")),
                Double.parseDouble(System.getProperty("location.lng", "120.155")),
                mOption.needAddress ? System.getProperty("location.city", "杭州市") : null,
                BDLocation.TypeNetWorkLocation);
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
        if (mOption.scanSpan >= 1000) {
            mHandler.postDelayed(mReport, mOption.scanSpan);
        }
    }
}
