/*
 * Links the five views of CleanRobotActivity to its annotated fields by id, and clears them again.
 * The one-argument constructor searches the window's decor view. Every lookup is required, so a
 * layout without one of these ids fails during binding. unbind may run only once: it clears target
 * first, so a second call throws IllegalStateException.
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

public class CleanRobotActivity_ViewBinding implements Unbinder {
  private CleanRobotActivity target;

  @UiThread
  public CleanRobotActivity_ViewBinding(CleanRobotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanRobotActivity_ViewBinding(CleanRobotActivity target, View source) {
    this.target = target;

    target.blToolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'blToolbar'", BLToolbar.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.text_clean_btn, "field 'btnClean'", TextView.class);
    target.tvContentOne = Utils.findRequiredViewAsType(source, R.id.text_content_one, "field 'tvContentOne'", TextView.class);
    target.tvContentTwo = Utils.findRequiredViewAsType(source, R.id.text_content_two, "field 'tvContentTwo'", TextView.class);
    target.tvContentThree = Utils.findRequiredViewAsType(source, R.id.text_content_three, "field 'tvContentThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRobotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blToolbar = null;
    target.btnClean = null;
    target.tvContentOne = null;
    target.tvContentTwo = null;
    target.tvContentThree = null;
  }
}
