/*
 * Fills one purchased-article row from a BoughtListItem: the title rendered from HTML, channel,
 * transaction id, price and a formatted purchase date, plus an image loaded with Glide when the
 * item has an image URL. Tapping the row opens ArticleDetailActivity with the item's path and
 * channel, and the whole item as JSON.
 */
package com.lornelix.ndroid.ui.adapter.transaction_article;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.transaction_article.BoughtListItem;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.util.Converter;

public class BoughtListHolder extends RecyclerView.ViewHolder {
    private FrameLayout container;
    private TextView title, date, transactionId, price, city, post_date_from_now;
    private ImageView image;

    /**
     * Public so callers can show it; the constructor hides it, so each row starts without a
     * spinner.
     */
    public ProgressBar progressBar;

    public BoughtListHolder(View itemView) {
        super(itemView);

        container = (FrameLayout) itemView.findViewById(R.id.fl_image);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        date = (TextView) itemView.findViewById(R.id.tv_date);
        transactionId = (TextView) itemView.findViewById(R.id.tv_transaction_id);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        city = (TextView) itemView.findViewById(R.id.tv_city);
        post_date_from_now = (TextView) itemView.findViewById(R.id.tv_post_date_from_now);
        image = (ImageView) itemView.findViewById(R.id.iv_image);

        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }


    public void bindData(final Context context, final BoughtListItem model) {
        // Container Start
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Sets the image frame height to the pixel value Converter.dpToPx returns for 330, with
        // the width matching the parent, on each bind.
        layoutParams.height             = Converter.dpToPx(context.getApplicationContext(), 330);
        layoutParams.width              = FrameLayout.LayoutParams.MATCH_PARENT;
        // Container End

        title.setText(Html.fromHtml(model.getTitle()));
        // Padding and line spacing are reset on each bind; setLineSpacing(0, 1) means no extra
        // space and a multiplier of 1.
        title.setPadding(0, 0, 0, 0);
        title.setLineSpacing(0,1);
        city.setText(model.getChannel());
        date.setText(model.getPurchasedAt());
        transactionId.setText(model.getTransactionId());
        // Joins currency and amount with one space, e.g. currency "USD" and amount 250 give "USD
        // 250".
        price.setText(model.getCurrency() + " " + model.getPayment_amount());
        // Shows the purchase time parsed with the pattern yyyy-MM-dd HH:mm:ss and written as MMM
        // dd, yyyy, replacing the raw text set above.
        date.setText(Converter.parseDate(model.getPurchasedAt(),"yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy"));

        String image_url = model.getImageUrl();
        // Only a null URL hides the image frame; an empty string still goes to Glide.
        if (image_url != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.loading_large)
                    .dontAnimate();

            // Both the placeholder and the thumbnail request use loading_large, and dontAnimate
            // shows the loaded image without a crossfade.
            Glide.with(context)
                    .load(image_url)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                    .into(image);

            // Visibility is set in both branches because a recycled holder keeps the state of the
            // row it showed before.
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures this model, so a recycled row opens
        // the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String channel = model.getChannel();
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("path",model.getPath());
                // Purchased items always open as non-longform articles.
                intent.putExtra("is_longform", false);
                intent.putExtra("channel", channel);

                // The full item is passed as a Gson JSON string under the data key, alongside the
                // path and channel extras.
                String json = new Gson().toJson(model);
                intent.putExtra("data", json);
                context.startActivity(intent);
            }
        });
    }
}
