/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener from
 * android-pdf-viewer (com.github.barteksc:android-pdf-viewer), which Maven Central does not serve. The PDF renderer itself is not rebuilt.
 * Told by PDFView when a document has been opened, with its page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
