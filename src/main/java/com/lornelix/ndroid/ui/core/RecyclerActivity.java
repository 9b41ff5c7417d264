/*
 * Provides a base activity whose subclasses supply the theme, layout, toolbar, swipe-refresh view,
 * title and back-arrow settings through abstract hooks. onCreate locks orientation when
 * configured, applies the theme and layout, binds views, configures the toolbar, hands off to
 * onViewReady, then wires the pull-to-refresh gesture to setOnSwipeRefreshDataListener and logs
 * one analytics event. The UserPreferences and FirebaseAnalytics instances created there are
 * shared by the logging helpers and exposed through getters. Those helpers build bundles from
 * stored user analytic data and send them as Firebase events.
 */
package com.lornelix.ndroid.ui.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticItem;
import com.lornelix.ndroid.storage.shared_preferences.UserAnalyticPreferences;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class RecyclerActivity extends AppCompatActivity {

    /**
     * Both fields are assigned in onCreate and stay null until then, so the getters and every
     * logging helper depend on onCreate having run.
     */
    private UserPreferences mUserPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int setThemeStyle();

    protected abstract int setLayoutResource();

    /**
     * May return null, in which case setttingToolbar skips all toolbar and action bar setup.
     */
    protected abstract Toolbar setToolbar();

    /**
     * Called after ButterKnife.bind, so bound fields can be returned; the result must be non-null
     * because onCreate dereferences it.
     */
    protected abstract SwipeRefreshLayout setSwipeRefreshLayout();

    /**
     * Passed to setColorFilter as a packed color int, not resolved as a resource ID.
     */
    protected abstract int setIconColor();

    protected abstract String setToolbarTitle();

    /**
     * True adds the tinted back arrow and makes a toolbar navigation click call onBackPressed.
     */
    protected abstract boolean isToolbarHasBack();

    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * Called once for each pull-to-refresh gesture.
     */
    protected abstract void setOnSwipeRefreshDataListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mUserPreferences == null) {
            this.mUserPreferences = UserPreferences.newInstance(getApplicationContext());
        }
        // A boolean resource flag; when true, the activity is locked to portrait before any layout
        // is set.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The theme must be applied before setContentView so the inflated views pick up its
        // attributes.
        setTheme(setThemeStyle());
        setContentView(setLayoutResource());
        // Binding needs the content view in place, so it follows setContentView and precedes the
        // hooks that return bound views.
        ButterKnife.bind(this);

        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        setttingToolbar(setToolbar(), setIconColor(), setToolbarTitle(), isToolbarHasBack());
        SwipeRefreshLayout swipeRefreshLayout = setSwipeRefreshLayout();
        // Subclass setup runs after the toolbar is configured but before the refresh color and
        // listener are attached.
        onViewReady(savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setOnSwipeRefreshDataListener();
            }
        });


        // A fixed event name that is also sent as the content parameter.
        String screenName = "ANDROID_USER_DETAILS";
        firebaseLogUserAnalyticEvent(screenName, screenName);

    }

    /**
     * Logs an event named screenName only when stored analytic data exists with a non-null login
     * status; otherwise nothing is sent. The status goes out unchanged, null string fields become
     * empty strings and a null autoRenewal becomes false.
     */
    public void firebaseLogUserAnalyticEvent(String screenName, String content) {
        UserAnalyticPreferences userAnalyticPreferences = new UserAnalyticPreferences(getApplicationContext());
        UserAnalyticItem userAnalyticItem = userAnalyticPreferences.getUserAnalyticData();
        Bundle bundle = new Bundle();
        if (content != null) {
            bundle.putString("content", content);
        }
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
            mFirebaseAnalytics.logEvent(screenName, bundle);
        }
    }

    /**
     * Copies the stored user fields into the given bundle and normalizes the login status:
     * "logged" or "logged_in" in any case becomes "logged_in" and any other non-null value becomes
     * "logged_out". For example, "LOGGED" maps to logged_in and "guest" maps to logged_out. If the
     * data or its status is null, the bundle is left untouched.
     */
    private void addAnalyticUserDataToBundle(Bundle bundle){
        UserAnalyticPreferences userAnalyticPreferences = new UserAnalyticPreferences(getApplicationContext());
        UserAnalyticItem userAnalyticItem = userAnalyticPreferences.getUserAnalyticData();
        boolean isUserLoggedIn = userAnalyticItem != null && userAnalyticItem.getLoginStatus() != null
                && ("logged".equalsIgnoreCase(userAnalyticItem.getLoginStatus()) || "logged_in".equalsIgnoreCase(userAnalyticItem.getLoginStatus()));
        if (userAnalyticItem != null && userAnalyticItem.getLoginStatus() != null) {
            bundle.putString("loginStatus", isUserLoggedIn ? "logged_in" : "logged_out");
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
     * Unlike firebaseLogUserAnalyticEvent, this always logs; when no user data is stored, the
     * event carries only content, or no parameters if content is null.
     */
    public void firebaseLogAction(String screenName, String content){
        Bundle bundle = new Bundle();
        if (content != null) {
            bundle.putString("content", content);
        }
        mUserPreferences.getUserKey();
        addAnalyticUserDataToBundle(bundle);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    /**
     * Sends the standard screen_view event, with screen_class taken from the runtime class of the
     * passed activity, so a subclass reports its own fully qualified name.
     */
    public void firebaseLogCurrentScreen(String screenName, AppCompatActivity context) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", context.getClass().getName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    protected void setttingToolbar(Toolbar toolbar, int iconColor, String title, boolean isHasBack) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            // setSupportActionBar must come before toolbarBackDrawable, which reads
            // getSupportActionBar.
            setSupportActionBar(toolbar);
            // Applies the bold asset font to the first TextView child only; the break stops the
            // scan there.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView subtitleTextView = (TextView) view;
                    subtitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf"));
                    break;
                }
            }
            // The back arrow is configured only when a toolbar exists, because both helpers need
            // it.
            if (isHasBack) {
                toolbarBackDrawable(iconColor);
                toolbarBackPressed(toolbar);
            }
        }
    }

    public void toolbarBackDrawable(int colorResource) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow);
        drawable.setColorFilter(colorResource, PorterDuff.Mode.SRC_ATOP);
        // Needs an action bar, so this is valid only after setSupportActionBar, as setttingToolbar
        // arranges.
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void toolbarBackPressed(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so layout inflation in this activity goes through ViewPump
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public UserPreferences getUserPreferences() {
        return mUserPreferences;
    }

    public RecyclerActivity getActivity() {
        return this;
    }

}
