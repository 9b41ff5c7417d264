/*
 * Fetches the contact list through ContactImp and passes it straight to a LoadContact listener; it
 * also sets up a one-column RecyclerView with 5dp spacing. newInstance stores the application
 * context in a public static field that both methods use.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.contact.ContactItem;
import com.lornelix.ndroid.presenter.contact.ContactImp;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.LoadContact;
import com.lornelix.ndroid.view.ContactView;

import java.util.List;

public class ContactAction {
    public static ContactAction mContactAction;

    public static Context mContext;

    public static ContactAction newInstance(Context context) {
        if (mContactAction == null) {
            mContactAction = new ContactAction();
        }

        mContext = context.getApplicationContext();
        return mContactAction;
    }

    /**
     * Sends no headers or credentials, and calls no loading callback before the request. The list
     * reaches the listener as received.
     */
    public void getData(final LoadContact loadContact) {
        new ContactImp(mContext,new ContactView() {

            @Override
            public void onSuccess(List<ContactItem> items) {
                loadContact.onSuccess(items);
            }

            @Override
            public void onError(String message) {
                loadContact.onError(message);
            }
        }).getData();

    }

    /**
     * Adds a new decoration on each call, so it should run once per RecyclerView to avoid doubled
     * spacing.
     */
    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(1, Converter.dpToPx(this.mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 1));
    }

}
