package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.contact.ContactItem;

import java.util.List;

/**
 * Receives the contact list, or an error string.
 */
public interface ContactView {
    void onSuccess(List<ContactItem> contactItems);

    void onError(String message);
}
