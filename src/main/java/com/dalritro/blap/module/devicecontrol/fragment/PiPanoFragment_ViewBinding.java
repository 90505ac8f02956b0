/*
 * Connects a PiPanoFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id in source and stores it in a field on the fragment. For many of
 * those views it also installs a click or touch listener that forwards straight back to the
 * fragment's onclick or onTouch method. Each view given a listener is also kept in a private field
 * here, so that unbind can later detach those listeners. The fragment reference lives only from
 * construction until unbind, which nulls the fragment's view fields, removes the listeners and may
 * be called once.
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
 * Implements ButterKnife's Unbinder, so the owning code can release every binding made here
 * through a single unbind call.
 */
public class PiPanoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; the constructor sets it and unbind clears it, and
   * unbind relies on that null to detect a second call.
   */
  private PiPanoFragment target;

  /**
   * Views that carry a listener are remembered here, one field per view. unbind nulls the
   * fragment's fields first and still needs these references afterwards to remove the listeners.
   * Each one is non-null once the constructor returns, because each comes from findRequiredView.
   */
  private View ivRedBackMaxView;
  private View tvOperationMaxView;
  private View imageCenterTransparentView;
  private View viewLeftTransparentView;
  private View viewRightTransparentView;
  private View viewBottomTransparentView;
  private View viewTopTransparentView;
  private View imageSoundSizeMaxView;
  private View imageCutMaxView;
  private View tvChargeMaxView;
  private View imageSoundMaxView;
  private View imageSoundSizeView;
  private View imageCutView;
  private View imageSoundView;
  private View tvOperationView;
  private View tvChargeView;
  private View llBgView;
  private View mImageDeletView;
  private View mRlNetworkErrorView;
  private View tvCameraView;
  private View tvCameraMaxView;
  private View imageToMinView;
  private View imageToMaxView;
  private View imageControlView;
  private View imageMapView;
  private View imageMoreView;
  private View tvStartView;
  private View tvDefinitionMaxView;
  private View imageContentDeleteView;
  private View imageCenterView;
  private View viewTopView;
  private View viewBottomView;
  private View viewLeftView;
  private View viewRightView;
  private View rlControlBottomView;
  private View ivRedBackView;
  private View tvPauseView;

  /**
   * Must run on the main thread because it touches View objects and registers listeners. The
   * ClickableViewAccessibility lint warning is silenced because several views get a raw
   * OnTouchListener with no performClick call here.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public PiPanoFragment_ViewBinding(final PiPanoFragment target, View source) {
    // Stored before any lookup. If a lookup below throws, construction aborts, and the fragment
    // fields assigned up to that point stay set on the fragment.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source,
    // naming the quoted field in the message. A layout that lacks any of these ids therefore fails
    // here rather than leaving a null field.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.layout_pi, "field 'videoview'", LinearLayout.class);
    // Reused local for every view that also needs a listener. Each such view is looked up once,
    // cast into the fragment field, remembered in this object's field and then given its listener.
    View view;
    // The description names both the field and the onclick method because one view serves both
    // bindings, and the failure message reports both.
    view = Utils.findRequiredView(source, R.id.iv_red_back_max, "field 'ivRedBackMax' and method 'onclick'");
    // castView checks the found view against the requested class and throws IllegalStateException
    // naming the field if the layout's widget is not of that type or a subclass.
    target.ivRedBackMax = Utils.castView(view, R.id.iv_red_back_max, "field 'ivRedBackMax'", ImageView.class);
    ivRedBackMaxView = view;
    // DebouncingOnClickListener drops a click that arrives before a runnable posted by the
    // previous click has run. Its guard flag is shared by every debouncing listener, so a tap on
    // one of these views can swallow a near-simultaneous tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click view routes to the single target.onclick with the tapped view as the
        // argument, so any per-view behaviour depends on what onclick does with v.
        target.onclick(v);
      }
    });
    // Fields that need no listener are looked up and cast in one call. Nothing about them is kept
    // in this object, because unbind has no listener to remove from them.
    target.tvTitleMax = Utils.findRequiredViewAsType(source, R.id.tv_title_max, "field 'tvTitleMax'", TextView.class);
    target.rlBarMax = Utils.findRequiredViewAsType(source, R.id.rl_bar_max, "field 'rlBarMax'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_operation_max, "field 'tvOperationMax' and method 'onclick'");
    target.tvOperationMax = Utils.castView(view, R.id.tv_operation_max, "field 'tvOperationMax'", TextView.class);
    tvOperationMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvElectricityMax = Utils.findRequiredViewAsType(source, R.id.tv_electricity_max, "field 'tvElectricityMax'", TextView.class);
    // This ImageView is a click target, while the four views right after it are touch targets, so
    // the two groups feed different fragment methods.
    view = Utils.findRequiredView(source, R.id.image_center_transparent, "field 'imageCenterTransparent' and method 'onclick'");
    target.imageCenterTransparent = Utils.castView(view, R.id.image_center_transparent, "field 'imageCenterTransparent'", ImageView.class);
    imageCenterTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Unlike clicks, touch events are forwarded without any debouncing. Every MotionEvent for this
    // view, including down, each move, up and cancel, reaches target.onTouch.
    view = Utils.findRequiredView(source, R.id.view_left_transparent, "field 'viewLeftTransparent' and method 'onTouch'");
    target.viewLeftTransparent = Utils.castView(view, R.id.view_left_transparent, "field 'viewLeftTransparent'", ImageView.class);
    viewLeftTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's boolean goes back to the framework unchanged. True consumes the event, so
        // the view's own onTouchEvent and click handling never see it; false lets the view process
        // it as usual.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right_transparent, "field 'viewRightTransparent' and method 'onTouch'");
    target.viewRightTransparent = Utils.castView(view, R.id.view_right_transparent, "field 'viewRightTransparent'", ImageView.class);
    viewRightTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom_transparent, "field 'viewBottomTransparent' and method 'onTouch'");
    target.viewBottomTransparent = Utils.castView(view, R.id.view_bottom_transparent, "field 'viewBottomTransparent'", ImageView.class);
    viewBottomTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top_transparent, "field 'viewTopTransparent' and method 'onTouch'");
    target.viewTopTransparent = Utils.castView(view, R.id.view_top_transparent, "field 'viewTopTransparent'", ImageView.class);
    viewTopTransparentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.imageCenterTransparentStart = Utils.findRequiredViewAsType(source, R.id.image_center_transparent_start, "field 'imageCenterTransparentStart'", ImageView.class);
    target.rlImageControlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent, "field 'rlImageControlTransparent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_sound_size_max, "field 'imageSoundSizeMax' and method 'onclick'");
    target.imageSoundSizeMax = Utils.castView(view, R.id.image_sound_size_max, "field 'imageSoundSizeMax'", ImageView.class);
    imageSoundSizeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cut_max, "field 'imageCutMax' and method 'onclick'");
    target.imageCutMax = Utils.castView(view, R.id.image_cut_max, "field 'imageCutMax'", ImageView.class);
    imageCutMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_max, "field 'tvChargeMax' and method 'onclick'");
    target.tvChargeMax = Utils.castView(view, R.id.tv_charge_max, "field 'tvChargeMax'", TextView.class);
    tvChargeMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Bound with onTouch rather than onclick, so presses arrive as raw MotionEvents. No
    // OnClickListener is set, which is why unbind clears only the touch listener for this view.
    view = Utils.findRequiredView(source, R.id.image_sound_max, "field 'imageSoundMax' and method 'onTouch'");
    target.imageSoundMax = Utils.castView(view, R.id.image_sound_max, "field 'imageSoundMax'", ImageView.class);
    imageSoundMaxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.llFunctionSelect = Utils.findRequiredViewAsType(source, R.id.ll_function_select, "field 'llFunctionSelect'", LinearLayout.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", LinearLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_sound_size, "field 'imageSoundSize' and method 'onclick'");
    target.imageSoundSize = Utils.castView(view, R.id.image_sound_size, "field 'imageSoundSize'", ImageView.class);
    imageSoundSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cut, "field 'imageCut' and method 'onclick'");
    // Cast to TextView, not ImageView; castView throws if the widget at this id in the layout is
    // not a TextView or a subclass of it.
    target.imageCut = Utils.castView(view, R.id.image_cut, "field 'imageCut'", TextView.class);
    imageCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sound, "field 'imageSound' and method 'onTouch'");
    // Also a TextView, and a touch target rather than a click target, so it joins the views whose
    // events go to onTouch.
    target.imageSound = Utils.castView(view, R.id.image_sound, "field 'imageSound'", TextView.class);
    imageSoundView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onclick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onclick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // Looked up by the id voicLine, which need not match the field name because only the id
    // matters for the lookup. The widget there must be a VoiceLineView or a subclass, or the cast
    // fails.
    target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
    target.rlRecordLogo = Utils.findRequiredViewAsType(source, R.id.rl_record_logo, "field 'rlRecordLogo'", RelativeLayout.class);
    // A LinearLayout given a click listener, so any tap on its area that no child consumes reaches
    // target.onclick.
    view = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onclick'");
    target.llBg = Utils.castView(view, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    llBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onclick'");
    target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
    mImageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The container itself is clickable and forwards to the same onclick as the buttons, so the
    // fragment sees taps on it as ordinary clicks.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onclick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    mRlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // tvCamera and tvCameraMax below are two distinct views, each with its own field and listener,
    // and both end in the same onclick.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onclick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_max, "field 'tvCameraMax' and method 'onclick'");
    target.tvCameraMax = Utils.castView(view, R.id.tv_camera_max, "field 'tvCameraMax'", TextView.class);
    tvCameraMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_min, "field 'imageToMin' and method 'onclick'");
    target.imageToMin = Utils.castView(view, R.id.image_to_min, "field 'imageToMin'", ImageView.class);
    imageToMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_max, "field 'imageToMax' and method 'onclick'");
    target.imageToMax = Utils.castView(view, R.id.image_to_max, "field 'imageToMax'", ImageView.class);
    imageToMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlImageControlTransparentIn = Utils.findRequiredViewAsType(source, R.id.rl_image_control_transparent_in, "field 'rlImageControlTransparentIn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_control, "field 'imageControl' and method 'onclick'");
    target.imageControl = Utils.castView(view, R.id.image_control, "field 'imageControl'", ImageView.class);
    imageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_map, "field 'imageMap' and method 'onclick'");
    target.imageMap = Utils.castView(view, R.id.image_map, "field 'imageMap'", ImageView.class);
    imageMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onclick'");
    target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
    imageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCleanTheArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tvCleanTheArea'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onclick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_definition_max, "field 'tvDefinitionMax' and method 'onclick'");
    target.tvDefinitionMax = Utils.castView(view, R.id.tv_definition_max, "field 'tvDefinitionMax'", TextView.class);
    tvDefinitionMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_content_delete, "field 'imageContentDelete' and method 'onclick'");
    target.imageContentDelete = Utils.castView(view, R.id.image_content_delete, "field 'imageContentDelete'", ImageView.class);
    imageContentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onclick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.imageCenterPause = Utils.findRequiredViewAsType(source, R.id.image_center_pause, "field 'imageCenterPause'", ImageView.class);
    // These four share the onTouch handler with the four touch views bound earlier. target.onTouch
    // receives events from all of them and can tell them apart only through v.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // setOnClickListener also marks a view clickable, so this RelativeLayout consumes taps on its
    // area that its children do not handle.
    view = Utils.findRequiredView(source, R.id.rl_control_bottom, "field 'rlControlBottom' and method 'onclick'");
    target.rlControlBottom = Utils.castView(view, R.id.rl_control_bottom, "field 'rlControlBottom'", RelativeLayout.class);
    rlControlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'ivRedBack' and method 'onclick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_red_back, "field 'ivRedBack'", ImageView.class);
    ivRedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    // Plain View lookups with no class check. Any widget at these ids is accepted, and the values
    // are assigned without a cast.
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    target.viewLien1 = Utils.findRequiredView(source, R.id.view_lien1, "field 'viewLien1'");
    target.viewLienVr = Utils.findRequiredView(source, R.id.view_lien_vr, "field 'viewLienVr'");
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onclick'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    tvPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The last group of lookups binds only fields. No SeekBar listener is installed by this
    // binding, so seek_bar reports nothing through it.
    target.rtWater = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rtWater'", RelativeLayout.class);
    // Each field is matched by its id exactly as written and appears twice in this class, once
    // here and once in unbind. Renaming a field or id means editing both places and the layout
    // together.
    target.lt_progess = Utils.findRequiredViewAsType(source, R.id.lt_progess, "field 'lt_progess'", RelativeLayout.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.tv_water_left = Utils.findRequiredViewAsType(source, R.id.tv_water_left, "field 'tv_water_left'", TextView.class);
    target.tv_water_right = Utils.findRequiredViewAsType(source, R.id.tv_water_right, "field 'tv_water_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fragment's fields still be written after this.target is cleared.
    PiPanoFragment target = this.target;
    // A second unbind finds target null and throws instead of silently repeating the work, so each
    // binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the guard above rejects any later call even if a step
    // below throws.
    this.target = null;

    // Each field the constructor assigned on the fragment is set back to null, so afterwards the
    // fragment holds no reference to the layout's views. Fragment code that runs after unbind
    // finds these fields null.
    target.videoview = null;
    target.ivRedBackMax = null;
    target.tvTitleMax = null;
    target.rlBarMax = null;
    target.tvOperationMax = null;
    target.llControl = null;
    target.tvState = null;
    target.tvElectricityMax = null;
    target.imageCenterTransparent = null;
    target.viewLeftTransparent = null;
    target.viewRightTransparent = null;
    target.viewBottomTransparent = null;
    target.viewTopTransparent = null;
    target.imageCenterTransparentStart = null;
    target.rlImageControlTransparent = null;
    target.imageSoundSizeMax = null;
    target.imageCutMax = null;
    target.tvChargeMax = null;
    target.imageSoundMax = null;
    target.llFunctionSelect = null;
    target.rlShow = null;
    target.imageBg = null;
    target.rlCamera = null;
    target.imageSoundSize = null;
    target.imageCut = null;
    target.imageSound = null;
    target.tvOperation = null;
    target.tvCharge = null;
    target.rlControl = null;
    target.voiceLineView = null;
    target.rlRecordLogo = null;
    target.llBg = null;
    target.mImageDelet = null;
    target.mRlNetworkError = null;
    target.textNetwork = null;
    target.tvCamera = null;
    target.tvCameraMax = null;
    target.imageToMin = null;
    target.imageToMax = null;
    target.rlImageControlTransparentIn = null;
    target.imageControl = null;
    target.imageMap = null;
    target.rlContent = null;
    target.imageMore = null;
    target.tvArea = null;
    target.tvCleanTheArea = null;
    target.tvStartTime = null;
    target.tvTime = null;
    target.tvStart = null;
    target.llBottom = null;
    target.tvDefinitionMax = null;
    target.imageContentDelete = null;
    target.imageCenter = null;
    target.imageCenterPause = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControlBottom = null;
    target.ivRedBack = null;
    target.tvTitle = null;
    target.rlBar = null;
    target.viewLien = null;
    target.viewLien1 = null;
    target.viewLienVr = null;
    target.llArea = null;
    target.llTime = null;
    target.tvPause = null;
    target.rtWater = null;
    target.lt_progess = null;
    target.tv_percent = null;
    target.seek_bar = null;
    target.tv_water_left = null;
    target.tv_water_right = null;

    // Each listener is removed with the same setter used when binding it. The anonymous listeners
    // capture the fragment, so a view that outlived the fragment would otherwise keep it reachable
    // and could still call onclick or onTouch.
    ivRedBackMaxView.setOnClickListener(null);
    // The view reference is dropped only after its listener is detached. These fields are never
    // null at this point, because each came from findRequiredView.
    ivRedBackMaxView = null;
    tvOperationMaxView.setOnClickListener(null);
    tvOperationMaxView = null;
    // Clearing the click listener leaves the view's clickable flag as the binding set it, so the
    // view still absorbs taps after unbind, just without forwarding them.
    imageCenterTransparentView.setOnClickListener(null);
    imageCenterTransparentView = null;
    // Touch-bound views get their touch listener removed instead. Passing null to
    // setOnClickListener here would leave the touch forwarding to the fragment in place.
    viewLeftTransparentView.setOnTouchListener(null);
    viewLeftTransparentView = null;
    viewRightTransparentView.setOnTouchListener(null);
    viewRightTransparentView = null;
    viewBottomTransparentView.setOnTouchListener(null);
    viewBottomTransparentView = null;
    viewTopTransparentView.setOnTouchListener(null);
    viewTopTransparentView = null;
    imageSoundSizeMaxView.setOnClickListener(null);
    imageSoundSizeMaxView = null;
    imageCutMaxView.setOnClickListener(null);
    imageCutMaxView = null;
    tvChargeMaxView.setOnClickListener(null);
    tvChargeMaxView = null;
    // Matches how this view was bound: only a touch listener was set, so only that one is cleared.
    imageSoundMaxView.setOnTouchListener(null);
    imageSoundMaxView = null;
    imageSoundSizeView.setOnClickListener(null);
    imageSoundSizeView = null;
    imageCutView.setOnClickListener(null);
    imageCutView = null;
    imageSoundView.setOnTouchListener(null);
    imageSoundView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    llBgView.setOnClickListener(null);
    llBgView = null;
    mImageDeletView.setOnClickListener(null);
    mImageDeletView = null;
    mRlNetworkErrorView.setOnClickListener(null);
    mRlNetworkErrorView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvCameraMaxView.setOnClickListener(null);
    tvCameraMaxView = null;
    imageToMinView.setOnClickListener(null);
    imageToMinView = null;
    imageToMaxView.setOnClickListener(null);
    imageToMaxView = null;
    imageControlView.setOnClickListener(null);
    imageControlView = null;
    imageMapView.setOnClickListener(null);
    imageMapView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvDefinitionMaxView.setOnClickListener(null);
    tvDefinitionMaxView = null;
    imageContentDeleteView.setOnClickListener(null);
    imageContentDeleteView = null;
    imageCenterView.setOnClickListener(null);
    imageCenterView = null;
    // The same touch-listener removal for viewTop, viewBottom, viewLeft and viewRight, matching
    // how the constructor bound them.
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    rlControlBottomView.setOnClickListener(null);
    rlControlBottomView = null;
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    // The last listener is removed here. After this the object holds no references and cannot be
    // unbound again, since target is already null.
    tvPauseView.setOnClickListener(null);
    tvPauseView = null;
  }
}
