/*
 * Wraps a context to query Wi-Fi state: whether the radio is on, the connected network's SSID,
 * BSSID and frequency, and a 5 GHz check. It also reports GPS status through ConnectUtil and opens
 * this app's settings page. The Wi-Fi and connectivity services are fetched from the application
 * context.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.dalritro.blap.server.ConnectUtil;

/**
 * 当前连接的 Wi-Fi 的信息
 */
public class EspWifiAdminSimple {

    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }

    private WifiManager getWifiManager() {
        return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo getConnectionInfo() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    /**
     * 当前 Wi-Fi 的名称（不带引号）；未知时为 "<unknown ssid>"，没有连接时为 null
     */
    public String getWifiConnectedSsid() {
        WifiInfo info = getConnectionInfo();
        // The SSID is returned only when the connectivity service also reports Wi-Fi connected, so
        // a stale WifiInfo gives null.
        if (info == null || info.getSSID() == null || !isWifiConnected()) {
            return null;
        }
        String ssid = info.getSSID();
        // Strips the quotes the platform puts around readable names, so "\"Home\"" becomes "Home";
        // a single quote char of length 1 is kept as is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        return wifi != null && wifi.isConnected();
    }

    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectionInfo();
        // Unlike the SSID, the BSSID is not gated on the connection check.
        return info != null ? info.getBSSID() : null;
    }

    /**
     * Wi-Fi 是否打开
     */
    public boolean checkWifi() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public boolean isGpsOPen() {
        return ConnectUtil.isOPen(mContext);
    }

    /**
     * 当前 Wi-Fi 的频率（MHz），没有连接时为 0
     */
    public int getFrequency() {
        WifiInfo info = getConnectionInfo();
        return info != null ? info.getFrequency() : 0;
    }

    public boolean is5GHz() {
        int frequency = getFrequency();
        // The bounds are exclusive: 5180 gives true, 2437 gives false, and 0 from a missing
        // connection gives false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * 打开本应用的设置页面
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
