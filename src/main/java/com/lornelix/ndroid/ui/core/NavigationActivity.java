/*
 * Abstract base for activities with a navigation drawer. onCreate loads user preferences, may lock
 * portrait orientation, applies the subclass theme and layout, binds views, styles the toolbar,
 * attaches a drawer toggle, then calls onViewReady and logs a user-details analytics event.
 * Subclasses supply the theme, layout, toolbar, drawer and menu handling through the abstract set*
 * methods and onNavItemSelected. There are two logging paths: firebaseLogUserAnalyticEvent builds
 * its bundle from the stored analytic data, and firebaseLogAction builds it from the current user
 * preferences.
 */
package com.lornelix.ndroid.ui.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticItem;
import com.lornelix.ndroid.storage.shared_preferences.UserAnalyticPreferences;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Shortcut;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	DrawerLayout mDrawerLayout;
	Toolbar mToolbar;
	FragmentManager mFragmentManager;
	ActionBarDrawerToggle mActionBarDrawerToggle;
	/**
	 * Holds the state passed to onCreate; it is null when the activity starts fresh.
	 */
	Bundle mBundle;
	private UserPreferences mUserPreferences;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the layout, so onViewReady and the logging methods can rely on it.
		if(mUserPreferences == null) {
			mUserPreferences = UserPreferences.newInstance(getApplicationContext());
		}

		// The portrait_only resource flag decides whether orientation is locked to portrait.
		boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);
		if (isPortraitOnly) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The theme is applied before setContentView so the inflated layout picks up its
		// attributes.
		setTheme(setThemeStyle());
		setContentView(setLayoutResource());
		// Binding comes after setContentView, once the views it looks up exist.
		ButterKnife.bind(this);
		// settingToolbar also stores mToolbar, which the drawer toggle below uses; if setToolbar
		// returns null, mToolbar stays null.
		settingToolbar(setToolbar(), setToolbarTitle());

		// Created before onViewReady so subclasses can log there, and before the user-details
		// event at the end of onCreate.
		if(mFirebaseAnalytics == null){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		}

		mBundle = savedInstanceState;
		// setDrawerLayout must return a non-null layout, because a listener is added to it right
		// away.
		mDrawerLayout = setDrawerLayout();
		mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.nav_open, R.string.nav_close);
		mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
		// syncState matches the toolbar's drawer indicator to whether the drawer is open.
		mActionBarDrawerToggle.syncState();

		mFragmentManager = getSupportFragmentManager();
		onViewReady(savedInstanceState);

		// Sent on every onCreate, including recreation after a configuration change.
		firebaseLogUserAnalyticEvent("ANDROID_USER_DETAILS","ANDROID_USER_DETAILS");
	}

	protected abstract boolean onNavItemSelected(MenuItem item);

	protected abstract DrawerLayout setDrawerLayout();

	@StyleRes protected abstract int setThemeStyle();

	@LayoutRes protected abstract int setLayoutResource();

	protected abstract Toolbar setToolbar();

	protected abstract String setToolbarTitle();

	protected abstract void onViewReady(Bundle savedInstanceState);

	/**
	 * The class of the activity passed in is reported as the screen class, and it need not be this
	 * activity.
	 */
	public void firebaseLogCurrentScreen(String screenLabel, AppCompatActivity activity) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenLabel);
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getName());
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	/**
	 * Reads the stored analytic data on each call. Nothing is logged when there is no data or its
	 * login status is null. Otherwise each missing string field is sent as an empty string and a
	 * missing autoRenewal as false. For example, data with only loginStatus set produces that
	 * value plus empty strings and false for the rest. content is added only when non-null.
	 */
	public void firebaseLogUserAnalyticEvent(String event, String content) {

		UserAnalyticItem userAnalyticData = new UserAnalyticPreferences(getApplicationContext()).getUserAnalyticData();
		Bundle bundle = new Bundle();

		if (content != null) {
			bundle.putString("content", content);
		}

		if (userAnalyticData != null && userAnalyticData.getLoginStatus() != null) {
			bundle.putString("loginStatus", userAnalyticData.getLoginStatus() != null ? userAnalyticData.getLoginStatus() : "");
			bundle.putString("subscriberId", userAnalyticData.getSubscriberId() != null ? userAnalyticData.getSubscriberId() : "");
			bundle.putString("name", userAnalyticData.getName() != null ? userAnalyticData.getName() : "");
			bundle.putString("gender", userAnalyticData.getGender() != null ? userAnalyticData.getGender() : "");
			bundle.putString("email", userAnalyticData.getEmail() != null ? userAnalyticData.getEmail() : "");
			bundle.putString("phone", userAnalyticData.getPhone() != null ? userAnalyticData.getPhone() : "");
			bundle.putString("subscriptionStatus", userAnalyticData.getSubscriptionStatus() != null ? userAnalyticData.getSubscriptionStatus() : "");
			bundle.putString("subscriptionProduct", userAnalyticData.getSubscriptionProduct() != null ? userAnalyticData.getSubscriptionProduct() : "");
			bundle.putString("subscriptionPackage", userAnalyticData.getSubscriptionPackage() != null ? userAnalyticData.getSubscriptionPackage() : "");
			bundle.putString("subscriptionLocation", userAnalyticData.getSubscriptionLocation() != null ? userAnalyticData.getSubscriptionLocation() : "");
			bundle.putString("subscriptionDate", userAnalyticData.getSubscriptionDate() != null ? userAnalyticData.getSubscriptionDate() : "");
			bundle.putString("subscriptionExpires", userAnalyticData.getSubscriptionExpires() != null ? userAnalyticData.getSubscriptionExpires() : "");
			bundle.putBoolean("autoRenewal", userAnalyticData.getAutoRenewal() != null ? userAnalyticData.getAutoRenewal() : false);
			bundle.putString("renewalDate", userAnalyticData.getRenewalDate() != null ? userAnalyticData.getRenewalDate() : "");
			bundle.putString("daysSubscribed", userAnalyticData.getDaysSubscribed() != null ? userAnalyticData.getDaysSubscribed() : "");
			mFirebaseAnalytics.logEvent(event, bundle);
		}
	}

	/**
	 * The user counts as logged in only when a user key is stored. Needs onCreate to have run,
	 * since mUserPreferences is created there.
	 */
	public void firebaseLogAction(String event, String content) {
		Bundle bundle = new Bundle();
		if (content != null) {
			bundle.putString("content", content);
		}
		UserPreferences userPrefs = (mUserPreferences.getUserKey() != null) ? mUserPreferences : null;
		addUserDataToBundle(bundle, userPrefs);
		mFirebaseAnalytics.logEvent(event, bundle);
	}

	/**
	 * A logged-out user gets loginStatus non-logged, subscriptionStatus false and a dash in every
	 * other field. A logged-in user gets each stored value, or a dash where it is null. Here
	 * subscriptionStatus is a boolean taken from the premium flag, not a string.
	 */
	private void addUserDataToBundle(Bundle bundle, UserPreferences userPrefs) {
		boolean isLoggedIn = userPrefs != null;
		bundle.putString("loginStatus", isLoggedIn ? "logged_in" : "non-logged");
		bundle.putString("subscriberId", isLoggedIn && userPrefs.getUser().getUserId() != null ? userPrefs.getUser().getUserId().toString() : "-");
		bundle.putString("name", isLoggedIn && userPrefs.getUserName() != null ? userPrefs.getUserName() : "-");
		bundle.putString("gender", isLoggedIn && userPrefs.getUser().getGender() != null ? userPrefs.getUser().getGender() : "-");
		bundle.putString("email", isLoggedIn && userPrefs.getUserEmail() != null ? userPrefs.getUserEmail() : "-");
		bundle.putString("phone", isLoggedIn && userPrefs.getUser().getPhone_number() != null ? userPrefs.getUser().getPhone_number() : "-");
		bundle.putBoolean("subscriptionStatus", isLoggedIn && userPrefs.getUserIsPremium() != null ? userPrefs.getUserIsPremium() : false);
		bundle.putString("subscriptionExpires", isLoggedIn && userPrefs.getUser().getPremium_until() != null ? userPrefs.getUser().getPremium_until() : "-");
		bundle.putString("subscriptionPackage", isLoggedIn && userPrefs.getUser().getPackageName() != null ? userPrefs.getUser().getPackageName() : "-");
	}

	/**
	 * Sets the title and logo, makes the toolbar the support action bar and keeps it in mToolbar.
	 * A null toolbar leaves all of these untouched.
	 */
	protected void settingToolbar(Toolbar toolbar, String title) {
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setTitle(title);
			toolbar.setLogo(Shortcut.getAttributeDrawable(this, R.attr.tjp_logo));
			setSupportActionBar(toolbar);
			mToolbar = toolbar;
		}
	}

	/**
	 * Differs from settingToolbar only in taking the logo from the weekender_logo theme attribute.
	 */
	protected void settingToolbarWeekender(Toolbar toolbar, String title) {
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setTitle(title);
			toolbar.setLogo(Shortcut.getAttributeDrawable(this, R.attr.weekender_logo));
			setSupportActionBar(toolbar);
			mToolbar = toolbar;
		}
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		onNavItemSelected(item);
		return true;
	}

	public UserPreferences getUserPreferences() {
		return mUserPreferences;
	}

	public FirebaseAnalytics getFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}

	/**
	 * Only the first header, at index 0, is returned.
	 */
	protected View getHederView(NavigationView navigationView){
		return navigationView.getHeaderView(0);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}
}
