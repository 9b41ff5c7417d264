/*
 * Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder from the
 * expandablerecyclerview library (com.thoughtbot:expandablerecyclerview); Maven Central serves only
 * 1.0, which is built on the old support library and does not work with androidx RecyclerView.
 * The view holder of a group row: a click on the row asks the adapter to toggle the group, then
 * expand() or collapse() runs for the new state.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by the adapter; toggles the group at a flat position and returns true if it is now
     * expanded.
     */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getBindingAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener.onGroupClick(position)) {
            expand();
        } else {
            collapse();
        }
    }

    /** Called after the group has been expanded by a click. */
    public void expand() {
    }

    /** Called after the group has been collapsed by a click. */
    public void collapse() {
    }
}
