package com.lornelix.ndroid.ui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.search.SearchItem;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.util.Shortcut;

import java.util.Date;
import java.util.List;

/**
 * Search result rows (image, channel, title, publish time). Pages are appended with addData and
 * dropped with clearData; a tap opens the article in ArticleDetailActivity.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context mContext;
    private List<SearchItem> searchItems;

    public SearchAdapter(Context context, List<SearchItem> searchItems) {
        this.mContext = context;
        this.searchItems = searchItems;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final SearchItem searchItem = searchItems.get(position);

        holder.tvTitle.setText(searchItem.getTitle());
        holder.tvType.setText(searchItem.getChannel());

        // publishedAt is "yyyy-MM-dd HH:mm:ss"; a value that does not parse leaves the time empty.
        Date date = Shortcut.getDateTime(searchItem.getPublishedAt());
        holder.tvPostDateFromNow.setText(date != null
                ? new DifferenceDateFromNow().printDifference(searchItem.getPublishedAt(), date) : "");

        Glide.with(mContext)
                .load(searchItem.getImageUrl())
                .apply(RequestOptions.placeholderOf(R.drawable.loading_small).dontAnimate())
                .into(holder.ivImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openArticle(searchItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }

    public void addData(List<SearchItem> items) {
        this.searchItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.searchItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Same extras as the other lists send: channel colour and name (the "the latest" colour and the
     * paper edition label when the hit has no channel), path, longform flag and the item as JSON.
     */
    private void openArticle(SearchItem searchItem) {
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        if (searchItem.getChannel() != null) {
            intent.putExtra("color", SetupChannelColor.getChannelColor(mContext, searchItem.getChannel()));
            intent.putExtra("channel", searchItem.getChannel());
        } else {
            intent.putExtra("color", SetupChannelColor.getChannelColor(mContext, mContext.getString(R.string.the_latest)));
            intent.putExtra("channel", mContext.getString(R.string.paper_edition));
        }
        intent.putExtra("path", searchItem.getPath());
        intent.putExtra("is_longform", searchItem.getPath().startsWith("longform"));
        intent.putExtra("data", new Gson().toJson(searchItem));
        mContext.startActivity(intent);
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvType;
        private TextView tvTitle;
        private TextView tvPostDateFromNow;

        SearchViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPostDateFromNow = itemView.findViewById(R.id.tv_post_date_from_now);
        }
    }
}
