// Replacement for PictureSelector 2.x's entry point: openGallery builds the options; obtainMultipleResult reads the picked images, centre-crops them to the aspect ratio and compresses them to JPEG files in the picture cache dir.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_RESULT = "picture_selector_result";
    private static final int MAX_COMPRESS_SIDE = 1280;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    // The processed paths are kept in the Intent (path, cut path, compress path per image), so repeated calls reuse them.
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Unlike the library's obtainMultipleResult, which only reads back the LocalMedia list the
        // picker put in the Intent, this stub decodes, crops and compresses the picked images
        // itself, on the calling thread, using the options held in PictureSelectionModel.sLast,
        // and returns an empty list when none are set.
        PictureSelectionModel options = PictureSelectionModel.sLast;
        if (data == null || options == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths == null) {
            paths = new ArrayList<>();
            for (Uri uri : pickedUris(data)) {
                try {
                    LocalMedia media = process(options.appContext, uri, options);
                    paths.add(media.getPath());
                    paths.add(media.getCutPath());
                    paths.add(media.getCompressPath());
                } catch (IOException e) {
                    Log.w("PictureSelector", "cannot read " + uri, e);
                }
            }
            data.putStringArrayListExtra(EXTRA_RESULT, paths);
        }
        for (int i = 0; i + 2 < paths.size(); i += 3) {
            result.add(new LocalMedia(paths.get(i), paths.get(i + 1), paths.get(i + 2)));
        }
        return result;
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static LocalMedia process(Context context, Uri uri, PictureSelectionModel options) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        File dir = PictureFileUtils.getCacheDir(context);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        File cut = null;
        File compressed = null;
        if (options.enableCrop) {
            // The library opens an interactive crop screen, but this stub cuts the largest centred
            // region of the ratio without asking the user; for example, 4000x3000 at 1:1 gives
            // 3000x3000 starting at x=500.
            bitmap = centreCrop(bitmap, options.aspectX, options.aspectY);
            cut = writeJpeg(bitmap, File.createTempFile("CUT_", ".jpg", dir), options.quality);
        }
        if (options.compress) {
            if (cut != null && cut.length() <= options.minimumCompressSize * 1024L) {
                compressed = cut;
            } else {
                compressed = writeJpeg(scaleDown(bitmap), File.createTempFile("CMP_", ".jpg", dir), options.quality);
            }
        }
        return new LocalMedia(path, cut == null ? null : cut.getPath(), compressed == null ? null : compressed.getPath());
    }

    private static Bitmap centreCrop(Bitmap src, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return src;
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = h;
        if ((long) w * aspectY > (long) h * aspectX) {
            cw = (int) ((long) h * aspectX / aspectY);
        } else {
            ch = (int) ((long) w * aspectY / aspectX);
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    private static Bitmap scaleDown(Bitmap src) {
        int side = Math.max(src.getWidth(), src.getHeight());
        if (side <= MAX_COMPRESS_SIDE) {
            return src;
        }
        float scale = MAX_COMPRESS_SIDE / (float) side;
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }

    private static File writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}
