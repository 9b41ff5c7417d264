/*
 * Shows a writer's profile page as one RecyclerView list: position 0 is the profile header, then
 * one row per article, then an optional loading row at the end. setData replaces the writer and
 * articles and redraws everything, addData appends a page and reports only the inserted range, and
 * onStart and onFinish add and remove the loading row. getItemCount and getItemViewType both
 * derive positions from the writer, the article count and showLoader, so an article's list index
 * is always its position minus one. Nothing is shown until a writer is set, because the count
 * stays zero while writer is null.
 */
package com.lornelix.ndroid.weekender_ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.writer.WriterDetailItem;
import com.lornelix.ndroid.model.writer.WriterItem;
import com.lornelix.ndroid.weekender_ui.WeekenderArticleDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WriterDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PROFILE_HEADER = 0;
    private static final int VIEW_TYPE_ARTICLE = 1;
    private static final int VIEW_TYPE_LOADER = 2;

    private final Context context;
    private WriterItem writer;
    /**
     * Adapter-owned list; setData and addData copy entries into it instead of keeping the caller's
     * list.
     */
    private final List<WriterDetailItem> articles = new ArrayList<>();
    /**
     * When true, one extra loader row sits after the last article and is counted by getItemCount.
     */
    private boolean showLoader = false;

    public WriterDetailAdapter(Context context) {
        this.context = context;
    }

    // Metode untuk mengisi data awal
    public void setData(WriterItem writer, List<WriterDetailItem> articles) {
        // A null article list leaves only the header row. A null writer empties the whole list,
        // since getItemCount then returns zero.
        this.writer = writer;
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
        notifyDataSetChanged();
    }

    public void addData(List<WriterDetailItem> newArticles) {
        if (newArticles == null || newArticles.isEmpty()) return;
        // With 10 articles, the header is at 0 and the articles at 1 to 10, so new ones start at
        // position 11. A loader row shown at that spot simply moves down past them.
        int startPosition = articles.size() + 1; // +1 karena ada header profil
        articles.addAll(newArticles);
        notifyItemRangeInserted(startPosition, newArticles.size());
    }

    /**
     * The flag is set before getItemCount is called, so the count already includes the loader and
     * the last index is the loader's new position. With 10 articles, it is inserted at 11.
     */
    public void onStart(){
        if (!showLoader){
            this.showLoader = true;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * The position is read while the flag is still true and the loader is still counted, so the
     * removal points at the last row.
     */
    public void onFinish(){
        if (showLoader){
            int position = getItemCount() - 1;
            this.showLoader = false;
            notifyItemRemoved(position);
        }
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is always the header, even when the loader
        // is shown.
        if (position == 0) {
            return VIEW_TYPE_PROFILE_HEADER;
        }
        if (showLoader && position == getItemCount() - 1){
            return VIEW_TYPE_LOADER;
        }
        return VIEW_TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_PROFILE_HEADER) {
            View profileView = inflater.inflate(R.layout.item_writer_detail_profile_header, parent, false);
            return new ProfileHeaderViewHolder(profileView);
        }  else if (viewType == VIEW_TYPE_LOADER) {
            View loadingView = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoaderViewHolder(loadingView);
        } else {
            View articleView = inflater.inflate(R.layout.item_writer_article, parent, false);
            return new ArticleViewHolder(articleView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loader row binds nothing. Article rows read articles at position - 1 to skip the
        // header.
        if (getItemViewType(position) == VIEW_TYPE_PROFILE_HEADER) {
            ((ProfileHeaderViewHolder) holder).bind(writer);
        } else if (getItemViewType(position) == VIEW_TYPE_ARTICLE) {
            // Perhatikan: posisi artikel di RecyclerView adalah (index artikel di list) + 1 karena ada header
            WriterDetailItem article = articles.get(position - 1);
            ((ArticleViewHolder) holder).bind(article);
        }
    }

    @Override
    public int getItemCount() {
        if (writer == null) return 0;
        return 1 + articles.size() + (showLoader ? 1 : 0); // 1 untuk header profil
    }

    // ViewHolder untuk Profil Penulis (Item pertama)
    class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView ivWriterAvatar;
        private final TextView tvWriterName;
        private final TextView tvWriterBio;
        private final ImageView btnEmail;
        private final Button btnSeeAllWriters;

        ProfileHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ivWriterAvatar = itemView.findViewById(R.id.iv_writer_avatar);
            tvWriterName = itemView.findViewById(R.id.tv_writer_name);
            tvWriterBio = itemView.findViewById(R.id.tv_writer_bio);
            btnEmail = itemView.findViewById(R.id.btn_email);
            btnSeeAllWriters = itemView.findViewById(R.id.btn_see_all_writers);
        }

        /**
         * "See all writers" calls onBackPressed when the context is an Activity and does nothing
         * otherwise.
         */
        void bind(WriterItem writer) {
            if (writer == null) return;
            tvWriterName.setText(writer.getName());
            tvWriterBio.setText(writer.getBio());

            btnSeeAllWriters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });

            Glide.with(context)
                    .load(writer.getImageUrl())
                    .placeholder(R.drawable.ic_play_video)
                    .into(ivWriterAvatar);

            // The email button is shown only for a non-null, non-empty address other than "-", and
            // it opens a chooser for a mailto send intent. Otherwise it is hidden, which also
            // resets a recycled header.
            if (writer.getEmail() != null && !writer.getEmail().equals("-") && !writer.getEmail().isEmpty()) {
                btnEmail.setVisibility(View.VISIBLE);
                btnEmail.setOnClickListener(v -> {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", writer.getEmail(), null));
                    context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                });
            } else {
                btnEmail.setVisibility(View.GONE);
            }
        }
    }

    // Arsitektur Loader
    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // ViewHolder untuk Item Artikel
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivArticleThumbnail;
        private final TextView tvArticleTitle;

        ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleThumbnail = itemView.findViewById(R.id.iv_article_thumbnail);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
        }

        /**
         * A null item leaves the previous title, image and click listener of the recycled view
         * unchanged.
         */
        void bind(WriterDetailItem article) {
            if (article == null) return;
            tvArticleTitle.setText(article.getTitle());

            String imageUrl = article.getImageUrl();

            // Each bind starts a new centre-cropped load with a cross-fade into the same view,
            // replacing any earlier request for it.
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()) // Efek fade-in halus
                    .into(ivArticleThumbnail);

            // The detail screen gets path, channel and the item as Gson JSON, but no "color"
            // extra, unlike the home list's rows.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
                intent.putExtra("path", article.getPath());
                intent.putExtra("channel", article.getChannel());
                Gson gson = new Gson();
                intent.putExtra("data", gson.toJson(article));
                context.startActivity(intent);
            });
        }
    }
}
