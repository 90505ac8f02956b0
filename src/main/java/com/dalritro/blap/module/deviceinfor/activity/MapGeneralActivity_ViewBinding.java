/*
 * Binds the views of a map-style device screen into fields of MapGeneralActivity and routes their
 * clicks and touches to the activity's onClick and onTouch methods. The constructor looks up each
 * view by id under a root view, stores it in the activity, and keeps its own reference to every
 * view that gets a listener. unbind reverses this: it clears the activity's fields and then
 * detaches each listener. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.dalritro.blap.widget.ESMapView;

/**
 * Holds the bound activity plus one reference per view that was given a listener, so unbind can
 * later detach exactly those listeners without looking the views up again.
 */
public class MapGeneralActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * already-cleared marker.
   */
  private MapGeneralActivity target;

  /**
   * Each of these view fields pairs with one listener set in the constructor: thirteen get click
   * listeners and four get touch listeners. They exist only so unbind can remove those listeners.
   */
  private View view7f090153;

  private View view7f090126;

  private View view7f09042c;

  private View view7f090457;

  private View view7f090439;

  private View view7f090157;

  private View view7f0900d6;

  private View view7f0900ce;

  private View view7f0900d9;

  private View view7f090277;

  private View view7f0904e3;

  private View view7f0904af;

  private View view7f0904c3;

  private View view7f0904d5;

  private View view7f0900d5;

  private View view7f0900cf;

  private View view7f0900d0;

  /**
   * Convenience entry for an activity: it binds against the window's decor view, so every id is
   * searched across the whole window content.
   */
  @UiThread
  public MapGeneralActivity_ViewBinding(MapGeneralActivity target) {
    // Calls getWindow().getDecorView() on the activity, so this constructor only works once the
    // activity has a window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source or if the view is not of the
   * requested class. Binding therefore either fills every field or stops at the first failure,
   * leaving earlier fields already set.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public MapGeneralActivity_ViewBinding(MapGeneralActivity target, View source) {
    // Stored first so that unbind has its target even if later code in this constructor is not
    // reached.
    this.target = target;

    // Views without a listener are looked up and cast in one call, and the binding keeps no
    // reference of its own to them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // Views with a listener are looked up first as plain Views, so the same object can be both
    // cast into the activity field and kept in this class as an untyped field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    // This saved reference is what unbind later uses to clear the click listener on this view.
    view7f090153 = view;
    // The debouncing listener filters out rapid repeat clicks. Because the filter is shared by all
    // such listeners, a second tap on any bound button right after the first one can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click-bound view calls the same target.onClick, so the activity must tell the
        // buttons apart by the View passed in, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_record, "field 'iv_clean_record' and method 'onClick'");
    target.iv_clean_record = Utils.castView(view, R.id.iv_clean_record, "field 'iv_clean_record'", ImageView.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fields tv_area and tv_start_time only display data and take no listener, so unbind
    // clears them from the activity without detaching anything.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tv_pause' and method 'onClick'");
    target.tv_pause = Utils.castView(view, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_clean_the_time = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tv_clean_the_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    view7f090457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    view7f090439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotation, "field 'iv_rotation' and method 'onClick'");
    target.iv_rotation = Utils.castView(view, R.id.iv_rotation, "field 'iv_rotation'", ImageView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.imgElectricity = Utils.findRequiredViewAsType(source, R.id.img_electricity, "field 'imgElectricity'", ImageView.class);
    target.llElectricity = Utils.findRequiredViewAsType(source, R.id.ll_electricity, "field 'llElectricity'", LinearLayout.class);
    target.imgElectricitySrc = Utils.findRequiredViewAsType(source, R.id.img_electricity_src, "field 'imgElectricitySrc'", ImageView.class);
    target.tv_device_sate = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tv_device_sate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_control, "field 'image_control' and method 'onClick'");
    target.image_control = Utils.castView(view, R.id.image_control, "field 'image_control'", ImageView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_camera, "field 'image_camera' and method 'onClick'");
    target.image_camera = Utils.castView(view, R.id.image_camera, "field 'image_camera'", ImageView.class);
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_clean = Utils.findRequiredViewAsType(source, R.id.rv_clean, "field 'rv_clean'", RelativeLayout.class);
    // The map widget is bound as ESMapView. If the layout uses a different class for view_map, the
    // cast fails here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onClick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'rlNetworkError' and method 'onClick'");
    target.rlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    view7f090277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four direction views use raw touch listeners rather than debounced clicks, so the
    // activity sees every MotionEvent, such as press and release, and not only completed taps.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    view7f0904e3 = view;
    // The lint suppression on the constructor covers these touch listeners, which are set without
    // a matching click handler.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value is passed straight back to Android: true consumes the event,
        // and false lets the view's own handling run as well.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    view7f0904af = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    view7f0904c3 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    view7f0904d5 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // image_content_delete is a separate view from image_delet, and each has its own click
    // binding.
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onClick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlControlBottom = Utils.findRequiredViewAsType(source, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_center, "field 'image_center' and method 'onClick'");
    target.image_center = Utils.castView(view, R.id.image_center, "field 'image_center'", ImageView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'image_center_pause' and method 'onClick'");
    target.image_center_pause = Utils.castView(view, R.id.image_center_pause, "field 'image_center_pause'", ImageView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last four containers are only bound, not given listeners, so they have no matching
    // view fields here.
    target.rt_clean_area = Utils.findRequiredViewAsType(source, R.id.rt_clean_area, "field 'rt_clean_area'", RelativeLayout.class);
    target.rt_clean_time = Utils.findRequiredViewAsType(source, R.id.rt_clean_time, "field 'rt_clean_time'", RelativeLayout.class);
    target.lt_start = Utils.findRequiredViewAsType(source, R.id.lt_start, "field 'lt_start'", RelativeLayout.class);
    target.lt_recharge = Utils.findRequiredViewAsType(source, R.id.lt_recharge, "field 'lt_recharge'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, or the activity fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so the field can be cleared before the activity's
    // own fields are nulled.
    MapGeneralActivity target = this.target;
    // A second call finds the field already null and throws, so each instance unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a second call fails fast even if nulling the later fields or
    // listeners throws partway through.
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that runs
    // after unbind and reads these fields will get null.
    target.tv_title = null;
    target.iv_red_back = null;
    target.iv_clean_record = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_pause = null;
    target.tv_clean_the_area = null;
    target.tv_clean_the_time = null;
    target.tv_start = null;
    target.tv_recharge = null;
    target.iv_rotation = null;
    target.tv_electricity = null;
    target.imgElectricity = null;
    target.llElectricity = null;
    target.imgElectricitySrc = null;
    target.tv_device_sate = null;
    target.image_control = null;
    target.image_camera = null;
    target.rv_clean = null;
    target.mapView = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.rlNetworkError = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.imageContentDelete = null;
    target.rlControlBottom = null;
    target.image_center = null;
    target.image_center_pause = null;
    target.rt_clean_area = null;
    target.rt_clean_time = null;
    target.lt_start = null;
    target.lt_recharge = null;

    // The anonymous listeners capture the activity, so a view that outlives it would keep it
    // reachable. Setting each listener to null breaks that link, and nulling the field then
    // releases the view.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
    view7f090457.setOnClickListener(null);
    view7f090457 = null;
    view7f090439.setOnClickListener(null);
    view7f090439 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    // The four direction views were given touch listeners, so their touch listener is cleared
    // here; clearing a click listener would leave the touch handler attached.
    view7f0904e3.setOnTouchListener(null);
    view7f0904e3 = null;
    view7f0904af.setOnTouchListener(null);
    view7f0904af = null;
    view7f0904c3.setOnTouchListener(null);
    view7f0904c3 = null;
    view7f0904d5.setOnTouchListener(null);
    view7f0904d5 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    // This is the last listener cleared. After this point the instance holds no references, and it
    // cannot be bound again because the target stays null.
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
  }
}
