/*
 * Binds DisturbTimeActivity's views by id into its fields and routes clicks on the save view to
 * its onClick method; unbind undoes both. Every lookup is required, so a layout missing any of
 * these ids fails during binding with a message naming the field. The target and the clicked view
 * are kept so that unbind can clear the fields and detach the listener exactly once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class DisturbTimeActivity_ViewBinding implements Unbinder {
  private DisturbTimeActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached here.
   */
  private View startingView;

  @UiThread
  public DisturbTimeActivity_ViewBinding(DisturbTimeActivity target) {
    // With only an activity supplied, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbTimeActivity_ViewBinding(final DisturbTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.starding, "field 'starding' and method 'onClick'");
    target.starding = Utils.castView(view, R.id.starding, "field 'starding'", TextView.class);
    startingView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wheel_end_hour = Utils.findRequiredViewAsType(source, R.id.wheel_end_hour, "field 'wheel_end_hour'", WheelPicker.class);
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.end_text = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
    target.wheel_end_minute = Utils.findRequiredViewAsType(source, R.id.wheel_end_minute, "field 'wheel_end_minute'", WheelPicker.class);
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisturbTimeActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.starding = null;
    target.wheel_end_hour = null;
    target.start_text = null;
    target.end_text = null;
    target.wheel_end_minute = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    startingView.setOnClickListener(null);
    startingView = null;
  }
}
