/*
 * Downloads one apk through the system DownloadManager into the app's external Downloads folder as
 * update.apk, then polls that download on the main thread every 500 ms. Each poll passes bytes so
 * far and the total size to the listener and, once the status is successful, opens the package
 * installer on the file. mDownloadId ties downloadApk, the polling runnable and install together,
 * and setUpdateListener has to be called before downloadApk for the first poll to be reported.
 */
package com.ixlanix.zhukepai.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads an update apk through the system DownloadManager, reports its progress every half
 * second and opens the installer when it is complete.
 */
public class AppDownloadManager {
    public interface OnUpdateListener {
        void update(int progress, int max);
    }

    private final Context mContext;
    private final DownloadManager mManager;
    /**
     * Main-looper handler, so polling and listener calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateListener mUpdateListener;
    private long mDownloadId;

    public AppDownloadManager(Activity activity) {
        mContext = activity.getApplicationContext();
        mManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void downloadApk(String apkUrl, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        mDownloadId = mManager.enqueue(request);
        mHandler.post(mQuery);
    }

    /**
     * Reads the single row for mDownloadId. Status stays failed when no row exists, which ends
     * polling, while pending, running and paused rows reschedule after 500 ms. A total of 0 or
     * less skips the listener; 1048576 of 5242880 bytes reports update(1048576, 5242880), and
     * success reports the total as progress so the bar fills.
     */
    private final Runnable mQuery = new Runnable() {
        @Override
        public void run() {
            Cursor cursor = mManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
            if (cursor == null) {
                return;
            }
            int status = DownloadManager.STATUS_FAILED;
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int max = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int progress = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                if (mUpdateListener != null && max > 0) {
                    mUpdateListener.update(status == DownloadManager.STATUS_SUCCESSFUL ? max : progress, max);
                }
            }
            cursor.close();
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                install();
            } else if (status != DownloadManager.STATUS_FAILED) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * With no file URI nothing opens; the new-task flag is needed because the intent starts from
     * the application context, and the read grant lets the installer open the URI.
     */
    private void install() {
        Uri apk = mManager.getUriForDownloadedFile(mDownloadId);
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
