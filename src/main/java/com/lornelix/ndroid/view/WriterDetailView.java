package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.writer.WriterDetailModel;

/**
 * Receives the details of one writer, either the parsed model or an error string.
 */
public interface WriterDetailView {
    void onSuccess(WriterDetailModel writerDetailModel);

    void onError(String message);
}
