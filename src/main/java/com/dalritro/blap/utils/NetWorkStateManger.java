/*
 * Reacts to network changes in one of two ways, chosen by Android version when init is called. On
 * Android N and later it schedules a persisted job that runs JobSchedulerService once an unmetered
 * network is available. On older versions it registers NetWorkStateReceiver for
 * connectivity-change broadcasts, and that receiver posts 10 on the RxBus under the key
 * bus_network_status whenever Wi-Fi is not connected.
 */
package com.dalritro.blap.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.imsocket.socketService.JobSchedulerService;

public class NetWorkStateManger {

    private Context mContext;

    public NetWorkStateManger(Context mContext) {
        this.mContext = mContext;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The job id is fixed at 0, so a repeated init schedules the same id and replaces the
            // earlier job instead of adding another.
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(DalriTroApplication.getInstance(),
                    JobSchedulerService.class));

            // Persisted jobs stay scheduled across device reboots.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED).setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } else {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            //注册广播接受者netWorkStateReceiver；
            // The receiver is never unregistered here, so it lives as long as mContext does.
            mContext.registerReceiver(new NetWorkStateReceiver(), myIntentFilter);
        }
    }

    class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            YRLog.e("NetWorkStateManger", "===wifiNetworkInfo==" + wifiNetworkInfo);
            YRLog.e("NetWorkStateManger", "==dataNetworkInfo===" + dataNetworkInfo);
            // The test below reduces to Wi-Fi not connected: with Wi-Fi up, one of its two halves
            // is false whatever the mobile state, so nothing is posted; a missing mobile
            // NetworkInfo counts as disconnected.
            boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
            //仅wifi可用时不发送
            if ((!wifiNetworkInfo.isConnected() || !dataConnected)
                    && (!wifiNetworkInfo.isConnected() || dataConnected)) {
                // Both branches post the same 10, so subscribers cannot tell mobile-only from no
                // network.
                if (!wifiNetworkInfo.isConnected() && dataConnected) {//移动数据可用
                    RxBus.get().post("bus_network_status", 10);
                } else {//两个都不可用
                    RxBus.get().post("bus_network_status", 10);
                }
            }
        }
    }
}
