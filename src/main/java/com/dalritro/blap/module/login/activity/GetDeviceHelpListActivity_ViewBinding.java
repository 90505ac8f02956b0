/*
 * Connects GetDeviceHelpListActivity's annotated view fields to the views in its layout. It sends
 * taps on the back icon and on the retry layout to the activity's onClick. unbind clears those
 * fields and listeners, and it may run only once.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class GetDeviceHelpListActivity_ViewBinding implements Unbinder {
  private GetDeviceHelpListActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View ivRedBackView;

  private View refreshLView;

  @UiThread
  public GetDeviceHelpListActivity_ViewBinding(GetDeviceHelpListActivity target) {
    // With no source view, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetDeviceHelpListActivity_ViewBinding(final GetDeviceHelpListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    ivRedBackView = view;
    // Taps reach the activity's onClick through ButterKnife's debouncing listener, so both
    // clickable views share one handler keyed on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.rv_list_menu, "field 'mRecyclerMenu'", LoadMoreRecyclerView.class);
    target.mRecyclerDevice = Utils.findRequiredViewAsType(source, R.id.rv_list_device, "field 'mRecyclerDevice'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetDeviceHelpListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.swipeLayout = null;
    target.mRecyclerMenu = null;
    target.mRecyclerDevice = null;
    target.refreshL = null;
    target.tvTitle = null;

    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    refreshLView.setOnClickListener(null);
    refreshLView = null;
  }
}
