/*
 * Binds DealInfoActivity's toolbar, two text views and web view to its fields, searching the
 * window's decor view when only the activity is given. No view gets a click listener, so unbind
 * only clears the four fields and drops the target; a second unbind throws IllegalStateException.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class DealInfoActivity_ViewBinding implements Unbinder {
  private DealInfoActivity target;

  @UiThread
  public DealInfoActivity_ViewBinding(DealInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout without
   * these views fails when it is bound.
   */
  @UiThread
  public DealInfoActivity_ViewBinding(DealInfoActivity target, View source) {
    this.target = target;

    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tv_argument_title = Utils.findRequiredViewAsType(source, R.id.tv_argument_title, "field 'tv_argument_title'", TextView.class);
    target.tv_argument_content = Utils.findRequiredViewAsType(source, R.id.tv_argument_content, "field 'tv_argument_content'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tv_argument_title = null;
    target.tv_argument_content = null;
    target.webView = null;
  }
}
