/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Config.getApi turns into a
 * proxy bound to one base URL. Each method only builds a request: it returns a Call that runs
 * once, through execute or enqueue, and its JSON body is converted by the Gson converter that
 * Config registers. Paths beginning with "/" resolve from the host root of that base URL.
 * Authentication travels in the header map a caller passes to each method, so no state is shared
 * between calls. Methods that return JsonObject leave the caller to read the raw JSON tree.
 */
package com.lornelix.ndroid.net;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.model.ads.AdsModel;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.article_analytic.ArticleAnalyticModel;
import com.lornelix.ndroid.model.bookmark.BookmarkModel;
import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;
import com.lornelix.ndroid.model.channel.ChannelModel;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationModel;
import com.lornelix.ndroid.model.discussion.DiscussionModel;
import com.lornelix.ndroid.model.doku.payment.RequestPaymentModel;
import com.lornelix.ndroid.model.doku.transaction.TransactionListModel;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.epost.EpostModel;
import com.lornelix.ndroid.model.gift.CreateGiftModel;
import com.lornelix.ndroid.model.gift.GiftModel;
import com.lornelix.ndroid.model.most_shared.MostSharedModel;
import com.lornelix.ndroid.model.most_viewed.MostViewedModel;
import com.lornelix.ndroid.model.multimedia.MultimediaModel;
import com.lornelix.ndroid.model.newsletter.ChangeNewsletterModel;
import com.lornelix.ndroid.model.newsletter.NewsletterModel;
import com.lornelix.ndroid.model.packages.PackageCheckRegionModel;
import com.lornelix.ndroid.model.packages.PackagesModel;
import com.lornelix.ndroid.model.packages.PackagesUpgradeModel;
import com.lornelix.ndroid.model.packages.voucher.PackageVoucherModel;
import com.lornelix.ndroid.model.party.PartyModel;
import com.lornelix.ndroid.model.purchase.PurchaseHistoryModel;
import com.lornelix.ndroid.model.quick_count.QuickCountModel;
import com.lornelix.ndroid.model.related_article.RelatedArticleModel;
import com.lornelix.ndroid.model.search.SearchModel;
import com.lornelix.ndroid.model.transaction_article.BoughtListModel;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.model.user.account_deletion.AccountDeletionModel;
import com.lornelix.ndroid.model.user.change_password.ChangePasswordModel;
import com.lornelix.ndroid.model.user.forgot_password.ForgotPasswordModel;
import com.lornelix.ndroid.model.user.sign_up.SignUpModel;
import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;
import com.lornelix.ndroid.model.user.validate_otp.ValidateOtpModel;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticModel;
import com.lornelix.ndroid.model.weekender.WeekenderHomeModel;
import com.lornelix.ndroid.model.writer.WriterDetailModel;
import com.lornelix.ndroid.model.writer.WriterModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface API {

    /**
     * Sends email and password as form fields with the caller's headers; a null password means the
     * field is left out, not sent blank.
     */
    @FormUrlEncoded
    @POST("/v1/auth/login")
    Call<UserModel> login(
            @HeaderMap Map<String, String> headers,
            @Field("email") String email,
            @Field("password") String password
    );

    /**
     * All eight values are form fields passed through as given; timestamp and signature are not
     * computed here, so the caller must supply values that belong together.
     */
    @FormUrlEncoded
    @POST("/v1/auth/login/social")
    Call<UserModel> socialLogin(
            @HeaderMap Map<String, String> headers,
            @Field("social_id") String socialId,
            @Field("social_login_channel") String socialLoginChannel,
            @Field("timestamp") String timestamp,
            @Field("email") String email,
            @Field("signature") String signature,
            @Field("name") String name,
            @Field("id_token") String id_token,
            @Field("auth_code") String auth_code
    );

    /**
     * Takes no header map, so the request carries only the three form fields and whatever the
     * client adds by default.
     */
    @FormUrlEncoded
    @POST("/v1/register")
    Call<SignUpModel> register(
            @Field("email") String email,
            @Field("password") String password,
            @Field("name") String name
    );

    /**
     * Every entry of the map becomes one form field, in the map's iteration order.
     */
    @FormUrlEncoded
    @POST("/firebase/store-session")
    Call<SignUpFirebaseIdModel> storeFirebaseSession(
            @FieldMap Map<String, String> map,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Sends a single otp_code field; the headers decide which session the code is checked against.
     */
    @FormUrlEncoded
    @POST("/v1/auth/validate-otp-code")
    Call<ValidateOtpModel> validateOtpCode(
            @Field("otp_code") String otp,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @POST("/v1/auth/reset-password")
    Call<ForgotPasswordModel> resetPassword(
            @Field("email") String email,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Both new_password and confirm_new_password are sent as given; nothing here checks that they
     * match.
     */
    @FormUrlEncoded
    @POST("/v1/auth/validate-otp-code/reset-password")
    Call<UserModel> resetNewPassword(
            @Field("new_password") String newpassword,
            @Field("confirm_new_password") String confirm,
            @HeaderMap Map<String, String> headers
    );



    /**
     * Reads the profile from /v1.2, while the update methods below post to /v1.
     */
    @GET("/v1.2/user/me")
    Call<UserModel> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * Free-form variant of the profile update: each map entry becomes a form field.
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    Call<UserModel> updateProfile(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> map
    );

    /**
     * Same endpoint as updateProfile with four fixed fields; any null argument is omitted, so
     * passing only name and gender sends just those two fields.
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    Call<UserModel> updateProfileNew(
            @HeaderMap Map<String, String> headers,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("phone_number") String phoneNumber,
            @Field("address") String address
    );

    /**
     * Posts one url field; the ChangeBookmarkModel reply carries the result.
     */
    @FormUrlEncoded
    @POST("/v1/bookmark/update")
    Call<ChangeBookmarkModel> changeBookmark(@Field("url") String url, @HeaderMap Map<String, String> headers);

    @POST("/v1/bookmark/clear")
    Call<BookmarkModel> deleteBookmark(@HeaderMap Map<String, String> headers);

    @GET("/v1/bookmark/list")
    Call<BookmarkModel> getBookmark(@HeaderMap Map<String, String> headers);

    @GET("/v1/packages-new")
    Call<PackagesModel> getPackages(@HeaderMap Map<String, String> headers);

    /**
     * Fetches the upgrade package list, separate from the package list above.
     */
    @GET("/v1/packages-upgrade")
    Call<PackagesUpgradeModel> getUpgradePackages(@HeaderMap Map<String, String> headers);

    @GET("/v1/history/transaction")
    Call<PurchaseHistoryModel> getPurchaseHistory(@HeaderMap Map<String, String> headers);

    /**
     * Form field names are hyphenated ("user-id", "payment-amount"); the amount is a String, so
     * the caller formats the number. A null voucherCode leaves the field out.
     */
    @FormUrlEncoded
    @POST("/v1/paywall/request-trans-id")
    Call<TransactionModel> getTransId(
            @HeaderMap Map<String, String> headers,
            @Field("user-id") String userId,
            @Field("package-id") String packageId,
            @Field("payment-currency") String paymentCurrency,
            @Field("address") String address,
            @Field("postal-code") String postalcode,
            @Field("mobile-phone") String mobilePhone,
            @Field("payment-channel") String paymentChannel,
            @Field("payment-amount") String paymentAmount,
            @Field("voucher-code") String voucherCode
    );

    /**
     * Posts the same nine fields as getTransId plus ref_source_internal, ref_code_internal and
     * ga_app_instance_id, to the -v2 path.
     */
    @FormUrlEncoded
    @POST("/v1/paywall/request-trans-id-v2")
    Call<TransactionModel> getTransIdNew(
            @HeaderMap Map<String, String> headers,
            @Field("user-id") String userId,
            @Field("package-id") String packageId,
            @Field("payment-currency") String paymentCurrency,
            @Field("address") String address,
            @Field("postal-code") String postalcode,
            @Field("mobile-phone") String mobilePhone,
            @Field("payment-channel") String paymentChannel,
            @Field("payment-amount") String paymentAmount,
            @Field("voucher-code") String voucherCode,
            @Field("ref_source_internal") String ref_source_internal,
            @Field("ref_code_internal") String ref_code_internal,
            @Field("ga_app_instance_id") String ga_app_instance_id
    );

    /**
     * Pairs the server's tjp_transaction_id with the store purchase's package name, transaction
     * id, product id and purchase token.
     */
    @FormUrlEncoded
    @POST("/v1/paywall/verify-subscribe-with-google")
    Call<TransactionModel> verifySubscribeWithGoogle(
            @HeaderMap Map<String, String> headers,
            @Field("tjp_transaction_id") String tjp_transaction_id,
            @Field("google_package_name") String google_package_name,
            @Field("google_transaction_id") String google_transaction_id,
            @Field("google_product_id") String google_product_id,
            @Field("google_purchase_token") String google_purchase_token
    );

    /**
     * Records a single article purchase: article id, path, status, gateway, transaction id and
     * currency, all as strings.
     */
    @FormUrlEncoded
    @POST("/v1/transaction-article/store")
    Call<TransactionModel> verifyBuyArticle(
            @HeaderMap Map<String, String> headers,
            @Field("article_cdb_id") String articleCdbId,
            @Field("path") String path,
            @Field("status") String status,
            @Field("payment_gateway") String paymentGateway,
            @Field("transaction_id") String transaction_id,
            @Field("currency") String currency
    );

    /**
     * Sends no headers; type becomes ?type=... and is omitted when null.
     */
    @GET("/v1/latest/epost")
    Call<EpostModel> getEpost(@Query("type") String type);

    @GET
    Call<ResponseBody> downloadFileEpost(@Url String fileUrl);

    /**
     * The date value is URL-encoded into one path segment, so a "/" in it becomes %2F; for example
     * "a/b" is sent as /v1/single/a%2Fb.
     */
    @GET("/v1/single/{date}")
    Call<EpostModel> getSingleEpost(@Path("date") String dateqry, @HeaderMap Map<String, String> headers);

    /**
     * The id fills a single path segment the same way, with its characters URL-encoded.
     */
    @GET("/v1/single/epost-by-id/{id}")
    Call<EpostModel> getSingleEpostById(@Path("id") String id, @HeaderMap Map<String, String> headers);

    /**
     * limit and skip are Strings placed in the query; limit "10" with skip "20" gives
     * ?limit=10&skip=20, and a null value drops that parameter.
     */
    @GET("/v1/papers/todays-paper/")
    Call<ArticleModel> getPaper(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    /**
     * Fetches a paper by date under /v2, unlike the /v1 todays-paper list with paging parameters
     * above.
     */
    @GET("/v2/paper/todays-paper/{date}")
    Call<ArticleModel> getPaperByDate(@Path("date") String date);

    @GET("/v2.1/articles/the-weekender-grouped/home")
    Call<WeekenderHomeModel> getWeekenderHome();

    @GET("/v1/most_shared")
    Call<MostSharedModel> getMostShared();

    /**
     * Paged like getPaper. Among the section feeds that follow, only those with a header map send
     * headers; the others go out with none.
     */
    @GET("/v2.1/articles/home/")
    Call<ArticleModel> getTheLatest(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/news/")
    Call<ArticleModel> getNews(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/indonesia/")
    Call<ArticleModel> getIndonesia(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/seasia/")
    Call<ArticleModel> getSEAsia(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/world/")
    Call<ArticleModel> getWorld(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/front-row/")
    Call<ArticleModel> getFrontRow(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/sports/")
    Call<ArticleModel> getSports(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/life/")
    Call<ArticleModel> getJPlus(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/community/")
    Call<ArticleModel> getCommunity(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/cultures/")
    Call<ArticleModel> getCultures(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/travel/")
    Call<ArticleModel> getTravel(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/academia/opinion/")
    Call<ArticleModel> getOpinion(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v2.1/articles/business/")
    Call<ArticleModel> getBusiness(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Older /v1 business feed with no headers, next to the /v2.1 getBusiness.
     */
    @GET("/v1/articles/news/business/")
    Call<ArticleModel> getBusinessV1(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/longform/")
    Call<ArticleModel> getDeepLook(
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v1/weekender-writer")
    Call<WriterModel> getWeekenderWriter();

    /**
     * skip and limit are ints converted to text, and query order follows parameter order: skip 0
     * and limit 10 give ?skip=0&limit=10.
     */
    @GET("/v1/weekender-writer/{slug}")
    Call<WriterDetailModel> getWriterDetail(
            @Path("slug") String slug,
            @Query("skip") int skip,
            @Query("limit") int limit
    );

    @GET("/v1/channels")
    Call<ChannelNavigationModel> getChannelNavigation();

    @GET("/v1.1/channel-list")
    Call<ChannelModel> getChannel();

    /**
     * The whole path comes from the caller. encoded = true keeps "/" unescaped, so
     * "v2.1/articles/news/" stays a multi-segment path. A value starting with "/" resolves from
     * the host root.
     */
    @GET("{path}")
    Call<ArticleModel> getArticle(
            @Path(value = "path", encoded = true) String path,
            @Query("limit") String limit,
            @Query("skip") String skip,
            @HeaderMap Map<String, String> headers
    );

    /**
     * /v3.3/article/url is shared by getArticleGift, getPaperByPath and getPremiumArticle; they
     * differ only in parameters or headers, and all map to ArticleModel.
     */
    @GET("/v3.3/article/url")
    Call<ArticleModel> getArticleByPath(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );


    /**
     * status is a query filter that is omitted when null.
     */
    @GET("/v1/gift-article/list")
    Call<GiftModel> getListGiftArticle(
            @Query("status") String status,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Creates a gift for the article at path; the reply is read as CreateGiftModel.
     */
    @FormUrlEncoded
    @POST("/v1/gift-article/create")
    Call<CreateGiftModel> createGiftArticle(
            @Field("path") String path,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Longform articles come from /v1/article/longform, not the /v3.3 article endpoint.
     */
    @GET("/v1/article/longform")
    Call<ArticleModel> getLongformArticleByPath(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Sends no headers; access rests on unlock_code, which is dropped from the query when null.
     */
    @GET("/v3.3/article/url")
    Call<ArticleModel> getArticleGift(
            @Query("path") String path,
            @Query("unlock_code") String unlock_code
    );

    /**
     * The same /v1/article/url path as getMultimediaByPath and getArticleByPathDeeplink, with a
     * language and an unlock_code query added.
     */
    @GET("/v1/article/url")
    Call<ArticleModel> getArticleIndonesiaVersion(
            @Query("path") String path,
            @Query("language") String language,
            @Query("unlock_code") String unlock_code,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Reads /v1/article/url into MultimediaModel instead of ArticleModel, so the same JSON is
     * mapped onto a different type.
     */
    @GET("/v1/article/url")
    Call<MultimediaModel> getMultimediaByPath(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Reads a paper through /v1/paper/url; getPaperByPath uses the /v3.3 article endpoint instead.
     */
    @GET("/v1/paper/url")
    Call<ArticleModel> getPaperByPathOldAPI(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v3.3/article/url")
    Call<ArticleModel> getPaperByPath(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v3.3/article/url")
    Call<ArticleModel> getPremiumArticle(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v1/article/longform")
    Call<ArticleModel> getLongformPremiumArticle(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Video, photo and podcast lists share the paged limit and skip form and send no headers.
     */
    @GET("/v2.1/articles/multimedia/video/")
    Call<MultimediaModel> getVideo(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/multimedia/photo/")
    Call<MultimediaModel> getPhoto(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    @GET("/v2.1/articles/multimedia/podcast/")
    Call<MultimediaModel> getPodcast(
            @Query("limit") String limit,
            @Query("skip") String skip
    );

    /**
     * Takes an article path as a query and sends no headers.
     */
    @GET("/v1/articles/related")
    Call<RelatedArticleModel> getRelatedArticle(@Query("path") String path);

    @GET("/v1/analytic/user-detail")
    Call<UserAnalyticModel> getUserAnalytic(@HeaderMap Map<String, String> headers);

    /**
     * Takes the article path as a query and sends no headers, unlike getUserAnalytic, which sends
     * only headers.
     */
    @GET("/v1/analytic/article-detail/")
    Call<ArticleAnalyticModel> getArticleAnalytic(@Query("path") String path);

    /**
     * key, cx and alt are plain query values; like every path here, /customsearch/v1 is joined to
     * the base URL this proxy was built with.
     */
    @GET("/customsearch/v1")
    Call<SearchModel> search(
            @Query("q") String searchString,
            @Query("key") String key,
            @Query("cx") String cx,
            @Query("alt") String alt
    );

    /**
     * Returns raw JSON, paged by a start query.
     */
    @GET("/v1/search")
    Call<JsonObject> searchArticle(
            @Query("q") String searchString,
            @Query("start") String start
    );

    /**
     * The Java parameter is named start but is sent as the "page" query.
     */
    @GET("/v3/search")
    Call<SearchModel> searchArticlev2(
            @Query("q") String searchString,
            @Query("page") String start
    );

    @GET("/v2.2/most_viewed")
    Call<MostViewedModel> getMostViewed(@HeaderMap Map<String, String> headers);

    /**
     * A fixed product_type query is written into the path; Retrofit allows static query strings in
     * the relative URL.
     */
    @GET("/v2.2/most_viewed?product_type=the-weekender")
    Call<MostViewedModel> getMostViewedWeekender(@HeaderMap Map<String, String> headers);

    /**
     * Same path as getBoughtList; one response is read as TransactionListModel here and as
     * BoughtListModel there.
     */
    @GET("/v1/transaction-article/bought-list")
    Call<TransactionListModel> getTransactionListArticlePurchased(@HeaderMap Map<String, String> headers);

    @GET("/v1/transaction-article/bought-list")
    Call<BoughtListModel> getBoughtList(@HeaderMap Map<String, String> headers);

    /**
     * A fixed path with no parameters, read into DiscussionModel.
     */
    @GET("/api/json/get/EkYVS-yfm")
    Call<DiscussionModel> getDiscussion();

    /**
     * Same endpoint as getMultimediaByPath but returns the raw JsonObject, so the caller can
     * inspect the JSON before choosing a model.
     */
    @GET("/v1/article/url")
    Call<JsonObject> getArticleByPathDeeplink(
            @Query("path") String path,
            @HeaderMap Map<String, String> headers
    );

    @GET("/v1/quick-count-2024")
    Call<QuickCountModel> getQuickCount2024();

    /**
     * With no leading "/", the path resolves relative to the base URL's own path; with a base URL
     * that has no path, this matches "/v1/...".
     */
    @GET("v1/latest/epost-special-edition")
    Call<EpostModel> getEpostSpecial(@Query("type") String type);

    /**
     * Same relative form and the same type query as getEpostSpecial.
     */
    @GET("v1/latest/epost-weekender")
    Call<EpostModel> getEpostWeekender(@Query("type") String type);

    /**
     * Same endpoint as getNewsLetterbyUser; this variant sends no headers.
     */
    @GET("/v2/section-preference/index")
    Call<NewsletterModel> getNewsLetter();

    @GET("/v2/section-preference/index")
    Call<NewsletterModel> getNewsLetterbyUser(@HeaderMap Map<String, String> headers);

    /**
     * Relative path, like getEpostSpecial; posts one article_channel_id.
     */
    @FormUrlEncoded
    @POST("v1/section-preference/add-or-delete")
    Call<ChangeNewsletterModel> changeNewsletter(
            @Field("article_channel_id") String article_channel_id,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Fetches the ad configuration without headers.
     */
    @GET("/v1/ads-configuration")
    Call<AdsModel> getAdsConfiguration();

    /**
     * The three account-deletion calls each post a single code or reason field and read the reply
     * as AccountDeletionModel.
     */
    @FormUrlEncoded
    @POST("/v1/delete-account")
    Call<AccountDeletionModel> requestDeletionAccount(
            @Field("process_code") String processCode,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @POST("/v1/init-account-deletion")
    Call<AccountDeletionModel> initDeletion(
            @Field("reason") String reason,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @POST("/v1/verify-account-deletion")
    Call<AccountDeletionModel> verifyDeletionAccount(
            @Field("request_code") String requestCode,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Each map entry becomes a form field; the reply comes back as raw JSON.
     */
    @FormUrlEncoded
    @POST("/v1/send/email/booking")
    Call<JsonObject> bookingNewsPaper(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> map
    );

    /**
     * Sends no header map; all seven values, amount included, are strings passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("/v1/paywall/request-payment")
    Call<RequestPaymentModel> requestPayment(
            @Field("doku-token") String doku_token,
            @Field("device-id") String device_id,
            @Field("doku-pairing-code") String doku_pairing_code,
            @Field("doku-invoice-no") String doku_invoice_no,
            @Field("amount") String amount,
            @Field("data_mobile_phone") String data_mobile_phone,
            @Field("data_email") String data_email
    );

    @GET("/v1/party-central")
    Call<PartyModel> getParty();

    /**
     * Posts a single hyphenated new-password field; the headers identify the account.
     */
    @FormUrlEncoded
    @POST("/v1/auth/change-password")
    Call<ChangePasswordModel> changePassword(
            @Field("new-password") String new_password,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Returns the profile as raw JSON; the bearer of the request is whatever the header map
     * carries.
     */
    @GET("/v2/me")
    Call<JsonObject> linkedinProfile(@HeaderMap Map<String, String> headers);

    /**
     * q and projection are sent as given and omitted when null.
     */
    @GET("/v2/emailAddress")
    Call<JsonObject> linkedinProfileEmail(
            @HeaderMap Map<String, String> headers,
            @Query("q") String q,
            @Query("projection") String projection
    );

    /**
     * Posts the five OAuth form fields exactly as passed; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("/oauth/v2/accessToken")
    Call<JsonObject> linkedinRequestAccessToken(
            @Field("grant_type") String grant_type,
            @Field("code") String code,
            @Field("redirect_uri") String redirect_uri,
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret
    );

    /**
     * The postal-code query name is hyphenated, matching the field name used by getTransId.
     */
    @GET("/v1/paywall/postal-code")
    Call<PackageCheckRegionModel> checkRegion(
            @Query("postal-code") String postalCode
    );

    /**
     * Looks up a voucher by its code; the reply is read as PackageVoucherModel.
     */
    @GET("/v1/paywall/voucher")
    Call<PackageVoucherModel> checkVoucher(
            @Query("code") String code
    );
}
