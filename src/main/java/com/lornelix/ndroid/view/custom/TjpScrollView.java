/*
 * A ScrollView that reports scroll direction and reaching either vertical edge to an optional
 * listener. On each scroll change it compares the new and old vertical offsets to report up or
 * down, then checks canScrollVertically in each direction to report the bottom and the top. The
 * edge checks do not depend on direction, so when the content fits inside the view, both edge
 * callbacks fire on the same change.
 */
package com.lornelix.ndroid.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TjpScrollView extends ScrollView {

    private TjpScrollViewListener listener;

    public TjpScrollView(Context context) {
        super(context);
    }

    public TjpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TjpScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TjpScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (listener != null) {
            // When y equals oldY, as in a horizontal-only change, no direction callback fires.
            if (y > oldY) {
                listener.onScrollDown();
            } else if (y < oldY) {
                listener.onScrollUp();
            }

            // canScrollVertically(1) is false once the view cannot move further down, so this
            // fires on every change that ends at the bottom.
            if (!canScrollVertically(1)) {
                listener.onBottomScrolled();
            }

            if (!canScrollVertically(-1)) {
                listener.onTopScrolled();
            }
        }
    }


    public TjpScrollViewListener getListener() {
        return listener;
    }

    public void setListener(TjpScrollViewListener listener) {
        this.listener = listener;
    }
}
