/*
 * Connects NewBatchReservationActivity to its layout. The constructor looks up two WheelPicker
 * wheels, a BLToolbar, seven TextViews and eight clickable views, and stores them in the
 * activity's fields. Every click on the eight clickable views goes to the activity's single
 * onClick(View). Those eight views are also kept in private fields, so unbind() can detach their
 * listeners after it has nulled the activity's own references. The layout must be in place before
 * construction, and unbind() may be called only once per instance.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class NewBatchReservationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  private NewBatchReservationActivity target;

  /**
   * Private copy of the img_mod view. unbind() needs it to clear the listener, because by then the
   * activity's own field is already null. The other *View fields below do the same job for their
   * ids.
   */
  private View imgModView;

  private View imgTudView;

  private View imgWedView;

  private View imgThudView;

  private View imgFidView;

  private View imgSadView;

  private View imgSundView;

  private View tvSubmitView;

  @UiThread
  public NewBatchReservationActivity_ViewBinding(NewBatchReservationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBatchReservationActivity_ViewBinding(final NewBatchReservationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these ids therefore fails here, at bind time.
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
    // Looked up untyped first so the same View can be cast into img_mod and also given the
    // listener. The description mentions the method because this view also feeds onClick.
    view = Utils.findRequiredView(source, R.id.img_mod, "field 'img_mod' and method 'onClick'");
    target.img_mod = Utils.castView(view, R.id.img_mod, "field 'img_mod'", ImageView.class);
    imgModView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, then passes the
    // pressed view p0 on. That is how the shared onClick learns which of the eight views was
    // tapped.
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
    view = Utils.findRequiredView(source, R.id.img_sund, "field 'img_sund' and method 'onClick'");
    target.img_sund = Utils.castView(view, R.id.img_sund, "field 'img_sund'", ImageView.class);
    imgSundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_submit uses the same onClick handler as the seven image views above, so the activity must
    // tell it apart through the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.text_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text_1'", TextView.class);
    target.text_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text_2'", TextView.class);
    target.text_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text_3'", TextView.class);
    target.text_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'text_4'", TextView.class);
    target.text_5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'text_5'", TextView.class);
    target.text_6 = Utils.findRequiredViewAsType(source, R.id.text_6, "field 'text_6'", TextView.class);
    target.text_7 = Utils.findRequiredViewAsType(source, R.id.text_7, "field 'text_7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBatchReservationActivity target = this.target;
    // A second unbind() ends here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_start_hour = null;
    target.wheel_start_minute = null;
    target.img_mod = null;
    target.img_tud = null;
    target.img_wed = null;
    target.img_thud = null;
    target.img_fid = null;
    target.img_sad = null;
    target.img_sund = null;
    target.tv_submit = null;
    target.tbTool = null;
    target.text_1 = null;
    target.text_2 = null;
    target.text_3 = null;
    target.text_4 = null;
    target.text_5 = null;
    target.text_6 = null;
    target.text_7 = null;

    // Listeners are removed through the private copies, since the activity fields were nulled
    // above. Dropping each listener also drops the anonymous class's reference to the activity.
    imgModView.setOnClickListener(null);
    imgModView = null;
    imgTudView.setOnClickListener(null);
    imgTudView = null;
    imgWedView.setOnClickListener(null);
    imgWedView = null;
    imgThudView.setOnClickListener(null);
    imgThudView = null;
    imgFidView.setOnClickListener(null);
    imgFidView = null;
    imgSadView.setOnClickListener(null);
    imgSadView = null;
    imgSundView.setOnClickListener(null);
    imgSundView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
