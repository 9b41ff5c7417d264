/*
 * Top-level drawer entry built on the library's ExpandableGroup. The title and SubTitle children
 * go to the base class, while the icon resource, group number, featured flag and item id stay here
 * to be read when a row is bound.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleMenu extends ExpandableGroup<SubTitle> {
    /**
     * Zero makes the holder skip loading an icon.
     */
    private int imageResource;
    private int groupMenu;
    private boolean isFeatured;
    private int itemId;

    public TitleMenu(String title, List<SubTitle> items, int imageResource, int groupMenu, boolean isFeatured, int itemId) {
        super(title, items);
        this.imageResource = imageResource;
        this.groupMenu = groupMenu;
        this.isFeatured = isFeatured;
        this.itemId = itemId;
    }

    public int getImageResource() {
        return imageResource;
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
