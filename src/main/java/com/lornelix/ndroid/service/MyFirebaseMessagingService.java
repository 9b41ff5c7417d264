/*
 * Turns data-only push messages into a posted notification. onMessageReceived reads the payload
 * fields and, when the reader's notification setting is on, passes them to sendNotification, which
 * builds a ContentNotif, logs a receive event to Firebase Analytics, fetches the thumbnail and
 * posts the notification. Tapping it opens ReceivedNotifActivity with the ContentNotif as an
 * extra. Swiping it away fires a broadcast to NotificationDismissedReceiver carrying title, type
 * and URL path, which createOnDismissedIntent builds. The UserPreferences made in onCreate is read
 * both for the setting and, in firebaseLogAction, for the user fields that addUserDataToBundle
 * copies into an analytics bundle.
 */
package com.lornelix.ndroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.notif.NotificationBuilderAction;
import com.lornelix.ndroid.model.notif.ContentNotif;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.ReceivedNotifActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";
	private static NotificationManager notificationManager;
	/**
	 * Set in onCreate; onMessageReceived and firebaseLogAction both read it, so it must exist
	 * before either runs.
	 */
	private UserPreferences mSharedPreference;

	@Override
	public void onCreate() {
		super.onCreate();
		if(mSharedPreference == null){
			mSharedPreference = UserPreferences.newInstance(this);
		}
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only data payloads are handled, so a message with an empty data map shows nothing, and
		// nothing shows while the reader has turned notifications off in Settings.
		// Missing keys reach sendNotification as null.
		if (remoteMessage.getData().size() > 0 && mSharedPreference.getUserNotification()) {

			String click_action = remoteMessage.getData().get("url");
			sendNotification(
					remoteMessage.getData().get("title"),
					remoteMessage.getData().get("message"),
					click_action,
					remoteMessage.getData().get("image"),
					remoteMessage.getData().get("notification_type")
			);
		}
	}

	@Override
	public void onNewToken(String s) {
		// Only logs; the token is not stored or sent on from here.
		Log.i(TAG, "Received new messaging token");
	}

	private void handleReceiveNotification(String message, boolean showNotification){
		if(showNotification){
			NotificationBuilderAction notificationBuilderAction = NotificationBuilderAction.newInstance(this);
			notificationBuilderAction.showMessage(this, message);
		}
	}

	private void sendNotification(
			String title,
			String messageBody,
			String url,
			String thumbnail,
			String notification_type
	) {

		ContentNotif contentNotif = new ContentNotif();
		contentNotif.setTitle( title );
		contentNotif.setDescription( messageBody );
		// Type and channel are the same for every push; only the payload's notification_type
		// varies.
		contentNotif.setType("article");
		contentNotif.setChannel("news");
		contentNotif.setThumbnail(thumbnail);
		contentNotif.setNotificationType(notification_type);

		// The url key is joined to the site's base address, and the two epost types below replace
		// that with a relative path: url "abc" with type epost gives "epost/abc", with
		// epost-weekender "epost/weekender/abc".
		contentNotif.setUrl("https://www.news-portal.example/" + url);

		if ("epost".equals(notification_type)){
			contentNotif.setUrl("epost/" + url);
		}

        if ("epost-weekender".equals(notification_type)){
            contentNotif.setUrl("epost/weekender/" + url);
        }

			String notificationType = contentNotif.getNotificationType();

			// Picks the receive event name from notification_type; any other value, including a
			// missing one, falls to the POPULAR event. Each bundle carries the fixed channel, the
			// type and the title.
			if ("epost".equals(notificationType)){
				Bundle bundle = new Bundle();
				bundle.putString("channel", contentNotif.getChannel());
				bundle.putString("type", contentNotif.getNotificationType());
				bundle.putString("title", contentNotif.getTitle());
				FirebaseAnalytics.getInstance(this).logEvent("ANDROID_NOTIFICATION_EPOST_RECEIVE", bundle);
			} else if ("highlight".equals(notificationType)){
				Bundle bundle = new Bundle();
				bundle.putString("channel", contentNotif.getChannel());
				bundle.putString("type", contentNotif.getNotificationType());
				bundle.putString("title", contentNotif.getTitle());
				FirebaseAnalytics.getInstance(this).logEvent("ANDROID_NOTIFICATION_HIGHLIGHT_RECEIVE", bundle);
			} else if ("epost-weekender".equals(notificationType)){
				Bundle bundle = new Bundle();
				bundle.putString("channel", contentNotif.getChannel());
				bundle.putString("type", contentNotif.getNotificationType());
				bundle.putString("title", contentNotif.getTitle());
				FirebaseAnalytics.getInstance(this).logEvent("ANDROID_NOTIFICATION_WEEKENDER_RECEIVE", bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("channel", contentNotif.getChannel());
				bundle.putString("type", contentNotif.getNotificationType());
				bundle.putString("title", contentNotif.getTitle());
				FirebaseAnalytics.getInstance(this).logEvent("ANDROID_NOTIFICATION_POPULAR_RECEIVE", bundle);
			}

			Intent intent = new Intent(this, ReceivedNotifActivity.class);
			intent.putExtra("CONTENT_NOFIF", contentNotif);
			// NEW_TASK is needed because the start comes from a service, not an activity;
			// CLEAR_TOP delivers to an existing ReceivedNotifActivity in the task and closes
			// anything above it instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);

			int requestCode = 0;
			// With request code 0 and FLAG_UPDATE_CURRENT every notification shares one
			// PendingIntent whose extras are replaced by the newest ContentNotif; newer Android
			// releases require a mutability flag such as FLAG_IMMUTABLE.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// The clock's low 32 bits, used only as the delete intent's request code so each
			// notification gets its own dismiss PendingIntent and extras.
			final int notificationId = (int) System.currentTimeMillis();
			Intent notificationIntent = new Intent(this, NotificationDismissedReceiver.class);
			PendingIntent dismissIntent = PendingIntent.getBroadcast(this, 0 ,notificationIntent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// Must equal the id of the channel registered below, or on Android O and later the
			// notification is not shown.
			String channelId = "LorneLix";

			NotificationCompat.Builder notificationBuilder =
					new NotificationCompat.Builder(this, channelId)
							.setContentTitle(title)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
							.setContentText(messageBody)
							.setDeleteIntent(createOnDismissedIntent(this, notificationId, contentNotif))
							.setAutoCancel(true)
							.setPriority(NotificationCompat.PRIORITY_HIGH)
							.setContentIntent(pendingIntent)
							.setSound(RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION));

			// With the urgent flag set, the system may launch pendingIntent directly, for example
			// over the lock screen, instead of waiting for a tap.
			notificationBuilder.setFullScreenIntent(pendingIntent, true);

			// Blocks until the image is downloaded; a failure leaves the notification without a picture
			FutureTarget<Bitmap> futureTarget = Glide.with(this).asBitmap().load(thumbnail).submit();

			try {
				// get() has no timeout. On success the same bitmap serves as the expanded picture
				// and the large icon; on any exception the builder keeps its text-only form and is
				// still posted.
				Bitmap bitmap = futureTarget.get();
				notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
								.bigPicture(bitmap)
								.setBigContentTitle(title)
								.setSummaryText(messageBody));
				notificationBuilder.setLargeIcon(bitmap);
			} catch (Exception e) {
				Log.e(TAG, "Error loading image: " + e.getMessage());
			}


			NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Channels exist only from Android O, and the channel must be registered before notify
			// is called.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				String channelName = "News Portal";
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
				mChannel.enableLights(true);
				mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
				systemService.createNotificationChannel(mChannel);
			}

			// The id is fixed at 0, so each new push replaces the notification still showing
			// rather than adding another.
			systemService.notify(0, notificationBuilder.build());
	}

	/**
	 * Logs any named analytics event with optional content. User fields are attached from
	 * preferences only when a user key is stored; otherwise addUserDataToBundle gets null.
	 */
	public void firebaseLogAction(String event, String content){
		Bundle bundle = new Bundle();
		if (content!= null){
			bundle.putString("content", content);
		}
		addUserDataToBundle(bundle, mSharedPreference.getUserKey() != null ? mSharedPreference : null);
		FirebaseAnalytics.getInstance(this).logEvent(event, bundle);
	}

	/**
	 * A null userPreferences means not logged in: every string field becomes "-" and
	 * subscriptionStatus false. When logged in, a field falls back to "-" only where its getter
	 * returns null.
	 */
	private void addUserDataToBundle(Bundle bundle, UserPreferences userPreferences) {
		boolean isLoggedIn = userPreferences != null;

		bundle.putString("loginStatus", isLoggedIn ? "logged_in" : "non-logged");

		bundle.putString("subscriberId", isLoggedIn && userPreferences.getUser().getUserId() != null
				? userPreferences.getUser().getUserId().toString() : "-");

		bundle.putString("name", isLoggedIn && userPreferences.getUserName() != null
				? userPreferences.getUserName() : "-");

		bundle.putString("gender", isLoggedIn && userPreferences.getUser().getGender() != null
				? userPreferences.getUser().getGender() : "-");

		bundle.putString("email", isLoggedIn && userPreferences.getUserEmail() != null
				? userPreferences.getUserEmail() : "-");

		bundle.putString("phone", isLoggedIn && userPreferences.getUser().getPhone_number() != null
				? userPreferences.getUser().getPhone_number() : "-");

		bundle.putBoolean("subscriptionStatus", isLoggedIn && userPreferences.getUserIsPremium() != null
				? userPreferences.getUserIsPremium().booleanValue() : Boolean.FALSE);

		bundle.putString("subscriptionExpires", isLoggedIn && userPreferences.getUser().getPremium_until() != null
				? userPreferences.getUser().getPremium_until() : "-");

		bundle.putString("subscriptionPackage", isLoggedIn && userPreferences.getUser().getPackageName() != null
				? userPreferences.getUser().getPackageName() : "-");
	}

	private PendingIntent createOnDismissedIntent(Context context, int notificationId, ContentNotif contentNotif) {
		Intent intent = new Intent(context, NotificationDismissedReceiver.class);
		intent.putExtra("com.lornelix.ndroid.notificationId", notificationId);

		intent.putExtra("title", contentNotif.getTitle());
		intent.putExtra("type", contentNotif.getNotificationType());
		if (contentNotif.getUrl() != null){
			Uri uri = Uri.parse(contentNotif.getUrl());
			if (uri != null && uri.getPath() != null){
				intent.putExtra("path", uri.getPath());
			}
		}

		// Without FLAG_UPDATE_CURRENT, a PendingIntent that already exists with the same request
		// code would keep its old extras; the per-notification request code avoids reusing one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
				notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}
}
