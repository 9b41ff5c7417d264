/*
 * Gson-mapped wrapper holding only the object found under the JSON key "data"; the field stays
 * null when that key is absent.
 */
package com.lornelix.ndroid.model.user.sign_up_firebaseid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpFirebaseIdResult {
    @SerializedName("data")
    @Expose
    private SignUpFirebaseIdData data;

    public SignUpFirebaseIdData getData() {
        return data;
    }

    public void setData(SignUpFirebaseIdData data) {
        this.data = data;
    }
}
