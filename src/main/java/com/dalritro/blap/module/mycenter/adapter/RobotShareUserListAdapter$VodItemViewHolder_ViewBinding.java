/*
 * Looks up the account text and face image of a share-user row in the source view, stores them in
 * RobotShareUserListAdapter.VodItemViewHolder, and clears them on unbind. ButterKnife.bind in the
 * holder's constructor locates this class by the holder's binary name plus _ViewBinding.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class RobotShareUserListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private RobotShareUserListAdapter.VodItemViewHolder target;

  @UiThread
  public RobotShareUserListAdapter$VodItemViewHolder_ViewBinding(
      RobotShareUserListAdapter.VodItemViewHolder target, View source) {
    this.target = target;

    target.user_account = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'user_account'", TextView.class);
    target.user_faceImg = Utils.findRequiredViewAsType(source, R.id.user_faceImg, "field 'user_faceImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotShareUserListAdapter.VodItemViewHolder target = this.target;
    // Thrown on a second unbind, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_account = null;
    target.user_faceImg = null;
  }
}
