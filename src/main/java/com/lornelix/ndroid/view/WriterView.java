package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.writer.WriterModel;

/**
 * Receives the writer list, either the parsed model or an error string.
 */
public interface WriterView {
    void onSuccess(WriterModel writerModel);

    void onError(String message);
}
