/*
 * Sends article, paper, longform, e-post and gift requests to ArticleImp and passes each result to
 * a caller callback. For the requests that validate dispatches, the endpoint and the isUserPremium
 * flag depend on the stored premium flag and user key. newInstance must run before any request,
 * because it fills the static context and UserPreferences that every method reads. Most request
 * methods build a header map, adding user id, key, timestart and an MD5 token when a key is
 * present, plus an app id header. Each request then creates a fresh ArticleImp whose anonymous
 * view forwards onSuccess and onError, tagging article results with premium, paper and longform
 * flags.
 */
package com.lornelix.ndroid.action;

import android.content.Context;
import android.util.Log;

import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.epost.EpostModel;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.EpostView;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance, and all of its request methods read the same static context and
 * preferences.
 */
public class ArticleContentAction {

    /**
     * Created lazily on the first newInstance call and reused after that.
     */
    private static ArticleContentAction sArticleContentAction;
    /**
     * Application context, shared by every request method; it is replaced on each newInstance
     * call.
     */
    private static Context sContext;
    /**
     * Source of the premium flag, user id, key and timestart for every header; the last
     * newInstance caller's object wins.
     */
    private static UserPreferences sUserPreferences;


    private ArticleContentAction() {
    }

    /**
     * Reuses the single instance, but it overwrites the context and preferences on every call. A
     * later call with different preferences therefore changes what earlier holders of the instance
     * send. Using the application context keeps the static field from holding a caller's Activity.
     */
    public static ArticleContentAction newInstance(Context context, UserPreferences userPreferences) {
        if (sArticleContentAction == null) {
            sArticleContentAction = new ArticleContentAction();
        }
        sContext = context.getApplicationContext();
        sUserPreferences = userPreferences;
        return sArticleContentAction;
    }

    /**
     * Validate Article by user premium status and path.
     *
     * @param isPaperType - true if it is paper url.
     * @param callback    - Callback result.
     */
    public void validate(boolean isPaperType, boolean isLongformType, String path, final Callback callback) {
        // getUserIsPremium can be null, so it is checked before unboxing; otherwise a
        // NullPointerException would follow. When the flag is null, the request goes to a
        // non-premium endpoint with isUserPremium false.
        if (sUserPreferences.getUserIsPremium() != null) {
            // A premium user gets the premium endpoints, and true is passed through to the
            // callback.
            if (sUserPreferences.getUserIsPremium()) {
                if (isPaperType) {
                    getPaper(path, true, callback);
                } else if (isLongformType) {
                    getLongformPremium(path, true, callback);
                } else {
                    getArticlePremium(path, true, callback);
                }
            } else {
                // A non-premium user who has a key, even an empty one, still gets the premium
                // endpoints, reported with isUserPremium false. For example, a stored key with
                // premium false goes to getArticlePremium(path, false, callback).
                if (sUserPreferences.getUserKey() != null) {
                    if (isPaperType) {
                        getPaper(path, false, callback);
                    } else if (isLongformType) {
                        getLongformPremium(path, false, callback);
                    } else {
                        getArticlePremium(path, false, callback);
                    }
                } else {
                    // Without a key, isPaperType is not consulted, so a paper path is fetched
                    // through the regular article request.
                    if (isLongformType) {
                        getLongformNonPremium(path, false, callback);
                    } else {
                        getArticleNonPremium(path, false, callback);
                    }
                }
            }
        } else {
            if (isLongformType) {
                getLongformNonPremium(path, false, callback);
            } else {
                getArticleNonPremium(path, false, callback);
            }
        }
    }

    /**
     * The e-post result goes to EPostCallback along with the caller's isUserPremium, which is
     * never checked here.
     */
    public void getSingleEPost(String pathEpost, final boolean isUserPremium, final EPostCallback callback) {
        // onLoad fires synchronously before the request is built, so the caller can show progress
        // before any network callback arrives.
        callback.onLoad();

        Map<String, String> header = new HashMap<>();
        // User headers and the token are added only when the key is both non-null and non-empty;
        // otherwise only the app id header is sent.
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                // The token input is user id, then key, then timestart, then a fixed salt, with no
                // separators. For example, id 42, key abc and timestart 1000 give 42abc1000
                // followed by the salt, which is then MD5-hashed.
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        // Added after the optional user headers and present on every e-post request.
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");

        new ArticleImp(sContext, new EpostView() {
            @Override
            public void onSuccess(EpostModel epostModel) {
                callback.onSuccess(epostModel, isUserPremium);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getSingleEPost(pathEpost, header);
    }

    /**
     * Same headers and callback flow as getSingleEPost; only the presenter method called differs,
     * which is getSingleEPostById.
     */
    public void getSingleEPostByid(String pathEpost, final boolean isUserPremium, final EPostCallback callback) {
        callback.onLoad();

        Map<String, String> header = new HashMap<>();
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");

        new ArticleImp(sContext, new EpostView() {
            @Override
            public void onSuccess(EpostModel epostModel) {
                callback.onSuccess(epostModel, isUserPremium);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getSingleEPostById(pathEpost, header);
    }

    /**
     * Reached from validate when there is no key or the premium flag is unknown. If a key is
     * stored, user headers are still attached.
     */
    private void getArticleNonPremium(String path, final boolean isUserPremium, final Callback callback) {
        Map<String, String> header = new HashMap<>();
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
        // The version code is sent as the string "257" together with the OS name and OS release,
        // and the non-premium path also sends these client headers.
        header.put("version-app-code", String.valueOf(257));
        header.put("os", "android");
        // Build.VERSION.RELEASE is the user-visible Android version string.
        header.put("os-version", String.valueOf(android.os.Build.VERSION.RELEASE));

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                // The paper and longform flags are both false for regular articles.
                callback.onSuccess(articleModel, isUserPremium, false, false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticleByPath(path, header);
    }

    /**
     * Public and not reached through validate. It builds the same optional user headers and client
     * headers as the non-premium article request, and passes the language and unlock code on to
     * the presenter.
     */
    public void getArticleIndonesiaVersion(String path, String language, String unlockCode, final boolean isUserPremium,
                                           final Callback callback) {
        Map<String, String> header = new HashMap<>();
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
        header.put("version-app-code", String.valueOf(257));
        header.put("os", "android");
        header.put("os-version", String.valueOf(android.os.Build.VERSION.RELEASE));

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, isUserPremium, false, false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticleIndonesiaVersion(path, language, unlockCode, header);
    }

    /**
     * Sends no headers and calls no onLoad. GiftCallback receives only the model, without type or
     * premium flags.
     */
    public void getArticleGift(String path, String unlockCode, final GiftCallback callback) {
        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticleGift(path, unlockCode);
    }

    /**
     * Builds the token without checking the key, because validate calls this only when getUserKey
     * is non-null. An empty key still produces a token and headers.
     */
    private void getArticlePremium(String path, final boolean isUserPremium, final Callback callback) {
        String userId = String.valueOf(sUserPreferences.getUserId());
        String userKey = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
        String token = Encrypt.md5(preToken);

        Map<String, String> header = new HashMap<>();
        header.put("userid", userId);
        header.put("key", userKey);
        header.put("timestart", timeStart);
        header.put("token", token);
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
        header.put("version-app-code", String.valueOf(257));
        header.put("os", "android");
        header.put("os-version", String.valueOf(android.os.Build.VERSION.RELEASE));

        Log.e("POST", userId + " | " + timeStart);

        // Callback flags are paper false and longform false; isUserPremium is whatever validate
        // chose.
        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, isUserPremium, false, false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticlePremium(path, header);
    }

    /**
     * Paper requests always send user headers and the token but no client version or OS headers.
     * The callback receives isPaperType true.
     */
    private void getPaper(String path, final boolean isUserPremium, final Callback callback) {
        String userId = String.valueOf(sUserPreferences.getUserId());
        String userKey = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
        String token = Encrypt.md5(preToken);

        Map<String, String> header = new HashMap<>();
        header.put("userid", userId);
        header.put("key", userKey);
        header.put("timestart", timeStart);
        header.put("token", token);
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, isUserPremium, true, false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticlePaperPremium(path, header);
    }

    /**
     * Like getArticleNonPremium, user headers depend on a non-empty key. Only the app id header is
     * added, though, and the callback receives isLongformType true.
     */
    private void getLongformNonPremium(String path, final boolean isUserPremium, final Callback callback) {
        Map<String, String> header = new HashMap<>();
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, isUserPremium, false, true);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getLongformArticleByPath(path, header);
    }

    /**
     * Always sends user headers and the token, reached when a key is stored, and reports
     * isLongformType true.
     */
    private void getLongformPremium(String path, final boolean isUserPremium, final Callback callback) {
        String userId = String.valueOf(sUserPreferences.getUserId());
        String userKey = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
        String token = Encrypt.md5(preToken);

        Map<String, String> header = new HashMap<>();
        header.put("userid", userId);
        header.put("key", userKey);
        header.put("timestart", timeStart);
        header.put("token", token);
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, isUserPremium, false, true);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getLongformArticlePremium(path, header);
    }

    /**
     * This two-argument overload sends no app id header. It reports isUserPremium true and
     * isPaperType true whatever the stored status is.
     */
    private void getPaper(String path, final Callback callback) {
        String userId = String.valueOf(sUserPreferences.getUserId());
        String userKey = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
        String token = Encrypt.md5(preToken);

        Map<String, String> header = new HashMap<>();
        header.put("userid", userId);
        header.put("key", userKey);
        header.put("timestart", timeStart);
        header.put("token", token);

        new ArticleImp(sContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                callback.onSuccess(articleModel, true, true, false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).getArticlePaperPremium(path, header);
    }

    /**
     * isPaperType is true only for results from getPaper. isLongformType is true only for results
     * from the two longform methods.
     */
    public interface Callback {
        void onSuccess(ArticleModel articleModel, boolean isUserPremium, boolean isPaperType, boolean isLongformType);

        void onError(String message);
    }

    /**
     * onLoad is called before the request starts, then exactly one of onSuccess or onError is
     * called by the presenter's view callback.
     */
    public interface EPostCallback {
        void onLoad();

        void onSuccess(EpostModel epostModel, boolean isUserPremium);

        void onError(String message);
    }

    public interface GiftCallback {
        void onSuccess(ArticleModel articleModel);

        void onError(String message);
    }
}
