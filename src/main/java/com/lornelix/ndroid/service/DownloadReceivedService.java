/*
 * Handles a download-finished broadcast. It looks up the download ID in DownloadManager, and when
 * a row exists it removes that ID from the preferences list of running downloads, whatever the
 * status. It then updates the stored e-post rows for that ID through activatedByDownloadID.
 */
package com.lornelix.ndroid.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

public class DownloadReceivedService extends BroadcastReceiver {

    private static final String TAG = "DownloadReceivedService";

    private DownloadManager downloadManager;

    private UserPreferences userPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        if (userPreferences == null) {
            userPreferences = UserPreferences.newInstance(context);
        }
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // -1 marks a missing extra; in that case the database update at the end is skipped.
        long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.e(TAG, "myDownloadID : " + myDownloadID);

        DownloadManager.Query downloadQuery = new DownloadManager.Query().setFilterById(myDownloadID);
        Cursor cursor = downloadManager.query(downloadQuery);
        // No row means DownloadManager no longer knows this ID, so only a log entry is made and
        // preferences stay unchanged.
        if (cursor.moveToFirst()) {
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                Log.e(TAG, "DOWNLOAD COMPLETE");
                Log.e("BROADCAST LAABROO", "DOWNLOAD COMPLETE");
                // The ID is turned into a string to match the key DownloadService wrote when it
                // queued the download.
                userPreferences.removeEPostIdFromDownloadingByDownloadId(myDownloadID + "");
            } else {
                Log.e(TAG, "DOWNLOAD CANCELED");
                userPreferences.removeEPostIdFromDownloadingByDownloadId(myDownloadID + "");
            }
        } else {
            Log.e(TAG, "DOWNLOAD CANCELED");
        }
        cursor.close();

        if (myDownloadID != -1) {
            // Runs for any ID other than -1, whether the download succeeded, failed or had no row.
            TJPDatabase.getDatabase(context).getEPostDao().activatedByDownloadID(1, myDownloadID);
        }
    }
}
