/*
 * Shows ArticleItem rows in a repeating five-row pattern: each position divisible by five is a
 * large hero row with title, summary and image, and the four positions after it are smaller grid
 * rows with title and image. onBindViewHolder fills a row from its item and sets a tap that opens
 * WeekenderArticleDetailActivity with the channel color, path, channel name and the item as JSON.
 * A null list entry is a loading row, added by onStart and removed by onFinish. It still gets a
 * hero or grid holder from its position, but is hidden and left unbound.
 */
package com.lornelix.ndroid.weekender_ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.weekender_ui.WeekenderArticleDetailActivity;

import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The modulus used in getItemViewType; changing it changes how many grid rows follow each
     * hero.
     */
    private static final int PATTERN_CYCLE_COUNT = 5;
    // 1 big + 4 small = 1 cycle
    private static final int VIEW_TYPE_HERO = 0;
    private static final int VIEW_TYPE_GRID = 1;
    protected boolean showLoader;
    private Context context;
    /**
     * Shared with the caller. getItemCount and onBindViewHolder accept null here; addData, onStart
     * and onFinish do not.
     */
    private List<ArticleItem> articles;

    public FeaturesAdapter(Context context, List<ArticleItem> articles) {
        this.context = context;
        this.articles = articles;
    }

    /**
     * Typing uses the position only. Example: position 5 gives 5 % 5 = 0, a hero; position 7 gives
     * 2, a grid. A null placeholder is typed the same way.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 big + 4 small = 1 cycle
        return (position % PATTERN_CYCLE_COUNT == 0) ? VIEW_TYPE_HERO : VIEW_TYPE_GRID;
    }

    public void addData(List<ArticleItem> listItem) {
        articles.addAll(listItem);
        notifyDataSetChanged();
    }

    /**
     * Only the new last row is announced, so existing rows are not rebound.
     */
    public void onStart() {
        articles.add(null);
        showLoading(true);
        notifyItemInserted(articles.size() - 1);
    }

    public void onFinish() {
        // Drops the first null, then refreshes everything, because the positions of the remaining
        // rows may differ.
        articles.remove(null);
        showLoading(false);
        notifyDataSetChanged();
    }

    public void showLoading(boolean status) {
        showLoader = status;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == VIEW_TYPE_HERO) {
            // Inflating against the parent with attachToRoot false keeps the row XML's layout
            // params and leaves attaching the view to RecyclerView.
            View view = inflater.inflate(R.layout.item_features_hero, parent, false);
            return new HeroViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_features_grid, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {
        // A null row, such as the one onStart adds, is hidden and left unbound, so a recycled
        // holder shows nothing stale and can't be tapped.
        holder.itemView.setVisibility(articles != null && articles.get(position) == null ? View.INVISIBLE : View.VISIBLE);
        if (articles == null || articles.get(position) == null) return;

        ArticleItem article = articles.get(position);

        // Dispatches on the holder class. This matches the viewType, because onCreateViewHolder
        // builds a HeroViewHolder only for VIEW_TYPE_HERO.
        if (holder instanceof HeroViewHolder) {
            HeroViewHolder hero = (HeroViewHolder) holder;
            hero.tvTitle.setText(article.getTitle());
            hero.tvSummary.setText(article.getSummaryPhone());

            // Only the first gallery image is shown. With an empty or missing gallery the view is
            // cleared.
            if (article.getNewsGallery() != null && article.getNewsGallery().size() > 0) {
                String imagePath = article.getNewsGallery().get(0).getPathLarge();
                // loading_large shows as placeholder and thumbnail until the large image arrives;
                // dontAnimate drops the fade, so recycled rows switch images at once.
                Glide.with(context)
                        .load(imagePath)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(hero.ivImage);
            } else {
                // Clearing cancels any load still pending for this recycled view, so an earlier
                // request can't fill it later.
                Glide.with(context).clear(hero.ivImage);
                hero.ivImage.setImageDrawable(null);
            }

        } else if (holder instanceof GridViewHolder) {
            GridViewHolder grid = (GridViewHolder) holder;
            grid.tvTitle.setText(article.getTitle());

            if (article.getNewsGallery() != null && article.getNewsGallery().size() > 0) {
                String imagePath = article.getNewsGallery().get(0).getPathLarge();

                Glide.with(context)
                        .load(imagePath)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(grid.ivImage);
            } else {
                // Same clearing as for the hero row, so a recycled grid cell shows no image left
                // over from its previous item.
                Glide.with(context).clear(grid.ivImage);
                grid.ivImage.setImageDrawable(null);
            }
        }

        // The listener captures this binding's article and is replaced on each rebind.
        // getNewsChannel must be non-null, or the tap throws NullPointerException.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
            intent.putExtra("color", article.getNewsChannel().getColor());
            intent.putExtra("path", article.getPath());
            intent.putExtra("channel", article.getNewsChannel().getName());
            intent.putExtra("data", new Gson().toJson(article));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return articles != null ? articles.size() : 0;
    }

    /**
     * Holder for item_features_hero; its views are looked up once here and reused on every bind.
     */
    static class HeroViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle, tvSummary;
        LinearLayout llView;

        public HeroViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivHeroImage);
            tvTitle = itemView.findViewById(R.id.tvHeroTitle);
            tvSummary = itemView.findViewById(R.id.tvHeroSummary);
            llView = itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Holder for item_features_grid, with image and title only.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public GridViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivGridImage);
            tvTitle = itemView.findViewById(R.id.tvGridTitle);
        }
    }
}
