/*
 * Connects NewAppointmentTimeActivity's annotated view fields to views looked up by ID under a
 * root view, and routes clicks on the submit and delete views to the activity's onClick. It routes
 * them through DebouncingOnClickListener, which drops rapid repeated clicks. unbind reverses all
 * of this by clearing the fields and listeners and dropping the activity reference, and a second
 * call throws.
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

public class NewAppointmentTimeActivity_ViewBinding implements Unbinder {
  private NewAppointmentTimeActivity target;

  /**
   * Keeps the submit and delete views so unbind can remove their click listeners after the
   * activity's fields are cleared.
   */
  private View view2131297208;

  private View view2131297372;

  @UiThread
  public NewAppointmentTimeActivity_ViewBinding(NewAppointmentTimeActivity target) {
    // Uses the window's decor view as the root for the ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAppointmentTimeActivity_ViewBinding(final NewAppointmentTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout, so a missing view fails at
    // binding time rather than on first use.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131297372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAppointmentTimeActivity target = this.target;
    // A null target means unbind already ran, and calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tv_submit = null;
    target.tv_delete = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;

    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
  }
}
