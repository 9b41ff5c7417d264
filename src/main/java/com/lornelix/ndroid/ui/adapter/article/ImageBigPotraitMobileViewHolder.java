/*
 * Binds one article into a recycler row with a large image block, a channel header, title, summary
 * and relative post time, and wires taps on the row and on its bookmark icon. The constructor
 * finds the row's views once and hides the progress bar. bindData then fills them for a given
 * article, but only when the article has a title. The channel colour worked out during binding is
 * kept in a field, and the row's tap handler later passes it to a detail screen. A bookmark tap
 * sends a signed request through ChangeBookmarkImp and, on success, writes the returned state into
 * the article and swaps the icon.
 */
package com.lornelix.ndroid.ui.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;
import com.lornelix.ndroid.presenter.bookmark_new.ChangeBookmarkImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.activity.WebDeepdiveActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.ScreenSize;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.view.ChangeBookmarkView;
import com.lornelix.ndroid.weekender_ui.WeekenderArticleDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one row's views, looked up once in the constructor so each rebind reuses them without
 * searching the view tree again.
 */
public class ImageBigPotraitMobileViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout container;
    private LinearLayout header;
    private TextView title, title_summary, city, post_date_from_now;
    private ImageView image, bookmark;
    /**
     * Image address chosen by the latest bindData; both header branches set it, with null meaning
     * the article has no gallery entry.
     */
    private String url_image;
    public ProgressBar progressBar;
    /**
     * Colour resolved in bindData and read by the row's click listener only when the row is
     * tapped, so a rebind before the tap changes what the detail screen receives.
     */
    private int color;
    /**
     * Source of app type, theme, user key, user id and start time used across binding and
     * bookmarking.
     */
    UserPreferences mUserPreferences;

    public ImageBigPotraitMobileViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.fl_image);
        header = itemView.findViewById(R.id.ll_header);
        title = itemView.findViewById(R.id.tv_title);
        title_summary = itemView.findViewById(R.id.tv_title_summary);
        city = itemView.findViewById(R.id.tv_city);
        post_date_from_now = itemView.findViewById(R.id.tv_post_date_from_now);
        image = itemView.findViewById(R.id.iv_image);
        bookmark = itemView.findViewById(R.id.iv_bookmark);
        progressBar = itemView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // One preferences instance per holder, created from the row's own context.
        mUserPreferences = UserPreferences.newInstance(itemView.getContext());
    }

    /**
     * Fills the row from model, with channel naming the list being shown; it steers colour, header
     * visibility, image size and where a tap leads. isLandscape and isTablet are Boolean objects
     * unboxed in the first check, so they must not be null. When the title is null, nothing inside
     * runs and the row keeps what an earlier bind put there.
     */
    public void bindData(final Context context, final ArticleItem model, final String channel, final Boolean isLandscape, final Boolean isTablet) {

        if(model.getTitle() != null) {
            // Only a landscape tablet gets a height scaled by 0.665 through ScreenSize; every
            // other case gets a fixed 300 dp block at full width.
            if(isLandscape && isTablet) {
                ScreenSize.setLayoutHeight(context, container, 0.665);
            } else {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = Converter.dpToPx(context.getApplicationContext(), 300);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // The channel's own colour is used only for the weekender app type when the channel
            // and its colour exist and the colour is not "000". The null checks come first, so a
            // missing channel or colour falls through to SetupChannelColor.
            if (model.getNewsChannel()!= null && model.getNewsChannel().getColor()!=null && !model.getNewsChannel().getColor().equalsIgnoreCase("000") && mUserPreferences.getAppType().equalsIgnoreCase("weekender")) {
                city.getBackground().setTint(Color.parseColor(model.getNewsChannel().getColor()));
                // A colour string that Color.parseColor rejects falls back to colorAccent instead
                // of failing the bind.
                try {
                    color = Color.parseColor("#" + (model.getNewsChannel().getColor().equalsIgnoreCase("000") ? model.getNewsChannel().getColor() + "000" : model.getNewsChannel().getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    color = ContextCompat.getColor(context, R.color.colorAccent);
                }
            } else {
                try {
                    // The latest-news list mixes channels, so there the colour follows each
                    // article's own channel name; other lists use the list's channel. A missing
                    // news channel throws inside this try and also ends in colorAccent.
                    if (channel.equalsIgnoreCase(context.getResources().getString(R.string.the_latest))) {
                        color = SetupChannelColor.getChannelColor(context, model.getNewsChannel().getName());
                    } else {
                        color = SetupChannelColor.getChannelColor(context, channel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    color = ContextCompat.getColor(context, R.color.colorAccent);
                }
            }

            // Premium articles that are not paper articles show the title as plain text with 5 px
            // top padding and 1.15 line spacing. All others parse the title as HTML with no
            // padding and normal spacing. The summary is styled the same way in both branches.
            if (model.isPremium() && !model.getIs_paper()) {
                String title_val = model.getTitle();
                title.setText(title_val);
                title.setPadding(0, 5, 0, 0);
                title.setLineSpacing(0, 1.15F);

                title_summary.setText(model.getSummaryPhone());
                title_summary.setPadding(0, 5, 0, 0);
                title_summary.setLineSpacing(0, 1.15F);
            } else {
                // Html.fromHtml turns tags and entities in the title into styled text.
                title.setText(Html.fromHtml(model.getTitle()));
                title.setPadding(0, 0, 0, 0);
                title.setLineSpacing(0, 1.0F);

                title_summary.setText(model.getSummaryPhone());
                title_summary.setPadding(0, 5, 0, 0);
                title_summary.setLineSpacing(0, 1.15F);
            }

            // Outside the paper edition, the header shows the channel name and time since
            // publishing, and the image uses the gallery's medium path. The paper edition hides
            // the header and uses the full path. Either way an empty gallery gives null, which
            // hides the image block below.
            if (!channel.equalsIgnoreCase(context.getResources().getString(R.string.paper_edition))) {

                city.setText(model.getNewsChannel().getName());
                city.setSingleLine(true);
                city.setEllipsize(TextUtils.TruncateAt.END);

                DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
                // The published date must match this pattern; if it does not, only the stack trace
                // is printed and the time view keeps its previous text.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startDate = formatter.parse(model.getPublishedDate());

                    // printDifference receives both the raw date string and its parsed Date.
                    post_date_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(), startDate));
                    post_date_from_now.setPadding(0, 5, 0, 0);
                    post_date_from_now.setSingleLine(true);
                    post_date_from_now.setEllipsize(TextUtils.TruncateAt.END);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                url_image = model.getNewsGallery().size() > 0 ? model.getNewsGallery().get(0).getPathMedium() : null;
                header.setVisibility(View.VISIBLE);
            } else {
                url_image = model.getNewsGallery().size() > 0 ? model.getNewsGallery().get(0).getPath() : null;
                header.setVisibility(View.GONE);
            }

            // Glide shows loading_large as the placeholder and as a thumbnail while the real image
            // loads; dontAnimate swaps it in without a crossfade.
            if (url_image != null) {
                Glide.with(context)
                        .load(url_image)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(image);
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }

            // Each bind replaces the listener, which captures this bind's model and channel but
            // reads the color field at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                // Long-form paths and the "Deep Dive" list open the article as a web page, with
                // the path appended to the site's base address, passing title, path and bookmark
                // state as extras.
                if(model.getPath().startsWith("longform/") || channel.equalsIgnoreCase("Deep Dive")) {
                    String url = "https://www.lornelix.com/" + model.getPath();
                    Intent intent = new Intent(context, WebDeepdiveActivity.class).putExtra("url", url)
                            .putExtra("title", model.getTitle())
                            .putExtra("path", model.getPath())
                            .putExtra("is_bookmarked", model.getIsBookmarked());
                    context.startActivity(intent);
                } else {
                    // The paper edition passes the list's channel name; other lists pass the
                    // article's own channel name, which needs a non-null news channel.
                    String chnnl = channel.equalsIgnoreCase(context.getResources().getString(R.string.paper_edition)) ? channel : model.getNewsChannel().getName();
                    // App type "tjp" opens ArticleDetailActivity and any other type opens
                    // WeekenderArticleDetailActivity. Both get the colour, path, channel and the
                    // whole article serialised to JSON with Gson.
                    if(mUserPreferences.getAppType().equalsIgnoreCase("tjp")) {
                        Intent currentIntent = new Intent(context, ArticleDetailActivity.class);
                        currentIntent.putExtra("color", color);
                        currentIntent.putExtra("path", model.getPath());
                        currentIntent.putExtra("channel", chnnl);
                        currentIntent.putExtra("data", new Gson().toJson(model));
                        context.startActivity(currentIntent);
                    } else {
                        Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
                        intent.putExtra("color", color);
                        intent.putExtra("path", model.getPath());
                        intent.putExtra("channel", chnnl);
                        intent.putExtra("data", new Gson().toJson(model));
                        context.startActivity(intent);
                    }
                }
                }
            });

            // The icon is chosen by bookmark state (filled or outline) and by whether the night
            // theme is active (white or black), the same rule onSuccess applies after a change.
            if (model.getIsBookmarked()) {
                if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_full_white, null));
                } else {
                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_black, null));
                }
            } else {
                if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_white, null));
                } else {
                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_black, null));
                }
            }

            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A stored user key counts as being signed in; without one, the tap opens
                    // SignInActivity and sends no request.
                    if (mUserPreferences.getUserKey() != null) {
                        // The progress dialog stays up until onSuccess or onError stops it.
                        CustomProgressDialog.showDialog(context);

                        String userID = String.valueOf(mUserPreferences.getUserId());
                        String key = mUserPreferences.getUserKey();
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
                        String timestart = String.valueOf(mUserPreferences.getUserTimestart());
                        // Request token: md5 of user id, key, start time and the API salt
                        String concat = userID + key + timestart + "YOUR_API_SALT";
                        String token = Encrypt.md5(concat);


                        // These values go with the article path to changeBookmark, and the token
                        // must be built from the same id, key and start time placed here.
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", userID);
                        map.put("key", key);
                        map.put("x-tjpappid", "YOUR_TJP_APP_ID");
                        map.put("timestart", timestart);
                        map.put("token", token);

                        ChangeBookmarkImp changeBookmarkImp = new ChangeBookmarkImp(context, new ChangeBookmarkView() {
                            @Override
                            public void onSuccess(ChangeBookmarkModel changeBookmarkModel) {
                                CustomProgressDialog.stopDialog();
                                // The server's returned state is written into the model, not a
                                // local toggle, so a later rebind of this article shows what the
                                // server holds.
                                model.setIs_bookmarked(changeBookmarkModel.getData().getIsBookmarked());
                                if (changeBookmarkModel.getData().getIsBookmarked()) {
                                    if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                                        bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_full_white, null));
                                    } else {
                                        bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_black, null));
                                    }
                                } else {
                                    if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                                        bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_white, null));
                                    } else {
                                        bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_black, null));
                                    }
                                }
                            }

                            @Override
                            public void onError(String message) {
                                CustomProgressDialog.stopDialog();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Sends the request for this article's path; its result comes back through
                        // the callbacks defined above.
                        changeBookmarkImp.changeBookmark(model.getPath(), map);
                    } else {
                        context.startActivity(new Intent(context, SignInActivity.class));
                    }

                }
            });
        }
    }
}
