// Replacement for PictureSelector 2.x's LocalMedia: one picked image with its original, cropped and compressed paths.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
