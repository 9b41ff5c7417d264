/*
 * Drives an expandable navigation list whose groups are TitleMenuWeekender and whose children are
 * SubTitleWeekender, binding each row's holder and turning taps into calls to the host activity. A
 * tap on a child, or on a group with no children, stores the selection in the public fields,
 * reports title, group, item id and path to the listener, then rebinds every row. Title holders
 * share isExpandList with this adapter: they add or remove their group's title on expand and
 * collapse, and read it on bind to turn the arrow.
 */
package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelix.ndroid.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class NavMenuWeekenderAdapter extends ExpandableRecyclerViewAdapter<TitleViewWeekenderHolder, SubTitleViewWeekenderHolder> {
    private Context context;
    private MenuItemClickListener mListener;
    public String selectedItemParent = "";
    public int selectedItemGroup = 0;
    public int selectedItemId = 0;
    public String selectedItemChild = "";
    public String path = "";

    /**
     * Titles of the expanded groups. Entries are matched by title, so two groups with the same
     * title share one state.
     */
    public ArrayList<String> isExpandList = new ArrayList<>();

    public NavMenuWeekenderAdapter(Context context, List<? extends ExpandableGroup> groups, Activity activity) {
        super(groups);
        this.context = context;
        // The activity must implement MenuItemClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        mListener = (MenuItemClickListener) activity;
    }

    @Override
    public TitleViewWeekenderHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_item, parent, false);
        TitleViewWeekenderHolder holder = new TitleViewWeekenderHolder(view, this);
        // A non-recyclable holder is never reused for another position, so view changes a bind
        // leaves behind, such as a turned arrow or a resized badge, stay on their own row.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public SubTitleViewWeekenderHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_submenu_item, parent, false);
        SubTitleViewWeekenderHolder holder = new SubTitleViewWeekenderHolder(view);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindChildViewHolder(final SubTitleViewWeekenderHolder holder, final int flatPosition, ExpandableGroup group, final int childIndex) {
        // Groups must be TitleMenuWeekender with SubTitleWeekender items; anything else throws
        // ClassCastException here.
        final TitleMenuWeekender menu = (TitleMenuWeekender) group;
        final SubTitleWeekender subTitle = (SubTitleWeekender) menu.getItems().get(childIndex);

        if (selectedItemChild.equals(subTitle.getName())) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        holder.setSubTitletName(subTitle.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItemParent = menu.getTitle();
                selectedItemChild = subTitle.getName();
                path = subTitle.getPath();
                selectedItemGroup = menu.getGroupMenu();
                // The reported id is the parent group's itemId, because SubTitleWeekender carries
                // no id of its own.
                selectedItemId = menu.getItemId();
                mListener.onMenuItemClick(subTitle.getName(), selectedItemGroup, selectedItemId, path);
                // Rebinds every row so each holder redraws against the new selection.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(final TitleViewWeekenderHolder holder, final int flatPosition, ExpandableGroup group) {
        final TitleMenuWeekender menu = (TitleMenuWeekender) group;

        if (selectedItemParent.equals(menu.getTitle())) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        holder.setGenreTitle(context, menu);

        // Only childless groups get a listener here. Replacing the item view's click listener on a
        // group with children would take over the click that the holder uses to expand it.
        if (menu.getItems().size() < 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedItemParent = menu.getTitle();
                    selectedItemGroup = menu.getGroupMenu();
                    // Clears the child selection, because the group itself was chosen.
                    selectedItemChild = "";
                    path = menu.getPath();
                    selectedItemId = menu.getItemId();
                    mListener.onMenuItemClick(menu.getTitle(), menu.getGroupMenu(), selectedItemId, path);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(String menuItemName, int group, int menuItemId, String path);
    }
}
