/*
 * Binds JBatchReservationActivity's toolbar, seven images from img_sund to img_sad, seven text
 * views, two wheel pickers and the submit button to views found under a root view, and routes
 * clicks on the images and the submit button to target.onClick. Every view with a click listener
 * is also kept in a field so unbind can detach it. unbind nulls each bound field on the activity
 * and can succeed only once.
 */
package com.dalritro.blap.module.laser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.ui.BLToolbar;

public class JBatchReservationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which uses null to detect a second call.
   */
  private JBatchReservationActivity target;

  /**
   * Each of the eight View fields holds a view that has a click listener, kept only so unbind can
   * remove it.
   */
  private View imgFidView;

  private View imgModView;

  private View imgSadView;

  private View imgSundView;

  private View imgThudView;

  private View imgTudView;

  private View imgWedView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be inflated or
   * the required lookups fail.
   */
  @UiThread
  public JBatchReservationActivity_ViewBinding(JBatchReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JBatchReservationActivity_ViewBinding(final JBatchReservationActivity target, View source) {
    this.target = target;

    // One View variable is reused for each clickable lookup and then copied into its field.
    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing, and
    // the typed and cast forms also throw if the view has another type.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.img_sund, "field 'img_sund' and method 'onClick'");
    target.img_sund = Utils.castView(view, R.id.img_sund, "field 'img_sund'", ImageView.class);
    imgSundView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post has run on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares target.onClick, which must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    // The same steps repeat for each remaining image: find, cast, store, attach a listener.
    view = Utils.findRequiredView(source, R.id.img_mod, "field 'img_mod' and method 'onClick'");
    target.img_mod = Utils.castView(view, R.id.img_mod, "field 'img_mod'", ImageView.class);
    imgModView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tud, "field 'img_tud' and method 'onClick'");
    target.img_tud = Utils.castView(view, R.id.img_tud, "field 'img_tud'", ImageView.class);
    imgTudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wed, "field 'img_wed' and method 'onClick'");
    target.img_wed = Utils.castView(view, R.id.img_wed, "field 'img_wed'", ImageView.class);
    imgWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_thud, "field 'img_thud' and method 'onClick'");
    target.img_thud = Utils.castView(view, R.id.img_thud, "field 'img_thud'", ImageView.class);
    imgThudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fid, "field 'img_fid' and method 'onClick'");
    target.img_fid = Utils.castView(view, R.id.img_fid, "field 'img_fid'", ImageView.class);
    imgFidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sad, "field 'img_sad' and method 'onClick'");
    target.img_sad = Utils.castView(view, R.id.img_sad, "field 'img_sad'", ImageView.class);
    imgSadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views and wheel pickers get no listener, so they need no stored View field.
    target.text_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text_1'", TextView.class);
    target.text_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text_2'", TextView.class);
    target.text_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text_3'", TextView.class);
    target.text_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'text_4'", TextView.class);
    target.text_5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'text_5'", TextView.class);
    target.text_6 = Utils.findRequiredViewAsType(source, R.id.text_6, "field 'text_6'", TextView.class);
    target.text_7 = Utils.findRequiredViewAsType(source, R.id.text_7, "field 'text_7'", TextView.class);
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
    // tv_submit is bound last and also forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // activity.
    JBatchReservationActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every activity reference to a bound view.
    target.tbTool = null;
    target.img_sund = null;
    target.img_mod = null;
    target.img_tud = null;
    target.img_wed = null;
    target.img_thud = null;
    target.img_fid = null;
    target.img_sad = null;
    target.text_1 = null;
    target.text_2 = null;
    target.text_3 = null;
    target.text_4 = null;
    target.text_5 = null;
    target.text_6 = null;
    target.text_7 = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;
    target.tv_submit = null;

    // Listeners are removed because each one holds the activity through its captured target; the
    // View fields are nulled afterwards.
    imgFidView.setOnClickListener(null);
    imgFidView = null;
    imgModView.setOnClickListener(null);
    imgModView = null;
    imgSadView.setOnClickListener(null);
    imgSadView = null;
    imgSundView.setOnClickListener(null);
    imgSundView = null;
    imgThudView.setOnClickListener(null);
    imgThudView = null;
    imgTudView.setOnClickListener(null);
    imgTudView = null;
    imgWedView.setOnClickListener(null);
    imgWedView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
