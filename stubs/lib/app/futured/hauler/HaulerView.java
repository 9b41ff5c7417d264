/*
 * Stand-in for app.futured.hauler.HaulerView from the hauler library (app.futured.hauler:hauler),
 * which Maven Central does not serve. A FrameLayout whose content follows a vertical drag; released
 * past the dismiss distance it reports the drag to its OnDragDismissedListener with the direction,
 * otherwise the content slides back.
 */
package app.futured.hauler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HaulerView extends FrameLayout {

    /** How far, in dp, the content must be dragged before release counts as a dismiss. */
    private static final float DISMISS_DISTANCE_DP = 100f;

    private OnDragDismissedListener onDragDismissedListener;
    private int touchSlop;
    private float dismissDistance;
    private float downX;
    private float downY;
    private boolean dragging;

    public HaulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dismissDistance = DISMISS_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnDragDismissedListener(OnDragDismissedListener onDragDismissedListener) {
        this.onDragDismissedListener = onDragDismissedListener;
    }

    /**
     * Takes the gesture from the children once a single finger moves vertically past the touch
     * slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1 && isVerticalDrag(ev)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getPointerCount() == 1 && isVerticalDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    moveContent(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dy = ev.getY() - downY;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(dy) >= dismissDistance && onDragDismissedListener != null) {
                        onDragDismissedListener.onDismissed(dy < 0 ? DragDirection.UP : DragDirection.DOWN);
                    } else {
                        settleContent();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isVerticalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dy > touchSlop && dy > dx;
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void settleContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().translationY(0f).start();
        }
    }
}
