/*
 * Binds RemoveSceneListActivity's toolbar, list, refresh layout, retry panel, delete buttons,
 * empty-text label and save icon to its fields. It sends taps on the retry panel, the active
 * delete button and the save icon to the activity's onClick. Those three views are kept so unbind
 * can detach their listeners. Unbind then clears every bound field, and a second call fails.
 */
package com.dalritro.blap.module.adddevice.activity;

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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RemoveSceneListActivity_ViewBinding implements Unbinder {
  private RemoveSceneListActivity target;

  private View refreshLView;
  private View saveView;
  private View editorSaveView;

  @UiThread
  public RemoveSceneListActivity_ViewBinding(RemoveSceneListActivity target) {
    // The window's decor view is the root for every lookup, so all ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveSceneListActivity_ViewBinding(final RemoveSceneListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type. The quoted text names
    // the field in that error.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    // The view is kept so unbind can remove its click listener.
    refreshLView = view;
    // The retry panel, the active delete button and the save icon all forward to one onClick,
    // which switches on the view id. The debouncing listener collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The grey delete button and the empty-text label are bound without click handling, so tapping
    // them does nothing.
    target.tv_gray_delete = Utils.findRequiredViewAsType(source, R.id.tv_gray_delete, "field 'tv_gray_delete'", TextView.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_editor_save, "field 'iv_editor_save' and method 'onClick'");
    target.iv_editor_save = Utils.castView(view, R.id.iv_editor_save, "field 'iv_editor_save'", ImageView.class);
    editorSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveSceneListActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity no longer holds views after unbinding.
    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.tv_save = null;
    target.tv_gray_delete = null;
    target.tvNothing = null;
    target.iv_editor_save = null;

    // Listeners are removed before the stored views are dropped, so the views stop pointing back
    // to the activity.
    refreshLView.setOnClickListener(null);
    refreshLView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    editorSaveView.setOnClickListener(null);
    editorSaveView = null;
  }
}
