/*
 * Lists the articles the user has bought. onViewReady shows a progress dialog, applies
 * BoughtListAction's common RecyclerView setup and calls loadData, whose two callbacks both close
 * the dialog. A non-null list becomes a new BoughtListAdapter; when no adapter exists or it is
 * empty, mLLError is shown with the data_bought_empty text. On error only a toast appears.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.BoughtListAction;
import com.lornelix.ndroid.model.transaction_article.BoughtListItem;
import com.lornelix.ndroid.ui.adapter.transaction_article.BoughtListAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.LoadBoughtList;
import com.lornelix.ndroid.util.Shortcut;

import java.util.List;

public class BoughtListActivity extends BaseActivity {

    /**
     * Stays null until a success callback delivers a non-null list; the empty-state check in
     * loadData relies on that.
     */
    private BoughtListAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.tv_error)
    TextView mTVError;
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
        return "Pay Per Article";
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
        return R.layout.activity_bought_list;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Pay Per Article", this);

        // Opened before any data is requested; loadData's success and error callbacks each close
        // it.
        CustomProgressDialog.showDialog(this);

        BoughtListAction.newInstance(getActivity()).commonSetupRV(recyclerView);

        loadData();
    }

    private void loadData() {

        BoughtListAction.newInstance(getActivity()).getData(new LoadBoughtList() {
            @Override
            public void onSuccess(List<BoughtListItem> boughtListItems) {

                CustomProgressDialog.stopDialog();

                // A null list leaves the current adapter untouched, so on the first load the
                // adapter is still null and the check below shows the empty view.
                if (boughtListItems != null) {
                    adapter = new BoughtListAdapter(getActivity(), boughtListItems);
                    recyclerView.setAdapter(adapter);
                }
                // Covers a missing adapter and an empty list the same way; nothing in this class
                // hides mLLError again.
                if (adapter == null || adapter.getItemCount() == 0) {
                    mLLError.setVisibility(View.VISIBLE);
                    mTVError.setText(BoughtListActivity.this.getString(R.string.data_bought_empty));
                }
            }

            @Override
            public void onError(String message) {
                // On error the list is left as it was and no empty view is shown, only the toast.
                CustomProgressDialog.stopDialog();

                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
