/*
 * Subclasses UnityPlayer so that its kill hook does nothing, and quitting Unity leaves the process
 * running.
 */
package com.pi.pipanosdk;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerEx extends UnityPlayer {

    public UnityPlayerEx(Context context) {
        super(context);
    }

    // 不让 Unity 退出时结束进程
    @Override
    protected void kill() {
    }
}
