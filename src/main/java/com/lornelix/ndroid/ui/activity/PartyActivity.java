package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.PartyAction;
import com.lornelix.ndroid.model.party.PartyItem;
import com.lornelix.ndroid.ui.adapter.party.PartyAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.LoadParty;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.util.UserLoginFailedListener;

import java.util.List;

/**
 * this is for Party Panel List
 * Party Central
 */

public class PartyActivity extends BaseActivity implements UserLoginFailedListener {

    private PartyAdapter adapter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rv_list_party) RecyclerView recyclerView;

    @Override
    protected int setThemeStyle() { return getUserPreferences().getUserTheme(); }

    @Override
    protected Toolbar setToolbar() { return mToolbar; }

    @Override
    protected String setToolbarTitle() { return "Party Central"; }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(PartyActivity.this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(PartyActivity.this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Party View", this);

        PartyAction.newInstance(getActivity()).commonSetupRV(recyclerView);
        loadParty();
    }

    private void loadParty() {
        PartyAction.newInstance(getActivity()).getData(new LoadParty() {
            @Override
            public void onSuccess(List<PartyItem> items) {
                if (items != null) {
                    adapter = new PartyAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFailed(String message) {
        Shortcut.toastLong(getActivity(), message);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_party;
    }
}
