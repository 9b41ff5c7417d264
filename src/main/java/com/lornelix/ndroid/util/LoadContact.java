/*
 * Result callbacks that deliver a ContactItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.contact.ContactItem;

import java.util.List;

public interface LoadContact {
    void onSuccess(List<ContactItem> contactList);
    void onError(String message);
}
