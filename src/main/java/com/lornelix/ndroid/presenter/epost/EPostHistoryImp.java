/*
 * Reads stored e-post rows through the Room database's e-post DAO and passes them straight to the
 * view. Both overloads report only through onSuccess and have no error callback.
 */
package com.lornelix.ndroid.presenter.epost;

import android.content.Context;

import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.view.EpostItemView;

public class EPostHistoryImp implements EPostHistoryPresenter{
    private Context mContext;
    private EpostItemView epostItemView;

    public EPostHistoryImp(Context context, EpostItemView view) {
        mContext = context;
        epostItemView = view;
    }

    @Override
    public void getEPosts() {
        epostItemView.onSuccess(TJPDatabase.getDatabase(mContext).getEPostDao().getAll());
    }


    @Override
    public void getEPosts(long userId, int offset) {
        // The user id and offset go to the DAO query unchanged, so the caller decides how far each
        // page moves.
        epostItemView.onSuccess(TJPDatabase.getDatabase(mContext).getEPostDao().findEPostByUserId(userId, offset));
    }

}
