/*
 * Turns a JSON push payload into a posted Android notification. handleMessage parses the payload
 * with Gson and sends subscription messages to showSimpleMessage and all others to showMessage.
 * Both methods strip HTML from the title and description, log an analytics event, and set up a
 * per-type channel and a NotificationCompat builder that opens ReceivedNotifActivity. showMessage
 * for type article first loads the thumbnail through Glide and GrabImageAction and posts when that
 * load succeeds or fails; the other paths post at once with the launcher icon. The static
 * notificationManager is assigned inside the show methods, so notifyMe can only run after one of
 * them.
 */
package com.lornelix.ndroid.action.notif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.notif.ContentNotif;
import com.lornelix.ndroid.service.NotificationDismissedReceiver;
import com.lornelix.ndroid.ui.activity.ReceivedNotifActivity;
import com.lornelix.ndroid.util.LoadImageNotif;
import com.lornelix.ndroid.util.Shortcut;

public class NotificationBuilderAction {

    private static final String TAG = "NotifBuilderAction";
    private static NotificationBuilderAction notificationBuilderAction;
    /**
     * Shared across calls and reassigned by each show method; the asynchronous image callbacks
     * read it later when they post.
     */
    private static NotificationManager notificationManager;
    private static Context mContext;

    public static NotificationBuilderAction newInstance(Context context) {
        if (notificationBuilderAction == null) {
            notificationBuilderAction = new NotificationBuilderAction();
        }
        mContext = context;

        return notificationBuilderAction;
    }

    /**
     * The payload is parsed here only to read its type, and the chosen method parses the raw
     * string again. If getType returns null, the equals call throws NullPointerException.
     */
    public void handleMessage(Context context, String message) {
        ContentNotif contentNotif = new Gson().fromJson(message, ContentNotif.class);

        String type = contentNotif.getType();

        // The match is exact and case-sensitive: Subscription or SUBSCRIPTION goes to showMessage.
        if (type.equals("subscription")) {
            showSimpleMessage(context, message);

        } else {
            showMessage(context, message);
        }
    }

    public void showMessage(final Context context, String message) {
        ContentNotif contentNotif = new Gson().fromJson(message, ContentNotif.class);

        // fromHtml decodes entities and drops tags, so the text <b>Hi</b> &amp; bye becomes Hi &
        // bye.
        String strTitle = HtmlCompat.fromHtml(contentNotif.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        String strDesc = HtmlCompat.fromHtml(contentNotif.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();

        // Writing the plain text back means the analytics title, the notification text and the
        // Intent extra all carry the stripped version.
        contentNotif.setTitle(strTitle);
        contentNotif.setDescription(strDesc);

        // analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        String key = "ANDROID_NOTIFICATION_POPULAR_RECEIVE".toUpperCase();
        // Only this path logs the channel; showSimpleMessage sends just type and title.
        bundle.putString("channel", contentNotif.getChannel());
        bundle.putString("type", contentNotif.getType());
        bundle.putString("title", contentNotif.getTitle());
        analytics.logEvent(key, bundle);

        Intent intent = new Intent(context, ReceivedNotifActivity.class);
        // putExtra with a ContentNotif compiles only if the class is Parcelable or Serializable,
        // and the receiving activity must read it under this same key, CONTENT_NOFIF.
        intent.putExtra("CONTENT_NOFIF", contentNotif);
        // NEW_TASK is needed to start an activity from a non-Activity context such as a service;
        // CLEAR_TOP removes any activities above an existing ReceivedNotifActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The current millis, truncated to int, serve as the request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        String channelId = "";
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // One channel per type: with type article the id is the resource string plus _ARTICLE, so
        // every article notification shares that channel.
        channelId = context.getString(R.string.tjp_notification_channel_id) + "_" + contentNotif.getType().toUpperCase();

        // High importance applies only to type "article_android", compared case-insensitively. The
        // matching priority is also passed to setPriority below.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (contentNotif.getType().toLowerCase().equals("article_android".toLowerCase())) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        String notificationChannelName =  Shortcut.upperFirstString(contentNotif.getType());

        // Channels exist only from API 26. Re-creating an existing id does not change its
        // importance, sound or vibration, so these settings take effect only the first time a type
        // is seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, notificationChannelName, importance);
            notificationChannel.setDescription("Notification for " + notificationChannelName);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            // Pattern values are milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Decoded for every message but used only when the post happens without a thumbnail load.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        // Below API 26 there are no channels, so setPriority carries the article_android boost
        // that importance gives newer devices; the PendingIntent opens ReceivedNotifActivity on
        // tap.
        mBuilder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_stat_name_3)
                .setContentTitle(contentNotif.getTitle())
                .setContentText(contentNotif.getDescription())
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentNotif.getDescription())
                        .setBigContentTitle(contentNotif.getTitle()).setSummaryText(contentNotif.getChannel())
                ).setDefaults(NotificationCompat.DEFAULT_ALL | NotificationCompat.FLAG_AUTO_CANCEL)
                .setContentIntent(pendingIntent)
                .setPriority(importance == NotificationManager.IMPORTANCE_HIGH ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);

        // Older devices get ic_stat_name in place of the ic_stat_name_3 set above.
        if (Build.VERSION.SDK_INT < 26) {
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
        }

        // Only a type that lowercases to exactly article counts here; article_android gets promo
        // and, below, no thumbnail load.
        if (contentNotif.getType().toLowerCase().equals("article")) {
            mBuilder.setCategory("msg");

        } else {
            mBuilder.setCategory("promo");
        }

        if (contentNotif.getType().toLowerCase().equals("article")) {

            // submit starts the download off the calling thread and returns a FutureTarget, which
            // GrabImageAction passes on to its presenter.
            final FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(contentNotif.getThumbnail())
                    .submit();


            // grab image
            GrabImageAction.newInstance(context).getImage(futureTarget, new LoadImageNotif() {
                @Override
                public void onLoad() {
                    Log.i(TAG, "Start load image");
                }

                // Success and error both post, so an article notification appears even when the
                // thumbnail fails, with whatever bitmap the error path supplies as its large icon.
                @Override
                public void loadSuccess(Bitmap data) {
                    // The id is taken when the load finishes, not when the message arrived, and it
                    // also becomes the dismiss PendingIntent's request code.
                    int notificationId = (int) System.currentTimeMillis();
                    notifyMe(context, notificationId, contentNotif, mBuilder, data);

                }

                @Override
                public void loadError(Bitmap data) {
                    int notificationId = (int) System.currentTimeMillis();
                    notifyMe(context, notificationId, contentNotif, mBuilder, data);
                }
            });

        } else {

            // Non-article types post at once with the launcher icon.
            int notificationId = (int) System.currentTimeMillis();
            notifyMe(context, notificationId, contentNotif, mBuilder, largeIcon);
        }
    }

    /**
     * Same channel and builder steps as showMessage, but without the channel analytics field, with
     * category always msg and with no image load.
     */
    public void showSimpleMessage(final Context context, String message) {
        final ContentNotif contentNotif = new Gson().fromJson(message, ContentNotif.class);

        String strTitle = HtmlCompat.fromHtml(contentNotif.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        String strDesc = HtmlCompat.fromHtml(contentNotif.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        contentNotif.setTitle(strTitle);
        contentNotif.setDescription(strDesc);

        // analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        String key = "ANDROID_NOTIFICATION_POPULAR_RECEIVE".toUpperCase();
        bundle.putString("type", contentNotif.getType());
        bundle.putString("title", contentNotif.getTitle());
        analytics.logEvent(key, bundle);

        Intent intent = new Intent(context, ReceivedNotifActivity.class);
        intent.putExtra("CONTENT_NOFIF", contentNotif);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);



        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        String channelId = "";
        // Must be set before notifyMe below, which reads the static field.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        channelId = context.getString(R.string.tjp_notification_channel_id) + "_" + contentNotif.getType().toUpperCase();

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (contentNotif.getType().toLowerCase().equals("article_android".toLowerCase())) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        String notificationChannelName =  Shortcut.upperFirstString(contentNotif.getType());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, notificationChannelName, importance);
            notificationChannel.setDescription("Notification for " + notificationChannelName);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_stat_name_3)
                .setContentTitle(contentNotif.getTitle())
                .setContentText(contentNotif.getDescription())
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentNotif.getDescription())
                        .setBigContentTitle(contentNotif.getTitle()).setSummaryText(contentNotif.getChannel())
                ).setDefaults(NotificationCompat.DEFAULT_ALL | NotificationCompat.FLAG_AUTO_CANCEL)
                .setContentIntent(pendingIntent)
                .setPriority(importance == NotificationManager.IMPORTANCE_HIGH ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT < 26) {
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
        }


        mBuilder.setCategory("msg");


        // The cast keeps the low 32 bits of the millis, so ids can be negative, and two messages
        // in the same millisecond get the same id, the second replacing the first.
        int notificationId = (int) System.currentTimeMillis();
        notifyMe(context, notificationId, contentNotif, mBuilder, largeIcon);
    }

    private void notifyMe(ContentNotif contentNotif, NotificationCompat.Builder mBuilder, Bitmap largeIcon) {
        mBuilder.setLargeIcon(largeIcon);
        if (contentNotif.getType().toLowerCase().equals("article")) {
            notificationManager.notify(1, mBuilder.build());
        } else {
            notificationManager.notify(2, mBuilder.build());
        }
    }


    /**
     * Large icon, dismiss intent and post all use the same builder; because the dismiss intent's
     * request code equals notificationId, each posted notification has its own delete
     * PendingIntent.
     */
    private void notifyMe(Context context, int notificationId, ContentNotif contentNotif, NotificationCompat.Builder mBuilder, Bitmap largeIcon) {
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setDeleteIntent(createOnDismissedIntent(context, notificationId, contentNotif));
        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Builds the broadcast sent to NotificationDismissedReceiver when the user swipes the
     * notification away, carrying its id, its title and, if present, the url path.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId, ContentNotif contentNotif) {

        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.lornelix.ndroid.notificationId", notificationId);
        intent.putExtra("title", contentNotif.getTitle());

        if(contentNotif.getUrl() != null) {
            // Only the path is forwarded: a url whose path is /news/42 sends /news/42, dropping
            // scheme, host and query.
            Uri uri = Uri.parse(contentNotif.getUrl());

            if (uri != null && uri.getPath() != null) {
                intent.putExtra("path", uri.getPath());
            }
        }

        // Intents that differ only in extras match the same PendingIntent, so the per-notification
        // request code keeps them apart; FLAG_IMMUTABLE stops the intent from being altered when
        // it is sent.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;

    }
}
