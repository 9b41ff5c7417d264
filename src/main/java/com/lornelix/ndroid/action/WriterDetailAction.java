/*
 * Fetches one writer's weekender detail page by slug, offset and limit through WriterDetailImp and
 * forwards the data or the error text to a LoadWriterDetail callback. It also configures a
 * single-column grid. The instance and the application context are kept in public static fields
 * set by newInstance, which must run before either method.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.writer.WriterDetailModel;
import com.lornelix.ndroid.presenter.writer.WriterDetailImp;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.GridSpacingEPostDecoration;
import com.lornelix.ndroid.util.LoadWriterDetail;
import com.lornelix.ndroid.view.WriterDetailView;

public class WriterDetailAction {

    public static Context mContext;
    public static WriterDetailAction mWriterDetailAction;

    public static WriterDetailAction newInstance(Context context) {
        if (mWriterDetailAction == null) {
            mWriterDetailAction = new WriterDetailAction();
        }

        mContext = context.getApplicationContext();

        return mWriterDetailAction;
    }

    public void getData(String slug, int offset, int limit, final LoadWriterDetail loadWriterDetail) {
        WriterDetailImp writerDetailImp = new WriterDetailImp(mContext, new WriterDetailView() {
            @Override
            public void onSuccess(WriterDetailModel items) {
                loadWriterDetail.onSuccess(items.getData());
            }

            @Override
            public void onError(String string) {
                loadWriterDetail.onError(string);
            }
        });
        // Slug, offset and limit pass through unchanged and no paging state is kept here, so the
        // caller has to advance the offset itself between pages.
        writerDetailImp.getWriterDetailWeekender(slug, offset, limit);
    }

    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView
                .addItemDecoration(
                        new GridSpacingEPostDecoration(1, Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5))
                );
        recyclerView.setLayoutManager(
                new GridLayoutManager(mContext, 1));
    }

}
