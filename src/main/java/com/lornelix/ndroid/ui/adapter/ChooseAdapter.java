/*
 * Shows a grid or list of channels, each with a title and an image, and lets the user toggle each
 * one on or off. The adapter starts with every item marked selected. A tap on an item's selection
 * frame flips its entry in a shared SparseBooleanArray, swaps the check mark and reloads the image
 * either sharp or blurred. It then reports the new state and position to the ChooseCallback given
 * through setItemClick. onBindViewHolder reads the same array, so recycled rows are redrawn with
 * the state they had when tapped.
 */
package com.lornelix.ndroid.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.util.ChooseCallback;
import com.lornelix.ndroid.util.ScreenSize;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.recyclerViewHoldersItem> {

    private List<ChannelItem> mChannelItems;

    private Context mContext;
    private ChooseCallback mOnItemClick;
    /**
     * A position counts as selected only when it is stored as true; deselecting deletes the key,
     * so a missing key means unselected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Holds the views of one row and handles taps on its selection frame.
     */
    public class recyclerViewHoldersItem extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ImageView image, check;
        public TextView title, number;
        public FrameLayout fl_image, fl_selected;
        public ProgressBar progressBar;
        public ImageView icon;

        public recyclerViewHoldersItem(View itemView)
        {
            super(itemView);
            fl_image = itemView.findViewById(R.id.fl_image);
            fl_selected = itemView.findViewById(R.id.fl_selected);
            icon = itemView.findViewById(R.id.iv_icon);
            image = itemView.findViewById(R.id.iv_image);
            check = itemView.findViewById(R.id.iv_check);
            title =  itemView.findViewById(R.id.tv_title);
            number =  itemView.findViewById(R.id.tv_number);
            progressBar =  itemView.findViewById(R.id.progressBar);

            // This default is overwritten in onBindViewHolder from selectedItems, so it only
            // matters before the first bind.
            fl_selected.setSelected(true);
            fl_selected.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The current adapter position is used, not the one captured at bind time, so the
            // toggle follows the item even after the list shifts.
            int selectedpos = getAdapterPosition();

            // Worked example with three items: the constructor stores 0, 1 and 2 as true. A tap on
            // position 1 deletes key 1 and reports (false, 1). A second tap stores it again and
            // reports (true, 1).
            if(selectedItems.get(selectedpos, false) == true) {
                // Deselect: show the unchecked mark and a blurred image
                selectedItems.delete(selectedpos);
                v.setSelected(false);
                // setItemClick must have been called before any tap; otherwise mOnItemClick is
                // null and this call throws.
                mOnItemClick.isSelected(false, selectedpos);

                check.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.channel_unchecked));

                // Blur radius 25 marks an unselected channel, matching what onBindViewHolder draws
                // for a missing key. In this branch the spinner is hidden only if the load fails.
                Glide.with(mContext)
                        .load(mChannelItems.get(selectedpos).getImage())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(image);

            } else {
                check.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.channel_checked));

                Glide.with(mContext)
                        .load(mChannelItems.get(selectedpos).getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(image);
                // The state is recorded after the image load has been started, and the callback
                // fires last, after both the array and the view agree.
                selectedItems.put(selectedpos, true);
                v.setSelected(true);
                mOnItemClick.isSelected(true, selectedpos);
            }
        }
    }

    public ChooseAdapter(Context context, List<ChannelItem> channelItems)
    {
        mContext = context;
        mChannelItems = channelItems;
        // Only the items present at construction are marked selected. Items added to the list
        // later have no key and therefore show as unselected.
        for (int i = 0; i < mChannelItems.size(); i++)
        {
            selectedItems.put(i, true);
        }
    }

    @Override
    public recyclerViewHoldersItem onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose, parent, false);

        return new recyclerViewHoldersItem(view);
    }

    @Override
    public void onBindViewHolder(final recyclerViewHoldersItem holder, final int position)
    {
        ScreenSize.setLayoutHeight(mContext, holder.fl_image, 0.2);
        holder.title.setText(mChannelItems.get(position).getTitle());

        // The check icon, the frame's selected state and the blur are all derived from this one
        // lookup, so a recycled view cannot keep the previous item's look.
        boolean isChecked = selectedItems.get(position, false);
        holder.fl_selected.setSelected(isChecked);
        holder.check.setImageDrawable(ContextCompat.getDrawable(mContext,
                isChecked ? R.drawable.channel_checked : R.drawable.channel_unchecked));

        Glide.with(mContext)
                .load(mChannelItems.get(position).getImage())
                .apply(isChecked ? new RequestOptions() : RequestOptions.bitmapTransform(new BlurTransformation(25)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.image);

    }

    @Override
    public int getItemCount()
    {
        return mChannelItems.size();
    }

    /**
     * Must be called before the list can be tapped, since onClick calls the listener
     * unconditionally.
     */
    public void setItemClick(ChooseCallback listener)
    {
        mOnItemClick = listener;
    }
}
