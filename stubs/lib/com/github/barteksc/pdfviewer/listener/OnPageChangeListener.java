/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener from
 * android-pdf-viewer (com.github.barteksc:android-pdf-viewer), which Maven Central does not serve. The PDF renderer itself is not rebuilt.
 * Told by PDFView of the shown page (zero-based) and the page count whenever the page changes.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
