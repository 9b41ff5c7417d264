package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.model.channel.ChannelModel;
import com.lornelix.ndroid.model.choose.ChooseDummy;
import com.lornelix.ndroid.model.choose.ChooseModel;
import com.lornelix.ndroid.presenter.channel.ChannelImp;
import com.lornelix.ndroid.ui.adapter.ChooseAdapter;
import com.lornelix.ndroid.ui.adapter.SettingSectionPrefAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.ChooseCallback;
import com.lornelix.ndroid.util.ReSelectChannelCallback;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ChannelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Section picker. It loads the channel list, lets the user pick the home sections (a grid on the
 * first run, the checkbox dialog when a choice is already stored), stores the choice as indexes
 * of R.array.title_section_pref with the matching channels, and opens MainActivity.
 */
public class SectionPreferencesActivity extends BaseActivity implements ChannelView, ChooseCallback, ReSelectChannelCallback {

    /**
     * The fewest sections that may be kept, as SettingSectionPrefAdapter enforces in its dialog.
     */
    private static final int MINIMUM_SECTIONS = 3;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The channel list from the server; the stored channel data is taken from it by title.
     */
    private List<ChannelItem> mChannelItems = new ArrayList<>();
    /**
     * Index into R.array.title_section_pref of each grid entry, parallel to the ChooseAdapter list.
     */
    private List<Integer> mChoiceIds = new ArrayList<>();
    /**
     * Grid positions currently selected. ChooseAdapter starts with every entry selected.
     */
    private SparseBooleanArray mSelected = new SparseBooleanArray();

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_section_preferences;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.section_preferences_title);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected void onViewReady(Bundle instance) {
        firebaseLogCurrentScreen("Section Preferences View", this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mProgressBar.setVisibility(View.VISIBLE);
        new ChannelImp(this, this).getChannel();
    }

    @Override
    public void onSuccess(ChannelModel channelModel) {
        mProgressBar.setVisibility(View.GONE);
        mChannelItems = channelModel.getData();
        // A stored and confirmed choice means the picker was reopened from Settings, so the
        // current choice is edited in the checkbox dialog.
        if (getUserPreferences().isSetChannelList() && getUserPreferences().getChannelList() != null) {
            showSectionDialog();
        } else {
            showSectionGrid();
        }
    }

    @Override
    public void onError(String message) {
        mProgressBar.setVisibility(View.GONE);
        if (message == null || message.equals("")) {
            message = "Failed to load data";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers every section of ChooseDummy that the server's channel list holds, in ChooseDummy
     * order, all selected.
     */
    private void showSectionGrid() {
        List<ChannelItem> choices = new ArrayList<>();
        for (ChooseModel choose : ChooseDummy.getDummy(this)) {
            ChannelItem channelItem = findChannel(choose.getTitle());
            if (channelItem != null) {
                choices.add(channelItem);
                mChoiceIds.add(choose.getId());
                mSelected.put(mChoiceIds.size() - 1, true);
            }
        }
        ChooseAdapter adapter = new ChooseAdapter(this, choices);
        adapter.setItemClick(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows SettingSectionPrefAdapter's checkbox dialog over the stored choice. The adapter
     * reports the ticked positions when the dialog is dismissed.
     */
    private void showSectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SettingSectionPrefAdapter adapter = new SettingSectionPrefAdapter(this, ChooseDummy.getDummy(this),
                getUserPreferences().getChannelList(), builder);
        adapter.setDialogDismiss(this);
        recyclerView.setAdapter(adapter);
        builder.setTitle(getResources().getString(R.string.section_preferences_title))
                .setView(recyclerView)
                .setPositiveButton(getResources().getString(R.string.section_preferences_save), null)
                .show();
    }

    @Override
    public void isSelected(boolean selectItem, Integer section) {
        if (selectItem) {
            mSelected.put(section, true);
        } else {
            mSelected.delete(section);
        }
    }

    /**
     * The dialog's positions are ChooseDummy positions, which are the section indexes.
     */
    @Override
    public void onChannelChecked(List<Integer> positions) {
        saveSections(positions);
    }

    @OnClick(R.id.btn_continue)
    void next() {
        List<Integer> sections = new ArrayList<>();
        for (int i = 0; i < mChoiceIds.size(); i++) {
            if (mSelected.get(i, false)) {
                sections.add(mChoiceIds.get(i));
            }
        }
        if (sections.size() < MINIMUM_SECTIONS) {
            Toast.makeText(this, getResources().getString(R.string.selected_minimum), Toast.LENGTH_SHORT).show();
            return;
        }
        saveSections(sections);
    }

    /**
     * Stores the section indexes and the server's channel for each chosen title, marks the list as
     * set, and opens MainActivity as the only screen of a new task so its tabs are rebuilt.
     */
    private void saveSections(List<Integer> sections) {
        // Every channel's path is kept: the drawer opens any channel, chosen or not, by its title.
        Gson gson = new Gson();
        getUserPreferences().setChannelList(gson.toJson(sections));
        getUserPreferences().setChannelListData(gson.toJson(mChannelItems));
        getUserPreferences().isSetChannelList(true);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The server's channel with this title, compared ignoring case as the section lists do, or
     * null when the server has none.
     */
    private ChannelItem findChannel(String title) {
        for (ChannelItem channelItem : mChannelItems) {
            if (channelItem.getTitle().equalsIgnoreCase(title)) {
                return channelItem;
            }
        }
        return null;
    }
}
