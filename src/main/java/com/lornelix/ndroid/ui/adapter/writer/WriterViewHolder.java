/*
 * Shows one writer's name, bio and avatar, and opens WriterDetailActivity for that writer,
 * identified by slug, when Read more is tapped.
 */
package com.lornelix.ndroid.ui.adapter.writer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.writer.WriterItem;
import com.lornelix.ndroid.weekender_ui.WriterDetailActivity;

public class WriterViewHolder extends RecyclerView.ViewHolder {
    private final ImageView ivWriterAvatar;
    private final TextView tvWriterName;
    private final TextView tvReadMore;

    private final TextView tvWriterDescription;

    public WriterViewHolder(View itemView) {

        super(itemView);
        // The generic findViewById infers the view type, so these two lines need no cast.
        ivWriterAvatar = itemView.findViewById(R.id.iv_writer_avatar);
        tvWriterName = itemView.findViewById(R.id.tv_writer_name);
        tvReadMore = (TextView) itemView.findViewById(R.id.tv_read_more);
        tvWriterDescription = (TextView) itemView.findViewById(R.id.tv_writer_description);
    }

    public void bindData(final Context context, final WriterItem writerItem, final int i) {
        tvWriterName.setText(writerItem.getName());
        tvWriterDescription.setText(writerItem.getBio());

        // No placeholder is set, so the avatar view stays empty until Glide delivers the image.
        Glide.with(context).load(writerItem.getImageUrl()).into(ivWriterAvatar);
        // Only the Read more text is clickable, not the whole row; the listener is replaced on
        // each bind and captures this item, so the slug extra matches the row as it is now shown.
        tvReadMore.setOnClickListener(view -> {
                    String slug = writerItem.getSlug();
                    Intent newActivity = new Intent(context, WriterDetailActivity.class);
                    newActivity.putExtra("slug", slug);
                    context.startActivity(newActivity);

                }
        );
    }
}
