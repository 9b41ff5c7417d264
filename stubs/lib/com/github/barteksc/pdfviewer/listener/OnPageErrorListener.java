/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageErrorListener from
 * android-pdf-viewer (com.github.barteksc:android-pdf-viewer), which Maven Central does not serve. The PDF renderer itself is not rebuilt.
 * Told by PDFView when a single page cannot be shown.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
