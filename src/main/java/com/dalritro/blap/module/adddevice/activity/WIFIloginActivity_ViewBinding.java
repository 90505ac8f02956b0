/*
 * Binds the views of a WIFIloginActivity layout to the activity's fields, wires five of them to
 * its onclick method, and undoes all of it in unbind. The constructor looks up each view by
 * resource id under a source view, casts it to the field's type and stores it on the target.
 * Clickable views are also kept in private fields so unbind can detach their listeners. Binding
 * must run on the UI thread after the layout is set, and unbind may be called only once per
 * binding.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class WIFIloginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it and uses the null value to detect a second call.
   */
  private WIFIloginActivity target;

  /**
   * These five references exist only so unbind can remove the click listener from each clickable
   * view.
   */
  private View viewEditPw;
  private View viewTvNext;
  private View viewLlWifi;
  private View viewImageShow;
  private View viewImageShowChoose;

  @UiThread
  public WIFIloginActivity_ViewBinding(WIFIloginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WIFIloginActivity_ViewBinding(final WIFIloginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is absent from the
    // layout, instead of leaving the field null.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.imageWifiLogo = Utils.findRequiredViewAsType(source, R.id.image_wifi_logo, "field 'imageWifiLogo'", ImageView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_pw, "field 'editPw' and method 'onclick'");
    target.editPw = Utils.castView(view, R.id.edit_pw, "field 'editPw'", EditText.class);
    viewEditPw = view;
    // All five clickable views forward to the same target.onclick, which must tell them apart by
    // the view passed in. The debouncing listener drops any click that arrives before the main
    // thread re-enables clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLinkexplain = Utils.findRequiredViewAsType(source, R.id.tv_linkexplain, "field 'tvLinkexplain'", TextView.class);
    target.textviewWifi = Utils.findRequiredViewAsType(source, R.id.textview_wifi, "field 'textviewWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onclick'");
    target.llWifi = Utils.castView(view, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    viewLlWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_passwork_show, "field 'imageShow' and method 'onclick'");
    target.imageShow = Utils.castView(view, R.id.image_passwork_show, "field 'imageShow'", ImageView.class);
    viewImageShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_show, "field 'imageShowChoose' and method 'onclick'");
    target.imageShowChoose = Utils.castView(view, R.id.image_show, "field 'imageShowChoose'", ImageView.class);
    viewImageShowChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WIFIloginActivity target = this.target;
    // A second unbind throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its references to the bound views.
    target.tbTool = null;
    target.imageWifiLogo = null;
    target.tvWifiName = null;
    target.editPw = null;
    target.tvNext = null;
    target.tvLinkexplain = null;
    target.textviewWifi = null;
    target.llWifi = null;
    target.imageShow = null;
    target.imageShowChoose = null;

    // Removing each listener breaks the chain from the view through the listener to the activity,
    // so the views no longer hold the target.
    viewEditPw.setOnClickListener(null);
    viewEditPw = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewLlWifi.setOnClickListener(null);
    viewLlWifi = null;
    viewImageShow.setOnClickListener(null);
    viewImageShow = null;
    viewImageShowChoose.setOnClickListener(null);
    viewImageShowChoose = null;
  }
}
