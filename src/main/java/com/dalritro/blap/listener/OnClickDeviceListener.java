/*
 * Callback that passes both the list position and the id of a device.
 */
package com.dalritro.blap.listener;

/**
 * 点击已绑定小车回调方法
 */

public interface OnClickDeviceListener {
    void onClick(int position,int deviceId);
}
