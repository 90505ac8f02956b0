/*
 * Connects six views of the fragment's layout to its onClick method. Each view is found in the
 * given root, kept in a field and given a DebouncingOnClickListener that forwards the click.
 * unbind undoes this once, dropping the target and clearing every listener; a second call throws
 * IllegalStateException.
 */
package com.dalritro.blap.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MailResigerFragment_ViewBinding implements Unbinder {
  private MailResigerFragment target;

  private View phoneLoginView;
  private View codeLoginView;
  private View registerView;
  private View sendCodeView;
  private View loginNollView;
  private View selectDealView;

  @UiThread
  public MailResigerFragment_ViewBinding(final MailResigerFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.phoneLoginTV, "method 'onClick'");
    phoneLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.codeLoginTV, "method 'onClick'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendCode, "method 'onClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_noll, "method 'onClick'");
    loginNollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_deal, "method 'onClick'");
    selectDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared and its view reference set to null, so the views no longer reach
    // the fragment through these listeners.
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginNollView.setOnClickListener(null);
    loginNollView = null;
    selectDealView.setOnClickListener(null);
    selectDealView = null;
  }
}
