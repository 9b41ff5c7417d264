/*
 * Wraps a Glide bitmap load (a FutureTarget) in a GrabImageNotifImp request and relays its success
 * and error results to a LoadImageNotif listener, calling onLoad first. One instance is shared,
 * and getImage uses whichever context the latest newInstance call stored.
 */
package com.lornelix.ndroid.action.notif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.FutureTarget;
import com.lornelix.ndroid.presenter.notif.GrabImageNotifImp;
import com.lornelix.ndroid.util.LoadImageNotif;
import com.lornelix.ndroid.view.GrabImageNotifView;

public class GrabImageAction {

    private static final String TAG = GrabImageAction.class.getSimpleName();
    private static GrabImageAction mGrabImageAction;
    private static Context mContext;

    public static GrabImageAction newInstance(Context context) {
        if (mGrabImageAction == null) {
            mGrabImageAction = new GrabImageAction();
        }
        // Replaced on every call, even when the instance already exists, so an earlier caller's
        // context is dropped.
        mContext = context;
        return mGrabImageAction;
    }

    public void getImage(FutureTarget<Bitmap> futureTarget, final LoadImageNotif loadImageNotif) {
        loadImageNotif.onLoad();

        new GrabImageNotifImp(mContext, new GrabImageNotifView() {
            @Override
            public void success(Bitmap data) {
                loadImageNotif.loadSuccess(data);
            }

            @Override
            public void error(Bitmap data) {
                loadImageNotif.loadError(data);
            }
        }).getImage(futureTarget);
    }
}
