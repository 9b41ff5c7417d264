/*
 * Shows one article as a compact grid card and wires its two taps. bindData sizes the image frame
 * from the device form, fills in the title, channel name, relative publish time and first gallery
 * image, and picks the bookmark icon from the article's flag and the user's theme. Tapping the
 * bookmark sends a signed request whose reply sets both the article's flag and the icon, or opens
 * sign-in when no user key is stored. Tapping the card opens a web view for long-form paths, or
 * otherwise the article detail screen with the article serialized as JSON.
 */
package com.lornelix.ndroid.ui.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lornelix.ndroid.view.ChangeBookmarkView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GridPotraitMobileViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private ImageView bookmark;
    private TextView title;
    private TextView post_date_from_now;
    private TextView type;

    private LinearLayout ll_container_type_tipe;
    private CardView cv_container;
    private FrameLayout fl_image;
    private int color;
    private ProgressBar progressBar;
    /**
     * Built once per holder from the view's context; the theme and credentials are read from it at
     * bind and click time, so changes made after the holder was built are still seen.
     */
    UserPreferences mUserPreferences;

    public GridPotraitMobileViewHolder(View itemView) {
        super(itemView);

        ll_container_type_tipe=itemView.findViewById(R.id.container_type_time);
        cv_container=itemView.findViewById(R.id.card_view);
        fl_image=itemView.findViewById(R.id.fl_image);

        title=itemView.findViewById(R.id.tv_title);
        type=itemView.findViewById(R.id.tv_type);
        bookmark=itemView.findViewById(R.id.iv_bookmark);
        post_date_from_now=itemView.findViewById(R.id.tv_post_date_from_now);

        image=itemView.findViewById(R.id.iv_image);
        progressBar = itemView.findViewById(R.id.progressBar);

        // Hidden at construction and never shown by this class.
        progressBar.setVisibility(View.GONE);
        mUserPreferences= UserPreferences.newInstance(itemView.getContext());
    }

    public void bindData(Context context, ArticleItem model, String channel, Boolean isLandscape, Boolean mIsTablet) {
        // Image frame height factor passed to ScreenSize: 0.24 on a landscape tablet, 0.15
        // otherwise.
        if(isLandscape&&mIsTablet){
            ScreenSize.setLayoutHeight(context, fl_image, 0.24);

        }else{
            ScreenSize.setLayoutHeight(context, fl_image, 0.15);
        }

        /**
         * set judul
         * */
        if(model.isPremium()){
            String htmlText = model.getTitle();
            title.setText(htmlText);

        }else{
            title.setText(Html.fromHtml(model.getTitle()));
        }

        /**
         * set tipe
         * */
        type.setText(model.getNewsChannel().getName());
        // One line with an end ellipsis keeps long channel names from wrapping.
        type.setMaxLines(1);
        type.setEllipsize(TextUtils.TruncateAt.END);

        /**
         * set bookmark
         * */
        if (model.getIsBookmarked()) {
            // Four icons: filled or outline by bookmark state, white under the night theme and
            // black under any other theme.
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

        // The listener is replaced on every bind, so a recycled holder always acts on the article
        // and context of its latest bind.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user key counts as signed in; without one the tap opens sign-in and
                // sends no request.
                if(mUserPreferences.getUserKey() != null){
                    CustomProgressDialog.showDialog(context);

                    String userId = String.valueOf(mUserPreferences.getUserId());
                    String key = mUserPreferences.getUserKey();
                    String timeStart = String.valueOf(System.currentTimeMillis() / 1000);
                    // Both the timestart header and the hash use the time start saved in
                    // preferences, not the current clock.
                    String timeStamp = String.valueOf(mUserPreferences.getUserTimestart());

                    // The token is the MD5 of user id, key, stored time start and a fixed client
                    // string, joined in that order; any change in order or content yields a
                    // different token.
                    String md5 = userId + key + timeStamp + "YOUR_CLIENT_SECRET";

                    Map<String, String> maps = new HashMap<>();
                    maps.put("userid", userId);
                    maps.put("key", key);
                    maps.put("x-tjpappid", "YOUR_APP_ID");
                    maps.put("timestart", timeStamp);
                    maps.put("token", Encrypt.md5(md5));

                    // Only the path and the headers are sent, so the new state comes from the
                    // reply rather than from the current icon.
                    new ChangeBookmarkImp(context, new ChangeBookmarkView() {
                        @Override
                        public void onSuccess(ChangeBookmarkModel changeBookmarkModel) {
                            CustomProgressDialog.stopDialog();
                            // The icon and the row's article follow the bookmark state returned by
                            // the server rather than flipping locally. Both callbacks close the
                            // dialog opened before the request.
                            model.setIs_bookmarked(changeBookmarkModel.getData().getIsBookmarked());
                            if(changeBookmarkModel.getData().getIsBookmarked()){
                                if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_full_white, null));
                                }else{
                                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_black, null));
                                }
                            }
                            else{
                                if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_white, null));
                                }else{
                                    bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_border_black, null));
                                }
                            }

                        }

                        @Override
                        public void onError(String message) {
                            CustomProgressDialog.stopDialog();
                            // The presenter's message is shown as is; the icon and the article
                            // keep their earlier state.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }).changeBookmark(model.getPath(),maps);
                }else{
                    context.startActivity(new Intent(context, SignInActivity.class));
                }
            }
        });

        /**
         * set channel color and post date from now
         * */
        try {
            // Channel colors are prefixed with '#'; a missing channel, or a value that
            // Color.parseColor rejects, falls back to the accent color.
            if(model.getNewsChannel() != null ){
                color = Color.parseColor("#"+model.getNewsChannel().getColor());
            }else{
                color = ContextCompat.getColor(context, R.color.colorAccent);
            }
        }catch (Exception e){
            color = ContextCompat.getColor(context, R.color.colorAccent);
        }

        DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
        // Dates are parsed as yyyy-MM-dd HH:mm:ss in the default time zone; if parsing fails, the
        // relative-time text is left as an earlier bind of this holder set it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(model.getPublishedDate());
            post_date_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(),date));

            post_date_from_now.setMaxLines(1);
            post_date_from_now.setEllipsize(TextUtils.TruncateAt.END);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // Loads the first gallery image at its medium size, with the loading drawable as both
        // placeholder and thumbnail.
        if (model.getNewsGallery().size() > 0) {
            Glide.with(context)
                    .load(model.getNewsGallery().get(0).getPathMedium())
                    .apply(new RequestOptions().placeholder(R.drawable.loading_large)
                            .dontAnimate())
                    .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                    .into(image);
        } else {
            // Cancels any load still aimed at this recycled view and removes the previous
            // article's picture, so an article without images shows none.
            Glide.with(context).clear(image);
            image.setImageDrawable(null);
        }

        // Only latest-news cards on a landscape tablet get match-parent params with a 1dp margin
        // on each side; this source check is case-sensitive, unlike the adapter's.
        if(isLandscape&&mIsTablet&&channel.equals(context.getResources().getString(R.string.the_latest))){
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.MATCH_PARENT);

            int margin = Converter.dpToPx(context, 1);
            layoutParams.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(layoutParams);


        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paths starting with longform/ open in a web activity at the site's base URL plus
                // the path, passing the title, path and bookmark state along.
                if(model.getPath().startsWith("longform/")){
                    String url = "https://www.lornelix.com/" + model.getPath();

                    Intent intent = new Intent(context, WebDeepdiveActivity.class)
                            .putExtra("url", url)
                            .putExtra("title", model.getTitle())
                            .putExtra("path", model.getPath())
                            .putExtra("is_bookmarked", model.getIsBookmarked());
                    context.startActivity(intent);

                }
                else {
                    // The paper edition keeps the source name passed in as the channel; every
                    // other source sends the article's own channel name.
                    String channelName = channel;
                    if (!channel.equalsIgnoreCase(context.getResources().getString(R.string.paper_edition))) {
                        channelName = model.getNewsChannel().getName();
                    }

                    Intent intent = new Intent(context, ArticleDetailActivity.class);

                    int colorAccent;

                    try {
                        // Color.parseColor accepts only six or eight hex digits or a color name,
                        // so the three-digit code 000 is padded: 000 becomes #000000. Any other
                        // short code throws and falls back to the accent color.
                        colorAccent = Color.parseColor("#"+(model.getNewsChannel().getColor().equalsIgnoreCase("000") ? model.getNewsChannel().getColor()+"000" : model.getNewsChannel().getColor()));
                    }catch (Exception e){
                        e.printStackTrace();
                        colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
                    }

                    intent.putExtra("color", colorAccent);
                    intent.putExtra("path", model.getPath());
                    intent.putExtra("channel", channelName);
                    intent.putExtra("is_longform", model.isLongform());
                    // The whole article is serialized with Gson under data, next to the separate
                    // path, channel and long-form extras.
                    intent.putExtra("data", new Gson().toJson(model));


                    context.startActivity(intent);
                }

            }
        });

    }
}
