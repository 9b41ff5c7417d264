/*
 * Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder from the
 * expandablerecyclerview library (com.thoughtbot:expandablerecyclerview); Maven Central serves only
 * 1.0, which is built on the old support library and does not work with androidx RecyclerView.
 * The view holder of a child row of an expanded group.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
