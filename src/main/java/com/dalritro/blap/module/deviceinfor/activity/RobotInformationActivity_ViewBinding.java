/*
 * Binds each annotated field of RobotInformationActivity to its view in the layout and routes
 * clicks on the robot name to the activity's onClick, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's layout has
 * been set. Every lookup uses ButterKnife's required-view helpers, which throw when an id is
 * absent or the view has another type, and put the quoted field text in the error message. The
 * name view is also kept in its own field, because it is the only one that carries a listener
 * unbind must remove.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class RobotInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as cleared.
   */
  private RobotInformationActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View viewRobotName;

  /**
   * Delegates to the two-argument form, using the whole window as the search root.
   */
  @UiThread
  public RobotInformationActivity_ViewBinding(RobotInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotInformationActivity_ViewBinding(final RobotInformationActivity target, View source) {
    this.target = target;

    View view;
    target.tb_tool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tb_tool'", BLToolbar.class);
    target.iv_robot_img = Utils.findRequiredViewAsType(source, R.id.iv_robot_img, "field 'iv_robot_img'", ImageView.class);
    target.rtRobotName = Utils.findRequiredViewAsType(source, R.id.rt_robotName, "field 'rtRobotName'", RelativeLayout.class);
    // Found as a plain View first and then cast, so one reference can be stored in both the
    // activity field and viewRobotName and can also carry the listener. The message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_robotName, "field 'tv_robotName' and method 'onClick'");
    target.tv_robotName = Utils.castView(view, R.id.tv_robotName, "field 'tv_robotName'", TextView.class);
    viewRobotName = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgUpdateName = Utils.findRequiredViewAsType(source, R.id.iv_update_name, "field 'mImgUpdateName'", ImageView.class);
    target.rlRobotModel = Utils.findRequiredViewAsType(source, R.id.rl_robotModel, "field 'rlRobotModel'", RelativeLayout.class);
    // Dividers are bound as plain Views, so no type check or cast is needed.
    target.viewRobotModel = Utils.findRequiredView(source, R.id.view_robotModel, "field 'viewRobotModel'");
    target.rlRobotIp = Utils.findRequiredViewAsType(source, R.id.rl_robotIp, "field 'rlRobotIp'", RelativeLayout.class);
    target.viewRobotIp = Utils.findRequiredView(source, R.id.view_robotIp, "field 'viewRobotIp'");
    target.tv_robotModel = Utils.findRequiredViewAsType(source, R.id.tv_robotModel, "field 'tv_robotModel'", TextView.class);
    target.tv_robotIp = Utils.findRequiredViewAsType(source, R.id.tv_robotIp, "field 'tv_robotIp'", TextView.class);
    target.tv_robotId = Utils.findRequiredViewAsType(source, R.id.tv_robotId, "field 'tv_robotId'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.rl_firmware_one = Utils.findRequiredViewAsType(source, R.id.rl_firmware_one, "field 'rl_firmware_one'", RelativeLayout.class);
    target.tv_firmware_one_title = Utils.findRequiredViewAsType(source, R.id.tv_firmware_one_title, "field 'tv_firmware_one_title'", TextView.class);
    target.tv_firmware_one = Utils.findRequiredViewAsType(source, R.id.tv_firmware_one, "field 'tv_firmware_one'", TextView.class);
    target.rl_firmware_two = Utils.findRequiredViewAsType(source, R.id.rl_firmware_two, "field 'rl_firmware_two'", RelativeLayout.class);
    target.tv_firmware_two_title = Utils.findRequiredViewAsType(source, R.id.tv_firmware_two_title, "field 'tv_firmware_two_title'", TextView.class);
    target.tv_firmware_two = Utils.findRequiredViewAsType(source, R.id.tv_firmware_two, "field 'tv_firmware_two'", TextView.class);
    target.rl_firmware_three = Utils.findRequiredViewAsType(source, R.id.rl_firmware_three, "field 'rl_firmware_three'", RelativeLayout.class);
    target.tv_firmware_three_title = Utils.findRequiredViewAsType(source, R.id.tv_firmware_three_title, "field 'tv_firmware_three_title'", TextView.class);
    target.tv_firmware_three = Utils.findRequiredViewAsType(source, R.id.tv_firmware_three, "field 'tv_firmware_three'", TextView.class);
    target.rl_firmware_four = Utils.findRequiredViewAsType(source, R.id.rl_firmware_four, "field 'rl_firmware_four'", RelativeLayout.class);
    target.tv_firmware_four_title = Utils.findRequiredViewAsType(source, R.id.tv_firmware_four_title, "field 'tv_firmware_four_title'", TextView.class);
    target.tv_firmware_four = Utils.findRequiredViewAsType(source, R.id.tv_firmware_four, "field 'tv_firmware_four'", TextView.class);
    target.view_firmware_one = Utils.findRequiredView(source, R.id.view_firmware_one, "field 'view_firmware_one'");
    target.view_firmware_two = Utils.findRequiredView(source, R.id.view_firmware_two, "field 'view_firmware_two'");
    target.view_firmware_three = Utils.findRequiredView(source, R.id.view_firmware_three, "field 'view_firmware_three'");
    target.view_firmware_four = Utils.findRequiredView(source, R.id.view_firmware_four, "field 'view_firmware_four'");
    target.tv_robotModel_1 = Utils.findRequiredViewAsType(source, R.id.tv_robotModel_1, "field 'tv_robotModel_1'", TextView.class);
    target.tv_robotIp_1 = Utils.findRequiredViewAsType(source, R.id.tv_robotIp_1, "field 'tv_robotIp_1'", TextView.class);
    target.tv_robotId_1 = Utils.findRequiredViewAsType(source, R.id.tv_robotId_1, "field 'tv_robotId_1'", TextView.class);
    target.tv_wifi_title = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'tv_wifi_title'", TextView.class);
    target.firmeware = Utils.findRequiredViewAsType(source, R.id.firmeware, "field 'firmeware'", TextView.class);
    // Also a plain View, bound without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.viewRobotId = Utils.findRequiredView(source, R.id.view_robotId, "field 'viewRobotId'");
    target.tvSn1 = Utils.findRequiredViewAsType(source, R.id.tv_sn_1, "field 'tvSn1'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.viewSn = Utils.findRequiredView(source, R.id.view_sn, "field 'viewSn'");
    target.rlWifi = Utils.findRequiredViewAsType(source, R.id.rl_wifi, "field 'rlWifi'", RelativeLayout.class);
    target.viewWifi = Utils.findRequiredView(source, R.id.view_wifi, "field 'viewWifi'");
    target.rlFirm = Utils.findRequiredViewAsType(source, R.id.rl_firm, "field 'rlFirm'", RelativeLayout.class);
  }

  /**
   * Clears target before anything else, so a second call meets the null check and throws. Every
   * view field on the activity is then nulled, so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RobotInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tool = null;
    target.iv_robot_img = null;
    target.rtRobotName = null;
    target.tv_robotName = null;
    target.mImgUpdateName = null;
    target.rlRobotModel = null;
    target.viewRobotModel = null;
    target.rlRobotIp = null;
    target.viewRobotIp = null;
    target.tv_robotModel = null;
    target.tv_robotIp = null;
    target.tv_robotId = null;
    target.mTvWifiName = null;
    target.rl_firmware_one = null;
    target.tv_firmware_one_title = null;
    target.tv_firmware_one = null;
    target.rl_firmware_two = null;
    target.tv_firmware_two_title = null;
    target.tv_firmware_two = null;
    target.rl_firmware_three = null;
    target.tv_firmware_three_title = null;
    target.tv_firmware_three = null;
    target.rl_firmware_four = null;
    target.tv_firmware_four_title = null;
    target.tv_firmware_four = null;
    target.view_firmware_one = null;
    target.view_firmware_two = null;
    target.view_firmware_three = null;
    target.view_firmware_four = null;
    target.tv_robotModel_1 = null;
    target.tv_robotIp_1 = null;
    target.tv_robotId_1 = null;
    target.tv_wifi_title = null;
    target.firmeware = null;
    target.view = null;
    target.rl1 = null;
    target.viewRobotId = null;
    target.tvSn1 = null;
    target.tvSn = null;
    target.rl = null;
    target.viewSn = null;
    target.rlWifi = null;
    target.viewWifi = null;
    target.rlFirm = null;

    // Runs last. viewRobotName is always set by the constructor, so it is non-null on the first
    // and only allowed call.
    viewRobotName.setOnClickListener(null);
    viewRobotName = null;
  }
}
