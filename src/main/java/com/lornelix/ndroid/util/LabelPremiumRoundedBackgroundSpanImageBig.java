/*
 * Renders its text range as a label over a backgroundColor box with a fixed corner radius of 5,
 * then draws the text in foregroundColor, inset by padding. Both the layout width and the box
 * width are the text width plus twice the padding.
 */
package com.lornelix.ndroid.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class LabelPremiumRoundedBackgroundSpanImageBig extends ReplacementSpan {

    private int backgroundColor;
    private int foregroundColor;
    private int padding;
    private int rounded = 5;

    public LabelPremiumRoundedBackgroundSpanImageBig(int backgroundColor, int foregroundColor, int padding) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The float sum is cast to int, so fractional pixels are dropped: padding 4 and 30.6px of
        // text give 38.
        return (int) (padding + paint.measureText(text.subSequence(start, end).toString()) + padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float startX, int top, int y, int bottom, Paint paint) {

        float widthText = paint.measureText(text.subSequence(start, end).toString());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float heightText = fontMetrics.descent - fontMetrics.ascent;

        RectF rect = new RectF(startX, top, startX + widthText + (2 * padding), top + heightText + (2 * padding));

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, rounded, rounded, paint);

        paint.setColor(foregroundColor);
        // The baseline is raised by padding / 2 using integer division, so padding 5 lifts it 2px
        // and padding 1 does not lift it at all.
        canvas.drawText(text, start, end, startX + padding, (y - padding / 2), paint);
    }
}
