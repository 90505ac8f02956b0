/*
 * Binds nine fields of NewPhoneSetActivity to views found by id in a source view and sends clicks
 * on rl, sendCode and login to the activity's one onClick through debounced listeners. Those three
 * views are also cached so unbind can take their listeners off; unbind then nulls all nine fields
 * and throws if called again.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

/**
 * Binds the views of NewPhoneSetActivity and its click handlers; unbind() undoes it.
 */
public class NewPhoneSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  private NewPhoneSetActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these three views.
   */
  private View loginView;
  private View rlView;
  private View sendCodeView;

  @UiThread
  public NewPhoneSetActivity_ViewBinding(NewPhoneSetActivity target) {
    // Looks up views in the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneSetActivity_ViewBinding(final NewPhoneSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.phone_get = Utils.findRequiredViewAsType(source, R.id.phone_get, "field 'phone_get'", EditText.class);
    // Clickable views are cast into the field, cached for unbind, then given a listener that calls
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sendCode_number is display only; it has no listener here.
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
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
    // Local copy keeps the activity reachable for the clears below after the field is nulled.
    NewPhoneSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.phone = null;
    target.phone_get = null;
    target.rl = null;
    target.code_tv = null;
    target.code = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.login = null;

    // Each cached view loses its listener and is cleared, dropping the references the listeners
    // held to the activity.
    loginView.setOnClickListener(null);
    loginView = null;

    rlView.setOnClickListener(null);
    rlView = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
