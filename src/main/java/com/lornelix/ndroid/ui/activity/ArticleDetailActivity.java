package com.lornelix.ndroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleContentAction;
import com.lornelix.ndroid.billing.TjpBillingClient;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.article.ArticleGallery;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.model.article_analytic.ArticleAnalyticModel;
import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.gift.CreateGiftModel;
import com.lornelix.ndroid.model.related_article.RelatedArticleModel;
import com.lornelix.ndroid.presenter.article_analytic.ArticleAnalyticImp;
import com.lornelix.ndroid.presenter.bookmark_new.ChangeBookmarkImp;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.presenter.gift.CreateGiftImp;
import com.lornelix.ndroid.presenter.related_article.RelatedArticleImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.AnalyticsConstants;
import com.lornelix.ndroid.util.ArticleContentStyling;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ArticleAnalyticView;
import com.lornelix.ndroid.view.ChangeBookmarkView;
import com.lornelix.ndroid.view.CreateGiftView;
import com.lornelix.ndroid.view.RelatedArticleView;
import com.lornelix.ndroid.view.TransactionView;
import com.lornelix.ndroid.view.custom.TjpScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Article detail screen. The article is loaded by path through ArticleContentAction (premium,
 * signed or anonymous, or by a gift unlock code), so the server decides how much of it comes
 * back; this screen shows it with its paywall, toolbar actions, Indonesian version and the
 * highlight, more-in-channel and latest blocks.
 */
public class ArticleDetailActivity extends BaseActivity {
    public static final String TAG = "ArticleDetailActivity";

    /**
     * Text sizes the font button cycles through, the same Small, Medium and Large as Settings.
     */
    private static final int[] FONT_SIZES = {75, 100, 150};

    /**
     * Play product of a single article. The code names no such product, so this id is the
     * screen's own.
     */
    private static final String ARTICLE_SKU = "pay_per_article";

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_title) TextView mTVTitle;
    @BindView(R.id.tv_title_more) TextView mTVTitleMore;
    @BindView(R.id.tv_summary) TextView mTVSummary;
    @BindView(R.id.tv_top_parent) TextView mTVTopParent;
    @BindView(R.id.tv_top_channel) TextView mTVTopChannel;
    @BindView(R.id.iv_dot_channel) ImageView mIVDotChannel;
    @BindView(R.id.tv_writer_name) TextView mTVWriterName;
    @BindView(R.id.tv_writer_position) TextView mTVWriterPosition;
    @BindView(R.id.tv_place_date) TextView mTVPlaceDate;
    @BindView(R.id.tv_location) TextView mTVLocation;
    @BindView(R.id.tv_date) TextView mTVDate;
    @BindView(R.id.tv_hour) TextView mTVHour;
    @BindView(R.id.tv_read_language) TextView mTVReadLanguage;
    @BindView(R.id.tv_image_desc) TextView mTVImageDesc;
    @BindView(R.id.wv_desc) WebView mWVDesc;
    @BindView(R.id.iv_image) ImageView mIvImage;
    @BindView(R.id.iv_temp_indicator) ImageView mTempImage;
    @BindView(R.id.scrollViewArticle) ScrollView mScrollView;
    @BindView(R.id.iv_writer_pic) CircleImageView mIvWriterPic;
    @BindView(R.id.rl_writer_pic) RelativeLayout mRLWriterPic;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.ll_more_article) LinearLayout mLLMoreArticle;
    @BindView(R.id.ll_more) LinearLayout mLLmore;
    @BindView(R.id.ll_highlight_article) LinearLayout mLLHighlightArticle;
    @BindView(R.id.ll_highlight) LinearLayout mLLhighlight;
    @BindView(R.id.ll_layout) LinearLayout mLLlayout;
    @BindView(R.id.gift_container) RelativeLayout mRLGiftContainer;
    @BindView(R.id.btn_continue_gift) Button mBtnContinueGift;
    @BindView(R.id.btn_login_gift) Button mBtnLoginGift;
    @BindView(R.id.ll_thelatest_article) LinearLayout mLLThelatestArticle;
    @BindView(R.id.ll_thelatestt) LinearLayout mLLThelatest;
    @BindView(R.id.iv_premium) ImageView mIVPremium;
    @BindView(R.id.iv_buy_article) ImageView mIVBuyArticle;
    @BindView(R.id.menu_arrow_back) ImageView menuArrowBack;
    @BindView(R.id.menu_change_font_size) ImageView menuChangeFontSize;
    @BindView(R.id.menu_share) ImageView menuShare;
    @BindView(R.id.menu_bookmark) ImageView menuBookmark;
    @BindView(R.id.menu_gift) ImageView menuGift;
    @BindView(R.id.tv_or) TextView mTVOr;
    @BindView(R.id.progressBarMainImage) ProgressBar mProgressBarMainImage;
    @BindView(R.id.ll_image_desc) LinearLayout mLLImageDesc;
    @BindView(R.id.rl_image) RelativeLayout mRLImage;
    @BindView(R.id.sv_container) TjpScrollView sv_container;
    @BindView(R.id.cardViewIndicator) CardView cv_indocator;
    @BindView(R.id.textViewIndicator) TextView tv_indicator;
    @BindView(R.id.lay_get_free_premium_article) LinearLayout layGetFreePremiumArtile;
    @BindView(R.id.shimmer_view_container) ShimmerFrameLayout placeHolderLoadingView;
    @BindView(R.id.layout_no_connection) LinearLayout mLayoutNoConnection;
    @BindView(R.id.btn_retry_connection) Button mBtnRetryConnection;

    private int mColor;
    private String mPath;
    private String mChannel;
    private String mUnlockCode;
    private boolean mIsLongform;
    private boolean mIsPaper;

    /**
     * Starts as the item the caller passed in "data" and is replaced by the loaded article.
     */
    private ArticleItem mArticle;
    private boolean mIsUserPremium;
    private boolean mIsIndonesian;

    /**
     * Sign-in state the shown article was loaded with; a change reloads it on return.
     */
    private String mLoadedUserKey;
    private boolean mLoadedUserPremium;

    private BillingClient mBillingClient;
    private SkuDetails mArticleSkuDetails;

    private final Runnable mHideIndicator = new Runnable() {
        @Override
        public void run() {
            cv_indocator.setVisibility(View.GONE);
        }
    };

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_detail_article;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    /**
     * The toolbar holds its own back icon, menu_arrow_back.
     */
    @Override
    protected boolean isToolbarHasBack() {
        return false;
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return Shortcut.getAttributeColor(this, R.attr.iconBack);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle instance) {
        firebaseLogCurrentScreen("Article Detail View", this);

        mColor = getIntent().getIntExtra("color", ContextCompat.getColor(this, R.color.colorAccent));
        mPath = getIntent().getStringExtra("path");
        mChannel = getIntent().getStringExtra("channel");
        mIsLongform = getIntent().getBooleanExtra("is_longform", false);
        mUnlockCode = getIntent().getStringExtra("unlock_code");
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            mArticle = new Gson().fromJson(data, ArticleItem.class);
        }
        // Paper articles are the ones listed under the paper edition, or flagged by the server.
        mIsPaper = getString(R.string.paper_edition).equalsIgnoreCase(mChannel)
                || (mArticle != null && Boolean.TRUE.equals(mArticle.getIs_paper()));

        int iconColor = setIconColor();
        menuArrowBack.setColorFilter(iconColor);
        menuChangeFontSize.setColorFilter(iconColor);
        menuShare.setColorFilter(iconColor);
        menuGift.setColorFilter(iconColor);
        // The lock and buy icons sit on the page, so they take the theme's text colour.
        mIVPremium.setColorFilter(Shortcut.getAttributeColor(this, R.attr.textPrimaryDark));
        mIVBuyArticle.setColorFilter(Shortcut.getAttributeColor(this, R.attr.textPrimaryDark));

        menuArrowBack.setOnClickListener(v -> onBackPressed());
        menuChangeFontSize.setOnClickListener(v -> changeFontSize());
        menuShare.setOnClickListener(v -> {
            if (mArticle != null) {
                share(mArticle.getTitle(), mArticle.getLink());
            }
        });
        menuBookmark.setOnClickListener(v -> changeBookmark());
        menuGift.setOnClickListener(v -> createGift());
        mTVReadLanguage.setOnClickListener(v -> toggleLanguage());
        mIVBuyArticle.setOnClickListener(v -> buyArticle());
        mBtnContinueGift.setOnClickListener(v -> continueGift());
        mBtnLoginGift.setOnClickListener(v -> login());
        mBtnRetryConnection.setOnClickListener(v -> loadArticle());

        mWVDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links in the body open in the in-app browser.
                startActivity(new Intent(ArticleDetailActivity.this, WebNewActivity.class).putExtra("url", url));
                return true;
            }
        });

        loadArticle();
    }

    /**
     * Coming back signed in or out, or after subscribing, loads the article again, since the
     * server decides how much of it this reader gets.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.equals(mLoadedUserKey, getUserPreferences().getUserKey())
                || mLoadedUserPremium != Boolean.TRUE.equals(getUserPreferences().getUserIsPremium())) {
            loadArticle();
        }
    }

    @Override
    protected void onDestroy() {
        if (mBillingClient != null) {
            TjpBillingClient.endConnection();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_premium)
    void login() {
        startActivity(new Intent(this, SignInActivity.class));
    }

    /**
     * Signed-out readers get free premium articles by signing in or registering.
     */
    @OnClick(R.id.lay_get_free_premium_article)
    void loginOrRegister() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.article_detail_login_or_register)
                .setPositiveButton(R.string.article_detail_sign_in, (dialog, which) -> login())
                .setNegativeButton(R.string.article_detail_register, (dialog, which) ->
                        startActivity(new Intent(this, SignUpActivity.class)))
                .show();
    }

    /**
     * A gift link loads through the gift endpoint with its unlock code; everything else goes
     * through validate, which picks the premium, signed or anonymous endpoint.
     */
    private void loadArticle() {
        mLoadedUserKey = getUserPreferences().getUserKey();
        mLoadedUserPremium = Boolean.TRUE.equals(getUserPreferences().getUserIsPremium());

        if (!isOnline()) {
            showLoading(false);
            sv_container.setVisibility(View.GONE);
            mLayoutNoConnection.setVisibility(View.VISIBLE);
            return;
        }
        mLayoutNoConnection.setVisibility(View.GONE);
        showLoading(true);

        ArticleContentAction action = ArticleContentAction.newInstance(this, getUserPreferences());
        if (mUnlockCode != null && !mUnlockCode.isEmpty()) {
            action.getArticleGift(mPath, mUnlockCode, new ArticleContentAction.GiftCallback() {
                @Override
                public void onSuccess(ArticleModel articleModel) {
                    onArticleLoaded(articleModel, mLoadedUserPremium);
                }

                @Override
                public void onError(String message) {
                    onArticleError(message);
                }
            });
        } else {
            action.validate(mIsPaper, mIsLongform, mPath, new ArticleContentAction.Callback() {
                @Override
                public void onSuccess(ArticleModel articleModel, boolean isUserPremium, boolean isPaperType, boolean isLongformType) {
                    onArticleLoaded(articleModel, isUserPremium);
                }

                @Override
                public void onError(String message) {
                    onArticleError(message);
                }
            });
        }
    }

    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void showLoading(boolean isLoading) {
        if (isLoading) {
            sv_container.setVisibility(View.GONE);
            placeHolderLoadingView.setVisibility(View.VISIBLE);
            placeHolderLoadingView.startShimmer();
        } else {
            placeHolderLoadingView.stopShimmer();
            placeHolderLoadingView.setVisibility(View.GONE);
        }
    }

    private void onArticleLoaded(ArticleModel articleModel, boolean isUserPremium) {
        showLoading(false);
        mProgressBar.setVisibility(View.GONE);
        if (articleModel.getData() == null || articleModel.getData().isEmpty()) {
            onArticleError(null);
            return;
        }
        mArticle = articleModel.getData().get(0);
        mIsUserPremium = isUserPremium;
        mIsIndonesian = "id".equalsIgnoreCase(mArticle.getLanguage());

        sv_container.setVisibility(View.VISIBLE);
        mLLlayout.setVisibility(View.VISIBLE);
        setArticle();
        setBody();
        setPaywall();
        setToolbarMenu();
        setRelatedBlocks();
        logArticle();
    }

    /**
     * The retry panel shows with the message; a null message becomes the usual generic text.
     */
    private void onArticleError(String message) {
        showLoading(false);
        mProgressBar.setVisibility(View.GONE);
        sv_container.setVisibility(View.GONE);
        mLayoutNoConnection.setVisibility(View.VISIBLE);
        Toast.makeText(this, message == null ? "Failed to load data" : message, Toast.LENGTH_SHORT).show();
    }

    private String getChannelName() {
        if (mArticle.getNewsChannel() != null && mArticle.getNewsChannel().getName() != null) {
            return mArticle.getNewsChannel().getName();
        }
        return mChannel;
    }

    private void setArticle() {
        mTVTopChannel.setText(getChannelName());
        mTVTopChannel.setTextColor(mColor);
        mIVDotChannel.setBackgroundColor(mColor);
        String parent = mArticle.getNewsChannel() != null ? mArticle.getNewsChannel().getParent() : null;
        setTextOrHide(mTVTopParent, parent);

        mTVTitle.setText(Html.fromHtml(mArticle.getTitle()));
        String summary = mArticle.getSummaryPhone() != null ? mArticle.getSummaryPhone() : mArticle.getSummary();
        setTextOrHide(mTVSummary, summary == null ? null : Html.fromHtml(summary).toString());

        setTextOrHide(mTVWriterName, mArticle.getJournalist());
        setTextOrHide(mTVWriterPosition, mArticle.getAssociation());

        String published = mArticle.getPublishedDate();
        setTextOrHide(mTVLocation, mArticle.getLocation());
        mTVDate.setText(Shortcut.convertDate(published, "yyyy-MM-dd HH:mm:ss", "MMMM d, yyyy"));
        mTVHour.setText(Shortcut.convertDate(published, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        Date date = Shortcut.getDateTime(published);
        setTextOrHide(mTVPlaceDate, date == null ? null : new DifferenceDateFromNow().printDifference(published, date));

        mTVReadLanguage.setVisibility(Boolean.TRUE.equals(mArticle.getIsIndonesiaVersionAvailable()) ? View.VISIBLE : View.GONE);
        mTVReadLanguage.setText(mIsIndonesian ? R.string.article_detail_read_english : R.string.article_detail_read_indonesian);

        setImage();
    }

    private void setTextOrHide(TextView textView, String text) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * The first gallery image with its caption; a tap opens it full screen.
     */
    private void setImage() {
        List<ArticleGallery> gallery = mArticle.getNewsGallery();
        if (gallery == null || gallery.isEmpty()) {
            mRLImage.setVisibility(View.GONE);
            mLLImageDesc.setVisibility(View.GONE);
            return;
        }
        final ArticleGallery image = gallery.get(0);
        mRLImage.setVisibility(View.VISIBLE);
        mProgressBarMainImage.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(image.getPathLarge())
                .apply(new RequestOptions().dontAnimate())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBarMainImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBarMainImage.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mIvImage);

        mLLImageDesc.setVisibility(TextUtils.isEmpty(image.getCaption()) ? View.GONE : View.VISIBLE);
        mTVImageDesc.setText(image.getCaption());

        mIvImage.setOnClickListener(v -> startActivity(new Intent(this, FullscreenImageWebActivity.class)
                .putExtra("image_url", image.getPathLarge())
                .putExtra("title", mArticle.getTitle())
                .putExtra("url", mArticle.getLink())
                .putExtra("image_caption", image.getCaption())));
    }

    /**
     * The body is styled by ArticleContentStyling, with night colours under the night theme, and
     * zoomed to the stored font size.
     */
    private void setBody() {
        String html;
        if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
            html = ArticleContentStyling.readAlsoStyleHandling(mArticle.getContent(),
                    colorHex(R.color.textColorPrimaryNight), null, null, colorHex(R.color.backgroundNight));
        } else {
            html = ArticleContentStyling.readAlsoStyleHandling(mArticle.getContent(), null, null, null, null);
        }
        mWVDesc.getSettings().setTextZoom(getUserPreferences().getUserFontSize());
        mWVDesc.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    private String colorHex(int colorRes) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(this, colorRes));
    }

    /**
     * A premium article that is neither bought nor gifted is locked for a non-premium reader.
     * Signed out, the lock offers sign-in and free premium articles; either way it offers to buy
     * the article. A gifted article offers to subscribe, and to sign in when signed out.
     */
    private void setPaywall() {
        boolean isLoggedIn = getUserPreferences().getUserKey() != null;
        boolean isLocked = mArticle.isPremium() && !mIsUserPremium
                && !Boolean.TRUE.equals(mArticle.getIsBought())
                && !Boolean.TRUE.equals(mArticle.getIsGiftArticle());

        int signedOutLock = isLocked && !isLoggedIn ? View.VISIBLE : View.GONE;
        mIVPremium.setVisibility(signedOutLock);
        layGetFreePremiumArtile.setVisibility(signedOutLock);
        mTVOr.setVisibility(signedOutLock);
        mIVBuyArticle.setVisibility(isLocked ? View.VISIBLE : View.GONE);

        boolean isGift = Boolean.TRUE.equals(mArticle.getIsGiftArticle()) && !mIsUserPremium;
        mRLGiftContainer.setVisibility(isGift ? View.VISIBLE : View.GONE);
        mBtnLoginGift.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Gifting is offered to subscribers, for premium articles.
     */
    private void setToolbarMenu() {
        setBookmarkIcon(Boolean.TRUE.equals(mArticle.getIsBookmarked()));
        menuGift.setVisibility(mIsUserPremium && mArticle.isPremium() ? View.VISIBLE : View.GONE);
    }

    private void setBookmarkIcon(boolean isBookmarked) {
        menuBookmark.setImageResource(isBookmarked ? R.drawable.ic_bookmark_full_white : R.drawable.ic_bookmark_border_white);
    }

    private void setRelatedBlocks() {
        setMoreList(mLLhighlight, mLLHighlightArticle, mArticle.getHighlight());

        mTVTitleMore.setText(getString(R.string.article_detail_more_in, getChannelName()));
        if (mArticle.getMoreInChannel() != null && !mArticle.getMoreInChannel().isEmpty()) {
            setMoreList(mLLmore, mLLMoreArticle, mArticle.getMoreInChannel());
        } else {
            // Without a more-in-channel list in the reply, the related articles fill that block.
            mLLmore.setVisibility(View.GONE);
            mLLMoreArticle.removeAllViews();
            loadRelatedArticles();
        }

        setMoreList(mLLThelatest, mLLThelatestArticle, mArticle.getTheLatest());
    }

    private void setMoreList(LinearLayout section, LinearLayout list, List<ArticleMoreInChannel> items) {
        list.removeAllViews();
        section.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items == null) {
            return;
        }
        for (ArticleMoreInChannel item : items) {
            addArticleRow(list, item.getTitle(), item.getChannel(), item.getImageUrl(), item.getPath(), new Gson().toJson(item));
        }
    }

    private void loadRelatedArticles() {
        new RelatedArticleImp(this, new RelatedArticleView() {
            @Override
            public void onSuccess(RelatedArticleModel relatedArticleModel) {
                List<ArticleItem> items = relatedArticleModel.getData();
                mLLmore.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
                if (items == null) {
                    return;
                }
                for (ArticleItem item : items) {
                    String channel = item.getNewsChannel() != null ? item.getNewsChannel().getName() : mChannel;
                    String image = item.getNewsGallery() != null && !item.getNewsGallery().isEmpty()
                            ? item.getNewsGallery().get(0).getPathMedium() : null;
                    addArticleRow(mLLMoreArticle, item.getTitle(), channel, image, item.getPath(), new Gson().toJson(item));
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(ArticleDetailActivity.this, message == null ? "Failed to load data" : message, Toast.LENGTH_SHORT).show();
            }
        }).getRelatedArticle(mPath);
    }

    /**
     * One row of a related block; a tap opens that article here, as the bookmark list does.
     */
    private void addArticleRow(LinearLayout list, String title, final String channel, String imageUrl, final String path, final String json) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_most_view, list, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(Html.fromHtml(title));
        ((TextView) view.findViewById(R.id.tv_type)).setText(channel);
        view.findViewById(R.id.tv_post_date_from_now).setVisibility(View.GONE);
        Glide.with(this)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.loading_small).dontAnimate())
                .into((ImageView) view.findViewById(R.id.iv_image));
        view.setOnClickListener(v -> {
            Intent intent = new Intent(this, ArticleDetailActivity.class);
            intent.putExtra("color", SetupChannelColor.getChannelColor(this, channel));
            intent.putExtra("path", path);
            intent.putExtra("channel", channel);
            intent.putExtra("is_longform", path.startsWith("longform"));
            intent.putExtra("data", json);
            startActivity(intent);
        });
        list.addView(view);
    }

    /**
     * Chartbeat gets the view from the article itself; the Firebase article event waits for the
     * article's analytic description.
     */
    private void logArticle() {
        chartbeatLogCurrentScreen(getChannelName(), mArticle.getJournalist(), mPath, mArticle.getTitle(), this);

        new ArticleAnalyticImp(this, new ArticleAnalyticView() {
            @Override
            public void onSuccess(ArticleAnalyticModel articleAnalyticModel) {
                firebaseLogActionArticle(AnalyticsConstants.EVENT_ARTICLE_VIEW, mArticle.getTitle(), articleAnalyticModel.getData());
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "Article analytic: " + message);
            }
        }).getArticleAnalytic(mPath);
    }

    private void changeFontSize() {
        int current = getUserPreferences().getUserFontSize();
        int next = FONT_SIZES[0];
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == current) {
                next = FONT_SIZES[(i + 1) % FONT_SIZES.length];
            }
        }
        getUserPreferences().setUserFontSize(next);
        mWVDesc.getSettings().setTextZoom(next);

        // The indicator shows the new size for a moment.
        tv_indicator.setText(getString(R.string.article_detail_font_size, next));
        cv_indocator.setVisibility(View.VISIBLE);
        cv_indocator.removeCallbacks(mHideIndicator);
        cv_indocator.postDelayed(mHideIndicator, 1500);
    }

    private void share(String title, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
    }
    /**
     * Signed out, the tap opens SignInActivity. Signed in, the icon follows the state the server
     * returns.
     */
    private void changeBookmark() {
        if (getUserPreferences().getUserKey() == null) {
            login();
            return;
        }
        CustomProgressDialog.showDialog(this);
        new ChangeBookmarkImp(this, new ChangeBookmarkView() {
            @Override
            public void onSuccess(ChangeBookmarkModel changeBookmarkModel) {
                CustomProgressDialog.stopDialog();
                setBookmarkIcon(Boolean.TRUE.equals(changeBookmarkModel.getData().getIsBookmarked()));
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ArticleDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).changeBookmark(mPath, Shortcut.getSignedHeaders(getUserPreferences()));
    }

    /**
     * Creates a gift link within the reader's gift quota and shares it.
     */
    private void createGift() {
        if (getUserPreferences().getUserArticleGiftRemaining() <= 0) {
            Toast.makeText(this, R.string.article_detail_gift_quota_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        CustomProgressDialog.showDialog(this);
        new CreateGiftImp(this, new CreateGiftView() {
            @Override
            public void onSuccess(CreateGiftModel createGiftModel) {
                CustomProgressDialog.stopDialog();
                share(mArticle.getTitle(), createGiftModel.getData().getGiftPath());
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ArticleDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).createGiftArticle(mPath, Shortcut.getSignedHeaders(getUserPreferences()));
    }

    /**
     * Subscribing from a gifted article records the gift for the purchase attribution.
     */
    private void continueGift() {
        getUserPreferences().setIsArticleGift(true);
        getUserPreferences().setArticleUnlockCode(mUnlockCode);
        startActivity(new Intent(this, PackageNewActivity.class));
    }

    /**
     * Switches to the Indonesian version, or back to the article as validate loads it.
     */
    private void toggleLanguage() {
        if (mIsIndonesian) {
            loadArticle();
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        ArticleContentAction.newInstance(this, getUserPreferences()).getArticleIndonesiaVersion(mPath, "id", mUnlockCode, mIsUserPremium,
                new ArticleContentAction.Callback() {
                    @Override
                    public void onSuccess(ArticleModel articleModel, boolean isUserPremium, boolean isPaperType, boolean isLongformType) {
                        onArticleLoaded(articleModel, isUserPremium);
                    }

                    @Override
                    public void onError(String message) {
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(ArticleDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Pay per article through Google Play. Without a store, or without the product, the usual
     * no-product message shows.
     */
    private void buyArticle() {
        if (getUserPreferences().getUserKey() == null) {
            login();
            return;
        }
        mBillingClient = TjpBillingClient.getInstance(this, mPurchasesUpdatedListener);
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryArticleProduct();
                } else {
                    Log.i(TAG, "Billing client Error status code: " + billingResult.getResponseCode());
                    runOnUiThread(() -> Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available)));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected");
            }
        });
    }

    private void queryArticleProduct() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(ARTICLE_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> runOnUiThread(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                mArticleSkuDetails = skuDetailsList.get(0);
                mBillingClient.launchBillingFlow(getActivity(),
                        BillingFlowParams.newBuilder().setSkuDetails(mArticleSkuDetails).build());
            } else {
                Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));
            }
        }));
    }

    private final PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        consumePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                firebaseLogAction("ANDROID_CANCELED_PAYMENT", "PAYMENT CANCELED");
                Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
            } else {
                firebaseLogAction("ANDROID_FAILED_PAYMENT", "PAYMENT FAILED");
                Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
            }
        }
    };

    /**
     * The same product buys every article, so each purchase is consumed before it is recorded.
     */
    private void consumePurchase(final Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                runOnUiThread(() -> verifyBuyArticle(purchase));
            } else {
                Log.d(TAG, "RESPONSE onConsumeResponse : " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * Records the purchase with the server, then loads the article again, now bought.
     */
    private void verifyBuyArticle(Purchase purchase) {
        CustomProgressDialog.showDialog(this);
        new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
                loadArticle();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ArticleDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).verifyBuyArticle(Shortcut.getSignedHeaders(getUserPreferences()), mArticle.getId(), mPath, "success", PaymentConfig.CHANNEL_GOOGLE_PAY,
                purchase.getOrderId(), mArticleSkuDetails.getPriceCurrencyCode());
    }
}
