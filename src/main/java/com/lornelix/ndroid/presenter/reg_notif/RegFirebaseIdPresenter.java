/*
 * Registers a Firebase id using the given request headers and parameters; the outcome arrives
 * through the view.
 */
package com.lornelix.ndroid.presenter.reg_notif;

import java.util.Map;

public interface RegFirebaseIdPresenter {
    void regFirebaseId(Map<String, String> header, Map<String, String> param);
}
