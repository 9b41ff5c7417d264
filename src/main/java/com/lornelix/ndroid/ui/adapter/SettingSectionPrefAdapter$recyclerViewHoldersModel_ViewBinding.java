/*
 * Wires the checkbox and title views of a SettingSectionPrefAdapter row holder by looking them up
 * by id in the inflated row, and releases them again in unbind.
 */
package com.lornelix.ndroid.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class SettingSectionPrefAdapter$recyclerViewHoldersModel_ViewBinding implements Unbinder {
  private SettingSectionPrefAdapter.recyclerViewHoldersModel target;

  @UiThread
  public SettingSectionPrefAdapter$recyclerViewHoldersModel_ViewBinding(SettingSectionPrefAdapter.recyclerViewHoldersModel target,
      View source) {
    // The target is kept so that unbind can later clear the fields of the same holder.
    this.target = target;

    target.mCBChannel = Utils.findRequiredViewAsType(source, R.id.cb_channel, "field 'mCBChannel'", CheckBox.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSectionPrefAdapter.recyclerViewHoldersModel target = this.target;
    // A second unbind call finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCBChannel = null;
    target.mTVTitle = null;
  }
}
