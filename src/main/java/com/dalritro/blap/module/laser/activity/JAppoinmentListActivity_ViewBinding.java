/*
 * Binds JAppoinmentListActivity's views: it looks up each view by id in a root view, casts it to
 * the field's type and assigns it to the activity. Five views are also wired to the activity's
 * single onClick through debouncing listeners. unbind() reverses this by nulling the activity's
 * fields and removing those listeners, and it may be called only once.
 */
package com.dalritro.blap.module.laser.activity;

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
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class JAppoinmentListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which uses null to detect a second call.
   */
  private JAppoinmentListActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the activity's
   * fields are already null.
   */
  private View refreshLView;

  private View keepView;

  private View ivDeleteView;

  private View tvAllDeleteView;

  private View tvAllDelete1View;

  @UiThread
  public JAppoinmentListActivity_ViewBinding(JAppoinmentListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JAppoinmentListActivity_ViewBinding(final JAppoinmentListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, naming the field in the message.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The description names both the field and the onClick method so that a failed lookup reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before passing a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five views share this one handler, so the activity has to tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    tvAllDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete1, "field 'tv_all_delete1' and method 'onClick'");
    target.tv_all_delete1 = Utils.castView(view, R.id.tv_all_delete1, "field 'tv_all_delete1'", TextView.class);
    tvAllDelete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound without click listeners.
    target.ll_refreshL = Utils.findRequiredViewAsType(source, R.id.ll_refreshL, "field 'll_refreshL'", LinearLayout.class);
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JAppoinmentListActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views.
    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.keep = null;
    target.iv_delete = null;
    target.tv_all_delete = null;
    target.tv_all_delete1 = null;
    target.ll_refreshL = null;
    target.nothingMsgTV = null;

    // Each listener captures the activity, so clearing it stops the views from keeping the
    // activity referenced.
    refreshLView.setOnClickListener(null);
    refreshLView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvAllDeleteView.setOnClickListener(null);
    tvAllDeleteView = null;
    tvAllDelete1View.setOnClickListener(null);
    tvAllDelete1View = null;
  }
}
