/*
 * Binds NewMailSetActivity's toolbar, input fields, labels, buttons and background layout by id.
 * Three of these views get click listeners: the submit button, the send-code button and the
 * background layout. All three forward to the activity's onClick, which tells them apart by view
 * id. unbind() clears the fields, removes those three listeners and can run only once.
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

public class NewMailSetActivity_ViewBinding implements Unbinder {
  private NewMailSetActivity target;

  /**
   * The three clickable views, held here so unbind() can detach their listeners after the
   * activity's fields are cleared.
   */
  private View loginView;
  private View sendCodeView;
  private View rlView;

  @UiThread
  public NewMailSetActivity_ViewBinding(NewMailSetActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMailSetActivity_ViewBinding(final NewMailSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // The description names both the field and onClick, so the error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and type-checked without a separate reference
    // being kept here.
    target.mail_get = Utils.findRequiredViewAsType(source, R.id.mail_get, "field 'mail_get'", EditText.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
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
    // Taking the target into a local and nulling the field first makes a second unbind() throw
    // instead of clearing twice.
    NewMailSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.login = null;
    target.mail_get = null;
    target.mail = null;
    target.code = null;
    target.code_tv = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.rl = null;

    // Detaching each listener releases the anonymous class's reference to the captured activity.
    loginView.setOnClickListener(null);
    loginView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    rlView.setOnClickListener(null);
    rlView = null;
  }
}
