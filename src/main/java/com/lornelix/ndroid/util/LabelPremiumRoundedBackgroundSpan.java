/*
 * Draws a range of text as a label on a filled rounded rectangle, with padding on each side of the
 * measured text. The box height comes from the paint's font metrics plus padding above and below,
 * not from the line's top and bottom.
 */
package com.lornelix.ndroid.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class LabelPremiumRoundedBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int foregroundColor;
    private int padding;
    private int rounded = 5;

    public LabelPremiumRoundedBackgroundSpan(int backgroundColor, int foregroundColor, int padding) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The reserved width is padding + text width + padding, truncated to an int, so padding 8
        // with 40.7px of text gives 56.
        return (int) (padding + paint.measureText(text.subSequence(start, end).toString()) + padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float startX, int top, int y,  int bottom, Paint paint) {

        float widthText = paint.measureText(text.subSequence(start, end).toString());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float heightText = fontMetrics.descent - fontMetrics.ascent;

        RectF rect = new RectF(startX, top, startX + widthText + (2 * padding), top + heightText + (2 * padding));

        // The Paint passed in is recoloured in place and is still set to foregroundColor after
        // drawing.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, rounded, rounded, paint);

        paint.setColor(foregroundColor);
        canvas.drawText(text, start, end, startX + padding, (y - padding / 2), paint);
    }
}
