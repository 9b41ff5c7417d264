/*
 * Fetches the most-shared list through MostSharedImp and relays the model's data or the error text
 * to a LoadMostShared callback. The shared instance and the application context live in static
 * fields, so newInstance must run before getMostShared, which builds MostSharedImp from that
 * stored context.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import com.lornelix.ndroid.model.most_shared.MostSharedModel;
import com.lornelix.ndroid.presenter.most_shared.MostSharedImp;
import com.lornelix.ndroid.util.LoadMostShared;
import com.lornelix.ndroid.view.MostSharedView;

public class MostSharedAction {

    private static Context mContext;
    private static MostSharedAction sMostSharedAction;

    public static MostSharedAction newInstance(Context context) {
        if (sMostSharedAction == null) {
            sMostSharedAction = new MostSharedAction();
        }

        // Overwritten on every call, so the latest caller's context serves all later fetches; the
        // application context is stored so no Activity is held by the static field.
        mContext = context.getApplicationContext();

        return sMostSharedAction;
    }

    public void getMostShared(final LoadMostShared loadMostShared) {

        loadMostShared.onLoad();

        MostSharedImp mostSharedImp = new MostSharedImp(mContext, new MostSharedView() {
            @Override
            public void onSuccess(MostSharedModel mostSharedModel) {
                loadMostShared.loadSuccess(mostSharedModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMostShared.loadError(string);
            }
        });

        mostSharedImp.getMostShared();
    }

}
