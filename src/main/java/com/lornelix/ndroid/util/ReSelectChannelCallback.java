/*
 * Callback that receives a List<Integer> of ids when channels are checked.
 */
package com.lornelix.ndroid.util;

import java.util.List;

public interface ReSelectChannelCallback {
    void onChannelChecked(List<Integer> itemId);
}
