// Stand-in for Baidu's LocationClientOption: how often to report (scanSpan ms; below 1000 means once) and whether a fix carries the city.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
