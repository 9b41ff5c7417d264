/*
 * Callbacks for a request that returns a SignUpFirebaseIdModel: a start signal, the model, or an
 * error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;

public interface PostFirebaseId {
     void onLoad();
     void onSuccess(SignUpFirebaseIdModel signUpFirebaseIdModel);
     void onError(String message);
}
