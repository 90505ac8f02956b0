/*
 * Connects MapLaserRegionActivity to its layout. The constructor finds each required view by id,
 * casts it to the type of the matching activity field and stores it there. For fourteen of the
 * controls it also attaches a click listener that forwards to the activity's one onClick method.
 * Those fourteen views are also kept in private fields here, because unbind first clears the
 * activity's fields and then still needs the views to remove their listeners. A binding is used
 * once: construct it after the layout is inflated and call unbind a single time; after that the
 * activity's view fields are null.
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

public class MapLaserRegionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  private MapLaserRegionActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can detach its listener;
   * views without a listener get no field here.
   */
  private View ivRedBackView;

  private View ivCleanRecordView;

  private View tvAppointmentView;

  private View tvMapSetView;

  private View tvStartView;

  private View tvPauseView;

  private View tvRechargeView;

  private View tvSplitView;

  private View tvMergeView;

  private View tvRenameView;

  private View tvAddForbiddenView;

  private View tvAddWallView;

  private View tvEditCancelView;

  private View tvEditSaveView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content can be
   * found. The content must already be inflated, or the first required lookup fails.
   */
  @UiThread
  public MapLaserRegionActivity_ViewBinding(MapLaserRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLaserRegionActivity_ViewBinding(final MapLaserRegionActivity target, View source) {
    this.target = target;

    // Reused for each clickable control: it carries the found view from the lookup to the cast,
    // the saved field and the listener.
    View view;
    // Throws an exception containing this description text if R.id.iv_red_back is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    // Checked cast: a view of another class at this id fails here at bind time rather than later
    // inside the activity.
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    ivRedBackView = view;
    // The debouncing listener ignores clicks that follow too quickly after an accepted one. It
    // then passes the clicked view to onClick so the activity can tell the controls apart by id;
    // every clickable control below uses the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so the view keeps
        // the activity reachable until unbind removes the listener.
        target.onClick(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call and are not remembered in
    // a private field, since unbind only has to null the activity's reference.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_record, "field 'iv_clean_record' and method 'onClick'");
    target.iv_clean_record = Utils.castView(view, R.id.iv_clean_record, "field 'iv_clean_record'", ImageView.class);
    ivCleanRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_electricity = Utils.findRequiredViewAsType(source, R.id.img_electricity, "field 'img_electricity'", ImageView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.tv_device_sate = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tv_device_sate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tv_appointment' and method 'onClick'");
    target.tv_appointment = Utils.castView(view, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    tvAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    // The layout must declare a LaserMapView at view_map; a view of another class there fails the
    // cast when binding.
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'viewMap'", LaserMapView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.ll_control = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'll_control'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_map_set, "field 'tv_map_set' and method 'onClick'");
    target.tv_map_set = Utils.castView(view, R.id.tv_map_set, "field 'tv_map_set'", TextView.class);
    tvMapSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tv_pause' and method 'onClick'");
    target.tv_pause = Utils.castView(view, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    tvPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_edit_room = Utils.findRequiredViewAsType(source, R.id.ll_edit_room, "field 'll_edit_room'", LinearLayout.class);
    target.ll_edit_forbidden = Utils.findRequiredViewAsType(source, R.id.ll_edit_forbidden, "field 'll_edit_forbidden'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_split, "field 'tv_split' and method 'onClick'");
    target.tv_split = Utils.castView(view, R.id.tv_split, "field 'tv_split'", TextView.class);
    tvSplitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merge, "field 'tv_merge' and method 'onClick'");
    target.tv_merge = Utils.castView(view, R.id.tv_merge, "field 'tv_merge'", TextView.class);
    tvMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tv_rename' and method 'onClick'");
    target.tv_rename = Utils.castView(view, R.id.tv_rename, "field 'tv_rename'", TextView.class);
    tvRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_forbidden, "field 'tv_add_forbidden' and method 'onClick'");
    target.tv_add_forbidden = Utils.castView(view, R.id.tv_add_forbidden, "field 'tv_add_forbidden'", TextView.class);
    tvAddForbiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_wall, "field 'tv_add_wall' and method 'onClick'");
    target.tv_add_wall = Utils.castView(view, R.id.tv_add_wall, "field 'tv_add_wall'", TextView.class);
    tvAddWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'onClick'");
    target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    tvEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_save, "field 'tv_edit_save' and method 'onClick'");
    target.tv_edit_save = Utils.castView(view, R.id.tv_edit_save, "field 'tv_edit_save'", TextView.class);
    tvEditSaveView = view;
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
    // Copied to a local so the field can be cleared at once while the activity's fields are still
    // reset below.
    MapLaserRegionActivity target = this.target;
    // Unbinding twice is an error: the second call sees null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, 27 in all, so activity code that runs after
    // unbind gets null instead of a detached view.
    target.iv_red_back = null;
    target.tv_title = null;
    target.iv_clean_record = null;
    target.img_electricity = null;
    target.tv_electricity = null;
    target.tv_device_sate = null;
    target.tv_appointment = null;
    target.rlView = null;
    target.viewMap = null;
    target.tv_tip = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.ll_control = null;
    target.tv_map_set = null;
    target.tv_start = null;
    target.tv_pause = null;
    target.tv_recharge = null;
    target.ll_edit = null;
    target.ll_edit_room = null;
    target.ll_edit_forbidden = null;
    target.tv_split = null;
    target.tv_merge = null;
    target.tv_rename = null;
    target.tv_add_forbidden = null;
    target.tv_add_wall = null;
    target.tv_edit_cancel = null;
    target.tv_edit_save = null;

    // Detaches each of the 14 listeners and drops the view reference. Without this the views would
    // keep the listeners, and through them the activity, alive.
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    ivCleanRecordView.setOnClickListener(null);
    ivCleanRecordView = null;
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    tvMapSetView.setOnClickListener(null);
    tvMapSetView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvPauseView.setOnClickListener(null);
    tvPauseView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvSplitView.setOnClickListener(null);
    tvSplitView = null;
    tvMergeView.setOnClickListener(null);
    tvMergeView = null;
    tvRenameView.setOnClickListener(null);
    tvRenameView = null;
    tvAddForbiddenView.setOnClickListener(null);
    tvAddForbiddenView = null;
    tvAddWallView.setOnClickListener(null);
    tvAddWallView = null;
    tvEditCancelView.setOnClickListener(null);
    tvEditCancelView = null;
    tvEditSaveView.setOnClickListener(null);
    tvEditSaveView = null;
  }
}
