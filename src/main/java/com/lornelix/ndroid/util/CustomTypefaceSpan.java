package com.lornelix.ndroid.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws its text with a given Typeface (usually one loaded from assets/fonts) at a
 * given size in pixels, as Resources.getDimension returns it.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;
    private final float newSize;

    public CustomTypefaceSpan(String family, Typeface type, float size) {
        super(family);
        newType = type;
        newSize = size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType, newSize);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType, newSize);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf, float size) {
        paint.setTextSize(size);
        paint.setTypeface(tf);
    }
}
