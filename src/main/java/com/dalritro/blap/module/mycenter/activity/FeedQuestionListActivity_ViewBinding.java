/*
 * Binds FeedQuestionListActivity's annotated fields to views found under a root view and sends
 * clicks on refreshL, keep, iv_delete and tv_all_delete to the activity's onClick. The constructor
 * fills every field and listener, and unbind clears them all again. A second unbind throws.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class FeedQuestionListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private FeedQuestionListActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View refreshLClick;
  private View keepClick;
  private View ivDeleteClick;
  private View tvAllDeleteClick;

  @UiThread
  public FeedQuestionListActivity_ViewBinding(FeedQuestionListActivity target) {
    // Without a given root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedQuestionListActivity_ViewBinding(final FeedQuestionListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The clickable views are looked up once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLClick = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely before forwarding
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    keepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
    target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
    tvAllDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhuangtai = Utils.findRequiredViewAsType(source, R.id.zhuangtai, "field 'zhuangtai'", TextView.class);
    target.question_text = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'question_text'", TextView.class);
    target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedQuestionListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.title = null;
    target.keep = null;
    target.iv_delete = null;
    target.tv_all_delete = null;
    target.zhuangtai = null;
    target.question_text = null;
    target.nothingMsgTV = null;

    // Detaches the click listeners so the views stop calling into the activity after unbind.
    refreshLClick.setOnClickListener(null);
    refreshLClick = null;
    keepClick.setOnClickListener(null);
    keepClick = null;
    ivDeleteClick.setOnClickListener(null);
    ivDeleteClick = null;
    tvAllDeleteClick.setOnClickListener(null);
    tvAllDeleteClick = null;
  }
}
