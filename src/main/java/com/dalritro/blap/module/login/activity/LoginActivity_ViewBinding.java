/*
 * Connects LoginActivity's nine annotated view fields to views found by id and sends clicks on
 * seven of them (register, forgetPassword, login, tv_area, deal, back_img and passWord_eyes) to
 * the activity's single onClick, which has to tell them apart by view id. accountNumber and
 * passWord are bound only as EditText fields, with no listener. Each clickable view is also kept
 * in its own field so unbind can remove its listener; unbind nulls every bound field and can run
 * only once.
 */
package com.dalritro.blap.module.login.activity;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These seven fields keep the clickable views, in the order they are bound below, so unbind can
   * clear each listener.
   */
  private View view2131296841;

  private View view2131296422;

  private View view2131296705;

  private View view2131297155;

  private View view2131296365;

  private View view2131296304;

  private View view2131296805;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field, so the layout must
    // contain both input fields as EditText.
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'accountNumber'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    // Lookup and type check are split here because the same view is stored as a field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view2131296841 = view;
    // Every click here is debounced: the listener stays disabled until the main thread runs its
    // re-enable post, so rapid taps on any of these views call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal, "field 'deal' and method 'onClick'");
    target.deal = Utils.castView(view, R.id.deal, "field 'deal'", TextView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passWord_eyes, "field 'passWord_eyes' and method 'onClick'");
    // passWord_eyes must be an ImageView in the layout, or the cast throws here.
    target.passWord_eyes = Utils.castView(view, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    view2131296805 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.accountNumber = null;
    target.passWord = null;
    target.register = null;
    target.forgetPassword = null;
    target.login = null;
    target.tv_area = null;
    target.deal = null;
    target.back_img = null;
    target.passWord_eyes = null;

    // Each stored view has its listener removed, which releases the anonymous listener's reference
    // back to the activity.
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
  }
}
