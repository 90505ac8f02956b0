/*
 * Connects an appointment row holder to the six views in its row layout and later detaches them.
 * The constructor looks up each id under the given source view with findRequiredViewAsType, which
 * fails with a message naming the field when the view is missing, so the layout must contain all
 * six ids. unbind sets the same fields to null and clears the stored target; a second call throws
 * IllegalStateException.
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

public class JAppoinmnetAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private JAppoinmnetAdapter.VodItemViewHolder target;

  @UiThread
  public JAppoinmnetAdapter$VodItemViewHolder_ViewBinding(JAppoinmnetAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
    target.iv_election_select = Utils.findRequiredViewAsType(source, R.id.iv_election_select, "field 'iv_election_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JAppoinmnetAdapter.VodItemViewHolder target = this.target;
    // The stored target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.because = null;
    target.iv_delete = null;
    target.rl = null;
    target.iv_go = null;
    target.iv_election_select = null;
  }
}
