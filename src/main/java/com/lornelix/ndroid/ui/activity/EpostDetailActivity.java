/*
 * Shows the detail screen for one e-post edition and drives a single read/download button for it.
 * onViewReady first checks the network, then requests the edition named by the "date_edition"
 * intent extra. fillDataToView fills the title and cover image and sets statusReadButton. The
 * button handler routes by sign-in state, premium flags and that status: it opens the reader,
 * starts a download, or opens the upgrade or package screens. A download streams the Retrofit
 * response body on a worker thread into a per-user internal file named from the item's id and
 * updated date, then inserts the item into Room. Whether that file exists on disk is what later
 * turns the button into "read".
 */
package com.lornelix.ndroid.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleContentAction;
import com.lornelix.ndroid.config.PathConfig;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.model.epost.EpostModel;
import com.lornelix.ndroid.model.multimedia.MultimediaGallery;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.RootUtil;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.custom.CustomDialog;
import com.lornelix.ndroid.view.custom.CustomDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen hosting one e-post edition. epostItem and epostName are filled by fillDataToView and must
 * be set before any read or download action uses them.
 */
public class EpostDetailActivity extends BaseActivity {


    public static String TAG = "EpostDetailActivity";


    @BindView(R.id.sv_container)
    ScrollView sv_container;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout placeHolderLoadingView;
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_read_download)
    Button mButtonReadDownload;
    @BindView(R.id.layout_no_connection)
    LinearLayout mLayoutNoConnection;
    @BindView(R.id.btn_retry_connection)
    Button mBtnRetryConnection;

    private EpostItem epostItem;
    private ArticleContentAction mArticleContentAction;

    /**
     * Button states held in statusReadButton: 0 opens the reader, 1 means a download is in flight,
     * 2 starts a download, 3 leads to an upgrade. actionReadOrDownload dispatches on these values,
     * and any value it does not match falls through to the "Still downloading" toast.
     */
    private int STATUS_READ = 0;
    private int STATUS_DOWNLOADING = 1;
    private int STATUS_DOWNLOAD = 2;
    private int STATUS_UPGRADE = 3;

    /**
     * Starts as STATUS_DOWNLOAD until fillDataToView or updateStatusReadOrDownloadButton decides
     * from preferences and disk state.
     */
    private int statusReadButton = STATUS_DOWNLOAD;

    /**
     * Set to the current time in milliseconds after a file write finishes, and stored on the Room
     * row as its download id. It is not an id issued by DownloadManager.
     */
    private Long downloadId;
    private DownloadManager dm;

    private String pathEPost = null;

    /**
     * File name built by PathConfig from the item's id and updated date. It is set only for a
     * signed-in user, which holds for every download because actionReadOrDownload sends users
     * without a key to sign-in first.
     */
    private String epostName = null;

    private String dateEdition = null;
    private String epostId = null;

    /**
     * Request code that onRequestPermissionsResult matches against before it looks at the grant
     * results.
     */
    public static final int PERMISSION_CODE = 42042;
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_detail_epost;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.e_post);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.backgroundColor);
    }

    @Override
    protected int setIconColor() {
        return Shortcut.getAttributeColor(this, R.attr.iconBackWhite);
    }

    @Override
    protected int setTitleColor() {
        if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
            return ContextCompat.getColor(this, R.color.textColorPrimaryNight);
        } else {
            return ContextCompat.getColor(this, R.color.red);
        }
    }

    /**
     * Runs once the layout is bound. The connectivity check shows either the content or the
     * no-connection layout, and showMainContent may already request the edition from there.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Single E-Post View", this);
        mArticleContentAction = ArticleContentAction.newInstance(this, getUserPreferences());
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        
        // Setup no connection layout
        setupNoConnectionLayout();
        
        // Check internet connection before proceeding
        checkInternetConnection();
        
        // Hides the content again after showMainContent made it visible, so the scroll view stays
        // hidden until fillDataToView reveals it with data. The shimmer placeholder stays on
        // screen in the meantime.
        this.sv_container.setVisibility(View.GONE);

        // Requests the edition only when the intent carries a date. Without one, the screen keeps
        // its placeholder.
        if (getIntent().getStringExtra("date_edition") != null) {
            String dateEdition = getIntent().getStringExtra("date_edition");
            Log.e(TAG, dateEdition);
            actionGetSinglePage(dateEdition);
        }
    }

    // Single EPost
    private void actionGetSinglePage(String dateEdition) {
        Log.e(TAG, "START LOAD DATA");
        mArticleContentAction.getSingleEPost(dateEdition, getUserPreferences().getUserIsPremium(), new ArticleContentAction.EPostCallback() {
            @Override
            public void onLoad() {
                placeHolderLoadingView.startShimmer();
            }

            @Override
            public void onSuccess(EpostModel articleModel, boolean loadMore) {
                if (articleModel.getData().size() > 0) {
                    epostItem = articleModel.getData().get(0);
                    fillDataToView(epostItem);
                } else {
                    placeHolderLoadingView.stopShimmer();
                }
            }

            @Override
            public void onError(String error) {
                placeHolderLoadingView.stopShimmer();
                // Falls back to a generic message when the error string is null, so the toast
                // always has text.
                if (error == null) {
                    error = "Failed to load data";
                }
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow as actionGetSinglePage, but the edition is looked up by its id instead of its
     * date.
     */
    private void actionGetSinglePageById(String epost_id) {
        Log.e(TAG, "START LOAD DATA");
        mArticleContentAction.getSingleEPostByid(epost_id, getUserPreferences().getUserIsPremium(), new ArticleContentAction.EPostCallback() {
            @Override
            public void onLoad() {
                placeHolderLoadingView.startShimmer();
            }

            @Override
            public void onSuccess(EpostModel articleModel, boolean loadMore) {
                if (articleModel.getData().size() > 0) {
                    epostItem = articleModel.getData().get(0);
                    fillDataToView(epostItem);
                } else {
                    placeHolderLoadingView.stopShimmer();
                }
            }

            @Override
            public void onError(String error) {
                placeHolderLoadingView.stopShimmer();
                if (error == null) {
                    error = "Failed to load data";
                }
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Renders the item and picks the initial button state. If preferences mark this item as
     * downloading, the button state comes from DownloadManager's record. Otherwise it is decided
     * by whether the file exists on disk.
     */
    private void fillDataToView(EpostItem item) {

        item.getPublishedDate();

        // A failure while reading or setting the title is only logged, so the rest of the screen
        // still renders.
        try {
            mTVTitle.setText(item.getTitleV2());
        } catch (Exception e) {
            e.printStackTrace();
        }


        String imagePath = null;

        // Prefers the cover's medium image and otherwise uses the first gallery entry. With no
        // cover and an empty gallery, no image request is made.
        if (item.getCover() != null) {
            imagePath = item.getCover().getPathMedium();
        } else {
            if (item.getGallery().size() > 0) {
                MultimediaGallery firstMultimedia = item.getGallery().get(0);
                imagePath = firstMultimedia.getPathMedium();
            }
        }

        if (imagePath != null) {
            // The application context ties the Glide request to the app rather than this activity.
            // The loading drawable serves as both placeholder and thumbnail, and dontAnimate
            // avoids a cross-fade when the real image arrives.
            Glide.with(getApplicationContext()).load(imagePath)
                    .apply(new RequestOptions().placeholder(R.drawable.loading_large).dontAnimate())
                    .thumbnail(Glide.with(getApplicationContext()).load(R.drawable.loading_large))
                    .into(mIvImage);
        }

        // Logs a select-content analytics event tagged "e-post", but only for items that have an
        // id.
        if (item.getId() != null) {
            Bundle params = new Bundle();
            params.putString("title", item.getTitle());
            params.putString("path", item.getPath());
            params.putString("content_type", "e-post");
            getFirebaseAnalytics().logEvent((FirebaseAnalytics.Event.SELECT_CONTENT), params);
        }

        sv_container.setVisibility(View.VISIBLE);
        placeHolderLoadingView.stopShimmer();
        placeHolderLoadingView.setVisibility(View.GONE);

        if (getUserPreferences().getUserKey() != null) {
            epostName = PathConfig.generateEpostName(item.getId(), item.getUpdatedDate());
        }

        // Checks the DownloadManager entry saved for this item. Only a row whose status is
        // STATUS_RUNNING keeps the button in the downloading state. A finished, failed or missing
        // entry resets it to download. The cursor is closed in both cases.
        if (getUserPreferences().getStatusEPostIsDownloading(item.getId())) {
            long fileID = getUserPreferences().getDownloadIdByEPostId(item.getId());
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(fileID);
            Cursor cursor = dm.query(query);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                if (cursor.getInt(columnIndex) == (DownloadManager.STATUS_RUNNING)) {
                    statusReadButton = STATUS_DOWNLOADING;
                    mButtonReadDownload.setText(getString(R.string.downloading));
                } else {
                    statusReadButton = STATUS_DOWNLOAD;
                    mButtonReadDownload.setText(getString(R.string.download));
                }

            } else {
                statusReadButton = STATUS_DOWNLOAD;
                mButtonReadDownload.setText(getString(R.string.download));
            }
            cursor.close();
        } else {
            updateStatusReadOrDownloadButton();
        }

    }

    /**
     * Blocks every read or download action when RootUtil reports a rooted device, showing a long
     * toast instead.
     */
    @OnClick(R.id.btn_read_download)
    void doReadOrDownload() {
        if (!RootUtil.isDeviceRooted()) {
            actionReadOrDownload();
        } else {
            Toast.makeText(this, "Rooted Device cannot Download", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The order of checks matters. A missing user key goes to sign-in. A user with neither the
     * premium flag nor the e-post flag goes to the package screen. Only after that does the button
     * status choose between read, download, upgrade, or a toast while a download is in flight.
     */
    private void actionReadOrDownload() {
        if (getUserPreferences().getUserKey() == null) {
            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
        } else if (!getUserPreferences().getUser().getPremium() && !getUserPreferences().getUser().getPremiumEPost()) {
            startActivity(new Intent(getApplicationContext(), PackageMainActivity.class));
        } else if (statusReadButton == STATUS_READ) {
            goToEPostReader();
        } else if (statusReadButton == STATUS_DOWNLOAD) {
            startDownloadEPost();
        } else if (statusReadButton == STATUS_UPGRADE) {
            goToUpgradePackage();
        } else {
            Shortcut.toastShort(getActivity(), "Still downloading");
        }
    }

    /**
     * Logs the read action, then passes the whole item to the reader as Gson JSON under the "data"
     * extra.
     */
    private void goToEPostReader() {
        firebaseLogActionEpost("ANDROID_READ_EPOST", epostItem.getId(), epostItem.getTitle());
        Intent intent = new Intent(getActivity(), EpostReaderActivity.class);
        intent.putExtra("data", new Gson().toJson(epostItem, EpostItem.class));
        startActivity(intent);
    }

    /**
     * Users marked upgradable go to the upgrade screen. Others get an information dialog with one
     * OK button whose listeners do nothing, so it simply closes.
     */
    private void goToUpgradePackage() {
        if (getUserPreferences().getUser().getUpgradable()) {
            startActivity(new Intent(getActivity(), PackageUpgradeActivity.class));
        } else {
            CustomDialog.show(getActivity(), "Info", "Please contact subscription@publisher.example to access the E-Post.", "OK", null,
                    false, new CustomDialogListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        }
    }

    /**
     * Sets the status to downloading before the request starts, so repeated taps reach the "Still
     * downloading" branch. The progress dialog stays up until getFilePdf's callbacks stop it.
     */
    private void startDownloadEPost() {
        firebaseLogActionEpost("ANDROID_DOWNLOAD_EPOST", epostItem.getId(), epostItem.getTitle());

        statusReadButton = STATUS_DOWNLOADING;

        mButtonReadDownload.setText(getString(R.string.downloading));

        CustomProgressDialog.showDialog(this);

        getFilePdf(epostItem.getPdfUrl(), epostItem, pathEPost, epostItem.getId(), epostItem.getTitle());
    }

    /**
     * Builds the same path that writeResponseBodyToDisk writes to: the per-user e-post folder
     * under the app's files directory, plus the name from PathConfig for the item's id and updated
     * date. The method returns true only for a regular file. Anything else at that path has delete
     * called on it, and any exception counts as not downloaded.
     */
    private boolean ePostIsDownloaded() {

        try {
            File file = new File(PathConfig.generateInternalEpostFilePath(getApplicationContext().getFilesDir().getPath(),
                    getUserPreferences().getUserId()) + File.separator + PathConfig.generateEpostName(epostItem.getId(), epostItem.getUpdatedDate()));
            if (file.isFile()) {
                return true;
            } else {
                file.delete();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Recomputes the button from the user's flags and the file on disk. Users with e-post access
     * get read or download. Premium users without e-post access get read, or upgrade if the file
     * is absent. Everyone else sees the subscribe text while statusReadButton is left unchanged,
     * which is harmless because actionReadOrDownload routes those users away before it checks the
     * status. While epostItem is null, the first two branches leave the button untouched.
     */
    private void updateStatusReadOrDownloadButton() {
        if (getApplicationContext() != null) {
            // Looks the button up again from the layout, so the method works on whatever view is
            // currently bound to that id.
            mButtonReadDownload = findViewById(R.id.btn_read_download);

            if (getUserPreferences().getUserKey() != null && getUserPreferences().getUser().getPremiumEPost()) { // Logged-in user with E-Post access
                if (epostItem != null) {
                    if (!ePostIsDownloaded()) {
                        mButtonReadDownload.setText(getString(R.string.download));
                        statusReadButton = STATUS_DOWNLOAD;
                    } else {
                        mButtonReadDownload.setText(getString(R.string.read));
                        statusReadButton = STATUS_READ;
                    }
                }
            } else if (getUserPreferences().getUserKey() != null && getUserPreferences().getUser().getPremium()
                    && !getUserPreferences().getUser().getPremiumEPost()) {
                if (epostItem != null) {
                    if (!ePostIsDownloaded()) {
                        mButtonReadDownload.setText(getString(R.string.upgrade_to_download));
                        statusReadButton = STATUS_UPGRADE;
                    } else {
                        mButtonReadDownload.setText(getString(R.string.read));
                        statusReadButton = STATUS_READ;
                    }
                }
            } else {
                mButtonReadDownload.setText(getString(R.string.subscribe_to_download));
            }
        }
    }

    /**
     * Handles a DownloadManager completion broadcast. The download id is mapped back to an e-post
     * id through preferences, and that mapping is removed whichever item it belongs to. The button
     * is refreshed only while an item is loaded, and the refresh replaces the READ status with the
     * result of the disk check.
     */
    BroadcastReceiver downloadBroadcast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Reads the download id, or -1 when the broadcast carries none. The Room update below
            // is skipped in that case.
            long fileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            Log.e(TAG, "DOWNLOAD COMPLETE");

            if (epostItem != null) {
                // The long id is turned into a string by appending "" because preferences key
                // downloads by string. For example, 57 becomes "57".
                String epostId = getUserPreferences().getEPostIdByDownloadId(fileId + "");
                if (epostId.equals(epostItem.getId())) {
                    Log.e(TAG, "Download completed");
                    Shortcut.toastLong(context, context.getString(R.string.download_complete));
                    getUserPreferences().removeEPostIdFromDownloadingByDownloadId(fileId + "");
                    statusReadButton = STATUS_READ;
                    updateStatusReadOrDownloadButton();
                } else {
                    statusReadButton = STATUS_READ;
                    getUserPreferences().removeEPostIdFromDownloadingByDownloadId(fileId + "");
                    updateStatusReadOrDownloadButton();
                }
            } else {
                statusReadButton = STATUS_READ;
                getUserPreferences().removeEPostIdFromDownloadingByDownloadId(fileId + "");
            }

            // Marks the stored e-post row for this download id as activated by passing 1.
            if (fileId != -1) {
                // Update download status in Room
                TJPDatabase.getDatabase(getActivity()).getEPostDao().activatedByDownloadID(1, fileId);
            }

        }
    };

    /**
     * Refreshes the back icon colour and requests the edition again, then recomputes the button.
     * Returning from the reader or the upgrade screen therefore shows the current download state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        toolbarBackDrawable(Shortcut.getAttributeColor(this, R.attr.iconBack));

        if (getIntent().getStringExtra("date_edition") != null) {
            String dateEdition = getIntent().getStringExtra("date_edition");
            Log.e(TAG, dateEdition);
            actionGetSinglePage(dateEdition);
        }

        updateStatusReadOrDownloadButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the shimmer animation before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        placeHolderLoadingView.stopShimmer();
        super.onPause();
    }

    //Check permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Acts only on this screen's request code and only on a non-empty result array, since the
        // array can be empty when the request is interrupted.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0) {
                int read = grantResults[0];
            }
        }

    }

    /**
     * Starts an asynchronous Retrofit request for the PDF. On Android, Retrofit delivers its
     * callbacks on the main thread, which is why they can touch views directly. A successful
     * response is written to disk on a new thread. An unsuccessful response or a transport failure
     * resets the button to download and closes the progress dialog.
     */
    public void getFilePdf(String url, EpostItem epostItem, String ePostPath, String ePostId, String ePostTitle) {
        Call<ResponseBody> call = Config.getApi(false).downloadFileEpost(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "server contacted and has file");

                    // The file is written on its own thread, so the screen stays responsive and
                    // shows the progress.
                    new Thread(() -> {
                        // The response body is read from the network as it is copied, and Android
                        // does not allow network reads on the main thread. This is a second reason
                        // the copy must run on a worker thread.
                        writeResponseBodyToDisk(response.body(), epostItem, ePostPath, ePostId, ePostTitle);
                        // Back on the main thread after the write, the button is recomputed from
                        // disk: it becomes read if the file now exists and download if the write
                        // failed and the file was deleted.
                        runOnUiThread(() -> {
                            updateStatusReadOrDownloadButton();
                            CustomProgressDialog.stopDialog();
                        });
                    }).start();
                    // This line runs right after the worker thread starts, before the file has
                    // been written.
                    Log.d(TAG, "file download was a success? true");
                } else {
                    Log.d(TAG, "server contact failed");
                    statusReadButton = STATUS_DOWNLOAD;
                    mButtonReadDownload.setText(getString(R.string.download));
                    CustomProgressDialog.stopDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "error");
                statusReadButton = STATUS_DOWNLOAD;
                mButtonReadDownload.setText(getString(R.string.download));
                CustomProgressDialog.stopDialog();
            }
        });
    }

    /**
     * Copies the body in 4096-byte chunks into the per-user folder under the name epostName, and
     * reports progress on the button as it goes. After a full copy, the item is stamped with the
     * user id and a time-based download id and inserted into Room, and a completion toast is
     * shown. An IOException during the copy deletes the partial file and skips the Room insert.
     */
    private void writeResponseBodyToDisk(ResponseBody body, EpostItem epostItem, String pathPdf, String idMagazine, String titleMagazine) {
        File futureStudioIconFile = new File(PathConfig.generateInternalEpostFilePath(getApplicationContext().getFilesDir().getPath(),
                getUserPreferences().getUserId()));

        // mkdir creates only the last folder in the path, so the parent folders have to exist
        // already.
        if (!futureStudioIconFile.exists()) {
            futureStudioIconFile.mkdir();
        }

        try {
            // The variable is reused: from here on it points at the target file inside the folder
            // rather than the folder itself.
            futureStudioIconFile = new File(futureStudioIconFile, epostName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "Download: " + fileSizeDownloaded + " of " + fileSize);
                    // Percentage of bytes received against the declared content length. For
                    // example, 2048 of 8192 bytes gives 25.0, and that raw number appears as the
                    // button text.
                    double progress = (((double) fileSizeDownloaded / fileSize) * 100);
                    Log.d(TAG, String.valueOf(progress));

                    // Views may only be changed on the main thread, so each progress update is
                    // posted there. The lambda captures that iteration's progress value.
                    runOnUiThread(() -> mButtonReadDownload.setText(String.valueOf(progress)));
                }

                outputStream.flush();

                // The current time serves as the id for this download, linking the Room row to the
                // completed write.
                downloadId = System.currentTimeMillis();
                epostItem.setUserId(getUserPreferences().getUserId());
                epostItem.setDownloadId(downloadId);
                TJPDatabase.getDatabase(getApplicationContext()).getEPostDao().insert(epostItem);
                runOnUiThread(() -> Shortcut.toastLong(getApplicationContext(), getApplicationContext().getString(R.string.download_complete)));
            } catch (IOException e) {
                futureStudioIconFile.delete();
                return;
            } finally {
                // Both streams are closed whether the copy succeeded or failed. A failure while
                // closing ends up in the outer catch.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Closing the streams failed; nothing left to do
        }
    }

    /**
     * Sets up the no connection layout functionality
     */
    private void setupNoConnectionLayout() {
        Log.d(TAG, "setupNoConnectionLayout called");
        
        if (mLayoutNoConnection != null && mBtnRetryConnection != null) {
            Log.d(TAG, "No connection views found, setting up click listener");
            
            // The retry button recreates the activity after a 500 ms delay. Recreating runs
            // onViewReady again, which checks connectivity anew and reloads the content.
            mBtnRetryConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Retry button clicked");
                    // Recreate the activity to check connection again
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EpostDetailActivity.this.recreate();
                        }
                    }, 500);
                }
            });
        } else {
            Log.e(TAG, "No connection views are null - mLayoutNoConnection: " + mLayoutNoConnection + ", mBtnRetryConnection: " + mBtnRetryConnection);
        }
    }
    
    /**
     * Checks if there is an active internet connection
     */
    private void checkInternetConnection() {
        // Decides once which of the two layouts is shown. The activity does not watch the network
        // afterwards, so a later change only takes effect on retry or recreate.
        boolean hasConnection = isNetworkAvailable();
        Log.d(TAG, "Network available: " + hasConnection);
        
        if (hasConnection) {
            Log.d(TAG, "Showing main content");
            showMainContent();
        } else {
            Log.d(TAG, "Showing no connection layout");
            showNoConnectionLayout();
        }
    }
    
    /**
     * Checks if network is available
     */
    private boolean isNetworkAvailable() {
        // Treats the network as usable only when three conditions all hold: the transport is
        // Wi-Fi, cellular or Ethernet; the network offers internet; and Android has validated that
        // it actually reaches the internet. A Wi-Fi network stuck behind a sign-in page, for
        // example, lacks validation and counts as offline. With no capabilities available the
        // result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (connectivityManager != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            boolean isConnected = false;
            
            if (capabilities != null) {
                // Check if connected to WiFi, Mobile Data, or Ethernet
                boolean hasTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                     capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                     capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                
                // Check if we have internet capability
                boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                
                // Check if we can actually reach the internet
                boolean isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                
                isConnected = hasTransport && hasInternet && isValidated;
            }
            
            Log.d(TAG, "Network capabilities check: " + isConnected);
            return isConnected;
        }
        
        Log.d(TAG, "ConnectivityManager is null");
        return false;
    }
    
    /**
     * Shows the no connection layout
     */
    private void showNoConnectionLayout() {
        Log.d(TAG, "showNoConnectionLayout called");
        
        if (mLayoutNoConnection != null) {
            // Hide main content
            sv_container.setVisibility(View.GONE);
            placeHolderLoadingView.setVisibility(View.GONE);
            placeHolderLoadingView.stopShimmer();
            
            // Show no connection layout
            mLayoutNoConnection.setVisibility(View.VISIBLE);
            Log.d(TAG, "No connection layout visibility set to VISIBLE");
        } else {
            Log.e(TAG, "mLayoutNoConnection is null");
        }
    }
    
    /**
     * Shows the main content and hides no connection layout
     */
    private void showMainContent() {
        Log.d(TAG, "showMainContent called");
        
        if (mLayoutNoConnection != null) {
            // Hide no connection layout
            mLayoutNoConnection.setVisibility(View.GONE);
            
            // Show main content
            sv_container.setVisibility(View.VISIBLE);
            placeHolderLoadingView.setVisibility(View.VISIBLE);
            placeHolderLoadingView.startShimmer();
            
            // Load data if needed
            if (getIntent().getStringExtra("date_edition") != null) {
                String dateEdition = getIntent().getStringExtra("date_edition");
                Log.e(TAG, dateEdition);
                actionGetSinglePage(dateEdition);
            }
            
            Log.d(TAG, "Main content visibility restored");
        } else {
            Log.e(TAG, "mLayoutNoConnection is null");
        }
    }

}
