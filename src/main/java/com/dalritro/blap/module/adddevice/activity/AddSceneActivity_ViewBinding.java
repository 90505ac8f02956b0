/*
 * Finds AddSceneActivity's five views inside a source view and assigns them to its fields. The
 * one-argument constructor uses the window's decor view as the source, and unbind sets the fields
 * back to null.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  @UiThread
  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSceneActivity_ViewBinding(AddSceneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", BLToolbar.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvAddToScene = Utils.findRequiredViewAsType(source, R.id.tv_add_to_scene, "field 'tvAddToScene'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSceneActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mFlowLayout = null;
    target.mSubmit = null;
    target.tvAdd = null;
    target.tvAddToScene = null;
  }
}
