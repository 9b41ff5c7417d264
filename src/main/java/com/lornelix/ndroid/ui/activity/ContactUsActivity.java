/*
 * Shows the app's contact entries in a RecyclerView. onViewReady applies ContactAction's common
 * RecyclerView setup, then loadDataContact requests the data. A non-null list becomes a new
 * ContactAdapter and makes tvAppName focusable. An error only shows a toast.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ContactAction;
import com.lornelix.ndroid.model.contact.ContactItem;
import com.lornelix.ndroid.ui.adapter.contact.ContactAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.LoadContact;
import com.lornelix.ndroid.util.Shortcut;

import java.util.List;

public class ContactUsActivity extends BaseActivity {

    /**
     * Null until the first successful callback with a non-null list.
     */
    private ContactAdapter adapter;

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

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
        return getResources().getString(R.string.contact_us);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Contact Us View", this);

        ContactAction.newInstance(getActivity()).commonSetupRV(recyclerView);

        loadDataContact();


    }

    private void loadDataContact() {

        ContactAction.newInstance(getActivity()).getData(new LoadContact() {
            @Override
            public void onSuccess(List<ContactItem> data) {
                // A null list leaves the RecyclerView without an adapter and shows no message,
                // unlike the bought-list screen, which shows an empty view.
                if (data != null) {
                    adapter = new ContactAdapter(getActivity(), data);
                    recyclerView.setAdapter(adapter);
                    // tvAppName becomes focusable only after the contact list has been set, so it
                    // stays non-focusable when loading fails.
                    tvAppName.setFocusable(true);
                }
            }

            @Override
            public void onError(String message) {

                // The error path does not retry and shows no empty view; the screen stays blank
                // apart from its static views.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }
        });
    }

}
