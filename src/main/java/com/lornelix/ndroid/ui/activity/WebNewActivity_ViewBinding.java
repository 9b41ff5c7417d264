package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the web screen's progress bar and web view.
 */
public class WebNewActivity_ViewBinding implements Unbinder {
  private WebNewActivity target;

  public WebNewActivity_ViewBinding(WebNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebNewActivity_ViewBinding(final WebNewActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.webView = null;
  }
}
