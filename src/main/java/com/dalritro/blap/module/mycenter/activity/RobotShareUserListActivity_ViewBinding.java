/*
 * Connects the activity's annotated view fields and its click handler to views in its layout. The
 * constructor finds each required view by id and stores it on the target. For the four clickable
 * views it also keeps a reference and installs a listener that forwards clicks to target.onClick.
 * unbind reverses this by clearing the target's view fields and removing the listeners, and it may
 * run only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class RobotShareUserListActivity_ViewBinding implements Unbinder {
  private RobotShareUserListActivity target;

  private View view2131296595;

  private View view2131296840;

  private View view2131297359;

  private View view2131297360;

  @UiThread
  public RobotShareUserListActivity_ViewBinding(RobotShareUserListActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotShareUserListActivity_ViewBinding(final RobotShareUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every id
    // listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    // The view is stored in this field so that unbind can remove its listener later.
    view2131296595 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_center, "field 'tv_share_center' and method 'onClick'");
    target.tv_share_center = Utils.castView(view, R.id.tv_share_center, "field 'tv_share_center'", TextView.class);
    view2131297360 = view;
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
    RobotShareUserListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.tv_mode = null;
    target.swipeLayout = null;
    target.rv_list = null;
    target.refreshL = null;
    target.tv_share = null;
    target.nothingMsgTV = null;
    target.tv_share_center = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
  }
}
