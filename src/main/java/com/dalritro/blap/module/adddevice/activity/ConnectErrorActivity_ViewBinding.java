/*
 * Binds the six views of ConnectErrorActivity by id and clears them again. The one-argument
 * constructor looks them up in the window's decor view; the two-argument one looks up each id in
 * source and fails when a view is missing or of the wrong type. unbind nulls every view and works
 * only once.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ConnectErrorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ConnectErrorActivity target;

  @UiThread
  public ConnectErrorActivity_ViewBinding(ConnectErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectErrorActivity_ViewBinding(ConnectErrorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", BLToolbar.class);
    target.mTextRetry = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi, "field 'mTextRetry'", TextView.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.text_update_message = Utils.findRequiredViewAsType(source, R.id.text_update_message, "field 'text_update_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectErrorActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTextRetry = null;
    target.mTextTip = null;
    target.mTextErrorMessage = null;
    target.tv_update = null;
    target.text_update_message = null;
  }
}
