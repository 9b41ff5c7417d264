/*
 * Top-level entry of the weekender drawer. The title and SubTitleWeekender children go to
 * ExpandableGroup, and the icon, group number, featured flag, item id and path stay here. The
 * adapter reports the path when a childless group is tapped.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleMenuWeekender extends ExpandableGroup<SubTitleWeekender> {
    private int imageResource;
    private int groupMenu;
    private boolean isFeatured;
    /**
     * Reported as the menu item id for this group and for every child tapped under it.
     */
    private int itemId;
    private String path;

    public TitleMenuWeekender(String title, List<SubTitleWeekender> items, int imageResource, int groupMenu, boolean isFeatured, int itemId, String path) {
        super(title, items);
        this.imageResource = imageResource;
        this.groupMenu = groupMenu;
        this.isFeatured = isFeatured;
        this.itemId = itemId;
        this.path = path;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getPath() {
        return path;
    }

    public int getGroupMenu() {
        return groupMenu;
    }

    public boolean getIsFeatured() {
        return isFeatured;
    }

    public int getItemId() {
        return itemId;
    }
}
