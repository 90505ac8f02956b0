/*
 * Connects a combination-appointment row holder to five views in its row layout and detaches them
 * again. Each id is resolved under the source view with findRequiredViewAsType, which fails naming
 * the field when the view is absent, so the layout must provide all five. unbind sets those fields
 * and the stored target to null, and throws IllegalStateException if called again.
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

public class JCombinationAppoinmnetAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private JCombinationAppoinmnetAdapter.VodItemViewHolder target;

  @UiThread
  public JCombinationAppoinmnetAdapter$VodItemViewHolder_ViewBinding(JCombinationAppoinmnetAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_election_select = Utils.findRequiredViewAsType(source, R.id.iv_election_select, "field 'iv_election_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JCombinationAppoinmnetAdapter.VodItemViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.because = null;
    target.iv_delete = null;
    target.rl = null;
    target.iv_election_select = null;
  }
}
