/*
 * Result callbacks that deliver a single WriterDetailParentItem, not a list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.writer.WriterDetailParentItem;

public interface LoadWriterDetail {
    void onSuccess(WriterDetailParentItem writerDetailParentItem);
    void onError(String message);
}
