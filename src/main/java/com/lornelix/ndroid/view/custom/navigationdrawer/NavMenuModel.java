/*
 * Plain data holder for one navigation menu entry: title, icon drawable id, group number, featured
 * flag, item id and an optional path, plus a list of children of one of two nested types. Each
 * constructor fills only one of the two child lists and leaves the other null, so callers must
 * check which list is set before reading it.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import java.util.ArrayList;
import java.util.List;

public class NavMenuModel {

    public String menuTitle;
    public String path;
    public int groupMenu, menuIconDrawable;
    public boolean isFeatured;
    public int itemId;
    /**
     * Set by the first two constructors and left null by the third.
     */
    public List<SubMenuModel> subMenu;
    public List<SubMenuWeekenderModel> subMenuWeekender;

    /**
     * Starts with an empty subMenu, so children can be added later without a null check.
     */
    public NavMenuModel(String menuTitle, int menuIconDrawable, int groupMenu, boolean isFeatured, int itemId) {
        this.menuTitle = menuTitle;
        this.menuIconDrawable = menuIconDrawable;
        this.subMenu = new ArrayList<>();
        this.groupMenu = groupMenu;
        this.isFeatured = isFeatured;
        this.itemId = itemId;
    }

    public NavMenuModel(String menuTitle, int menuIconDrawable, int groupMenu, boolean isFeatured, int itemId, ArrayList<SubMenuModel> subMenu) {
        this.menuTitle = menuTitle;
        this.groupMenu = groupMenu;
        this.isFeatured = isFeatured;
        this.itemId = itemId;
        this.menuIconDrawable = menuIconDrawable;

        // Copies the elements into a new list, so later changes to the caller's list are not seen
        // here; a null argument makes addAll throw NullPointerException.
        this.subMenu = new ArrayList<>();
        this.subMenu.addAll(subMenu);
    }

    /**
     * Only this constructor sets path and subMenuWeekender; subMenu stays null.
     */
    public NavMenuModel(String menuTitle, int menuIconDrawable, int groupMenu, boolean isFeatured, int itemId, ArrayList<SubMenuWeekenderModel> subMenu, String path) {
        this.menuTitle = menuTitle;
        this.groupMenu = groupMenu;
        this.isFeatured = isFeatured;
        this.itemId = itemId;
        this.path = path;
        this.menuIconDrawable = menuIconDrawable;

        this.subMenuWeekender = new ArrayList<>();
        this.subMenuWeekender.addAll(subMenu);
    }

    public static class SubMenuModel {
        public String subMenuTitle;

        public SubMenuModel(String subMenuTitle) {
            this.subMenuTitle = subMenuTitle;
        }
    }

    public static class SubMenuWeekenderModel {
        public String subMenuTitle;
        public int itemId;
        public String path;

        public SubMenuWeekenderModel(String subMenuTitle, int itemId, String path) {
            this.subMenuTitle = subMenuTitle;
            this.itemId = itemId;
            this.path = path;
        }
    }
}
