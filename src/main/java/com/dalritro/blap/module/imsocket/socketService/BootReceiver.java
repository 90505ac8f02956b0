package com.dalritro.blap.module.imsocket.socketService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalritro.blap.utils.YRLog;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This receiver only logs the action it was started with and starts nothing.
        YRLog.e("BootReceiver", "===BootReceiver===ACTION==" + intent.getAction());
    }
}
