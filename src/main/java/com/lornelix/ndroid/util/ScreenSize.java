/*
 * Resizes a view's existing LayoutParams as fractions of the screen's pixel width and height, read
 * from the activity's default display. Each setter overwrites both sides, using -1 (MATCH_PARENT)
 * or -2 (WRAP_CONTENT) for a side that is not scaled. Results are truncated to whole pixels.
 */
package com.lornelix.ndroid.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class ScreenSize {

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException.
     * Display.getSize reports the usable area in pixels.
     */
    private static int getScreenWidth(Context mContext) {
        Display display = ((AppCompatActivity)mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width;
    }

    public static int getScreenHeight(Context mContext) {
        Display display = ((AppCompatActivity)mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        return height;
    }

    /**
     * view.getLayoutParams() must be non-null. Width is screen width × size, truncated, so 1080 ×
     * 0.5 gives 540, and height matches the parent.
     */
    public static void setLayoutWidth(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*size);
        layoutParmas.height = -1;
    }

    /**
     * Height is scaled and width matches the parent, so 1920 × 0.25 gives 480.
     */
    public static void setLayoutHeight(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = -1;
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    /**
     * Width is fixed at 0.66 of screen width (1080 → 712.8 → 712), and size applies to height
     * only.
     */
    public static void setLayoutHeightThelatest(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*0.66);
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    public static void setLayoutCommon(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*0.66);
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    /**
     * Width is fixed at 0.34 of screen width (1080 → 367.2 → 367).
     */
    public static void setLayoutHeightThelatestText(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*0.34);
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    public static void setLayoutHeightWrapWidth(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = -2;
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    /**
     * Both sides come from screen height, so the view is square: 1920 × 0.1 gives 192 by 192.
     */
    public static void setLayoutHeightWidth(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenHeight(mContext)*size);
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    /**
     * Each side scales its own screen dimension by the same size, so the view keeps the screen's
     * aspect ratio.
     */
    public static void setLayoutHeightWidthFix(Context mContext, View view, double size) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*size);
        layoutParmas.height = (int) (getScreenHeight(mContext)*size);
    }

    /**
     * Each side has its own fraction, so 0.5 and 0.25 on a 1080x1920 screen give 540 by 480.
     */
    public static void setLayoutHeightWidthEPost(Context mContext, View view, double size, double sizeHeight) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = (int) (getScreenWidth(mContext)*size);
        layoutParmas.height = (int) (getScreenHeight(mContext)*sizeHeight);
    }

    /**
     * Width matches the parent, height wraps its content, and no screen size is read.
     */
    public static void setLayoutWrapContent(Context mContext, View view) {
        ViewGroup.LayoutParams layoutParmas = view.getLayoutParams();
        layoutParmas.width = -1;
        layoutParmas.height = -2;
    }

}
