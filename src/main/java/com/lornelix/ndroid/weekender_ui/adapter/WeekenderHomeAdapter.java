/*
 * Turns a list of channel groups into one ordered list of header and article rows, and shows it in
 * a RecyclerView with four row layouts. The constructor and updateData build the same AdapterItem
 * list. Each channel other than "Main Story" gets a header row, followed by its first three
 * articles at most, while "Main Story" gets no header and all of its articles. getItemViewType
 * picks a layout from the row kind, whether the article is its channel's first, and the channel
 * name; onCreateViewHolder inflates that layout and onBindViewHolder passes the row's data to the
 * matching holder. Tapping an article opens the detail screen with the article serialized as JSON,
 * and any missing or unparsable color string falls back to one fixed default.
 */
package com.lornelix.ndroid.weekender_ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.lornelix.ndroid.model.weekender.WeekenderHomeItem;
import com.lornelix.ndroid.weekender_ui.WeekenderArticleDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView positions map one-to-one onto indexes of items, so everything that reads a row by
 * position, including the click handlers, depends on items matching what the RecyclerView was last
 * notified of.
 */
public class WeekenderHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * not listed there falls to the small layout.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_LARGE = 1;
    private static final int VIEW_TYPE_SMALL = 2;
    private static final int VIEW_TYPE_MAIN_STORY_TOP = 3;

    /**
     * Flat row list filled by the constructor and cleared and refilled in place by updateData;
     * header rows hold no article, so only article rows may reach the article holders' bind
     * methods.
     */
    private List<AdapterItem> items;
    /**
     * Callback used by the whole-row click handlers, which skip the call when it is null.
     */
    private OnArticleClickListener listener;
    /**
     * Used to build and start the detail Intent in the row click handlers and to load the
     * thumbnail placeholder request.
     */
    private Context context;
    public interface OnArticleClickListener {
        void onArticleClick(ArticleItem article);
    }

    /**
     * channels must be non-null, and so must each channel name, since equalsIgnoreCase is called
     * on it. Example: channel A with 5 articles, then Main Story with 2, gives header A, A1
     * (first), A2, A3, Main1 (first), Main2, which is six rows.
     */
    public WeekenderHomeAdapter(Context context, List<WeekenderHomeItem> channels) {
        this.listener = listener;
        this.context = context;
        this.items = new ArrayList<>();
        for (WeekenderHomeItem channelData : channels) {
            String channelName = channelData.getChannelName();
            List<ArticleItem> channelArticles = channelData.getArticles();

            // The header color comes from the first article's channel. It stays null when the list
            // is null or empty or that article has no channel, and the header holder then uses the
            // default.
            String channelColor = null;
            if (channelArticles != null && !channelArticles.isEmpty() && channelArticles.get(0).getNewsChannel() != null) {
                channelColor = channelArticles.get(0).getNewsChannel().getColor();
            }
            // Main Story gets no header row, so its first article row opens that section directly.
            if (!channelName.equalsIgnoreCase("Main Story")) {
                items.add(new AdapterItem(channelName, channelColor));
            }
            if (channelName.equalsIgnoreCase("Main Story")) {
                // Show all Main Story articles
                for (int i = 0; channelArticles != null && i < channelArticles.size(); i++) {
                    // i == 0 marks the channel's first article, which getItemViewType turns into
                    // the top Main Story layout.
                    items.add(new AdapterItem(channelArticles.get(i), i == 0, channelName));
                }
            } else {
                // For other channels, show only the first 3 articles
                int numArticlesToDisplay = channelArticles == null ? 0 : Math.min(3, channelArticles.size());

                // numArticlesToDisplay is 0 for a null list and min(3, size) otherwise, so it is 2
                // for two articles and 3 for ten; i == 0 again marks the row that gets the large
                // layout.
                for (int i = 0; i < numArticlesToDisplay; i++) {
                    items.add(new AdapterItem(channelArticles.get(i), i == 0, channelName));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows always map to the header layout. Among article rows, the first of a channel
        // is large, or the top Main Story layout when its channel name equals "Main Story"
        // ignoring case, and every later article row is small.
        AdapterItem item = items.get(position);
        if (item.getType() == AdapterItem.TYPE_HEADER) {
            return VIEW_TYPE_HEADER;
        } else {
            if (item.isFirstInChannel()) {
                if ("Main Story".equalsIgnoreCase(item.getChannelName())) {
                    return VIEW_TYPE_MAIN_STORY_TOP;
                }
                return VIEW_TYPE_LARGE;
            } else {
                return VIEW_TYPE_SMALL;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, and each layout is inflated without
        // attaching it, as RecyclerView requires.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.item_weekender_home_header, parent, false);
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_LARGE:
                View headView = inflater.inflate(R.layout.item_weekender_home_head, parent, false);
                return new LargeViewHolder(headView);
            case VIEW_TYPE_MAIN_STORY_TOP:
                View mainStoryTopView = inflater.inflate(R.layout.item_weekender_home_mainstory_top, parent, false);
                return new MainStoryTopViewHolder(mainStoryTopView);
            case VIEW_TYPE_SMALL:
            // Any other view type shares the small layout.
            default:
                View bottomView = inflater.inflate(R.layout.item_weekender_home_bottom, parent, false);
                return new SmallViewHolder(bottomView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen from this position's view type, so each branch gets the row
        // kind it expects. MainStoryTop is tested first and also receives the row's channel name
        // to print as its label.
        AdapterItem item = items.get(position);
        if (holder instanceof MainStoryTopViewHolder) {
            ((MainStoryTopViewHolder) holder).bind(item.getArticle(), item.getChannelName());
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(item.getChannelName(), item.getChannelColor());
        } else if (holder instanceof LargeViewHolder) {
            ((LargeViewHolder) holder).bind(item.getArticle());
        } else if (holder instanceof SmallViewHolder) {
            ((SmallViewHolder) holder).bind(item.getArticle());
        }
    }

    @Override
    public int getItemCount() {
        // items is created in the constructor, so the null branch only guards against a list that
        // was never set.
        return items != null ? items.size() : 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvChannelName;
        LinearLayout llHomeheader;
        View viewColor;
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChannelName = itemView.findViewById(R.id.tvChannelName);
            llHomeheader = itemView.findViewById(R.id.ll_home_header);
            viewColor = itemView.findViewById(R.id.viewColor);
        }

        /**
         * Called only for header rows, which carry the color taken from their channel's first
         * article.
         */
        void bind(String channelName, String channelColor) {
            tvChannelName.setText(channelName);

            // Safely set the color with validation
            if (channelColor != null && !channelColor.isEmpty()) {
                try {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name and throws
                    // IllegalArgumentException for anything else, which the catch below handles.
                    viewColor.setBackgroundColor(Color.parseColor(channelColor));
                } catch (IllegalArgumentException e) {
                    // If color string is invalid, use default color
                    viewColor.setBackgroundColor(Color.parseColor("#672215"));
                }
            } else {
                // Use default color if channelColor is null or empty
                viewColor.setBackgroundColor(Color.parseColor("#672215"));
            }
        }
    }

    class LargeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArticleImage;
        TextView tvArticleTitle, tvArticleSummary, tvArticleCategory;
        LinearLayout llView;
        LargeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleImage = itemView.findViewById(R.id.ivArticleImage);
            tvArticleTitle = itemView.findViewById(R.id.tvTitle);
            tvArticleSummary = itemView.findViewById(R.id.tvDescription);
            tvArticleCategory = itemView.findViewById(R.id.tvCategory);
            llView = itemView.findViewById(R.id.ll_view);

            // This whole-row listener only forwards the article to the callback. The detail screen
            // is opened by the separate ll_view listener installed in bind.
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the row is being removed or before
                // layout, and the guard keeps that value from being used as an index into items.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    AdapterItem item = items.get(position);
                    if (item.getType() == AdapterItem.TYPE_ARTICLE) {
                        listener.onArticleClick(item.getArticle());
                    }
                }
            });
        }

        void bind(ArticleItem article) {
            // getNewsChannel must be non-null here, because its name and color are read without a
            // check.
            tvArticleTitle.setText(article.getTitle());
            tvArticleSummary.setText(article.getSummaryPhone());
            tvArticleCategory.setText(article.getNewsChannel().getName());
            // The category label's background drawable is tinted with the article's channel color,
            // or with the default through parseChannelColor.
            tvArticleCategory.getBackground().setTint(parseChannelColor(article.getNewsChannel().getColor()));
            // A new listener is set on every bind, so the captured article always matches the row
            // currently shown in this recycled view.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the color, path and channel name as separate extras,
                    // plus the whole article as a Gson JSON string under "data".
                    Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
                    intent.putExtra("color", article.getNewsChannel().getColor());
                    intent.putExtra("path", article.getPath());
                    intent.putExtra("channel", article.getNewsChannel().getName());
                    Gson gson = new Gson();
                    intent.putExtra("data", gson.toJson(article));
                    context.startActivity(intent);
                }
            });
            // Only the first gallery entry's large path is loaded. The placeholder drawable shows
            // while it loads, and dontAnimate turns off the transition.
            if (article.getNewsGallery() != null && !article.getNewsGallery().isEmpty()) {
                String pathLarge = article.getNewsGallery().get(0).getPathLarge();
                Glide.with(itemView.getContext())
                        .load(pathLarge)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(ivArticleImage);
            } else {
                // Clearing cancels any load still pending from an earlier bind of this recycled
                // view, so an old image cannot arrive on a row without a gallery.
                Glide.with(itemView.getContext()).clear(ivArticleImage);
                ivArticleImage.setImageDrawable(null);
            }
        }
    }

    class MainStoryTopViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArticleImage;
        TextView tvArticleTitle, tvArticleSummary, tvChannelName;
        LinearLayout llView;

        MainStoryTopViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleImage = itemView.findViewById(R.id.iv_image);
            tvArticleTitle = itemView.findViewById(R.id.tv_title);
            tvArticleSummary = itemView.findViewById(R.id.tv_title_summary);
            tvChannelName = itemView.findViewById(R.id.tv_city);
            llView = itemView.findViewById(R.id.ll_view);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    AdapterItem item = items.get(position);
                    if (item.getType() == AdapterItem.TYPE_ARTICLE) {
                        listener.onArticleClick(item.getArticle());
                    }
                }
            });
        }

        /**
         * The label shows the channel name passed in from the row, not the article's own channel
         * name, but the tint still uses the article's channel color.
         */
        void bind(ArticleItem article, String channelName) {
            tvArticleTitle.setText(article.getTitle());
            tvArticleSummary.setText(article.getSummaryPhone());
            tvChannelName.setText(channelName);
            tvChannelName.getBackground().setTint(parseChannelColor(article.getNewsChannel().getColor()));
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
                    intent.putExtra("color", article.getNewsChannel().getColor());
                    intent.putExtra("path", article.getPath());
                    intent.putExtra("channel", article.getNewsChannel().getName());
                    Gson gson = new Gson();
                    intent.putExtra("data", gson.toJson(article));
                    context.startActivity(intent);
                }
            });
            if (article.getNewsGallery() != null && !article.getNewsGallery().isEmpty()) {
                String pathLarge = article.getNewsGallery().get(0).getPathLarge();
                Glide.with(itemView.getContext())
                        .load(pathLarge)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(ivArticleImage);
            }
        }
    }

    class SmallViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArticleImageSmall;
        TextView tvArticleTitleSmall, tvArticleCategory, tvArticleDateSmall;
        LinearLayout llParent;

        SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleImageSmall = itemView.findViewById(R.id.ivGridImage);
            tvArticleTitleSmall = itemView.findViewById(R.id.tvGridTitle);
            tvArticleCategory = itemView.findViewById(R.id.tvCategory);
            llParent = itemView.findViewById(R.id.ll_parent);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    AdapterItem item = items.get(position);
                    if (item.getType() == AdapterItem.TYPE_ARTICLE) {
                        listener.onArticleClick(item.getArticle());
                    }
                }
            });
        }

        void bind(ArticleItem article) {
            tvArticleTitleSmall.setText(article.getTitle());
            tvArticleCategory.setText(article.getNewsChannel().getName());
            tvArticleCategory.getBackground().setTint(parseChannelColor(article.getNewsChannel().getColor()));
            // Articles whose channel parent equals "MAIN STORY" in any case get a dark row with
            // white text and no category label. Every other row resets to white with black text
            // and a visible label, which matters because recycled views keep the last colors set.
            // getParent must be non-null.
            if (article.getNewsChannel().getParent().equalsIgnoreCase("MAIN STORY")){
                llParent.setBackgroundColor(Color.parseColor("#202020"));
                tvArticleTitleSmall.setTextColor(Color.parseColor("#FFFFFF"));
                tvArticleCategory.setVisibility(View.GONE);
            } else {
                tvArticleCategory.setVisibility(View.VISIBLE);
                llParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvArticleTitleSmall.setTextColor(Color.parseColor("#000000"));
            }
            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WeekenderArticleDetailActivity.class);
                    intent.putExtra("color", article.getNewsChannel().getColor());
                    intent.putExtra("path", article.getPath());
                    intent.putExtra("channel", article.getNewsChannel().getName());
                    Gson gson = new Gson();
                    intent.putExtra("data", gson.toJson(article));
                    context.startActivity(intent);
                }
            });

            // Same loading rule as the large holder, but into the small image view.
            if (article.getNewsGallery() != null && !article.getNewsGallery().isEmpty()) {
                String pathLarge = article.getNewsGallery().get(0).getPathLarge();
                Glide.with(itemView.getContext())
                        .load(pathLarge)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_large)
                                .dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                        .into(ivArticleImageSmall);
            } else {
                Glide.with(itemView.getContext()).clear(ivArticleImageSmall);
                ivArticleImageSmall.setImageDrawable(null);
            }
        }
    }

    /**
     * Returns the parsed color, or the fixed default for null, empty or unparsable input. For
     * example, "#FF0000" gives opaque red, while an unrecognized name throws inside and returns
     * the default.
     */
    private static int parseChannelColor(String color) {
        if (color != null && !color.isEmpty()) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // Falls through to the default color
            }
        }
        return Color.parseColor("#672215");
    }

    /**
     * Converts text in yyyy-MM-dd HH:mm:ss form to dd MMM yyyy, with month names from the default
     * locale. If parsing fails, the stack trace is printed and the input is returned unchanged.
     */
    private String formatDate(String dateStr) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date date = inputFormat.parse(dateStr);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }

    /**
     * Builds rows with the same rules as the constructor, but into the existing list instance,
     * then calls notifyDataSetChanged because no finer change information is worked out.
     * newChannels and every channel name must be non-null.
     */
    public void updateData(List<WeekenderHomeItem> newChannels) {
        // Clear existing items and rebuild with new data
        this.items.clear();

        for (WeekenderHomeItem channelData : newChannels) {
            String channelName = channelData.getChannelName();
            List<ArticleItem> channelArticles = channelData.getArticles();

            String channelColor = null;
            if (channelArticles != null && !channelArticles.isEmpty() && channelArticles.get(0).getNewsChannel() != null) {
                channelColor = channelArticles.get(0).getNewsChannel().getColor();
            }
            if (!channelName.equalsIgnoreCase("Main Story")) {
                items.add(new AdapterItem(channelName, channelColor));
            }
            if (channelName.equalsIgnoreCase("Main Story")) {
                // Show all Main Story articles
                for (int i = 0; channelArticles != null && i < channelArticles.size(); i++) {
                    items.add(new AdapterItem(channelArticles.get(i), i == 0, channelName));
                }
            } else {
                // For other channels, show only the first 3 articles
                int numArticlesToDisplay = channelArticles == null ? 0 : Math.min(3, channelArticles.size());

                for (int i = 0; i < numArticlesToDisplay; i++) {
                    items.add(new AdapterItem(channelArticles.get(i), i == 0, channelName));
                }
            }
        }

        // Notify the RecyclerView that data has changed
        notifyDataSetChanged();
    }

    /**
     * One row. Header rows carry a channel name and a color but no article; article rows carry the
     * article, the first-in-channel flag and the channel name but no color. Getters for fields a
     * row did not set return null or false.
     */
    public static class AdapterItem {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_ARTICLE = 1;

        private int type;
        private ArticleItem article;
        private String channelName;
        private String channelColor;
        private boolean isFirstInChannel;

        public AdapterItem(String channelName, String channelColor) {
            this.type = TYPE_HEADER;
            this.channelName = channelName;
            this.channelColor = channelColor;
        }
        public AdapterItem(ArticleItem article, boolean isFirstInChannel, String channelName) {
            this.type = TYPE_ARTICLE;
            this.article = article;
            this.isFirstInChannel = isFirstInChannel;
            this.channelName = channelName;
        }

        public int getType() {
            return type;
        }
        public String getChannelName() {
            return channelName;
        }
        public ArticleItem getArticle() {
            return article;
        }
        public boolean isFirstInChannel() {
            return isFirstInChannel;
        }
        public String getChannelColor() { return channelColor; }
    }
}
