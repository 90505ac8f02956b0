/*
 * Connects EmptyMapRobotActivity to the views under a root view. The constructor looks up each
 * required view, stores it in the matching activity field, and attaches listeners: taps go to
 * target.onClick, and touches on the four direction views go to target.onTouch. Every view that
 * gets a listener is also kept in one of the view2131... fields, so that unbind can detach that
 * listener later. unbind must be called once after construction; it clears the activity's fields,
 * removes the listeners and drops this object's references, and a second call throws
 * IllegalStateException.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class EmptyMapRobotActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind, which uses
   * null here to mark that the bindings are already cleared.
   */
  private EmptyMapRobotActivity target;

  /**
   * Keeps the view whose click listener is set in the constructor, so unbind can remove it; each
   * view field below does the same for its own view, and the four touch views hold touch listeners
   * instead.
   */
  private View view2131296492;

  private View view2131296488;

  private View view2131296489;

  private View view2131297133;

  private View view2131296463;

  private View view2131296464;

  private View view2131297507;

  private View view2131297455;

  private View view2131297475;

  private View view2131297493;

  private View view2131296491;

  private View view2131296469;

  /**
   * Uses the activity window's decor view as the lookup root, so ids are searched across the whole
   * window content; the layout must already be set, or the required lookups fail.
   */
  @UiThread
  public EmptyMapRobotActivity_ViewBinding(EmptyMapRobotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a view of the wrong class ends construction with
   * an exception that names the field from its description string, and fields assigned before it
   * stay set. The lint suppression covers the touch listeners attached below, which do not call
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EmptyMapRobotActivity_ViewBinding(final EmptyMapRobotActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener; it is copied
    // into its view2131... field before being reassigned.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_tools, "field 'mToolbar'", BLToolbar.class);
    target.textViewRobotState = Utils.findRequiredViewAsType(source, R.id.text_robot_state, "field 'textViewRobotState'", TextView.class);
    target.textViewRobotBattery = Utils.findRequiredViewAsType(source, R.id.text_robot_battery, "field 'textViewRobotBattery'", TextView.class);
    target.textViewRobotName = Utils.findRequiredViewAsType(source, R.id.text_robot_name, "field 'textViewRobotName'", TextView.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'textViewStart'", TextView.class);
    target.textViewCharging = Utils.findRequiredViewAsType(source, R.id.text_charging, "field 'textViewCharging'", TextView.class);
    target.imageViewRobot = Utils.findRequiredViewAsType(source, R.id.image_robot, "field 'imageViewRobot'", ImageView.class);
    // findRequiredView followed by castView is used here, not findRequiredViewAsType, because the
    // untyped view is also needed for the listener and the retained field.
    view = Utils.findRequiredView(source, R.id.image_robot_start, "field 'imageViewRobotStart' and method 'onClick'");
    target.imageViewRobotStart = Utils.castView(view, R.id.image_robot_start, "field 'imageViewRobotStart'", ImageView.class);
    view2131296492 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a fast double tap reaches target.onClick once; all click views share
    // that one onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_robot_charging, "field 'imageViewRobotCharging' and method 'onClick'");
    target.imageViewRobotCharging = Utils.castView(view, R.id.image_robot_charging, "field 'imageViewRobotCharging'", ImageView.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_robot_control, "field 'imageViewRobotControl' and method 'onClick'");
    target.imageViewRobotControl = Utils.castView(view, R.id.image_robot_control, "field 'imageViewRobotControl'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'imageViewMenu' and method 'onClick'");
    target.imageViewMenu = Utils.castView(view, R.id.toolbar_menu, "field 'imageViewMenu'", ImageView.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center, "field 'image_center' and method 'onClick'");
    target.image_center = Utils.castView(view, R.id.image_center, "field 'image_center'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'image_center_pause' and method 'onClick'");
    target.image_center_pause = Utils.castView(view, R.id.image_center_pause, "field 'image_center_pause'", ImageView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast and no listener, so unbind only clears the field.
    target.controlView = Utils.findRequiredView(source, R.id.controlView, "field 'controlView'");
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    view2131297507 = view;
    // The value returned by target.onTouch is passed back as the consumed flag; true stops the
    // view's own touch handling for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    view2131297455 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    view2131297475 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    view2131297493 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The three layouts and text_pause are bound without listeners.
    target.linearLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.linear_recharge, "field 'linearLayoutRecharge'", LinearLayout.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'linearLayoutStart'", LinearLayout.class);
    target.linear_pause = Utils.findRequiredViewAsType(source, R.id.linear_pause, "field 'linear_pause'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_robot_pause, "field 'image_robot_pause' and method 'onClick'");
    target.image_robot_pause = Utils.castView(view, R.id.image_robot_pause, "field 'image_robot_pause'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_pause = Utils.findRequiredViewAsType(source, R.id.text_pause, "field 'text_pause'", TextView.class);
    // The delete image is bound only for its click listener; no activity field receives it, so
    // view2131296469 is its only reference.
    view = Utils.findRequiredView(source, R.id.image_content_delete, "method 'onClick'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is copied to a local before the field is nulled, so the clears below still reach the
   * activity, and a repeat call fails on the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmptyMapRobotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.textViewRobotState = null;
    target.textViewRobotBattery = null;
    target.textViewRobotName = null;
    target.textViewStart = null;
    target.textViewCharging = null;
    target.imageViewRobot = null;
    target.imageViewRobotStart = null;
    target.imageViewRobotCharging = null;
    target.imageViewRobotControl = null;
    target.imageViewMenu = null;
    target.image_center = null;
    target.image_center_pause = null;
    target.controlView = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.linearLayoutRecharge = null;
    target.linearLayoutStart = null;
    target.linear_pause = null;
    target.image_robot_pause = null;
    target.text_pause = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // hold the activity; the four touch views need setOnTouchListener, and using the click setter
    // on them would leave their listener in place.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131297507.setOnTouchListener(null);
    view2131297507 = null;
    view2131297455.setOnTouchListener(null);
    view2131297455 = null;
    view2131297475.setOnTouchListener(null);
    view2131297475 = null;
    view2131297493.setOnTouchListener(null);
    view2131297493 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
  }
}
