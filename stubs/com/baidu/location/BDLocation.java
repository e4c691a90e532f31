// Stand-in for Baidu's BDLocation: one location fix (coordinates, city, and the location type codes the app compares).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;
    private final int mLocType;

    /**
     * Made only in this package and immutable; Baidu's BDLocation has a public constructor and
     * setters.
     */
    BDLocation(double latitude, double longitude, String city, int locType) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public int getLocType() {
        return mLocType;
    }
}
