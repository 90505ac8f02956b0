/*
 * Looks up the views of a TutkPiFragment layout inside the given root view, assigns each one to
 * the matching fragment field, and attaches listeners to some of them. Clicks are sent to the
 * fragment's single onclick method, and raw touch events are sent to its onTouch method. The
 * constructor does all of the binding in one pass. unbind() undoes it in two stages: it first
 * nulls every fragment field, then detaches each listener through the View references this class
 * keeps for that purpose. The instance can be unbound only once, and binding again needs a new
 * instance.
 */
package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.VoiceLineView;

/**
 * Binds the views of one TutkPiFragment and its click and touch handlers; unbind() undoes it.
 */
public class TutkPiFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It is non-null from construction until unbind(), which
   * uses null as its marker for "already unbound", so a second call throws instead of silently
   * doing nothing.
   */
  private TutkPiFragment target;

  /**
   * The fields from here to the end of this list keep each view that received a listener. unbind()
   * clears the fragment's fields before it detaches listeners, so it needs its own references to
   * reach those views. Views bound without a listener get no field here.
   */
  private View imageCenterView;
  private View imageCenterPauseView;
  private View imageCenterTransparentView;
  private View imageCenterTransparentStartView;
  private View imageContentDeleteView;
  private View imageControlView;
  private View imageCutView;
  private View imageCutMaxView;
  private View imageMapView;
  private View imageMoreView;
  private View imageSoundView;
  private View imageSoundMaxView;
  private View imageSoundSizeView;
  private View imageSoundSizeMaxView;
  private View imageToMaxView;
  private View imageToMinView;
  private View ivRedBackView;
  private View ivRedBackMaxView;
  private View llBgView;
  private View mImageDeletView;
  private View mRlNetworkErrorView;
  private View rlControlBottomView;
  private View tvCameraView;
  private View tvCameraMaxView;
  private View tvChargeView;
  private View tvChargeMaxView;
  private View tvDefinitionMaxView;
  private View tvOperationView;
  private View tvOperationMaxView;
  private View tvPauseView;
  private View tvStartView;
  private View viewBottomView;
  private View viewBottomTransparentView;
  private View viewLeftView;
  private View viewLeftTransparentView;
  private View viewRightView;
  private View viewRightTransparentView;
  private View viewTopView;
  private View viewTopTransparentView;

  /**
   * The lint suppression covers the OnTouchListener registrations below, which lint flags when a
   * touch handler does not also route to performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TutkPiFragment_ViewBinding(final TutkPiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast in one call. The quoted text is used
    // only to build the error message, so it does not have to match anything at runtime.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    // One local is reused for every view that gets a listener. Each block reassigns it before use,
    // so no block can see the previous view.
    View view;
    // The lookup and the cast are split here because the untyped View is also needed, both to
    // store for unbind() and to attach the listener. The description names both the field and the
    // handler, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onclick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    // This stored copy is the only way unbind() can reach the view after the fragment's
    // imageCenter field has been nulled.
    imageCenterView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all of its instances.
    // The first click clears the flag and posts a task to re-enable it. Any click, on any
    // debounced view, that arrives before that posted task runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked. Every click-bound view in this class calls this same
        // method, so onclick has to tell the views apart from that argument.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_pause, "field 'imageCenterPause' and method 'onclick'");
    target.imageCenterPause = Utils.castView(view, R.id.image_center_pause, "field 'imageCenterPause'", ImageView.class);
    imageCenterPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_transparent, "field 'imageCenterTransparent' and method 'onclick'");
    target.imageCenterTransparent = Utils.castView(view, R.id.image_center_transparent, "field 'imageCenterTransparent'", ImageView.class);
    imageCenterTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart' and method 'onclick'");
    target.imageCenterTransparentStart = Utils.castView(view, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart'", ImageView.class);
    imageCenterTransparentStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onclick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    imageContentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_control, "field 'imageControl' and method 'onclick'");
    target.imageControl = Utils.castView(view, R.id.image_control, "field 'imageControl'", ImageView.class);
    imageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The view for image_cut is cast to TextView, not ImageView. castView throws
    // IllegalStateException if the inflated view is of any other type, so the layout and the
    // fragment's field type must both stay compatible with TextView.
    view = Utils.findRequiredView(source, R.id.image_cut, "field 'imageCut' and method 'onclick'");
    target.imageCut = Utils.castView(view, R.id.image_cut, "field 'imageCut'", TextView.class);
    imageCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cut_max, "field 'imageCutMax' and method 'onclick'");
    target.imageCutMax = Utils.castView(view, R.id.image_cut_max, "field 'imageCutMax'", ImageView.class);
    imageCutMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_map, "field 'imageMap' and method 'onclick'");
    target.imageMap = Utils.castView(view, R.id.image_map, "field 'imageMap'", ImageView.class);
    imageMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onclick'");
    target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
    imageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // image_sound gets a touch listener instead of a click listener. That means it receives every
    // MotionEvent of a gesture (down, move, up) with no debouncing, and the fragment can react
    // both to a press and to its release.
    view = Utils.findRequiredView(source, R.id.image_sound, "field 'imageSound' and method 'onTouch'");
    // Like image_cut, this view is cast to TextView, while its image_sound_max counterpart below
    // is cast to ImageView.
    target.imageSound = Utils.castView(view, R.id.image_sound, "field 'imageSound'", TextView.class);
    imageSoundView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value is passed straight back to the framework. Returning true
        // consumes the event, so the view's own onTouchEvent, and any click handling inside it, is
        // skipped for that event.
        return target.onTouch(p0, p1);
      }
    });
    // Bound exactly like image_sound, so the same onTouch method receives events from both views
    // and can tell them apart only by p0.
    view = Utils.findRequiredView(source, R.id.image_sound_max, "field 'imageSoundMax' and method 'onTouch'");
    target.imageSoundMax = Utils.castView(view, R.id.image_sound_max, "field 'imageSoundMax'", ImageView.class);
    imageSoundMaxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // image_sound_size goes back to debounced clicks, so a rapid double tap on it counts as one
    // call to onclick.
    view = Utils.findRequiredView(source, R.id.image_sound_size, "field 'imageSoundSize' and method 'onclick'");
    target.imageSoundSize = Utils.castView(view, R.id.image_sound_size, "field 'imageSoundSize'", ImageView.class);
    imageSoundSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sound_size_max, "field 'imageSoundSizeMax' and method 'onclick'");
    target.imageSoundSizeMax = Utils.castView(view, R.id.image_sound_size_max, "field 'imageSoundSizeMax'", ImageView.class);
    imageSoundSizeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_max, "field 'imageToMax' and method 'onclick'");
    target.imageToMax = Utils.castView(view, R.id.image_to_max, "field 'imageToMax'", ImageView.class);
    imageToMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_min, "field 'imageToMin' and method 'onclick'");
    target.imageToMin = Utils.castView(view, R.id.image_to_min, "field 'imageToMin'", ImageView.class);
    imageToMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Each of the remaining click-bound views uses the same three steps as image_center: cast and
    // assign the fragment field, store the raw view for unbind(), then attach a debounced listener
    // that forwards to onclick.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'ivRedBack' and method 'onclick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_red_back, "field 'ivRedBack'", ImageView.class);
    ivRedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_back_max, "field 'ivRedBackMax' and method 'onclick'");
    target.ivRedBackMax = Utils.castView(view, R.id.iv_red_back_max, "field 'ivRedBackMax'", ImageView.class);
    ivRedBackMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_area has no listener. Only the fragment field is set, so unbind() just nulls that field
    // and has no listener to detach.
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    // setOnClickListener also marks a view as clickable, so this LinearLayout starts taking
    // touches that would otherwise pass through to views behind it.
    view = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onclick'");
    target.llBg = Utils.castView(view, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    llBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.llFunctionSelect = Utils.findRequiredViewAsType(source, R.id.ll_function_select, "field 'llFunctionSelect'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // The field name lt_progess and its id are used exactly as they stand. Renaming either one
    // requires changing this line, the fragment field, and the layout together.
    target.lt_progess = Utils.findRequiredViewAsType(source, R.id.lt_progess, "field 'lt_progess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onclick'");
    target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
    mImageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The network-error container is a RelativeLayout that takes clicks as a whole, so a tap
    // anywhere inside it reaches onclick with this layout as p0, unless a child consumes the tap
    // first.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onclick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    mRlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // rl_bar and the other bindings in this run only need a reference, so they use the single-call
    // lookup. A type mismatch in any of them still fails at bind time.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.rlBarMax = Utils.findRequiredViewAsType(source, R.id.rl_bar_max, "field 'rlBarMax'", RelativeLayout.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    // rl_content is cast to LinearLayout, so the layout must use a LinearLayout (or a subclass)
    // for this id even though it sits among the RelativeLayout bindings.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_control_bottom, "field 'rlControlBottom' and method 'onclick'");
    target.rlControlBottom = Utils.castView(view, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    rlControlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    target.rlImageControlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent, "field 'rlImageControlTransparent'", RelativeLayout.class);
    target.rlImageControlTransparentIn = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent_in, "field 'rlImageControlTransparentIn'", RelativeLayout.class);
    target.rlRecordLogo = Utils.findRequiredViewAsType(source, R.id.rl_record_logo, "field 'rlRecordLogo'", RelativeLayout.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", LinearLayout.class);
    target.rtWater = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rtWater'", RelativeLayout.class);
    // Only the SeekBar reference is bound here. No change listener is attached in this class, so
    // unbind() just nulls the field.
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // tv_camera and tv_camera_max, and likewise the charge and operation views below, are bound as
    // separate pairs. Each view in a pair gets its own listener, and onclick receives whichever
    // view was actually tapped.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onclick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_max, "field 'tvCameraMax' and method 'onclick'");
    target.tvCameraMax = Utils.castView(view, R.id.tv_camera_max, "field 'tvCameraMax'", TextView.class);
    tvCameraMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onclick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_max, "field 'tvChargeMax' and method 'onclick'");
    target.tvChargeMax = Utils.castView(view, R.id.tv_charge_max, "field 'tvChargeMax'", TextView.class);
    tvChargeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    // tv_definition_max has no non-max counterpart bound in this class, unlike the camera, charge,
    // and operation views around it.
    view = Utils.findRequiredView(source, R.id.tv_definition_max, "field 'tvDefinitionMax' and method 'onclick'");
    target.tvDefinitionMax = Utils.castView(view, R.id.tv_definition_max, "field 'tvDefinitionMax'", TextView.class);
    tvDefinitionMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvElectricityMax = Utils.findRequiredViewAsType(source, R.id.tv_electricity_max, "field 'tvElectricityMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onclick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_max, "field 'tvOperationMax' and method 'onclick'");
    target.tvOperationMax = Utils.castView(view, R.id.tv_operation_max, "field 'tvOperationMax'", TextView.class);
    tvOperationMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onclick'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    tvPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onclick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The text and label views in this run are display-only. The fragment can write to them, but
    // none of them forwards events.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleMax = Utils.findRequiredViewAsType(source, R.id.tv_title_max, "field 'tvTitleMax'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_water_left = Utils.findRequiredViewAsType(source, R.id.tv_water_left, "field 'tv_water_left'", TextView.class);
    target.tv_water_right = Utils.findRequiredViewAsType(source, R.id.tv_water_right, "field 'tv_water_right'", TextView.class);
    // The fragment field videoview is bound to the id layout_pi. A search by field name will not
    // find the id, so a rename in the layout has to be made on this line as well.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.layout_pi, "field 'videoview'", LinearLayout.class);
    // The top, bottom, left and right views, and their transparent variants, all use touch
    // listeners that feed one onTouch method. The fragment must identify the pressed area from p0,
    // and it can follow a press through to its release.
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom_transparent, "field 'viewBottomTransparent' and method 'onTouch'");
    target.viewBottomTransparent = Utils.castView(view, R.id.view_bottom_transparent, "field 'viewBottomTransparent'", ImageView.class);
    viewBottomTransparentView = view;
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
    view = Utils.findRequiredView(source, R.id.view_left_transparent, "field 'viewLeftTransparent' and method 'onTouch'");
    target.viewLeftTransparent = Utils.castView(view, R.id.view_left_transparent, "field 'viewLeftTransparent'", ImageView.class);
    viewLeftTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The three viewLien bindings use findRequiredView with no cast, so any View subclass in the
    // layout is accepted, and the fragment can only treat them as plain View.
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    target.viewLien1 = Utils.findRequiredView(source, R.id.view_lien1, "field 'viewLien1'");
    target.viewLienVr = Utils.findRequiredView(source, R.id.view_lien_vr, "field 'viewLienVr'");
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right_transparent, "field 'viewRightTransparent' and method 'onTouch'");
    target.viewRightTransparent = Utils.castView(view, R.id.view_right_transparent, "field 'viewRightTransparent'", ImageView.class);
    viewRightTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top_transparent, "field 'viewTopTransparent' and method 'onTouch'");
    target.viewTopTransparent = Utils.castView(view, R.id.view_top_transparent, "field 'viewTopTransparent'", ImageView.class);
    viewTopTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The last binding uses the app's own VoiceLineView class. The cast fails if the layout
    // declares a different class for the voicLine id. Because this runs last, any earlier failure
    // leaves this field unset.
    target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation. Otherwise the fragment fields
   * and the view listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before any clearing starts. A
    // second call then hits the null check and throws at once, instead of calling
    // setOnClickListener on the listener views it already cleared.
    TutkPiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a hierarchy that may no longer
    // be shown. Any fragment code that reads one of these fields after unbind() will hit a
    // NullPointerException.
    target.imageBg = null;
    target.imageCenter = null;
    target.imageCenterPause = null;
    target.imageCenterTransparent = null;
    target.imageCenterTransparentStart = null;
    target.imageContentDelete = null;
    target.imageControl = null;
    target.imageCut = null;
    target.imageCutMax = null;
    target.imageMap = null;
    target.imageMore = null;
    target.imageSound = null;
    target.imageSoundMax = null;
    target.imageSoundSize = null;
    target.imageSoundSizeMax = null;
    target.imageToMax = null;
    target.imageToMin = null;
    target.ivRedBack = null;
    target.ivRedBackMax = null;
    target.llArea = null;
    target.llBg = null;
    target.llBottom = null;
    target.llControl = null;
    target.llFunctionSelect = null;
    target.llTime = null;
    target.lt_progess = null;
    target.mImageDelet = null;
    target.mRlNetworkError = null;
    target.rlBar = null;
    target.rlBarMax = null;
    target.rlCamera = null;
    target.rlContent = null;
    target.rlControl = null;
    target.rlControlBottom = null;
    target.rlImageControl = null;
    target.rlImageControlTransparent = null;
    target.rlImageControlTransparentIn = null;
    target.rlRecordLogo = null;
    target.rlShow = null;
    target.rtWater = null;
    target.seek_bar = null;
    target.textNetwork = null;
    target.tvArea = null;
    target.tvCamera = null;
    target.tvCameraMax = null;
    target.tvCharge = null;
    target.tvChargeMax = null;
    target.tvCleanTheArea = null;
    target.tvDefinitionMax = null;
    target.tvElectricityMax = null;
    target.tvOperation = null;
    target.tvOperationMax = null;
    target.tvPause = null;
    target.tvStart = null;
    target.tvStartTime = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvTitleMax = null;
    target.tv_percent = null;
    target.tv_water_left = null;
    target.tv_water_right = null;
    target.videoview = null;
    target.viewBottom = null;
    target.viewBottomTransparent = null;
    target.viewLeft = null;
    target.viewLeftTransparent = null;
    target.viewLien = null;
    target.viewLien1 = null;
    target.viewLienVr = null;
    target.viewRight = null;
    target.viewRightTransparent = null;
    target.viewTop = null;
    target.viewTopTransparent = null;
    target.voiceLineView = null;

    // Each anonymous listener captured the constructor's target parameter. A view that kept its
    // listener would therefore keep the fragment reachable even after this.target is null.
    // Detaching every listener removes those references. The constructor must have finished for an
    // instance to exist, so none of these stored views is null here.
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    imageCenterPauseView.setOnClickListener(null);
    imageCenterPauseView = null;
    imageCenterTransparentView.setOnClickListener(null);
    imageCenterTransparentView = null;
    imageCenterTransparentStartView.setOnClickListener(null);
    imageCenterTransparentStartView = null;
    imageContentDeleteView.setOnClickListener(null);
    imageContentDeleteView = null;
    imageControlView.setOnClickListener(null);
    imageControlView = null;
    // imageCut is detached with setOnClickListener, matching the constructor. Each view has to be
    // cleared with the same setter that registered it, or its listener stays attached.
    imageCutView.setOnClickListener(null);
    imageCutView = null;
    imageCutMaxView.setOnClickListener(null);
    imageCutMaxView = null;
    imageMapView.setOnClickListener(null);
    imageMapView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    // image_sound and image_sound_max were given touch listeners, so they are cleared with
    // setOnTouchListener. A click-listener reset here would leave their touch handlers holding the
    // fragment.
    imageSoundView.setOnTouchListener(null);
    imageSoundView = null;
    imageSoundMaxView.setOnTouchListener(null);
    imageSoundMaxView = null;
    imageSoundSizeView.setOnClickListener(null);
    imageSoundSizeView = null;
    imageSoundSizeMaxView.setOnClickListener(null);
    imageSoundSizeMaxView = null;
    imageToMaxView.setOnClickListener(null);
    imageToMaxView = null;
    imageToMinView.setOnClickListener(null);
    imageToMinView = null;
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    ivRedBackMaxView.setOnClickListener(null);
    ivRedBackMaxView = null;
    // Clearing the listener does not undo the clickable flag that setOnClickListener turned on.
    // ll_bg and the other click-bound views keep taking taps, but those taps no longer reach the
    // fragment.
    llBgView.setOnClickListener(null);
    llBgView = null;
    mImageDeletView.setOnClickListener(null);
    mImageDeletView = null;
    mRlNetworkErrorView.setOnClickListener(null);
    mRlNetworkErrorView = null;
    rlControlBottomView.setOnClickListener(null);
    rlControlBottomView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvCameraMaxView.setOnClickListener(null);
    tvCameraMaxView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvChargeMaxView.setOnClickListener(null);
    tvChargeMaxView = null;
    tvDefinitionMaxView.setOnClickListener(null);
    tvDefinitionMaxView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    tvOperationMaxView.setOnClickListener(null);
    tvOperationMaxView = null;
    tvPauseView.setOnClickListener(null);
    tvPauseView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    // The directional touch views are cleared as a group with setOnTouchListener, mirroring how
    // they were registered in the constructor.
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewBottomTransparentView.setOnTouchListener(null);
    viewBottomTransparentView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewLeftTransparentView.setOnTouchListener(null);
    viewLeftTransparentView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    viewRightTransparentView.setOnTouchListener(null);
    viewRightTransparentView = null;
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    viewTopTransparentView.setOnTouchListener(null);
    // After this last step the binding holds no views and no target. Calling unbind() again
    // throws, and binding a new view hierarchy needs a new instance.
    viewTopTransparentView = null;
  }
}
