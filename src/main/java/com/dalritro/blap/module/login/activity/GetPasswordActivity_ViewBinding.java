/*
 * Binds GetPasswordActivity's toolbar, two clickable text views and two plain views to their
 * layout ids, and routes clicks on phone_get and code to the activity's single onClick. The
 * constructor fills the activity's fields and attaches the listeners, and unbind later undoes
 * both. The two clickable views are kept here so that unbind can detach their listeners.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class GetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private GetPasswordActivity target;
  
  private View view;
  
  private View view1;
  
  @UiThread
  public GetPasswordActivity_ViewBinding(GetPasswordActivity activity) {
    // Uses the window's decor view as the search root, so ids are looked up in the activity's
    // whole view tree.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
    this.target = target;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // Each required lookup throws if the id is absent, so a layout missing one of these ids fails
    // at bind time.
    View view = Utils.findRequiredView(source, R.id.phone_get, "field 'phone_get' and method 'onClick'");
    target.phone_get = Utils.castView(view, R.id.phone_get, "field 'phone_get'", TextView.class);
    this.view = view;
    // The debouncing listener drops repeated taps that come in quick succession, so fast double
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onClick'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    this.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }
  
  @CallSuper
  public void unbind() {
    GetPasswordActivity getPasswordActivity = target;
    if (getPasswordActivity != null) {
      target = null;
      getPasswordActivity.tbTool = null;
      getPasswordActivity.phone_get = null;
      getPasswordActivity.code = null;
      getPasswordActivity.view = null;
      getPasswordActivity.view3 = null;
      // Listeners are removed before the references are dropped. After this the activity's bound
      // fields are null and must not be used.
      view.setOnClickListener(null);
      view = null;
      view1.setOnClickListener(null);
      view1 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
