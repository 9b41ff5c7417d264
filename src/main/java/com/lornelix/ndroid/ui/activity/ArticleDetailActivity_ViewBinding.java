/*
 * Binds the views of an ArticleDetailActivity layout into the activity's fields, wires two click
 * handlers, and undoes all of it on unbind. The constructor looks up each id under a root view,
 * checks its type and assigns it straight to the target's field. A missing view or a view of the
 * wrong type stops binding with an exception that names the field. Two of the views are also kept
 * in this object's own fields, because unbind needs them to remove their listeners after the
 * target's fields are nulled. The binding is single use: after unbind the object holds no target,
 * and a second unbind throws.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.view.custom.TjpScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("ALL")
public class ArticleDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. The constructor sets it once and unbind clears it, and unbind uses
     * null here to detect a second call.
     */
    private ArticleDetailActivity target;

    /**
     * Kept apart from target.mIVPremium so unbind can still reach the view and remove its click
     * listener after that field is nulled.
     */
    private View mIVPremiumView;

    /**
     * Same role as mIVPremiumView, for the free premium article layout.
     */
    private View layGetFreePremiumView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set; otherwise the required lookups below throw.
     */
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs every lookup in order. If one throws, the fields bound before it stay assigned, and no
     * listener after that point is set.
     */
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the id under source and casts it to the given
        // class. The quoted text only feeds the error message when the view is absent or of
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
        target.mTVTitleMore = Utils.findRequiredViewAsType(source, R.id.tv_title_more, "field 'mTVTitleMore'", TextView.class);
        target.mTVSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTVSummary'", TextView.class);
        target.mTVTopParent = Utils.findRequiredViewAsType(source, R.id.tv_top_parent, "field 'mTVTopParent'", TextView.class);
        target.mTVTopChannel = Utils.findRequiredViewAsType(source, R.id.tv_top_channel, "field 'mTVTopChannel'", TextView.class);
        target.mIVDotChannel = Utils.findRequiredViewAsType(source, R.id.iv_dot_channel, "field 'mIVDotChannel'", ImageView.class);
        target.mTVWriterName = Utils.findRequiredViewAsType(source, R.id.tv_writer_name, "field 'mTVWriterName'", TextView.class);
        target.mTVWriterPosition = Utils.findRequiredViewAsType(source, R.id.tv_writer_position, "field 'mTVWriterPosition'", TextView.class);
        target.mTVPlaceDate = Utils.findRequiredViewAsType(source, R.id.tv_place_date, "field 'mTVPlaceDate'", TextView.class);
        target.mTVLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
        target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
        target.mTVHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTVHour'", TextView.class);
        target.mTVReadLanguage = Utils.findRequiredViewAsType(source, R.id.tv_read_language, "field 'mTVReadLanguage'", TextView.class);
        target.mTVImageDesc = Utils.findRequiredViewAsType(source, R.id.tv_image_desc, "field 'mTVImageDesc'", TextView.class);
        target.mWVDesc = Utils.findRequiredViewAsType(source, R.id.wv_desc, "field 'mWVDesc'", WebView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mTempImage = Utils.findRequiredViewAsType(source, R.id.iv_temp_indicator, "field 'mTempImage'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewArticle, "field 'mScrollView'", ScrollView.class);
        target.mIvWriterPic = Utils.findRequiredViewAsType(source, R.id.iv_writer_pic, "field 'mIvWriterPic'", CircleImageView.class);
        target.mRLWriterPic = Utils.findRequiredViewAsType(source, R.id.rl_writer_pic, "field 'mRLWriterPic'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mLLMoreArticle = Utils.findRequiredViewAsType(source, R.id.ll_more_article, "field 'mLLMoreArticle'", LinearLayout.class);
        target.mLLmore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLLmore'", LinearLayout.class);
        target.mLLHighlightArticle = Utils.findRequiredViewAsType(source, R.id.ll_highlight_article, "field 'mLLHighlightArticle'", LinearLayout.class);
        target.mLLhighlight = Utils.findRequiredViewAsType(source, R.id.ll_highlight, "field 'mLLhighlight'", LinearLayout.class);
        target.mLLlayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLLlayout'", LinearLayout.class);
        target.mRLGiftContainer = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'mRLGiftContainer'", RelativeLayout.class);
        target.mBtnContinueGift = Utils.findRequiredViewAsType(source, R.id.btn_continue_gift, "field 'mBtnContinueGift'", Button.class);
        target.mBtnLoginGift = Utils.findRequiredViewAsType(source, R.id.btn_login_gift, "field 'mBtnLoginGift'", Button.class);
        target.mLLThelatestArticle = Utils.findRequiredViewAsType(source, R.id.ll_thelatest_article, "field 'mLLThelatestArticle'", LinearLayout.class);
        target.mLLThelatest = Utils.findRequiredViewAsType(source, R.id.ll_thelatestt, "field 'mLLThelatest'", LinearLayout.class);
        // Shared holder for the two views that need both a field and a click listener.
        View view;
        // The view is found untyped first and then cast, so the plain View can be kept for unbind
        // and given a listener. The description names both the field and the login method because
        // each of them needs this view.
        view = Utils.findRequiredView(source, R.id.iv_premium, "field 'mIVPremium' and method 'login'");
        target.mIVPremium = Utils.castView(view, R.id.iv_premium, "field 'mIVPremium'", ImageView.class);
        mIVPremiumView = view;
        // The debouncing listener drops further clicks until the main thread resets it, so a quick
        // double tap calls login once. The anonymous class captures target, which is why unbind
        // clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.mIVBuyArticle = Utils.findRequiredViewAsType(source, R.id.iv_buy_article, "field 'mIVBuyArticle'", ImageView.class);
        target.menuArrowBack = Utils.findRequiredViewAsType(source, R.id.menu_arrow_back, "field 'menuArrowBack'", ImageView.class);
        target.menuChangeFontSize = Utils.findRequiredViewAsType(source, R.id.menu_change_font_size, "field 'menuChangeFontSize'", ImageView.class);
        target.menuShare = Utils.findRequiredViewAsType(source, R.id.menu_share, "field 'menuShare'", ImageView.class);
        target.menuBookmark = Utils.findRequiredViewAsType(source, R.id.menu_bookmark, "field 'menuBookmark'", ImageView.class);
        target.menuGift = Utils.findRequiredViewAsType(source, R.id.menu_gift, "field 'menuGift'", ImageView.class);
        target.mTVOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'mTVOr'", TextView.class);
        target.mProgressBarMainImage = Utils.findRequiredViewAsType(source, R.id.progressBarMainImage, "field 'mProgressBarMainImage'", ProgressBar.class);
        target.mLLImageDesc = Utils.findRequiredViewAsType(source, R.id.ll_image_desc, "field 'mLLImageDesc'", LinearLayout.class);
        target.mRLImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRLImage'", RelativeLayout.class);
        target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", TjpScrollView.class);
        target.cv_indocator = Utils.findRequiredViewAsType(source, R.id.cardViewIndicator, "field 'cv_indocator'", CardView.class);
        target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.textViewIndicator, "field 'tv_indicator'", TextView.class);
        // Same pattern as the premium icon: the layout is kept as a plain View for unbind, and
        // taps reach loginOrRegister through a debouncing listener.
        view = Utils.findRequiredView(source, R.id.lay_get_free_premium_article, "field 'layGetFreePremiumArtile' and method 'loginOrRegister'");
        target.layGetFreePremiumArtile = Utils.castView(view, R.id.lay_get_free_premium_article, "field 'layGetFreePremiumArtile'", LinearLayout.class);
        layGetFreePremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOrRegister();
            }
        });
        target.placeHolderLoadingView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'placeHolderLoadingView'", ShimmerFrameLayout.class);
        target.mLayoutNoConnection = Utils.findRequiredViewAsType(source, R.id.layout_no_connection, "field 'mLayoutNoConnection'", LinearLayout.class);
        target.mBtnRetryConnection = Utils.findRequiredViewAsType(source, R.id.btn_retry_connection, "field 'mBtnRetryConnection'", Button.class);
    }

    /**
     * Releases the activity's view references so the activity can be collected. Calling it twice
     * throws instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        ArticleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding counts as released from this point
        // on.
        this.target = null;

        // Nulling each field stops the activity from holding views of a layout that is being torn
        // down.
        target.mToolbar = null;
        target.mTVTitle = null;
        target.mTVTitleMore = null;
        target.mTVSummary = null;
        target.mTVTopParent = null;
        target.mTVTopChannel = null;
        target.mIVDotChannel = null;
        target.mTVWriterName = null;
        target.mTVWriterPosition = null;
        target.mTVPlaceDate = null;
        target.mTVLocation = null;
        target.mTVDate = null;
        target.mTVHour = null;
        target.mTVReadLanguage = null;
        target.mTVImageDesc = null;
        target.mWVDesc = null;
        target.mIvImage = null;
        target.mTempImage = null;
        target.mScrollView = null;
        target.mIvWriterPic = null;
        target.mRLWriterPic = null;
        target.mProgressBar = null;
        target.mLLMoreArticle = null;
        target.mLLmore = null;
        target.mLLHighlightArticle = null;
        target.mLLhighlight = null;
        target.mLLlayout = null;
        target.mRLGiftContainer = null;
        target.mBtnContinueGift = null;
        target.mBtnLoginGift = null;
        target.mLLThelatestArticle = null;
        target.mLLThelatest = null;
        target.mIVPremium = null;
        target.mIVBuyArticle = null;
        target.menuArrowBack = null;
        target.menuChangeFontSize = null;
        target.menuShare = null;
        target.menuBookmark = null;
        target.menuGift = null;
        target.mTVOr = null;
        target.mProgressBarMainImage = null;
        target.mLLImageDesc = null;
        target.mRLImage = null;
        target.sv_container = null;
        target.cv_indocator = null;
        target.tv_indicator = null;
        target.layGetFreePremiumArtile = null;
        target.placeHolderLoadingView = null;
        target.mLayoutNoConnection = null;
        target.mBtnRetryConnection = null;

        // The listeners capture target, so they are removed and the saved views dropped last.
        // Without this, a view that outlives the activity would still reference it.
        mIVPremiumView.setOnClickListener(null);
        mIVPremiumView = null;
        layGetFreePremiumView.setOnClickListener(null);
        layGetFreePremiumView = null;
    }
}
