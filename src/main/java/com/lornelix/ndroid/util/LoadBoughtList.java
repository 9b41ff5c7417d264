/*
 * Result callbacks that deliver either a BoughtListItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.transaction_article.BoughtListItem;

import java.util.List;

public interface LoadBoughtList {
     void onSuccess(List<BoughtListItem> boughtItems);
     void onError(String message);
}
