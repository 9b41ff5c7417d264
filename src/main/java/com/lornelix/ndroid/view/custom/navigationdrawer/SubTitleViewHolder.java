/*
 * Holds one child row of the drawer list and shows its name in a light asset font, at the
 * unselected size read from dimension resources.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.util.CustomTypefaceSpan;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class SubTitleViewHolder extends ChildViewHolder {
    private TextView subTitleTextView;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        subTitleTextView = (TextView) itemView.findViewById(R.id.main_nav_submenu_item_title);
    }

    public void setSubTitletName(String name) {
        // The text must be set first, because changeNavFont restyles whatever the view currently
        // holds.
        subTitleTextView.setText(name);
        changeNavFont(subTitleTextView, "fonts/SourceSerif4-Light.ttf", itemView.getResources().getDimension(R.dimen.nav_unselected_channel));
    }

    private void changeNavFont(TextView menuItem, String font, float fontSize) {
        // Loads the typeface from assets on every call, then spans the whole text; an empty name
        // gets a zero-length span.
        Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), font);
        SpannableString spanString = new SpannableString(menuItem.getText());
        spanString.setSpan(new CustomTypefaceSpan("", tf, fontSize), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setText(spanString);
    }
}
