/*
 * Wires RobotMessageFragment's four @BindView fields to views in the inflated layout.
 * ButterKnife.bind in onCreateView creates this object, and unbind releases the references.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class RobotMessageFragment_ViewBinding implements Unbinder {
  private RobotMessageFragment target;

  @UiThread
  public RobotMessageFragment_ViewBinding(RobotMessageFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the expected type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.linearLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'linearLayoutEmpty'", LinearLayout.class);
    target.no_robot = Utils.findRequiredViewAsType(source, R.id.no_robot, "field 'no_robot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotMessageFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.linearLayoutEmpty = null;
    target.no_robot = null;
  }
}
