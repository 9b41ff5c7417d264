/*
 * Shows discussion comments in a RecyclerView using a row layout chosen by the caller. That layout
 * also decides which views the holder looks up and how the date and like count appear. With
 * item_discussion_fb the date and the like count go into separate views, and with any other layout
 * they share one view. Each bind sizes the avatar frame from the screen and loads the avatar with
 * Glide, and the progress bar is hidden when the load ends, whether it succeeds or fails.
 */
package com.lornelix.ndroid.ui.adapter.discussion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.discussion.DiscussionItem;
import com.lornelix.ndroid.util.ScreenSize;

import java.util.List;

public class DiscussionAdapter extends RecyclerView.Adapter<DiscussionAdapter.recyclerViewHoldersItem> {
    private List<DiscussionItem> mDiscussionItems;
    private Context mContext;
    /**
     * Layout resource inflated for every row; both the holder constructor and onBindViewHolder
     * compare it with item_discussion_fb, so their branches must match.
     */
    private int mLayout;

    /**
     * Inner, non-static class, so it can read mLayout; only one of comment_date and
     * comment_date_and_like is looked up, and the other stays null, matching the branch
     * onBindViewHolder takes.
     */
    public class recyclerViewHoldersItem
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView name;
        public TextView like_count;
        public TextView comment;
        public TextView comment_date;
        public TextView comment_date_and_like;
        public FrameLayout fl_image;
        public ProgressBar progressBar;

        public recyclerViewHoldersItem(View itemView) {
            super(itemView);
            fl_image = itemView.findViewById(R.id.fl_image);
            image = itemView.findViewById(R.id.iv_image_ava);
            name = itemView.findViewById(R.id.tv_name);
            comment = itemView.findViewById(R.id.tv_comment);
            like_count = itemView.findViewById(R.id.tv_like_count);
            progressBar = itemView.findViewById(R.id.progressBar);
            if (mLayout == R.layout.item_discussion_fb) {
                comment_date = itemView.findViewById(R.id.tv_comment_date);
            } else {
                comment_date_and_like = itemView.findViewById(R.id.tv_comment_date_and_like);
            }
        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
        }
    }

    public DiscussionAdapter(Context context, List<DiscussionItem> DiscussionItems, int Layout) {
        this.mContext = context;
        this.mDiscussionItems = DiscussionItems;
        this.mLayout = Layout;
    }

    @Override
    public DiscussionAdapter.recyclerViewHoldersItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        DiscussionAdapter.recyclerViewHoldersItem rcv = new DiscussionAdapter.recyclerViewHoldersItem(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final DiscussionAdapter.recyclerViewHoldersItem holder, final int position) {
        // Runs on every bind rather than once at creation, so ScreenSize is called for each row
        // shown.
        ScreenSize.setLayoutHeightWidth(mContext, holder.fl_image, 0.08);
        holder.name.setText(mDiscussionItems.get(position).getName());
        holder.comment.setText(mDiscussionItems.get(position).getComment());
        if (mLayout == R.layout.item_discussion_fb) {
            holder.comment_date.setText(mDiscussionItems.get(position).getCommentDate());
            // The fb layout always formats the count through like_count_people, zero included.
            holder.like_count.setText(mContext.getResources().getString(R.string.like_count_people, String.valueOf(mDiscussionItems.get(position).getLike())));
        } else {
            // Other layouts add the likes only when positive: with 3 likes the text is the date,
            // then " | ", then the like_count_likes text for 3, and with 0 likes it is the date
            // alone.
            if (mDiscussionItems.get(position).getLike() > 0) {
                holder.comment_date_and_like.setText(mDiscussionItems.get(position).getCommentDate() + " | " + mContext.getResources().getString(R.string.like_count_likes, String.valueOf(mDiscussionItems.get(position).getLike())));
            } else {
                holder.comment_date_and_like.setText(mDiscussionItems.get(position).getCommentDate());
            }
        }
        // getImage must not return null. An empty string skips the load and clears the image; the
        // progress bar keeps its state.
        if (!mDiscussionItems.get(position).getImage().isEmpty()) {
            // Glide ties the request to the ImageView, so a recycled holder's earlier load is
            // replaced instead of finishing into this row.
            Glide.with(mContext)
                    .load(mDiscussionItems.get(position).getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still show the error or result drawable
                            // itself; the listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        } else {
            // Clearing cancels any load still running for this recycled view, so an earlier row's
            // avatar cannot appear here.
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDiscussionItems.size();
    }
}
