/*
 * Wires the views of MapVslamActivity's layout into the activity's fields and routes their events
 * back to it, using the Butter Knife library. The constructor looks up each view by resource id,
 * casts it to the field's type and stores it on the target. For 21 of those views it also attaches
 * a listener that forwards to the target's onClick or onTouch. unbind undoes all of this once: it
 * clears the 42 target fields, removes each listener, and then refuses any second call, so the
 * binding's lifetime must end before the views are discarded.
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

public class MapVslamActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set in the constructor and set to null by unbind,
   * and that null is what lets unbind detect a second call.
   */
  private MapVslamActivity target;

  /**
   * Each viewNNN field keeps its own reference to a view that got a listener. unbind can then
   * remove the listener after the matching target field has already been set to null.
   */
  private View view2131558959;

  private View view2131558565;

  private View view2131558956;

  private View view2131558955;

  private View view2131558843;

  private View view2131558958;

  private View view2131558963;

  private View view2131558571;

  private View view2131558574;

  private View view2131558578;

  /**
   * The four fields starting here hold views that get touch listeners instead of click listeners.
   * unbind has to clear them with setOnTouchListener, not setOnClickListener.
   */
  private View view2131558570;

  private View view2131559043;

  private View view2131559047;

  private View view2131558934;

  private View view2131558582;

  private View view2131558962;

  private View view2131558961;

  private View view2131558964;

  private View view2131558965;

  private View view2131559048;

  private View view2131559049;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view holds every id below. If it is called before then, the first required lookup throws.
   */
  @UiThread
  public MapVslamActivity_ViewBinding(MapVslamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint's ClickableViewAccessibility warning is silenced because four views get raw touch
   * listeners that never call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MapVslamActivity_ViewBinding(final MapVslamActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, so the found view
    // can be cast, stored and given a listener in three steps.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView. The
    // quoted "field 'tv_title'" text is what appears in that exception message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string names both the field and the 'onClick' method, so a failed lookup
    // shows what the view was needed for.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    // Stored here as well as on the target, so unbind still reaches this view after setting
    // target.iv_red_back to null.
    view2131558959 = view;
    // DebouncingOnClickListener drops extra clicks until it has re-enabled itself through a posted
    // message. A fast double tap on this back icon calls onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding funnels into the same target.onClick, so the activity must tell the
        // sources apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_record, "field 'iv_clean_record' and method 'onClick'");
    target.iv_clean_record = Utils.castView(view, R.id.iv_clean_record, "field 'iv_clean_record'", ImageView.class);
    view2131558565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields, like tv_area and tv_start_time, get no listener and no viewNNN
    // field, so unbind only sets them to null.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    // tv_pause and tv_start each forward to the same onClick as the other click bindings; which
    // one was pressed is known only from the id.
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tv_pause' and method 'onClick'");
    target.tv_pause = Utils.castView(view, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    view2131558956 = view;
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
    view2131558955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    view2131558843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotation, "field 'iv_rotation' and method 'onClick'");
    target.iv_rotation = Utils.castView(view, R.id.iv_rotation, "field 'iv_rotation'", ImageView.class);
    view2131558958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.img_electricity = Utils.findRequiredViewAsType(source, R.id.img_electricity, "field 'img_electricity'", ImageView.class);
    target.img_electricity_src = Utils.findRequiredViewAsType(source, R.id.img_electricity_src, "field 'img_electricity_src'", ImageView.class);
    target.tv_device_sate = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tv_device_sate'", TextView.class);
    // image_control is both kept on the target and made clickable.
    view = Utils.findRequiredView(source, R.id.image_control, "field 'image_control' and method 'onClick'");
    target.image_control = Utils.castView(view, R.id.image_control, "field 'image_control'", ImageView.class);
    view2131558963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_camera, "field 'image_camera' and method 'onClick'");
    target.image_camera = Utils.castView(view, R.id.image_camera, "field 'image_camera'", ImageView.class);
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id view_map is checked against the custom ESMapView type. A layout that puts a
    // plain View there fails here rather than later in the activity.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
    target.iv_progess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'iv_progess'", ImageView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // The imageDelet field is bound to the image_delet id with the same click forwarding as the
    // other icons.
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onClick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The network-error RelativeLayout itself is clickable, so a tap anywhere on it reaches
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'rlNetworkError' and method 'onClick'");
    target.rlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    view2131558578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here, four edge image views get touch listeners. These are not debounced, so every
    // MotionEvent, including ACTION_MOVE and ACTION_UP, reaches the target.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    view2131558570 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The target's return value is passed on unchanged. Returning true consumes the event, so
        // the view's own click handling never sees it.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    view2131559043 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    view2131559047 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // view_right is the last of the four touch bindings, and its reference is stored in
    // view2131558934 for unbind.
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    view2131558934 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // imageContentDelete goes back to a debounced click binding like the icons before the touch
    // views.
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onClick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    view2131558582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlControlBottom is only located and cast; taps on it are not forwarded.
    target.rlControlBottom = Utils.findRequiredViewAsType(source, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_center, "field 'image_center' and method 'onClick'");
    target.image_center = Utils.castView(view, R.id.image_center, "field 'image_center'", ImageView.class);
    view2131558962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // image_center and image_center_pause are bound separately and both call onClick, so the
    // activity's id check must handle each.
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'image_center_pause' and method 'onClick'");
    target.image_center_pause = Utils.castView(view, R.id.image_center_pause, "field 'image_center_pause'", ImageView.class);
    view2131558961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_map_control is a field only. Its children ll_map_max and ll_map_point each get their own
    // click binding.
    target.ll_map_control = Utils.findRequiredViewAsType(source, R.id.ll_map_control, "field 'll_map_control'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_map_max, "field 'll_map_max' and method 'onClick'");
    target.ll_map_max = Utils.castView(view, R.id.ll_map_max, "field 'll_map_max'", LinearLayout.class);
    view2131558964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_point, "field 'll_map_point' and method 'onClick'");
    target.ll_map_point = Utils.castView(view, R.id.ll_map_point, "field 'll_map_point'", LinearLayout.class);
    view2131558965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These tip and label views next to the map buttons are bound as fields only, with no
    // listener.
    target.iv_map_max_tip = Utils.findRequiredViewAsType(source, R.id.iv_map_max_tip, "field 'iv_map_max_tip'", ImageView.class);
    target.tv_map_max = Utils.findRequiredViewAsType(source, R.id.tv_map_max, "field 'tv_map_max'", TextView.class);
    target.iv_map_select_point = Utils.findRequiredViewAsType(source, R.id.iv_map_select_point, "field 'iv_map_select_point'", ImageView.class);
    target.tv_map_point = Utils.findRequiredViewAsType(source, R.id.tv_map_point, "field 'tv_map_point'", TextView.class);
    // tv_map_set and tv_clean_set are the last two click bindings, held in view2131559048 and
    // view2131559049.
    view = Utils.findRequiredView(source, R.id.tv_map_set, "field 'tv_map_set' and method 'onClick'");
    target.tv_map_set = Utils.castView(view, R.id.tv_map_set, "field 'tv_map_set'", TextView.class);
    view2131559048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_set, "field 'tv_clean_set' and method 'onClick'");
    target.tv_clean_set = Utils.castView(view, R.id.tv_clean_set, "field 'tv_clean_set'", TextView.class);
    view2131559049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three lookups are fields only. A layout missing tv_tip fails here, after every
    // listener above has already been attached.
    target.llMapSet = Utils.findRequiredViewAsType(source, R.id.ll_map_set, "field 'llMapSet'", LinearLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is set to null, so the rest of the method
    // still reaches the activity.
    MapVslamActivity target = this.target;
    // A second call finds target null and throws IllegalStateException, so unbind must run exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the field to null first marks the binding as cleared, even though the fields below
    // are still being reset.
    this.target = null;

    // Setting all 42 fields to null stops the activity from holding the views after unbind. Any
    // later use of these fields in the activity will see null.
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
    target.img_electricity = null;
    target.img_electricity_src = null;
    target.tv_device_sate = null;
    target.image_control = null;
    target.image_camera = null;
    target.mapView = null;
    target.iv_progess = null;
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
    target.ll_map_control = null;
    target.ll_map_max = null;
    target.ll_map_point = null;
    target.iv_map_max_tip = null;
    target.tv_map_max = null;
    target.iv_map_select_point = null;
    target.tv_map_point = null;
    target.tv_map_set = null;
    target.tv_clean_set = null;
    target.llMapSet = null;
    target.rlView = null;
    target.tv_tip = null;

    // Removing the listener drops the anonymous class that captures the target, so the view no
    // longer keeps the activity reachable. The field is then set to null so this binding lets go
    // of the view too.
    view2131558959.setOnClickListener(null);
    view2131558959 = null;
    view2131558565.setOnClickListener(null);
    view2131558565 = null;
    view2131558956.setOnClickListener(null);
    view2131558956 = null;
    view2131558955.setOnClickListener(null);
    view2131558955 = null;
    view2131558843.setOnClickListener(null);
    view2131558843 = null;
    view2131558958.setOnClickListener(null);
    view2131558958 = null;
    view2131558963.setOnClickListener(null);
    view2131558963 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    // The touch-bound views are cleared with setOnTouchListener(null), matching how they were
    // bound. Clearing their click listener instead would leave target.onTouch attached.
    view2131558570.setOnTouchListener(null);
    view2131558570 = null;
    view2131559043.setOnTouchListener(null);
    view2131559043 = null;
    view2131559047.setOnTouchListener(null);
    view2131559047 = null;
    view2131558934.setOnTouchListener(null);
    view2131558934 = null;
    view2131558582.setOnClickListener(null);
    view2131558582 = null;
    view2131558962.setOnClickListener(null);
    view2131558962 = null;
    view2131558961.setOnClickListener(null);
    view2131558961 = null;
    view2131558964.setOnClickListener(null);
    view2131558964 = null;
    view2131558965.setOnClickListener(null);
    view2131558965 = null;
    view2131559048.setOnClickListener(null);
    view2131559048 = null;
    // view2131559049 is the last of the 21 listener fields. After this, the binding holds no views
    // and no target.
    view2131559049.setOnClickListener(null);
    view2131559049 = null;
  }
}
