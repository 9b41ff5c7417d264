/*
 * Stand-in for com.thoughtbot.expandablerecyclerview.models.ExpandableGroup from the
 * expandablerecyclerview library (com.thoughtbot:expandablerecyclerview); Maven Central serves only
 * 1.0, which is built on the old support library and does not work with androidx RecyclerView.
 * A titled group of child items shown by ExpandableRecyclerViewAdapter.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
