/*
 * Looks up the seven views of a shared-robot row in the source view, stores them in
 * RobotMessageAdapter.VodItemViewHolder, and drops those references on unbind. ButterKnife.bind in
 * the holder's constructor finds this class by the holder's binary name plus _ViewBinding and runs
 * its constructor.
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

public class RobotMessageAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private RobotMessageAdapter.VodItemViewHolder target;

  @UiThread
  public RobotMessageAdapter$VodItemViewHolder_ViewBinding(RobotMessageAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order. The first id missing from source, or a view not of the named
    // class, throws IllegalStateException with the quoted field text in its message, and the
    // fields after it stay unset.
    target.mLtItem = Utils.findRequiredViewAsType(source, R.id.lt_item, "field 'mLtItem'", LinearLayout.class);
    target.mImagPic = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImagPic'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'mTvType'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.textAccount, "field 'mTvAccount'", TextView.class);
    target.mLtMenu = Utils.findRequiredViewAsType(source, R.id.lt_menu, "field 'mLtMenu'", LinearLayout.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.textAccept, "field 'mTvAccept'", TextView.class);
    target.mTvReject = Utils.findRequiredViewAsType(source, R.id.textReject, "field 'mTvReject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotMessageAdapter.VodItemViewHolder target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLtItem = null;
    target.mImagPic = null;
    target.mTvType = null;
    target.mTvAccount = null;
    target.mLtMenu = null;
    target.mTvAccept = null;
    target.mTvReject = null;
  }
}
