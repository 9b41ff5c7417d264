/*
 * Binds the views of the weekender article detail screen into fields of a
 * WeekenderArticleDetailActivity, wires two click handlers, and undoes all of it in unbind. The
 * constructor looks up each view by id under a source view, which by default is the activity
 * window's decor view, so the activity's layout must already be set when it runs. The premium icon
 * and the get-free-premium-article layout are also kept here, because their listeners call back
 * into the activity and must be detached later. After unbind the target reference is null, so a
 * second unbind throws.
 */
package com.lornelix.ndroid.weekender_ui;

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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.view.custom.TjpScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WeekenderArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind clears it, and a null value is how a repeated
   * unbind is detected.
   */
  private WeekenderArticleDetailActivity target;

  /**
   * Same view object as target.mIVPremium, held here so unbind can remove its listener after the
   * activity field has been nulled.
   */
  private View premiumClickView;

  /**
   * Same view object as target.layGetFreePremiumArtile, kept for the same reason as
   * premiumClickView.
   */
  private View layGetFreeClickView;

  /**
   * Searches the window decor view, which holds the whole content hierarchy, so this must run
   * after the activity has set its layout.
   */
  public WeekenderArticleDetailActivity_ViewBinding(WeekenderArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception carrying the quoted field description when the id is
   * missing or the view has another type. A layout change that drops or retypes any of these ids
   * therefore breaks construction instead of leaving a null field. target is final because the
   * anonymous click listeners below capture it.
   */
  public WeekenderArticleDetailActivity_ViewBinding(final WeekenderArticleDetailActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mTVTitleMore = Utils.findRequiredViewAsType(source, R.id.tv_title_more, "field 'mTVTitleMore'", TextView.class);
    target.mTVSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTVSummary'", TextView.class);
    target.mTVTopParent = Utils.findRequiredViewAsType(source, R.id.tv_top_parent, "field 'mTVTopParent'", TextView.class);
    target.mIvAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'mIvAuthorAvatar'", CircleImageView.class);
    target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    target.mAuthorSection = Utils.findRequiredViewAsType(source, R.id.author_section, "field 'mAuthorSection'", ConstraintLayout.class);
    target.mTvAuthorMeta = Utils.findRequiredViewAsType(source, R.id.tv_author_meta, "field 'mTvAuthorMeta'", TextView.class);
    target.mTVTopChannel = Utils.findRequiredViewAsType(source, R.id.tv_top_channel, "field 'mTVTopChannel'", TextView.class);
    target.mIVDotChannel = Utils.findRequiredViewAsType(source, R.id.iv_dot_channel, "field 'mIVDotChannel'", ImageView.class);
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
    // The view is looked up without a type first because it serves as both the mIVPremium field
    // and the click source. castView then checks that it is an ImageView, and the description
    // names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_premium, "field 'mIVPremium' and method 'login'");
    target.mIVPremium = Utils.castView(view, R.id.iv_premium, "field 'mIVPremium'", ImageView.class);
    premiumClickView = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of clicks does not call
    // login several times. Through the captured target it keeps the activity reachable until
    // unbind removes it.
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
    // sv_container must be the app's TjpScrollView, unlike mScrollView above, which only needs to
    // be a ScrollView.
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", TjpScrollView.class);
    target.cv_indocator = Utils.findRequiredViewAsType(source, R.id.cardViewIndicator, "field 'cv_indocator'", CardView.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.textViewIndicator, "field 'tv_indicator'", TextView.class);
    // Reuses the local view variable for the second clickable view. layGetFreeClickView is
    // assigned before the listener so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.lay_get_free_premium_article, "field 'layGetFreePremiumArtile' and method 'loginOrRegister'");
    target.layGetFreePremiumArtile = Utils.castView(view, R.id.lay_get_free_premium_article, "field 'layGetFreePremiumArtile'", LinearLayout.class);
    layGetFreeClickView = view;
    // Tapping this layout calls loginOrRegister on the activity, debounced like the premium icon.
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
   * Copies target into a local and nulls this.target before clearing fields, so a second call hits
   * the null check and throws IllegalStateException instead of touching a released activity.
   */
  @Override
  public void unbind() {
    WeekenderArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbind. Any field
    // added to the constructor needs a matching line here.
    target.mToolbar = null;
    target.mTVTitle = null;
    target.mTVTitleMore = null;
    target.mTVSummary = null;
    target.mTVTopParent = null;
    target.mIvAuthorAvatar = null;
    target.mTvAuthorName = null;
    target.mAuthorSection = null;
    target.mTvAuthorMeta = null;
    target.mTVTopChannel = null;
    target.mIVDotChannel = null;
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

    // Listeners are removed last, through the views held locally, because they capture the
    // activity and would otherwise keep it reachable from the view tree.
    premiumClickView.setOnClickListener(null);
    premiumClickView = null;
    layGetFreeClickView.setOnClickListener(null);
    layGetFreeClickView = null;
  }
}
