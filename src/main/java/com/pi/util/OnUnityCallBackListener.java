/*
 * Callback that receives a string message; UnityTransfer.U2NMsg forwards messages to it.
 */
package com.pi.util;

public interface OnUnityCallBackListener {
    void onUnityCallBackMsg(String msg);
}
