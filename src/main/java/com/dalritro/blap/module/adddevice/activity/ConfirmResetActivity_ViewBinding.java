/*
 * Binds the toolbar, reset text, how-to link and image of ConfirmResetActivity by id. Clicks on
 * the how-to link go to the activity's onClick through a DebouncingOnClickListener. The link view
 * is kept in tvHowResetView so unbind can detach its listener after nulling the activity fields.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ConfirmResetActivity_ViewBinding implements Unbinder {
  private ConfirmResetActivity target;

  private View tvHowResetView;

  @UiThread
  public ConfirmResetActivity_ViewBinding(ConfirmResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmResetActivity_ViewBinding(final ConfirmResetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // The link is fetched once as a plain View, so the same instance becomes the typed field and
    // the click source. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_how_reset, "field 'tvHowReset' and method 'onClick'");
    target.tvHowReset = Utils.castView(view, R.id.tv_how_reset, "field 'tvHowReset'", TextView.class);
    tvHowResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image_, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tvReset = null;
    target.tvHowReset = null;
    target.image = null;

    // Detaching the listener means the anonymous listener, which holds the final target, no longer
    // reaches the activity after unbinding.
    tvHowResetView.setOnClickListener(null);
    tvHowResetView = null;
  }
}
