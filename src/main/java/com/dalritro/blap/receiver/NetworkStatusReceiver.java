/*
 * Turns CONNECTIVITY_ACTION broadcasts into one of three type constants, based on the active
 * NetworkInfo, and passes the type to an optional listener; it ignores every other action.
 */
package com.dalritro.blap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalritro.blap.module.imsocket.socketService.Const;
import com.dalritro.blap.utils.RxBus;

/**
 * 网络变化：回调网络类型（1 无网络，2 Wi-Fi，3 移动网络）；没有 Wi-Fi 时在 RxBus 上发 10，
 * 局域网内与机器的连接随之关闭
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_MOBILE = 3;

    /**
     * Optional; when it is null, only the RxBus post happens.
     */
    private onNetWorkListener onNetWorkListener;

    public interface onNetWorkListener {
        void onNetwork(int type);
    }

    public void setOnNetworkListener(onNetWorkListener listener) {
        this.onNetWorkListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        int type;
        // A network that exists but is not yet connected counts as none. Any connected type other
        // than Wi-Fi, not just cellular, maps to NETWORK_MOBILE.
        if (info == null || !info.isConnected()) {
            type = NETWORK_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NETWORK_WIFI;
        } else {
            type = NETWORK_MOBILE;
        }
        // Posted on every such broadcast, so repeated broadcasts while off Wi-Fi post again and
        // subscribers must tolerate duplicates.
        if (type != NETWORK_WIFI) {
            RxBus.get().post(Const.BUS_NETWORK_STATUS, Integer.valueOf(Const.CODE_NETWORK_WIFI_CLOSE));
        }
        if (onNetWorkListener != null) {
            onNetWorkListener.onNetwork(type);
        }
    }
}
