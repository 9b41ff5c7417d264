package com.lornelix.ndroid.weekender_ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleContentAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.ui.activity.PackageNewActivity;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.ArticleContentStyling;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.custom.TjpScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A Weekender article, smaller than the main article screen: heading, author, image and body. The
 * body comes through ArticleContentAction.validate (premium, signed or anonymous request); a
 * premium article that stays locked offers sign-in or subscribing. Share and back in the toolbar.
 */
public class WeekenderArticleDetailActivity extends BaseActivity {
    private static final int REQUEST_SIGN_IN = 1;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_title) TextView mTVTitle;
    @BindView(R.id.tv_title_more) TextView mTVTitleMore;
    @BindView(R.id.tv_summary) TextView mTVSummary;
    @BindView(R.id.tv_top_parent) TextView mTVTopParent;
    @BindView(R.id.iv_author_avatar) CircleImageView mIvAuthorAvatar;
    @BindView(R.id.tv_author_name) TextView mTvAuthorName;
    @BindView(R.id.author_section) ConstraintLayout mAuthorSection;
    @BindView(R.id.tv_author_meta) TextView mTvAuthorMeta;
    @BindView(R.id.tv_top_channel) TextView mTVTopChannel;
    @BindView(R.id.iv_dot_channel) ImageView mIVDotChannel;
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

    private String mPath;
    private String mChannel;
    private int mColor;
    private ArticleItem mArticle;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_weekender_article_detail;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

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
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Weekender Article Detail View", this);

        mPath = getIntent().getStringExtra("path");
        mChannel = getIntent().getStringExtra("channel");
        mColor = readColor(getIntent().getExtras() != null ? getIntent().getExtras().get("color") : null);

        menuArrowBack.setOnClickListener(v -> onBackPressed());
        menuShare.setOnClickListener(v -> share());
        mBtnRetryConnection.setOnClickListener(v -> loadArticle());

        // The list item shows at once while the full article loads.
        if (getIntent().getStringExtra("data") != null) {
            mArticle = new Gson().fromJson(getIntent().getStringExtra("data"), ArticleItem.class);
            setHeading();
        }

        loadArticle();
    }

    /**
     * The weekender lists send the channel colour as text ("B71C1C" or "#B71C1C"), the article
     * list as a colour int; the writer list sends none. Anything unreadable gives the accent
     * colour.
     */
    private int readColor(Object color) {
        if (color instanceof Integer) {
            return (Integer) color;
        }
        try {
            String text = (String) color;
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (Exception e) {
            return ContextCompat.getColor(this, R.color.colorAccent);
        }
    }

    private void loadArticle() {
        mLayoutNoConnection.setVisibility(View.GONE);
        placeHolderLoadingView.setVisibility(View.VISIBLE);
        placeHolderLoadingView.startShimmer();

        ArticleContentAction.newInstance(this, getUserPreferences()).validate(false, false, mPath, new ArticleContentAction.Callback() {
            @Override
            public void onSuccess(ArticleModel articleModel, boolean isUserPremium, boolean isPaperType, boolean isLongformType) {
                stopLoading();
                if (articleModel.getData() == null || articleModel.getData().isEmpty()) {
                    onError(null);
                    return;
                }
                mArticle = articleModel.getData().get(0);
                sv_container.setVisibility(View.VISIBLE);
                setHeading();
                setBody();
                setPaywall(isUserPremium);
            }

            @Override
            public void onError(String message) {
                stopLoading();
                sv_container.setVisibility(View.GONE);
                mLayoutNoConnection.setVisibility(View.VISIBLE);
                Toast.makeText(WeekenderArticleDetailActivity.this,
                        message == null ? "Failed to load data" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopLoading() {
        placeHolderLoadingView.stopShimmer();
        placeHolderLoadingView.setVisibility(View.GONE);
    }

    private void setHeading() {
        String channel = mArticle.getNewsChannel() != null && mArticle.getNewsChannel().getName() != null
                ? mArticle.getNewsChannel().getName() : mChannel;
        mTVTopChannel.setText(channel);
        mTVTopChannel.setTextColor(mColor);
        mIVDotChannel.setBackgroundColor(mColor);
        setTextOrHide(mTVTopParent, mArticle.getNewsChannel() != null ? mArticle.getNewsChannel().getParent() : null);

        mTVTitle.setText(mArticle.getTitle());
        setTextOrHide(mTVSummary, mArticle.getSummary());

        String published = mArticle.getPublishedDate();
        setTextOrHide(mTVLocation, mArticle.getLocation());
        mTVDate.setText(Shortcut.convertDate(published, "yyyy-MM-dd HH:mm:ss", "MMMM d, yyyy"));
        mTVHour.setText(Shortcut.convertDate(published, "yyyy-MM-dd HH:mm:ss", "HH:mm"));

        mAuthorSection.setVisibility(TextUtils.isEmpty(mArticle.getJournalist()) ? View.GONE : View.VISIBLE);
        mTvAuthorName.setText(mArticle.getJournalist());
        mTvAuthorMeta.setText(mArticle.getAssociation());

        if (mArticle.getNewsGallery() != null && !mArticle.getNewsGallery().isEmpty()) {
            mRLImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mArticle.getNewsGallery().get(0).getPathLarge())
                    .apply(new RequestOptions().placeholder(R.drawable.loading_large).dontAnimate())
                    .into(mIvImage);
        } else {
            mRLImage.setVisibility(View.GONE);
        }
    }

    private void setTextOrHide(TextView textView, String text) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * The body in the Lora page of ArticleContentStyling, light text on the night theme, at the
     * reader's stored text size.
     */
    private void setBody() {
        if (mArticle.getContent() == null) {
            mWVDesc.setVisibility(View.GONE);
            return;
        }
        String fontColor = getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar ? "#FFFFFF" : null;
        String html = ArticleContentStyling.readAlsoStyleHandling(mArticle.getContent(), fontColor, null, null);
        mWVDesc.setVisibility(View.VISIBLE);
        mWVDesc.setBackgroundColor(Color.TRANSPARENT);
        mWVDesc.getSettings().setTextZoom(getUserPreferences().getUserFontSize());
        mWVDesc.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    /**
     * A premium article the reply did not unlock: signed-out readers may sign in (free premium
     * articles come with an account), signed-in readers may subscribe.
     */
    private void setPaywall(boolean isUserPremium) {
        boolean isLocked = mArticle.isPremium() && !isUserPremium
                && !Boolean.TRUE.equals(mArticle.getIsBought())
                && !Boolean.TRUE.equals(mArticle.getIsGiftArticle());
        boolean isLoggedIn = getUserPreferences().getUserKey() != null;

        mIVPremium.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        mTVOr.setVisibility(isLocked && !isLoggedIn ? View.VISIBLE : View.GONE);
        layGetFreePremiumArtile.setVisibility(isLocked && !isLoggedIn ? View.VISIBLE : View.GONE);
    }

    void login() {
        if (getUserPreferences().getUserKey() == null) {
            startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_SIGN_IN);
        } else {
            startActivity(new Intent(this, PackageNewActivity.class));
        }
    }

    void loginOrRegister() {
        startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_SIGN_IN);
    }

    /**
     * After a sign-in the article loads again, now through the signed request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            loadArticle();
        }
    }

    private void share() {
        if (mArticle == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, mArticle.getLink() != null ? mArticle.getLink() : mArticle.getTitle());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.weekender_article_share)));
    }
}
