package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.testing.AppTest;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Cloud;

/** A user logged in through the stored account, at the device list; the phone's Wi-Fi as the tests set it. */
public abstract class AddDeviceTest extends AppTest {
    private static final AtomicInteger USERS = new AtomicInteger();
    protected Cloud.Account account;

    /** A new account; the app starts logged in, on the home Wi-Fi "HomeNet" with GPS on. */
    protected void startLoggedIn() {
        account = cloud.register("add" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@robots.example", "abc123");
        storeLogin(account);
        wifi("HomeNet");
        shadowOf(wifiManager()).setScanResults(Arrays.asList(seen("HomeNet"), seen("CLEANBOTVAC_ABCD")));
        gps(true);
        shadowOf(DalriTroApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        screens.launch();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
    }

    /** The phone joins this Wi-Fi (null: none). */
    protected void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("02:00:00:00:00:01");
            shadowOf(info).setFrequency(2437);
            shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        }
        shadowOf(wifiManager()).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) DalriTroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(ssid != null ? DetailedState.CONNECTED
                : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, ssid != null ? State.CONNECTED : State.DISCONNECTED));
    }

    /** A Wi-Fi network in reach of the phone. */
    private static ScanResult seen(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + ssid.length() % 10;
        result.frequency = 2437;
        result.level = -50;
        return result;
    }

    protected WifiManager wifiManager() {
        return (WifiManager) DalriTroApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone finishes the Wi-Fi scan the app started (the system's broadcast). */
    protected void scanDone() {
        DalriTroApplication.getInstance().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    protected void gps(boolean on) {
        LocationManager lm = (LocationManager) DalriTroApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** What the Wi-Fi step hands on for model BL-G100 on the home Wi-Fi. */
    protected static ConnectInfo homeWifi() {
        ConnectInfo info = new ConnectInfo("HomeNet", "02:00:00:00:00:01", "secret12", "BL-G100");
        info.setRobotId("101");
        info.setInModel("101");
        return info;
    }

    /** The screen on top (to open the next screen from, as the app does). */
    protected Activity top() {
        return screens.top().get();
    }

    /** The user leaves the app (e.g. for the system's Wi-Fi settings), does something there, and comes back. */
    protected void away(Runnable there) {
        screens.top().pause().stop();
        there.run();
        screens.top().restart().resume();
        screens.waitFor(300);
    }

    /** A finger down on row `from` of the list, moved to row `to` (its lower part), and up; from == to: a tap. */
    protected void touch(ViewGroup list, int from, int to) {
        View a = list.getChildAt(from), b = list.getChildAt(to);
        float x = a.getX() + a.getWidth() / 2f, y0 = a.getY() + a.getHeight() / 2f, y1 = from == to ? y0 : b.getY() + b.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; from != to && i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
            screens.pump();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y1, 0));
        screens.pump();
    }

    /** The text of the view shown with this id; null when none is shown. */
    protected String text(String id) {
        TextView view = (TextView) screens.find(id, 0);
        return view == null ? null : view.getText().toString();
    }

    /** Waits until the condition holds, at most ms. */
    protected boolean until(long ms, BooleanSupplier condition) {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            screens.waitFor(100);
        }
        return condition.getAsBoolean();
    }
}
