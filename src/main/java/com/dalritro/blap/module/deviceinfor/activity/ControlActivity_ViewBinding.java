/*
 * Connects a ControlActivity to its layout. The constructor finds each view by id and stores it in
 * the activity's fields, sends clicks on the back and centre images to the activity's onClick, and
 * sends raw touch events on the four direction images to its onTouch. unbind clears those fields
 * and removes every listener through the views kept in this object's fields. Binding fails if any
 * bound id is missing, and unbind may run only once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a second unbind throw.
   */
  private ControlActivity target;

  /**
   * These six fields keep the views that got listeners, so unbind can still reach them after the
   * activity fields are cleared.
   */
  private View view7f090030;

  private View view7f0900cf;

  private View view7f0904e3;

  private View view7f0904af;

  private View view7f0904c3;

  private View view7f0904d5;

  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target) {
    // The decor view is the root of the activity's window, so every view in the window is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers attaching touch listeners to views without a matching performClick
   * call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mImagBack' and method 'onClick'");
    target.mImagBack = Utils.castView(view, R.id.back_img, "field 'mImagBack'", ImageView.class);
    view7f090030 = view;
    // Repeat clicks arriving before the previous click is reset are dropped, so a fast double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onClick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    view7f0904e3 = view;
    // The four direction images get plain touch listeners rather than debounced clicks, so the
    // activity sees every down, move and up event. The boolean returned by onTouch decides whether
    // the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    view7f0904af = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    view7f0904c3 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    view7f0904d5 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.rlControlBottom = Utils.findRequiredViewAsType(source, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target before clearing the field lets the nulling below proceed while any later
    // call sees null and throws.
    ControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mImagBack = null;
    target.imageCenter = null;
    target.rlImageControl = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControlBottom = null;

    view7f090030.setOnClickListener(null);
    view7f090030 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    // Touch listeners are removed with setOnTouchListener to match how they were attached;
    // clearing only click listeners would leave these four still holding the activity.
    view7f0904e3.setOnTouchListener(null);
    view7f0904e3 = null;
    view7f0904af.setOnTouchListener(null);
    view7f0904af = null;
    view7f0904c3.setOnTouchListener(null);
    view7f0904c3 = null;
    view7f0904d5.setOnTouchListener(null);
    view7f0904d5 = null;
  }
}
