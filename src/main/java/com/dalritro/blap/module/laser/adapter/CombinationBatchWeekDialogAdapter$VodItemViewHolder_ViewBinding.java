/*
 * Binds the four child views of one week-list row into its holder: the container, the label, the
 * check image and the divider. Every lookup is required. unbind nulls all four and throws if run a
 * second time.
 */
package com.dalritro.blap.module.laser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class CombinationBatchWeekDialogAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private CombinationBatchWeekDialogAdapter.VodItemViewHolder target;

  @UiThread
  public CombinationBatchWeekDialogAdapter$VodItemViewHolder_ViewBinding(CombinationBatchWeekDialogAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.text_week = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'text_week'", TextView.class);
    // Its selected state is what the adapter toggles to show a checked day.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinationBatchWeekDialogAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.text_week = null;
    target.img = null;
    target.views = null;
  }
}
