package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.testing.AppTest;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowWifiInfo;

import standin.Cloud;

/** A user logged in through the stored account, at the device list; the phone's Wi-Fi as the tests set it. */
public abstract class AddDeviceTest extends AppTest {
    private static final AtomicInteger USERS = new AtomicInteger();
    protected Cloud.Account account;

    /** A new account; the app starts logged in, on the home Wi-Fi "HomeNet" with GPS on. */
    protected void startLoggedIn() {
        account = cloud.register("add" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@robots.example", "abc123");
        DalriTroApplication app = DalriTroApplication.getInstance();
        YouRenPreferences.saveFirstMessage(app, "2.2.7", false);
        YouRenPreferences.saveSelectArea(app, "CN");
        Account stored = new Account();
        stored.setAccount(account.mail);
        stored.setPassWord("abc123");
        stored.setAccountType("2");
        YouRenPreferences.storeAccount(app, stored);
        wifi("HomeNet");
        gps(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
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
    }

    protected WifiManager wifiManager() {
        return (WifiManager) DalriTroApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
    }

    protected void gps(boolean on) {
        LocationManager lm = (LocationManager) DalriTroApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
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

    protected String text(String id) {
        return ((TextView) screens.find(id, 0)).getText().toString();
    }

    /** Waits until the condition holds, at most ms. */
    protected boolean until(long ms, BooleanSupplier condition) {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            screens.waitFor(100);
        }
        return condition.getAsBoolean();
    }
}
