/*
 * Binds GettingStartedActivity's getting-started button to its started() method through a
 * debouncing click listener, and unbind removes that listener again. The one-argument constructor
 * uses the window's decor view as the root for the view lookup.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class GettingStartedActivity_ViewBinding implements Unbinder {
    private GettingStartedActivity target;

    private View btnGettingStarted;

    public GettingStartedActivity_ViewBinding(GettingStartedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GettingStartedActivity_ViewBinding(final GettingStartedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such button, with the label naming the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.btn_getting_started, "method 'started'");
        btnGettingStarted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.started();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnGettingStarted.setOnClickListener(null);
        btnGettingStarted = null;
    }
}
