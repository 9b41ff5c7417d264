/*
 * Fetches the weekender writer list through WriterImp, forwards the model's data or the error text
 * to a LoadWriter callback, and sets up a one-column grid for it. The public static context must
 * be set by newInstance before use. No onLoad signal is sent before the request.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.writer.WriterModel;
import com.lornelix.ndroid.presenter.writer.WriterImp;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.GridSpacingEPostDecoration;
import com.lornelix.ndroid.util.LoadWriter;
import com.lornelix.ndroid.view.WriterView;

public class WriterAction {

    public static Context mContext;
    public static WriterAction mWriterAction;

    public static WriterAction newInstance(Context context) {
        if (mWriterAction == null) {
            mWriterAction = new WriterAction();
        }

        mContext = context.getApplicationContext();

        return mWriterAction;
    }

    public void getData(final LoadWriter loadWriter) {
        WriterImp writerImp = new WriterImp(mContext, new WriterView() {
            @Override
            public void onSuccess(WriterModel items) {
                loadWriter.onSuccess(items.getData());
            }

            @Override
            public void onError(String string) {
                loadWriter.onError(string);
            }
        });
        writerImp.getWriterWeekender();
    }

    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Single-column grid with 5dp gaps converted to pixels; repeated calls on the same
        // RecyclerView add one more decoration each time.
        recyclerView
                .addItemDecoration(
                        new GridSpacingEPostDecoration(1, Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5))
                );
        recyclerView.setLayoutManager(
                new GridLayoutManager(mContext, 1));
    }

}
