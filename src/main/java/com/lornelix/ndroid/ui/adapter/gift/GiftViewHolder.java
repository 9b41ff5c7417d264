/*
 * Shows one shared gift article. bindData fills the title, view count, share and expiry dates and
 * image, and sets two clicks. The gift icon sends the gift link through the system share chooser.
 * The card splits that same link into an article path and its unlock_code query value and passes
 * them to getArticleByPath. That method shows a progress dialog, asks ArticleImp for the gift
 * article, opens a video or article detail screen from the first result, and then closes the
 * dialog.
 */
package com.lornelix.ndroid.ui.adapter.gift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.gift.GiftItem;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.ui.activity.VideoDetailActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.view.ArticleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GiftViewHolder extends RecyclerView.ViewHolder{

    private TextView tvTitle;
    private TextView tvTimeShare;
    private TextView tvViews;
    private TextView tvExpired;
    private ImageView imageView;
    private ImageView imageViewGift;
    private LinearLayout container;

    public GiftViewHolder(View itemView, int position) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTimeShare = itemView.findViewById(R.id.tv_time_share);
        tvViews = itemView.findViewById(R.id.tv_views);
        tvExpired = itemView.findViewById(R.id.tv_expired_date);
        imageView = itemView.findViewById(R.id.imageview_image_gift);
        imageViewGift = itemView.findViewById(R.id.imageview_gift);
        container = itemView.findViewById(R.id.ll_cardview);
    }

    public void bindData(final Context context, final GiftItem giftItem, int position) {
        tvTitle.setText(giftItem.getTitle());
        // The count is joined to a fixed English suffix, so a total of 12 shows as "12 Views".
        tvViews.setText(giftItem.getTotalView()+" Views");

        imageViewGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TITLE,giftItem.getTitle());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, giftItem.getTitle());
                // The shared text is the raw gift path, the same value the card click parses.
                sendIntent.putExtra(Intent.EXTRA_TEXT, giftItem.getGiftPath());
                context.startActivity(Intent.createChooser(sendIntent, "Sharing Option"));
            }
        });
        // Dates are read as year-month-day and rewritten as full month name, unpadded day and
        // year. The English locale keeps month names the same whatever the device language.
        SimpleDateFormat sdfReal = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdfTarget = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        // Both parses share one try and both labels are set only after them, so if either date
        // fails, neither label changes and each keeps its earlier text.
        try {
            Date date = sdfReal.parse(giftItem.getCreatedAt());
            Date datex = sdfReal.parse(giftItem.getExpiredAt());
            String createdAtDate = sdfTarget.format(date);
            String expiredAtDate = sdfTarget.format(datex);
            tvTimeShare.setText("Share " + createdAtDate);
            tvExpired.setText("Expires " + expiredAtDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(giftItem.getGiftPath());
                // getQueryParameter returns null when the link has no unlock_code, and that null
                // is passed on as is.
                String paramIdent = uri.getQueryParameter("unlock_code");
                String pathURL = uri.getPath();
                // Drops the leading slash of the URI path, so /news/abc becomes news/abc; pathURL
                // and uri.getPath() hold the same string.
                String path = uri.getPath().substring(1,pathURL.length());
                getArticleByPath(context,path,paramIdent);
            }
        });

        Glide.with(context).load(giftItem.getImage()).into(imageView);
    }

    private void getArticleByPath(final Context context, String path,String unlock_code) {
        Map<String, String> params = new HashMap<>();
        // The dialog opens before the request and is closed in both callbacks, so every reply ends
        // it.
        CustomProgressDialog progressDialog = new CustomProgressDialog();
        progressDialog.showDialog(context);
        ArticleImp mImpl = new ArticleImp(context, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                // An empty result list opens nothing but still closes the dialog.
                if (data.getData().size() > 0) {
                    int color = ContextCompat.getColor(context, R.color.textPrimaryDark);
                    String channel = context.getResources().getString(R.string.paper_edition);
                    Intent intent = null;
                    ArticleItem articleItem = data.getData().get(0);
                    // Only the first item is used. A "video" type opens VideoDetailActivity with
                    // just its path, and a null type opens ArticleDetailActivity with full extras.
                    // Any other non-null type leaves intent null, so no screen opens.
                    if (data.getData().get(0).getType() != null) {
                        if (articleItem.getType().equalsIgnoreCase("video")) {
                            intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("path_url", articleItem.getPath());
                        }
                    } else {
                        intent = new Intent(context, ArticleDetailActivity.class);
                        // Color and channel start as textPrimaryDark and the paper_edition string.
                        // When a news channel is present, they become the channel's name and its
                        // SetupChannelColor color.
                        if (data.getData().get(0).getNewsChannel() != null) {
                            color = SetupChannelColor.getChannelColor(context, articleItem.getNewsChannel().getName());
                            channel = articleItem.getNewsChannel().getName();
                        }
                        intent.putExtra("color", color);
                        intent.putExtra("path",articleItem.getPath());
                        // is_longform is true when the article path begins with the text
                        // "longform".
                        boolean isLongform = articleItem.getPath().startsWith("longform");
                        intent.putExtra("is_longform", isLongform);
                        intent.putExtra("channel", channel);
                        // The whole article also goes as Gson JSON under data, together with the
                        // unlock code used for the request.
                        intent.putExtra("data", new Gson().toJson(articleItem));
                        intent.putExtra("unlock_code", unlock_code);
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
                progressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                // The error text from ArticleImp is shown as a short toast.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                progressDialog.stopDialog();
            }
        });
        // Starts the request with the stripped path and unlock code; results arrive only through
        // the ArticleView callbacks above.
        mImpl.getArticleGift(path,unlock_code);
    }

}
