package com.lornelix.ndroid.presenter.notif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.glide.request.FutureTarget;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.view.GrabImageNotifView;

/**
 * Waits for a Glide FutureTarget and hands its Bitmap to the view. get() blocks, so this must run
 * off the main thread, as in the messaging service.
 */
public class GrabImageNotifImp implements GrabImageNotifPresenter {

    private static final String TAG = GrabImageNotifImp.class.getSimpleName();

    private Context mContext;
    private GrabImageNotifView mGrabImageNotifView;

    public GrabImageNotifImp(Context mContext, GrabImageNotifView mGrabImageNotifView) {
        this.mContext = mContext;
        this.mGrabImageNotifView = mGrabImageNotifView;
    }

    /**
     * When the image cannot be loaded, the view gets the app's round launcher icon instead.
     */
    @Override
    public void getImage(FutureTarget<Bitmap> target) {
        try {
            Bitmap bitmap = target.get();
            mGrabImageNotifView.success(bitmap);
        } catch (Exception e) {
            Log.e(TAG, "Error loading image: " + e.getMessage());
            mGrabImageNotifView.error(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_round));
        }
    }
}
