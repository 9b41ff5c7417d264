/*
 * Stores the signed-in user's profile, channel selections, display settings and download
 * bookkeeping in one private SharedPreferences file, and reads them back with fixed defaults.
 * newInstance lazily creates a static SharedPreferences handle and a static instance, and returns
 * that same instance on later calls. Every write opens an editor and calls apply(), which updates
 * the in-memory values at once and saves them to disk in the background. Channel lists are stored
 * as JSON text and parsed back with Gson. Download entries use caller-supplied ids as keys
 * alongside the named keys, linking a download id to an ePost id and back.
 */
package com.lornelix.ndroid.storage.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.view.DeleteEPostIdFromDownloadingCallback;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class UserPreferences {

    private static final String TAG = "UserPreferences";

    /**
     * Static, so it is shared by all instances; the constructor reassigns it, so building another
     * instance changes the handle every instance uses.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Cached instance returned by newInstance; nothing in this class resets it.
     */
    private static UserPreferences mUserPreferences;
    /**
     * Name of the preferences file; every named key below and every download-id key lives in it.
     */
    private static final String USER_USTERNAME_KEY = "tjp_user_preference_key";
    private static final String USER_KEY = "user_key";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_TIMESTAMP = "user_timestart";
    private static final String USER_IS_PREMIUM = "user_is_premium";
    private static final String USER_IS_PREMIUM_EPOST = "user_is_premium_epost";
    private static final String USER_IS_UPGRADABLE = "user_is_upgradable";
    private static final String USER_ARTICLE_QUOTA = "user_article_quota";
    private static final String USER_ARTICLE_LEFT = "user_article_left";
    private static final String USER_GIFT_QUOTA = "user_gift_quota";
    private static final String IS_ARTICLE_GIFT = "is_article_gift";
    private static final String IS_SHOW_WELCOME_BACK = "is_show_welcome_back";
    private static final String ARTICLE_UNLOCK_CODE = "article_unlock_code";
    private static final String USER_PREMIUM_UNTIL = "user_premium_until";
    private static final String USER_PHONE = "user_phone_number";
    private static final String USER_NEWSLETTER_RELOAD = "user_newsletter_reload";
    private static final String USER_CURRENT_PACKAGE = "user_current_package";
    private static final String APP_TYPE = "app_type";
    /**
     * Public so other code can use the same key; clearUser removes it along with the profile.
     */
    public static final String KEY_CONTINUE_TIMESTAMP = "continue_timestamp";
    private static final String USER_GENDER = "user_gender";
    private static final String USER_ADDRESS = "user_address";
    private static final String USER_THEME = "user_theme";
    private static final String USER_NOTIF_STATUS = "user_notif_status";
    private static final String USER_CHANNEL_LIST = "user_channel_list";
    private static final String USER_CHANNEL_LIST_DATA = "user_channel_list_data";
    private static final String USER_CHANNEL_LIST_ID = "user_channel_list_id";
    private static final String USER_SET_CHANNEL_LIST = "user_set_channel_list_new";
    private static final String USER_FONT_SIZE = "user_font_size";
    private static final String USER_FIREBASE_TOKEN = "user_firebase_token";
    /**
     * Appended to an ePost id to form the key of its downloading flag, e.g. ePost id "abc" gives
     * "abc_is_downloading".
     */
    private static final String EPOST_IS_DOWNLOADING_SUFFIX = "_is_downloading";

    /**
     * Returns the cached instance, so the context is used only until both static fields are set.
     */
    public static UserPreferences newInstance(Context mContext) {

        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(USER_USTERNAME_KEY, Context.MODE_PRIVATE);
        }

        if (mUserPreferences == null) {
            mUserPreferences = new UserPreferences(mContext, mSharedPreferences);
        }

        return mUserPreferences;
    }

    /**
     * If the given preferences have no stored user key, the file is reopened by its fixed name;
     * otherwise the given handle is adopted. Either way the static field is overwritten.
     */
    public UserPreferences(Context mContext, SharedPreferences sharedPreferences) {
        if (!sharedPreferences.contains(USER_KEY)) {
            mSharedPreferences = mContext.getSharedPreferences(USER_USTERNAME_KEY, Context.MODE_PRIVATE);
        } else {
            mSharedPreferences = sharedPreferences;
        }
    }

    /**
     * Stores the string unchanged; getChannelList parses it as a JSON array of integers, so
     * callers must pass that format.
     */
    public void setChannelList(String channelList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_CHANNEL_LIST, channelList);
        editor.apply();
    }

    public void setChannelListId(String channelList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_CHANNEL_LIST_ID, channelList);
        editor.apply();
    }

    public void setChannelListData(String channelList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_CHANNEL_LIST_DATA, channelList);
        editor.apply();
    }
    /**
     * Despite its name, this overload writes the flag that the no-argument isSetChannelList reads,
     * defaulting to false.
     */
    public void isSetChannelList(boolean channelList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_SET_CHANNEL_LIST, channelList);
        editor.apply();
    }

    public boolean isSetChannelList() {
        return mSharedPreferences.getBoolean(USER_SET_CHANNEL_LIST, false);
    }

    /**
     * Writes the flag read by the no-argument overload, which defaults to false when it was never
     * set.
     */
    public void isReloadNewsleter(boolean channelList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_NEWSLETTER_RELOAD, channelList);
        editor.apply();
    }

    public boolean isReloadNewsleter() {
        return mSharedPreferences.getBoolean(USER_NEWSLETTER_RELOAD, false);
    }
    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * Integer elements instead of falling back to Double for JSON numbers.
     */
    public List<Integer> getChannelList() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(USER_CHANNEL_LIST, "");
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

    public List<Integer> getChannelListId() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(USER_CHANNEL_LIST_ID, "");
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }


    /**
     * The TypeToken carries ChannelItem as the element type, so Gson maps each JSON object in the
     * stored array onto a ChannelItem.
     */
    public List<ChannelItem> getChannelListData() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(USER_CHANNEL_LIST_DATA, "");
        Type listType = new TypeToken<List<ChannelItem>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }
    /**
     * Removes only the plain list; the id list, the ChannelItem data and the set flag stay stored.
     */
    public void clearChannelList() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(USER_CHANNEL_LIST);
        editor.apply();
    }
    public void clearChannelListId() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(USER_CHANNEL_LIST_ID);
        editor.apply();
    }

    /**
     * Records a queued download in the same file as the profile: downloadId maps to the ePost id,
     * the ePost id maps back to the download id, and a suffixed ePost id key holds the status. An
     * id equal to one of the named keys above would overwrite that setting.
     */
    public void saveEPostIdToQueueDownloading(String downloadId, String ePostId) {
        // Example: downloadId "42" and ePostId "abc" leave "42" -> "abc", "abc_is_downloading" ->
        // true and "abc" -> 42L, each saved by its own apply().
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(downloadId, ePostId);
        editor.apply();

        // The status is written under a suffixed key, and the long download id under ePostId.
        saveEPostIdIsDownloading(ePostId,true);
        // Long.parseLong runs after the first two writes, so a non-numeric downloadId throws
        // NumberFormatException after the id mapping and the status flag are already applied.
        saveDownloadIdByEPostId(ePostId, Long.parseLong(downloadId));
    }

    /**
     * Returns "" when the download id has no mapping; both remove methods test for that value.
     */
    public String getEPostIdByDownloadId(String downloadId) {
        return mSharedPreferences.getString(downloadId, "");
    }

    /**
     * Stored as a long under the bare ePost id; getDownloadIdByEPostId reads it back and returns 0
     * when nothing is stored.
     */
    public void saveDownloadIdByEPostId(String ePostId, Long downloadId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(ePostId, downloadId);
        editor.apply();
    }

    public void saveEPostIdIsDownloading(String ePostId, Boolean status) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(ePostId + EPOST_IS_DOWNLOADING_SUFFIX, status);
        editor.apply();
    }

    /**
     * Shares the ePostId key with the download id, so whichever of these was written last is what
     * the key holds.
     */
    public void saveEPostDateAsDownloading(String ePostId, String date) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(ePostId, date);
        editor.apply();
    }

    /**
     * Removes the bare ePost id key, clearing whichever of the date or the download id it holds;
     * the downloading flag and the download-id mapping stay stored.
     */
    public void removeEPostDateFromDownloading(String ePostId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(ePostId);
        editor.apply();
    }

    /**
     * Reads the bare ePost id key as a String; if that key currently holds the long download id,
     * SharedPreferences throws ClassCastException instead of returning a value.
     */
    public String getDateEdition(String ePostId) {
        return mSharedPreferences.getString(ePostId, "");
    }


    /**
     * Returns false when no flag was ever written for this ePost id.
     */
    public Boolean getStatusEPostIsDownloading(String ePostId) {
        return mSharedPreferences.getBoolean(ePostId + EPOST_IS_DOWNLOADING_SUFFIX, false);
    }

    /**
     * Reads the same key as getDateEdition; if the key holds a date string, getLong throws
     * ClassCastException.
     */
    public long getDownloadIdByEPostId(String ePostId) {
        return mSharedPreferences.getLong(ePostId, 0);
    }

    /**
     * Looks up the ePost id first, then queues all removals in one editor so they land in a single
     * apply(). For "42" -> "abc" this removes "42", "abc" and "abc_is_downloading". If no mapping
     * is found, only the download-id key is removed.
     */
    public void removeEPostIdFromDownloadingByDownloadId(String downloadId) {
        String downloadingKey = getEPostIdByDownloadId(downloadId);
        // Logs the looked-up ePost id at error level on every call, including when it is empty.
        Log.e(TAG,"downloadingKey: "+downloadingKey);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(downloadId);
        if (!downloadingKey.equals("")) {
            editor.remove(downloadingKey);
            editor.remove(downloadingKey + EPOST_IS_DOWNLOADING_SUFFIX);
        }

        editor.apply();
    }

    /**
     * Performs the same removals as the single-argument overload, then reports success
     * unconditionally; the callback must be non-null or the call throws after the removals are
     * applied.
     */
    public void removeEPostIdFromDownloadingByDownloadId(String downloadId, DeleteEPostIdFromDownloadingCallback deleteEPostIdFromDownloadingCallback) {
        String downloadingKey = getEPostIdByDownloadId(downloadId);
        Log.e(TAG,"downloadingKey: "+downloadingKey);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(downloadId);
        if (!downloadingKey.equals("")) {
            editor.remove(downloadingKey);
            editor.remove(downloadingKey + EPOST_IS_DOWNLOADING_SUFFIX);
        }

        editor.apply();

        // Runs right after apply(), when the in-memory values have changed even though the disk
        // write may still be pending.
        deleteEPostIdFromDownloadingCallback.onSuccess(true);

    }

    /**
     * A non-null user has all its fields written in one apply(); null removes the same set of keys
     * instead.
     */
    public void setUser(UserData userData) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (userData != null) {
            editor.putString(USER_KEY, userData.getKey());
            editor.putInt(USER_ID, userData.getUserId());
            editor.putString(USER_NAME, userData.getName());
            editor.putString(USER_EMAIL, userData.getEmail());
            editor.putInt(USER_TIMESTAMP, userData.getTimestart());
            editor.putBoolean(USER_IS_PREMIUM, userData.getIsPremium());
            editor.putBoolean(USER_IS_PREMIUM_EPOST, userData.getPremiumEPost());
            editor.putBoolean(USER_IS_UPGRADABLE, userData.getUpgradable());
            editor.putInt(USER_ARTICLE_LEFT, userData.getArticle_left());
            editor.putInt(USER_ARTICLE_QUOTA, userData.getArticle_quota());
            editor.putInt(USER_GIFT_QUOTA, userData.getGift_quota());
            editor.putString(USER_PREMIUM_UNTIL, userData.getPremium_until());
            editor.putString(USER_PHONE, userData.getPhone_number());
            editor.putString(USER_CURRENT_PACKAGE,userData.getPackageName());
            editor.putString(USER_GENDER,userData.getGender());
            editor.putString(USER_ADDRESS,userData.getAddress());
            // The welcome-back flag is written here, but getUser does not read it back;
            // getIsShowWelcomeBack does.
            editor.putBoolean(IS_SHOW_WELCOME_BACK,userData.getIs_show_welcome_back());
        } else {
            // Unlike clearUser, this branch keeps the notification status, theme, gift flag,
            // unlock code and continue timestamp.
            editor.remove(USER_KEY);
            editor.remove(USER_ID);
            editor.remove(USER_NAME);
            editor.remove(USER_EMAIL);
            editor.remove(USER_TIMESTAMP);
            editor.remove(USER_IS_PREMIUM);
            editor.remove(USER_IS_PREMIUM_EPOST);
            editor.remove(USER_IS_UPGRADABLE);
            editor.remove(USER_ARTICLE_LEFT);
            editor.remove(USER_ARTICLE_QUOTA);
            editor.remove(USER_GIFT_QUOTA);
            editor.remove(USER_PREMIUM_UNTIL);
            editor.remove(USER_PHONE);
            editor.remove(USER_CURRENT_PACKAGE);
            editor.remove(USER_GENDER);
            editor.remove(USER_ADDRESS);
            editor.remove(IS_SHOW_WELCOME_BACK);
        }
        editor.apply();
    }

    /**
     * Only sets the premium flag; the quotas, expiry and package stay as stored.
     */
    public void setUserToPremium() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_IS_PREMIUM, true);
        editor.apply();
    }

    /**
     * Always builds a UserData, even with nothing stored, filled with defaults: -1 for the id and
     * timestart, "" for strings, 0 for counters and false for flags. A non-null result therefore
     * does not mean a user is signed in; getUserKey returning null does mean no key is stored.
     */
    public UserData getUser() {
        UserData userData = null;
        // userData is assigned before the reads, so if a later read throws (for example
        // ClassCastException when a key holds another type), the partly filled object is returned.
        try {
            userData = new UserData();
            userData.setKey(mSharedPreferences.getString(USER_KEY, ""));
            userData.setUserId(mSharedPreferences.getInt(USER_ID, -1));
            userData.setName(mSharedPreferences.getString(USER_NAME, ""));
            userData.setEmail(mSharedPreferences.getString(USER_EMAIL, ""));
            userData.setTimestart(mSharedPreferences.getInt(USER_TIMESTAMP, -1));
            userData.setPremium(mSharedPreferences.getBoolean(USER_IS_PREMIUM, false));
            userData.setArticle_left(mSharedPreferences.getInt(USER_ARTICLE_LEFT, 0));
            userData.setArticle_quota(mSharedPreferences.getInt(USER_ARTICLE_QUOTA, 0));
            userData.setGift_quota(mSharedPreferences.getInt(USER_GIFT_QUOTA, 0));
            userData.setPremium_until(mSharedPreferences.getString(USER_PREMIUM_UNTIL, ""));
            userData.setPhone_number(mSharedPreferences.getString(USER_PHONE, ""));
            userData.setPackageName(mSharedPreferences.getString(USER_CURRENT_PACKAGE, ""));
            userData.setGender(mSharedPreferences.getString(USER_GENDER, ""));
            userData.setAddress(mSharedPreferences.getString(USER_ADDRESS, ""));
            userData.setPremiumEPost(mSharedPreferences.getBoolean(USER_IS_PREMIUM_EPOST, false));
            userData.setUpgradable(mSharedPreferences.getBoolean(USER_IS_UPGRADABLE, false));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UserPreferences", e.getLocalizedMessage());
        }
        return userData;
    }

    /**
     * Defaults to null rather than the "" used by getUser, so null marks a missing key.
     */
    public String getUserKey() {
        return mSharedPreferences.getString(USER_KEY, null);
    }


    /**
     * Returns -1 when no user id is stored.
     */
    public Integer getUserId() {
        return mSharedPreferences.getInt(USER_ID, -1);
    }

    public String getUserName() {
        return mSharedPreferences.getString(USER_NAME, null);
    }

    public String getUserEmail() {
        return mSharedPreferences.getString(USER_EMAIL, null);
    }

    public Integer getUserTimestart() {
        return mSharedPreferences.getInt(USER_TIMESTAMP, -1);
    }

    public Boolean getUserIsPremium() {
        return mSharedPreferences.getBoolean(USER_IS_PREMIUM, false);
    }

    public Boolean getUserIsPremiumEPost() {
        return mSharedPreferences.getBoolean(USER_IS_PREMIUM_EPOST, false);
    }

    /**
     * Beyond the profile, this also removes the notification status, gift flag, unlock code, theme
     * and continue timestamp. The gift quota, welcome-back flag, channel lists, app type, font
     * size, Firebase token and download entries stay stored.
     */
    public void clearUser() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(USER_ID);
        editor.remove(USER_KEY);
        editor.remove(USER_NAME);
        editor.remove(USER_EMAIL);
        editor.remove(USER_TIMESTAMP);
        editor.remove(USER_IS_PREMIUM);
        editor.remove(USER_NOTIF_STATUS);
        editor.remove(USER_IS_PREMIUM_EPOST);
        editor.remove(USER_IS_UPGRADABLE);
        editor.remove(USER_ARTICLE_QUOTA);
        editor.remove(USER_ARTICLE_LEFT);
        editor.remove(USER_PREMIUM_UNTIL);
        editor.remove(USER_PHONE);
        editor.remove(USER_CURRENT_PACKAGE);
        editor.remove(USER_GENDER);
        editor.remove(USER_ADDRESS);
        editor.remove(IS_ARTICLE_GIFT);
        editor.remove(ARTICLE_UNLOCK_CODE);
        editor.remove(USER_THEME);
        editor.remove(KEY_CONTINUE_TIMESTAMP);
        editor.apply();
    }

    /**
     * Returns null when no token has been stored.
     */
    public String getUserFirebaseToken() {
        return mSharedPreferences.getString(USER_FIREBASE_TOKEN, null);
    }

    public void setUserFirebaseToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_FIREBASE_TOKEN, token);
        editor.apply();
    }
    public void clearUserFirebaseToken() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(USER_FIREBASE_TOKEN);
        editor.apply();
    }

    public void setIsArticleGift(boolean isGiftArticle) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_ARTICLE_GIFT, isGiftArticle);
        editor.apply();
    }

    /**
     * Returns false until setIsArticleGift stores a value, and again after clearUser removes it.
     */
    public boolean getIserArticleGift() {
        return mSharedPreferences.getBoolean(IS_ARTICLE_GIFT, false);
    }

    public void setIsShowWelcomeBack(boolean isShowWelcomeBack) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_SHOW_WELCOME_BACK, isShowWelcomeBack);
        editor.apply();
    }

    public boolean getIsShowWelcomeBack() {
        return mSharedPreferences.getBoolean(IS_SHOW_WELCOME_BACK, false);
    }

    public void setArticleUnlockCode(String unlockCode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(ARTICLE_UNLOCK_CODE, unlockCode);
        editor.apply();
    }

    public String getArticleUnlockCode() {
        return mSharedPreferences.getString(ARTICLE_UNLOCK_CODE, "");
    }

    public void setAppType(String appType) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(APP_TYPE, appType);
        editor.apply();
    }

    /**
     * Returns "tjp" when no app type has been set.
     */
    public String getAppType() {
        return mSharedPreferences.getString(APP_TYPE, "tjp");
    }

    public void setUserFontSize(int fontSize) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(USER_FONT_SIZE, fontSize);
        editor.apply();
    }

    /**
     * Returns 100 when the user has never chosen a font size.
     */
    public int getUserFontSize() {
        return mSharedPreferences.getInt(USER_FONT_SIZE, 100);
    }

    /**
     * Reads the gift quota that setUser writes; it returns 0 when none is stored.
     */
    public int getUserArticleGiftRemaining() {
        return mSharedPreferences.getInt(USER_GIFT_QUOTA, 0);
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public void setUserNotification(Boolean isNotif) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_NOTIF_STATUS, isNotif);
        editor.apply();
    }

    /**
     * Returns 0 when no timestamp is stored; clearUser removes this key.
     */
    public long getUserTimestampContinueSubscribe() {
        return mSharedPreferences.getLong(KEY_CONTINUE_TIMESTAMP, 0);
    }
    public void setUserTimestampContinueSubscribe(long timestamp) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_CONTINUE_TIMESTAMP,timestamp);
        editor.apply();
    }

    /**
     * Defaults to true, so notifications count as on until set false, and they revert to true
     * after clearUser removes the key.
     */
    public boolean getUserNotification() {
        return mSharedPreferences.getBoolean(USER_NOTIF_STATUS, true);
    }

    // set theme
    public void setUserTheme(int userTheme) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the theme code (0, 1 or 2), not a style resource; getUserTheme translates it.
        editor.putInt(USER_THEME, userTheme);
        editor.apply();
    }

    /**
     * Returns the raw stored code, whereas getUserTheme returns a style resource id.
     */
    public int getUserThemeValue() {
        return mSharedPreferences.getInt(USER_THEME, 0);
    }

    /**
     * Maps 0 to the day style, 1 to the night style and 2 to the style for the current hour.
     * Example: code 2 at 20:00 yields the night style.
     */
    public int getUserTheme() {
        int userTheme = mSharedPreferences.getInt(USER_THEME, 0);

        switch (userTheme) {
            case 0:
                return R.style.AppTheme_NoActionBar;
            case 1:
                return R.style.AppThemeNight_NoActionBar;
            case 2:
                return getThemeByTime();
        }

        // Any other stored value is returned unchanged, so it is used as a style id as is.
        return userTheme;
    }



    /**
     * Calendar.getInstance uses the device's default time zone and locale, so the result follows
     * the device clock.
     */
    private int getThemeByTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hours 6 through 18 inclusive count as day: 18:59 gives the day style, while 19:00 and
        // 05:59 give the night style.
        boolean isDayTime = (hour >= 6 && hour <= 18);
        if(isDayTime){
            return R.style.AppTheme_NoActionBar;
        } else {
            return R.style.AppThemeNight_NoActionBar;
        }
    }

}
