/*
 * Extends the zoomable PhotoView so that a vertical drag of more than 200 pixels calls a
 * registered close listener. The drag must start with one finger and end while the image is at or
 * near its unzoomed scale. onTouchEvent records where such a gesture starts, checks the distance
 * on release, then passes every event to PhotoView, so zooming and panning still work.
 */
package com.lornelix.ndroid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

public class SwipeToClosePhotoView extends PhotoView {

    /**
     * Scales up to 1.05 still count as unzoomed, so a slight zoom does not block the swipe.
     */
    private static final float MAX_SCALE_FOR_SWIPE = 1.05f;
    private static final int SWIPE_DISTANCE_THRESHOLD = 200;

    private OnSwipeCloseListener swipeCloseListener;
    private float downY;
    private boolean swipeTracking;
    private GestureDetector gestureDetector;

    public interface OnSwipeCloseListener {
        void onSwipeClose();
    }

    public SwipeToClosePhotoView(Context context) {
        super(context);
        init(context);
    }

    public SwipeToClosePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeToClosePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    public void setOnSwipeCloseListener(OnSwipeCloseListener swipeCloseListener) {
        this.swipeCloseListener = swipeCloseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // downY is recorded only while not zoomed. An up event compares against it only when the
        // same single-finger gesture began under that condition.
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            swipeTracking = event.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() <= MAX_SCALE_FOR_SWIPE;
        }
        // While zoomed, the whole check is skipped, so an up event neither closes the view nor
        // reports a click.
        if(getScale() <= MAX_SCALE_FOR_SWIPE) {
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float deltaY = event.getY() - downY;
                    performClick();
                    // Direction does not matter. Down at y=300 and up at 550 gives 250 and closes;
                    // up at 450 gives 150 and does not.
                    if(swipeTracking && Math.abs(deltaY) > SWIPE_DISTANCE_THRESHOLD && swipeCloseListener != null) {
                        swipeCloseListener.onSwipeClose();
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
