package com.dalritro.blap.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ShareRobotFragment_ViewBinding implements Unbinder {
  private ShareRobotFragment target;

  @UiThread
  public ShareRobotFragment_ViewBinding(ShareRobotFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the expected type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.linearLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'linearLayoutEmpty'", LinearLayout.class);
    target.text_no_robot = Utils.findRequiredViewAsType(source, R.id.text_no_robot, "field 'text_no_robot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRobotFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.linearLayoutEmpty = null;
    target.text_no_robot = null;
  }
}
