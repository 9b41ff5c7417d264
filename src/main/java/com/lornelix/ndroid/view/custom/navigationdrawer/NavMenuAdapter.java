package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelix.ndroid.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer adapter for TitleMenu groups with SubTitle children, the main-screen twin of
 * NavMenuWeekenderAdapter. Every click on a leaf group or a child is reported to the hosting
 * activity.
 */
public class NavMenuAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, SubTitleViewHolder> {
    private Context context;
    private MenuItemClickListener mListener;

    /**
     * Titles of expanded groups. TitleViewHolder writes them on expand and collapse and reads them
     * to turn the arrow.
     */
    public ArrayList<String> isExpandList = new ArrayList<>();

    public NavMenuAdapter(Context context, List<? extends ExpandableGroup> groups, Activity activity) {
        super(groups);
        this.context = context;
        // The activity must implement MenuItemClickListener, or this cast throws.
        mListener = (MenuItemClickListener) activity;
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_item, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view, this);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public SubTitleViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_submenu_item, parent, false);
        SubTitleViewHolder holder = new SubTitleViewHolder(view);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindChildViewHolder(final SubTitleViewHolder holder, final int flatPosition, ExpandableGroup group, final int childIndex) {
        final TitleMenu menu = (TitleMenu) group;
        final SubTitle subTitle = menu.getItems().get(childIndex);

        holder.setSubTitletName(subTitle.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A child reports its parent's group and id, because it carries only a name.
                mListener.onMenuItemClick(subTitle.getName(), menu.getGroupMenu(), menu.getItemId());
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(final TitleViewHolder holder, final int flatPosition, ExpandableGroup group) {
        final TitleMenu menu = (TitleMenu) group;

        holder.setGenreTitle(context, menu);

        // Only leaf groups get a listener here. Groups with children keep the holder's own
        // listener, which expands and collapses them.
        if (menu.getItems().size() < 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onMenuItemClick(menu.getTitle(), menu.getGroupMenu(), menu.getItemId());
                }
            });
        }
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(String menuItemName, int group, int menuItemId);
    }
}
