/*
 * Builds the contact list from two parallel string-array resources and passes it to the
 * ContactView in the same call. Each label is paired with the value at the same index, and an
 * empty list is reported as an error instead.
 */
package com.lornelix.ndroid.presenter.contact;

import android.content.Context;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.contact.ContactItem;
import com.lornelix.ndroid.view.ContactView;

import java.util.ArrayList;
import java.util.List;

public class ContactImp implements ContactPresenter{
    private ContactView mContactView;
    private Context mContext;

    public ContactImp(Context mContext,ContactView mContactView){
        this.mContactView=mContactView;
        this.mContext=mContext;
    }

    @Override
    public void getData() {

        String[] contact_label=mContext.getResources().getStringArray(R.array.contact_label_arr);
        String[] contact_value=mContext.getResources().getStringArray(R.array.contact_value_arr);

        List<ContactItem> listContact=new ArrayList<ContactItem>();
        listContact.clear();

        // The loop runs over the label count, so contact_value_arr needs at least as many entries.
        // For example, 3 labels yield 3 items, and any values past the third are ignored.
        for (int index=0;index<contact_label.length;index++){
            listContact.add(new ContactItem(contact_label[index],
                    contact_value[index]));
        }

        if (listContact.size()>0){
            mContactView.onSuccess(listContact);
        } else {
            mContactView.onError(mContext.getString(R.string.request_failed));
        }

    }
}
