/*
 * Downloads an e-post file in the background through the system DownloadManager and records it so
 * other parts of the app can track it. Callers build the start intent with getDownloadService.
 * IntentService then runs onHandleIntent off the main thread, which unpacks the extras and calls
 * startDownloadEPost. That method removes any older copy of the file and enqueues the download. It
 * then saves the item, stamped with the new download ID, to the app database, and stores a
 * download-ID-to-e-post-ID entry in UserPreferences, which DownloadReceivedService removes later.
 */
package com.lornelix.ndroid.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Shortcut;

import java.io.File;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private DownloadManager dm;

    BroadcastReceiver downloadBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query downloadQuery = new DownloadManager.Query().setFilterById(myDownloadID);
            Cursor cursor = dm.query(downloadQuery);
            if (cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.e(TAG, "DOWNLOAD COMPLETE");
                    userPreferences.removeEPostIdFromDownloadingByDownloadId(myDownloadID + "");
                    Intent intentDownloadComplete = new Intent();
                    intentDownloadComplete.setAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    intentDownloadComplete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, myDownloadID);
                    Log.e(TAG , "START SEND BROADCAST");
                    context.sendBroadcast(intentDownloadComplete);
                } else {
                    Log.e(TAG, "DOWNLOAD CANCELED");
                }
            } else {
                Log.e(TAG, "DOWNLOAD CANCELED");
            }
        }
    };

    /**
     * Holds the download-ID-to-e-post-ID entries written after each enqueue.
     */
    private UserPreferences userPreferences = UserPreferences.newInstance(this);

    private Context mContext = this;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds the intent that starts this service. Its extra keys must match the ones read in
     * onHandleIntent, and epostItem travels as a Serializable.
     */
    public static Intent getDownloadService(Context context,
                                            EpostItem epostItem,
                                            String downloadPath,
                                            String pathEPost,
                                            String ePostId,
                                            String ePostTitle) {
        return new Intent(context, DownloadService.class)
                .putExtra("tjp_epost_item", epostItem)
                .putExtra("tjp_download_path", downloadPath)
                .putExtra("tjp_epost_path", pathEPost)
                .putExtra("tjp_epost_id", ePostId)
                .putExtra("tjp_epost_title", ePostTitle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String downloadPath = intent.getStringExtra("tjp_download_path");
        String ePostPath = intent.getStringExtra("tjp_epost_path");
        String ePostTitle = intent.getStringExtra("tjp_epost_title");
        String ePostId = intent.getStringExtra("tjp_epost_id");

        // The item must be present, because startDownloadEPost sets fields on it after enqueueing.
        EpostItem epostItem = (EpostItem) intent.getSerializableExtra("tjp_epost_item");
        startDownloadEPost(epostItem, downloadPath, ePostPath, ePostId, ePostTitle);
    }

    private void startDownloadEPost(EpostItem epostItem, String downloadPath, String ePostPath, String ePostId, String ePostTitle) {
        // A previous copy at the same relative path is removed before a new download is queued to
        // that path.
        if (Shortcut.checkFileExternalDirectory(mContext, ePostPath)) {
            File file = Shortcut.getFile(mContext, ePostPath);
            if (file != null) {
                file.delete();
            }
        }
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The file is saved under the app's external files directory at ePostPath. A notification
        // is visible while it runs, and metered networks may be used.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath))
                .setTitle(ePostTitle)
                .setDescription("Downloading " + ePostTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedOverMetered(true)
                .setDestinationInExternalFilesDir(mContext, null, ePostPath);
        // enqueue returns the ID that DownloadManager puts in its completion broadcast. It has to
        // be known before the database row and the preferences entry are written, since both are
        // keyed by it.
        long downloadId = dm.enqueue(request);
        epostItem.setUserId(userPreferences.getUserId());
        epostItem.setDownloadId(downloadId);
        TJPDatabase.getDatabase(getApplicationContext()).getEPostDao().insert(epostItem);
        // The ID is stored as a string, so 42 becomes "42", matching the key
        // DownloadReceivedService removes when the download ends.
        userPreferences.saveEPostIdToQueueDownloading(downloadId + "", ePostId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
