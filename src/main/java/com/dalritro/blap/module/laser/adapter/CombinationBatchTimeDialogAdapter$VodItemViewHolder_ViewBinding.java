/*
 * Binds the three child views of one time-list row into its holder by id and nulls them again on
 * unbind. Every lookup is required, so an item layout missing rl, tv_week or views fails at bind
 * time.
 */
package com.dalritro.blap.module.laser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class CombinationBatchTimeDialogAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private CombinationBatchTimeDialogAdapter.VodItemViewHolder target;

  @UiThread
  public CombinationBatchTimeDialogAdapter$VodItemViewHolder_ViewBinding(CombinationBatchTimeDialogAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    // Kept as a plain View because the adapter only toggles its visibility.
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinationBatchTimeDialogAdapter.VodItemViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tv_week = null;
    target.views = null;
  }
}
