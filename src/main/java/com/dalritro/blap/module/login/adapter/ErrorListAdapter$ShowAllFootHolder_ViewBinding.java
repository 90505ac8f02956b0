/*
 * Binds and releases the one view field of ErrorListAdapter.ShowAllFootHolder: the constructor
 * looks up tv_desc in the source view and assigns it, and unbind clears it.
 */
package com.dalritro.blap.module.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ErrorListAdapter$ShowAllFootHolder_ViewBinding implements Unbinder {
  private ErrorListAdapter.ShowAllFootHolder target;

  @UiThread
  public ErrorListAdapter$ShowAllFootHolder_ViewBinding(ErrorListAdapter.ShowAllFootHolder target,
      View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorListAdapter.ShowAllFootHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
