// Stand-in for Baidu's OverlayOptions: the options an overlay is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
