// Replacement for PictureSelector 2.x's PictureSelectionModel: the picker options, remembered by forResult, which opens Android's own image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

import java.lang.ref.WeakReference;

public class PictureSelectionModel {
    static PictureSelectionModel sLast;

    final Context appContext;
    private final WeakReference<Activity> activity;
    private final int mimeType;
    boolean compress;
    int minimumCompressSize;
    int maxSelectNum = 9;
    boolean enableCrop;
    int aspectX;
    int aspectY;
    int quality = 80;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.appContext = activity.getApplicationContext();
        this.activity = new WeakReference<>(activity);
        this.mimeType = mimeType;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    // No crop screen here (the crop is a centre crop), so frame, grid and animation options change nothing.
    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public void forResult(int requestCode) {
        sLast = this;
        // Any type but image opens the system picker for all files, while the library's gallery
        // keeps to the chosen media type, such as video or audio.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no count limit, so more than maxSelectNum items can come back,
        // unlike the library's gallery, which stops at that number.
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Activity host = activity.get();
        if (host != null) {
            host.startActivityForResult(intent, requestCode);
        }
    }
}
