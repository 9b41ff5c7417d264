/*
 * Turns RecyclerView scroll events into four hooks: reached top, reached bottom, scrolled up and
 * scrolled down. onScrolled is final, so subclasses override the hooks, whose defaults only write
 * a debug log.
 */
package com.lornelix.ndroid.util;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Top is checked first, so a list too short to scroll always reports top. At either
            // edge dy is ignored, and dy of 0 mid-list calls no hook.
            if (!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop();
            } else if (!recyclerView.canScrollVertically(1)) {
                onScrolledToBottom();
            } else if (dy < 0) {
                onScrolledUp();
            } else if (dy > 0) {
                onScrolledDown();
            }
    }

    public void onScrolledUp() {
        Log.d("here", "1");
    }

    public void onScrolledDown() {
        Log.d("here", "2");
    }

    public void onScrolledToTop() {
        Log.d("here", "3");
    }

    public void onScrolledToBottom() {
        Log.d("here", "4");
    }
}
