/*
 * Binds twenty-five fields of SetActivity to views found by id in a source view, by default the
 * window's decor view, and routes clicks on ten of them to the activity's single onClick through
 * debounced listeners. The ten clickable views are also held in private fields so unbind can
 * remove their listeners. unbind nulls all twenty-five target fields and throws if called a second
 * time.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

/**
 * Binds the views of SetActivity and its click handlers; unbind() undoes it.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is how unbind detects a repeat call.
   */
  private SetActivity target;

  /**
   * Cached only so unbind can clear the listeners; declaration order differs from binding order
   * and has no effect.
   */
  private View loginView;
  private View dealView;
  private View imgVersionView;
  private View languageView;
  private View wifiLodeView;
  private View cacheView;
  private View areaView;
  private View errorToastView;
  private View versionNumberView;
  private View cleanToastView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the activity's decor view, so its content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // Holds each clickable view long enough to cast it, cache it and attach its listener.
    View view;
    // Missing ids or mismatched view types throw here, with the quoted description in the message.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // Clickable views are found as plain View, cast into the field, cached, then given a listener.
    view = Utils.findRequiredView(source, R.id.wifi_lode, "field 'wifi_lode' and method 'onClick'");
    target.wifi_lode = Utils.castView(view, R.id.wifi_lode, "field 'wifi_lode'", ImageView.class);
    wifiLodeView = view;
    // The debounced listener drops clicks on any debounced view until the main thread re-enables
    // them, so a double tap reaches onClick once; onClick must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_toast, "field 'error_toast' and method 'onClick'");
    target.error_toast = Utils.castView(view, R.id.error_toast, "field 'error_toast'", ImageView.class);
    errorToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cacheTV is display only; the listener sits on cache.
    target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cacheTV, "field 'cacheTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache, "field 'cache' and method 'onClick'");
    target.cache = Utils.castView(view, R.id.cache, "field 'cache'", TextView.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onClick'");
    target.language = Utils.castView(view, R.id.language, "field 'language'", RelativeLayout.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // area and language are RelativeLayouts, so taps anywhere inside them reach onClick unless a
    // child consumes them.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_clean and view1 get no listener; of the clean views only clean_toast is clickable.
    target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    view = Utils.findRequiredView(source, R.id.deal, "field 'deal' and method 'onClick'");
    target.deal = Utils.castView(view, R.id.deal, "field 'deal'", TextView.class);
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_filesize, tv_url and tv_version are display only.
    target.tv_filesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tv_filesize'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // img_version1 has no listener; img_version and version_number, bound next, both do.
    target.img_version1 = Utils.findRequiredViewAsType(source, R.id.img_version1, "field 'img_version1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_version, "field 'img_version' and method 'onClick'");
    target.img_version = Utils.castView(view, R.id.img_version, "field 'img_version'", TextView.class);
    imgVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_number, "field 'version_number' and method 'onClick'");
    target.version_number = Utils.castView(view, R.id.version_number, "field 'version_number'", TextView.class);
    versionNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rt_wifi, view_wifi and text_wifi are not clickable; for wifi only wifi_lode has a listener.
    target.rt_wifi = Utils.findRequiredViewAsType(source, R.id.rt_wifi, "field 'rt_wifi'", RelativeLayout.class);
    target.view_wifi = Utils.findRequiredViewAsType(source, R.id.view_wifi, "field 'view_wifi'", View.class);
    target.text_wifi = Utils.findRequiredViewAsType(source, R.id.text_wifi, "field 'text_wifi'", TextView.class);
    target.text_language = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'text_language'", TextView.class);
    target.text_error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'text_error'", TextView.class);
    target.text_area = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'text_area'", TextView.class);
    // clean_toast is the last clickable view, making ten in all, matching the ten cached fields.
    view = Utils.findRequiredView(source, R.id.clean_toast, "field 'clean_toast' and method 'onClick'");
    target.clean_toast = Utils.castView(view, R.id.clean_toast, "field 'clean_toast'", ImageView.class);
    cleanToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_clean = Utils.findRequiredViewAsType(source, R.id.text_clean, "field 'text_clean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled first while the clears below still reach the
    // activity.
    SetActivity target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, leaving the activity with no view references.
    target.tbTool = null;
    target.wifi_lode = null;
    target.error_toast = null;
    target.cacheTV = null;
    target.cache = null;
    target.language = null;
    target.area = null;
    target.login = null;
    target.rl_clean = null;
    target.view1 = null;
    target.deal = null;
    target.tv_filesize = null;
    target.tv_url = null;
    target.tv_version = null;
    target.img_version1 = null;
    target.img_version = null;
    target.version_number = null;
    target.rt_wifi = null;
    target.view_wifi = null;
    target.text_wifi = null;
    target.text_language = null;
    target.text_error = null;
    target.text_area = null;
    target.clean_toast = null;
    target.text_clean = null;

    // Taking each listener off releases the anonymous class that captured target; the cache entry
    // is then cleared.
    loginView.setOnClickListener(null);
    loginView = null;

    dealView.setOnClickListener(null);
    dealView = null;

    imgVersionView.setOnClickListener(null);
    imgVersionView = null;

    languageView.setOnClickListener(null);
    languageView = null;

    wifiLodeView.setOnClickListener(null);
    wifiLodeView = null;

    cacheView.setOnClickListener(null);
    cacheView = null;

    areaView.setOnClickListener(null);
    areaView = null;

    errorToastView.setOnClickListener(null);
    errorToastView = null;

    versionNumberView.setOnClickListener(null);
    versionNumberView = null;

    cleanToastView.setOnClickListener(null);
    cleanToastView = null;
  }
}
