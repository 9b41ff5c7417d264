/*
 * Stand-in for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle from android-pdf-viewer
 * (com.github.barteksc:android-pdf-viewer), which Maven Central does not serve. The PDF renderer
 * itself is not rebuilt. The page scroll handle a PDFView can be given; this plain stand-in has no
 * view of its own, and PDFView draws the page number itself.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
