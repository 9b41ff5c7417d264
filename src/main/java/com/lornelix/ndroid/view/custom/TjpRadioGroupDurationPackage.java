/*
 * A vertical LinearLayout that makes TjpRadioButtonDurationPackage children behave as a
 * single-choice group. When a child is added, an overridden addView attaches a click handler if
 * the child is a radio row. A click first dims and unchecks every radio child, then restores and
 * checks the clicked one, and finally reports it with its index among radio children to the
 * listener set through setOnItemSelected. No selection is stored here; each child's icon and alpha
 * hold that state. Children of other types are added unchanged.
 */
package com.lornelix.ndroid.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TjpRadioGroupDurationPackage extends LinearLayout {

    /**
     * Optional; while it is null, clicks still update the rows but nobody is notified.
     */
    private OnTjpRadioButtonSelectedListener onTjpRadioButtonSelectedListener;

    public TjpRadioGroupDurationPackage(Context context) {
        super(context);
        init(context);
    }

    public TjpRadioGroupDurationPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TjpRadioGroupDurationPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TjpRadioGroupDurationPackage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnItemSelected(OnTjpRadioButtonSelectedListener onTjpRadioButtonSelectedListener) {
        this.onTjpRadioButtonSelectedListener = onTjpRadioButtonSelectedListener;
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void addView(View child, final int index, ViewGroup.LayoutParams params) {
        if (child instanceof TjpRadioButtonDurationPackage) {
            child.setOnClickListener(view -> {
                TjpRadioButtonDurationPackage currentRadioButton = (TjpRadioButtonDurationPackage) child;
                // Unselecting everything first and selecting afterwards leaves exactly one row
                // checked, and the listener runs last so it sees that final state.
                setAllButtonsToUnselectedState();
                setSelectedButtonToSelectedState(currentRadioButton);
                initOnSelectedListener(currentRadioButton);
            });
        }
        super.addView(child, index, params);
    }

    private void setAllButtonsToUnselectedState() {
        // Scans the children present at click time, so radio rows added later are included.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TjpRadioButtonDurationPackage) {
                setButtonToUnselectedState((TjpRadioButtonDurationPackage) child);
            }
        }
    }

    private void setButtonToUnselectedState(TjpRadioButtonDurationPackage radioButton) {
        // Half alpha dims the unselected rows; the selected row goes back to full opacity.
        radioButton.setAlpha(.5f);
        radioButton.setChecked(false);
    }

    private void setSelectedButtonToSelectedState(TjpRadioButtonDurationPackage radioButton) {
        radioButton.setAlpha(1f);
        radioButton.setChecked(true);
    }

    /**
     * The index counts only radio children, so other views in between do not shift it. Matching is
     * by instance, so children without ids are told apart too.
     */
    private void initOnSelectedListener(View currentRadioButton) {
        // For example, with children [radio, divider, radio], clicking the second radio reports
        // index 1; if the clicked view is no longer a child, the index stays -1.
        if (onTjpRadioButtonSelectedListener != null) {
            int index = -1;
            int indexCounter = -1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TjpRadioButtonDurationPackage) {
                    indexCounter++;
                    if (child == currentRadioButton) {
                        index = indexCounter;
                        break;
                    }
                }
            }
            onTjpRadioButtonSelectedListener.onSelected(currentRadioButton, index);
        }
    }
}
