/*
 * Binds and releases the four view fields of ErrorListAdapter.VodItemViewHolder: the constructor
 * resolves time, because, iv_delete and rl from the source view by id and type, and unbind nulls
 * them after checking that it has not already run.
 */
package com.dalritro.blap.module.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class ErrorListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private ErrorListAdapter.VodItemViewHolder target;

  @UiThread
  public ErrorListAdapter$VodItemViewHolder_ViewBinding(ErrorListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks each id up under source and casts it to the given class; the
    // quoted field name goes into its error message when the view is absent.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorListAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.because = null;
    target.iv_delete = null;
    target.rl = null;
  }
}
