/*
 * Binds the views of a ServiceFragment layout to the fragment's fields and sends clicks on three
 * image views to the fragment's onClick. The constructor looks up each required view in the given
 * root, casts it to the field's type and stores it on the target. The three clickable views are
 * also kept in this object so unbind can detach their listeners later. unbind clears every bound
 * field on the fragment, removes those listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.dalritro.blap.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.ProgressWebView;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ServiceFragment target;

  private View view7f090153;

  private View view7f09013a;

  private View view7f090155;

  /**
   * The caller passes the fragment and the root view to search, since there is no constructor that
   * finds the root itself. A missing id or a view of the wrong type makes the Utils lookup throw
   * instead of leaving a field null.
   */
  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    view7f090153 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All three buttons call the same
    // onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onClick'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, web, layout, refresh and list views get no listener, so no reference to them is
    // kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
    target.rt_web = Utils.findRequiredViewAsType(source, R.id.rt_web, "field 'rt_web'", RelativeLayout.class);
    target.rt_service = Utils.findRequiredViewAsType(source, R.id.rt_service, "field 'rt_service'", RelativeLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.iv_home = null;
    target.tv_title = null;
    target.iv_refresh = null;
    target.webview = null;
    target.rt_web = null;
    target.rt_service = null;
    target.srl_refresh = null;
    target.rv_list = null;

    // Listeners are removed through the stored references because the fragment's own fields were
    // just set to null.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}
