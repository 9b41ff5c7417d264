/*
 * Stand-in for com.github.barteksc.pdfviewer.util.FitPolicy from android-pdf-viewer
 * (com.github.barteksc:android-pdf-viewer), which Maven Central does not serve. The PDF renderer itself is not rebuilt.
 * How a page is fitted to the view; PDFView accepts it but draws no pages.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    BOTH
}
