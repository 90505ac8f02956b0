/*
 * Connects NewPassWordSetActivity to its layout. The constructor looks up each bound view by id
 * and writes it into the activity's fields. It also routes taps on the forgot-password link, the
 * submit button and the eye icon to the activity's onClick through debouncing listeners. unbind
 * clears those fields and listeners and works once; a second call throws.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.ScrollViewTouch;

public class NewPassWordSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private NewPassWordSetActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View loginNollView;

  private View loginView;

  private View passWordEyesView;

  @UiThread
  public NewPassWordSetActivity_ViewBinding(NewPassWordSetActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPassWordSetActivity_ViewBinding(final NewPassWordSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has another type.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.passWord_tv = Utils.findRequiredViewAsType(source, R.id.passWord_tv, "field 'passWord_tv'", TextView.class);
    target.new_passWord_tv = Utils.findRequiredViewAsType(source, R.id.new_passWord_tv, "field 'new_passWord_tv'", TextView.class);
    target.new_passWord__two_tv = Utils.findRequiredViewAsType(source, R.id.new_passWord__two_tv, "field 'new_passWord__two_tv'", TextView.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    target.new_passWord_get = Utils.findRequiredViewAsType(source, R.id.new_passWord_get, "field 'new_passWord_get'", EditText.class);
    target.new_passWord__two = Utils.findRequiredViewAsType(source, R.id.new_passWord__two, "field 'new_passWord__two'", EditText.class);
    // For clickable views the lookup and the cast are split, so the plain View can be kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.login_noll, "field 'login_noll' and method 'onClick'");
    target.login_noll = Utils.castView(view, R.id.login_noll, "field 'login_noll'", TextView.class);
    loginNollView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call, so a
    // quick double tap on submit does not start two requests.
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
    view = Utils.findRequiredView(source, R.id.passWord_eyes, "field 'passWord_eyes' and method 'onClick'");
    target.passWord_eyes = Utils.castView(view, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    passWordEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPassWordSetActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.passWord_tv = null;
    target.new_passWord_tv = null;
    target.new_passWord__two_tv = null;
    target.passWord = null;
    target.new_passWord_get = null;
    target.new_passWord__two = null;
    target.login_noll = null;
    target.login = null;
    target.passWord_eyes = null;
    target.sc = null;

    // Listeners are removed so the views stop holding a reference back to the activity.
    loginNollView.setOnClickListener(null);
    loginNollView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    passWordEyesView.setOnClickListener(null);
    passWordEyesView = null;
  }
}
