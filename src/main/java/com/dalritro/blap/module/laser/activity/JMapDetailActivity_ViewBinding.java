/*
 * Connects the map-detail activity to its layout. The constructor looks up each required view by
 * id in the source tree and casts it into the matching activity field. It also wires two image
 * views to forward debounced clicks to the activity's onClick. unbind undoes all of this in one
 * pass and may run only once per binding.
 */
package com.dalritro.blap.module.laser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LaserMapView;

public class JMapDetailActivity_ViewBinding implements Unbinder {
  private JMapDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners after the activity's own fields have been
   * nulled.
   */
  private View ivRedBackClickView;
  private View ivRotationClickView;

  @UiThread
  public JMapDetailActivity_ViewBinding(JMapDetailActivity target) {
    // Searches from the decor view, so every id below must already be in the window's hierarchy,
    // meaning the content view is set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JMapDetailActivity_ViewBinding(final JMapDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message, so
    // a layout that drops this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    ivRedBackClickView = view;
    // Debounced, so a rapid second tap is not delivered to onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, so onClick must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tvCleanModel = Utils.findRequiredViewAsType(source, R.id.tv_clean_model, "field 'tvCleanModel'", TextView.class);
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'viewMap'", LaserMapView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotation, "field 'ivRotation' and method 'onClick'");
    target.ivRotation = Utils.castView(view, R.id.iv_rotation, "field 'ivRotation'", ImageView.class);
    ivRotationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCleanTheTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tvCleanTheTime'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.ltClean = Utils.findRequiredViewAsType(source, R.id.lt_clean, "field 'ltClean'", LinearLayout.class);
    target.ivCleanModel = Utils.findRequiredViewAsType(source, R.id.iv_clean_model, "field 'ivCleanModel'", ImageView.class);
    target.ltNoModel = Utils.findRequiredViewAsType(source, R.id.lt_no_model, "field 'ltNoModel'", RelativeLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.rlViewParent = Utils.findRequiredViewAsType(source, R.id.rl_view_parent, "field 'rlViewParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMapDetailActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.tv_hour = null;
    target.tv_day = null;
    target.tvCleanModel = null;
    target.viewMap = null;
    target.ivRotation = null;
    target.tvCleanTheArea = null;
    target.tvArea = null;
    target.tvStartTime = null;
    target.tvCleanTheTime = null;
    target.tv_line = null;
    target.ltClean = null;
    target.ivCleanModel = null;
    target.ltNoModel = null;
    target.rlView = null;
    target.rlViewParent = null;

    // Detaches the listeners through the saved references, so the views stop holding anonymous
    // listeners that point at the activity.
    ivRedBackClickView.setOnClickListener(null);
    ivRedBackClickView = null;
    ivRotationClickView.setOnClickListener(null);
    ivRotationClickView = null;
  }
}
