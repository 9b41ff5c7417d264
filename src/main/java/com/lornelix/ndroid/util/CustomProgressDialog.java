package com.lornelix.ndroid.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one shared loading dialog: a spinner on a transparent window, built in code. showDialog and
 * addDialog put it up (replacing any one already shown); stopDialog and removeDialog take it down.
 */
public class CustomProgressDialog {

    private static Dialog mDialog;

    /**
     * context must be an Activity (a window token is needed). Back closes the dialog; a touch
     * outside it does not.
     */
    public static void showDialog(Context context) {
        stopDialog();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Closes the shared dialog if one is showing. Calling it with no dialog up does nothing.
     */
    public static void stopDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Same as showDialog.
     */
    public static void addDialog(Context context) {
        showDialog(context);
    }

    /**
     * Same as stopDialog.
     */
    public static void removeDialog() {
        stopDialog();
    }
}
