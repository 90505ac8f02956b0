/*
 * Binds a version row holder's model and version TextViews by id from its row view;
 * findRequiredViewAsType fails if either view is missing or has another type. unbind nulls both
 * fields and releases the target.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class DeviceVersionAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private DeviceVersionAdapter.VodItemViewHolder target;

  @UiThread
  public DeviceVersionAdapter$VodItemViewHolder_ViewBinding(DeviceVersionAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceVersionAdapter.VodItemViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model = null;
    target.version = null;
  }
}
