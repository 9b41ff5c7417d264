/*
 * Static helpers used across the app. They resolve theme attributes to colors, strings and
 * drawables, turn timestamps into relative or remaining-time text, and parse and reformat dates.
 * They also map URLs to MIME types and fetch them into WebView responses, build signed request
 * headers, launch view intents and read device identifiers. The class holds no mutable state, only
 * millisecond constants. Some helpers build on others: getNewResponse takes its MIME type from
 * getMimeType, and getDurationBetweenDate parses through getDate.
 */
package com.lornelix.ndroid.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Shortcut {
    /**
     * Millisecond units for the relative-time helpers; SECOND_MILLIS is also the factor that turns
     * epoch seconds into milliseconds.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int WEEK_MILLIS = 7 * DAY_MILLIS;
    private static final int MONTH_MILLIS = 30 * DAY_MILLIS;
    private static final int YEAR_MILLIS = 12 * MONTH_MILLIS;

    /**
     * True only when the whole string has no whitespace and ends in .jpg, .jpeg, .png, .gif or
     * .bmp in any letter case. "a/photo.PNG" matches, but "a/photo.png?w=200" does not, because
     * the query follows the extension.
     */
    public static boolean isImageUrl(String url) {
        Pattern p = Pattern.compile("([^\\s]+(\\.(?i)(jpg|jpeg|png|gif|bmp))$)");
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * Uppercases only the first character, using the default locale, and keeps the rest as is, so
     * "news today" becomes "News today". An empty string is returned unchanged.
     */
    public static String upperFirstString(String s) {
        if (s.length() > 0) {
            return String.valueOf(s.charAt(0))
                    .toUpperCase() + s.subSequence(1, s.length());
        } else {
            return s;
        }
    }

    /**
     * Resolves the theme attribute, following references, and loads the color resource it points
     * at. When the attribute is unset or holds a literal color, resourceId is 0, the lookup throws
     * NotFoundException and -1 is returned, which as an ARGB int is opaque white.
     */
    public static int getAttributeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);

        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            Log.w("getAttributeColor", "Not found color resource by id: " + colorRes);
        }

        return color;
    }
    
    public static int getAttributeColor(Context context, int attr, int defaultColor) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);

        int colorRes = typedValue.resourceId;
        // A default of 0 is replaced by -1; any other default is what comes back when the resource
        // lookup fails.
        int color = defaultColor != 0 ? defaultColor : -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            Log.w("getAttributeColor", "Not found color resource by id: " + colorRes);
        }

        return color;
    }

    /**
     * Returns the resolved resource as a string; if the lookup throws NotFoundException, it
     * returns "#000000" instead of null.
     */
    public static String getAttributeStringColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);

        int colorRes = typedValue.resourceId;
        String color = null;
        try {
            color = context.getResources().getString(colorRes);
        } catch (Resources.NotFoundException e) {
            Log.w("getAttributeColor", "Not found color resource by id: " + colorRes);
            color = "#000000";
        }

        return color;
    }

    /**
     * Returns null rather than throwing when the drawable lookup raises NotFoundException.
     */
    public static Drawable getAttributeDrawable(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);

        int drawableRes = typedValue.resourceId;
        Drawable drawable = null;
        try {
            drawable = AppCompatResources.getDrawable(context, drawableRes);
        } catch (Resources.NotFoundException e) {
            Log.w("getAttributeDrawable", "Not found drawable resource by id: " + drawableRes);
        }

        return drawable;
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True when some running task has the given activity as its base, the first activity of the
     * task. The check compares the class's canonical name with the task's base class name,
     * ignoring case.
     */
    public static Boolean isActivityRunning(Class activityClass, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for(ActivityManager.RunningTaskInfo task : tasks) {
            if(activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName())){
                return true;
            }
        }

        return false;
    }

    public static String getTimeAgo(long time) {
        // Values below 10^12 are taken as epoch seconds and scaled to milliseconds, so
        // 1,700,000,000 becomes 1,700,000,000,000.
        if(time < 1000000000000L){
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive times give null, so callers must handle a missing label.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        String pastDate = null;
        // Buckets are checked from smallest up, and counts truncate. A difference of 125,000 ms
        // gives "2 minutes ago", and 5.5 hours gives "5 hours ago". From 48 hours on the label is
        // in whole days, so 80 hours gives "3 days ago".
        if (diff < MINUTE_MILLIS) {
            pastDate = "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            pastDate = "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            pastDate = diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            pastDate = "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            pastDate = diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            pastDate = "yesterday";
        } else {
            pastDate = diff / DAY_MILLIS + " days ago";
        }

        return pastDate;
    }

    /**
     * Counts forward in whole days, truncated, so 3.5 days ahead gives "3 days left". Anything
     * under a day gives "TODAY LEFT", including a time already past, whose difference is negative.
     * Only a non-positive time returns null.
     */
    public static String getPremiumLeft(long time) {
        if(time < 1000000000000L){
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();

        String pastDate = null;
        Log.e("TIME", time+" | "+now);

        if (time <= 0) {
            return null;
        }
        final long diff = time - now;
        Log.e("DIFF", "DIFF : "+diff);
        if (diff < DAY_MILLIS) {
            pastDate = "TODAY LEFT";
        } else {
            pastDate = diff / DAY_MILLIS + " days left";
        }

        return pastDate;
    }

    /**
     * Same calculation as getPremiumLeft, with the labels "TODAY" and, for example, "3 days".
     */
    public static String getRemainingDays(long time) {
        if(time < 1000000000000L){
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();

        String pastDate = null;
        Log.e("TIME", time+" | "+now);

        if (time <= 0) {
            return null;
        }
        final long diff = time - now;
        Log.e("DIFF", "DIFF : "+diff);
        if (diff < DAY_MILLIS) {
            pastDate = "TODAY";
        } else {
            pastDate = diff / DAY_MILLIS + " days";
        }

        return pastDate;
    }

    /**
     * Parses a yyyy-MM-dd prefix in the default locale, since parse ignores any text after the
     * date. Input that does not start with such a date prints a stack trace and gives null.
     */
    public static Date getDate(String strDate){
        Date dt = null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            dt = fmt.parse(strDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        return dt;
    }

    /**
     * Like getDate, but the time part HH:mm:ss is required; a bare date gives null.
     */
    public static Date getDateTime(String strDate){
        Date dt = null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            dt = fmt.parse(strDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        return dt;
    }

    /**
     * Reads strDate with oldFormat and writes it with newFormat, for example from yyyy-MM-dd to
     * dd/MM/yyyy. Text that does not parse returns "-".
     */
    public static String convertDate(String strDate, String oldFormat, String newFormat) {
        String dt = "-";
        SimpleDateFormat fmt = new SimpleDateFormat(oldFormat, Locale.getDefault());
        SimpleDateFormat fmt2 = new SimpleDateFormat(newFormat, Locale.getDefault());
        try {
            dt = fmt2.format(fmt.parse(strDate));
        } catch (Exception e){
            e.printStackTrace();
        }

        return dt;
    }

    /**
     * Turns the SIM's ISO country code into its dialing code through libphonenumber; for example,
     * "ID" gives 62.
     */
    public static int getCurrentCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = telephonyManager.getSimCountryIso().toUpperCase();

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        int countryCode = phoneUtil.getCountryCodeForRegion(countryCodeValue);

        return countryCode;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        // The listed extensions, matched only in lowercase, get fixed types first; any other
        // extension goes to the platform map, which may return null.
        if (extension != null) {
            switch (extension) {
                case "js": return "text/javascript";
                case "woff": return "application/font-woff";
                case "woff2": return "application/font-woff2";
                case "ttf": return "application/x-font-ttf";
                case "eot": return "application/vnd.ms-fontobject";
                case "svg": return "image/svg+xml";
            }
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Fetches url synchronously with one extra header and hands the open body stream to the
     * WebView response, whatever the status code. The encoding is the content-encoding header, or
     * "utf-8" when that header is absent. Any failure, such as a call made on the main thread, is
     * printed and gives null.
     */
    public static WebResourceResponse getNewResponse(String url, String headerKey, String headerValue) {
        try {
            // A new client per call means no connection pool or cache is shared between calls.
            OkHttpClient httpClient = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(url.trim())
                    .addHeader(headerKey, headerValue)
                    .build();

            Response response = httpClient.newCall(request).execute();

            return new WebResourceResponse(
                    getMimeType(url),
                    response.header("content-encoding", "utf-8"),
                    response.body().byteStream()
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, String> getQueryMap(String query)  {
        // Splits on & and then on =, with no URL decoding, so "a=1&b=2" gives {a=1, b=2}. Each
        // pair needs a non-empty value after =, or reading index 1 throws. A repeated name keeps
        // its last value.
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String name = param.split("=")[0];
            String value = param.split("=")[1];
            map.put(name, value);
        }
        return map;
    }

    /**
     * The headers of a signed call for the stored user: userid, key, timestart, the app id and the
     * token, the MD5 of id, key, timestart and the salt joined without separators.
     */
    public static Map<String, String> getSignedHeaders(UserPreferences userPreferences) {
        String userId = String.valueOf(userPreferences.getUserId());
        String userKey = userPreferences.getUserKey();
        String timeStart = String.valueOf(userPreferences.getUserTimestart());

        Map<String, String> headers = new HashMap<>();
        headers.put("userid", userId);
        headers.put("key", userKey);
        headers.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
        headers.put("timestart", timeStart);
        headers.put("token", Encrypt.md5(userId + userKey + timeStart + "CLIENT_API_SALT_PLACEHOLDER"));
        return headers;
    }

    /**
     * Treats url as a local path; true when a file or directory exists there, and any exception
     * gives false.
     */
    public static boolean checkFileExternalDirectory(Context context, String url) {
        try {
            File f = new File(url);

            if(f.exists()) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getFile(Context context, String url) {
        try {
            File f = new File(url);

            if(f.exists()) {
                return f;
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any NameNotFoundException from the package manager counts as not installed.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the store app through the market: scheme and falls back to the store's web page; a
     * failure of the second start is not caught.
     */
    public static void directToPlayStore(Context context, String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void actionIntent(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * On Android 10 and later this returns ANDROID_ID. Earlier versions return an empty string
     * without READ_PHONE_STATE. With that permission they return the IMEI on Android 8 and 9, the
     * device id before that, and ANDROID_ID when the telephony id is null.
     */
    public static String getIMEIDeviceId(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            } else if (mTelephony.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                } else {
                    deviceId = mTelephony.getDeviceId();
                }
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }
        Log.d("deviceId", String.valueOf(deviceId));
        return deviceId;
    }

    /**
     * Uses only the first ten characters, the yyyy-MM-dd part, so times of day are ignored. Adding
     * each instant's zone offset keeps a daylight-saving change from shifting the result by an
     * hour. The difference is truncated to days, weeks, 30-day months or 360-day years and made
     * positive, so dates 45 days apart give 1 for MONTH in either order. A short or unparseable
     * string gives null.
     */
    public static Duration getDurationBetweenDate(String startDate, String endDate, ConvertingType convertType) {
        Duration durationBetween = null;
        try {
            startDate = startDate.substring(0,10).trim();
            endDate = endDate.substring(0,10).trim();

            long difference = 0;
            Date d1 = getDate(startDate);
            Date d2 = getDate(endDate);

            TimeZone tz = TimeZone.getDefault();
            difference = (d2.getTime() + tz.getOffset(d2.getTime()))
                    - (d1.getTime() + tz.getOffset(d1.getTime()));

            switch (convertType) {
                case DAY:
                    difference = difference / (1000L * 60 * 60 * 24);
                    break;
                case WEEK:
                    difference = difference / (1000L * 60 * 60 * 24 * 7);
                    break;
                case MONTH:
                    difference = difference / (1000L * 60 * 60 * 24 * 30);
                    break;
                case YEAR:
                    difference = difference / (1000L * 60 * 60 * 24 * 30 * 12);
                    break;
                default:
                    difference = 0;
                    break;
            }

            durationBetween = new Duration();
            durationBetween.setValue(Math.abs(difference));
            durationBetween.setType(convertType.name());
        } catch (Exception e){
            e.printStackTrace();
        }

        return durationBetween;
    }
}
