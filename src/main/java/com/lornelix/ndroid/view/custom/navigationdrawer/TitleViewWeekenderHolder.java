/*
 * Binds a group row of the weekender drawer: icon, bold title, and a right-side image that is an
 * expand arrow, a featured badge, or hidden. The last bound title is this holder's key in the
 * adapter's isExpandList. expand adds the key and collapse removes it, and each then rebinds every
 * row, so the next bind turns the arrow of any group listed as open. Binding acts only on
 * TitleMenuWeekender groups.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomTypefaceSpan;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleViewWeekenderHolder extends GroupViewHolder {

    /**
     * The same adapter instance for every row, so isExpandList holds the expand state of the whole
     * list.
     */
    NavMenuWeekenderAdapter adapter;
    private ImageView arrow;
    private ImageView icon;
    private TextView titleView;
    /**
     * Set on each bind and used as the expand key; expand or collapse before the first bind would
     * add or remove null.
     */
    private String titleString;

    public TitleViewWeekenderHolder(View itemView, NavMenuWeekenderAdapter adapter) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.nav_menu_item_icon);
        titleView = (TextView) itemView.findViewById(R.id.nav_menu_item_title);
        arrow = (ImageView) itemView.findViewById(R.id.nav_menu_item_arrow);
        this.adapter = adapter;
    }

    public void setGenreTitle(Context context, ExpandableGroup title) {

        // Other group types fall through, leaving the row's views as they were.
        if (title instanceof TitleMenuWeekender) {
            TitleMenuWeekender album = (TitleMenuWeekender) title;
            // A zero resource id means no icon, so Glide is not called.
            if (album.getImageResource() != 0) {
                Glide.with(context).load(album.getImageResource()).into(icon);
            }
            titleString = title.getTitle();
            titleView.setText(title.getTitle());
            // Every group uses the bold asset font. Group 0 uses the nav_selected_channel size,
            // and all other numbers use nav_unselected_channel.
            if (album.getGroupMenu() == 0) {
                changeNavFont(titleView, "fonts/lato_bold.ttf", itemView.getResources().getDimension(R.dimen.nav_selected_channel));
            } else if (album.getGroupMenu() == 1) {
                changeNavFont(titleView, "fonts/lato_bold.ttf", itemView.getResources().getDimension(R.dimen.nav_unselected_channel));
            } else if (album.getGroupMenu() == 2) {
                changeNavFont(titleView, "fonts/lato_bold.ttf", itemView.getResources().getDimension(R.dimen.nav_unselected_channel));
            } else {
                changeNavFont(titleView, "fonts/lato_bold.ttf", itemView.getResources().getDimension(R.dimen.nav_unselected_channel));
            }

            if (title.getItems().size() > 0) {
                arrow.setVisibility(View.VISIBLE);
                // Rotation is set only on a match; for example, after expand adds "News" and the
                // rows rebind, the row titled "News" turns its arrow 180 degrees.
                for (int i = 0; i < adapter.isExpandList.size(); i++) {
                    if (titleString.equals(adapter.isExpandList.get(i))) {
                        arrow.setRotation(180);
                    }
                }
            } else {
                // With no children there is nothing to expand, so the arrow view shows the
                // channel_new badge at 40 by 15 dp for featured groups and is removed from layout
                // otherwise.
                if (album.getIsFeatured()) {
                    arrow.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = arrow.getLayoutParams();
                    params.height = Converter.dpToPx(context.getApplicationContext(), 15);
                    params.width = Converter.dpToPx(context.getApplicationContext(), 40);
                    arrow.setLayoutParams(params);
                    arrow.setImageResource(R.drawable.channel_new);
                } else {
                    arrow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void expand() {
        // The title is appended even if it is already present, so repeated expands leave
        // duplicates.
        adapter.isExpandList.add(titleString);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void collapse() {
        // Removes one occurrence only, so a duplicate left by repeated expands keeps the arrow
        // turned.
        adapter.isExpandList.remove(titleString);
        adapter.notifyDataSetChanged();
    }

    private void changeNavFont(TextView menuItem, String font, float fontSize) {
        // Reads the text already in the view, so it must follow setText; the typeface is created
        // from assets on every call.
        Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), font);
        SpannableString spanString = new SpannableString(menuItem.getText());
        spanString.setSpan(new CustomTypefaceSpan("", tf, fontSize), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setText(spanString);
    }

}
