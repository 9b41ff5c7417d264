package com.lornelix.ndroid.ui.adapter.article;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.view.ArticleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the most-viewed list. The items carry only a path, so a tap fetches the article by path
 * and then opens ArticleDetailActivity, as the most-viewed strips of search and bookmarks do.
 */
public class MostViewedAdapter extends RecyclerView.Adapter<MostViewedAdapter.MostViewedViewHolder> {
    private FragmentActivity mActivity;
    private List<ArticleMoreInChannel> mItems;
    /**
     * The callers' orientation flags, as they pass them to ArticleAdapter. The rows use the same
     * layout on every device.
     */
    private boolean mIsLandscape, mIsTablet;

    public MostViewedAdapter(FragmentActivity activity, List<ArticleMoreInChannel> items, boolean isLandscape, boolean isTablet) {
        mActivity = activity;
        mItems = items;
        mIsLandscape = isLandscape;
        mIsTablet = isTablet;
    }

    @NonNull
    @Override
    public MostViewedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_most_view, parent, false);
        return new MostViewedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MostViewedViewHolder holder, int position) {
        final ArticleMoreInChannel item = mItems.get(position);
        holder.bind(mActivity, item.getTitle(), item.getChannel(), item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openArticleByPath(mActivity, item.getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Fetches the article at path and opens its detail screen with the first item returned. The
     * signed headers are sent only when a non-empty user key is stored; the app id always is.
     */
    static void openArticleByPath(final FragmentActivity activity, String path) {
        UserPreferences userPreferences = UserPreferences.newInstance(activity);
        Map<String, String> params = new HashMap<>();
        if (userPreferences.getUserKey() != null && !userPreferences.getUserKey().isEmpty()) {
            String userid = String.valueOf(userPreferences.getUserId());
            String key = userPreferences.getUserKey();
            String timestart = String.valueOf(userPreferences.getUserTimestart());
            String signKey = Encrypt.md5(userid + key + timestart + "YOUR_CLIENT_API_SECRET");
            params.put("userid", userid);
            params.put("key", key);
            params.put("timestart", timestart);
            params.put("token", signKey);
        }
        params.put("x-tjpappid", "YOUR_TJP_APP_ID");

        new ArticleImp(activity, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel articleModel) {
                if (!articleModel.getData().isEmpty() && articleModel.getData().get(0) != null) {
                    ArticleItem articleItem = articleModel.getData().get(0);
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    // Without a channel name the colour is the latest list's and the label the
                    // paper edition's, as in the other most-viewed strips.
                    if (articleItem.getNewsChannel() != null && articleItem.getNewsChannel().getName() != null) {
                        intent.putExtra("color", SetupChannelColor.getChannelColor(activity, articleItem.getNewsChannel().getName()));
                        intent.putExtra("channel", articleItem.getNewsChannel().getName());
                    } else {
                        intent.putExtra("color", SetupChannelColor.getChannelColor(activity, activity.getString(R.string.the_latest)));
                        intent.putExtra("channel", activity.getString(R.string.paper_edition));
                    }
                    intent.putExtra("path", articleItem.getPath());
                    intent.putExtra("is_longform", articleItem.getPath().startsWith("longform"));
                    intent.putExtra("data", new Gson().toJson(articleItem));
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }).getArticleByPath(path, params);
    }

    /**
     * One row: image, channel and title. The date view of the shared row layout stays hidden.
     */
    public static class MostViewedViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title, type, postDateFromNow;

        MostViewedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            postDateFromNow = itemView.findViewById(R.id.tv_post_date_from_now);
        }

        void bind(FragmentActivity activity, String titleText, String channel, String imageUrl) {
            title.setText(titleText);
            type.setText(channel);
            postDateFromNow.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.loading_small).dontAnimate())
                    .into(image);
        }
    }
}
