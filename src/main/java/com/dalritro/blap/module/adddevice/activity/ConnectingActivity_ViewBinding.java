/*
 * Binds ConnectingActivity's toolbar, step images and text views to views in its layout by id,
 * throwing if any required view is missing or has the wrong type. The one-argument constructor
 * uses the activity's decor view as the source. unbind sets every bound field back to null and
 * fails on a second call. No click handlers are registered, so nothing else needs to be detached.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  @UiThread
  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    // Binding against the decor view requires the activity's content view to be set already, or
    // the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectingActivity_ViewBinding(ConnectingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", BLToolbar.class);
    target.mImageBG = Utils.findRequiredViewAsType(source, R.id.image_bg_content, "field 'mImageBG'", ImageView.class);
    target.mImageStepOne = Utils.findRequiredViewAsType(source, R.id.image_step_one, "field 'mImageStepOne'", ImageView.class);
    target.mImageStepTwo = Utils.findRequiredViewAsType(source, R.id.image_step_two, "field 'mImageStepTwo'", ImageView.class);
    target.mImageStepThree = Utils.findRequiredViewAsType(source, R.id.image_step_three, "field 'mImageStepThree'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mTextOne = Utils.findRequiredViewAsType(source, R.id.text_content_one, "field 'mTextOne'", TextView.class);
    target.mTextTwo = Utils.findRequiredViewAsType(source, R.id.text_content_two, "field 'mTextTwo'", TextView.class);
    target.mTextThree = Utils.findRequiredViewAsType(source, R.id.text_content_three, "field 'mTextThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws instead of clearing
    // them a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mImageBG = null;
    target.mImageStepOne = null;
    target.mImageStepTwo = null;
    target.mImageStepThree = null;
    target.tvDesc = null;
    target.mTextOne = null;
    target.mTextTwo = null;
    target.mTextThree = null;
  }
}
