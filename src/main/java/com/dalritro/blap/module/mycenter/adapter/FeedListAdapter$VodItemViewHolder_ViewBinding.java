/*
 * Wires the four views of a feed row into FeedListAdapter.VodItemViewHolder and releases them
 * again. ButterKnife.bind in the holder's constructor finds this class by the holder's binary name
 * with _ViewBinding appended, runs this constructor to fill the fields, and returns the object as
 * the Unbinder whose unbind clears them.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class FeedListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private FeedListAdapter.VodItemViewHolder target;

  @UiThread
  public FeedListAdapter$VodItemViewHolder_ViewBinding(FeedListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListAdapter.VodItemViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.because = null;
    target.iv_delete = null;
    target.rl=null;
  }
}
