/*
 * Binds the views of the CleanWindowRobotActivity layout to that activity's fields through Butter
 * Knife, and routes their click and touch events back to the activity's onClick and onTouch. The
 * constructor looks up each view by resource id, casts it to the field's type, and keeps its own
 * reference to each view that gets a listener. unbind later clears the activity's fields and
 * detaches those listeners through the saved references. A binding instance serves a single bind
 * and unbind cycle, since a second unbind throws.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class CleanWindowRobotActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CleanWindowRobotActivity target;

  /**
   * Views that carry listeners are kept here so unbind can still reach them after the activity's
   * own fields are nulled.
   */
  private View imageCenterView;
  private View viewTopView;
  private View viewBottomView;
  private View viewLeftView;
  private View viewRightView;
  private View tvCleanRobotView;
  private View tvUpdateVersionView;
  private View rtDeviceFailureView;
  private View imageBackView;

  @UiThread
  public CleanWindowRobotActivity_ViewBinding(CleanWindowRobotActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view and every bound id must be inside it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the setOnTouchListener calls below, made on views that do not
   * override performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CleanWindowRobotActivity_ViewBinding(final CleanWindowRobotActivity target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException when the id is missing from source or the view has
    // the wrong type; the quoted description appears only in that message.
    target.ryMode = Utils.findRequiredViewAsType(source, R.id.ry_mode, "field 'ryMode'", RecyclerView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    // Scratch variable reused for each view that also gets a listener: it is looked up untyped,
    // cast for the field, then saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onClick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    // Touch bindings are not debounced: every down, move and up event reaches onTouch, whose
    // return value decides whether the event is consumed, and the four direction views tell
    // themselves apart by the view argument.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // Bound as a plain View with no cast, since the field only needs the base type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_clean_robot, "field 'tvCleanRobot' and method 'onClick'");
    target.tvCleanRobot = Utils.castView(view, R.id.tv_clean_robot, "field 'tvCleanRobot'", TextView.class);
    tvCleanRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    view = Utils.findRequiredView(source, R.id.tv_update_version, "field 'tvUpdateVersion' and method 'onClick'");
    target.tvUpdateVersion = Utils.castView(view, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    tvUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    view = Utils.findRequiredView(source, R.id.rt_device_failure, "field 'rt_device_failure' and method 'onClick'");
    target.rt_device_failure = Utils.castView(view, R.id.rt_device_failure, "field 'rt_device_failure'", RelativeLayout.class);
    rtDeviceFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_new_failure = Utils.findRequiredViewAsType(source, R.id.iv_new_failure, "field 'iv_new_failure'", ImageView.class);
    target.tv_guzhang = Utils.findRequiredViewAsType(source, R.id.tv_guzhang, "field 'tv_guzhang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled.
    CleanWindowRobotActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reading any of these fields in the activity yields null, so code running after
    // unbind must not use them.
    target.ryMode = null;
    target.llControl = null;
    target.imageCenter = null;
    target.rlImageControl = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControl = null;
    target.viewLine = null;
    target.tvCleanRobot = null;
    target.viewLine1 = null;
    target.tvUpdateVersion = null;
    target.viewLine2 = null;
    target.rt_device_failure = null;
    target.tvState = null;
    target.tvName = null;
    target.viewLine3 = null;
    target.imageBack = null;
    target.iv_new_failure = null;
    target.tv_guzhang = null;

    // Listeners are removed through the saved views, not the just-cleared activity fields; each
    // listener refers to the activity, so detaching drops that reference from the views.
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    tvCleanRobotView.setOnClickListener(null);
    tvCleanRobotView = null;
    tvUpdateVersionView.setOnClickListener(null);
    tvUpdateVersionView = null;
    rtDeviceFailureView.setOnClickListener(null);
    rtDeviceFailureView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
