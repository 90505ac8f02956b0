/*
 * Connects JCombinationAppoinmentListActivity to its layout. The constructors look up each
 * required view by id under a root view and store it in the activity's fields. Five of those views
 * also send their clicks to the activity's single onClick through ButterKnife's debouncing
 * listeners. unbind undoes all of this once, and the target field records whether the binding is
 * still active.
 */
package com.dalritro.blap.module.laser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class JCombinationAppoinmentListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which is how a second unbind is detected.
   */
  private JCombinationAppoinmentListActivity target;

  /**
   * Only views that received a click listener are kept here, so unbind can detach exactly those
   * listeners; views bound only as fields have no such reference.
   */
  private View ivDeleteView;

  private View refreshLView;

  private View keepView;

  private View tvAllDeleteView;

  private View tvAllDelete1View;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs, or every required lookup fails.
   */
  @UiThread
  public JCombinationAppoinmentListActivity_ViewBinding(JCombinationAppoinmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JCombinationAppoinmentListActivity_ViewBinding(final JCombinationAppoinmentListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent under source or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // A view bound to both a field and onClick is looked up once, cast for the field, kept for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    tvAllDeleteView = view;
    // Every listener forwards to the same target.onClick, so the activity tells the five views
    // apart by view id; the debouncing lets a burst of clicks within one frame through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete1, "field 'tv_all_delete1' and method 'onClick'");
    target.tv_all_delete1 = Utils.castView(view, R.id.tv_all_delete1, "field 'tv_all_delete1'", TextView.class);
    tvAllDelete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_refreshL = Utils.findRequiredViewAsType(source, R.id.ll_refreshL, "field 'll_refreshL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JCombinationAppoinmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above instead of running again.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbind.
    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.tv_all_delete = null;
    target.tv_all_delete1 = null;
    target.iv_delete = null;
    target.refreshL = null;
    target.ll_refreshL = null;
    target.keep = null;
    target.nothingMsgTV = null;

    // The listeners capture target, so they are removed from the five clickable views before the
    // references are dropped.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    refreshLView.setOnClickListener(null);
    refreshLView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    tvAllDeleteView.setOnClickListener(null);
    tvAllDeleteView = null;
    tvAllDelete1View.setOnClickListener(null);
    tvAllDelete1View = null;
  }
}
