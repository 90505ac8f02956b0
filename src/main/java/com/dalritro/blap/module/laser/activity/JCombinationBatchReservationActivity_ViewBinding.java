/*
 * Connects JCombinationBatchReservationActivity to its layout. Every view the activity uses is
 * looked up by id under a root view and written into the activity's fields, from the two
 * WheelPicker wheels to the LaserMapView, IndicatorSeekBar and ScrollView. Seven of these views
 * also send their clicks to the activity's one onClick through debouncing listeners. The
 * constructor must run after the content view is set. unbind may be called at most once: it clears
 * every field and listener, and a second call throws.
 */
package com.dalritro.blap.module.laser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.widget.IndicatorSeekBar;

public class JCombinationBatchReservationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the binding has already
   * been cleared.
   */
  private JCombinationBatchReservationActivity target;

  /**
   * References kept only for the seven views that got a click listener, so unbind can remove those
   * listeners. The views bound only as fields are not tracked here.
   */
  private View tvSaveView;

  private View rlWeekView;

  private View rlModeView;

  private View rlSuctionView;

  private View rlWaterView;

  private View rvVolumeView;

  private View goElectionView;

  /**
   * The window's decor view is the search root, so this form works only once setContentView has
   * run; otherwise the first required lookup throws.
   */
  @UiThread
  public JCombinationBatchReservationActivity_ViewBinding(JCombinationBatchReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any root that contains the layout. Each lookup searches the tree under
   * it, so the order of the lookups here does not follow the layout order.
   */
  @UiThread
  public JCombinationBatchReservationActivity_ViewBinding(final JCombinationBatchReservationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw at once, naming the field
    // given in the quoted text. Binding stops there, and later fields stay unset.
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    // A clickable view is found once, cast to the field's class, stored for unbind and then given
    // a listener. This keeps the field, the stored reference and the listener on the same object.
    view = Utils.findRequiredView(source, R.id.rl_week, "field 'rl_week' and method 'onClick'");
    target.rl_week = Utils.castView(view, R.id.rl_week, "field 'rl_week'", RelativeLayout.class);
    rlWeekView = view;
    // Each listener passes the clicked view to target.onClick, where the activity branches on its
    // id. Repeated clicks inside one frame are passed on only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onClick'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View without a cast, so the layout may use any view class for view_mode.
    // The same holds for view_suction, view_water and view_election.
    target.view_mode = Utils.findRequiredView(source, R.id.view_mode, "field 'view_mode'");
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_suction, "field 'rl_suction' and method 'onClick'");
    target.rl_suction = Utils.castView(view, R.id.rl_suction, "field 'rl_suction'", RelativeLayout.class);
    rlSuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_suction = Utils.findRequiredView(source, R.id.view_suction, "field 'view_suction'");
    target.tv_suction = Utils.findRequiredViewAsType(source, R.id.tv_suction, "field 'tv_suction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_water, "field 'rl_water' and method 'onClick'");
    target.rl_water = Utils.castView(view, R.id.rl_water, "field 'rl_water'", RelativeLayout.class);
    rlWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_water = Utils.findRequiredView(source, R.id.view_water, "field 'view_water'");
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    // tbTool is bound by its field name but looked up under the id tb_tool. Renaming either one
    // means changing this line.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    target.tv_mode_clean = Utils.findRequiredViewAsType(source, R.id.tv_mode_clean, "field 'tv_mode_clean'", TextView.class);
    target.tv_water_dragging = Utils.findRequiredViewAsType(source, R.id.tv_water_dragging, "field 'tv_water_dragging'", TextView.class);
    target.tv_suction_clean = Utils.findRequiredViewAsType(source, R.id.tv_suction_clean, "field 'tv_suction_clean'", TextView.class);
    // Only go_election forwards clicks; rl_election and tv_election_clean, bound right after it,
    // get no click listener.
    view = Utils.findRequiredView(source, R.id.go_election, "field 'go_election' and method 'onClick'");
    target.go_election = Utils.castView(view, R.id.go_election, "field 'go_election'", ImageView.class);
    goElectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field, so a click on it reaches onClick only if the activity attaches its
    // own listener.
    target.rl_election = Utils.findRequiredViewAsType(source, R.id.rl_election, "field 'rl_election'", RelativeLayout.class);
    target.tv_election_clean = Utils.findRequiredViewAsType(source, R.id.tv_election_clean, "field 'tv_election_clean'", TextView.class);
    target.view_election = Utils.findRequiredView(source, R.id.view_election, "field 'view_election'");
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    // The map view and the seek bar are cast to the app's own widget classes, so the layout must
    // declare exactly these types or a subclass.
    target.viewLaser = Utils.findRequiredViewAsType(source, R.id.view_laser, "field 'viewLaser'", LaserMapView.class);
    target.indicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.indicatorSeekBar, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The cast is checked against RelativeLayout, and the activity's rv_volume field must have a
    // matching type for the assignment.
    view = Utils.findRequiredView(source, R.id.rv_volume, "field 'rv_volume' and method 'onClick'");
    target.rv_volume = Utils.castView(view, R.id.rv_volume, "field 'rv_volume'", RelativeLayout.class);
    rvVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields bound after the last clickable view have no listener and are only nulled in unbind.
    target.iv_volume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'iv_volume'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.text_minName = Utils.findRequiredViewAsType(source, R.id.text_minName, "field 'text_minName'", TextView.class);
    target.text_maxName = Utils.findRequiredViewAsType(source, R.id.text_maxName, "field 'text_maxName'", TextView.class);
    target.tv_talk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tv_talk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local first, so the null check and the clearing below act on the same
    // reference.
    JCombinationBatchReservationActivity target = this.target;
    // A second call throws instead of passing silently, which exposes double-release paths.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-three fields set in the constructor are nulled, so the activity holds no views
    // from this layout after unbind.
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;
    target.tv_week = null;
    target.rl_week = null;
    target.tv_save = null;
    target.rl_mode = null;
    target.view_mode = null;
    target.tv_mode = null;
    target.rl_suction = null;
    target.view_suction = null;
    target.tv_suction = null;
    target.rl_water = null;
    target.view_water = null;
    target.tv_water = null;
    target.tbTool = null;
    target.tv_repeat = null;
    target.tv_mode_clean = null;
    target.tv_water_dragging = null;
    target.tv_suction_clean = null;
    target.go_election = null;
    target.rl_election = null;
    target.tv_election_clean = null;
    target.view_election = null;
    target.rlView = null;
    target.viewLaser = null;
    target.indicatorSeekBar = null;
    target.scrollView = null;
    target.rv_volume = null;
    target.iv_volume = null;
    target.ll = null;
    target.text_minName = null;
    target.text_maxName = null;
    target.tv_talk = null;

    // The listeners capture target through their enclosing constructor, so they are detached from
    // the seven views before the references are dropped.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlWeekView.setOnClickListener(null);
    rlWeekView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    rlSuctionView.setOnClickListener(null);
    rlSuctionView = null;
    rlWaterView.setOnClickListener(null);
    rlWaterView = null;
    rvVolumeView.setOnClickListener(null);
    rvVolumeView = null;
    goElectionView.setOnClickListener(null);
    goElectionView = null;
  }
}
