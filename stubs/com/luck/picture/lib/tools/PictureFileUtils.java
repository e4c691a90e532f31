// Replacement for PictureSelector 2.x's PictureFileUtils: the picker's cache dir (cropped and compressed images) under the app cache.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
