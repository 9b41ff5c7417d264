package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.account_deletion.AccountDeletionModel;

/**
 * Receives the reply of each account deletion step (init, verify, request), either the parsed model
 * or an error string.
 */
public interface AccountDeletionView {
    void onSuccess(AccountDeletionModel accountDeletionModel);

    void onError(String message);
}
