/*
 * Connects a CleanRecordActivity to the views of its layout. The constructor looks up each view by
 * id, stores it into the activity's fields, and sends clicks on five of them to the activity's
 * single onClick; unbind undoes all of that. The five clickable views are also kept in this
 * object's own fields so their listeners can still be removed after the activity's fields are
 * cleared. Binding fails if any of these ids is missing from the layout, and unbind may run only
 * once.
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
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class CleanRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CleanRecordActivity target;

  /**
   * Each view7f... field keeps one clickable view so unbind can detach its listener after the
   * matching activity field has already been set to null.
   */
  private View view7f090153;

  private View view7f090129;

  private View view7f0903ae;

  private View view7f09037e;

  private View view7f090248;

  @UiThread
  public CleanRecordActivity_ViewBinding(CleanRecordActivity target) {
    // Uses the window's decor view as the search root, so any view anywhere in the activity's
    // window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanRecordActivity_ViewBinding(final CleanRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws an exception naming the field and method if the id is absent, so a
    // layout without iv_red_back fails here instead of leaving a null field to crash later.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    view7f090153 = view;
    // The debouncing listener drops a click that arrives before the previous click has been reset,
    // so a fast double tap reaches onClick once. All five clickable views share the same onClick,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without handlers are found and cast in one step and are not kept here, since they have
    // no listener to remove later.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lt_title = Utils.findRequiredViewAsType(source, R.id.lt_title, "field 'lt_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_lt_title = Utils.findRequiredViewAsType(source, R.id.tv_lt_title, "field 'tv_lt_title'", TextView.class);
    target.tv_lt_time = Utils.findRequiredViewAsType(source, R.id.tv_lt_time, "field 'tv_lt_time'", TextView.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity while a repeated call finds null and throws.
    CleanRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_red_back = null;
    target.iv_delete = null;
    target.tv_complete = null;
    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_all_delete = null;
    target.lt_title = null;
    target.refreshL = null;
    target.tv_lt_title = null;
    target.tv_lt_time = null;
    target.tvNothing = null;

    // Listeners are removed through the stored views because the activity fields were just nulled;
    // this releases the anonymous listeners, each of which holds the activity.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}
