package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.NewsletterAction;
import com.lornelix.ndroid.model.newsletter.NewsletterItem;
import com.lornelix.ndroid.ui.adapter.NewsletterAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.LoadNewsletter;
import com.lornelix.ndroid.util.Shortcut;

import java.util.List;

/**
 * Newsletter list. Each card subscribes or unsubscribes with a tap, and locked ones lead to the
 * packages (NewsletterViewHolder does both). Signed-out readers get a sign-in button; a sign-in
 * started from here marks the list for reload, which happens when this screen resumes.
 */
public class NewsletterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_newsletter_login)
    LinearLayout mLLButton;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_newsletter;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.newsletter_title);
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
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Newsletter View", this);

        NewsletterAction.newInstance(this).commonSetupRV(mRecyclerView);
        loadNewsletter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getUserPreferences().isReloadNewsleter()) {
            getUserPreferences().isReloadNewsleter(false);
            loadNewsletter();
        }
    }

    private void loadNewsletter() {
        // The sign-in button is only for readers without a stored key.
        mLLButton.setVisibility(getUserPreferences().getUserKey() == null ? View.VISIBLE : View.GONE);

        NewsletterAction.newInstance(this).getData(new LoadNewsletter() {
            @Override
            public void onSuccess(List<NewsletterItem> newsletterItems) {
                mRecyclerView.setAdapter(new NewsletterAdapter(NewsletterActivity.this, newsletterItems, mLLButton));
            }

            @Override
            public void onError(String message) {
                Toast.makeText(NewsletterActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
