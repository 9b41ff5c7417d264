/*
 * Abstract base for fragments: onCreateView inflates the layout named by setLayoutResources, binds
 * its views with ButterKnife, keeps the host activity as the context and creates the user
 * preferences and Firebase Analytics handles, then passes the view to onViewReady. Subclasses read
 * these handles through the getters and log screen views with firebaseLogCurrentScreen.
 * onDestroyView releases the view bindings.
 */
package com.lornelix.ndroid.ui.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

public abstract class BaseFragment extends Fragment {

	private Context mContext;
	private UserPreferences mUserPreferences;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Unbinder mUnbinder;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		View view = inflater.inflate(setLayoutResources(), container, false);
		mUnbinder = ButterKnife.bind(this, view);
		mContext = getActivity();

		// The null checks keep one instance for this fragment when its view is recreated.
		if(mUserPreferences == null){
			mUserPreferences = UserPreferences.newInstance(mContext);
		}

		if(mFirebaseAnalytics == null){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
		}

		onViewReady(view, savedInstanceState);
		return view;
	}

	/**
	 * Needs onCreateView to have run first, because mFirebaseAnalytics is null until then.
	 */
	public void firebaseLogCurrentScreen(String screenLabel, Fragment fragment) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenLabel);
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getName());
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mUnbinder != null) {
			mUnbinder.unbind();
			// Cleared after unbinding, so a later onDestroyView skips the unbind.
			mUnbinder = null;
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	public UserPreferences getUserPreferencess() {
		return mUserPreferences;
	}

	public FirebaseAnalytics getFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}

	@LayoutRes protected abstract int setLayoutResources();

	protected abstract void onViewReady(View view, Bundle savedInstanceState);
}
