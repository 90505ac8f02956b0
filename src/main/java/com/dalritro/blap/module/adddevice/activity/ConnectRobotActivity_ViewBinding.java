/*
 * Binds ConnectRobotActivity's view fields to views in its layout and sends clicks on the Wi-Fi
 * button to the activity's onclick method. The one-argument constructor binds against the
 * activity's decor view. The two-argument constructor looks up each id and throws if a required
 * view is missing or has the wrong type. unbind clears every field and the click listener, and it
 * may be called only once.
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

public class ConnectRobotActivity_ViewBinding implements Unbinder {
  private ConnectRobotActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View connectWifiView;

  @UiThread
  public ConnectRobotActivity_ViewBinding(ConnectRobotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectRobotActivity_ViewBinding(final ConnectRobotActivity target, View source) {
    this.target = target;

    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect_wifi, "field 'Btn_connect_wifi' and method 'onclick'");
    target.Btn_connect_wifi = Utils.castView(view, R.id.tv_connect_wifi, "field 'Btn_connect_wifi'", TextView.class);
    connectWifiView = view;
    // The debouncing listener merges rapid repeated taps into a single call to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'mTextBottom'", TextView.class);
    target.mTextWifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name_image, "field 'mTextWifiName'", TextView.class);
    target.mTextLineOne = Utils.findRequiredViewAsType(source, R.id.text_content1, "field 'mTextLineOne'", TextView.class);
    target.mTextLineTwo = Utils.findRequiredViewAsType(source, R.id.text_content2, "field 'mTextLineTwo'", TextView.class);
    target.mTextLineThree = Utils.findRequiredViewAsType(source, R.id.text_content3, "field 'mTextLineThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectRobotActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.image_logo = null;
    target.Btn_connect_wifi = null;
    target.mTextBottom = null;
    target.mTextWifiName = null;
    target.mTextLineOne = null;
    target.mTextLineTwo = null;
    target.mTextLineThree = null;

    connectWifiView.setOnClickListener(null);
    connectWifiView = null;
  }
}
