package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the toolbar and the WebView of Oauth2Activity.
 */
public class Oauth2Activity_ViewBinding implements Unbinder {
  private Oauth2Activity target;

  public Oauth2Activity_ViewBinding(Oauth2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Oauth2Activity_ViewBinding(Oauth2Activity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    Oauth2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
