/*
 * Connects a MycenterActivity to the views in its layout and later disconnects it. The constructor
 * looks up each view by resource id under a root view and stores it in the matching field of the
 * target, so the activity can use those fields once binding has run. No click listeners are set
 * here. unbind() clears the same fields and drops the target reference, and a binding can be
 * cleared only once.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class MycenterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null value here is how a repeated unbind()
   * is detected.
   */
  private MycenterActivity target;

  /**
   * The search root is the window's decor view, which holds the activity's whole view hierarchy,
   * so the content view must already be set when this runs.
   */
  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source has no view with that id, so a layout that lacks any of these ids
   * fails here, at bind time, rather than later at first use of the field.
   */
  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks its class, so a view of another type
    // under the same id also throws, and the quoted field name appears in the message.
    target.tb_tool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tb_tool'", BLToolbar.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.user_name_img = Utils.findRequiredViewAsType(source, R.id.user_name_img, "field 'user_name_img'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone_img = Utils.findRequiredViewAsType(source, R.id.user_phone_img, "field 'user_phone_img'", ImageView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_mail_img = Utils.findRequiredViewAsType(source, R.id.user_mail_img, "field 'user_mail_img'", ImageView.class);
    target.user_mail = Utils.findRequiredViewAsType(source, R.id.user_mail, "field 'user_mail'", TextView.class);
    target.user_phone1 = Utils.findRequiredViewAsType(source, R.id.user_phone1, "field 'user_phone1'", TextView.class);
    target.user_mail1 = Utils.findRequiredViewAsType(source, R.id.user_mail1, "field 'user_mail1'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", TextView.class);
    target.user_mine_img = Utils.findRequiredViewAsType(source, R.id.user_mine_img, "field 'user_mine_img'", ImageView.class);
    target.setpassword = Utils.findRequiredViewAsType(source, R.id.setpassword, "field 'setpassword'", ImageView.class);
    target.name_rl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'name_rl'", RelativeLayout.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RelativeLayout.class);
    // view1, view2, view3 and the two view_area fields are stored as plain View, so only the
    // presence of the id is checked, not the class of the view.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.user_name1 = Utils.findRequiredViewAsType(source, R.id.user_name1, "field 'user_name1'", TextView.class);
    target.user_mine = Utils.findRequiredViewAsType(source, R.id.user_mine, "field 'user_mine'", TextView.class);
    target.changePassWord = Utils.findRequiredViewAsType(source, R.id.changePassWord, "field 'changePassWord'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.view_area2 = Utils.findRequiredView(source, R.id.view_area2, "field 'view_area2'");
    target.view_area1 = Utils.findRequiredView(source, R.id.view_area1, "field 'view_area1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field first, so a second call finds null and
    // throws IllegalStateException instead of clearing twice.
    MycenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view; any later use of these fields in the
    // activity sees null.
    target.tb_tool = null;
    target.user_img = null;
    target.user_name_img = null;
    target.user_name = null;
    target.user_phone_img = null;
    target.user_phone = null;
    target.user_mail_img = null;
    target.user_mail = null;
    target.user_phone1 = null;
    target.user_mail1 = null;
    target.photo = null;
    target.user_mine_img = null;
    target.setpassword = null;
    target.name_rl = null;
    target.rl_1 = null;
    target.language = null;
    target.rl_2 = null;
    target.version = null;
    target.view2 = null;
    target.view3 = null;
    target.view1 = null;
    target.rl_name = null;
    target.rl_delete = null;
    target.user_name1 = null;
    target.user_mine = null;
    target.changePassWord = null;
    target.tv_delete = null;
    target.view_area2 = null;
    target.view_area1 = null;
  }
}
