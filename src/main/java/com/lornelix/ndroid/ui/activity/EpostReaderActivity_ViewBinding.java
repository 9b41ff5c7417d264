package com.lornelix.ndroid.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.lornelix.ndroid.R;

/**
 * Binds the E-Post reader's PDF view and toolbar.
 */
public class EpostReaderActivity_ViewBinding implements Unbinder {
  private EpostReaderActivity target;

  public EpostReaderActivity_ViewBinding(EpostReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EpostReaderActivity_ViewBinding(final EpostReaderActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EpostReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.mToolbar = null;
  }
}
