/*
 * Base for the app's screens: onCreate runs a fixed sequence in which subclasses supply layout,
 * theme and toolbar settings through the abstract hooks, then do their own setup in onViewReady.
 * Before onViewReady it loads user preferences, applies theme and layout, binds ButterKnife views,
 * styles the toolbar, and prepares Realm, Firebase Analytics and the Chartbeat tracker, so
 * subclasses can use getRealm and the logging helpers there. The Firebase helpers build a Bundle
 * of strings and booleans, optionally add the stored user analytic profile, and send it as a named
 * event; they depend on mFirebaseAnalytics, which is set only in onCreate.
 */
package com.lornelix.ndroid.ui.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.chartbeat.androidsdk.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article_analytic.ArticleAnalyticItem;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticItem;
import com.lornelix.ndroid.storage.realm.RealmUtils;
import com.lornelix.ndroid.storage.shared_preferences.UserAnalyticPreferences;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.EpostReaderActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Tag for the Log.d lines written by the logging helpers.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Created once in onCreate from the application context; null before that, and
     * getUserPreferences returns it as it is.
     */
    private UserPreferences mUserPreferences;
    /**
     * Set in onCreate after Realm.init; getRealm returns null if called before onCreate.
     */
    private Realm mRealm;
    /**
     * Set in onCreate; every firebaseLog helper calls logEvent on it, so none of them can run
     * before onCreate.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Subtitle colour; 0 means unset, and settingToolbar then replaces it with the title colour.
     */
    private int subTitleColor = 0;

    /**
     * Account and site ids handed to Tracker.setupTracker on every onCreate.
     */
    String chartbeatAccountId = "YOUR_CHARTBEAT_ACCOUNT_ID";
    String chartbeatSiteId = "site.example";

    // Hide the navigation bar
    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // Set the flags to hide navigation bar elements
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | // Bars reappear only transiently on swipe
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // Hide the navigation bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // Hide the status bar
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // Ensure the layout doesn't change
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | // Keep the layout stable when navigation bar is hidden
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // Keep the layout stable in fullscreen

        // setSystemUiVisibility replaces the whole flag set, so all wanted flags are OR-ed into
        // one value first.
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mUserPreferences == null) {
            mUserPreferences = UserPreferences.newInstance(getApplicationContext());
        }

        // Locks orientation only when the portrait_only boolean resource is true; resource
        // qualifiers can give it different values per device configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The theme must be set before setContentView, since its attributes are read while the
        // layout inflates.
        setTheme(setThemeStyle());
        setContentView(setLayoutResource());

        // Binding needs the content view in place, so it follows setContentView; setToolbar below
        // can then return a bound view.
        ButterKnife.bind(this);

        // Reader screens get FLAG_SECURE here, before their onViewReady, which keeps their window
        // content out of screenshots and non-secure displays.
        if (this instanceof EpostReaderActivity) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Java evaluates the hook calls left to right: setToolbar, setToolbarColor, setIconColor,
        // setTitleColor, setToolbarTitle, then isToolbarHasBack.
        settingToolbar(setToolbar(), setToolbarColor(), setIconColor(), setTitleColor(), setToolbarTitle(), isToolbarHasBack());

        // Realm
        if (mRealm == null) {
            // Realm.init must run before RealmUtils can open an instance.
            Realm.init(getApplicationContext());
            mRealm = RealmUtils.getRealmInstance();
        }

        // firebase
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        // chartbeat
        Tracker.setupTracker(chartbeatAccountId, chartbeatSiteId, getApplicationContext());

        // Runs after Realm, Firebase and Chartbeat are ready, so subclass setup can log events and
        // query Realm.
        onViewReady(savedInstanceState);

        // firebase
        // log ANDROID_USER_DETAILS into Firebase
        firebaseLogUserAnalyticEvent("ANDROID_USER_DETAILS", "ANDROID_USER_DETAILS");
    }

    /**
     * Sets the same FLAG_SECURE that reader screens receive in onCreate, for subclasses that call
     * it themselves.
     */
    public void lockScreenshoot() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    // firebase
    public void firebaseLogCurrentScreen(String screenName, AppCompatActivity screenClass) {
        // screen_class holds the runtime class name of the activity passed in, which need not be
        // this one.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass.getClass().getName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    // chartbeat
    public void chartbeatLogCurrentScreen(String sectionName, String author, String uriPath, String title,
                                          AppCompatActivity screenClass) {
        // set sections in Tracker
        Tracker.setSections(sectionName);

        // set author in Tracker
        Tracker.setAuthors(author);

        // Sections and authors are set on the tracker first so this view is reported with them.
        Tracker.trackView(getApplicationContext(), uriPath, title);
    }

    // firebase
    public void firebaseLogAction(String eventName, String contentValue) {
        // content is left out of the bundle entirely when contentValue is null, rather than sent
        // as an empty string.
        Bundle bundle = new Bundle();
        if (contentValue != null) {
            bundle.putString("content", contentValue);
        }

        mUserPreferences.getUserKey();

        // Adds the stored user profile fields, if any, so the action event carries the user's
        // login and subscription data.
        addAnalyticUserDataToBundle(bundle);

        mFirebaseAnalytics.logEvent(eventName, bundle);
        Log.d(TAG, "Firebase event logged: " + eventName);
    }

    // firebase
    public void firebaseLogActionArticle(String eventName, String contentValue, ArticleAnalyticItem articleAnalyticItem) {
        Bundle bundle = new Bundle();
        if (contentValue != null) {
            bundle.putString("content", contentValue);
        }

        // Each article field falls back to "" when the item or the field is null, so a null item
        // still logs an event with every key present; id and date are converted with
        // String.valueOf.
        bundle.putString("id", articleAnalyticItem != null && articleAnalyticItem.getId() != null
                ? String.valueOf(articleAnalyticItem.getId()) : "");

        bundle.putString("title", articleAnalyticItem != null && articleAnalyticItem.getTitle() != null
                ? articleAnalyticItem.getTitle() : "");

        bundle.putString("channel", articleAnalyticItem != null && articleAnalyticItem.getChannel() != null
                ? articleAnalyticItem.getChannel() : "");

        bundle.putString("subchannel", articleAnalyticItem != null && articleAnalyticItem.getSubChannel() != null
                ? articleAnalyticItem.getSubChannel() : "");

        bundle.putString("writer", articleAnalyticItem != null && articleAnalyticItem.getWriter() != null
                ? articleAnalyticItem.getWriter() : "");

        bundle.putString("date", articleAnalyticItem != null && articleAnalyticItem.getDate() != null
                ? String.valueOf(articleAnalyticItem.getDate()) : "");

        bundle.putString("location", articleAnalyticItem != null && articleAnalyticItem.getLocation() != null
                ? articleAnalyticItem.getLocation() : "");

        bundle.putString("path", articleAnalyticItem != null && articleAnalyticItem.getPath() != null
                ? articleAnalyticItem.getPath() : "");

        bundle.putString("url", articleAnalyticItem != null && articleAnalyticItem.getUrl() != null
                ? articleAnalyticItem.getUrl() : "");

        bundle.putString("type", articleAnalyticItem != null && articleAnalyticItem.getType() != null
                ? articleAnalyticItem.getType() : "");

        bundle.putString("tags", articleAnalyticItem != null && articleAnalyticItem.getTags() != null
                ? articleAnalyticItem.getTags() : "");

        // Boolean.TRUE.equals treats a null flag as false, e.g. a null item or a null getIsPremium
        // gives isPremium=false.
        bundle.putBoolean("isPremium", articleAnalyticItem != null && Boolean.TRUE.equals(articleAnalyticItem.getIsPremium()));

        mFirebaseAnalytics.logEvent(eventName, bundle);
        Log.d(TAG, "Firebase event logged: " + eventName + " with bundle: " + bundle.toString());
    }

    // firebase
    public void firebaseLogActionEpost(String eventName, String epostId, String epostTitle) {
        Bundle bundle = new Bundle();
        // Ids are prefixed, e.g. epostId "42" gives item_id "id-42"; a null id becomes "id-null"
        // through string concatenation.
        bundle.putString("item_id", "id-" + epostId);
        bundle.putString("item_name", epostTitle);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }


    /**
     * Reads the saved UserAnalyticItem on each call and copies its fields into the bundle only
     * when both the item and its login status are non-null; otherwise the bundle is left
     * unchanged.
     */
    private void addAnalyticUserDataToBundle(Bundle bundle) {
        UserAnalyticPreferences userAnalyticPreferences = new UserAnalyticPreferences(getApplicationContext());
        UserAnalyticItem userAnalyticItem = userAnalyticPreferences.getUserAnalyticData();

        // Check if a logged-in user is available and non-null fields are added to the Bundle
        boolean isLoggedIn = userAnalyticItem != null && userAnalyticItem.getLoginStatus() != null
                && ("logged".equalsIgnoreCase(userAnalyticItem.getLoginStatus()) || "logged_in".equalsIgnoreCase(userAnalyticItem.getLoginStatus()));

        if (userAnalyticItem != null && userAnalyticItem.getLoginStatus() != null) {
            // loginStatus is normalised: "logged" or "logged_in" in any letter case becomes
            // "logged_in", and any other value, e.g. "guest", becomes "logged_out".
            bundle.putString("loginStatus", isLoggedIn ? "logged_in" : "logged_out");
            // Missing string fields are sent as "" and a missing autoRenewal as false, so every
            // key is present once the user block is written.
            bundle.putString("subscriberId", userAnalyticItem.getSubscriberId() != null ? userAnalyticItem.getSubscriberId() : "");
            bundle.putString("name", userAnalyticItem.getName() != null ? userAnalyticItem.getName() : "");
            bundle.putString("gender", userAnalyticItem.getGender() != null ? userAnalyticItem.getGender() : "");
            bundle.putString("email", userAnalyticItem.getEmail() != null ? userAnalyticItem.getEmail() : "");
            bundle.putString("phone", userAnalyticItem.getPhone() != null ? userAnalyticItem.getPhone() : "");
            bundle.putString("subscriptionStatus", userAnalyticItem.getSubscriptionStatus() != null ? userAnalyticItem.getSubscriptionStatus() : "");
            bundle.putString("subscriptionExpires", userAnalyticItem.getSubscriptionExpires() != null ? userAnalyticItem.getSubscriptionExpires() : "");
            bundle.putString("subscriptionPackage", userAnalyticItem.getSubscriptionPackage() != null ? userAnalyticItem.getSubscriptionPackage() : "");
            bundle.putString("subscriptionProduct", userAnalyticItem.getSubscriptionProduct() != null ? userAnalyticItem.getSubscriptionProduct() : "");
            bundle.putString("subscriptionLocation", userAnalyticItem.getSubscriptionLocation() != null ? userAnalyticItem.getSubscriptionLocation() : "");
            bundle.putString("subscriptionDate", userAnalyticItem.getSubscriptionDate() != null ? userAnalyticItem.getSubscriptionDate() : "");
            bundle.putString("renewalDate", userAnalyticItem.getRenewalDate() != null ? userAnalyticItem.getRenewalDate() : "");
            bundle.putBoolean("autoRenewal", userAnalyticItem.getAutoRenewal() != null ? userAnalyticItem.getAutoRenewal() : false);
            bundle.putString("daysSubscribed", userAnalyticItem.getDaysSubscribed() != null ? userAnalyticItem.getDaysSubscribed() : "");
        }

    }

    /**
     * Unlike addAnalyticUserDataToBundle, this sends the stored login status unchanged, and it
     * logs the event only when that status is non-null; with no stored profile nothing reaches
     * Firebase. onCreate calls it with ANDROID_USER_DETAILS each time a screen is created.
     */
    public void firebaseLogUserAnalyticEvent(String eventName, String contentValue) {
        UserAnalyticPreferences userAnalyticPreferences = new UserAnalyticPreferences(getApplicationContext());
        UserAnalyticItem userAnalyticItem = userAnalyticPreferences.getUserAnalyticData();

        Bundle bundle = new Bundle();

        if (contentValue != null) {
            bundle.putString("content", contentValue);
        }

        // Check if a logged-in user is available and non-null fields are added to the Bundle
        if (userAnalyticItem != null && userAnalyticItem.getLoginStatus() != null) {
            bundle.putString("loginStatus", userAnalyticItem.getLoginStatus() != null ? userAnalyticItem.getLoginStatus() : "");
            bundle.putString("subscriberId", userAnalyticItem.getSubscriberId() != null ? userAnalyticItem.getSubscriberId() : "");
            bundle.putString("name", userAnalyticItem.getName() != null ? userAnalyticItem.getName() : "");
            bundle.putString("gender", userAnalyticItem.getGender() != null ? userAnalyticItem.getGender() : "");
            bundle.putString("email", userAnalyticItem.getEmail() != null ? userAnalyticItem.getEmail() : "");
            bundle.putString("phone", userAnalyticItem.getPhone() != null ? userAnalyticItem.getPhone() : "");
            bundle.putString("subscriptionStatus", userAnalyticItem.getSubscriptionStatus() != null ? userAnalyticItem.getSubscriptionStatus() : "");
            bundle.putString("subscriptionProduct", userAnalyticItem.getSubscriptionProduct() != null ? userAnalyticItem.getSubscriptionProduct() : "");
            bundle.putString("subscriptionPackage", userAnalyticItem.getSubscriptionPackage() != null ? userAnalyticItem.getSubscriptionPackage() : "");
            bundle.putString("subscriptionLocation", userAnalyticItem.getSubscriptionLocation() != null ? userAnalyticItem.getSubscriptionLocation() : "");
            bundle.putString("subscriptionDate", userAnalyticItem.getSubscriptionDate() != null ? userAnalyticItem.getSubscriptionDate() : "");
            bundle.putString("subscriptionExpires", userAnalyticItem.getSubscriptionExpires() != null ? userAnalyticItem.getSubscriptionExpires() : "");
            bundle.putBoolean("autoRenewal", userAnalyticItem.getAutoRenewal() != null ? userAnalyticItem.getAutoRenewal() : false);
            bundle.putString("renewalDate", userAnalyticItem.getRenewalDate() != null ? userAnalyticItem.getRenewalDate() : "");
            bundle.putString("daysSubscribed", userAnalyticItem.getDaysSubscribed() != null ? userAnalyticItem.getDaysSubscribed() : "");

            // Log the event
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
        Log.d(TAG, "Firebase User Analytic Event logged: " + eventName);
    }


    public int getSubTitleColor() {
        return subTitleColor;
    }
    /**
     * A non-zero value set before settingToolbar runs is kept instead of the title colour.
     */
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    /**
     * Does nothing when toolbar is null, so a screen can skip toolbar setup by returning null from
     * setToolbar; colours and title are applied before setSupportActionBar makes it the action
     * bar.
     */
    protected void settingToolbar(Toolbar toolbar, int toolbarColor, int iconColor, int titleColor, String title, boolean isHasBack) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(titleColor);
            // A subtitle colour of exactly 0, fully transparent, counts as unset and is replaced
            // by the title colour.
            if (getSubTitleColor() == 0) {
                setSubTitleColor(titleColor);
            }
            toolbar.setSubtitleTextColor(getSubTitleColor());
            toolbar.setTitle(title);
            toolbar.setBackgroundColor(toolbarColor);
            setSupportActionBar(toolbar);

            // Only the first TextView child found gets the Lato Bold font loaded from assets; the
            // break stops the search there.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView)view).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
                    break;
                }
            }

            // The back-arrow setup calls getSupportActionBar, so it must come after
            // setSupportActionBar above.
            if (isHasBack) {
                toolbarBackDrawable(iconColor);
                toolbarBackPressed(toolbar);
            }
        }
    }


    public void toolbarBackDrawable(int iconColor) {
        // Tints ic_arrow with SRC_ATOP, painting its opaque pixels in iconColor while keeping its
        // shape; needs an action bar to already be set.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow);
        drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Assumes an action bar exists; unlike setToolbarTitleDynamic, there is no null check here.
     */
    public void setToolbarBackHide() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void setToolbarTitleDynamic(String newTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(newTitle);
        }
    }


    /**
     * The navigation icon's click goes through onBackPressed, so subclass back handling also
     * applies to the toolbar arrow.
     */
    public void toolbarBackPressed(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public UserPreferences getUserPreferences() {
        // Returns the field as it is, which is null before onCreate.
        return mUserPreferences == null ? null : mUserPreferences;
    }

    public Realm getRealm() {
        return mRealm;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate; wrapping the base context lets ViewPump intercept the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // chartbeat: report that the user interacted with the Activity
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Called for key, touch and trackball events, telling Chartbeat the user is still active.
        Tracker.userInteracted();
    }

    // firebase --> begin
    private void addUserDataToBundle(Bundle mBundle, UserPreferences mUserPreferences) {
        // Login status here comes only from whether the UserPreferences argument is non-null, and
        // subscriptionStatus is a boolean taken from getUserIsPremium rather than a string as in
        // the other helpers.
        boolean isLoggedIn = mUserPreferences != null;
        mBundle.putString("loginStatus", isLoggedIn ? "logged_in" : "logged_out");
        mBundle.putString("subscriberId", isLoggedIn && mUserPreferences.getUser().getUserId() != null ? mUserPreferences.getUser().getUserId().toString() : "");
        mBundle.putString("name", isLoggedIn && mUserPreferences.getUserName() != null ? mUserPreferences.getUserName() : "");
        mBundle.putString("gender", isLoggedIn && mUserPreferences.getUser().getGender() != null ? mUserPreferences.getUser().getGender() : "");
        mBundle.putString("email", isLoggedIn && mUserPreferences.getUserEmail() != null ? mUserPreferences.getUserEmail() : "");
        mBundle.putString("phone", isLoggedIn && mUserPreferences.getUser().getPhone_number() != null ? mUserPreferences.getUser().getPhone_number() : "");
        mBundle.putBoolean("subscriptionStatus", isLoggedIn && mUserPreferences.getUserIsPremium() != null ? mUserPreferences.getUserIsPremium() : false);
        mBundle.putString("subscriptionExpires", isLoggedIn && mUserPreferences.getUser().getPremium_until() != null ? mUserPreferences.getUser().getPremium_until() : "");
        mBundle.putString("subscriptionPackage", isLoggedIn && mUserPreferences.getUser().getPackageName() != null ? mUserPreferences.getUser().getPackageName() : "");
    }
    // firebase --> end

    public BaseActivity getActivity(){
        // Gives anonymous classes and lambdas in subclasses a typed reference to the enclosing
        // activity.
        return this;
    }

    /**
     * onCreate calls these hooks: setThemeStyle and setLayoutResource first, the toolbar hooks
     * once views are bound, and onViewReady last.
     */
    protected abstract boolean isToolbarHasBack();
    protected abstract int setTitleColor();
    protected abstract int setToolbarColor();
    protected abstract int setLayoutResource();
    protected abstract int setThemeStyle();
    /**
     * May return null to skip all toolbar setup.
     */
    protected abstract Toolbar setToolbar();
    protected abstract String setToolbarTitle();
    protected abstract int setIconColor();
    /**
     * instance is the savedInstanceState that onCreate received, null on a first launch.
     */
    protected abstract void onViewReady(Bundle instance);
}
