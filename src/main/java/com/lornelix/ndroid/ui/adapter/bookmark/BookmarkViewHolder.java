package com.lornelix.ndroid.ui.adapter.bookmark;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.bookmark.BookmarkItem;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.SetupChannelColor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One bookmarked-article row: image, channel, title and publish time. A tap opens the article
 * detail screen.
 */
public class BookmarkViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private TextView title, type, post_date_from_now;

    public BookmarkViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.iv_image);
        title = itemView.findViewById(R.id.tv_title);
        type = itemView.findViewById(R.id.tv_type);
        post_date_from_now = itemView.findViewById(R.id.tv_post_date_from_now);
    }

    public void bindData(final Context context, final BookmarkItem model) {
        title.setText(Html.fromHtml(model.getTitle()));
        type.setText(model.getNewsChannel() != null ? model.getNewsChannel().getName() : "");

        // Same "yyyy-MM-dd HH:mm:ss" text as the article cards; an unparseable date leaves it
        // empty.
        post_date_from_now.setText("");
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.getPublishedDate());
            post_date_from_now.setText(new DifferenceDateFromNow().printDifference(model.getPublishedDate(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (model.getNewsGallery() != null && model.getNewsGallery().size() > 0) {
            Glide.with(context)
                    .load(model.getNewsGallery().get(0).getPathMedium())
                    .apply(new RequestOptions().placeholder(R.drawable.loading_small).dontAnimate())
                    .into(image);
        } else {
            image.setImageDrawable(null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as the other bookmark entry points. With no channel name the colour
                // falls back to "the latest" and the label to the paper edition.
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                if (model.getNewsChannel() != null && model.getNewsChannel().getName() != null) {
                    intent.putExtra("color", SetupChannelColor.getChannelColor(context, model.getNewsChannel().getName()));
                    intent.putExtra("channel", model.getNewsChannel().getName());
                } else {
                    intent.putExtra("color", SetupChannelColor.getChannelColor(context, context.getString(R.string.the_latest)));
                    intent.putExtra("channel", context.getString(R.string.paper_edition));
                }
                intent.putExtra("path", model.getPath());
                intent.putExtra("is_longform", model.getPath().startsWith("longform"));
                // The bookmark item has the article's keys, so its JSON reads as an ArticleItem.
                intent.putExtra("data", new Gson().toJson(model));
                context.startActivity(intent);
            }
        });
    }
}
