/*
 * Draws its text on a backgroundColor rounded box that fills the line from top to bottom, with the
 * text on the line's own baseline. The reserved width is the text width plus padding on both
 * sides.
 */
package com.lornelix.ndroid.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int foregroundColor;
    private int padding;

    public RoundedBackgroundSpan(int backgroundColor, int foregroundColor, int padding) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return (int) (padding + paint.measureText(text.subSequence(start, end).toString()) + padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float startX, int top, int y,  int bottom, Paint paint) {

        float widthText = paint.measureText(text.subSequence(start, end).toString());
        // Logs the line bounds at error level on every draw call.
        Log.e("DRAW", "top: "+top +"top+padding: "+ (top+padding) + " - bottom: "+ bottom);

        RectF rect = new RectF(startX, top, startX + widthText + (2 * padding), bottom);

        paint.setColor(backgroundColor);
        // The corner radius reuses padding, so padding 6 gives 6px corners, and padding 0 gives
        // square corners with no inset.
        canvas.drawRoundRect(rect, padding, padding, paint);

        paint.setColor(foregroundColor);
        canvas.drawText(text, start, end, startX + padding, y, paint);
    }
}
