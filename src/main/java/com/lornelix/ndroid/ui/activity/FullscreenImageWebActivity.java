/*
 * Shows one web image full screen with pinch and double-tap zoom, a close button, a share button,
 * an optional caption, and drag-to-dismiss. onCreate reads the image URL, caption, title and page
 * URL from the launching intent, binds the views, configures zoom, and loads the image with Glide
 * straight into the PhotoView. Single taps toggle the overlay controls, and the zoom listener
 * splits scale callbacks into sessions to tell double-tap zooms from pinch zooms. Close, swipe,
 * share and zoom each report an analytics event through firebaseLogAction, which adds the stored
 * user's profile fields or "-" placeholders.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.futured.hauler.DragDirection;
import app.futured.hauler.HaulerView;
import app.futured.hauler.OnDragDismissedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

public class FullscreenImageWebActivity extends AppCompatActivity {
    private PhotoView fullscreenImage;
    private ImageView btnClose;
    private ImageView btnShare;
    private TextView captionView;
    private ProgressBar progressBar;
    private HaulerView rootContainer;
    /**
     * Starts true to match the controls being visible at launch and flips on every single tap; the
     * caption also needs non-empty text to be shown.
     */
    private boolean isUIVisible = true;

    /**
     * Both are created in onCreate and read by firebaseLogAction without a null check, so no event
     * may be logged before onCreate has run.
     */
    private UserPreferences mUserPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_web);

        if (mUserPreferences == null) {
            mUserPreferences = UserPreferences.newInstance(getApplicationContext());
        }
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        // Views must be bound before setupZoomTracking and setupTapDetection run, because both
        // attach listeners to fullscreenImage.
        fullscreenImage = findViewById(R.id.fullscreen_image);
        btnClose = findViewById(R.id.btn_close);
        btnShare = findViewById(R.id.btn_share);
        captionView = findViewById(R.id.image_caption);
        progressBar = findViewById(R.id.progress_bar);
        rootContainer = findViewById(R.id.root_container);


        // Only imageUrl and imageCaption are used in onCreate; title and url are captured by the
        // share listener and passed to actionShare on click.
        String imageUrl = getIntent().getStringExtra("image_url");
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String imageCaption = getIntent().getStringExtra("image_caption");

        // An empty or missing caption leaves the view GONE with no text, and toggleUIVisibility
        // checks that text, so such a caption stays hidden after every tap.
        if (imageCaption != null && !imageCaption.isEmpty()) {
            captionView.setText(imageCaption);
            captionView.setVisibility(View.VISIBLE);
        } else {
            captionView.setVisibility(View.GONE);
        }

        // Setup PhotoView for zoom functionality
        fullscreenImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // PhotoView needs minimum <= medium <= maximum; with these values a double tap from 1.0 to
        // 2.5 changes the scale by 1.5, which the zoom tracker counts as a double-tap zoom.
        fullscreenImage.setMaximumScale(5.0f); // Allow zoom up to 5x
        fullscreenImage.setMediumScale(2.5f);  // Medium zoom level
        fullscreenImage.setMinimumScale(1.0f); // Minimum zoom level

        // Setup zoom tracking
        setupZoomTracking();

        // Setup tap detection for UI toggle
        setupTapDetection();

        // With no URL nothing is loaded and this code never shows the progress bar.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Show progress bar while loading
            progressBar.setVisibility(View.VISIBLE);

            // Load image with Glide and connect to PhotoView
            Glide.with(this)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(android.R.drawable.ic_menu_gallery))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hide progress bar on error
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its own handling of the
                            // failure instead of treating the event as consumed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hide progress bar when image is loaded
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the drawable on the PhotoView and run
                            // the cross-fade, and both callbacks hide the progress bar.
                            return false;
                        }
                    })
                    .into(fullscreenImage);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before finish() so the close is recorded while the activity
                // is still live.
                firebaseLogAction("ANDROID_ARTICLE_IMAGE_BUTTON_CLOSE", "ANDROID_ARTICLE_IMAGE_BUTTON_CLOSE");
                finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionShare(title, url);
            }
        });

        // Consume long clicks on the image
        fullscreenImage.setOnLongClickListener((v) -> {
            // Returning true marks the long press as handled, so it goes no further.
            return  true;
        });

        // HaulerView calls this when a drag passes its dismiss point, whatever the direction, and
        // the swipe is logged much like the close button.
        rootContainer.setOnDragDismissedListener(new OnDragDismissedListener() {
            @Override
            public void onDismissed(DragDirection dragDirection) {
                firebaseLogAction("ANDROID_ARTICLE_IMAGE_SWIPE_CLOSE", "ANDROID_ARTICLE_IMAGE_SWIPE_CLOSE");
                finish();
            }
        });
    }

    /**
     * Counts gestures from the absolute scale (getScale) rather than the per-callback scaleFactor,
     * and sends at most one tap-zoom or pinch-zoom event per session.
     */
    private void setupZoomTracking() {
        fullscreenImage.setOnScaleChangeListener(new OnScaleChangedListener() {
            // These fields belong to the anonymous listener, so they keep their values across
            // callbacks for the whole life of the activity.
            private float sessionStartScale = 1.0f;
            private float previousScale = 1.0f;
            private long sessionStartTime = 0;
            private long lastScaleChangeTime = 0;
            private boolean hasLoggedTapZoomInSession = false;
            private boolean hasLoggedPinchZoomInSession = false;
            private boolean isFirstScaleChange = true;
            private int scaleChangeCount = 0;
            private boolean isDoubleTapZoom = false;
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                long currentTime = System.currentTimeMillis();
                float currentScale = fullscreenImage.getScale();
                Log.d("TAG", "onScaleChange called - Scale: " + String.format("%.3f", currentScale) +
                        ", ScaleFactor: " + String.format("%.3f", scaleFactor) +
                        ", Previous: " + String.format("%.3f", previousScale));
                // Initialize tracking on first scale change
                if (isFirstScaleChange) {
                    // The first callback only records a baseline and returns, so it is never
                    // classified.
                    isFirstScaleChange = false;
                    sessionStartScale = currentScale;
                    previousScale = currentScale;
                    lastScaleChangeTime = currentTime;
                    sessionStartTime = currentTime;
                    return;
                }
                // Check if this is a new session (time gap > 1500ms)
                long timeSinceLastChange = currentTime - lastScaleChangeTime;
                // scaleDifference is the step since the last callback, and sessionScaleDifference
                // is the total distance from where the session started.
                float scaleDifference = Math.abs(currentScale - previousScale);
                float sessionScaleDifference = Math.abs(currentScale - sessionStartScale);
                // A pause of more than 1500 ms since the last callback starts a new session and
                // clears both logged flags; the total is zeroed, so the opening callback of a
                // session cannot be classified, and the count becomes 1 after the increment below.
                if (timeSinceLastChange > 1500 ) {
                    // Start new session
                    sessionStartTime = currentTime;
                    sessionStartScale = currentScale;
                    sessionScaleDifference = 0f;
                    hasLoggedTapZoomInSession = false;
                    hasLoggedPinchZoomInSession = false;
                    scaleChangeCount = 0;
                    isDoubleTapZoom = false;
                }
                long sessionDuration = currentTime - sessionStartTime;
                scaleChangeCount++;
                Log.d("TAG", "Session info - Duration: " + sessionDuration + "ms, Events: " + scaleChangeCount +
                        ", TotalChange: " + String.format("%.3f", sessionScaleDifference) +
                        ", ScaleChange: " + String.format("%.3f", scaleDifference));
                // Only process if there's a meaningful scale change
                if (scaleDifference > 0.01f) {
                    // Double Tap Zoom: Quick, large scale change (typically 1.0 to 2.5+)
                    if (!hasLoggedTapZoomInSession && !hasLoggedPinchZoomInSession &&
                            ((sessionDuration < 800 && sessionScaleDifference > 0.3f) || // Minimum 0.3x change
                                    sessionScaleDifference > 0.8f) && // Large single change
                            scaleChangeCount < 15) { // Limit events for double tap
                        // isDoubleTapZoom also blocks the pinch branch for the rest of this
                        // session.
                        isDoubleTapZoom = true;
                        hasLoggedTapZoomInSession = true;
                        Log.d("TAG", "Double Tap Zoom detected. Scale: " + String.format("%.2f", sessionStartScale) +
                                " -> " + String.format("%.2f", currentScale) +
                                " (Duration: " + sessionDuration + "ms, Events: " + scaleChangeCount +
                                ", TotalChange: " + String.format("%.2f", sessionScaleDifference) + ")");
                        // Log to Firebase with action type
                        firebaseLogAction("ANDROID_ARTICLE_IMAGE_TAP_ZOOM",
                                "ANDROID_ARTICLE_IMAGE_TAP_ZOOM");
                    }
                    // Pinch Zoom: Multiple scale changes in sequence (manual pinch gesture)
                    else if (!isDoubleTapZoom && !hasLoggedPinchZoomInSession && !hasLoggedTapZoomInSession &&
                            ((sessionDuration > 500 && scaleChangeCount > 8) || scaleChangeCount > 15) && // Sustained gesture
                            sessionScaleDifference > 0.05f) { // Minimum scale change
                        // Log pinch zoom only once per session
                        hasLoggedPinchZoomInSession = true;
                        Log.d("TAG", "Pinch Zoom detected. Scale: " + String.format("%.2f", sessionStartScale) +
                                " -> " + String.format("%.2f", currentScale) +
                                " (Duration: " + sessionDuration + "ms, Events: " + scaleChangeCount +
                                ", TotalChange: " + String.format("%.2f", sessionScaleDifference) + ")");
                        // Log to Firebase with action type
                        firebaseLogAction("ANDROID_ARTICLE_IMAGE_ZOOM",
                                "ANDROID_ARTICLE_IMAGE_ZOOM");
                    }
                }
                // Update tracking variables
                previousScale = currentScale;
                lastScaleChangeTime = currentTime;
            }
        });
    }

    private void setupTapDetection() {
        // PhotoView's view-tap listener fires on single taps, so it does not clash with the double
        // tap used for zooming.
        fullscreenImage.setOnViewTapListener((view, x, y) -> {
            // Toggle UI visibility
            toggleUIVisibility();
        });
    }

    private void toggleUIVisibility() {
        isUIVisible = !isUIVisible;

        // GONE rather than INVISIBLE, so hidden controls take no space in the layout.
        btnClose.setVisibility(isUIVisible ? View.VISIBLE : View.GONE);
        btnShare.setVisibility(isUIVisible ? View.VISIBLE : View.GONE);

        // Caption visibility depends on both UI visibility and caption content
        if (isUIVisible && !captionView.getText().toString().isEmpty()) {
            captionView.setVisibility(View.VISIBLE);
        } else {
            captionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again on every focus gain rather than once, so full screen
        // returns after another window, such as the share chooser, has taken focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Logs the share, then sends the page URL with fixed campaign parameters appended as plain
     * text, using the title as both title and subject; the chooser appears on every share.
     */
    private void actionShare(String title, String url) {
        firebaseLogAction("ANDROID_ARTICLE_IMAGE_BUTTON_SHARE", "ANDROID_ARTICLE_IMAGE_BUTTON_SHARE");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url + "?utm_campaign=os&utm_source=mobile&utm_medium=android");
        startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
    }

    /**
     * Sends a standard screen_view event with the given name and the runtime class name of the
     * passed activity.
     */
    public void firebaseLogCurrentScreen(String screenName, AppCompatActivity classScreen) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, classScreen.getClass().getName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


    /**
     * A null eventContent leaves out the CONTENT parameter; the user profile fields are always
     * added.
     */
    public void firebaseLogAction(String eventName, String eventContent) {
        Bundle bundle = new Bundle();

        if (eventContent != null) bundle.putString(FirebaseAnalytics.Param.CONTENT, eventContent);

        // Add user data for analytics
        UserPreferences userPrefs = mUserPreferences.getUserKey() != null ? mUserPreferences : null;
        addUserDataToBundle(bundle, userPrefs);

        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Each field holds either the stored value or "-", and subscriptionStatus falls back to false;
     * for a logged-in user getUser() is dereferenced with no null check, so a stored key requires
     * a stored user object.
     */
    private void addUserDataToBundle(Bundle bundle, UserPreferences userPrefs) {
        boolean isLoggedIn = userPrefs != null;
        bundle.putString("loginStatus", isLoggedIn ? "logged_in" : "non-logged");
        bundle.putString("subscriberId", isLoggedIn && userPrefs.getUser().getUserId() != null ?
                userPrefs.getUser().getUserId().toString() : "-");
        bundle.putString("name", isLoggedIn && userPrefs.getUserName() != null ?
                userPrefs.getUserName() : "-");
        bundle.putString("gender", isLoggedIn && userPrefs.getUser().getGender() != null ?
                userPrefs.getUser().getGender() : "-");
        bundle.putString("email", isLoggedIn && userPrefs.getUserEmail() != null ?
                userPrefs.getUserEmail() : "-");
        bundle.putString("phone", isLoggedIn && userPrefs.getUser().getPhone_number() != null ?
                userPrefs.getUser().getPhone_number() : "-");
        bundle.putBoolean("subscriptionStatus", isLoggedIn && userPrefs.getUserIsPremium() != null ?
                userPrefs.getUserIsPremium() : false);
        bundle.putString("subscriptionExpires", isLoggedIn && userPrefs.getUser().getPremium_until() != null ?
                userPrefs.getUser().getPremium_until() : "-");
        bundle.putString("subscriptionPackage", isLoggedIn && userPrefs.getUser().getPackageName() != null ?
                userPrefs.getUser().getPackageName() : "-");
    }
}
