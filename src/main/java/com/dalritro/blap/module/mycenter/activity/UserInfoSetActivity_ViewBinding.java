/*
 * Connects UserInfoSetActivity's @BindView fields to views in a given root and forwards clicks on
 * seven of those views to the activity's onClick. The constructor looks up each view by id, casts
 * it to the field type, and keeps every clickable view in its own field. unbind later clears the
 * activity's fields, removes the listeners through those kept views, and can run only once per
 * binding.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class UserInfoSetActivity_ViewBinding implements Unbinder {
  private UserInfoSetActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove the listener set on it.
   */
  private View view7f090023;

  private View view7f0902ef;

  private View view7f0902f0;

  private View view7f0901c1;

  private View view7f090251;

  private View view7f0901b9;

  private View view7f090196;

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
    // Uses the window's decor view as the root, so the whole activity window is searched and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSetActivity_ViewBinding(final UserInfoSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the quoted description, when the id is
    // absent from source or the view is not of the given class.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view7f090023 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.address_get = Utils.findRequiredViewAsType(source, R.id.address_get, "field 'address_get'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time_get = Utils.findRequiredViewAsType(source, R.id.time_get, "field 'time_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_he, "field 'sex_he' and method 'onClick'");
    target.sex_he = Utils.castView(view, R.id.sex_he, "field 'sex_he'", ImageView.class);
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_she, "field 'sex_she' and method 'onClick'");
    target.sex_she = Utils.castView(view, R.id.sex_she, "field 'sex_she'", ImageView.class);
    view7f0902f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.he = Utils.findRequiredViewAsType(source, R.id.he, "field 'he'", TextView.class);
    target.she = Utils.findRequiredViewAsType(source, R.id.she, "field 'she'", TextView.class);
    target.country_get = Utils.findRequiredViewAsType(source, R.id.country_get, "field 'country_get'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_county, "field 'll_county' and method 'onClick'");
    target.ll_county = Utils.castView(view, R.id.ll_county, "field 'll_county'", LinearLayout.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoSetActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.tbTool = null;
    target.sex = null;
    target.address = null;
    target.address_get = null;
    target.time = null;
    target.time_get = null;
    target.sex_he = null;
    target.sex_she = null;
    target.login = null;
    target.he = null;
    target.she = null;
    target.country_get = null;
    target.country = null;
    target.rl = null;
    target.ll_time = null;
    target.ll_county = null;

    // Removing the listeners drops the references to the activity held by the anonymous click
    // handlers.
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f0902f0.setOnClickListener(null);
    view7f0902f0 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
  }
}
