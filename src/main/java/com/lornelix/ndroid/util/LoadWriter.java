/*
 * Result callbacks that deliver a WriterItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.writer.WriterItem;

import java.util.List;

public interface LoadWriter {
    void onSuccess(List<WriterItem> writerItems);
    void onError(String message);
}
