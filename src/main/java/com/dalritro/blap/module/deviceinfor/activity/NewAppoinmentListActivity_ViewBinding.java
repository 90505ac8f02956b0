/*
 * Butter Knife view binding for NewAppoinmentListActivity. The constructor looks up each bound
 * view in the source view, which is the window's decor view by default, and assigns it to the
 * activity's fields. It also wires the five clickable views to the activity's onClick through
 * DebouncingOnClickListener. unbind reverses all of this and may run only once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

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

public class NewAppoinmentListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings are already cleared.
   */
  private NewAppoinmentListActivity target;

  /**
   * The five View fields keep the clickable views so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View view2131296840;

  private View view2131296553;

  private View view2131297151;

  private View view2131297150;

  private View view2131296624;

  @UiThread
  public NewAppoinmentListActivity_ViewBinding(NewAppoinmentListActivity target) {
    // Binds against the decor view, so it must run after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAppoinmentListActivity_ViewBinding(final NewAppoinmentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Clickable views are found and cast in two steps because the uncast View is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view2131296840 = view;
    // The debouncing listener drops a repeated click that arrives in quick succession before
    // handing the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete1, "field 'tv_all_delete1' and method 'onClick'");
    target.tv_all_delete1 = Utils.castView(view, R.id.tv_all_delete1, "field 'tv_all_delete1'", TextView.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so a plain lookup is enough.
    target.ll_refreshL = Utils.findRequiredViewAsType(source, R.id.ll_refreshL, "field 'll_refreshL'", LinearLayout.class);
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAppoinmentListActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
